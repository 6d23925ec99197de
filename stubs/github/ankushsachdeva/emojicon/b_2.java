// Stand-in for the emojicon emoji-panel library, which no registry here serves; the service calls it by these short names.
package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The grid of emoji (the 40 faces U+1F600..U+1F627); a tap tells the listener. */
public class b_2 extends GridView {

    /** Told the emoji that was tapped. */
    public interface b_3 {
        void a(n.b_2 emoji);
    }

    b_2(Context context, b_3 listener) {
        super(context);
        List<n.b_2> emoji = new ArrayList<>();
        for (int cp = 0x1F600; cp < 0x1F628; cp++) {
            emoji.add(new n.b_2(new String(Character.toChars(cp))));
        }
        setNumColumns(8);
        setAdapter(new ArrayAdapter<n.b_2>(context, 0, emoji) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                TextView cell = view != null ? (TextView) view : new TextView(getContext());
                cell.setText(getItem(position).d());
                cell.setTextSize(26);
                cell.setTextColor(Color.BLACK);
                cell.setGravity(Gravity.CENTER);
                return cell;
            }
        });
        setOnItemClickListener((parent, view, position, id) -> listener.a(emoji.get(position)));
    }
}
