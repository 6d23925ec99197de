/*
 * Keyboard whose keys are all created as TouchOffsetKey while the layout XML is parsed, and which
 * remembers the key whose first code is a newline. applyImeAction relabels that key to match the
 * editor's IME action and does nothing until parsing has found such a key. actionEnabled is
 * static, so it holds whatever the most recent applyImeAction call on any instance set.
 */
package com.jalverix.Arabic_Keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

import com.jalverix.arabic.english.fast.keyboard.typing.R;

public class ActionKeyboard extends Keyboard {
	public static Boolean actionEnabled = false;
	private Key enterKey;

	public ActionKeyboard(Context context, int resId) {
		super(context, resId);
	}

	void applyImeAction(Resources res, int imeOptions) {
		if (enterKey == null) {
			return;
		}
		// IME_FLAG_NO_ENTER_ACTION stays in the mask, so an editor that sets it matches none of
		// the action cases and lands in default, as DONE, NONE and unspecified actions do.
		switch (imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
		case EditorInfo.IME_ACTION_GO:
			enterKey.iconPreview = null;
			enterKey.icon = null;
			actionEnabled = false;
			enterKey.label = res.getText(R.string.label_go_key);
			break;
		case EditorInfo.IME_ACTION_NEXT:
			enterKey.iconPreview = null;
			enterKey.icon = null;
			actionEnabled = true;
			enterKey.label = res.getText(R.string.label_next_key);
			break;
		case EditorInfo.IME_ACTION_SEARCH:
			enterKey.icon = res.getDrawable(R.mipmap.search);
			enterKey.label = null;
			actionEnabled = false;
			break;
		case EditorInfo.IME_ACTION_SEND:
			enterKey.iconPreview = null;
			enterKey.icon = null;
			actionEnabled = true;
			enterKey.label = res.getText(R.string.label_send_key);
			break;
		default:
			enterKey.icon = res.getDrawable(R.mipmap.next);
			enterKey.label = null;
			actionEnabled = true;
			break;
		}
	}

	@Override
	protected Key createKeyFromXml(Resources res, Row parent, int x, int y,
			XmlResourceParser parser) {
		Key key = new TouchOffsetKey(res, parent, x, y, parser);
		// If several keys carry a newline code, the last one parsed becomes enterKey.
		if (key.codes[0] == '\n') {
			enterKey = key;
		}
		return key;
	}

	static class TouchOffsetKey extends Keyboard.Key {
		public TouchOffsetKey(Resources res, Keyboard.Row parent, int x, int y,
				XmlResourceParser parser) {
			super(res, parent, x, y, parser);
		}
		@Override
		public boolean isInside(int x, int y) {
			boolean overriden = super.isInside(x, y);
			// Cancel keys test the point 10 px higher, which shifts their hit area down: a key
			// spanning y 0 to 50 accepts a touch at y 55 but not at y 5.
			if (codes[0] == Keyboard.KEYCODE_CANCEL) {
				int adjust = 10;
				overriden = super.isInside(x, y - adjust);
			}
			return overriden;
		}
	}
}
