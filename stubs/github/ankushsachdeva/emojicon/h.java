// Stand-in for the emojicon emoji-panel library, which no registry here serves; the service calls it by these short names.
package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/** The emoji panel: a popup at the bottom of the root view with a backspace button over a grid of emoji. */
public class h extends PopupWindow {

    /** Told when the backspace button is tapped. */
    public interface f_2 {
        void a(View view);
    }

    /** Told the panel's height once it is open (a), and when it closes (b). */
    public interface g_2 {
        void a(int height);

        void b();
    }

    private final View root;
    private final Context context;
    private b_2.b_3 emojiListener;
    private f_2 backspaceListener;
    private g_2 openListener;

    public h(View root, Context context) {
        super(context);
        this.root = root;
        this.context = context;
        // A touch outside the panel closes it, giving the keyboard back.
        setOutsideTouchable(true);
        setOnDismissListener(() -> {
            if (openListener != null) openListener.b();
        });
    }

    /** Builds the panel's views, once. */
    public void s() {
        if (getContentView() != null) return;
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.END);
        panel.setBackgroundColor(0xFFF0F0F0);
        Button backspace = new Button(context);
        backspace.setText("\u232B");
        backspace.setTextColor(Color.BLACK);
        backspace.setOnClickListener(v -> {
            if (backspaceListener != null) backspaceListener.a(v);
        });
        panel.addView(backspace);
        panel.addView(new b_2(context, emoji -> {
            if (emojiListener != null) emojiListener.a(emoji);
        }), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(panel);
    }

    public void r(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public void t() {
        showAtLocation(root, Gravity.BOTTOM, 0, 0);
        root.post(() -> {
            if (openListener != null && isShowing()) openListener.a(getHeight());
        });
    }

    public void p(b_2.b_3 listener) {
        emojiListener = listener;
    }

    public void o(f_2 listener) {
        backspaceListener = listener;
    }

    public void q(g_2 listener) {
        openListener = listener;
    }
}
