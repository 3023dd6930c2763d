// Stand-in for the Tencent ad SDK (ads are not served here): loading answers onNoAD, nothing is shown.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    // 1 = personalised ads allowed, 0 = not (the caller's meaning).
    private static int personalizedState;

    public static void setPersonalizedState(int state) { personalizedState = state; }

    public static int getPersonalizedState() { return personalizedState; }
}
