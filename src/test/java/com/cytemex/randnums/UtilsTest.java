/*
 * Checks that Utils.isNumeric accepts only what fits an int (2147483648, one past
 * Integer.MAX_VALUE, fails) and that isFastDoubleClick flags a second call made within 500 ms.
 */
package com.cytemex.randnums;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.cytemex.randnums.uitls.Utils;

import org.junit.Test;

public class UtilsTest extends AppTest {

    @Test
    public void isNumericTakesWhatIntegerTakes() {
        assertTrue(Utils.isNumeric("-3"));
        assertTrue(Utils.isNumeric("17"));
        assertFalse(Utils.isNumeric("2147483648"));
        assertFalse(Utils.isNumeric("5-"));
        assertFalse(Utils.isNumeric(""));
    }

    @Test
    public void secondTapWithin500MsIsFast() {
        // Robolectric's SystemClock.sleep moves the clock forward, so the gaps are exact: 400 ms
        // lies inside the window and 600 ms lies outside it.
        SystemClock.sleep(1000);
        assertFalse(Utils.isFastDoubleClick());
        SystemClock.sleep(400);
        assertTrue(Utils.isFastDoubleClick());
        SystemClock.sleep(600);
        assertFalse(Utils.isFastDoubleClick());
    }
}
