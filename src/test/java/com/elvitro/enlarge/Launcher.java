/*
 * Resolves the launcher activity from the package manager and starts it with native graphics on a
 * fixed 360 by 640 dp xhdpi screen. It then draws the activity's decor view into a bitmap. If a
 * dialog is showing, it is dumped as well and painted, centred, over a dimmed copy of the screen
 * before the PNG is written.
 */
package com.elvitro.enlarge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: mvn -q test -Dtest=Launcher. Launches the manifest's launcher activity, prints the
 * texts on screen (and in a showing dialog) and saves target/screenshots/launcher.png. Surefire's
 * default patterns skip this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    @Test
    public void launch() throws Exception {
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher's class comes back as a name, so it is loaded by reflection and narrowed to
        // Activity; asSubclass throws ClassCastException if that class is not an Activity.
        Class<? extends Activity> cls = Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        // Runs the tasks posted during setup so the dump and the drawing see the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + cls.getName() + " ===");
        dump(root);
        // The bitmap takes the size of the laid-out decor view, which at xhdpi's density factor of
        // 2 turns 360 by 640 dp into 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            System.out.println("=== dialog ===");
            dump(dialogRoot);
            canvas.drawColor(0x99000000); // the dim that the system draws behind a dialog
            // Shifts the canvas by half the size difference so the dialog is centred: a
            // 600-pixel-wide dialog on a 720-pixel-wide screen is drawn from x = 60.
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        File png = new File("target/screenshots/launcher.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== screenshot: " + png.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first and prints each shown TextView that has text. A hidden view
     * ends the walk for its whole subtree, because isShown is false when the view or any ancestor
     * is not visible.
     */
    private static void dump(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
