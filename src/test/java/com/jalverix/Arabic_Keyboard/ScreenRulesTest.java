/*
 * Checks the behaviour rules behind the app's screens, using ScreensTest's helpers to start
 * screens, tap views, run the main looper and read the next started intent. Each test starts with
 * the static restart flag reset and PrefsManager's prefs cache emptied, so that values from one
 * test do not reach the next.
 */
package com.jalverix.Arabic_Keyboard;

import static com.jalverix.Arabic_Keyboard.ScreensTest.*;
import static com.jalverix.arabic.english.fast.keyboard.typing.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.jalverix.Arabic_Keyboard.New_Acts.*;
import com.jalverix.Arabic_Keyboard.prefs.PrefsManager;
import com.jalverix.arabic.english.fast.keyboard.typing.R;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** The rules the screens rest on: settings coupling, rating thresholds, first run, language, theme. */
@RunWith(RobolectricTestRunner.class)
public class ScreenRulesTest {

    @Before
    public void freshProcess() throws Exception {
        Settings_Act.restartRequired = false;
        java.lang.reflect.Field f = PrefsManager.class.getDeclaredField("prefs"); // its cache outlives a test here
        f.setAccessible(true);
        // Clearing the cached field on the singleton keeps a later test from seeing preferences
        // that an earlier test wrote.
        f.set(PrefsManager.getInstance(), null);
    }

    @Test
    public void autocompletionNeedsPrediction() {
        Activity s = settings();
        // Autocompletion is turned on first, so the next step can show that it goes off together
        // with prediction.
        click(s, autocompletion_layout);
        click(s, prediction_checkbox); // off, and autocompletion with it
        assertFalse(checked(s, prediction_checkbox) || checked(s, autocompletion_checkbox));
        assertFalse(prefs().getBoolean("prefPrediction", true) || prefs().getBoolean("prefAutoComplate", true));
        // Tapping autocompletion while prediction is off is refused with an error toast, and the
        // box stays unchecked.
        click(s, autocompletion_layout);
        assertToast(R.string.autocompletion_erro);
        assertFalse(checked(s, autocompletion_checkbox));
        click(s, prediction_layout);
        assertTrue(prefs().getBoolean("prefPrediction", false));
        // The inconsistent stored pair, prediction off with autocompletion on, is shown unchecked
        // when settings opens again.
        prefs().edit().putBoolean("prefPrediction", false).putBoolean("prefAutoComplate", true).commit();
        assertFalse(checked(settings(), autocompletion_checkbox));
    }

    @Test
    public void ratingUnderHalfAsksUnderThreeMailsElseStore() {
        // The rating rules are the same on the hub's menu and the settings menu.
        for (Activity a : new Activity[]{hub().get(), settings()}) {
            // Zero stars keeps the dialog open, starts nothing and asks for a rating.
            assertNull(rate(a, 0));
            assertEquals("Please Give Rating First", ShadowToast.getTextOfLatestToast());
            // 2.5 stars, under 3, starts a mail intent whose selector is a mailto: address; 3
            // stars opens the app's store page.
            assertEquals("mailto:", rate(a, 2.5f).getSelector().getDataString());
            assertEquals("market://details?id=" + app().getPackageName(), rate(a, 3).getDataString());
        }
    }

    @Test
    public void feedbackWithoutMailAppSaysSo() {
        // With activity checking on, starting an intent that no installed activity resolves fails,
        // and the screens report that by toast.
        shadowOf((Application) app()).checkActivities(true); // no e-mail app is installed
        for (Activity a : new Activity[]{hub().get(), settings()}) {
            menu(a, Feedback);
            assertEquals("No e-mail app found", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            // One star takes the mail path, so it meets the same missing app.
            assertNull(rate(a, 1));
            assertEquals("No e-mail app found", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void settingsInArabicUseTheArabicLayout() {
        // language_en true is what the Arabic radio button stores, and with it the settings
        // content root is a FrameLayout.
        prefs().edit().putBoolean(str(R.string.language_en), true).commit();
        ViewGroup content = settings().findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof FrameLayout); // activity_settings_fa
    }

    @Test
    public void splashLeftBeforeItsTimerOpensNothingAndStaysFirstRun() {
        ActivityController<Splaish_Act> c = splash();
        // Leaving the splash after 1 s, then idling past its 5 s wait, opens nothing.
        idle(1000);
        c.pause().stop();
        idle(6000);
        assertNull(next());
        // A new splash still goes to the language screen, so the abandoned one did not use up the
        // first-run state.
        splash();
        idle(5000);
        opened(Language_selecter.class);
    }

    @Test
    public void languageFromTheAppShowsTheStoredChoiceAndReturns() {
        prefs().edit().putBoolean(str(R.string.language_en), true).commit();
        // Started without the splash extra, as when opened from inside the app.
        Activity l = start(Language_selecter.class, null);
        ImageView arabic = l.findViewById(far_check);
        assertEquals(R.mipmap.tick_ic, shadowOf(arabic.getDrawable()).getCreatedFromResId());
        click(l, eng_radio);
        assertFalse(prefs().getBoolean(str(R.string.language_en), true));
        click(l, done);
        // Done finishes the screen and flags settings for a restart, but opens no further screen.
        assertTrue(l.isFinishing() && Settings_Act.restartRequired);
        assertNull(next());
    }

    @Test
    public void themeStartsOnTheThirdAndOnlyAnImageTapChangesIt() {
        RecyclerView list = themes();
        // The third theme is checked before any tap.
        assertEquals("0010", checks(list));
        // Tapping a check box directly changes nothing and stores no theme; the preference still
        // reads back its default of -1.
        list.getChildAt(0).findViewById(chekboz).performClick();
        idle(100);
        assertEquals("0010", checks(list));
        assertEquals(-1, prefs().getInt(str(R.string.theme_pref), -1));
    }

    @Test
    public void tapsWhileAnAdIsPendingAreDropped() {
        Activity m = hub().get();
        // The first tap uses performClick directly and the second follows without waiting; only
        // the theme screen is started.
        m.findViewById(theme).performClick();
        click(m, how_to_use);
        opened(ThemeActivty.class);
        assertNull(next());
    }

    /**
     * Opens the rate dialog from the menu, sets the stars, submits and runs 100 ms of the main
     * looper, then returns the started intent or null.
     */
    private static Intent rate(Activity a, float stars) {
        menu(a, rateus);
        Dialog d = ShadowDialog.getLatestDialog();
        ((RatingBar) d.findViewById(rating_bar)).setRating(stars);
        d.findViewById(submit).performClick();
        idle(100);
        // The dialog stays up exactly when the stars are under 0.5, i.e. no rating was given.
        assertEquals(stars < 0.5, d.isShowing());
        return next();
    }
}
