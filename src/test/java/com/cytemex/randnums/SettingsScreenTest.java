/*
 * Drives the settings screen under Robolectric, reached from the main activity through
 * openSettings, and checks that each setting is stored in prefs, shown on the screen and read back
 * by a freshly built activity. Rule rows are filled through enter, and a rule counts as refused
 * when its dialog is still showing afterwards. Other tests follow the links to the feedback,
 * policy, clause and personalisation screens, and the last one counts the banner load logs written
 * by the UnifiedBannerView stub. The prefs store and Robolectric's static latest dialog, toast and
 * log are shared across steps, so each check reads them right after its action.
 */
package com.cytemex.randnums;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.qq.e.comm.managers.setting.GlobalSetting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class SettingsScreenTest extends AppTest {

    /**
     * Static so other tests in the package can start from the settings screen too.
     */
    static SettingsActivity openSettings(MainActivity main) {
        click(main, R.id.linear_setting);
        return opened(main, SettingsActivity.class);
    }

    /**
     * The cast throws if the id is not a TextView, though EditText and Button pass because they
     * extend it.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types into the input dialog that the row opened and confirms it; returns the dialog. */
    static Dialog enter(SettingsActivity settings, int row, String input) {
        click(settings, row);
        // Takes the newest dialog, so the row's click must open one at once, or the dialog from an
        // earlier row would be filled again.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_rename)).setText(input);
        dialog.findViewById(R.id.btn_pos).performClick();
        // Returned whether or not it closed, so callers can tell refused input (still showing)
        // from accepted input.
        return dialog;
    }

    @Test
    public void singleChoiceRowsSaveAndShowTheChoice() {
        SettingsActivity settings = openSettings(startApp());
        // Each entry holds the row to tap, the label that shows the choice and the list index to
        // pick; shown[i] is the label expected for that pick.
        int[][] rows = {{R.id.sort_rl, R.id.tv_sort_desc, 2}, {R.id.separator_rl, R.id.tv_separator_desc, 2},
                {R.id.xiaoshu_rl, R.id.tv_xiaoshu_desc, 3}, {R.id.text_size_rl, R.id.tv_text_size_desc, 1}};
        String[] shown = {"降序", "逗号（，）", "保留小数点后3位", "大号"};
        for (int i = 0; i < rows.length; i++) {
            click(settings, rows[i][0]);
            // The pref asserts below show that the stored value equals the picked index: sort 2,
            // separator 2, xiaoshu 3 and text size 1.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(rows[i][2]);
            assertEquals(shown[i], text(settings, rows[i][1]));
        }
        assertEquals(2, prefs().getSort());
        assertEquals(2, prefs().getSeparator());
        assertEquals(3, prefs().getXiaoshu());
        assertEquals(1, prefs().getTextSize());
        // A new instance has only the stored prefs to go on, so matching labels prove the choices
        // were saved.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        for (int i = 0; i < rows.length; i++) {
            assertEquals(shown[i], text(again, rows[i][1]));
        }
    }

    @Test
    public void rulesSavedInSettingsChangeTheNextDraw() {
        MainActivity main = startApp();
        SettingsActivity settings = openSettings(main);
        // Worked case: numbers with a 7 in -30..60 are -27, -17, -7, 7, 17, 27, 37, 47 and 57,
        // excluding exactly -3 and 17 and anything containing 5 removes 17 and 57, and exactly
        // seven remain, so a draw of 7 has a single possible result.
        enter(settings, R.id.filter_rl, "7");
        enter(settings, R.id.exact_exclude_rl, "-3 17");
        enter(settings, R.id.abstract_exclude_rl, "5");
        assertEquals("-3 17", text(settings, R.id.tv_exact_exclude_desc));
        click(settings, R.id.back);
        assertTrue(settings.isFinishing());
        // Cycles the main activity through pause and resume as returning from settings would, so
        // anything it reads on resume is current.
        launched.pause().resume();
        // Sort 1 puts the tags in ascending order for the array compare.
        prefs().setSort(1);
        draw(main, "-30", "60", "7");
        assertArrayEquals(new int[]{-27, -17, -7, 7, 27, 37, 47}, MainScreenTest.tags(main));
    }

    @Test
    public void ruleInputIsCheckedAndEmptyClears() {
        SettingsActivity settings = openSettings(startApp());
        enter(settings, R.id.filter_rl, "7");
        Dialog refused = enter(settings, R.id.filter_rl, "3 -5");
        assertEquals("格式不正确，请重新输入！", ShadowToast.getTextOfLatestToast());
        // A refused entry keeps the dialog open and leaves the earlier 7 stored.
        assertTrue(refused.isShowing());
        assertEquals("7", prefs().getFilterStr());
        ((EditText) refused.findViewById(R.id.et_rename)).setText("  ");
        refused.findViewById(R.id.btn_pos).performClick();
        assertFalse(refused.isShowing());
        assertEquals("", prefs().getFilterStr());
        assertEquals("无", text(settings, R.id.tv_filter_desc));
        click(settings, R.id.filter_rl);
        Dialog cancelled = ShadowDialog.getLatestDialog();
        ((EditText) cancelled.findViewById(R.id.et_rename)).setText("8");
        // The negative button closes without saving, so the typed 8 is dropped.
        cancelled.findViewById(R.id.btn_neg).performClick();
        assertFalse(cancelled.isShowing());
        assertEquals("", prefs().getFilterStr());
        // The two exclude rows judge input by their own rules: 5- closes the exact dialog, while
        // -5 keeps the contains dialog open.
        Dialog exact = enter(settings, R.id.exact_exclude_rl, "5-");
        assertFalse(exact.isShowing());
        Dialog contains = enter(settings, R.id.abstract_exclude_rl, "-5");
        assertTrue(contains.isShowing());
    }

    @Test
    public void soundToggleFlipsPictureAndSetting() {
        SettingsActivity settings = openSettings(startApp());
        // Sound starts on, so the first tap turns it off, and the background's resource id follows
        // the setting.
        click(settings, R.id.toggle_sound);
        assertFalse(prefs().isPlaySound());
        assertEquals(R.drawable.toggle_off, shadowOf(settings.findViewById(R.id.toggle_sound).getBackground()).getCreatedFromResId());
        click(settings, R.id.toggle_sound);
        assertTrue(prefs().isPlaySound());
        assertEquals(R.drawable.toggle_on, shadowOf(settings.findViewById(R.id.toggle_sound).getBackground()).getCreatedFromResId());
    }

    @Test
    public void tipIconsShowTheirDialogs() {
        SettingsActivity settings = openSettings(startApp());
        for (int id : new int[]{R.id.filter_tips, R.id.exact_exclude_tips, R.id.abstract_exclude_tips}) {
            // Resetting means getLatestDialog can only return the dialog this tap opened, not the
            // previous tip's.
            ShadowDialog.reset();
            click(settings, id);
            Dialog tip = ShadowDialog.getLatestDialog();
            assertTrue(tip.isShowing());
            assertTrue(((TextView) tip.findViewById(R.id.txt_msg)).getText().toString().contains("1000000"));
        }
    }

    @Test
    public void feedbackNeedsTextAndSendsIt() {
        SettingsActivity settings = openSettings(startApp());
        click(settings, R.id.feedback_btn);
        FeedbackActivity feedback = opened(settings, FeedbackActivity.class);
        click(feedback, R.id.feedback_send);
        assertEquals("请输入反馈内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedback_et)).setText("more digits");
        click(feedback, R.id.feedback_send);
        // getNextStartedActivity takes the oldest start not yet read from the feedback screen, so
        // this also proves that the empty send started nothing.
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, and the typed text travels as
        // EXTRA_TEXT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("more digits", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyAndClauseOpenTheirTexts() {
        SettingsActivity settings = openSettings(startApp());
        click(settings, R.id.privacy_btn);
        PolicyActivity policy = opened(settings, PolicyActivity.class);
        assertEquals(policy.getString(R.string.policy_text), text(policy, R.id.text_tv));
        click(settings, R.id.clause_btn);
        UserClauseActivity clause = opened(settings, UserClauseActivity.class);
        assertEquals(clause.getString(R.string.user_clause_text), text(clause, R.id.text_tv));
    }

    @Test
    public void personalisationToggleIsKept() {
        SettingsActivity settings = openSettings(startApp());
        click(settings, R.id.setting_gexinghua);
        GeXingHuaActivity geXingHua = opened(settings, GeXingHuaActivity.class);
        click(geXingHua, R.id.toggle_gexinghua);
        // One tap turns personalisation off both in prefs and in the ad SDK's GlobalSetting, where
        // 0 means off.
        assertFalse(prefs().isPersonalized());
        assertEquals(0, GlobalSetting.getPersonalizedState());
        // The rebuilt screen must draw its toggle from the stored value, which proves the choice
        // is kept.
        geXingHua = Robolectric.buildActivity(GeXingHuaActivity.class).setup().get();
        assertEquals(R.drawable.toggle_off, shadowOf(geXingHua.findViewById(R.id.toggle_gexinghua).getBackground()).getCreatedFromResId());
    }

    @Test
    public void bannerAfterAdPeriodIsAskedAtMostThreeTimesMore() {
        // An install time of 1 lies far before the clock, so the ad-free period counts as over.
        prefs().setInstallTime(1);
        MainActivity main = startApp();
        // Drops the main screen's own banner logs, so only loads made while settings opens are
        // counted.
        ShadowLog.clear();
        openSettings(main);
        // The stub logs once per loadAD and answers onNoAD at once, so 4 means the first request
        // plus the three more that the test's name allows.
        assertEquals(4, ShadowLog.getLogsForTag("UnifiedBannerView").size());
    }
}
