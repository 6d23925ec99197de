/*
 * Draws small secondary characters on the keys of a soft keyboard and lets a long press type most
 * of them. onDraw first lets the base KeyboardView paint the keys. It then reads a theme index
 * from the default shared preferences to choose a gray hint colour. Finally it walks the current
 * keyboard's keys and paints a hint near the top of each key whose label matches one of its
 * branches. onLongPress compares the pressed key's label against most of those same labels and
 * sends the hint's code to the registered action listener; any key it does not match falls through
 * to the base class. getKeyboard narrows the base keyboard to ActionKeyboard, and onDraw relies on
 * that cast.
 */
package com.jalverix.Arabic_Keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import com.jalverix.arabic.english.fast.keyboard.typing.R;

import java.util.List;

/**
 * A KeyboardView subclass that adds hint drawing and long-press shortcuts; key layout, touch
 * tracking and popups stay with the base class.
 */
public class LatinKeyboardView_uz extends KeyboardView {

    /**
     * Reassigned on every onDraw call and only read inside that call, so nothing carries over
     * between draws.
     */
    private SharedPreferences preferences;

    /**
     * The two-argument constructor is the one used when the view is inflated from an XML layout;
     * it adds no state of its own.
     */
    public LatinKeyboardView_uz(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }



    /**
     * Both Paint objects are created on every draw; the annotation silences the lint warning about
     * allocating during drawing.
     */
    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas){
        // Must run first: the base class paints the key backgrounds and labels, so hints drawn
        // earlier would be covered.
        super.onDraw(canvas);

        // Used for the hints on the non-Latin keys. Right alignment means the x passed to drawText
        // is where the glyph ends, not where it starts.
        Paint assistantText_large = new Paint();
        assistantText_large.setTextAlign(Paint.Align.RIGHT);
        assistantText_large.setTextSize(getResources().getDimensionPixelSize(R.dimen.assistantKey_text_size_large));

        Paint assistantText = new Paint();
        assistantText.setTextAlign(Paint.Align.RIGHT);
        assistantText.setTextSize(getResources().getDimensionPixelSize(R.dimen.assistantKey_text_size));


        // The theme is read again on every draw, so a theme change shows on the next redraw
        // without any listener.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // If the preference is missing, the default of 0 applies, which falls in the GRAY group
        // below.
        int currentTheme = preferences.getInt(getResources().getString(R.string.theme_pref), 0);
        // The ten listed theme indices get GRAY hints and every other index gets LTGRAY; adding a
        // theme means deciding which group it joins here.
        if (currentTheme==0 || currentTheme==2 || currentTheme==4 || currentTheme==3 || currentTheme==8 || currentTheme==6 ||
                currentTheme==9 || currentTheme==10 || currentTheme==11 || currentTheme==12){
            assistantText.setColor(Color.GRAY);
            assistantText_large.setColor(Color.GRAY);
        }else {
            assistantText.setColor(Color.LTGRAY);
            assistantText_large.setColor(Color.LTGRAY);
        }

        // Throws ClassCastException through getKeyboard below if the view was given a keyboard
        // that is not an ActionKeyboard.
        ActionKeyboard keyboard = getKeyboard();
        List<Key> keys = keyboard.getKeys();
        // These three sizes are added to key.y to give the text baseline, not a font size.
        // textSize serves the small hints; textSize2 and textSize3 serve the large ones.
        int textSize = getResources().getDimensionPixelSize(R.dimen.dp18);
        int textSize2 = getResources().getDimensionPixelSize(R.dimen.dp26);
        int textSize3 = getResources().getDimensionPixelSize(R.dimen.dp20);
        // Each key gets at most one hint because the branches form a single else-if chain, checked
        // in order.
        for (Key key : keys) {
            // Keys drawn only with an icon have no label and get no hint; skipping them also keeps
            // the equals calls below from failing on null.
            if (key.label == null) {
                continue;
            }
            // The x position is key.x + width/2 - 15 using integer division. For example, with
            // key.x = 100 and width = 81, this gives 100 + 40 - 15 = 125, so a right-aligned hint
            // ends 15 px left of the key's centre.
            if (key.label.equals("q") ) {
                canvas.drawText("1", key.x + (key.width / 2) - 15, key.y + textSize, assistantText);
            }else if (key.label.equals("w") ) {
                canvas.drawText("2", key.x + (key.width / 2) - 15, key.y + textSize, assistantText);
            }else if (key.label.equals("e") ) {
                canvas.drawText("3", key.x + (key.width / 2) - 15, key.y + textSize, assistantText);
            }else if (key.label.equals("r") ) {
                canvas.drawText("4", key.x + (key.width / 2) - 15, key.y + textSize, assistantText);
            }else if (key.label.equals("t") ) {
                canvas.drawText("5", key.x + (key.width / 2) - 15, key.y + textSize, assistantText);
            }else if (key.label.equals("y") ) {
                canvas.drawText("6", key.x + (key.width / 2) - 15, key.y + textSize, assistantText);
            }else if (key.label.equals("u") ) {
                canvas.drawText("7", key.x + (key.width / 2) - 15, key.y + textSize, assistantText);
            }else if (key.label.equals("i") ) {
                canvas.drawText("8", key.x + (key.width / 2) - 15, key.y + textSize, assistantText);
            }else if (key.label.equals("o") ) {
                canvas.drawText("9", key.x + (key.width / 2) - 15, key.y + textSize, assistantText);
            }else if (key.label.equals("p") ) {
                canvas.drawText("0", key.x + (key.width / 2) - 15, key.y + textSize, assistantText);
            }else if (key.label.equals("a") ) {
                canvas.drawText("@", key.x + (key.width / 2) - 15, key.y + textSize, assistantText);
            }else if (key.label.equals("s") ) {
                canvas.drawText("#", key.x + (key.width / 2) - 15, key.y + textSize, assistantText);
            }else if (key.label.equals("d") ) {
                canvas.drawText("&", key.x + (key.width / 2) - 15, key.y + textSize, assistantText);
            }else if (key.label.equals("f") ) {
                canvas.drawText("*", key.x + (key.width / 2) - 15, key.y + textSize, assistantText);
            }else if (key.label.equals("g") ) {
                canvas.drawText("-", key.x + (key.width / 2) - 15, key.y + textSize, assistantText);
            }else if (key.label.equals("h") ) {
                canvas.drawText("+", key.x + (key.width / 2) - 15, key.y + textSize, assistantText);
            }else if (key.label.equals("j") ) {
                canvas.drawText("=", key.x + (key.width / 2) - 15, key.y + textSize, assistantText);
            }else if (key.label.equals("k") ) {
                canvas.drawText("(", key.x + (key.width / 2) - 15, key.y + textSize, assistantText);
            }else if (key.label.equals("l") ) {
                canvas.drawText(")", key.x + (key.width / 2) - 15, key.y + textSize, assistantText);
            }else if (key.label.equals("z") ) {
                canvas.drawText("_", key.x + (key.width / 2) - 15, key.y + textSize, assistantText);
            }else if (key.label.equals("x") ) {
                canvas.drawText("$", key.x + (key.width / 2) - 15, key.y + textSize, assistantText);
            }else if (key.label.equals("c") ) {
                canvas.drawText("\"", key.x + (key.width / 2) - 15, key.y + textSize, assistantText);
            }else if (key.label.equals("v") ) {
                canvas.drawText("'", key.x + (key.width / 2) - 15, key.y + textSize, assistantText);
            }else if (key.label.equals("b") ) {
                canvas.drawText(":", key.x + (key.width / 2) - 15, key.y + textSize, assistantText);
            }else if (key.label.equals("n") ) {
                canvas.drawText(";", key.x + (key.width / 2) - 15, key.y + textSize, assistantText);
            }else if (key.label.equals("m") ) {
                canvas.drawText("/", key.x + (key.width / 2) - 15, key.y + textSize, assistantText);
            }else if (key.label.equals("\u06cc") ) {
                canvas.drawText("\u0678", key.x + (key.width / 2) - 9, key.y + textSize, assistantText);
            }else if (key.label.equals("\u060c") ) {
                canvas.drawText("\u061f", key.x + (key.width / 2) - 15, key.y + textSize, assistantText);
            }else if (key.label.equals("\u06d4") ) {
                // The hint drawn here has no matching branch in onLongPress, so a long press on
                // this key goes to the base class.
                canvas.drawText("\u0651", key.x + (key.width / 2) - 20, key.y + textSize2, assistantText_large);
            }else if (key.label.equals("\u0636") ) {
                canvas.drawText("\u064e", key.x + (key.width / 2) - 20, key.y + textSize2, assistantText_large);
            }else if (key.label.equals("\u0635") ) {
                canvas.drawText("\u064b", key.x + (key.width / 2) - 20, key.y + textSize2, assistantText_large);
            }else if (key.label.equals("\u0634") ) {
                canvas.drawText("\u0650", key.x + (key.width / 2) - 20, key.y + textSize2, assistantText_large);
            }else if (key.label.equals("\u0633") ) {
                canvas.drawText("\u064d", key.x + (key.width / 2) - 20, key.y + textSize2, assistantText_large);
            }else if (key.label.equals("\u062b") ) {
                canvas.drawText("\u064f", key.x + (key.width / 2) - 20, key.y + textSize2, assistantText_large);
            }else if (key.label.equals("\u0642") ) {
                canvas.drawText("\u064c", key.x + (key.width / 2) - 20, key.y + textSize2, assistantText_large);
            }else if (key.label.equals("\u064a") ) {
                canvas.drawText("\u0651", key.x + (key.width / 2) - 20, key.y + textSize2, assistantText_large);
            }else if (key.label.equals("\u0621") ) {
                canvas.drawText("\u0652", key.x + (key.width / 2) - 18, key.y + textSize2, assistantText_large);
            }else if (key.label.equals("\u0630") ) {
                canvas.drawText("\u0653", key.x + (key.width / 2) - 18, key.y + textSize2, assistantText_large);
            }else if (key.label.equals("\u062a") ) {
                canvas.drawText("\u0640", key.x + (key.width / 2) - 15, key.y + textSize3, assistantText_large);
            }else if (key.label.equals("\u0628") ) {
                canvas.drawText("\u0670", key.x + (key.width / 2) - 15, key.y + textSize2, assistantText_large);
            }else if (key.label.equals("\u0676") ) {
                canvas.drawText("\u0654", key.x + (key.width / 2) - 15, key.y + textSize2, assistantText_large);
            }else if (key.label.equals("\u0631") ) {
                canvas.drawText("\u0655", key.x + (key.width / 2) - 15, key.y + textSize3, assistantText_large);
            }else if (key.label.toString().equals("\u0d69") ) {
                // This hint is offset +10, so it ends right of the key centre rather than left of
                // it. It also has no long-press branch.
                canvas.drawText("\u0d4e", key.x + (key.width / 2) + 10, key.y + textSize, assistantText);
            }
        }
    }

    /**
     * Returning true tells KeyboardView the long press was consumed, so no popup keyboard is
     * opened for that key.
     */
    @Override
    protected boolean onLongPress(Key popupKey) {
        // A key with no label skips every branch, even one whose code is the cancel code, and goes
        // straight to the base class.
        if(popupKey.label != null) {
            // Only the first code of the key is checked; Keyboard.KEYCODE_CANCEL is the
            // framework's cancel key code.
            if (popupKey.codes[0] == Keyboard.KEYCODE_CANCEL) {
                // Long press on the cancel key opens the options
                getOnKeyboardActionListener().onKey(-100, null);
                return true;
            }else if (popupKey.label.equals("\u06cc")){
                getOnKeyboardActionListener().onKey(0x0678, null);
                return true;
            }else if (popupKey.label.equals("\u0636")){
                getOnKeyboardActionListener().onKey(0x064e, null);
                return true;
            }else if (popupKey.label.equals("\u0635")){
                getOnKeyboardActionListener().onKey(0x064b, null);
                return true;
            }else if (popupKey.label.equals("\u062b")){
                getOnKeyboardActionListener().onKey(0x064f, null);
                return true;
            }else if (popupKey.label.equals("\u0642")){
                getOnKeyboardActionListener().onKey(0x064c, null);
                return true;
            }else if (popupKey.label.equals("\u0634")){
                getOnKeyboardActionListener().onKey(0x0650, null);
                return true;
            }else if (popupKey.label.equals("\u0633")){
                getOnKeyboardActionListener().onKey(0x064d, null);
                return true;
            }else if (popupKey.label.equals("\u064a")){
                getOnKeyboardActionListener().onKey(0x0651, null);
                return true;
            }else if (popupKey.label.equals("\u0628")){
                getOnKeyboardActionListener().onKey(0x0670, null);
                return true;
            }else if (popupKey.label.equals("\u062a")){
                getOnKeyboardActionListener().onKey(0x0640, null);
                return true;
            }else if (popupKey.label.equals("\u0630")){
                getOnKeyboardActionListener().onKey(0x0653, null);
                return true;
            }else if (popupKey.label.equals("\u0621")){
                getOnKeyboardActionListener().onKey(0x0652, null);
                return true;
            }else if (popupKey.label.equals("\u0676")){
                getOnKeyboardActionListener().onKey(0x0654, null);
                return true;
            }else if (popupKey.label.equals("\u0631")){
                getOnKeyboardActionListener().onKey(0x0655, null);
                return true;
            }
            else if (popupKey.label.equals("q")){
                getOnKeyboardActionListener().onKey('1', null);
                return true;
            }
            else if (popupKey.label.equals("w")){
                getOnKeyboardActionListener().onKey('2', null);
                return true;
            }
            else if (popupKey.label.equals("e")){
                getOnKeyboardActionListener().onKey('3', null);
                return true;
            }
            else if (popupKey.label.equals("r")){
                getOnKeyboardActionListener().onKey('4', null);
                return true;
            }
            else if (popupKey.label.equals("t")){
                getOnKeyboardActionListener().onKey('5', null);
                return true;
            }
            else if (popupKey.label.equals("y")){
                getOnKeyboardActionListener().onKey('6', null);
                return true;
            }
            else if (popupKey.label.equals("u")){
                getOnKeyboardActionListener().onKey('7', null);
                return true;
            }
            else if (popupKey.label.equals("i")){
                getOnKeyboardActionListener().onKey('8', null);
                return true;
            }
            else if (popupKey.label.equals("o")){
                getOnKeyboardActionListener().onKey('9', null);
                return true;
            }
            else if (popupKey.label.equals("p")){
                getOnKeyboardActionListener().onKey('0', null);
                return true;
            }
            else if (popupKey.label.equals("a")){
                getOnKeyboardActionListener().onKey('@', null);
                return true;
            }
            else if (popupKey.label.equals("s")){
                getOnKeyboardActionListener().onKey('#', null);
                return true;
            }
            else if (popupKey.label.equals("d")){
                getOnKeyboardActionListener().onKey('&', null);
                return true;
            }
            else if (popupKey.label.equals("f")){
                getOnKeyboardActionListener().onKey('*', null);
                return true;
            }
            else if (popupKey.label.equals("g")){
                getOnKeyboardActionListener().onKey('-', null);
                return true;
            }
            else if (popupKey.label.equals("h")){
                getOnKeyboardActionListener().onKey('+', null);
                return true;
            }
            else if (popupKey.label.equals("j")){
                getOnKeyboardActionListener().onKey('=', null);
                return true;
            }
            else if (popupKey.label.equals("k")){
                getOnKeyboardActionListener().onKey('(', null);
                return true;
            }
            else if (popupKey.label.equals("l")){
                getOnKeyboardActionListener().onKey(')', null);
                return true;
            }
            else if (popupKey.label.equals("z")){
                getOnKeyboardActionListener().onKey('_', null);
                return true;
            }
            else if (popupKey.label.equals("x")){
                getOnKeyboardActionListener().onKey('$', null);
                return true;
            }
            else if (popupKey.label.equals("c")){
                // The escaped double quote sends code 34, the same character onDraw paints on the
                // c key.
                getOnKeyboardActionListener().onKey('\"', null);
                return true;
            }
            else if (popupKey.label.equals("v")){
                getOnKeyboardActionListener().onKey('\'', null);
                return true;
            }
            else if (popupKey.label.equals("b")){
                getOnKeyboardActionListener().onKey(':', null);
                return true;
            }
            else if (popupKey.label.equals("n")){
                getOnKeyboardActionListener().onKey(';', null);
                return true;
            }
            else if (popupKey.label.equals("m")){
                getOnKeyboardActionListener().onKey('/', null);
                return true;
            }
        }
        return super.onLongPress(popupKey);
    }

    /**
     * Narrowing the return type lets callers such as onDraw use ActionKeyboard directly without
     * casting themselves.
     */
    @Override
    public ActionKeyboard getKeyboard(){
        // The cast is unchecked at runtime until it runs, so any keyboard set on this view must be
        // an ActionKeyboard.
        return (ActionKeyboard) super.getKeyboard();
    }
}
