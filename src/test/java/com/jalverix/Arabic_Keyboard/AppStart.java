/*
 * A single test, start, walks through the whole launch sequence and prints each screenshot's path
 * to standard output. The qualifiers fix a 360 by 780 dp xxhdpi screen, so at three pixels per dp
 * each PNG is 1080 by 2340 pixels.
 */
package com.jalverix.Arabic_Keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jalverix.Arabic_Keyboard.New_Acts.Language_selecter;
import com.jalverix.Arabic_Keyboard.New_Acts.Splaish_Act;
import com.jalverix.Arabic_Keyboard.New_Acts.TypingActivity;
import com.jalverix.arabic.english.fast.keyboard.typing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The start: does Android's part and no more. Launches the app from the launcher intent, lets the
 * splash timer open the next screen, binds the keyboard to the typing-test field, and saves a PNG of
 * each under target/screens/, on a phone-sized screen and at that screen's size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Picasso's provider must exist before any screen that loads images is created.
        AndroidHost.providers();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(org.robolectric.RuntimeEnvironment.getApplication(), Splaish_Act.class);
        Activity splash = Robolectric.buildActivity(Splaish_Act.class, launch).setup().get();
        show(splash, "1-splash");
        // Six seconds of looper time runs the splash's posted timer with no real waiting; the
        // timer must fire within that time for the assertion to pass.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Language_selecter.class.getName(), next.getComponent().getClassName());
        // The language screen is built from the captured intent, so it receives whatever extras
        // the splash put in it.
        show(Robolectric.buildActivity(Language_selecter.class, next).setup().get(), "2-language");

        TypingActivity typing = Robolectric.buildActivity(TypingActivity.class).setup().get();
        EditText field = typing.findViewById(R.id.typing_field);
        // Binding creates the input view that the last screenshot draws. That view is in no
        // window, so screenshot sizes it to the display.
        AndroidHost host = new AndroidHost(field);
        assertNotNull(host.service);
        show(typing, "3-typing");
        show(host.service.inputView, "4-keyboard");
    }

    private static void show(Activity activity, String name) throws Exception {
        show(activity.getWindow().getDecorView(), name);
    }

    private static void show(View view, String name) throws Exception {
        System.out.println("screen: " + AndroidHost.screenshot(view, name).getAbsolutePath());
    }
}
