/*
 * Asks the package manager for the launch intent, starts the activity it names and walks the
 * window's view tree to list each visible, non-empty text. The printed list, and any activity the
 * first screen started, are output only. The test passes only if the launcher activity is
 * MenuAnasayfasi and every listed menu label is among the collected texts.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the app as Android does, from the manifest's MAIN/LAUNCHER intent, and
 * prints what its first screen shows. The README's start command runs this class alone.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void launcherShowsTheMenu() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is loaded by the name in the intent, so the test follows whatever the manifest
        // declares instead of naming the screen.
        Class<? extends Activity> screen =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible, so the views are in place
        // before their texts are read.
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();

        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getTitle() + " (" + screen.getSimpleName() + ") ==");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // Only the first queued start is read; it is null when the screen opened nothing during
        // setup.
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("  opened above it: " + next.getComponent().getShortClassName());
        }
        assertEquals(MenuAnasayfasi.class, screen);
        for (String item : new String[] {"Başkan", "Muratpaşa", "e-Belediye", "Eczaneler", "Projeler", "Haberler", "Etkinlik"}) {
            org.junit.Assert.assertTrue(item, texts.contains(item));
        }
    }

    /**
     * Visits the tree depth first, parents before children, so texts come in tree order. A
     * TextView subclass such as a Button counts too, and hidden or empty views are left out.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
