/*
 * Shows the how-to-use screen by inflating activity_help, so every step it describes comes from
 * that layout; there is no logic here.
 */
package com.jalverix.Arabic_Keyboard;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalverix.arabic.english.fast.keyboard.typing.R;

/**
 * How-to-use screen: enable the keyboard, select it as the default input method, then use it.
 */
public class Help_uz extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }
}
