/*
 * Checks that the keyboard's translate mode replaces an English word with an Arabic spelling once
 * a space follows it. Each test writes the language and translate preferences, builds a host on a
 * new EditText and types through it. Replacements come from the service's wordLearner store or,
 * when online, from a local TransliterationServer whose address is saved as
 * prefTransliterationUrl. Server answers are also saved into the store.
 */
package com.jalverix.Arabic_Keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.widget.EditText;

import com.jalverix.Arabic_Keyboard.stubs.TransliterationServer;
import com.jalverix.Arabic_Keyboard.transliteration.TransliterationStore;
import com.jalverix.arabic.english.fast.keyboard.typing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An English word followed by space becomes its Arabic spelling. */
@RunWith(RobolectricTestRunner.class)
public class TransliterationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** English layout (INPUT_LANGUAGE 1) or Arabic (0), the translate switch saved as given. */
    private AndroidHost keyboard(int inputType, int language, boolean translate) {
        // The preferences are committed before the host is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("INPUT_LANGUAGE", language)
                .putBoolean("prefTranslate", translate).commit();
        EditText field = new EditText(app);
        field.setInputType(inputType);
        return new AndroidHost(field);
    }

    private void offline() {
        // No active network, so the keyboard sees the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void translateRowTurnsOnOnlyWithNetwork() {
        AndroidHost online = keyboard(InputType.TYPE_CLASS_TEXT, 1, false);
        // Online, the translate button turns the saved switch on.
        online.service.translateButton.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("prefTranslate", false));

        offline();
        AndroidHost host = keyboard(InputType.TYPE_CLASS_TEXT, 1, false);
        host.service.translateButton.performClick();
        // Offline, the button shows a network-required toast and leaves the switch off.
        assertEquals(app.getString(R.string.net_required), ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("prefTranslate", false));
    }

    @Test
    public void onlineWordIsAskedOfServerReplacedAndLearned() throws Exception {
        // Port 0 lets the stub server take any free port; url() returns the address it listens on.
        TransliterationServer server = TransliterationServer.start(0);
        try {
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString("prefTransliterationUrl", server.url()).commit();
            AndroidHost host = keyboard(InputType.TYPE_CLASS_TEXT, 1, true).type("salam ");
            // The reply arrives asynchronously, so the test waits for the text to change.
            AndroidHost.waitFor(() -> !host.text().equals("salam "));
            // The typed word is replaced, and the answer is saved under the English word.
            assertEquals("سالام ", host.text());
            assertEquals("سالام", host.service.wordLearner.readValue("salam"));

            host.type("dars").service.onKey(' ', null); // its reply reaches the main looper after the next key
            // x is typed before the dars reply is handled.
            host.type("x");
            // The late reply is still learned, although the field keeps dars.
            AndroidHost.waitFor(() -> host.service.wordLearner.readValue("dars") != null);
            assertEquals("دارس", host.service.wordLearner.readValue("dars"));
            assertEquals("سالام dars x", host.text()); // typed on: the word stays
        } finally {
            server.stop();
        }
    }

    @Test
    public void offlineLearnedWordIsReplacedUnknownStays() {
        offline();
        AndroidHost host = keyboard(InputType.TYPE_CLASS_TEXT, 1, true);
        // Offline, a word already in the store is replaced from it; hello, which is not stored, is
        // left as typed.
        host.service.wordLearner.saveTranslation("salam", "سلام");
        assertEquals("سلام hello ", host.type("salam hello ").text());
    }

    @Test
    public void passwordEmailNumericAndArabicLayoutAreNeverTransliterated() {
        offline();
        int text = InputType.TYPE_CLASS_TEXT, email = text | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
        // {inputType, INPUT_LANGUAGE, predictions}: without predictions email and numeric words reach the check
        int[][] fields = {{text | InputType.TYPE_TEXT_VARIATION_PASSWORD, 1, 1}, {text, 0, 1},
                {email, 1, 1}, {email, 1, 0}, {InputType.TYPE_CLASS_PHONE, 1, 1}, {InputType.TYPE_CLASS_PHONE, 1, 0}};
        for (int[] f : fields) {
            // Each row also sets the prediction switch: e.g. {email, 1, 0} is an English email
            // field with predictions off.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("prefPrediction", f[2] == 1).commit();
            AndroidHost host = keyboard(f[0], f[1], true);
            host.service.wordLearner.saveTranslation("salam", "سلام");
            host.service.wordLearner.saveTranslation("12", "١٢");
            // Phone fields get 12 and a space, the others salam and a space; stored translations
            // exist for both, yet the text must stay as typed.
            String typed = f[0] == InputType.TYPE_CLASS_PHONE ? "12 " : "salam ";
            assertEquals(java.util.Arrays.toString(f), typed, host.type(typed).text());
        }
    }

    @Test
    public void storeReturnsNullForUnknownAndLatestSave() {
        // A new store reads null for a word that was never saved.
        TransliterationStore store = new TransliterationStore(app);
        assertNull(store.readValue("salam"));
        store.saveTranslation("salam", "سلام");
        // A second save for the same word replaces the first.
        store.saveTranslation("salam", "سالام");
        assertEquals("سالام", store.readValue("salam"));
    }
}
