/*
 * Checks the pieces typing depends on: the word Trie, CaseMatcher, ActionKeyboard's enter key,
 * and, through a bound service, layout switching and predictions. open, walk, press, type and
 * prefs come by static import from KeyboardTypingTest.
 */
package com.jalverix.Arabic_Keyboard;

import static com.jalverix.Arabic_Keyboard.KeyboardTypingTest.*;
import static android.text.InputType.*;
import static android.view.inputmethod.EditorInfo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.Keyboard;
import android.view.View;

import com.jalverix.arabic.english.fast.keyboard.typing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

/** The rules that typing rests on. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardRulesTest {

    @Test
    public void trieCompletesStoredWordsOnly() {
        Trie trie = new Trie();
        // help is added twice but counts once. he is itself stored, so the completions of he are
        // he, help and hello: three.
        for (String w : new String[] {"he", "help", "hello", "help"}) trie.addWord(w);
        assertEquals(new HashSet<>(Arrays.asList("help", "hello")), new HashSet<>(trie.getCompletions("hel")));
        assertEquals(3, trie.getCompletions("he").size());
        assertEquals(3, trie.getCompletions("").size());
        assertTrue(trie.getCompletions("hex").isEmpty());
        assertThrows(IllegalArgumentException.class, () -> trie.addWord(null));
    }

    @Test
    public void caseMatcherRaisesOnlyWhereTheTypedWordIsUpper() {
        // A letter is raised where the typed word has a capital at the same index: hEL gives
        // hELlo. A candidate letter that is already capital stays capital. The result keeps the
        // candidate's length, so HELLO against he gives HE.
        assertEquals("hELlo", CaseMatcher.matchCase("hEL", "hello"));
        assertEquals("Hello", CaseMatcher.matchCase("hel", "Hello"));
        assertEquals("HE", CaseMatcher.matchCase("HELLO", "he"));
    }

    @Test
    public void actionKeyboardLabelsTheEnterKey() {
        ActionKeyboard keyboard = new ActionKeyboard(app(), R.xml.qwerty_eng);
        Keyboard.Key enter = null;
        for (Keyboard.Key k : keyboard.getKeys()) if (k.codes[0] == 10) enter = k;
        Object[][] cases = {
                {IME_ACTION_SEARCH, null, R.mipmap.search},
                {IME_ACTION_GO, "Go", 0},
                {IME_ACTION_NEXT, "Next", 0},
                {IME_ACTION_SEND, "Send", 0},
                {IME_ACTION_DONE, null, R.mipmap.next},
                {IME_ACTION_GO | IME_FLAG_NO_ENTER_ACTION, null, R.mipmap.next}};
        // Each row holds the action, the expected label and the expected icon resource. Label and
        // icon are checked together, so each action sets one and clears the other.
        for (Object[] c : cases) {
            keyboard.applyImeAction(app().getResources(), (Integer) c[0]);
            assertEquals(c[1], enter.label == null ? null : enter.label.toString());
            assertEquals(c[2], enter.icon == null ? 0 : shadowOf(enter.icon).getCreatedFromResId());
        }
    }

    @Test
    public void layerSwitchBranches() throws Exception {
        // INPUT_LANGUAGE is stored before open, so the service reads it when it starts.
        prefs().edit().putInt("INPUT_LANGUAGE", 1).commit();
        AndroidHost h = open(0, 0);
        walk(h, -1, "qwerty_eng");
        assertFalse("shift undoes auto-caps", h.service.keyboardView.isShifted());
        walk(open(EMAIL, 0), -1, "eng_c_email", -11, "eng_shift_email", -12, "eng_email", -14, "arabic_email",
                -1, "arabic_email2", -1, "arabic_email");
        walk(open(TYPE_CLASS_NUMBER, 0), -14, "qwerty_arb", -2, "keypad_num", -15, "qwerty_eng", -200, "keypad_num");
    }

    @Test
    public void predictionBranches() throws Exception {
        prefs().edit().putInt("INPUT_LANGUAGE", 1).commit();
        AndroidHost h = open(0, 0);
        dictionaryLoaded();
        type(h, "thi");
        // Each -5 removes one character: after thi and one press, the field holds th, whose
        // completions must include The, They and This.
        press(h, -5);
        assertTrue(h.service.completions.toString(), h.service.completions.containsAll(Arrays.asList("The", "They", "This")));
        press(h, -5, -5);
        assertEquals("", h.text());
        assertNotEquals(View.VISIBLE, h.service.predictionList.getVisibility());
        // Password and email fields must still take the typed text but never show suggestions.
        for (int type : new int[] {TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD, EMAIL}) {
            h = open(type, 0);
            type(h, "hel");
            assertEquals("hel", h.text().toLowerCase());
            assertNotEquals(View.VISIBLE, h.service.predictionList.getVisibility());
        }
    }
}
