/*
 * Drives MainActivity through the AppTest helpers and checks what can be seen from outside:
 * generated tags, validation toasts, clipboard contents, the sum dialog, saved settings, the
 * back-press exit, ad gating by install time, and the history and feed screens. Each test seeds
 * preferences through prefs() where needed, starts the app, then reads views, toasts, dialogs or
 * stored data.
 */
package com.cytemex.randnums;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;

import com.cytemex.randnums.models.DataHolder;
import com.cytemex.randnums.newcpu.CpuMainActivity;
import com.cytemex.randnums.uitls.SPUtil;
import com.cytemex.randnums.uitls.Utils;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainScreenTest extends AppTest {

    /**
     * Reads the generated numbers back from the tag texts, in display order.
     */
    static int[] tags(MainActivity main) {
        TagContainerLayout tags = main.findViewById(R.id.tagcontainerLayout4);
        int[] numbers = new int[tags.getChildCount()];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = Integer.parseInt(tags.getTagText(i));
        }
        return numbers;
    }

    static String clipboard(MainActivity main) {
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Expects a clip to be present; with none, getPrimaryClip returns null and this throws.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void generateShowsCountTagsInRange() {
        MainActivity main = startApp();
        draw(main, "1", "10", "3");
        int[] numbers = tags(main);
        assertEquals(3, numbers.length);
        for (int n : numbers) {
            assertTrue(n >= 1 && n <= 10);
        }
        // The default text size setting 0 is expected to give tags a text size of 100.
        assertEquals(100f, ((TagContainerLayout) main.findViewById(R.id.tagcontainerLayout4)).getTagTextSize(), 0);
    }

    @Test
    public void withoutRepeatsNumbersDifferAndSortAscending() {
        // Sort setting 1 is expected to give ascending order.
        prefs().setSort(1);
        MainActivity main = startApp();
        draw(main, "-5", "5", "4");
        int[] numbers = tags(main);
        int[] sorted = numbers.clone();
        Arrays.sort(sorted);
        assertArrayEquals(sorted, numbers);
        assertEquals(4, Arrays.stream(numbers).distinct().count());
        assertTrue(numbers[0] >= -5 && numbers[3] <= 5);
        // Draws 5000 values from a range a million wide, checking that no duplicate appears at a
        // much larger count.
        draw(main, "0", "1000000", "5000");
        assertEquals(5000, Arrays.stream(tags(main)).distinct().count());
    }

    @Test
    public void badInputToastsAndDrawsNothing() {
        // With filter 9 set, the range 1 to 8 is expected to yield no matching number, and the
        // range 1 to 9 too few for four distinct draws.
        prefs().setFilterStr("9");
        MainActivity main = startApp();
        String[][] cases = {
                {"abc", "10", "1", "最小值格式不正确"}, {"1", "x", "1", "最大值格式不正确"},
                {"-1000000000", "10", "1", "数值范围在"}, {"5", "5", "1", "最大值必须大于最小值"},
                {"1", "10", "0", "数量不能为0"}, {"1", "8", "1", "没有满足条件的数据"},
                {"1", "9", "4", "不允许重复时"}};
        for (String[] c : cases) {
            draw(main, c[0], c[1], c[2]);
            // Each case is matched by message prefix, and the expected prefix is the failure
            // label. Tags stay empty because no case produces a valid draw.
            assertTrue(c[3], ShadowToast.getTextOfLatestToast().startsWith(c[3]));
            assertEquals(0, tags(main).length);
        }
    }

    @Test
    public void tapOnTagCopiesItsNumber() {
        MainActivity main = startApp();
        draw(main, "1", "10", "3");
        TagContainerLayout tags = main.findViewById(R.id.tagcontainerLayout4);
        tags.getChildAt(1).performClick();
        assertEquals(tags.getTagText(1), clipboard(main));
        assertEquals("已复制数字：" + tags.getTagText(1), ShadowToast.getTextOfLatestToast());
        // Tapping a tag also marks it selected.
        assertTrue(tags.getChildAt(1).isSelected());
    }

    @Test
    public void copyAllJoinsWithChosenSeparator() {
        MainActivity main = startApp();
        click(main, R.id.copy_iv);
        assertEquals("当前无复制对象！", ShadowToast.getTextOfLatestToast());
        // Separator setting 2 is expected to join the numbers with a full-width comma.
        prefs().setSeparator(2);
        draw(main, "1", "3", "3");
        click(main, R.id.copy_iv);
        int[] n = tags(main);
        // The range 1 to 3 with count 3 and no repeats forces the set 1, 2, 3 in some order.
        assertEquals(n[0] + "，" + n[1] + "，" + n[2], clipboard(main));
    }

    @Test
    public void sumAndAverageToChosenDecimals() {
        MainActivity main = startApp();
        click(main, R.id.add_iv);
        assertEquals("当前无随机数，请先生成随机数哦！", ShadowToast.getTextOfLatestToast());
        draw(main, "1", "2", "2");
        // Set after drawing, since the decimals setting is read when the sum button is tapped.
        prefs().setXiaoshu(2);
        click(main, R.id.add_iv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The range 1 to 2 with count 2 and no repeats forces 1 and 2: the sum is 3 and the
        // average 1.5, shown to two decimals.
        assertEquals("生成随机数之和：3\n平均数：1.50", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        prefs().setXiaoshu(0);
        click(main, R.id.add_iv);
        // With zero decimals the average 1.5 must show as 2, so it is rounded rather than cut off
        // to 1.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString().endsWith("平均数：2"));
    }

    @Test
    public void repeatCountAndRangeKeptAcrossStarts() {
        MainActivity main = startApp();
        click(main, R.id.toggle_repeat);
        draw(main, "3", "30", "7");
        // A second launch reads back what the first one stored.
        main = startApp();
        assertEquals(R.drawable.toggle_on, shadowOf(main.findViewById(R.id.toggle_repeat).getBackground()).getCreatedFromResId());
        assertEquals("7", ((EditText) main.findViewById(R.id.number_sv)).getText().toString());
        assertEquals("3", ((EditText) main.findViewById(R.id.min_sv)).getText().toString());
        assertEquals("30", ((EditText) main.findViewById(R.id.max_sv)).getText().toString());
        assertTrue(prefs().isAllowRepeat());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = startApp();
        // The first back press only shows a toast; a second press right after finishes the
        // activity.
        main.onBackPressed();
        assertEquals("再按一次退出" + main.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void firstStartSavesInstallTimeAndHidesAds() {
        MainActivity main = startApp();
        // With fresh preferences, launch stores a nonzero install time, which places the app
        // inside its 24-hour period without ads.
        assertNotEquals(0, prefs().getInstallTime());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.random_number_bottom_ad_container)).getChildCount());
        assertTrue(ShadowLog.getLogsForTag("UnifiedBannerView").isEmpty());
        // isShowCp uses up the day on its first call, so a second call on the same day returns
        // false.
        assertTrue(Utils.isShowCp(prefs()));
        assertFalse(Utils.isShowCp(prefs()));
    }

    @Test
    public void afterAdPeriodBannerAnswersNoAdAndScreenWorks() {
        // An install time 1 ms after the epoch is far more than 24 hours ago, so ads are
        // requested.
        prefs().setInstallTime(1);
        MainActivity main = startApp();
        ViewGroup container = main.findViewById(R.id.random_number_bottom_ad_container);
        assertTrue(container.getChildAt(0) instanceof UnifiedBannerView);
        // The log counts under the ad SDK tags show the banner and the interstitial were set up;
        // the draw that follows shows the screen still works.
        assertEquals(3, ShadowLog.getLogsForTag("UnifiedBannerView").size());
        assertEquals(1, ShadowLog.getLogsForTag("UnifiedInterstitialAD").size());
        draw(main, "1", "10", "3");
        assertEquals(3, tags(main).length);
    }

    @Test
    public void historyShowsDrawsNewestFirst() {
        MainActivity main = startApp();
        click(main, R.id.linear_list);
        assertEquals("暂无历史记录", ((TextView) opened(main, HistoryActivity.class).findViewById(R.id.history_tv)).getText());
        draw(main, "1", "10", "2");
        draw(main, "50", "60", "3");
        click(main, R.id.linear_list);
        String text = ((TextView) opened(main, HistoryActivity.class).findViewById(R.id.history_tv)).getText().toString();
        // The newer draw must appear before the older one.
        assertTrue(text, text.indexOf("50~60") < text.indexOf("1~10"));
        // tags holds the latest draw, and each of its numbers must appear in the text followed by
        // a space.
        for (int n : tags(main)) {
            assertTrue(text.contains(n + " "));
        }
    }

    @Test
    public void historyKeepsSaveNumberDropsOldest() {
        SPUtil sp = prefs();
        List<DataHolder> old = new ArrayList<>();
        // Fills history to exactly the cap, so the next draw must push one entry out.
        for (int i = 0; i < sp.getSaveNumber(); i++) {
            old.add(new DataHolder("old" + i, new int[]{i}, 0, 1, 1, "", "", "", false));
        }
        sp.setData(old);
        draw(startApp(), "1", "10", "1");
        List<DataHolder> data = sp.getData();
        assertEquals(sp.getSaveNumber(), data.size());
        // old0 has been dropped, and the new entry sits at the end with customize 10, the upper
        // bound of the draw.
        assertEquals("old1", data.get(0).time);
        assertEquals(10, data.get(data.size() - 1).customize);
    }

    @Test
    public void feedScreenOpensWhenStarted() {
        // Started directly rather than through a tap, so only the screen's own setup is checked.
        CpuMainActivity feed = Robolectric.buildActivity(CpuMainActivity.class).setup().get();
        assertTrue(((ViewGroup) feed.findViewById(R.id.cpu_container)).getChildAt(0) instanceof CpuAdView);
    }
}
