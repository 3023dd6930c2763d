/*
 * Same text screen as PolicyActivity, showing the privacy text resource instead.
 */
package com.cytemex.randnums;

public class PrivacyActivity extends PolicyActivity {

    @Override
    protected int getTextId() {
        return R.string.privacy_text;
    }
}
