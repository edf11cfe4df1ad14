/*
 * Checks what a launch sets up: the saved language reaching MainActivity2 and its spinner, the
 * start page, hidden system bars and the WebView height, then saving the language on stop and the
 * timer ending with the screen.
 */
package com.garvotix.translation;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class StartTest extends AppCase {
    @Test
    public void launcherStartsYouTubeInTheSavedLanguage() throws Exception {
        launch(2);
        assertEquals(2, activity.getIntent().getIntExtra("number", 0));
        assertEquals("https://m.youtube.com/", webView.getUrl());
        assertEquals(2, ((Spinner) activity.findViewById(R.id.spinner2)).getSelectedItemPosition());
        int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        assertEquals(hidden, activity.getWindow().getDecorView().getSystemUiVisibility() & hidden);
        Resources res = activity.getResources();
        // With the navigation bar hidden its height is added back; the WebView is expected to fill
        // this minus lin1 and lin2.
        int screen = res.getDisplayMetrics().heightPixels + res.getDimensionPixelSize(res.getIdentifier("navigation_bar_height", "dimen", "android"));
        int bars = activity.findViewById(R.id.lin1).getHeight() + activity.findViewById(R.id.lin2).getHeight();
        until(() -> webView.getLayoutParams().height == screen - bars);
    }

    @Test
    public void chosenLanguageIsSavedOnStopAndPreselectedOnTheNextStart() {
        launch(0);
        ((Spinner) activity.findViewById(R.id.spinner2)).setSelection(3);
        // Lets the queued selection callback run before the screen stops.
        ShadowLooper.idleMainLooper();
        controller.pause().stop();
        launch(null);
        assertEquals(3, ((Spinner) activity.findViewById(R.id.spinner2)).getSelectedItemPosition());
    }

    @Test
    public void theTimerStopsWhenTheScreenIsDestroyed() throws Exception {
        launch(0);
        controller.pause().stop().destroy();
        long last = activity.tt1.scheduledExecutionTime();
        // 700 ms covers more than two periods of the 300 ms timer; an unchanged scheduled time
        // means no run happened.
        Thread.sleep(700);
        assertEquals(last, activity.tt1.scheduledExecutionTime());
    }
}
