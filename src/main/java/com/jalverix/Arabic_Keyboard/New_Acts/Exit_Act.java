/*
 * Confirms leaving the app with two buttons. Yes relaunches MainActivity_New with the EXIT extra
 * and closes this screen. No just finishes, so the screen that opened it resumes.
 */
package com.jalverix.Arabic_Keyboard.New_Acts;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalverix.arabic.english.fast.keyboard.typing.R;

/**
 * Asks whether to leave the app. Yes brings MainActivity_New back with the "EXIT" extra, which
 * makes it finish; no only closes this screen.
 */
public class Exit_Act extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        findViewById(R.id.exit_yes).setOnClickListener(v -> {
            // CLEAR_TOP finishes the screens above MainActivity_New and recreates it, so its
            // onCreate sees the extra.
            Intent intent = new Intent(this, MainActivity_New.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("EXIT", true);
            startActivity(intent);
            finish();
        });
        // No extra or result is sent back, so the previous screen resumes unchanged.
        findViewById(R.id.exit_no).setOnClickListener(v -> finish());
    }
}
