/*
 * Shows one toggle for personalized recommendations. Its state is read from and written to the
 * shared randnums preferences and passed to the ad SDK's global setting as 1 or 0. The stored flag
 * defaults to true, so a fresh install starts with the toggle on.
 */
package com.cytemex.randnums;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cytemex.randnums.uitls.SPUtil;
import com.qq.e.comm.managers.setting.GlobalSetting;

/**
 * 个性化推荐开关，保存后交给广告 SDK
 */
public class GeXingHuaActivity extends Activity {
    private SPUtil spUtil;
    private ImageView mToggleIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gexinghua);
        spUtil = new SPUtil(this, "randnums");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToggleIV = findViewById(R.id.toggle_gexinghua);
        mToggleIV.setBackgroundResource(spUtil.isPersonalized() ? R.drawable.toggle_on : R.drawable.toggle_off);
        mToggleIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state comes from negating the stored value, not the image, so the
                // preference, the SDK setting and the drawable always change together. Storing it
                // first means the next tap reads the updated value.
                boolean personalized = !spUtil.isPersonalized();
                spUtil.setPersonalized(personalized);
                GlobalSetting.setPersonalizedState(personalized ? 1 : 0);
                mToggleIV.setBackgroundResource(personalized ? R.drawable.toggle_on : R.drawable.toggle_off);
            }
        });
    }
}
