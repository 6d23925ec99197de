/*
 * Theme picker screen. It builds one ThemeItem per theme image, marking the one whose position
 * matches the index saved through PrefsManager (default 2), and shows them in a two-column
 * RecyclerView on API 19 and later or in a GridView below that. A chosen theme is stored as its
 * image resource id under "picturePath" in the default shared preferences. ThemeAdapter also
 * stores the position under theme_pref, both there and through PrefsManager, and sets
 * theme_selected_pref. englishMode and themePrefs are static, so other classes read what the most
 * recently created instance loaded.
 */
package com.jalverix.Arabic_Keyboard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.Arabic_Keyboard.adapter.ThemeRecyclerAdapter;
import com.jalverix.Arabic_Keyboard.model.ThemeItem;
import com.jalverix.Arabic_Keyboard.prefs.PrefsManager;
import com.jalverix.arabic.english.fast.keyboard.typing.R;

import java.util.ArrayList;

public class ThemeActivty extends AppCompatActivity {
	GridLayoutManager gridManager;
	ImageView backButton;
	TextView titleView;
	public static boolean englishMode;
	/**
	 * Order matters: a list position is used directly as an index into this array and as the saved
	 * theme index.
	 */
	private int[] themeImages = { R.mipmap.theme1,
			R.mipmap.theme2, R.mipmap.theme3, R.mipmap.theme4,
			R.mipmap.theme5, R.mipmap.theme6, R.mipmap.theme7,
			R.mipmap.theme8, R.mipmap.theme9, R.mipmap.theme10,
			R.mipmap.theme11, R.mipmap.theme12, R.mipmap.theme13,
			R.mipmap.theme14 };
	int savedThemeIndex;
	SharedPreferences prefs;
	ArrayList<ThemeItem> themeItems = new ArrayList<ThemeItem>();
	RecyclerView recyclerView;
	public static SharedPreferences themePrefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which follows.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.theme_layout);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The flag stored under the language_en key chooses which string resources the title and
		// toasts use, and it is false when never stored.
		englishMode = prefs.getBoolean(
				getResources().getString(R.string.language_en), false);
		themePrefs = PreferenceManager.getDefaultSharedPreferences(this);
		GridView gridView = findViewById(R.id.grid_view);
		backButton = findViewById(R.id.back_btn);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		titleView = findViewById(R.id.title_txtview);
		// The title is replaced only when englishMode is set; otherwise the layout's own text
		// stays.
		if (englishMode) {
			titleView.setText(getResources().getString(R.string.themes_Arabic));
		}
		// The selection marks come from PrefsManager, while the adapter's selected index comes
		// from the default preferences; both read theme_pref with default 2.
		savedThemeIndex = PrefsManager.getInstance().getInt(
				getResources().getString(R.string.theme_pref), 2, getApplicationContext());
		for (int i = 0; i < themeImages.length; i++) {
			ThemeItem t = new ThemeItem();
			t.setThemeId(themeImages[i]);
			// Exactly one item starts selected, or none if the saved index falls outside 0 to 13.
			if (i == savedThemeIndex) {
				t.setSelected(true);
			} else {
				t.setSelected(false);
			}
			themeItems.add(t);
		}
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Both branches present the same themeItems list; only the widget and its adapter differ.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			final ThemeRecyclerAdapter adapter = new ThemeRecyclerAdapter(
					getApplicationContext(),
					themeItems,
					ThemeActivty.this,
					prefs.getInt(
							getResources().getString(R.string.theme_pref), 2));
			recyclerView = findViewById(R.id.recycler_view1);
			gridManager = new GridLayoutManager(this, 2);
			recyclerView.setLayoutManager(gridManager);
			recyclerView.setAdapter(adapter);
			recyclerView.setVisibility(View.VISIBLE);
		} else {
			gridView = findViewById(R.id.grid_view);
			gridView.setAdapter(new ThemeAdapter(getApplicationContext(),
					themeItems,
					prefs.getInt(
							getResources().getString(R.string.theme_pref), 2)));
			gridView.setVisibility(View.VISIBLE);
		}
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Clicking a grid cell opens a confirmation dialog: YES shows a toast in the
				// language chosen by englishMode and closes the screen, and NO only dismisses the
				// dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(
                        ThemeActivty.this);
				builder.setTitle("Set Keyboard Theme...");
				builder.setMessage("Do you want to select this themes?");
				builder.setIcon(R.mipmap.info_icc);
				builder.setPositiveButton("YES",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// The resource id is stored only once YES is chosen.
								themePrefs.edit().putInt("picturePath", themeImages[position])
										.apply();
								if (englishMode) {
									Toast.makeText(
											getApplicationContext(),
											R.string.theme_selecte_oth,
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(getApplicationContext(),
											R.string.theme_selecte,
											Toast.LENGTH_SHORT).show();
								}
								finish();
							}
						});
				builder.setNegativeButton("NO",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.cancel();
							}
						});
				builder.show();
			}
		});
	}

	/**
	 * BaseAdapter for the GridView used below API 19; it holds the activity's themeItems list, so
	 * changing selection here changes the activity's items too.
	 */
	public class ThemeAdapter extends BaseAdapter {
		private Context context;
		LayoutInflater inflater;
		ArrayList<ThemeItem> items;
		boolean hasSelection;

		public ThemeAdapter(Context applicationContext,
				ArrayList<ThemeItem> items, int selectedIndex) {
			this.context = applicationContext;
			this.items = items;
			inflater = LayoutInflater
					.from(getApplicationContext());
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int pos, View convertView, ViewGroup parent) {
			final View view;
			// Row views are recycled, so each bind resets the image, the checked state and both
			// listeners rather than relying on earlier values.
			if (convertView == null) {
				view = inflater.inflate(R.layout.rowlayout, null);
			} else {
				view = convertView;
			}
			final ImageView image = view.findViewById(R.id.iv_image);
			final CheckBox checkBox = view.findViewById(R.id.chekboz);
			image.setImageResource(items.get(pos).getThemeId());
			checkBox.setChecked(items.get(pos).isSelected());
			// Tapping the checkbox or the image does the same thing: it stores the theme id and
			// position, clears every item's selection, marks only this one, and
			// notifyDataSetChanged rebinds the rows so a single checkbox shows checked.
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// pos is captured when the row is bound, which is why each bind installs fresh
					// listeners.
					themePrefs
							.edit()
							.putInt("picturePath", items.get(pos).getThemeId())
							.apply();

					prefs.edit()
							.putInt(context.getResources().getString(
									R.string.theme_pref), pos).apply();
					PrefsManager.getInstance().putInt(context.getResources()
                            .getString(R.string.theme_pref), pos, context);
					PrefsManager.getInstance().putBoolean(context.getResources()
                            .getString(R.string.theme_selected_pref), Boolean.TRUE, context);
					for (int i = 0; i < items.size(); i++) {
						items.get(i).setSelected(false);
						hasSelection = false;

					}
					items.get(pos).setSelected(true);
					notifyDataSetChanged();
					Toast.makeText(context, "Theme Selected  ",
							Toast.LENGTH_LONG).show();
				}
			});
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					themePrefs
							.edit()
							.putInt("picturePath", items.get(pos).getThemeId())
							.apply();
					prefs.edit()
							.putInt(context.getResources().getString(
									R.string.theme_pref), pos).apply();
					PrefsManager.getInstance().putInt(context.getResources()
                            .getString(R.string.theme_pref), pos, context);
					PrefsManager.getInstance().putBoolean(context.getResources()
                            .getString(R.string.theme_selected_pref), Boolean.TRUE, context);
					for (int i = 0; i < items.size(); i++) {
						items.get(i).setSelected(false);
						hasSelection = false;
					}
					items.get(pos).setSelected(true);
					notifyDataSetChanged();
					Toast.makeText(context, "Theme Selected  ",
							Toast.LENGTH_LONG).show();
				}
			});
			return view;
		}
	}
}
