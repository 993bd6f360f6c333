/*
 * Starts the app as a user would and records what its first screen shows. The launcher activity is
 * found through the package manager rather than named in code. It then gets up to about six
 * seconds of main-looper turns for the gold balance to fill, is laid out at a fixed 1080×1920, and
 * is walked for visible texts and drawn into a bitmap. Output goes to standard out with a STARTAPP
 * prefix.
 */
package com.valvazo.chuyu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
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

import java.io.FileOutputStream;

/** Not a test: the host's part of the start. Launches the manifest's launcher activity, prints its texts, saves a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // setPackage keeps the lookup to this app's own launcher entry.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        TextView balance = activity.findViewById(R.id.rtv_gold);
        // Up to 300 rounds of 20 ms, about six seconds, stopping as soon as the balance text is
        // non-empty. If it never fills, the loop just ends and the capture goes on.
        for (int i = 0; i < 300 && balance.getText().length() == 0; i++) {
            Thread.sleep(20);
            // Sleeping lets work on other threads post its results, and idling the paused main
            // looper then runs them.
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        // Exact specs fix the view tree to the bitmap's 1080×1920 size before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("STARTAPP: " + activity.getClass().getSimpleName() + " shows:" + texts);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // folder is missing.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("STARTAPP: window saved to target/start.png");
    }

    /**
     * Depth-first walk that appends each visible, non-empty TextView text on its own indented
     * line. A view that is INVISIBLE or GONE is skipped along with all its children, and buttons
     * count as TextViews.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
