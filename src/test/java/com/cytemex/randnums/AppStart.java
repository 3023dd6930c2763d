/*
 * Boots the app under Robolectric with native graphics, launching whichever activity the manifest
 * marks as launcher, then reports what its first screen shows. It walks the decor view tree for
 * visible TextViews with text, orders them by window position and prints them. It then renders the
 * root view into a bitmap and writes it out as a PNG.
 */
package com.cytemex.randnums;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The app's start (no test: run by the README's start command). It does the host's part: starts the
 * manifest's launcher activity, prints the texts its screen shows top to bottom and saves
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, which follows the manifest, so
        // changing the launcher activity needs no change here.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Idling the main looper runs posted work, such as callbacks queued during setup, before
        // the view tree is read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();

        List<TextView> texts = new ArrayList<>();
        collect(root, texts);
        // Sorted by y and then by x, so texts on the same row print left to right.
        texts.sort(Comparator.comparingInt((TextView v) -> location(v)[1]).thenComparingInt(v -> location(v)[0]));
        System.out.println("Started " + cls.getName() + "; its screen shows:");
        for (TextView v : texts) {
            System.out.println("  " + v.getText());
        }

        // The root must already be laid out by setup(): a width or height of zero would make
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory; the target folder must already
        // exist for the stream to open.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window saved to " + png.getAbsolutePath());
    }

    private static int[] location(View v) {
        int[] xy = new int[2];
        // Fills xy with the view's position relative to its window, x first and then y.
        v.getLocationInWindow(xy);
        return xy;
    }

    private static void collect(View view, List<TextView> texts) {
        // Returning here also skips the whole subtree, so texts inside invisible or gone
        // containers are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
