/*
 * Robolectric tests drive the real activities through the start sequence: splash, then library,
 * then reader. Timed work runs by idling the main looper, and each next activity is read from the
 * shadow's started intents and built by hand from that intent. The package-visible static helpers
 * repeat the start, find a shelf or a clickable view depth first, and reset FileProvider's cache.
 */
package com.ralvinor.okumaarabic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/** The app's start as the launcher does it; saves a picture of each screen under target/screens/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherOpensLibraryAndTappedBookShowsItsFirstPage() throws Exception {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        List<ResolveInfo> found = ctx.getPackageManager().queryIntentActivities(launch, 0);
        // Exactly one launcher activity must be declared.
        assertEquals(1, found.size());
        launch.setClassName(ctx, found.get(0).activityInfo.name);

        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        screen(splash, "1-splash");
        // Five seconds of looper time lets the splash's timed start fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(KitapSecMainActivity.class.getName(), next.getComponent().getClassName());

        Activity library = Robolectric.buildActivity(KitapSecMainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen(library, "2-library");
        RecyclerView shelf = firstShelfWithBooks(library.getWindow().getDecorView());
        assertNotNull("a shelf shows the catalogue's books", shelf);
        // The shelf's first child is its first book; clickable finds the view inside it that
        // carries the listener.
        clickable(shelf.getChildAt(0)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(library).getNextStartedActivity();
        assertEquals(KitapSayfaActivityNew.class.getName(), open.getComponent().getClassName());

        KitapSayfaActivityNew reader = Robolectric.buildActivity(KitapSayfaActivityNew.class, open).setup().get();
        screen(reader, "3-reader"); // the first frame starts the book cover's fade-in
        // Three seconds lets the fade finish; the second picture overwrites the first under the
        // same name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen(reader, "3-reader");
        // Lines in sw.lines2 show that the first page was laid out.
        assertTrue(reader.sw.lines2.getSize() > 0);
    }

    @Test
    public void aTapDuringTheSplashFadeOpensTheLibraryOnce() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).create().start().resume().get();
        screen(splash, "1-splash-fading"); // the first frame starts the fade
        // The looper is not idled here, so the started activity can only come from the tap; the
        // null second poll shows the tap started one activity only.
        splash.findViewById(R.id.ImageViewSplash).performClick();
        assertEquals(KitapSecMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher's start: the splash, its fade, then the library it starts. */
    static ActivityController<KitapSecMainActivity> library() {
        // Names the splash class directly, without the launcher query the first test checks.
        Intent launch = new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // setup runs create, start, resume and visible; the extra idle lets posted work finish
        // before the controller is returned.
        ActivityController<KitapSecMainActivity> c = Robolectric.buildActivity(KitapSecMainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        idle();
        return c;
    }

    /**
     * Depth first; a RecyclerView counts only when shown and already holding laid-out children, so
     * empty or hidden shelves are skipped.
     */
    static RecyclerView firstShelfWithBooks(View v) {
        if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getChildCount() > 0) return (RecyclerView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = firstShelfWithBooks(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        return null;
    }

    /**
     * Depth first; null when no view in the tree has a click listener.
     */
    static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        return null;
    }

    /** FileProvider caches its roots statically; each test has its own files dir, so a test that shares a file clears it. */
    static void freshFileProvider() throws Exception {
        // The private static field is reached by name, so this throws NoSuchFieldException if
        // FileProvider has no field of that name.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Lays the window out at a phone's size and writes it to target/screens/NAME.png. */
    static void screen(Activity a, String name) throws Exception {
        // Measuring and laying out by hand at 480 by 800 gives the same picture size on any test
        // configuration; NATIVE graphics mode draws real pixels.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // Relative to the working directory; a picture with the same name is overwritten.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
