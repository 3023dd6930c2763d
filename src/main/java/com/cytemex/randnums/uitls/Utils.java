/*
 * Static helpers for click debouncing, toasts and timestamps, plus the ad-timing rules that read
 * and write SPUtil.
 */
package com.cytemex.randnums.uitls;

import android.content.Context;
import android.os.SystemClock;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 工具方法
 */
public class Utils {
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;
    /**
     * Static and shared by every caller in the process, so a tap on any button starts the 500 ms
     * window for all buttons.
     */
    private static long lastClickTime;

    /**
     * 500 毫秒内的第二次点击视为连续点击
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        // Only an accepted tap updates lastClickTime, so each new tap is measured against the last
        // accepted one: after a tap accepted at 1000 ms, a tap at 1300 returns true and one at
        // 1600 returns false.
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void popShortShow(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static String getCurTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    public static boolean isNumeric(String str) {
        try {
            // Integer.valueOf rejects decimals, surrounding spaces and values outside int range,
            // so "3000000000" counts as non-numeric.
            Integer.valueOf(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static void saveInstallData(SPUtil spUtil) {
        spUtil.setInstallTime(System.currentTimeMillis());
    }

    /**
     * 安装后 24 小时内不展示广告
     */
    public static boolean isDuringSpecificTime(SPUtil spUtil, String adKey) {
        // True for the first 24 hours after the stored install time; with no saved install time
        // (0) the difference is huge and this is false.
        return System.currentTimeMillis() - spUtil.getInstallTime() < DAY_MILLIS;
    }

    /**
     * 插屏广告每个自然日最多展示一次
     */
    public static boolean isShowCp(SPUtil spUtil) {
        // Checking also uses up the day: the first call on a date stores that date and returns
        // true, and later calls on the same date return false.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        if (today.equals(spUtil.getCpDay())) {
            return false;
        }
        spUtil.setCpDay(today);
        return true;
    }

    public static boolean isUseNewPolicy() {
        return true;
    }
}
