package com.garvotix.translation;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Not a test: the app's host here. Starts the app from its launcher under Robolectric, as a device would,
// and prints what the main screen shows. Run: mvn test -Dtest=AppHost
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void start() {
        RuntimeEnvironment.getApplication().getSharedPreferences("file", 0).edit().putString("ip", "127.0.0.1").commit();
        Intent intent = shadowOf(Robolectric.setupActivity(MainActivity.class)).getNextStartedActivity();
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class, intent).setup().get();
        System.out.println("URL loaded: " + ((WebView) activity.findViewById(R.id.webView)).getUrl());
        System.out.println("Language: " + ((Spinner) activity.findViewById(R.id.spinner2)).getSelectedItem());
        for (int id : new int[]{R.id.button1, R.id.button2, R.id.button3}) {
            System.out.println("Button: " + ((Button) activity.findViewById(id)).getText());
        }
    }
}
