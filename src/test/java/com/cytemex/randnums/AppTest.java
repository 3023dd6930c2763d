/*
 * Base for the screen tests: each test starts MainActivity through the package's launch intent and
 * drives it with taps that then run pending main-thread work. Helpers read the shared randnums
 * preferences, follow the activity a tap started and fill the three range fields before pressing
 * generate. Setup resets the static debounce clock and registers the success sound with the shadow
 * media player, so playing it finds media info.
 */
package com.cytemex.randnums;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import com.cytemex.randnums.uitls.SPUtil;
import com.cytemex.randnums.uitls.Utils;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app as its launcher does and drives its screens. The host's part: the device's decoder
 * knows the success tone.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void setUp() throws Exception {
        // Utils.isFastDoubleClick keeps its last tap in a static, while the host's clock restarts
        // at each test.
        Field lastClick = Utils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // A static field, so the receiver is null.
        lastClick.setLong(null, 0);
        // Registers a 200 ms duration with no preparation delay for the URI built from
        // R.raw.success.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.cytemex.randnums/" + R.raw.success),
                new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /**
     * A fresh SPUtil over the same file the app uses, so tests can seed settings before startApp
     * or read back what the app saved.
     */
    static SPUtil prefs() {
        return new SPUtil(RuntimeEnvironment.getApplication(), "randnums");
    }

    /**
     * Static, so a test can reach the controller of the most recently launched activity.
     */
    static ActivityController<MainActivity> launched;

    static MainActivity startApp() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails at once if the manifest's launcher activity is no longer MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        launched = Robolectric.buildActivity(MainActivity.class, launch).setup();
        return launched.get();
    }

    /** A tap, past Utils.isFastDoubleClick's 500 ms. */
    static void click(Activity activity, int id) {
        // Under Robolectric this advances the shadow clock without real waiting, so each tap lands
        // 1000 ms after the previous one.
        SystemClock.sleep(1000);
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that the last tap started, started by the host. */
    static <T extends Activity> T opened(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the recorded intent as it returns it, so each call
        // consumes one started activity.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /**
     * Values go straight into the fields as text, so invalid strings reach the app's own
     * validation.
     */
    static void draw(MainActivity main, String min, String max, String count) {
        ((EditText) main.findViewById(R.id.min_sv)).setText(min);
        ((EditText) main.findViewById(R.id.max_sv)).setText(max);
        ((EditText) main.findViewById(R.id.number_sv)).setText(count);
        click(main, R.id.generate_sv);
    }
}
