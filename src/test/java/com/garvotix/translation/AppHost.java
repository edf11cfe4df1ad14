package com.garvotix.translation;

import android.widget.Button;
import android.widget.Spinner;

import org.junit.Test;

// Not a test: the app's host here. Starts the app from its launcher under Robolectric, as a device would,
// and prints what the main screen shows. Run: mvn test -Dtest=AppHost
public class AppHost extends AppCase {
    @Test
    public void start() {
        launch(null);
        System.out.println("URL loaded: " + webView.getUrl());
        System.out.println("Language: " + ((Spinner) activity.findViewById(R.id.spinner2)).getSelectedItem());
        for (int id : new int[]{R.id.button1, R.id.button2, R.id.button3}) {
            System.out.println("Button: " + ((Button) activity.findViewById(id)).getText());
        }
    }
}
