/*
 * Plays a video against the local caption server: play() opens a watch URL and reports a play time
 * through the Android interface, and the tests wait for the caption to show the subtitle covering
 * that time, marked with the chosen language. They also cover a video with no file, hiding
 * subtitles with button2, and the overlay added for a fullscreen video.
 */
package com.garvotix.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SubtitlesTest extends AppCase {
    TextView caption;

    void play(String video, String time) throws Exception {
        caption = activity.findViewById(R.id.caption);
        open("https://m.youtube.com/watch?v=" + video);
        // The time is in seconds as a string; "2" falls in abc's 1 to 3 s subtitle.
        android().gettime(time);
    }

    boolean showing(TextView view, String text) {
        return view.getVisibility() == View.VISIBLE && view.getText().toString().equals(text);
    }

    @Test
    public void captionFollowsThePlayTimeInTheChosenLanguage() throws Exception {
        launch(2);
        play("abc", "2");
        until(() -> showing(caption, "[2] Hello"));
        android().gettime("6");
        until(() -> showing(caption, "[2] World"));
        android().gettime("8");
        // 8 s is after the last subtitle ends at 7, so the caption is hidden.
        until(() -> caption.getVisibility() == View.GONE);
    }

    @Test
    public void videoWithoutSubtitlesToastsAndShowsNoCaption() throws Exception {
        launch(0);
        // With no nofile.txt the server answers "None", shown as the No_subtitles toast.
        play("nofile", "2");
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.No_subtitles), ShadowToast.getTextOfLatestToast());
        int scripts = page.scripts.size();
        // Waiting for more than three further scripts lets the timer run several times before the
        // caption is checked.
        until(() -> page.scripts.size() > scripts + 3);
        assertEquals(View.GONE, caption.getVisibility());
    }

    @Test
    public void button2HidesAndShowsTheSubtitles() throws Exception {
        launch(0);
        play("abc", "2");
        until(() -> showing(caption, "[0] Hello"));
        Button button2 = activity.findViewById(R.id.button2);
        button2.performClick();
        until(() -> caption.getVisibility() == View.GONE);
        assertEquals(activity.getString(R.string.Showsubtitles), button2.getText().toString());
        button2.performClick();
        until(() -> showing(caption, "[0] Hello"));
        assertEquals(activity.getString(R.string.Hidesubtitles), button2.getText().toString());
    }

    @Test
    public void fullscreenVideoGetsTheSubtitleOverlayAndGivesBackTheScreen() throws Exception {
        launch(0);
        play("abc", "6");
        until(() -> showing(caption, "[0] World"));
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        int children = decor.getChildCount();
        View video = new View(activity);
        boolean[] hidden = {false};
        page.getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
        // Two children are added to the decor: a holder around the video, then the caption overlay
        // last.
        assertEquals(children + 2, decor.getChildCount());
        assertSame(decor, video.getParent().getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        TextView overlay = (TextView) decor.getChildAt(children + 1);
        until(() -> showing(overlay, "[0] World"));
        page.getWebChromeClient().onHideCustomView();
        assertEquals(children, decor.getChildCount());
        // The callback handed to onShowCustomView must be called on hide.
        assertTrue(hidden[0]);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }
}
