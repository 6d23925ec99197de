/*
 * Binds a caller-owned list of ThemeItem previews to rows. Each preview loads through Picasso, and
 * each row's checkbox mirrors the item's selected flag and cannot be toggled directly. Tapping a
 * preview saves the choice in three preference stores, marks only that item selected and rebinds
 * the whole list. The adapter changes the caller's items' selected flags in place. prefs is set
 * when rows are created and read later by the click handler.
 */
package com.jalverix.Arabic_Keyboard.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.jalverix.Arabic_Keyboard.ThemeActivty;
import com.jalverix.Arabic_Keyboard.model.ThemeItem;
import com.jalverix.Arabic_Keyboard.prefs.PrefsManager;
import com.jalverix.arabic.english.fast.keyboard.typing.R;

import java.util.ArrayList;

/**
 * Shows theme previews. Tapping an image stores that theme and makes it the only selected item in
 * the list.
 */
public class ThemeRecyclerAdapter extends RecyclerView.Adapter<ThemeRecyclerAdapter.ThemeViewHolder> {
 boolean themeChanged;
    ArrayList<ThemeItem> themes;
    Context context;
    ArrayList<String> names = new ArrayList<>();
    private SharedPreferences prefs;
    ThemeRecyclerAdapter.ThemeViewHolder lastHolder;

    /**
     * Keeps the caller's list itself, not a copy, so the caller's later edits to it appear at the
     * next notify call.
     */
    public ThemeRecyclerAdapter(Context context, ArrayList<ThemeItem> themes, Activity activity, int selectedIndex) {
        this.themes = themes;
        this.context = context;


    }


    @Override
    public int getItemCount() {
        // The row count follows the caller's list, so that list must not be null when RecyclerView
        // asks for it.
        return this.themes.size();
    }

    @Override
    public void onBindViewHolder(final ThemeViewHolder holder, final int position) {
        // getThemeId is handed to Picasso as the image to load, so it must be a drawable resource
        // id.
        Picasso.get().load(themes.get(position).getThemeId()).into(holder.image);
        holder.checkBox.setChecked(themes.get(position).isSelected());
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before onClick, so this flips it back. The box then
                // follows only the item's selected flag.
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
            }
        });
        // The listener captures the position from this bind. notifyDataSetChanged binds every
        // visible row again, so each listener's position keeps matching its row.
        holder.image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {


                // The choice is saved three times: the resource id in themePrefs, and the position
                // in the default prefs and in PrefsManager's file.
                ThemeActivty.themePrefs.edit().putInt("picturePath", themes.get(position).getThemeId()).apply();
                // prefs is assigned in onCreateViewHolder, which always runs before a holder can
                // be bound and clicked.
                prefs.edit().putInt(context.getResources().getString(R.string.theme_pref), position).apply();

                // Fetches PrefsManager's shared instance for each write, and stores the
                // theme_selected flag as true next to the index.
                PrefsManager.getInstance().putInt(context.getResources().getString(R.string.theme_pref),  position, context);
                PrefsManager.getInstance().putBoolean(context.getResources().getString(R.string.theme_selected_pref), true, context);


                // Clears every flag first, so exactly one theme is selected after the refresh.
                for (int i = 0; i < themes.size(); i++) {
                    themes.get(i).setSelected(false);
                    themeChanged = false;
                }
                // Example: with four themes and a tap on the third row, the flags become false,
                // false, true, false.
                themes.get(position).setSelected(true);
                // Rebinds all rows so every checkbox shows the new selection.
                notifyDataSetChanged();
                Toast.makeText(context, "Theme Selected  ", Toast.LENGTH_LONG).show();
            }
        });


    }


    @Override
    public ThemeRecyclerAdapter.ThemeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot false leaves RecyclerView to attach the row, while viewGroup
        // still supplies its layout parameters.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rowlayout, viewGroup, false);
        // Default shared preferences, written by the image click handler.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        ThemeRecyclerAdapter.ThemeViewHolder viewHolder =
                new ThemeRecyclerAdapter.ThemeViewHolder(v);
        lastHolder = viewHolder;
        return viewHolder;
    }


    /**
     * Caches one row's preview image and checkbox, so binding does not search the view tree again.
     */
    public static class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        CheckBox checkBox;

        public ThemeViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.iv_image);
            checkBox = v.findViewById(R.id.chekboz);

        }
    }


}
