/*
 * Checks screen behaviour outside translation: dragging the caption, going back, the banner and
 * interstitial on video pages, and the WebView's life cycle. Touches are built as MotionEvents and
 * dispatched straight to the view.
 */
package com.garvotix.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

public class ScreenTest extends AppCase {
    void touch(View view, int action, float x, float y) {
        // Both times are zero and x, y are in the view's own coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void draggedCaptionMovesAndIsPutBackInsideOnRelease() {
        launch(0);
        View caption = activity.findViewById(R.id.caption);
        float x = caption.getX();
        touch(caption, MotionEvent.ACTION_DOWN, 0, 0);
        touch(caption, MotionEvent.ACTION_MOVE, 40, -5000);
        // The test expects the caption to centre on the finger: a move to 40 puts its left edge at
        // x + 40 - width/2.
        assertEquals(x + 40 - caption.getWidth() / 2, caption.getX(), 0.01);
        assertTrue(caption.getY() < 0);
        touch(caption, MotionEvent.ACTION_MOVE, 5000, 0);
        touch(caption, MotionEvent.ACTION_UP, 0, 0);
        // Released above the top and past the right edge, the caption is expected back at Y 0 and
        // X parent width minus its width.
        assertEquals(0, caption.getY(), 0.01);
        assertEquals(((ViewGroup) caption.getParent()).getWidth() - caption.getWidth(), caption.getX(), 0.01);
    }

    @Test
    public void button3AndTheBackKeyGoBack() {
        launch(0);
        webView.loadUrl("https://m.youtube.com/a");
        webView.loadUrl("https://m.youtube.com/b");
        activity.findViewById(R.id.button3).performClick();
        assertEquals("https://m.youtube.com/a", webView.getUrl());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // button3 went from b to a; the back key then reaches the start page loaded by launch, and
        // onKeyDown reports it handled.
        assertEquals("https://m.youtube.com/", webView.getUrl());
    }

    @Test
    public void bannerHidesOnVideosAndAClosedInterstitialReloadsThePage() throws Exception {
        launch(0);
        View banner = activity.findViewById(R.id.adViewMain2_over);
        open("https://m.youtube.com/watch?v=ad");
        until(() -> banner.getVisibility() == View.GONE);
        open("https://m.youtube.com/feed/trending");
        until(() -> banner.getVisibility() == View.VISIBLE);
        boolean shown = false;
        // Up to 200 video opens; passes once one triggers a reload, which the interstitial's
        // show(), closing at once, is expected to cause.
        for (int i = 0; i < 200 && !shown; i++) {
            int reloads = page.getReloadInvocations();
            open("https://m.youtube.com/watch?v=ad" + i);
            shown = page.getReloadInvocations() > reloads;
        }
        assertTrue(shown);
    }

    @Test
    public void finishedPageIsUnmutedAndTheWebViewPausesWithTheScreen() {
        launch(0);
        page.getWebViewClient().onPageFinished(webView, "https://m.youtube.com/");
        assertEquals(1, scripts("ytp-unmute").size());
        assertTrue(page.wasOnResumeCalled());
        assertFalse(page.wasOnPauseCalled());
        controller.pause();
        assertTrue(page.wasOnPauseCalled());
    }
}
