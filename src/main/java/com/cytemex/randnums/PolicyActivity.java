/*
 * Displays one string resource full screen with a back button. Subclasses reuse the same layout
 * and only override getTextId to choose which text appears.
 */
package com.cytemex.randnums;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 隐私政策；隐私说明与用户协议沿用此界面，只换文字
 */
public class PolicyActivity extends Activity {

    /**
     * Hook read once in onCreate; this base version returns the policy text.
     */
    protected int getTextId() {
        return R.string.policy_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        ((TextView) findViewById(R.id.text_tv)).setText(getTextId());
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
