/*
 * Builds a yes/no confirmation and shows it anchored to the keyboard view. A caller constructs it,
 * calls initLayout to inflate and wire the buttons, sizes it with setPopupSize, then calls
 * showPopup. onClick handles both buttons and asks ArabicKeyboardService to clear the clipboard
 * history only for yes.
 */
package com.jalverix.Arabic_Keyboard.New_Acts;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.jalverix.Arabic_Keyboard.ArabicKeyboardService;
import com.jalverix.arabic.english.fast.keyboard.typing.R;

/**
 * Popup over the keyboard asking whether to clear the clipboard history: yes clears it, both
 * answers close the popup.
 */
public class KeyboardPopup extends PopupWindow implements View.OnClickListener {
    public static Context appContext;
    View keyboardView;
    Context context;

    public KeyboardPopup(View keyboardView, Context context) {
        super(context);
        this.keyboardView = keyboardView;
        this.context = context;
    }

    /**
     * Must run before showPopup, because it installs the content view and registers this popup as
     * the listener for both buttons.
     */
    public void initLayout() {
        View view = LayoutInflater.from(context).inflate(R.layout.keyboard_popup, null);
        view.findViewById(R.id.popup_yes).setOnClickListener(this);
        view.findViewById(R.id.popup_no).setOnClickListener(this);
        setContentView(view);
    }

    public void setPopupSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public void showPopup() {
        // Shows the popup at the bottom of the keyboard's window with no offset, so keyboardView
        // must already be attached to a window.
        showAtLocation(keyboardView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.popup_yes) {
            ArabicKeyboardService.clearClipboardHistory();
        }
        dismiss();
    }
}
