/*
 * Starts the app's activities under Robolectric, taps their views and asserts on the intents they
 * start, the toasts they show and the preferences they store. The static helpers at the end are
 * shared with ScreenRulesTest. click, menu and focus run the main looper for a fixed time after
 * acting, so that posted work finishes. next and opened pop the intents started since the last
 * check, and keyboard sets the system's input-method state that the hub and setup screens read
 * when they regain focus.
 */
package com.jalverix.Arabic_Keyboard;

import static com.jalverix.arabic.english.fast.keyboard.typing.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.*;
import android.view.inputmethod.*;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.jalverix.Arabic_Keyboard.New_Acts.*;
import com.jalverix.Arabic_Keyboard.prefs.PrefsManager;
import com.jalverix.arabic.english.fast.keyboard.typing.*;
import java.time.Duration;
import java.util.Collections;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** The app's screens, started and tapped as Android does. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void freshProcess() {
        Settings_Act.restartRequired = false; // statics outlive a test here
    }

    @Test
    public void splashOpensLanguageOnFirstRunThenMain() throws Exception {
        Splaish_Act s = splash().get();
        ProgressBar bar = s.findViewById(progressbar);
        // The progress bar advances asynchronously, so the test waits for its first step before
        // checking it.
        AndroidHost.waitFor(() -> bar.getProgress() > 0);
        assertTrue(bar.getProgress() > 0);
        // Back is ignored on the splash screen.
        s.onBackPressed();
        assertFalse(s.isFinishing());
        // After 5 s a first run goes to language selection, with an extra marking that it came
        // from the splash.
        idle(5000);
        assertTrue(opened(Language_selecter.class).getBooleanExtra("splash", false));
        // A second splash skips language selection and goes to the hub.
        splash();
        idle(5000);
        opened(MainActivity_New.class);
    }

    @Test
    public void arabicGoesOnToMainInArabicRightToLeft() {
        Activity l = start(Language_selecter.class, new Intent(app(), Language_selecter.class).putExtra("splash", true));
        // Back before a language is chosen is refused with a toast.
        l.onBackPressed();
        assertEquals("Please select an option to proceed", ShadowToast.getTextOfLatestToast());
        click(l, far_radio);
        click(l, done);
        // The Arabic choice is stored as language_en true.
        assertTrue(prefs().getBoolean(str(R.string.language_en), false));
        Activity first = start(MainActivity_New.class, opened(MainActivity_New.class));
        assertTrue(first.isFinishing()); // the language changed: it restarts itself
        // The restarted hub shows Arabic text and lays out its window right to left.
        Activity m = start(MainActivity_New.class, opened(MainActivity_New.class));
        assertEquals("تفعيل لوحة المفاتيح", ((TextView) ((ViewGroup) m.findViewById(enable_key)).getChildAt(0)).getText());
        assertEquals(View.LAYOUT_DIRECTION_RTL, m.getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    public void hubTicksAndStepsFollowTheKeyboard() {
        ActivityController<MainActivity_New> c = hub();
        Activity m = c.get();
        // With no keyboard enabled, neither tick shows, and tapping select first asks the user to
        // enable the keyboard.
        assertFalse(shown(m, enable_tick));
        click(m, select_key);
        assertToast(R.string.enable_mesage_farst);
        click(m, enable_key);
        // Enable opens the system's input-method settings.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, next().getAction());
        // Coming back with the keyboard enabled but not yet the default shows the enable tick
        // only.
        keyboard(true, false);
        back(c);
        assertTrue(shown(m, enable_tick) && !shown(m, select_tick));
        click(m, enable_key);
        // Tapping enable again only says the keyboard is already enabled.
        assertToast(R.string.enable_mesage);
        int toasts = ShadowToast.shownToastCount();
        click(m, select_key); // the system's picker: no toast, no screen
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(next());
        // Once the keyboard is the default, the select tick shows and select reports that it is
        // set.
        keyboard(true, true);
        back(c);
        assertTrue(shown(m, select_tick));
        click(m, select_key);
        assertToast(R.string.set_mesage);
    }

    @Test
    public void hubOpensTheScreens() {
        ActivityController<MainActivity_New> c = hub();
        Activity m = c.get();
        click(m, test_key);
        // The test key is refused until the keyboard is set up.
        assertToast(R.string.enable_error);
        assertNull(next());
        click(m, theme);
        opened(ThemeActivty.class);
        click(m, settings);
        // The settings screen is told, by an extra, that the hub opened it.
        assertTrue(opened(Settings_Act.class).hasExtra(str(R.string.mainAct)));
        click(m, how_to_use);
        opened(Help_uz.class);
        // With the keyboard enabled and the default, the test key opens the typing screen.
        keyboard(true, true);
        back(c);
        click(m, test_key);
        opened(TypingActivity.class);
        // More apps opens the store's publisher search for the account name.
        click(m, more_apps_layout);
        assertEquals("market://search?q=pub:" + str(R.string.account_name), next().getDataString());
    }

    @Test
    public void hubMenuDoesEachItem() {
        Activity m = hub().get();
        // The hub's menu adds a language item to the items it shares with settings.
        menu(m, change_lamg);
        opened(Language_selecter.class);
        menuCommon(m);
    }

    @Test
    public void backOnHubAsksToLeave() {
        hub().get().onBackPressed();
        // Back starts the exit screen instead of leaving.
        Intent ask = opened(Exit_Act.class);
        Activity stay = start(Exit_Act.class, ask);
        // No closes the exit screen and starts nothing.
        click(stay, exit_no);
        assertTrue(stay.isFinishing());
        assertNull(next());
        // Yes starts the hub with FLAG_ACTIVITY_CLEAR_TOP, and that hub finishes at once, leaving
        // the app.
        click(start(Exit_Act.class, ask), exit_yes);
        Intent exit = opened(MainActivity_New.class);
        assertTrue((exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(start(MainActivity_New.class, exit).isFinishing());
    }

    @Test
    public void setupWalksEnableSelectProceed() {
        ActivityController<Enable_Keyboard> c = Robolectric.buildActivity(Enable_Keyboard.class).setup();
        Activity e = c.get();
        // The setup screen starts on its enable step.
        assertTrue(shown(e, enable_layout_main));
        click(e, enable_layout);
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, next().getAction());
        keyboard(true, false);
        back(c);
        // Once the keyboard is enabled, the setting step replaces the enable step.
        assertTrue(shown(e, setting_layout_main) && !shown(e, enable_layout_main));
        // Before the keyboard is the default, neither the picker button nor the set button starts
        // a screen.
        click(e, button); // the picker
        click(e, button_set);
        assertNull(next());
        keyboard(true, true);
        // Only a focus change is needed here for the screen to see the new default.
        focus(c);
        assertTrue(shown(e, set_layout_main));
        click(e, button_set);
        // The proceed button on the set step opens the hub.
        opened(MainActivity_New.class);
    }

    @Test
    public void settingsStoresSwitchesReadsThemBackAndMenu() {
        Activity s = settings();
        // A row and its check box for each switch, matched by index with its preference key and
        // its default: vibrate off, sound on, key preview on, autocompletion off.
        int[][] rowBox = {{vibrate_layout, vibrate_checkbox}, {sound_layout, sound_checkbox},
                {key_preview_layout, key_preview_checkbox}, {autocompletion_layout, autocompletion_checkbox}};
        String[] keys = {"prefVibrate", "prefSound", "prefKeyPreview", "prefAutoComplate"};
        boolean[] was = {false, true, true, false};
        for (int i = 0; i < 4; i++) {
            assertEquals(was[i], checked(s, rowBox[i][1]));
            // Tapping the row, not the box, toggles the switch and stores the new value at once.
            click(s, rowBox[i][0]);
            assertEquals(!was[i], prefs().getBoolean(keys[i], was[i]));
        }
        // A newly opened settings screen shows the stored values.
        s = settings();
        for (int i = 0; i < 4; i++) {
            assertEquals(!was[i], checked(s, rowBox[i][1]));
        }
        menuCommon(s);
        click(s, language);
        opened(Language_selecter.class);
    }

    @Test
    public void themeTapStoresItAndChecksOnlyIt() throws Exception {
        RecyclerView list = themes();
        // There are 14 themes, and the first preview image loads asynchronously.
        assertEquals(14, list.getAdapter().getItemCount());
        ImageView preview = list.getChildAt(0).findViewById(iv_image);
        AndroidHost.waitFor(() -> preview.getDrawable() != null);
        assertNotNull(preview.getDrawable());
        // Tapping the fourth image (index 3) stores its index, its picture resource and a selected
        // flag, and moves the check to it.
        list.getChildAt(3).findViewById(iv_image).performClick();
        idle(100);
        assertEquals("Theme Selected  ", ShadowToast.getTextOfLatestToast());
        String key = str(R.string.theme_pref);
        assertEquals(3, prefs().getInt(key, -1));
        assertEquals(R.mipmap.theme4, prefs().getInt("picturePath", -1));
        // PrefsManager reads the same values that the default preferences hold.
        assertEquals(3, PrefsManager.getInstance().getInt(key, -1, app()));
        assertTrue(PrefsManager.getInstance().getBoolean(str(R.string.theme_selected_pref), false, app()));
        assertEquals("0001", checks(list));
        // A newly opened theme screen shows the same check.
        assertEquals("0001", checks(themes()));
    }

    @Test
    public void helpExplainsAndTypingHoldsAField() {
        ViewGroup help = start(Help_uz.class, null).findViewById(android.R.id.content);
        // The help screen's first text names the three steps.
        String text = ((TextView) ((ViewGroup) help.getChildAt(0)).getChildAt(0)).getText().toString();
        assertTrue(text.contains("Enable") && text.contains("Select") && text.contains("Use"));
        // The typing screen holds a text editor for trying the keyboard.
        assertTrue(start(TypingActivity.class, null).findViewById(typing_field).onCheckIsTextEditor());
    }

    // Android's part, also used by ScreenRulesTest

    static Context app() { return RuntimeEnvironment.getApplication(); }
    static String str(int id) { return app().getString(id); }
    static SharedPreferences prefs() { return PreferenceManager.getDefaultSharedPreferences(app()); }
    /**
     * Advances the main looper's clock by ms, running the tasks that fall due within it.
     */
    static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }
    /** The next screen any screen started. */
    static Intent next() { return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); }
    static boolean shown(Activity a, int id) { return a.findViewById(id).getVisibility() == View.VISIBLE; }
    static boolean checked(Activity a, int id) { return ((CompoundButton) a.findViewById(id)).isChecked(); }
    static void assertToast(int id) { assertEquals(str(id), ShadowToast.getTextOfLatestToast()); }
    /**
     * Builds the activity with the given intent, or with none when it is null, and runs it up to
     * resumed.
     */
    static Activity start(Class<? extends Activity> c, Intent i) { return Robolectric.buildActivity(c, i).setup().get(); }

    /**
     * Pops the next started intent and checks its target class; if nothing was started, it fails
     * on the null intent.
     */
    static Intent opened(Class<?> screen) {
        Intent i = next();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // 100 ms lets short delayed work posted by the tap run before the test checks.
        idle(100);
    }

    static ActivityController<Splaish_Act> splash() {
        // Launched with a MAIN and LAUNCHER intent, as from the home screen.
        return Robolectric.buildActivity(Splaish_Act.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setClass(app(), Splaish_Act.class)).setup();
    }

    static ActivityController<MainActivity_New> hub() {
        ActivityController<MainActivity_New> c = Robolectric.buildActivity(MainActivity_New.class).setup();
        // Gives the hub's window focus and 600 ms of looper time before any test taps.
        focus(c);
        return c;
    }

    static Activity settings() {
        // The mainAct extra is false here, while the hub's own intent to settings carries it.
        return start(Settings_Act.class, new Intent(app(), Settings_Act.class).putExtra(str(R.string.mainAct), false));
    }

    static RecyclerView themes() {
        AndroidHost.providers();
        RecyclerView list = start(ThemeActivty.class, null).findViewById(recycler_view1);
        idle(100);
        return list;
    }

    /** The check boxes of the first four themes, 1 for checked. */
    static String checks(RecyclerView list) {
        // E.g. only the third box checked gives 0010; fewer than four laid-out rows fails on a
        // null child.
        String boxes = "";
        for (int i = 0; i < 4; i++) {
            boxes += ((CheckBox) list.getChildAt(i).findViewById(chekboz)).isChecked() ? 1 : 0;
        }
        return boxes;
    }

    /** The system's state: this keyboard in its enabled list, and the default input method. */
    static void keyboard(boolean enabled, boolean isDefault) {
        // Describes this app's keyboard service as an input method.
        InputMethodInfo ours = new InputMethodInfo(app().getPackageName(), ArabicKeyboardService.class.getName(), "k", null);
        shadowOf((InputMethodManager) app().getSystemService(Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(enabled ? Collections.singletonList(ours) : Collections.emptyList());
        // The default input method is stored as this service's short component name, or as another
        // component when it is not the default.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                isDefault ? ours.getComponent().flattenToShortString() : "com.android.other/.Ime");
    }

    /** Back from a system screen: resumed, then focused. */
    static void back(ActivityController<?> c) {
        c.pause().resume();
        focus(c);
    }

    static void focus(ActivityController<?> c) {
        // Window focus, then 600 ms of main looper work, before the test checks.
        c.windowFocusChanged(true);
        idle(600);
    }

    /** Taps the screen's menu button, then the item in the popup. */
    static void menu(Activity a, int item) {
        // The menu is a popup window whose content is a ListView of MenuItems.
        a.findViewById(menuid).performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            // Clicks the row whose item id matches; with no match nothing is clicked, and the
            // caller's next check fails.
            if (((MenuItem) list.getAdapter().getItem(p)).getItemId() == item) {
                list.performItemClick(null, p, p);
            }
        }
        idle(100);
    }

    /** The items the hub's and the settings' menus share. */
    static void menuCommon(Activity a) {
        menu(a, Feedback);
        // Feedback mails the account address through a mailto selector.
        Intent mail = next();
        assertEquals("mailto:", mail.getSelector().getDataString());
        assertEquals(str(R.string.account_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        menu(a, instruction);
        opened(Help_uz.class);
        menu(a, shareapp);
        // Share starts a chooser; the text of the wrapped intent holds the store link for this
        // application id, followed by a newline.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + BuildConfig.APPLICATION_ID + "\n"));
        menu(a, moreapp1);
        assertEquals("market://search?q=pub:" + str(R.string.account_name), next().getDataString());
        menu(a, privacy);
        // Privacy shows an AndroidX alert dialog rather than starting a screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
    }
}
