package com.brivator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.brivator.SlidingUpPanelLayout.PanelState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlidingUpPanelLayoutTest {

    @Test
    public void panelHidesShowsAndAnchors() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SlidingUpPanelLayout layout = new SlidingUpPanelLayout(activity, null);
        View main = new View(activity), panel = new View(activity);
        layout.addView(main, new ViewGroup.LayoutParams(-1, -1));
        layout.addView(panel, new ViewGroup.LayoutParams(-1, 400));
        List<String> degisimler = new ArrayList<>();
        layout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View p, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View p, PanelState previousState, PanelState newState) {
                degisimler.add(previousState + ">" + newState);
            }
        });
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
        int h = layout.getHeight(), ph = h - panel.getTop();
        assertEquals(PanelState.COLLAPSED, layout.getPanelState());
        assertEquals(h - ph, main.getHeight());

        // animated hide: the panel leaves the screen and the main view takes the whole height
        layout.setPanelStateManually(PanelState.HIDDEN);
        SystemClock.sleep(1000);
        layout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PanelState.HIDDEN, layout.getPanelState());
        assertEquals(h, panel.getTop());
        assertEquals(h, main.getHeight());

        layout.setAnchorPoint(0.5f, 1);
        layout.setPanelStateWithoutScroll(PanelState.ANCHORED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(h - ph - Math.round(0.5f * (400 - ph)), panel.getTop());
        assertEquals(h - ph, main.getHeight());
        assertEquals(Arrays.asList("COLLAPSED>DRAGGING", "DRAGGING>HIDDEN", "HIDDEN>ANCHORED"), degisimler);
    }
}
