/*
 * Opens the emoji panel from the keyboard and checks what its grid and backspace do to the bound
 * field. It also checks that new input or a configuration change closes the panel. The panel is
 * read back as Robolectric's latest popup. Its content view holds the backspace button as child 0
 * and the emoji grid as child 1.
 */
package com.jalverix.Arabic_Keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.jalverix.arabic.english.fast.keyboard.typing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The emoji panel over the keyboard. */
@RunWith(RobolectricTestRunner.class)
public class EmojiPanelTest {
    /**
     * Built from one code point above U+FFFF, so in Java it is two chars, a surrogate pair.
     */
    private static final String SMILE = new String(Character.toChars(0x1F600));
    private AndroidHost host;

    @Before
    public void bind() throws Exception {
        host = AndroidHost.open(0, 0);
    }

    @Test
    public void emojiTypesAfterTheWord() {
        host.type("ab");
        tapEmoji(open());
        assertEquals("ab" + SMILE, host.text());

        // Repeats with prediction turned off, so the emoji must be inserted the same way on that
        // path.
        PreferenceManager.getDefaultSharedPreferences(host.service).edit().putBoolean("prefPrediction", false).commit();
        host.type(" cd");
        tapEmoji(open());
        assertEquals("ab" + SMILE + " cd" + SMILE, host.text());
    }

    @Test
    public void backspaceDeletesLastCharacter() {
        host.type("ab");
        PopupWindow panel = open();
        tapBackspace(panel);
        assertEquals("a", host.text());
        tapEmoji(panel);
        // Backspace removes the whole emoji, both chars, leaving a and not half a pair.
        tapBackspace(panel);
        assertEquals("a", host.text());
        tapBackspace(panel);
        tapBackspace(panel);
        // The second press lands on an empty field and must leave it empty.
        assertEquals("", host.text());
    }

    @Test
    public void panelClosesOnNewInputAndNewConfiguration() {
        // Key code -999 opens the panel, as the button does.
        host.key(-999);
        PopupWindow panel = latestPopup();
        assertTrue(panel.isShowing());
        host.start();
        assertFalse(panel.isShowing());

        panel = open();
        host.service.onConfigurationChanged(host.service.getResources().getConfiguration());
        assertFalse(panel.isShowing());
    }

    private PopupWindow open() {
        host.service.inputView.findViewById(R.id.btn_insert_emoticon).performClick();
        AndroidHost.idle();
        return latestPopup();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private void tapEmoji(PopupWindow panel) {
        AdapterView<?> grid = (AdapterView<?>) ((ViewGroup) panel.getContentView()).getChildAt(1);
        // No child view is passed, so only position 0 picks the emoji.
        grid.performItemClick(null, 0, 0);
        host.sync();
    }

    private void tapBackspace(PopupWindow panel) {
        ((ViewGroup) panel.getContentView()).getChildAt(0).performClick();
        host.sync();
    }
}
