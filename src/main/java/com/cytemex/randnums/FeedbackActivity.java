/*
 * Shows a feedback form whose send button hands the trimmed text to the system share chooser as
 * plain text, so the app itself neither stores nor sends anything. The back button only finishes
 * the screen.
 */
package com.cytemex.randnums;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cytemex.randnums.uitls.Utils;

/**
 * 意见反馈：通过系统分享发送
 */
public class FeedbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final EditText feedbackEt = findViewById(R.id.feedback_et);
        findViewById(R.id.feedback_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input of only spaces or line breaks counts as empty, so it
                // gets a toast instead of opening the chooser.
                String text = feedbackEt.getText().toString().trim();
                if (text.isEmpty()) {
                    Utils.popShortShow(FeedbackActivity.this, "请输入反馈内容！");
                    return;
                }
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, text);
                // The chooser lists every app that accepts a plain-text send, so where the
                // feedback ends up depends on the app the user picks.
                startActivity(Intent.createChooser(send, "发送反馈"));
            }
        });
    }
}
