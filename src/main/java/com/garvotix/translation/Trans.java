/*
 * Lets the user pick a spinner position and type text, then returns both to the starting activity
 * as an OK result; the caller's "number2" extra preselects the spinner.
 */
package com.garvotix.translation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

public class Trans extends AppCompatActivity {
    private Spinner spinner;
    private EditText editText;
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans);

        Intent intent = getIntent();
        spinner = findViewById(R.id.spinner);
        // Falls back to the first position when the caller sent no "number2" extra.
        spinner.setSelection(intent.getIntExtra("number2", 0));
        editText = findViewById(R.id.editText);

        button = findViewById(R.id.button);
        button.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {//선택한 언어와 검색어를 MainActivity2에 돌려줌
                Intent result = new Intent();
                // Uses the same "number2" key the caller sent, so one key carries the position
                // both ways.
                result.putExtra("number2", spinner.getSelectedItemPosition());
                result.putExtra("value2", editText.getText().toString());
                setResult(RESULT_OK, result);
                // Finishing delivers the result intent back to the caller.
                finish();
            }
        });
    }
}
