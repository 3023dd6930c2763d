/*
 * Hosts a single content-feed view from the Baidu mobile ads SDK inside a frame container. The
 * back button only finishes the screen.
 */
package com.cytemex.randnums.newcpu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.CpuAdView;
import com.cytemex.randnums.R;

/**
 * 看点：承载百度内容联盟的信息流
 */
public class CpuMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpu);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FrameLayout container = findViewById(R.id.cpu_container);
        // The view is created with this activity as its context and added straight to the
        // container, with the app ID string and the integer 1 passed unchanged to the SDK.
        container.addView(new CpuAdView(this, "YOUR_BD_APP_ID", 1));
    }
}
