/*
 * Hosts one screen whose layout supplies typing_field, the text box the tests bind the keyboard
 * to; it adds nothing beyond inflating that layout.
 */
package com.jalverix.Arabic_Keyboard.New_Acts;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalverix.arabic.english.fast.keyboard.typing.R;

/**
 * Test screen with one text field (typing_field) to try the keyboard in.
 */
public class TypingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_typing);
    }
}
