/*
 * Reads the language index saved under "spinner_value" in the private "file" preferences, 0 when
 * none was saved, and starts MainActivity2 with it as the "number" extra.
 */
package com.garvotix.translation;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    private String shared = "file";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //저장된 스피너 번호로 MainActivity2 시작
        SharedPreferences sharedPref = getSharedPreferences(shared, Activity.MODE_PRIVATE);
        Intent intent = new Intent(MainActivity.this, MainActivity2.class);
        intent.putExtra("number", sharedPref.getInt("spinner_value", 0));
        startActivity(intent);
        // Finishing takes this screen off the back stack.
        finish();
    }
}
