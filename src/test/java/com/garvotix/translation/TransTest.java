/*
 * Checks the search path through Trans: imageButton_tr starts it for a result, the test picks a
 * language and text, and hands Trans's result back to MainActivity2 as the framework would.
 */
package com.garvotix.translation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class TransTest extends AppCase {
    // Opens Trans from imageButton_tr, checks the language it preselects, chooses one and searches for text.
    void search(int preselected, int language, String text) {
        activity.findViewById(R.id.imageButton_tr).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        Trans trans = Robolectric.buildActivity(Trans.class, opened).setup().get();
        Spinner spinner = trans.findViewById(R.id.spinner);
        assertEquals(preselected, spinner.getSelectedItemPosition());
        spinner.setSelection(language);
        ((EditText) trans.findViewById(R.id.editText)).setText(text);
        trans.findViewById(R.id.button).performClick();
        ShadowActivity result = shadowOf(trans);
        // receiveResult delivers the code and Intent Trans set to MainActivity2's
        // onActivityResult.
        shadowOf(activity).receiveResult(opened, result.getResultCode(), result.getResultIntent());
    }

    @Test
    public void searchLoadsTheResultsAndTheNextOpeningKeepsTheLanguage() {
        launch(1);
        search(1, 3, "two words");
        // The space is percent-encoded as %20.
        assertEquals("https://m.youtube.com/results?search_query=two%20words", webView.getUrl());
        // Language 3, chosen before, comes back preselected; an empty search leaves the loaded
        // page as it was.
        search(3, 4, "");
        assertEquals("https://m.youtube.com/results?search_query=two%20words", webView.getUrl());
    }
}
