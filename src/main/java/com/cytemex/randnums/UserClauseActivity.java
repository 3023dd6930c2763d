/*
 * Same text screen as PolicyActivity, showing the user clause text resource instead.
 */
package com.cytemex.randnums;

public class UserClauseActivity extends PolicyActivity {

    @Override
    protected int getTextId() {
        return R.string.user_clause_text;
    }
}
