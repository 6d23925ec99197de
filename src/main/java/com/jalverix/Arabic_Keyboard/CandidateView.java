/*
 * Horizontal, scrollable strip of suggestion words for the keyboard service. Each draw lays the
 * words out left to right, storing each one's offset and width, highlighting the word under touchX
 * and recording its index in touchedIndex. onTouchEvent picks that index on release, or when the
 * finger leaves through the top edge, sending it to pickAlternative while secondarySuggestions is
 * set and to the service otherwise. Drags scroll directly through a GestureDetector; other scroll
 * changes set targetScrollX, which animateScroll approaches on each draw.
 */
package com.jalverix.Arabic_Keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.jalverix.arabic.english.fast.keyboard.typing.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class CandidateView extends View {

	/**
	 * Caps how many words are laid out and sizes the offset and width arrays, so words beyond 32
	 * are neither drawn nor touchable.
	 */
	private static final int MAX_SUGGESTIONS = 32;
	private static final int SCROLL_PIXELS = 20;

	private static final List<String> emptyList = new ArrayList<String>();
	private List<String> suggestions;
	private List<String> secondarySuggestions;
	private boolean firstIsRecommended;

	private ArabicKeyboardService service;

	/**
	 * selectedWordIndex and selectedSuggestion use -1 for none, and clearSuggestions resets them
	 * and touchedIndex to -1.
	 */
	private int selectedWordIndex = -1;
	private int touchedIndex;
	private int selectedSuggestion = -1;

	/**
	 * -1 while no finger is down; otherwise the touch x in view coordinates, before the scroll
	 * offset is added.
	 */
	private int touchX = -1;
	private int[] suggestionWidths = new int[MAX_SUGGESTIONS];
	private int[] suggestionOffsets = new int[MAX_SUGGESTIONS];
	private Drawable selectorDrawable;
	private int verticalPadding;
	private int normalColor;
	private int recommendedColor;
	private int otherColor;
	private Paint textPaint;
	private int targetScrollX;
	private int contentWidth;
	private Rect padding;

	private GestureDetector gestureDetector;
	private boolean dragging;
	private int initialScrollX;

	/**
	 * Construct a CandidateView for showing suggested words for completion.
	 * 
	 * @param ctx
	 *            Context
	 */
	public CandidateView(Context ctx) {
		super(ctx);
		selectorDrawable = ctx.getResources().getDrawable(
				android.R.drawable.list_selector_background);
		selectorDrawable.setState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_focused,
				android.R.attr.state_window_focused,
				android.R.attr.state_pressed });

		Resources r = ctx.getResources();
		setBackgroundColor(r.getColor(R.color.candidate_background));

		normalColor = r.getColor(R.color.candidate_normal);
		recommendedColor = r.getColor(R.color.candidate_recommended);
		r.getColor(R.color.candidate_secondary_recommended);
		otherColor = r.getColor(R.color.candidate_other);
		verticalPadding = r.getDimensionPixelSize(R.dimen.candidate_vertical_padding);

		textPaint = new Paint();
		textPaint.setColor(normalColor);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(r.getDimensionPixelSize(R.dimen.candidate_font_height));
		textPaint.setStrokeWidth(0);
		
		gestureDetector = new GestureDetector(null,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2,
							float distanceX, float distanceY) {
						dragging = true;
						int currentX = getScrollX();
						// distanceX is the finger movement reversed, so dragging left scrolls
						// right, and the result is clamped to the content: contentWidth 900 in a
						// 600 px view gives bound 300, so 280 plus 50 becomes 300.
						final int scrollLeftBound = 0;
						final int scrollRightBound = Math.max(0, contentWidth
								- getWidth());
						int scrollX = (int) Math.max(scrollLeftBound,
								Math.min(scrollRightBound, currentX
										+ distanceX));
						// Setting the target to the same value keeps animateScroll from pulling
						// the view back on the next draw.
						targetScrollX = scrollX;
						scrollTo(scrollX, getScrollY());
						invalidate();
						return true;
					}
				});
		setHorizontalFadingEdgeEnabled(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
	}

	private void drawSuggestions(Canvas canvas) {
		// Reset first so computeHorizontalScrollRange reports 0 when there is nothing to draw.
		contentWidth = 0;

		if (suggestions == null && secondarySuggestions == null)
			return;

		if (padding == null) {
			padding = new Rect(0, 0, 0, 0);
			if (getBackground() != null) {
				getBackground().getPadding(padding);
			}
		}

		List<String> otherSuggestions = secondarySuggestions != null ? secondarySuggestions
				: new ArrayList<String>();
		List<String> suggestions = this.suggestions;
		int suggestionsSize = Math.min(MAX_SUGGESTIONS, suggestions.size());
		int height = getHeight();
		Rect bgPadding = padding;

		Paint paint = textPaint;
		final int touchX = this.touchX;
		final int scrollX = getScrollX();
		final boolean scrolled = dragging;
		final boolean recommended = this.firstIsRecommended;
		int x = 0;
		// Centres the text vertically; ascent is negative, so with height 100, text size 40 and
		// ascent -37 the baseline sits at 30 + 37 = 67.
		int y = (int) (((height - textPaint.getTextSize()) / 2f) - textPaint
				.ascent());
		for (int i = 0; i < suggestionsSize; i++) {
			String suggestion = suggestions.get(i);
			float textWidth = paint.measureText(suggestion);
			// Each cell is the text width plus 70 px on each side, while the text starts 20 px in;
			// a 60 px word takes a 200 px cell.
			final int wordWidth = (int) textWidth + 70 * 2;

			final int wordX = x;
			suggestionOffsets[i] = wordX;
			suggestionWidths[i] = wordWidth;

			paint.setColor(normalColor);
			if (touchX != -1) {
				// Adding the scroll offset turns the touch into content coordinates so it can be
				// compared with cell offsets; while dragging, no highlight is drawn and
				// touchedIndex is left alone.
				int touchXadjusted = touchX + scrollX;
				if (touchXadjusted >= x && touchXadjusted < x + wordWidth
						&& !scrolled) {

					if (canvas != null) {
						canvas.translate(x, 0);
						selectorDrawable.setBounds(0, bgPadding.top, wordWidth,
								height);
						selectorDrawable.draw(canvas);
						canvas.translate(-x, 0);
					}
					this.touchedIndex = i;
				}
			}
			if (canvas != null) {
				// The recommended word is index 0 when firstIsRecommended and index 1 otherwise,
				// and it is drawn bold in recommendedColor; a non-recommended index 0 keeps
				// normalColor and later words use otherColor.
				if ((i == 1 && !recommended) || (i == 0 && recommended)) {
					paint.setFakeBoldText(true);
					paint.setColor(recommendedColor);
				} else if (i != 0) {
					paint.setColor(otherColor);
				}

				canvas.drawText(suggestion, x + 20, y, paint);
				paint.setColor(otherColor);
				canvas.drawLine(x + wordWidth + 0.5f, bgPadding.top, x
						+ wordWidth + 0.5f, height + 1, paint);
				paint.setFakeBoldText(false);
			}

			x += wordWidth;
		}
		contentWidth = x;
		// Each draw moves the scroll one step, and animateScroll invalidates, so drawing repeats
		// until the target is reached.
		if (targetScrollX != getScrollX()) {
			animateScroll();
		}
	}

	private void pickSuggestion(int index) {
		service.pickCandidateAndRefresh(index);
	}

	/**
	 * Requires a non-empty suggestion list and a selectedSuggestion inside it. It finds the start
	 * of the selectedWordIndex-th whitespace-separated word in that suggestion and overwrites from
	 * there with the alternative: "ab cd" with index 1 and "xy" gives "ab xy". The result replaces
	 * suggestion 0 and becomes the composing text.
	 */
	private void pickAlternative(int wordIndex) {
		if (suggestions == null || suggestions.size() == 0) {
			return;
		}

		if (selectedSuggestion < 0 || selectedSuggestion >= suggestions.size()) {
			return;
		}

		String selectedWord = secondarySuggestions.get(wordIndex);
		StringBuilder newText = new StringBuilder(
				suggestions.get(selectedSuggestion));
		int wordCount = -1;
		boolean isWord = false;
		for (int i = 0; i < newText.length(); i++) {
			if (!Character.isWhitespace(newText.charAt(i))) {
				if (!isWord) {
					wordCount++;
					if (wordCount == selectedWordIndex) {
						newText.replace(i, i + selectedWord.length(),
								selectedWord);
						suggestions.set(0, newText.toString());
						break;
					}
					isWord = true;
				}
			} else {
				isWord = false;
			}
		}
		service.setComposingRaw(newText.toString());
		secondarySuggestions = null;
		scrollTo(initialScrollX, 0);
		targetScrollX = initialScrollX;
		touchX = -1;
		// A draw with a null canvas only recomputes offsets, widths and contentWidth, without
		// painting.
		drawSuggestions(null);
		invalidate();
		requestLayout();

		AppLogger.logDebug(getClass().getName(), MessageFormat.format(
				"secondary suggestion word index {0} picked", wordIndex));
	}

	private void clearTouch() {
		touchX = -1;
		invalidate();
	}

	private void animateScroll() {
		int scrollX = getScrollX();
		int newScrollX = scrollX;
		if (targetScrollX > scrollX) {
			// Moves 20 px per call toward the target without overshooting, from 0 to 50 through
			// 20, 40 and 50, and requests a layout once it arrives.
			newScrollX = scrollX + SCROLL_PIXELS;
			if (newScrollX >= targetScrollX){
				newScrollX = targetScrollX;
				requestLayout();
			}
		} else {
			newScrollX = scrollX - SCROLL_PIXELS;
			if (newScrollX <= targetScrollX){
				newScrollX = targetScrollX;
				requestLayout();
			}
		}
		scrollTo(newScrollX, getScrollY());
		invalidate();
	}

	@Override
	public int computeHorizontalScrollRange() {
		return contentWidth;
	}

	/**
	 * A connection back to the main keyboard classes.
	 */
	public void setService(ArabicKeyboardService listener) {
		service = listener;
	}

	public void clearSuggestions() {
		suggestions = emptyList;
		secondarySuggestions = null;
		touchX = -1;
		touchedIndex = -1;
		selectedSuggestion = -1;
		selectedWordIndex = -1;

		invalidate();
	}

	public List<String> getSuggestions() {
		return suggestions;
	}

	/**
	 * If the canvas is null, then only touch calculations are performed to pick
	 * the target candidate.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (canvas != null) {
			super.onDraw(canvas);
		}

		drawSuggestions(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width asks for 50 px through resolveSize, so an exact spec overrides it; height fits one
		// line of text plus the vertical padding and the selector's padding.
		int measuredWidth = resolveSize(50, widthMeasureSpec);

		Rect padding = new Rect();
		selectorDrawable.getPadding(padding);
		final int desiredHeight = ((int) textPaint.getTextSize())
				+ verticalPadding + padding.top + padding.bottom;

		setMeasuredDimension(measuredWidth,
				resolveSize(desiredHeight, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {

		// Moves the detector treats as scrolls are consumed here; other events go on to the
		// switch.
		if (gestureDetector.onTouchEvent(me)) {
			return true;
		}

		int action = me.getAction();
		int x = (int) me.getX();
		int y = (int) me.getY();
		// touchedIndex is updated only by drawing, so each case invalidates, and a pick uses the
		// index found by the latest draw.
		touchX = x;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move at or above the top edge picks at once and clears touchedIndex, so the
                // release that follows picks nothing more.
                if (y <= 0) {
                    // Fling up!?
                    if (touchedIndex >= 0) {
                        if (secondarySuggestions != null) {
                            pickAlternative(touchedIndex);
                        } else {
                            pickSuggestion(touchedIndex);
                        }
                        touchedIndex = -1;
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A release after a drag only clears the touch; dragging stays set until the next
                // down event.
                if (!dragging) {
                    if (touchedIndex >= 0) {
                        if (secondarySuggestions != null) {
                            pickAlternative(touchedIndex);
                        } else {
                            pickSuggestion(touchedIndex);
                        }
                    }
                }
                touchedIndex = -1;
                clearTouch();
                requestLayout();
                break;
        }

		return true;
	}
}
