/*
 * Drives the keyboard service under Robolectric the way Android would. The constructor binds a
 * fresh ArabicKeyboardService to an EditText and creates its input view. key and type pass codes
 * to onKey. After every key, sync compares the field's selection and composing span with the
 * values it last reported, and calls onUpdateSelection only when they changed. Static helpers run
 * the main looper, wait for background work, and lay out or capture views that no window sizes.
 */
package com.jalverix.Arabic_Keyboard;

import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.text.Editable;
import android.text.Selection;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import com.jalverix.Arabic_Keyboard.New_Acts.TypingActivity;
import com.jalverix.arabic.english.fast.keyboard.typing.BuildConfig;
import com.jalverix.arabic.english.fast.keyboard.typing.R;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;

/**
 * Plays Android's part for the start and the tests: the providers the manifest declares, binding the
 * input method to a text field, and telling it of each selection change, as the system does.
 */
public final class AndroidHost {
    public final ArabicKeyboardService service;
    public final EditText field;
    public final EditorInfo info = new EditorInfo();
    /**
     * Last reported selection and composing span. The span starts at -1, meaning no composing
     * text, and the selection at 0.
     */
    private int selStart, selEnd, candStart = -1, candEnd = -1;

    public static void providers() {
        // Registers Picasso's provider under an authority built from the application id, so
        // Picasso can initialise before any view loads an image.
        Robolectric.setupContentProvider(PicassoProvider.class, BuildConfig.APPLICATION_ID + ".com.squareup.picasso");
    }

    /** Binds a new keyboard service to the field and creates its input view, once, as Android does. */
    public AndroidHost(EditText field) {
        this.field = field;
        info.packageName = field.getContext().getPackageName();
        service = Robolectric.setupService(ArabicKeyboardService.class);
        startInput();
        // The input view is created only here; start reuses it later, as Android keeps an input
        // view when input restarts.
        service.setInputView(service.onCreateInputView());
        service.onStartInputView(info, false);
        sync();
    }

    /**
     * The typing screen's field, its window focused, with the keyboard bound to it and its window shown
     * (the system gives the keyboard's window its token).
     */
    public static AndroidHost open(int inputType, int imeOptions) throws Exception {
        providers();
        EditText field = Robolectric.buildActivity(TypingActivity.class).setup().windowFocusChanged(true).get()
                .findViewById(R.id.typing_field);
        if (inputType != 0) field.setInputType(inputType);
        field.setImeOptions(imeOptions);
        AndroidHost host = new AndroidHost(field);
        // setToken is not public, so reflection gives the keyboard's window a binder token;
        // without one, showWindow could not display it.
        Method token = host.service.getWindow().getClass().getDeclaredMethod("setToken", IBinder.class);
        token.setAccessible(true);
        token.invoke(host.service.getWindow(), new Binder());
        host.service.showWindow(true);
        host.sync();
        return host;
    }

    private void startInput() {
        ((InputMethod) service.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
    }

    /** Input starts again on the field, as when it gains focus again: Android keeps the input view. */
    public void start() {
        startInput();
        service.onStartInputView(info, false);
        sync();
    }

    /** Sends a key as KeyboardView does, then reports the selection change. */
    public AndroidHost key(int... codes) {
        for (int code : codes) {
            // null takes the place of the key codes KeyboardView would pass. Syncing after each
            // code lets the service see every cursor move.
            service.onKey(code, null);
            sync();
        }
        return this;
    }

    public AndroidHost type(String text) {
        for (int i = 0; i < text.length(); i++) {
            key(text.charAt(i));
        }
        return this;
    }

    public String text() {
        return field.getText().toString();
    }

    /** Calls onUpdateSelection when the field's selection or composing span moved. */
    public void sync() {
        idle();
        Editable e = field.getText();
        int s = Selection.getSelectionStart(e), t = Selection.getSelectionEnd(e);
        int cs = BaseInputConnection.getComposingSpanStart(e), ce = BaseInputConnection.getComposingSpanEnd(e);
        if (s != selStart || t != selEnd || cs != candStart || ce != candEnd) {
            // Arguments are the old selection, the new selection, then the composing span.
            // Example: one character typed into an empty field reports old 0,0 and new 1,1.
            service.onUpdateSelection(selStart, selEnd, s, t, cs, ce);
            selStart = s;
            selEnd = t;
            candStart = cs;
            candEnd = ce;
            idle();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits on the main looper until a background thread (Volley, Picasso) has delivered. */
    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Runs at most 100 rounds of 100 ms real sleep plus 100 ms of looper time. It gives up
        // after about ten seconds without failing, so callers must assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Sizes a view that no window lays out, as its window would: the given width, at most the height. */
    public static void layout(View view, int width, int height) {
        // EXACTLY fixes the width, while AT_MOST lets the content be shorter than the height;
        // layout then uses the measured size.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** Draws the view, sized to the screen if no window laid it out, into target/screens/NAME.png. */
    public static File screenshot(View view, String name) throws IOException {
        // A width of zero means nothing laid the view out, so it is sized to the display first;
        // createBitmap would reject a zero size.
        if (view.getWidth() == 0) {
            DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
            layout(view, screen.widthPixels, screen.heightPixels);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens if needed; the path is relative to the test run's working
        // directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
