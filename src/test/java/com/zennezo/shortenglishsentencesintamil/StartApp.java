/*
 * Starts whichever activity the manifest's MAIN/LAUNCHER filter resolves to, as a home screen
 * would. It then walks the view tree to print every visible text and draws the window into a PNG.
 * It runs under native graphics mode, so the bitmap holds pixels that were really drawn.
 */
package com.zennezo.shortenglishsentencesintamil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a phone would: the launcher activity from the manifest. Prints the texts on
 * the screen and saves a screenshot to target/start-screen.png. Not a test; run it with
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // resolveActivity picks the launcher from the manifest, so the code never names the start
        // screen. If no activity matches, it returns null and this line throws.
        ActivityInfo info = context.getPackageManager().resolveActivity(launcher, 0).activityInfo;
        launcher.setClassName(info.packageName, info.name);
        // visible() attaches the window, so the decor view is laid out and has the width and
        // height the bitmap needs.
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.name).asSubclass(Activity.class), launcher).setup().visible().get();

        View screen = activity.getWindow().getDecorView();
        System.out.println("Started " + info.name);
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Opening the file fails if there is no target directory under the working directory.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }

    static void printTexts(View view) {
        // isShown is false when this view or any of its ancestors is not visible, so hidden texts
        // are skipped.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Groups are walked depth-first in child order. Buttons are TextViews too, so their labels
        // are printed as well.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
