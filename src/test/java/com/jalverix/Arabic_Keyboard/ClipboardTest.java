/*
 * Tests the clipboard history end to end. Each test first records ArabicKeyboardService as the
 * default input method and opens a multi-line field. It then copies text through the system
 * ClipboardManager and advances the looper so the service can store it. Finally it checks both the
 * panel's views and what ClipboardDbHelper holds.
 */
package com.jalverix.Arabic_Keyboard;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalverix.Arabic_Keyboard.clipboard.ClipItem;
import com.jalverix.Arabic_Keyboard.clipboard.ClipboardDbHelper;
import com.jalverix.arabic.english.fast.keyboard.typing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The clipboard history, from a copy to the panel of the keyboard and its clearing. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private AndroidHost host;
    private View view;

    @Before
    public void bind() throws Exception {
        // Android names the chosen keyboard here; the service reads it on each copy.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                new ComponentName(app, ArabicKeyboardService.class).flattenToString());
        host = AndroidHost.open(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, 0);
        view = host.service.inputView;
        // The input view has no window, so this lays it out at 1080 by 1400 pixels; otherwise
        // ListView would create no child rows to click.
        AndroidHost.layout(view, 1080, 1400);
    }

    @Test
    public void copyStoresTextOnce() {
        // The second identical copy must not add a row. Sorting afterwards keeps the check
        // independent of the order getAllItems returns.
        copy("hello");
        copy("hello");
        copy("world");
        List<String> notes = stored();
        Collections.sort(notes);
        assertEquals(Arrays.asList("hello", "world"), notes);
    }

    @Test
    public void panelShowsTypesDeletesAndReturns() throws Exception {
        click(view, R.id.btn_clip);
        assertEquals(View.VISIBLE, view.findViewById(R.id.clipboaerd_layout).getVisibility());
        // With no history yet, the panel shows its empty-state view.
        assertEquals(View.VISIBLE, view.findViewById(R.id.no_file_found).getVisibility());
        click(view, R.id.down);
        assertEquals(View.GONE, view.findViewById(R.id.clipboaerd_layout).getVisibility());
        assertEquals(View.VISIBLE, host.service.keyboardView.getVisibility());

        copy("one");
        Thread.sleep(1100); // the history orders by a timestamp of whole seconds
        copy("two");
        click(view, R.id.btn_clip);
        // Laid out again because reopening the panel changed which views are visible, and the list
        // needs rows.
        AndroidHost.layout(view, 1080, 1400);
        assertEquals(View.GONE, view.findViewById(R.id.no_file_found).getVisibility());
        ListView list = view.findViewById(R.id.clipbord_grid);
        // Newest first: two was copied over a second after one, so its whole-second timestamp
        // sorts above one's.
        assertEquals(Arrays.asList("two", "one"), shown(list));

        list.performItemClick(list.getChildAt(0), 0, 0);
        host.sync();
        for (int id : new int[]{R.id.comma, R.id.dot, R.id.space, R.id.back}) {
            click(view, id);
            host.sync();
        }
        // The expected text is the pasted note followed by what comma, dot, space and back type,
        // in that order.
        assertEquals("two ,. \n", host.text());

        // Deletes the row for one, now at index 1, through that row's own delete button.
        list.getChildAt(1).findViewById(R.id.delete).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Collections.singletonList("two"), shown(list));
        // The row must be gone from both the shown list and the stored table.
        assertEquals(Collections.singletonList("two"), stored());

        click(view, R.id.eng);
        assertEquals(View.GONE, view.findViewById(R.id.clipboaerd_layout).getVisibility());
        assertEquals(View.VISIBLE, host.service.keyboardView.getVisibility());
    }

    @Test
    public void clearingAsksFirst() {
        copy("one");
        click(view, R.id.btn_clip);
        click(view, R.id.images);
        // Robolectric records every popup shown; the latest one is the clear-history confirmation.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView(), R.id.popup_no);
        assertFalse(popup.isShowing());
        assertEquals(Collections.singletonList("one"), stored());

        click(view, R.id.images);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView(), R.id.popup_yes);
        assertFalse(popup.isShowing());
        assertEquals(Collections.emptyList(), stored());
        assertEquals(View.VISIBLE, view.findViewById(R.id.no_file_found).getVisibility());
        // After clearing, the clear button itself is hidden and the empty-state view is shown.
        assertEquals(View.GONE, view.findViewById(R.id.images).getVisibility());

        copy("two");
        click(view, R.id.images);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Restarting input on the field, as when it regains focus, must dismiss an open
        // confirmation.
        host.start();
        assertFalse(popup.isShowing());
    }

    @Test
    public void historyRules() throws Exception {
        ClipboardDbHelper db = new ClipboardDbHelper(app);
        db.insertNote("a");
        // a gets an earlier second than b and c, which may share one, so only a's place is
        // certain: last.
        Thread.sleep(1100);
        db.insertNote("b");
        db.insertNote("c");
        assertEquals(3, db.getCount());
        List<ClipItem> items = db.getAllItems();
        assertEquals("a", items.get(2).getText());
        db.deleteItem(items.get(2));
        List<String> notes = stored();
        Collections.sort(notes);
        assertEquals(Arrays.asList("b", "c"), notes);
        db.deleteAll();
        assertEquals(0, db.getCount());
    }

    /** Copies text anywhere, then lets the service's 2 s pause after a copy run out. */
    private void copy(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
        // Three seconds of looper time outlasts the 2 s pause, so the copy is stored before the
        // next step.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private List<String> stored() {
        List<String> notes = new ArrayList<>();
        for (ClipItem item : new ClipboardDbHelper(app).getAllItems()) notes.add(item.getText());
        return notes;
    }

    private static List<String> shown(ListView list) {
        List<String> notes = new ArrayList<>();
        // Reads notes from the adapter, not from child views, so rows that are off screen still
        // count.
        for (int i = 0; i < list.getAdapter().getCount(); i++) notes.add(((ClipItem) list.getItemAtPosition(i)).getText());
        return notes;
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        AndroidHost.idle();
    }
}
