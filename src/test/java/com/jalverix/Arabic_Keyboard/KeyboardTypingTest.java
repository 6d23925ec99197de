/*
 * Drives the keyboard service through AndroidHost, which binds it to a text field, then checks the
 * field's text and the layout the keyboard view shows. Keys are sent by code through press. It
 * first checks that the shown layout has the key, and layout names the shown layout by matching
 * its key codes against every res/xml keyboard. Preferences are written to the default shared
 * preferences either before a host is opened or while it runs. Several tests check that a later
 * host, or the next key press, picks them up.
 */
package com.jalverix.Arabic_Keyboard;

import static android.text.InputType.*;
import static android.view.inputmethod.EditorInfo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.os.*;
import android.preference.PreferenceManager;
import android.view.*;
import android.view.inputmethod.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.arabic.english.fast.keyboard.typing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.*;
import java.util.*;
import java.util.stream.Collectors;

/** The keyboard bound to the typing screen's field, its keys sent as KeyboardView sends them. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTypingTest {
    /**
     * Field type for an e-mail address; with it the language switch key leads to eng_email rather
     * than qwerty_eng.
     */
    static final int EMAIL = TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_EMAIL_ADDRESS;

    static Application app() { return RuntimeEnvironment.getApplication(); }

    static SharedPreferences prefs() { return PreferenceManager.getDefaultSharedPreferences(app()); }

    /**
     * Opens a fresh host on each call; tests open several in turn to see what a new start reads
     * from the stored preferences.
     */
    static AndroidHost open(int inputType, int imeOptions) throws Exception {
        return AndroidHost.open(inputType, imeOptions);
    }

    /**
     * Finds a key on the layout shown now by its first code and returns null when none has it;
     * with duplicate codes the first key in layout order wins.
     */
    static Keyboard.Key key(AndroidHost h, int code) {
        for (Keyboard.Key k : h.service.keyboardView.getKeyboard().getKeys()) if (k.codes[0] == code) return k;
        return null;
    }

    /** Presses the shown layout's keys; fails when it has no such key. */
    static void press(AndroidHost h, int... codes) throws Exception {
        // Checking before sending makes a key typed on the wrong layer fail with the shown
        // layout's name, instead of being sent to a layout that lacks it.
        for (int c : codes) {
            if (key(h, c) == null) fail("no key " + c + " on " + layout(h));
            h.key(c);
        }
    }

    /**
     * Each character is used as its own key code, so a character with no key on the current layout
     * fails inside press.
     */
    static void type(AndroidHost h, String s) throws Exception {
        for (char c : s.toCharArray()) press(h, c);
    }

    /**
     * Fingerprint of a layout: the first code of every key in order, each followed by a comma, so
     * two layouts match only when their key sequences are equal.
     */
    static String codes(Keyboard k) {
        return k.getKeys().stream().map(key -> key.codes[0] + ",").collect(Collectors.joining());
    }

    /** The res/xml keyboard whose keys the view shows. */
    static String layout(AndroidHost h) throws Exception {
        // Builds every res/xml keyboard except the one named method and returns the first whose
        // fingerprint equals the shown one, or ? when none does; two layouts with equal key codes
        // could not be told apart here.
        String shown = codes(h.service.keyboardView.getKeyboard());
        for (Field f : R.xml.class.getFields())
            if (!f.getName().equals("method") && codes(new Keyboard(app(), f.getInt(null))).equals(shown)) return f.getName();
        return "?";
    }

    /**
     * Arguments come in pairs: a key code, then the layout name expected right after that key,
     * e.g. -1 followed by qwerty_arb_c; an odd count presses the last code and then fails on the
     * missing name.
     */
    static void walk(AndroidHost h, Object... codeThenLayout) throws Exception {
        for (int i = 0; i < codeThenLayout.length; i += 2) {
            press(h, (Integer) codeThenLayout[i]);
            assertEquals("after " + codeThenLayout[i], codeThenLayout[i + 1], layout(h));
        }
    }

    /**
     * Clicks a view inside the keyboard's own input view, such as a top-bar button, by resource
     * id.
     */
    static void click(AndroidHost h, int id) {
        h.service.inputView.findViewById(id).performClick();
    }

    /**
     * Waits until a lookup of hel returns entries, since the prediction test needs suggestions for
     * that prefix before typing it.
     */
    static void dictionaryLoaded() throws Exception {
        AndroidHost.waitFor(() -> !AutoCompleteDictionary.getInstance(null).lookup("hel").isEmpty());
    }

    @Test
    public void arabicTyping() throws Exception {
        // With no stored INPUT_LANGUAGE the keyboard starts on the Arabic layout.
        AndroidHost h = open(0, 0);
        assertEquals("qwerty_arb", layout(h));
        type(h, "سلام يا");
        assertEquals("سلام يا", h.text());
        // KEYCODE_DELETE three times removes the two letters of the second word and the space
        // before it (7 characters down to 4), then code 10 inserts a newline.
        press(h, -5, -5, -5, 10);
        assertEquals("سلام\n", h.text());
    }

    @Test
    public void englishTyping() throws Exception {
        // INPUT_LANGUAGE 1 makes the next host start on the English layout.
        prefs().edit().putInt("INPUT_LANGUAGE", 1).commit();
        AndroidHost h = open(0, 0);
        assertEquals("qwerty_eng", layout(h));
        type(h, "hi ");
        // After hi and a space, shift (-1) shows qwerty_eng_c, which drops back to qwerty_eng
        // after one letter; the expected text also shows the lowercase h typed first ending up as
        // a capital.
        walk(h, -1, "qwerty_eng_c", (int) 'N', "qwerty_eng");
        type(h, "o ");
        // -11 from qwerty_eng_c shows qwerty_eng_shift, which, unlike qwerty_eng_c, stays through
        // both letters of OK until -12 leaves it.
        walk(h, -1, "qwerty_eng_c", -11, "qwerty_eng_shift");
        type(h, "OK");
        walk(h, -12, "qwerty_eng");
        assertEquals("Hi No OK", h.text());
    }

    @Test
    public void switchingLanguageIsKept() throws Exception {
        // The top-bar language button stores INPUT_LANGUAGE, so the next host, opened fresh,
        // starts on English.
        click(open(0, 0), R.id.btn_switch_language);
        assertEquals(1, prefs().getInt("INPUT_LANGUAGE", 0));
        AndroidHost h = open(0, 0);
        assertEquals("qwerty_eng", layout(h));
        // -14 returns to Arabic; a further fresh host then reaches qwerty_eng with -15, the key
        // that leaves qwerty_arb for English in the next test's walk.
        walk(h, -14, "qwerty_arb");
        walk(open(0, 0), -15, "qwerty_eng");
    }

    @Test
    public void everyLayerIsReachedAndLeftByItsKeys() throws Exception {
        AndroidHost h = open(0, 0);
        // Each pair is a key and the layout it must lead to, covering the shift, symbol, Urdu,
        // emoji and English layers; a layer is often left by a different key than the one that
        // entered it, e.g. -2 from urdu_symbols goes straight to qwerty_arb.
        walk(h, -1, "qwerty_arb_c", -101, "qwerty_arb", -2, "symbols_arabic", -1, "symbols_arabic2", -1, "symbols_arabic",
                -800, "urdu_symbols", -2, "qwerty_arb", -300, "qwerty_emoji", -301, "symbols_arabic2", -2, "symbols_arabic",
                -2, "qwerty_arb", -1, "qwerty_arb_c", -402, "symbols_arabic2", -2, "symbols_arabic", -2, "qwerty_arb",
                -15, "qwerty_eng", -200, "symbols_eng", -1, "symbols_eng2", -1, "symbols_eng", -12, "qwerty_eng",
                -300, "qwerty_emoji", -14, "qwerty_arb");
        // Long-pressing the cancel key types nothing; it reports the press as handled and shows
        // qwerty_arb_c.
        assertTrue(h.service.keyboardView.onLongPress(key(h, Keyboard.KEYCODE_CANCEL)));
        assertEquals("qwerty_arb_c", layout(h));
        // A number field opens on keypad_num, whose keys type their digits.
        h = open(TYPE_CLASS_NUMBER, 0);
        assertEquals("keypad_num", layout(h));
        type(h, "12");
        assertEquals("12", h.text());
        h = open(EMAIL, 0);
        walk(h, -15, "eng_email");
        type(h, "me@x");
        // Nine domain keys, from -46 down to -54, each append their own ending to the address; the
        // expected text is those endings in that order.
        for (int domain = -46; domain >= -54; domain--) press(h, domain);
        assertEquals("me@x.com.gov.go.us.edu.or.us.org.co.us.net.us", h.text());
    }

    @Test
    public void predictionsFromTheDictionary() throws Exception {
        prefs().edit().putInt("INPUT_LANGUAGE", 1).commit();
        AndroidHost h = open(0, 0);
        // Predictions need the dictionary loaded before typing, or the list could stay empty.
        dictionaryLoaded();
        type(h, "hel");
        RecyclerView list = h.service.predictionList;
        assertEquals(View.VISIBLE, list.getVisibility());
        List<String> shown = new ArrayList<>();
        // The suggestions are read from the list's child views, so only rows laid out on screen
        // count.
        for (int i = 0; i < list.getChildCount(); i++) shown.add(((TextView) list.getChildAt(i).findViewById(R.id.words)).getText().toString());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Help", "Held", "Hello")));
        // Choosing Hello replaces the typed hel with the suggestion and adds a space.
        list.getChildAt(shown.indexOf("Hello")).findViewById(R.id.words).performClick();
        h.sync();
        assertEquals("Hello ", h.text());
        // Autocompletion is read while the host runs: a space after hel now commits the completion
        // help, in lowercase, instead of the hel that was typed.
        prefs().edit().putBoolean("prefAutoComplate", true).commit();
        type(h, "hel ");
        assertEquals("Hello help ", h.text());
        // With predictions off, the list is no longer shown while typing.
        prefs().edit().putBoolean("prefPrediction", false).commit();
        type(h, "hel");
        assertNotEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void enterPerformsTheFieldsAction() throws Exception {
        // Each editor action gets a fresh host with that imeOptions value.
        for (int ime : new int[] {IME_ACTION_GO, IME_ACTION_SEARCH, IME_ACTION_SEND,
                IME_ACTION_NEXT, IME_ACTION_DONE}) {
            AndroidHost h = open(TYPE_CLASS_TEXT, ime);
            int[] action = {0};
            // The listener records the action code and claims the event only when the code is
            // non-zero.
            h.field.setOnEditorActionListener((v, a, e) -> (action[0] = a) != 0);
            type(h, "بيت");
            // Enter (code 10) performs the field's action instead of inserting a newline, so the
            // text stays as typed.
            press(h, 10);
            assertEquals(ime, action[0]);
            assertEquals("بيت", h.text());
            // For send fields the enter key is also relabelled.
            if (ime == IME_ACTION_SEND) assertEquals("Send", key(h, 10).label.toString());
        }
    }

    /** Long-presses every key; each typed character must be the hint the view drew on that key. */
    static String longPressEveryKey(AndroidHost h) throws Exception {
        LatinKeyboardView_uz view = h.service.keyboardView;
        List<Keyboard.Key> keys = view.getKeyboard().getKeys();
        Map<Keyboard.Key, String> hints = new HashMap<>();
        // The bitmap is only 1 by 1 pixel because nothing drawn is kept: drawText records each
        // string under the key whose rectangle holds its anchor point, and a later string in the
        // same key replaces an earlier one.
        view.onDraw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                for (Keyboard.Key k : keys) if (x >= k.x && x < k.x + k.width && y >= k.y && y < k.y + k.height) hints.put(k, text);
            }
        });
        StringBuilder typed = new StringBuilder();
        for (Keyboard.Key k : keys) {
            int before = h.text().length();
            // The cancel key is skipped because its long press switches the layout instead of
            // typing; keys whose long press returns false add nothing.
            if (k.codes[0] != Keyboard.KEYCODE_CANCEL && view.onLongPress(k)) {
                h.sync();
                typed.append(h.text().substring(before));
                // The inserted text is what the field gained since before the press; a key that
                // inserts text but had no drawn hint fails here, because null never equals a
                // string.
                assertEquals("hint of " + k.label, hints.get(k), h.text().substring(before));
            }
        }
        return typed.toString();
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void longPressTypesTheHint() throws Exception {
        AndroidHost h = open(0, 0);
        // The Arabic layout's long presses, in key order, give this fixed sequence of characters.
        assertEquals("\u064e\u064b\u064f\u064c\u0650\u064d\u0651\u0670\u0640\u0652\u0655\u0653", longPressEveryKey(h));
        // After -15 the English layout's hints are digits and symbols, again in key order.
        press(h, -15);
        assertEquals("1234567890@#&*-+=()_$\"':;/", longPressEveryKey(h));
    }

    @Test
    public void themePickedIsUsedAtTheNextStart() throws Exception {
        // A stored theme index of 5 must show up as the keyboard's background color when it
        // starts.
        prefs().edit().putInt(app().getString(R.string.theme_pref), 5).commit();
        AndroidHost h = open(0, 0);
        assertEquals(0xFF1A237E, ((ColorDrawable) h.service.inputView.getBackground()).getColor());
        // The theme button starts the theme screen; its intent is replayed into a real
        // ThemeActivty, and the image at adapter position 1 is tapped.
        click(h, R.id.btn_theme);
        Intent themes = shadowOf(app()).getNextStartedActivity();
        RecyclerView grid = Robolectric.buildActivity(ThemeActivty.class, themes).setup().get().findViewById(R.id.recycler_view1);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_image).performClick();
        // the field gains focus again: Android starts input and the shown view, and asks for no new view
        h.start();
        // After the restart, the background follows the newly picked theme and the shared text
        // color becomes white, and typing still works.
        assertEquals(0xFF212121, ((ColorDrawable) h.service.inputView.getBackground()).getColor());
        assertEquals(app().getColor(R.color.White), ArabicKeyboardService.textColor);
        type(h, "بيت");
        assertEquals("بيت", h.text());
    }

    @Test
    public void topBarAndCloseKey() throws Exception {
        AndroidHost h = open(0, 0);
        click(h, R.id.btn_settings);
        assertEquals(Settings_Act.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // The microphone button only shows a toast mentioning voice typing.
        click(h, R.id.mic);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Voice Typing"));
        type(h, "بيت");
        // The close key (-3) ends composing, leaving no composing span (start -1), but keeps the
        // text.
        press(h, -3);
        assertEquals(-1, BaseInputConnection.getComposingSpanStart(h.field.getText()));
        assertEquals("بيت", h.text());
    }

    @Test
    public void preferencesApplyWhileTheKeyboardRuns() throws Exception {
        AndroidHost h = open(0, 0);
        Vibrator vibrator = app().getSystemService(Vibrator.class);
        type(h, "ب");
        // Vibration is off by default, so the first key press does not vibrate.
        assertFalse(shadowOf(vibrator).isVibrating());
        prefs().edit().putBoolean("prefVibrate", true).putBoolean("prefKeyPreview", true).commit();
        type(h, "ب");
        // Both preferences are picked up without reopening: the next key vibrates for 70 ms.
        assertEquals(70, shadowOf(vibrator).getMilliseconds());
        h.service.onPress('ب');
        assertTrue(h.service.keyboardView.isPreviewEnabled());
        // Key preview is read on each press, so the change only takes effect at the next onPress,
        // here after the held key is released.
        prefs().edit().putBoolean("prefKeyPreview", false).commit();
        h.service.onRelease('ب');
        h.service.onPress('ب');
        assertFalse(h.service.keyboardView.isPreviewEnabled());
    }

    @Test
    public void physicalKeyboard() throws Exception {
        AndroidHost h = open(0, 0);
        // Hardware key events go to onKeyDown, which must claim each one; the host is synced after
        // every key before the next is sent.
        for (int code : new int[] {KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_SPACE}) {
            assertTrue(h.service.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code)));
            h.sync();
        }
        // Space with the Alt meta state is also claimed; the expected text shows it appended
        // android after the typed see and space.
        assertTrue(h.service.onKeyDown(KeyEvent.KEYCODE_SPACE, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE, 0, KeyEvent.META_ALT_ON)));
        h.sync();
        assertEquals("see android", h.text());
    }
}
