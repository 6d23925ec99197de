package com.jalverix.Arabic_Keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.MetaKeyKeyListener;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.jalverix.Arabic_Keyboard.New_Acts.KeyboardPopup;
import com.jalverix.Arabic_Keyboard.New_Acts.MainActivity_New;
import com.jalverix.Arabic_Keyboard.clipboard.ClipItem;
import com.jalverix.Arabic_Keyboard.clipboard.ClipboardDbHelper;
import com.jalverix.Arabic_Keyboard.clipboard.RequestQueueManager;
import com.jalverix.Arabic_Keyboard.prefs.PrefsManager;
import com.jalverix.Arabic_Keyboard.transliteration.TransliterationStore;
import com.jalverix.arabic.english.fast.keyboard.typing.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("NewApi")
public class ArabicKeyboardService extends InputMethodService implements KeyboardView.OnKeyboardActionListener, SharedPreferences.OnSharedPreferenceChangeListener {

    static int textColor;
    static ClipboardDbHelper clipDatabase;
    public static List<ClipItem> clipItems;
    public static ClipboardManager clipboardManager;
    public static TextView imagesLabel;
    public static TextView noFileView;
    public static ListView clipboardList;
    public static Context serviceContext;
    public static int selectedClipIndex;
    //    clipboard
    public static SharedPreferences.Editor clipEditor;
    public static int clipCount = 1;
    public static boolean clipChangeIgnored = false;
    public static ArrayList<ClipItem> clipList = new ArrayList<>();
    private static final List<String> commonWords = new ArrayList<>();
    public static int themeIndex = 0;

    private ImageView themeButton;
    private ImageView englishButton;
    private ImageView backButton;
    private ImageView spaceButton;
    private ImageView clipButton;
    private ImageView downButton;
    KeyboardPopup keyboardPopup;
    public LatinKeyboardView_uz keyboardView;
    private CandidateView candidateBar;
    private CompletionInfo[] completionInfos;
    Drawable candidateBackground;
    EditorInfo currentEditorInfo;
    github.ankushsachdeva.emojicon.h emojiPopup;
    FrameLayout adContainer;
    private SharedPreferences settingsPrefs;
    String currentPackage;
    private SharedPreferences.Editor prefsEditor;
    private boolean vibrateEnabled;
    private boolean soundEnabled;
    private boolean keyPreviewEnabled;
    private Vibrator vibrator;
    private ImageView languageSwitchButton;
    public LinearLayout inputView;
    RelativeLayout topButtons;
    public LinearLayout translateButton;
    RecyclerView predictionList;
    CandidateAdapter candidateAdapter;
    Context appContext;
    private Intent speechIntent;
    private boolean candidateSelected;
    private SpeechRecognizer speechRecognizer;
    private boolean shiftOn;
    private List<String> suggestions;
    List<String> completions;
    private String[][] wordChoices;
    private AutoCompleteDictionary dictionary;
    private boolean predictionEnabled;
    private boolean completionsMode;
    private boolean autoComplete;
    private int lastMaxWidth;
    private boolean autoCapActive;
    private boolean autoCapAllowed;
    private long metaKeyState;
    String currentWord;
    RelativeLayout menuLayout;
    private String wordSeparators;
    TransliterationStore wordLearner;
    private String specialSeparators;
    SharedPreferences defaultPrefs;
    LinearLayout progressLayout;
    SwitchCompat translateSwitch;
    RelativeLayout clipboardLayout;
    TextView imagesButton;
    TextView commaKey;
    TextView dotKey;
    private ImageView translateIcon;
    private ImageView emoticonButton;
    private ImageView settingsButton;
    private ImageView micButton;

    private ActionKeyboard defaultKeyboard;
    private ActionKeyboard arabicKeyboard;
    private ActionKeyboard arabicEmailKeyboard;
    private ActionKeyboard arabicCapsKeyboard;
    private ActionKeyboard arabicEmailCapsKeyboard;
    private ActionKeyboard arabicSymbolsKeyboard;
    private ActionKeyboard arabicSymbols2Keyboard;
    private ActionKeyboard urduSymbolsKeyboard;
    private ActionKeyboard englishKeyboard;
    private ActionKeyboard englishEmailKeyboard;
    private ActionKeyboard englishCapsKeyboard;
    private ActionKeyboard englishCapsEmailKeyboard;
    private ActionKeyboard englishShiftKeyboard;
    private ActionKeyboard englishShiftEmailKeyboard;
    private ActionKeyboard arabicSymbolsAltKeyboard;
    private ActionKeyboard englishSymbolsKeyboard;
    private ActionKeyboard englishSymbolsAltKeyboard;
    private ActionKeyboard englishSymbols2Keyboard;
    private ActionKeyboard numpadKeyboard;
    private ActionKeyboard emojiKeyboard;
    private ActionKeyboard symbolsKeyboard2;

    Boolean numericMode = false;
    Boolean clipboardShown = false;
    private StringBuilder composingText = new StringBuilder();
    long lastKeyTime = 0;
    private boolean altLayout = false;
    private int inputLanguage = 0;
    private String pendingAction = "";
    boolean emailField = false;
    int inputVariation = 0;
    Boolean adEnabled = false;
    Boolean adBlocked = false;
    Boolean popupShown = false;
    boolean gmailMode = false;
    int mailInputType = InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT;

    public ArabicKeyboardService() {
        new MainActivity_New();
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        defaultPrefs.getBoolean(getResources().getString(R.string.language_en), false);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        settingsPrefs.registerOnSharedPreferenceChangeListener(this);
        inputLanguage = settingsPrefs.getInt("INPUT_LANGUAGE", 0);
        InputMethodManager inputManager =
                (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        final SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("Your_Shared_Prefs", Context.MODE_PRIVATE);
        clipEditor = defaultPrefs.edit();
        wordSeparators = getResources().getString(R.string.word_separators);
        specialSeparators = getResources().getString(R.string.special_separators);

        appContext = getApplicationContext();
        keyboardPopup = new KeyboardPopup(keyboardView, this);
        KeyboardPopup.appContext = appContext;
        serviceContext = this;

        InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        dictionary = AutoCompleteDictionary.getInstance(getResources().openRawResource(R.raw.dict));
        commonWords.add("the");
        commonWords.add("of");
        commonWords.add("and");
        commonWords.add("to");
        commonWords.add("in");
        commonWords.add("for");
        commonWords.add("is");
        commonWords.add("on");
        commonWords.add("that");
        commonWords.add("by");
        commonWords.add("with");
        commonWords.add("this");
        commonWords.add("i");
        clipDatabase = new ClipboardDbHelper(this);
        wordLearner = new TransliterationStore(this);
        clipItems = new ArrayList<>();
        clipItems.addAll(clipDatabase.getAllItems());
        if (clipItems.isEmpty()) {
            clipCount = 1;
        } else {
            clipCount = clipItems.size();
        }
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.addPrimaryClipChangedListener(clipListener);

    }

    private void updateKeyboardLayout() {
        int textLength = 0;
        try {
            textLength = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.toString().length();
        } catch (Exception e) {

        }
        if (!numericMode) {
            if (inputLanguage == 0) {
                if (emailField) {
                    keyboardView.setKeyboard(arabicEmailKeyboard);
                    hidePredictions();
                } else {
                    keyboardView.setKeyboard(arabicKeyboard);
                }
            } else {
                if (!emailField) {
                    if (textLength > 0) {
                        keyboardView.setKeyboard(englishKeyboard);
                        keyboardView.setShifted(false);
                        shiftOn = false;
                    } else {
                        keyboardView.setKeyboard(englishKeyboard);
                        keyboardView.setShifted(true);
                        shiftOn = true;
                    }
                } else {
                    hidePredictions();
                    keyboardView.setKeyboard(englishEmailKeyboard);
                    keyboardView.setShifted(false);
                    shiftOn = false;
                }
            }
        } else {
            if (inputLanguage == 0) {
                keyboardView.setKeyboard(numpadKeyboard);
            } else {
                keyboardView.setKeyboard(numpadKeyboard);
            }
        }


    }

    /**
     * Displays the emoticon panel
     */
    private void showEmoticonPanel() {

        emojiPopup.s();
        emojiPopup.setBackgroundDrawable(null);
        emojiPopup.r(inputView.getWidth(), inputView.getHeight());
        emojiPopup.t();
        emojiPopup.p(new github.ankushsachdeva.emojicon.b_2.b_3() {
            @Override
            public void a(github.ankushsachdeva.emojicon.n.b_2 emoji) {
                if (emoji != null) {
                    if (vibrateEnabled) {
                        vibrate('\u0001');
                    }
                    if (soundEnabled) {
                        playKeySound('\u0001');
                    }

                    if (!predictionEnabled) {
                        composingText = new StringBuilder();
                    }
                    InputConnection ic = getCurrentInputConnection();
                    ic.commitText(String.valueOf(composingText) + emoji.d(), 1);
                }
            }
        });


        emojiPopup.o(new github.ankushsachdeva.emojicon.h.f_2() {
            @Override
            public void a(View view) {

                try {
                    ExtractedText extracted = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
                    String val = extracted.text.toString();
                    int textLength = val.length();


                    if (inputLanguage == 1) {
                        if (!emailField) {
                            try {
                                if (textLength > 0) {
                                    keyboardView.setShifted(false);
                                } else {
                                    keyboardView.setShifted(true);
                                }
                            } catch (NullPointerException e) {
                                keyboardView.setShifted(true);
                            } catch (Exception e) {
                                keyboardView.setShifted(true);
                            }

                        }
                    }

                    if (val.equals("")) {
                        return;
                    }
                    handleDelete(-5);
                } catch (NullPointerException e) {
                    handleDelete(-5);
                } catch (Exception e) {
                    handleDelete(-5);
                }
            }
        });
        emojiPopup.q(new github.ankushsachdeva.emojicon.h.g_2() {
            @Override
            public void a(int value) {
            }

            @Override
            public void b() {
            }
        });
    }

    /**
     * Commits a unicode codepoint to the current input field
     */
    private void commitCodePoint(int value) {
        getCurrentInputConnection().commitText(String.valueOf(Character.toChars(value)), 1);
    }

    /**
     * Commits the current word being inputted.
     */
    private void commitComposing(InputConnection ic) {
        commitSuggestion(ic, 0);
    }

    /**
     * Commits a suggestion to the current input field
     */
    private void commitSuggestion(InputConnection ic, int pos) {
        if (composingText.length() > 0) {
            if (!emailField) {
                currentWord = String.valueOf(composingText);
                showPredictions();
                if (completions != null && completions.size() > pos) {
                    currentWord = completions.get(pos);

                    if (pendingAction == "ADD_SPACE") {
                        ic.commitText(currentWord + " ", 1);
                        pendingAction = "";
                    } else {
                        ic.commitText(currentWord, 1);

                    }
                } else {
                    ic.commitText(composingText, 1);
                }
            } else {
                hidePredictions();
            }
        } else
            hidePredictions();
    }

    /**
     * Stores newly copied clipboard text in the clipboard history
     */
    private ClipboardManager.OnPrimaryClipChangedListener clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        public void onPrimaryClipChanged() {
            try {
                if (!clipChangeIgnored) {
                    github.ankushsachdeva.emojicon.n.a_2.d = true;

                    clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // removed first, so the listener stays registered once
                    clipboardManager.removePrimaryClipChangedListener(clipListener);
                    clipboardManager.addPrimaryClipChangedListener(clipListener);

                    ClipData clip = clipboardManager.getPrimaryClip();
                    String copied = clip.getItemAt(0).getText().toString().trim();
                    Log.e("copy", "cr");

                    if (!clipItems.isEmpty()) {
                        int size = clipCount;
                    }
                    if (github.ankushsachdeva.emojicon.n.a_2.c) {
                        clipCount = 1;
                        clipItems.clear();
                    }
                    clipItems.clear();
                    clipItems.addAll(clipDatabase.getAllItems());


                    if (!clip.getItemAt(0).getText().toString().equals("")) {
                        // skip text that is already in the history
                        Boolean isRepeated = false;
                        for (int i = 0; i < clipItems.size(); i++) {
                            if (clipItems.get(i).getText().trim().equals(copied)) {

                                Log.e("Repeat", "true");
                                isRepeated = true;
                                break;
                            } else {
                                Log.e("Repeat", "end");
                            }
                        }


                        String defaultInputMethod = Settings.Secure.getString(getContentResolver(),
                                Settings.Secure.DEFAULT_INPUT_METHOD);
                        ComponentName defaultName = ComponentName.unflattenFromString(defaultInputMethod);

                        ComponentName keyboardName = new ComponentName(getApplicationContext(),
                                "com.jalverix.Arabic_Keyboard.ArabicKeyboardService");
                        if (isRepeated.equals(false)) {
                            Log.e("enter", "BD");
                            clipDatabase.insertNote(clip.getItemAt(0).getText().toString());
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        refreshClipboard();
                                        clipboardList.setAdapter(new ClipboardAdapter(serviceContext, clipList, true));
                                        if (clipboardLayout.isShown()) {
                                            fadeInClipboardItem();
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            }, 1000);
                        } else {
                            defaultName.equals(keyboardName);
                        }

                    }
                    github.ankushsachdeva.emojicon.n.a_2.c = false;
                }
                clipChangeIgnored = true;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clipChangeIgnored = false;
                        Log.d("ContentValues", "resend1");
                    }
                }, 2000);
            } catch (NullPointerException e) {
            }
        }
    };


    public void saveInputLanguage(int language) {
        prefsEditor = settingsPrefs.edit();
        prefsEditor.putInt("INPUT_LANGUAGE", language);
        prefsEditor.commit();
    }

    /**
     * Updates the given composing word with predictions
     */
    private void updateComposingSuggestions() {
        completions = new ArrayList<>();
        try {
            InputConnection ic = getCurrentInputConnection();
            ic.setComposingText(composingText, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String searchKey = composingText.toString().toLowerCase();
        completions = (List) dictionary.lookup(searchKey);

        for (int i = 0; i < completions.size(); i++) {
            //Match system
            completions.set(i, CaseMatcher.matchCase(composingText.toString(), completions.get(i)));
        }
        showCompletions(completions, null, true, true);

    }

    /**
     * Shows the given completions in the prediction bar
     */
    public void showCompletions(List<String> completions, String[][] wordChoices, boolean show,
                                boolean typedWordValid) {
        System.out.println("completions>> " + completions);
        System.out.println("wordChoices>> " + wordChoices);
        System.out.println("completions>> " + show);
        System.out.println("typedWordValid>> " + typedWordValid);

        if (completions != null && completions.size() > 0) {

            if (!emailField) {
                showPredictions();
                if (candidateAdapter != null) {
                    candidateAdapter.clearItems();
                }


                candidateAdapter = new CandidateAdapter(completions, this, candidateBackground, textColor);

                // For Predictions
                try {
                    predictionList.setAdapter(candidateAdapter);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                hidePredictions();
            }

        } else {
            try {
                hidePredictions();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void showCandidatesView(List<String> completions, String[][] wordChoices, boolean show,
                                   boolean typedWordValid) {
        System.out.println("completions>> " + completions);
        System.out.println("wordChoices>> " + wordChoices);
        System.out.println("completions>> " + show);
        System.out.println("typedWordValid>> " + typedWordValid);
        if (completions != null && completions.size() > 0) {
            setCandidatesViewShown(true);
        } else {
            setCandidatesViewShown(false);
        }
    }

    public void pickCandidate(int viewIndex) {
        if (completionsMode && completionInfos != null && viewIndex >= 0 && viewIndex < completionInfos.length) {
            CompletionInfo info = completionInfos[viewIndex];
            System.out.println("ci ->->->> " + info);
            getCurrentInputConnection().commitCompletion(info);
            if (candidateBar != null) {
                candidateBar.clearSuggestions();
            }
            updateShiftState(getCurrentInputEditorInfo());
        }

        if (composingText.length() > 0) {
            System.out.println("index " + viewIndex);
            pendingAction = "ADD_SPACE";
            commitSuggestion(getCurrentInputConnection(), viewIndex);
        } else if (composingText.length() == 0) {
            System.out.println("index " + viewIndex);
            pendingAction = "ADD_SPACE";
            commitSuggestion(getCurrentInputConnection(), viewIndex);
        }
    }

    public void setComposingRaw(String text) {
        if (text != null) {
            InputConnection ic = getCurrentInputConnection();
            ic.setComposingText(text, 1);
        }
    }


    private boolean isNetworkConnected() {
        boolean connected = false;
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            connected = activeNetwork != null &&
                    activeNetwork.isConnected();
        } catch (Exception e) {

        }
        return connected;
    }

    private void updatePopupLayout() {

        ViewGroup.LayoutParams layoutParams = clipboardLayout.getLayoutParams();

        if (!isNetworkConnected()) {
            adContainer.setVisibility(View.GONE);
            layoutParams.height = inputView.getHeight() - menuLayout.getHeight();
            layoutParams.width = inputView.getWidth();

        } else if (adContainer.isShown()) {

            if (ActionKeyboard.actionEnabled) {
                if (!adBlocked) {
                    adContainer.setVisibility(View.VISIBLE);
                    layoutParams.height = inputView.getHeight() - (adContainer.getHeight() + menuLayout.getHeight());
                    layoutParams.width = inputView.getWidth();
                } else {
                    layoutParams.height = inputView.getHeight() - menuLayout.getHeight();
                    layoutParams.width = inputView.getWidth();

                }
            } else {

                layoutParams.height = inputView.getHeight() - menuLayout.getHeight();
                layoutParams.width = inputView.getWidth();
                adContainer.setVisibility(View.GONE);

            }
        } else {
            layoutParams.height = inputView.getHeight() - menuLayout.getHeight();
            layoutParams.width = inputView.getWidth();

        }

        clipboardLayout.setLayoutParams(layoutParams);
    }

    private void showKeyboardPopup() {
        popupShown = true;

        keyboardPopup.initLayout();
        keyboardPopup.setBackgroundDrawable(null);
        keyboardPopup.setPopupSize(inputView.getWidth(), inputView.getHeight());
        keyboardPopup.showPopup();
        keyboardView.setVisibility(View.GONE);
        clipboardLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration cfg) {
        try {
            if (emojiPopup.isShowing()) {
                emojiPopup.dismiss();
            }
        } catch (NullPointerException ignored) {

        } catch (Exception e) {
            e.printStackTrace();
        }
        InputConnection ic = getCurrentInputConnection();
        if (composingText.length() > 0) {
            if (!emailField) {
                showPredictions();
                if (ic != null) {
                    ic.commitText(composingText, 1);
                }
            } else {
                hidePredictions();
            }

        } else {
            try {
                hidePredictions();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onConfigurationChanged(cfg);
    }

    @Override
    public void onComputeInsets(Insets outInsets) {

        super.onComputeInsets(outInsets);
        if (!isFullscreenMode()) {
            //Only Adjust the height when not full screen
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
    }

    public static void deleteSelectedClip() {
        if (clipDatabase.getCount() > 0) {
            clipItems.remove(selectedClipIndex);
            clipDatabase.deleteItem(clipList.get(selectedClipIndex));
            clipList.remove(selectedClipIndex);
            github.ankushsachdeva.emojicon.n.a_2.b = false;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clipboardList.setAdapter(new ClipboardAdapter(serviceContext, clipList, true));
                if (!(selectedClipIndex > clipList.size()) && !(selectedClipIndex <= 0)) {
                    clipboardList.setSelection(selectedClipIndex - 1);
                }

                if (clipList.size() < 1) {
                    noFileView.setVisibility(View.VISIBLE);
                    clipboardList.setVisibility(View.GONE);
                    imagesLabel.setVisibility(View.GONE);
                } else {
                    noFileView.setVisibility(View.GONE);
                    clipboardList.setVisibility(View.VISIBLE);
                    imagesLabel.setVisibility(View.VISIBLE);
                }

            }
        }, 1000);
    }


    private void openSettings() {
        Intent intent = new Intent(this, Settings_Act.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(getResources().getString(R.string.mainAct), false);

        startActivity(intent);
    }

    public static void clearClipboardHistory() {
        clipDatabase.deleteAll();
        clipEditor.clear();
        clipList.clear();
        clipItems.clear();
        imagesLabel.setVisibility(View.GONE);
        clipCount = 1;
        clipboardList.setAdapter(new ClipboardAdapter(serviceContext, clipList, true));
        github.ankushsachdeva.emojicon.n.a_2.c = true;
        noFileView.setVisibility(View.VISIBLE);
        clipboardList.setVisibility(View.GONE);
    }


    private void showPredictions() {
        try {
            if (!predictionList.equals(null)) {
                predictionList.setVisibility(View.VISIBLE);
                topButtons.setVisibility(View.INVISIBLE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void hidePredictions() {
        try {
            if (!predictionList.equals(null)) {
                predictionList.setVisibility(View.INVISIBLE);
                topButtons.setVisibility(View.VISIBLE);

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Switches to the English characters
     */
    private void switchToEnglish(int val) {
        if (keyboardView == null) return;
        Keyboard current = keyboardView.getKeyboard();

        if (!emailField) {
            keyboardView.setKeyboard(englishKeyboard);
            saveInputLanguage(1);
            inputLanguage = 1;
        } else {
            keyboardView.setKeyboard(englishEmailKeyboard);
            saveInputLanguage(1);
            inputLanguage = 1;
        }
        altLayout = false;
    }

    private void playKeySound(char value) {
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        float FX_VOL = 0.5f;
        am.playSoundEffect(AudioManager.FX_KEY_CLICK, FX_VOL);

    }

    private void switchToArabic(int val) {

        if (vibrateEnabled) {
            vibrate((char) val);
        }
        if (soundEnabled) {
            playKeySound((char) val);
        }
        if (keyboardView == null) return;
        Keyboard current = keyboardView.getKeyboard();

        if (!emailField) {
            keyboardView.setKeyboard(arabicKeyboard);
            saveInputLanguage(0);
            inputLanguage = 0;
        } else {
            keyboardView.setKeyboard(arabicEmailKeyboard);
            saveInputLanguage(0);
            inputLanguage = 0;
        }
    }


    private void updateShiftState(EditorInfo attribute) {
        if (inputLanguage == 1) {
            if (attribute != null) {
                if (keyboardView != null && englishKeyboard == keyboardView.getKeyboard()) {
                    int caps = 0;
                    EditorInfo ei = getCurrentInputEditorInfo();
                    if (ei != null && ei.inputType != InputType.TYPE_NULL) {
                        caps = getCurrentInputConnection().getCursorCapsMode(attribute.inputType);
                    }
                    autoCapActive = (autoCapAllowed || caps != 0);
                    if ((autoCapActive == true)) {
                        if (!shiftOn && !emailField) {
                            keyboardView.setShifted(true);
                            shiftOn = autoCapActive;
                        }
                    } else {
                        try {
                            if (!emailField) {
                                int textLength = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.toString().length();
                                if (textLength > 0) {
                                    keyboardView.setShifted(false);
                                    shiftOn = false;
                                } else {
                                    if (!shiftOn && !emailField) {
                                        keyboardView.setShifted(true);
                                        shiftOn = true;
                                    } else {
                                        keyboardView.setShifted(false);
                                        shiftOn = false;
                                    }
                                }
                            }

                        } catch (NullPointerException e) {
                            if (!shiftOn && !emailField) {
                                keyboardView.setShifted(true);
                                shiftOn = true;
                            } else {
                                keyboardView.setShifted(false);
                                shiftOn = false;
                            }
                        } catch (Exception e) {
                            if (!shiftOn && !emailField) {
                                keyboardView.setShifted(true);
                                shiftOn = true;
                            } else {
                                keyboardView.setShifted(false);
                                shiftOn = false;
                            }
                        }
                    }
                }
            }
        }
    }


    private void applyShiftForInput(EditorInfo attribute, Boolean set) {
        if (attribute != null) {
            if (keyboardView != null && englishKeyboard == keyboardView.getKeyboard()) {
                int caps = 0;
                EditorInfo ei = getCurrentInputEditorInfo();
                if (ei != null && ei.inputType != InputType.TYPE_NULL) {
                    caps = getCurrentInputConnection().getCursorCapsMode(attribute.inputType);
                }
                autoCapActive = (autoCapAllowed || caps != 0);
                if (attribute.inputType == InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT)
                    autoCapActive = false;
                if (!emailField) {
                    keyboardView.setShifted(set);
                }

            }
        }
    }

    /**
     * Handle characters
     */
    private void handleCharacter(int primaryCode) {
        if (vibrateEnabled) {
            vibrate((char) primaryCode);
        }
        if (soundEnabled) {
            playKeySound((char) primaryCode);
        }
        if (isInputViewShown() && keyboardView.isShifted())
            primaryCode = Character.toUpperCase(primaryCode);


        if (predictionEnabled) {
            try {
                if (numericMode || emailField) {
                    commitCodePoint(primaryCode);
                } else {


                    if (composingText.length() > 0) {
                        if (!emailField) {
                            showPredictions();
                        } else {
                            hidePredictions();
                        }
                    } else {
                        hidePredictions();
                    }


                    if (isLetterOrDigit(primaryCode)) {
                        composingText.append((char) primaryCode);

                        try {
                            updateComposingSuggestions();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (autoComplete) {
                            commitSuggestion(getCurrentInputConnection(), 0);
                            commitCodePoint(primaryCode);
                        } else {
                            currentWord = String.valueOf(composingText);
                            getCurrentInputConnection().commitText(composingText, 1);
                            commitCodePoint(primaryCode);
                        }

                        if (!isLetterOrDigit(primaryCode) && primaryCode != 32) {
                            composingText = new StringBuilder();
                            currentWord = "";
                        }
                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (isLetterOrDigit(primaryCode)) {
                composingText.append((char) primaryCode);
            }


            if (!isLetterOrDigit(primaryCode) && primaryCode != 32) {

                commitCodePoint(primaryCode);
                composingText = new StringBuilder();
                currentWord = "";
            } else {
                commitCodePoint(primaryCode);
                currentWord = String.valueOf(composingText);
            }
        }
        // a finished English word is transliterated when space is typed
        if (!TextUtils.isEmpty(currentWord) && !numericMode && !emailField && (primaryCode == 32) && (inputLanguage == 1)
                && !isPasswordInput(getCurrentInputEditorInfo())) {
            if (translateSwitch.isChecked()) {


                if (isNetworkConnected()) {

                    requestTransliteration(String.valueOf(currentWord));
                    currentWord = "";
                } else {


                    if (!String.valueOf(currentWord).toLowerCase().equals("") && !String.valueOf(currentWord).toLowerCase().equals(null)) {
                        try {
                            final ExtractedText extracted = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);

                            String fieldText = extracted.text.toString();
                            String[] parts = fieldText.split(currentWord);

                            String part1 = parts[0];
                            String learned;

                            if (gmailMode) {
                                if (part1 != null && !part1.isEmpty() || part1.length() > 0) {
                                    learned = wordLearner.readValue(String.valueOf(currentWord).toLowerCase());
                                } else {
                                    learned = wordLearner.readValue(String.valueOf(currentWord).toLowerCase());
                                }

                            } else {


                                learned = wordLearner.readValue(String.valueOf(currentWord).toLowerCase());

                            }
                            // a word learned before replaces the typed one; an unknown word stays as typed
                            if (learned != null) {
                                getCurrentInputConnection().deleteSurroundingText(currentWord.length() + 1, 0);
                                getCurrentInputConnection().setComposingText(learned + " ", 1);
                            }
                        } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
                        }
                    } else {
                        getCurrentInputConnection().deleteSurroundingText(currentWord.length(), 1);
                    }


                    getCurrentInputConnection().finishComposingText();
                }
            }
            currentWord = "";
            composingText = new StringBuilder();
        }


        if (!emailField) {
            updateShiftState(getCurrentInputEditorInfo());
        }


    }

    /**
     * Vibrations to use when pressing keys
     */
    private void vibrate(char value) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(70, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(70);
        }

    }

    /**
     * Closes the input keyboard
     */
    private void closeInput() {
        commitComposing(getCurrentInputConnection());
        requestHideSelf(0);
        keyboardView.closing();
    }


    private String findVoiceInputMethod(InputMethodManager imeManager) {
        for (InputMethodInfo ims : imeManager.getInputMethodList()) {

            String id = ims.getId();

            if (id.contains("com.google.android.voicesearch")) {
                return id;

            }
        }
        return null;
    }

    private void showEmojiKeyboard(int primaryCode) {
        if (vibrateEnabled) {
            vibrate((char) primaryCode);
        }
        if (soundEnabled) {
            playKeySound((char) primaryCode);
        }

        if (keyboardView == null) return;
        Keyboard current = keyboardView.getKeyboard();

        keyboardView.setKeyboard(emojiKeyboard);
    }


    private void showLetterKeyboard(int val) {
        if (!numericMode) {
            if (val == -12) {
                if (vibrateEnabled) {
                    vibrate((char) val);
                }
                if (soundEnabled) {
                    playKeySound((char) val);
                }
            }
            if (!emailField) {
                keyboardView.setKeyboard(englishKeyboard);
                altLayout = false;
            } else {
                keyboardView.setKeyboard(englishEmailKeyboard);
                altLayout = false;
            }

        }
    }


    private void showShiftKeyboard(int primaryCode) {
        if (vibrateEnabled) {
            vibrate((char) primaryCode);
        }
        if (soundEnabled) {
            playKeySound((char) primaryCode);
        }


        if (!emailField) {
            keyboardView.setKeyboard(englishShiftKeyboard);
            autoCapActive = true;
        } else {

            keyboardView.setKeyboard(englishShiftEmailKeyboard);
            autoCapActive = true;
        }
    }

    private void toggleNumberKeyboard(int primaryCode) {
        if (vibrateEnabled) {
            vibrate((char) primaryCode);
        }
        if (soundEnabled) {
            playKeySound((char) primaryCode);
        }

        if (keyboardView == null) return;
        Keyboard current = keyboardView.getKeyboard();

        if (numericMode) {
            keyboardView.setKeyboard(numpadKeyboard);
        } else {

            keyboardView.setKeyboard(englishSymbolsKeyboard);

        }
    }

    /**
     * Performs the action specified by the editor's action attribute
     */
    private void performEnterAction(int primaryCode) {

        if (vibrateEnabled) {
            vibrate((char) primaryCode);
        }
        if (soundEnabled) {
            playKeySound((char) primaryCode);
        }
        InputConnection ic = getCurrentInputConnection();
        EditorInfo info = getCurrentInputEditorInfo();
        int option = info.imeOptions & (EditorInfo.IME_MASK_ACTION |
                EditorInfo.IME_FLAG_NO_ENTER_ACTION);

        switch (option) {
            case EditorInfo.IME_ACTION_GO:
                if (predictionEnabled) {
                    if (isLetterOrDigit(primaryCode)) {
                        composingText.append((char) primaryCode);
                        updateComposingWord();
                        ic.performEditorAction(EditorInfo.IME_ACTION_GO);
                    } else {
                        if (autoComplete) {
                            getCurrentInputConnection().commitText(composingText, 1);
                            ic.performEditorAction(EditorInfo.IME_ACTION_GO);
                        } else {
                            getCurrentInputConnection().commitText(composingText, 1);
                            ic.performEditorAction(EditorInfo.IME_ACTION_GO);

                        }
                    }
                } else {
                    ic.performEditorAction(EditorInfo.IME_ACTION_GO);
                }
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                if (predictionEnabled) {

                    if (isLetterOrDigit(primaryCode)) {
                        composingText.append((char) primaryCode);
                        updateComposingWord();
                        ic.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
                    } else {
                        if (autoComplete) {
                            getCurrentInputConnection().commitText(composingText, 1);
                            ic.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
                        } else {
                            getCurrentInputConnection().commitText(composingText, 1);
                            ic.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
                        }
                    }
                } else {
                    ic.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
                }

                break;
            case EditorInfo.IME_ACTION_SEND:
                if (predictionEnabled) {
                    if (isLetterOrDigit(primaryCode)) {
                        composingText.append((char) primaryCode);
                        updateComposingWord();
                        ic.performEditorAction(EditorInfo.IME_ACTION_SEND);
                    } else {
                        if (autoComplete) {
                            getCurrentInputConnection().commitText(composingText, 1);
                            ic.performEditorAction(EditorInfo.IME_ACTION_SEND);
                        } else {
                            getCurrentInputConnection().commitText(composingText, 1);
                            ic.performEditorAction(EditorInfo.IME_ACTION_SEND);
                        }
                    }
                } else {
                    ic.performEditorAction(EditorInfo.IME_ACTION_SEND);
                }
                break;
            case EditorInfo.IME_ACTION_NEXT:
                if (predictionEnabled) {
                    if (isLetterOrDigit(primaryCode)) {
                        composingText.append((char) primaryCode);
                        updateComposingWord();
                        ic.performEditorAction(EditorInfo.IME_ACTION_NEXT);
                    } else {
                        if (autoComplete) {
                            getCurrentInputConnection().commitText(composingText, 1);
                            ic.performEditorAction(EditorInfo.IME_ACTION_NEXT);
                        } else {
                            getCurrentInputConnection().commitText(composingText, 1);
                            ic.performEditorAction(EditorInfo.IME_ACTION_NEXT);
                        }
                    }
                } else {
                    ic.performEditorAction(EditorInfo.IME_ACTION_NEXT);
                }
                break;
            case EditorInfo.IME_ACTION_DONE:
                if (predictionEnabled) {
                    try {
                        if (isLetterOrDigit(primaryCode)) {
                            composingText.append((char) primaryCode);
                            updateComposingWord();
                            ic.performEditorAction(EditorInfo.IME_ACTION_DONE);
                        } else {
                            if (autoComplete) {
                                commitComposing(getCurrentInputConnection());
                                ic.performEditorAction(EditorInfo.IME_ACTION_DONE);
                            } else {
                                getCurrentInputConnection().commitText(composingText, 1);
                                ic.performEditorAction(EditorInfo.IME_ACTION_DONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    ic.performEditorAction(EditorInfo.IME_ACTION_DONE);
                }
                break;
            default:
                if (predictionEnabled) {
                    try {
                        if (isLetterOrDigit(primaryCode)) {
                            composingText.append((char) primaryCode);
                            KeyEvent enterKey = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
                            ic.sendKeyEvent(enterKey);
                            updateComposingWord();
                        } else {
                            if (autoComplete) {
                                getCurrentInputConnection().commitText(composingText, 1);
                                commitCodePoint(primaryCode);

                            } else {
                                getCurrentInputConnection().commitText(composingText, 1);
                                commitCodePoint(primaryCode);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    getCurrentInputConnection().commitText(String.valueOf(Character.toChars(primaryCode)), 1);
                }
                break;
        }
    }

    /**
     * Displays the secondary Arabic symbol keyboard
     */
    private void showSymbolsKeyboard() {
        if (keyboardView == null) return;
        Keyboard current = keyboardView.getKeyboard();

        keyboardView.setKeyboard(symbolsKeyboard2);
    }


    private void updateComposingWord() {
        InputConnection ic = getCurrentInputConnection();
        ic.setComposingText(composingText, 1);

        String searchKey = composingText.toString().toLowerCase();
        completions = (List) dictionary.lookup(searchKey);
        for (int i = 0; i < completions.size(); i++) {
            // Match Case
            completions.set(i, CaseMatcher.matchCase(composingText.toString(), completions.get(i)));
        }
        showCandidatesView(completions, null, true, true);
    }

    /**
     * Switches between the letter and symbol keyboards
     */
    private void cycleSymbolsKeyboard(int val) {

        if (vibrateEnabled) {
            vibrate((char) val);
        }
        if (soundEnabled) {
            playKeySound((char) val);
        }
        if (keyboardView == null) return;
        Keyboard current = keyboardView.getKeyboard();

        Keyboard nextKeyboard;
        if (current == arabicSymbolsKeyboard || current == arabicSymbols2Keyboard || current == urduSymbolsKeyboard) {

            if (!emailField) {
                nextKeyboard = arabicKeyboard;
            } else {
                nextKeyboard = arabicEmailKeyboard;
            }
        } else {
            // go to symbols
            if (numericMode) {
                nextKeyboard = numpadKeyboard;
            } else {
                nextKeyboard = arabicSymbolsKeyboard;
            }
        }
        if (nextKeyboard == arabicSymbolsKeyboard) {
            nextKeyboard.setShifted(false);
        }
        keyboardView.setKeyboard(nextKeyboard);
        if (altLayout == true) {
            altLayout = false;
        }
    }


    /**
     * Toggles between the layers of the current keyboard
     */
    private void toggleKeyboardLayer(int primaryCode) {
        if (vibrateEnabled) {
            vibrate((char) primaryCode);
        }
        if (soundEnabled) {
            playKeySound((char) primaryCode);
        }
        if (keyboardView == null) return;
        Keyboard current = keyboardView.getKeyboard();


        if (current == englishKeyboard) {
            if (shiftOn) {
                keyboardView.setKeyboard(englishKeyboard);
                keyboardView.setShifted(false);
                autoCapActive = false;
                shiftOn = false;
            } else {
                if (emailField) {
                    keyboardView.setKeyboard(englishCapsEmailKeyboard);
                } else {
                    keyboardView.setKeyboard(englishCapsKeyboard);
                }
                autoCapActive = false;
            }

        } else if (current == englishCapsKeyboard) {
            keyboardView.setKeyboard(englishKeyboard);
            autoCapActive = false;
        } else if (current == englishSymbolsKeyboard) {
            if (numericMode) {
                keyboardView.setKeyboard(numpadKeyboard);
            } else {
                keyboardView.setKeyboard(englishSymbols2Keyboard);
            }
        }

        if (current == englishEmailKeyboard) {
            if (shiftOn) {
                keyboardView.setKeyboard(englishEmailKeyboard);
                keyboardView.setShifted(false);
                autoCapActive = false;
                shiftOn = false;
            } else {
                keyboardView.setKeyboard(englishCapsEmailKeyboard);
                autoCapActive = false;
            }
        } else if (current == englishCapsEmailKeyboard) {
            keyboardView.setKeyboard(englishEmailKeyboard);
            autoCapActive = false;
        } else if (current == arabicSymbolsAltKeyboard) {
            if (numericMode) {
                keyboardView.setKeyboard(numpadKeyboard);
            } else {
                keyboardView.setKeyboard(englishSymbolsAltKeyboard);
            }
        } else if (current == englishSymbols2Keyboard) {
            if (numericMode) {
                keyboardView.setKeyboard(numpadKeyboard);
            } else {
                keyboardView.setKeyboard(englishSymbolsKeyboard);
            }
        } else if (current == arabicSymbolsKeyboard) {
            if (numericMode) {
                keyboardView.setKeyboard(numpadKeyboard);
            } else {
                keyboardView.setKeyboard(arabicSymbols2Keyboard);
            }
        } else if (current == arabicSymbols2Keyboard) {
            if (numericMode) {
                keyboardView.setKeyboard(numpadKeyboard);
            } else {
                keyboardView.setKeyboard(arabicSymbolsKeyboard);
            }
        } else if (current == arabicKeyboard) {
            keyboardView.setKeyboard(arabicCapsKeyboard);
            altLayout = true;
        } else if (current == arabicCapsKeyboard) {
            keyboardView.setKeyboard(arabicKeyboard);
            altLayout = false;
        } else if (current == arabicEmailKeyboard) {
            keyboardView.setKeyboard(arabicEmailCapsKeyboard);
        } else if (current == arabicEmailCapsKeyboard) {
            keyboardView.setKeyboard(arabicEmailKeyboard);
        }

    }

    /**
     * Leaves the Arabic caps keyboard
     */
    private void toggleCapsLayer(int primaryCode) {
        if (vibrateEnabled) {
            vibrate((char) primaryCode);
        }
        if (soundEnabled) {
            playKeySound((char) primaryCode);
        }
        if (keyboardView == null) return;
        if (keyboardView.getKeyboard() == arabicCapsKeyboard) {
            keyboardView.setKeyboard(arabicKeyboard);
            altLayout = false;
        }
    }

    /**
     * Toggles the Arabic caps layers
     */
    private void toggleArabicLayer(int primaryCode) {
        if (vibrateEnabled) {
            vibrate((char) primaryCode);
        }
        if (soundEnabled) {
            playKeySound((char) primaryCode);
        }
        if (keyboardView == null) return;
        Keyboard current = keyboardView.getKeyboard();

        if (current == arabicKeyboard) {
            keyboardView.setKeyboard(arabicCapsKeyboard);
            altLayout = true;
        }
        if (current == arabicEmailKeyboard) {
            keyboardView.setKeyboard(arabicEmailCapsKeyboard);
            altLayout = true;
        } else if (current == emojiKeyboard) {
            keyboardView.setKeyboard(emojiKeyboard);
        } else if (current == symbolsKeyboard2) {
            if (emailField) {
                keyboardView.setKeyboard(arabicEmailCapsKeyboard);
            } else {
                keyboardView.setKeyboard(arabicCapsKeyboard);
            }
            altLayout = false;
        }
    }

    private void applyDefaultKeyboard() {


        if (!emailField) {
            keyboardView.setKeyboard(arabicKeyboard);
            altLayout = false;


        } else {
            keyboardView.setKeyboard(arabicEmailKeyboard);
            altLayout = false;
        }

    }

    private void showUrduKeyboard(int primaryCode) {
        if (vibrateEnabled) {
            vibrate((char) primaryCode);
        }
        if (soundEnabled) {
            playKeySound((char) primaryCode);
        }

        if (keyboardView == null) return;
        Keyboard current = keyboardView.getKeyboard();

        if (numericMode) {
            keyboardView.setKeyboard(numpadKeyboard);
        } else {

            keyboardView.setKeyboard(urduSymbolsKeyboard);

        }
    }

    /**
     * Sends a key code to the service
     */
    private void sendKeyCode(int keyCode) {

        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        getCurrentInputConnection().sendKeyEvent(event);
        event = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
        getCurrentInputConnection().sendKeyEvent(event);

    }

    /**
     * Sends a domain to the service
     */
    private void commitCoUsDomain(int primaryCode) {
        onText(".co.us");
    }

    private void commitComDomain(int primaryCode) {
        onText(".com");
    }

    private void commitGovDomain(int primaryCode) {
        onText(".gov");
    }

    private void commitGoUsDomain(int primaryCode) {
        onText(".go.us");
    }

    private void commitNetDomain(int primaryCode) {
        onText(".net");
    }

    private void commitOrgDomain(int primaryCode) {
        onText(".org");
    }

    private void commitOrUsDomain(int primaryCode) {
        onText(".or.us");
    }

    private void commitUsDomain(int primaryCode) {
        onText(".us");
    }

    private void commitEduDomain(int primaryCode) {
        onText(".edu");
    }

    private void initClipboardViews() {
        noFileView = inputView.findViewById(R.id.no_file_found);
        imagesLabel = inputView.findViewById(R.id.images);
        clipboardList = inputView.findViewById(R.id.clipbord_grid);
    }

    /**
     * returns a character is a letter or digit
     */
    private boolean isLetterOrDigit(int primaryCode) {
        return Character.isLetter(primaryCode) || Character.isDigit(primaryCode);
    }

    /**
     * returns true if the given editor is a password field
     */
    private boolean isPasswordInput(EditorInfo info) {
        if (info == null) {
            return false;
        }
        int inputClass = info.inputType & InputType.TYPE_MASK_CLASS;
        int variation = info.inputType & InputType.TYPE_MASK_VARIATION;
        if (inputClass == InputType.TYPE_CLASS_TEXT) {
            return variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                    || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
        }
        return inputClass == InputType.TYPE_CLASS_NUMBER
                && variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD;
    }

    /**
     * fades out a view from the current layout
     */
    private static void fadeOutView(final View view) {
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setDuration(1000);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        try {
            view.startAnimation(anim);
        } catch (NullPointerException e) {

        }
    }

    /**
     * Shows completions offered by the editor in completions mode
     */
    @Override
    public void onDisplayCompletions(CompletionInfo[] completions) {

        if (completionsMode) {
            completionInfos = completions;
            if (completions == null) {
                showCandidatesView(null, null, false, false);
                return;
            }

            List<String> stringList = new ArrayList<String>();
            for (int i = 0; i < completions.length; i++) {
                CompletionInfo ci = completions[i];
                if (ci != null)
                    stringList.add(ci.getText().toString());

            }
            showCandidatesView(stringList, null, true, true);
        }


    }

    /**
     * Updates autocomplete candidates
     */
    private void updateCandidates() {
        try {
            if (!completionsMode) {
                if (composingText.length() > 0) {
                    setCandidatesViewShown(true);
                    completions = new ArrayList<>();

                    if (suggestions != null && suggestions.size() > 0) {
                        for (int i = 0; i < suggestions.size(); i++) {
                            completions.add(suggestions.get(i));
                        }

                    } else
                        completions.add(composingText.toString());


                    showCandidatesView(completions, wordChoices, true, true);

                } else {
                    setCandidatesViewShown(false);
                    showCandidatesView(null, null, false, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true if the given code is in the list of word separators, else false
     */
    public boolean isWordSeparator(int code) {
        String separators = wordSeparators;
        return separators.contains(String.valueOf((char) code));
    }

    /**
     * Returns true if the given code is special word separators, else false
     */
    public boolean isSpecialSeparator(int code) {
        String separators = specialSeparators;
        return separators.contains(String.valueOf((char) code));
    }


    @Override
    public void onFinishInput() {
        super.onFinishInput();
        // Clear current composing text and candidates for new input semantics
        composingText.setLength(0);
        updateCandidates();

        if (composingText.length() > 0) {
            setCandidatesViewShown(true);

            numericMode = false;
        } else {
            setCandidatesViewShown(false);

            numericMode = true;
        }
        defaultKeyboard = arabicKeyboard;
        KeyboardView view = keyboardView;
        if (view != null) {
            view.closing();
        }
    }


    @Override
    public void onInitializeInterface() {
        if (arabicKeyboard != null) {
            // Configuration changes can happen after the keyboard gets recreated,
            // so we need to be able to re-build the keyboards if the available
            // space has changed.
            int displayWidth = getMaxWidth();
            if (displayWidth == lastMaxWidth) return;
            lastMaxWidth = displayWidth;
        }
        //Arabic Layouts
        arabicKeyboard = new ActionKeyboard(this, R.xml.qwerty_arb);
        arabicEmailKeyboard = new ActionKeyboard(this, R.xml.arabic_email);
        arabicCapsKeyboard = new ActionKeyboard(this, R.xml.qwerty_arb_c);
        arabicEmailCapsKeyboard = new ActionKeyboard(this, R.xml.arabic_email2);
        arabicSymbolsKeyboard = new ActionKeyboard(this, R.xml.symbols_arabic);
        arabicSymbols2Keyboard = new ActionKeyboard(this, R.xml.symbols_arabic2);
        urduSymbolsKeyboard = new ActionKeyboard(this, R.xml.urdu_symbols);
        englishSymbolsKeyboard = new ActionKeyboard(this, R.xml.symbols_eng);
        englishSymbols2Keyboard = new ActionKeyboard(this, R.xml.symbols_eng2);
        numpadKeyboard = new ActionKeyboard(this, R.xml.keypad_num);

        //English Layouts
        englishKeyboard = new ActionKeyboard(this, R.xml.qwerty_eng);
        englishEmailKeyboard = new ActionKeyboard(this, R.xml.eng_email);
        englishCapsKeyboard = new ActionKeyboard(this, R.xml.qwerty_eng_c);
        englishCapsEmailKeyboard = new ActionKeyboard(this, R.xml.eng_c_email);
        englishShiftKeyboard = new ActionKeyboard(this, R.xml.qwerty_eng_shift);
        englishShiftEmailKeyboard = new ActionKeyboard(this, R.xml.eng_shift_email);

        //emojicon
        emojiKeyboard = new ActionKeyboard(this, R.xml.qwerty_emoji);

        //Symbols
        symbolsKeyboard2 = new ActionKeyboard(this, R.xml.symbols_arabic2);

    }


    //  called when new character(s) need to processed
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (isWordSeparator(primaryCode)) {
            if (isSpecialSeparator(primaryCode)) {

                handleCharacter(primaryCode);
                keyboardView.getKeyboard();

            } else {
                if (vibrateEnabled) {
                    vibrate((char) primaryCode);
                }
                if (soundEnabled) {
                    playKeySound((char) primaryCode);
                }

                if (predictionEnabled) {

                    getCurrentInputConnection().commitText(composingText, 1);
                    commitCodePoint(primaryCode);

                } else {
                    commitCodePoint(primaryCode);
                }

            }
        } else if (primaryCode == 10) {
            performEnterAction(primaryCode);
        }


        //backspace hit
        else if (primaryCode == -5) {
            try {
                ExtractedText extracted = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
                String val = extracted.text.toString();
                int textLength = val.length();

                if (inputLanguage == 1 && !emailField) {
                    try {
                        if (textLength > 0) {
                            keyboardView.setShifted(false);
                        } else {
                            keyboardView.setShifted(true);
                        }
                    } catch (NullPointerException e) {
                        keyboardView.setShifted(true);
                    } catch (Exception e) {
                        keyboardView.setShifted(true);
                    }
                }

                if (!val.equals("")) {
                    handleDelete(primaryCode);
                } else if (emailField) {
                    keyboardView.setShifted(false);
                }
            } catch (NullPointerException e) {
                handleDelete(primaryCode);
            } catch (Exception e) {
                handleDelete(primaryCode);
            }

        } else if (primaryCode == -46) {
            commitComDomain(primaryCode);
        } else if (primaryCode == -47) {
            commitGovDomain(primaryCode);
        } else if (primaryCode == -48) {
            commitGoUsDomain(primaryCode);
        } else if (primaryCode == -49) {
            commitEduDomain(primaryCode);
        } else if (primaryCode == -50) {
            commitOrUsDomain(primaryCode);
        } else if (primaryCode == -51) {
            commitOrgDomain(primaryCode);
        } else if (primaryCode == -52) {
            commitCoUsDomain(primaryCode);
        } else if (primaryCode == -53) {
            commitNetDomain(primaryCode);
        } else if (primaryCode == -54) {
            commitUsDomain(primaryCode);
        } else if (primaryCode == -101) {
            toggleCapsLayer(primaryCode);
        } else if (primaryCode == -1) {
            toggleKeyboardLayer(primaryCode);
        } else if (primaryCode == -3) {
            closeInput();
        } else if (primaryCode == -2) {
            cycleSymbolsKeyboard(primaryCode);
        } else if (primaryCode == -11) {
            showShiftKeyboard(primaryCode);
        } else if (primaryCode == -12) {
            showLetterKeyboard(primaryCode);
        } else if (primaryCode == -15) {
            switchToEnglish(-15);
        } else if (primaryCode == -14) {
            switchToArabic(primaryCode);
        } else if (primaryCode == -100) {
            toggleArabicLayer(primaryCode);
        } else if (primaryCode == -200) {
            toggleNumberKeyboard(primaryCode);
        } else if (primaryCode == -800) {
            showUrduKeyboard(primaryCode);
        } else if (primaryCode == -300) {
            showEmojiKeyboard(primaryCode);
        } else if (primaryCode == -402) {
            showSymbolsKeyboard();
        } else if (primaryCode == -301) {
            showSymbolsKeyboard();
        } else if (primaryCode == -16) {
            openSettings();
        } else if (primaryCode == -999) {
            showEmoticonPanel();
        } else if (primaryCode == -17) {
            Intent myIntent = new Intent(getApplicationContext(), ThemeActivty.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(myIntent);

        } else {
            if (primaryCode >= 65 && primaryCode <= 90 && !autoCapActive) {
                showLetterKeyboard(primaryCode);
            }

            if (altLayout) {
                applyDefaultKeyboard();
            }


            handleCharacter(primaryCode);
        }
    }


    public void pickFirstCandidate() {
        pickCandidateAndRefresh(0);
    }


    public void pickCandidateAndRefresh(int viewIndex) {
        if (completionsMode && completionInfos != null && viewIndex >= 0 && viewIndex < completionInfos.length) {
            CompletionInfo info = completionInfos[viewIndex];
            System.out.println("ci ->->->> " + info);
            getCurrentInputConnection().commitCompletion(info);
            if (candidateAdapter != null) {
                candidateAdapter.clearItems();
            }


            candidateAdapter = new CandidateAdapter(completions, this, candidateBackground, textColor);
            predictionList.setAdapter(candidateAdapter);
            updateShiftState(getCurrentInputEditorInfo());
        } else {

            if (composingText.length() > 0) {
                System.out.println("index " + viewIndex);
                pendingAction = "ADD_SPACE";
                commitSuggestion(getCurrentInputConnection(), viewIndex);
            } else if (composingText.length() == 0) {
                System.out.println("index " + viewIndex);
                pendingAction = "ADD_SPACE";
                commitSuggestion(getCurrentInputConnection(), viewIndex);
            }
        }
    }

    //called when a key button is pressed

    @Override
    public void onPress(int primaryCode) {
        if (primaryCode == -1 || primaryCode == -2 || primaryCode == -11 || primaryCode == -12 ||
                primaryCode == -14 || primaryCode == -17 || primaryCode == -15 ||
                primaryCode == 10 || primaryCode == 32 || primaryCode == -100 ||
                primaryCode == -200 || primaryCode == -16) {
            keyboardView.setPreviewEnabled(false);
        } else {
            try {
                if (keyPreviewEnabled) {
                    keyboardView.setPreviewEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onRelease(int primaryCode) {
        keyboardView.setPreviewEnabled(false);
    }

    /**
     * Handle other swipe gestures
     */
    @Override
    public void swipeDown() {
        closeInput();
    }

    @Override
    public void swipeLeft() {
        handleDelete(-5);
    }


    // for hardware keys Cursor keys need to be handled differently
    private boolean handleHardwareKey(int keyCode, KeyEvent event) {
        try {
            metaKeyState = MetaKeyKeyListener.handleKeyDown(metaKeyState, keyCode, event);
            int c = event.getUnicodeChar(MetaKeyKeyListener.getMetaState(metaKeyState));
            metaKeyState = MetaKeyKeyListener.adjustMetaAfterKeypress(metaKeyState);
            InputConnection ic = getCurrentInputConnection();
            if (c == 0 || ic == null) {
                return false;
            }

            if ((c & KeyCharacterMap.COMBINING_ACCENT) != 0) {
                c = c & KeyCharacterMap.COMBINING_ACCENT_MASK;
            }

            if (composingText.length() > 0) {

                if (!emailField) {
                    showPredictions();
                    char accent = composingText.charAt(composingText.length() - 1);
                    int composed = KeyEvent.getDeadChar(accent, c);

                    if (composed != 0 && composed != accent) {
                        composingText.setLength(composingText.length() - 1);
                        c = composed;
                    }
                } else {
                    hidePredictions();
                }
            } else {
                hidePredictions();
            }


            onKey(c, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0 && keyboardView != null) {
                    if (keyboardView.handleBack()) {
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DEL:

                if (composingText.length() > 0) {
                    if (!emailField) {
                        showPredictions();
                        onKey(-5, null);

                        return true;
                    } else {
                        hidePredictions();
                    }
                } else {
                    hidePredictions();
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
                return false;
            case KeyEvent.KEYCODE_SPACE:
                // Handle alt-space
                if ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
                    InputConnection ic = getCurrentInputConnection();
                    if (ic != null) {
                        // Clear alt states.

                        ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);

                        sendKeyCode(KeyEvent.KEYCODE_A);
                        sendKeyCode(KeyEvent.KEYCODE_N);
                        sendKeyCode(KeyEvent.KEYCODE_D);
                        sendKeyCode(KeyEvent.KEYCODE_R);
                        sendKeyCode(KeyEvent.KEYCODE_O);
                        sendKeyCode(KeyEvent.KEYCODE_I);
                        sendKeyCode(KeyEvent.KEYCODE_D);
                        return true;
                    }
                }
                // fall through
            default:
                if (predictionEnabled && handleHardwareKey(keyCode, event)) {
                    return true;
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Use this to monitor key events being delivered to the application.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0 && keyboardView != null) {
                    if (keyboardView.handleBack()) {
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DEL:
                if (composingText.length() > 0) {
                    if (!emailField) {
                        showPredictions();
                        onKey(-5, null);

                        return true;
                    } else {
                        hidePredictions();
                    }
                } else {
                    hidePredictions();
                }

                break;
            case KeyEvent.KEYCODE_ENTER:
                return false; // let the event be handled normally
            case KeyEvent.KEYCODE_SPACE:
                // Handle alt-space
                if ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
                    InputConnection ic = getCurrentInputConnection();
                    if (ic != null) {
                        // Clear alt states.

                        ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);

                        sendKeyCode(KeyEvent.KEYCODE_A);
                        sendKeyCode(KeyEvent.KEYCODE_N);
                        sendKeyCode(KeyEvent.KEYCODE_D);
                        sendKeyCode(KeyEvent.KEYCODE_R);
                        sendKeyCode(KeyEvent.KEYCODE_O);
                        sendKeyCode(KeyEvent.KEYCODE_I);
                        sendKeyCode(KeyEvent.KEYCODE_D);
                        return true;
                    }
                }
                // fall through
            default:
                if (predictionEnabled && handleHardwareKey(keyCode, event)) {
                    return true;
                }
                break;
        }

        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (predictionEnabled) {
            metaKeyState = MetaKeyKeyListener.handleKeyUp(metaKeyState, keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    private void handleDelete(int primaryCode) {
        // feedback is skipped for deletes repeated within 80 ms
        if (System.currentTimeMillis() - lastKeyTime > 80) {

            if (vibrateEnabled) {
                vibrate((char) primaryCode);
            }
            if (soundEnabled) {
                playKeySound((char) primaryCode);
            }
        }
        int length = composingText.length();
        if (predictionEnabled) {
            if (length > 1) {

                if (!emailField) {
                    showPredictions();
                } else {
                    hidePredictions();

                }
                composingText.delete(length - 1, length);
                updateComposingSuggestions();
            } else if (length > 0) {
                composingText.setLength(0);
                hidePredictions();
                getCurrentInputConnection().commitText("", 0);
                updateCompletions();
            } else {
                sendKeyCode(KeyEvent.KEYCODE_DEL);
            }
        } else {
            if (length > 1) {
                composingText.delete(length - 1, length);
            } else {
                composingText.setLength(0);
            }
            sendKeyCode(KeyEvent.KEYCODE_DEL);

        }
        if (!emailField) {
            updateShiftState(getCurrentInputEditorInfo());
        }
        lastKeyTime = System.currentTimeMillis();
    }

    // Updates the completions
    // or word choices from the dictionary for the current composing text
    private void updateCompletions() {
        try {
            if (!completionsMode) {

                if (composingText.length() > 0) {
                    if (!emailField) {

                        showPredictions();

                        completions = new ArrayList<>();


                        if (suggestions != null && suggestions.size() > 0) {
                            for (int i = 0; i < suggestions.size(); i++) {
                                completions.add(suggestions.get(i));
                            }
                        } else
                            completions.add(composingText.toString());
                        showCompletions(completions, wordChoices, true, true);
                    } else {
                        hidePredictions();
                    }
                } else {
                    hidePredictions();
                    showCompletions(null, null, false, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

        updateVibrateSoundPrefs(prefs);

        updateKeyPreviewPref(prefs);

        updateAutoCompletePref(prefs);

        updatePredictionPref(prefs);

    }

    private void updatePredictionPref(SharedPreferences prefs) {
        predictionEnabled = settingsPrefs.getBoolean("prefPrediction", true);
        if (!predictionEnabled) {
            hidePredictions();
        }

    }

    public void requestTransliteration(final String text) {
        RequestQueue requestQueue = RequestQueueManager.getInstance(getApplicationContext()).getRequestQueue();
        StringBuilder url = new StringBuilder();
        url.append(defaultPrefs.getString("prefTransliterationUrl", "https://www.google.com/inputtools/request?ime=transliteration_en_ar&text="));

        try {
            url.append(URLEncoder.encode(text, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        StringRequest getRequest = new StringRequest(Request.Method.POST, url.toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!response.equals("")) {
                            try {
                                JSONArray reply = new JSONArray(response);
                                JSONArray results = reply.getJSONArray(1);
                                JSONArray result = results.getJSONArray(0);
                                JSONArray arabicWord = result.getJSONArray(1);
                                wordLearner.saveTranslation(text.toLowerCase(), arabicWord.getString(0));
                                // the word is replaced only while it and its space still stand before the cursor
                                if (!(text + " ").equals(String.valueOf(getCurrentInputConnection().getTextBeforeCursor(text.length() + 1, 0)))) {
                                    return;
                                }
                                composingText = new StringBuilder();

                                String finalText = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.toString();
                                String[] partsEnd = finalText.split(text);

                                String part1End = partsEnd[0];


                                if (gmailMode) {
                                    if ((part1End == null || part1End.isEmpty()) && part1End.length() <= 0) {
                                        InputConnection ic = getCurrentInputConnection();
                                        StringBuilder newText = new StringBuilder();
                                        newText.append(arabicWord.getString(0));
                                        newText.append(" ");
                                        ic.commitText(newText.toString(), 0);
                                        getCurrentInputConnection().deleteSurroundingText(text.length() + 1, 0);
                                        getCurrentInputConnection().finishComposingText();
                                        ExtractedText extracted = ic.getExtractedText(new ExtractedTextRequest(), 0);
                                        if (extracted == null) {
                                            return;
                                        }
                                        CharSequence textAfter = extracted.text;
                                        if (textAfter == null) {
                                            return;
                                        }
                                        // Move the cursor right after the inserted word and its space
                                        ic.setSelection(newText.length(), newText.length());

                                    } else {
                                        getCurrentInputConnection().deleteSurroundingText(text.length() + 1, 0);
                                        getCurrentInputConnection().setComposingText(arabicWord.getString(0) + " ", 1);
                                        getCurrentInputConnection().finishComposingText();
                                    }
                                } else {


                                    getCurrentInputConnection().deleteSurroundingText(text.length() + 1, 0);
                                    getCurrentInputConnection().setComposingText(arabicWord.getString(0) + " ", 1);
                                    getCurrentInputConnection().finishComposingText();

                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
                            }
                        }


                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Volley", "onErrorResponse: " + error);
                    }
                }
        );

        requestQueue.add(getRequest);
    }

    public static class ClipboardAdapter extends BaseAdapter {

        ArrayList<ClipItem> items = new ArrayList<ClipItem>();
        boolean rowMode;
        final int count;
        private Context context;


        public ClipboardAdapter(Context context, ArrayList<ClipItem> items, boolean rowMode) {
            this.context = context;
            this.count = items.size();
            this.items = items;
            this.rowMode = rowMode;

        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        private class ClipViewHolder {
            TextView wordText;
            ImageView deleteIcon;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ClipViewHolder holder = null;

            if (convertView == null) {
                if (rowMode) {
                    holder = new ClipViewHolder();

                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_grid, parent, false);
                    holder.wordText = convertView.findViewById(R.id.words);
                    holder.deleteIcon = convertView.findViewById(R.id.delete);
                    convertView.setTag(holder);
                }
            } else {
                holder = (ClipViewHolder) convertView.getTag();
            }
            holder.wordText.setTextColor(textColor);

            try {
                holder.wordText.setText(items.get(position).getText());
            } catch (NullPointerException e) {
                e.printStackTrace();

            } catch (OutOfMemoryError e) {
                e.printStackTrace();

            } catch (Exception e) {
            }

            switch (ArabicKeyboardService.themeIndex) {


                case 0:
                    holder.deleteIcon.setColorFilter(ContextCompat.getColor(context, R.color.bg_color1));
                    break;
                case 1:
                    holder.deleteIcon.setColorFilter(ContextCompat.getColor(context, R.color.White));
                    break;
                case 2:
                    holder.deleteIcon.setColorFilter(ContextCompat.getColor(context, R.color.bg_color3));
                    break;
                case 3:
                    holder.deleteIcon.setColorFilter(ContextCompat.getColor(context, R.color.bg_color4));
                    break;
                case 4:
                    holder.deleteIcon.setColorFilter(ContextCompat.getColor(context, R.color.bg_color5));
                    break;
                case 5:
                    holder.deleteIcon.setColorFilter(ContextCompat.getColor(context, R.color.bg_color6));
                    break;
                case 6:
                    holder.deleteIcon.setColorFilter(ContextCompat.getColor(context, R.color.bg_color7));
                    break;
                case 7:
                    holder.deleteIcon.setColorFilter(ContextCompat.getColor(context, R.color.White));
                    break;
                case 8:
                    holder.deleteIcon.setColorFilter(ContextCompat.getColor(context, R.color.bg_color9));
                    break;
                case 9:
                    holder.deleteIcon.setColorFilter(ContextCompat.getColor(context, R.color.bg_color10));
                    break;
                case 10:
                    holder.deleteIcon.setColorFilter(ContextCompat.getColor(context, R.color.White));
                    break;
                case 11:
                    holder.deleteIcon.setColorFilter(ContextCompat.getColor(context, R.color.bg_color12));
                    break;
                case 12:
                    holder.deleteIcon.setColorFilter(ContextCompat.getColor(context, R.color.bg_color13));
                    break;
                case 13:
                    holder.deleteIcon.setColorFilter(ContextCompat.getColor(context, R.color.White));
                    break;

                default:
                    holder.deleteIcon.setColorFilter(ContextCompat.getColor(context, R.color.White));
                    break;

            }
            try {
                holder.deleteIcon.setTag(items.get(position));

            } catch (NullPointerException e) {
                e.printStackTrace();

            } catch (OutOfMemoryError e) {
                e.printStackTrace();

            } catch (Exception e) {
            }

            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    selectedClipIndex = position;
                    try {
                        ArabicKeyboardService.fadeOutView((View) view.getParent());


                        deleteSelectedClip();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return convertView;
        }
    }


    @Override
    public View onCreateCandidatesView() {
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.mylayout, null)
                .findViewById(R.id.wordsbar);
        candidateBar = new CandidateView(this);
        candidateBar.setService(this);
        if (composingText.length() > 0) {
            if (!emailField) {
                showPredictions();
            } else {
                hidePredictions();
            }
        } else {
            hidePredictions();
        }
        int theme = themeIndex;
        switch (theme) {
            case 0:
                candidateBackground = getResources().getDrawable(R.drawable.keyboard_btn1);
                textColor = getResources().getColor(R.color.bg_color1);
                github.ankushsachdeva.emojicon.n.a_2.a = themeIndex;
                break;
            case 1:
                candidateBackground = getResources().getDrawable(R.drawable.keyboard_btn2);
                textColor = getResources().getColor(R.color.White);
                github.ankushsachdeva.emojicon.n.a_2.a = themeIndex;
                break;
            case 2:
                candidateBackground = getResources().getDrawable(R.drawable.keyboard_btn3);
                textColor = getResources().getColor(R.color.bg_color3);
                github.ankushsachdeva.emojicon.n.a_2.a = themeIndex;
                break;
            case 3:
                candidateBackground = getResources().getDrawable(R.drawable.keyboard_btn4);
                textColor = getResources().getColor(R.color.bg_color4);
                github.ankushsachdeva.emojicon.n.a_2.a = themeIndex;
                break;
            case 4:
                candidateBackground = getResources().getDrawable(R.drawable.keyboard_btn5);
                textColor = getResources().getColor(R.color.bg_color5);
                github.ankushsachdeva.emojicon.n.a_2.a = themeIndex;
                break;
            case 5:
                candidateBackground = getResources().getDrawable(R.drawable.keyboard_btn6);
                textColor = getResources().getColor(R.color.bg_color6);
                github.ankushsachdeva.emojicon.n.a_2.a = themeIndex;
                break;
            case 6:
                candidateBackground = getResources().getDrawable(R.drawable.keyboard_btn7);
                textColor = getResources().getColor(R.color.bg_color7);
                github.ankushsachdeva.emojicon.n.a_2.a = themeIndex;
                break;
            case 7:
                candidateBackground = getResources().getDrawable(R.drawable.keyboard_btn8);
                textColor = getResources().getColor(R.color.White);
                github.ankushsachdeva.emojicon.n.a_2.a = themeIndex;
                break;
            case 8:
                candidateBackground = getResources().getDrawable(R.drawable.keyboard_btn9);
                github.ankushsachdeva.emojicon.n.a_2.a = themeIndex;
                textColor = getResources().getColor(R.color.bg_color9);
                break;
            case 9:
                candidateBackground = getResources().getDrawable(R.drawable.keyboard_btn_10);
                github.ankushsachdeva.emojicon.n.a_2.a = themeIndex;
                textColor = getResources().getColor(R.color.bg_color10);
                break;
            case 10:
                candidateBackground = getResources().getDrawable(R.drawable.keyboard_btn11);
                github.ankushsachdeva.emojicon.n.a_2.a = themeIndex;
                textColor = getResources().getColor(R.color.White);
                break;
            case 11:
                candidateBackground = getResources().getDrawable(R.drawable.keyboard_btn_12);
                github.ankushsachdeva.emojicon.n.a_2.a = themeIndex;
                textColor = getResources().getColor(R.color.bg_color12);
                break;
            case 12:
                candidateBackground = getResources().getDrawable(R.drawable.keyboard_btn_13);
                github.ankushsachdeva.emojicon.n.a_2.a = themeIndex;
                textColor = getResources().getColor(R.color.bg_color13);
                break;
            case 13:
                github.ankushsachdeva.emojicon.n.a_2.a = theme;
                candidateBackground = getResources().getDrawable(R.drawable.keyboard_btn_14);
                textColor = getResources().getColor(R.color.white);
                break;
            default:
                textColor = getResources().getColor(R.color.bg_color6);
                throw new IllegalStateException("Unexpected value: " + themeIndex);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 0.5F;
        layout.setLayoutParams(params);
        layout.addView(candidateBar);
        return layout;
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateInputView() {
        speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en");
        speechIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speechIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
        inputView = null;
        keyboardView = null;
        themeIndex = settingsPrefs.getInt(getResources().getString(R.string.theme_pref), 2);
        switch (themeIndex) {
            case 0:
                inputView = (LinearLayout) getLayoutInflater().inflate(R.layout.input, null);
                break;
            case 1:
                inputView = (LinearLayout) getLayoutInflater().inflate(R.layout.input_1, null);
                break;
            case 2:
                inputView = (LinearLayout) getLayoutInflater().inflate(R.layout.input_2, null);
                break;
            case 3:
                inputView = (LinearLayout) getLayoutInflater().inflate(R.layout.input_3, null);
                break;
            case 4:
                inputView = (LinearLayout) getLayoutInflater().inflate(R.layout.input_4, null);
                break;
            case 5:
                inputView = (LinearLayout) getLayoutInflater().inflate(R.layout.input_5, null);
                break;
            case 6:
                inputView = (LinearLayout) getLayoutInflater().inflate(R.layout.input_6, null);
                break;
            case 7:
                inputView = (LinearLayout) getLayoutInflater().inflate(R.layout.input_7, null);
                break;
            case 8:
                inputView = (LinearLayout) getLayoutInflater().inflate(R.layout.input_8, null);
                break;
            case 9:
                inputView = (LinearLayout) getLayoutInflater().inflate(R.layout.input_9, null);
                break;
            case 10:
                inputView = (LinearLayout) getLayoutInflater().inflate(R.layout.input_10, null);
                break;
            case 11:
                inputView = (LinearLayout) getLayoutInflater().inflate(R.layout.input_11, null);
                break;
            case 12:
                inputView = (LinearLayout) getLayoutInflater().inflate(R.layout.input_12, null);
                break;
            case 13:
                inputView = (LinearLayout) getLayoutInflater().inflate(R.layout.input_13, null);
                break;
            default:
                break;
        }
        keyboardView = inputView.findViewById(R.id.urduSimple);
        predictionList = inputView.findViewById(R.id.prediction);
        try {
            keyboardView.setOnKeyboardActionListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateVibrateSoundPrefs(settingsPrefs);
        updateKeyPreviewPref(settingsPrefs);
        updateAutoCompletePref(settingsPrefs);
        if (predictionEnabled) {
            // onStartInput has turned predictions off for email, URI, filter and password fields
            updatePredictionPref(settingsPrefs);
        }
        languageSwitchButton = inputView.findViewById(R.id.btn_switch_language);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        predictionList.setLayoutManager(manager);
        completions = new ArrayList<>();
        topButtons = inputView.findViewById(R.id.buttons_top);
        updateKeyboardLayout();
        setCandidatesView(onCreateCandidatesView());
        keyboardView.setPreviewEnabled(false);
        translateSwitch = inputView.findViewById(R.id.translate_checkbox);
        translateIcon = inputView.findViewById(R.id.translate_iv);
        translateSwitch.setChecked(settingsPrefs.getBoolean("prefTranslate", false));
        keyboardPopup = new KeyboardPopup(keyboardView, this);
        updateTranslatePref(settingsPrefs);
        translateButton = inputView.findViewById(R.id.translate);
        translateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) {
                    translateIcon.setImageResource(R.mipmap.transliterate_active);
                } else {
                    translateIcon.setImageResource(R.mipmap.transliterate_inactive);
                }
                prefsEditor = defaultPrefs.edit();
                prefsEditor.putBoolean("prefTranslate", checked);
                prefsEditor.commit();
            }
        });
        translateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (translateSwitch.isChecked()) {
                    translateSwitch.setChecked(false);
                } else if (isNetworkConnected()) {
                    translateSwitch.setChecked(!translateSwitch.isChecked());
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.net_required),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
        emojiPopup = new github.ankushsachdeva.emojicon.h(keyboardView, this);
        emojiPopup.s();
        emojiPopup.r(ViewGroup.LayoutParams.MATCH_PARENT, inputView.getHeight());
        progressLayout = inputView.findViewById(R.id.progress_layout);
        menuLayout = inputView.findViewById(R.id.menuee);
        adContainer = inputView.findViewById(R.id.fl_adplaceholder);
        currentPackage = getCurrentInputEditorInfo().packageName;
        if (currentPackage.equalsIgnoreCase("com.google.android.googlequicksearchbox") ||
                currentPackage.equalsIgnoreCase("com.android.vending") ||
                currentPackage.equalsIgnoreCase("com.google.android.music") ||
                currentPackage.equalsIgnoreCase("com.android.chrome") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.searchlite") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.photos") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.plus") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.translate") ||
                currentPackage.equalsIgnoreCase("com.google.earth") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.docs") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.googleassistant") ||
                currentPackage.equalsIgnoreCase("com.google.android.keep") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.tasks") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.subscriptions.red") ||
                currentPackage.equalsIgnoreCase("com.google.android.contacts") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.docs.editors.slides") ||
                currentPackage.equalsIgnoreCase("com.google.android.inputmethod.latin") ||
                currentPackage.equalsIgnoreCase("com.google.android.play.games") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.adwords") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.magazines") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.photos.scanner") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.cultural") ||
                currentPackage.equalsIgnoreCase("com.google.ar.lens") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.fitness") ||
                currentPackage.equalsIgnoreCase("com.google.android.street") ||
                currentPackage.equalsIgnoreCase("com.google.android.gm") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.classroom") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.tachyon") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.adm") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.mapslite") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.docs.editors.docs") ||
                currentPackage.equalsIgnoreCase("com.google.samples.apps.iosched") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.docs.editors.sheets") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.enterprise.dmagent") ||
                currentPackage.equalsIgnoreCase("com.google.android.spotlightstories") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.village.boond") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.photosgo") ||
                currentPackage.equalsIgnoreCase("com.chrome.beta") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.forscience.whistlepunk") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.meetings") ||
                currentPackage.equalsIgnoreCase("com.google.enterprise.topaz.mobile.android") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.chromecast.app") ||
                currentPackage.equalsIgnoreCase("com.google.vr.expeditions") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.giant") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.helprtc") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.vega") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.wallpaper") ||
                currentPackage.equalsIgnoreCase("com.google.android.GoogleCamera") ||
                currentPackage.equalsIgnoreCase("com.google.android.tts") ||
                currentPackage.equalsIgnoreCase("com.chrome.dev") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.podcasts") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.enterprise.cpanel") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.kids") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.mango") ||
                currentPackage.equalsIgnoreCase("com.google.android.youtube") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.creator") ||
                currentPackage.equalsIgnoreCase("com.niksoftware.snapseed") ||
                currentPackage.equalsIgnoreCase("com.google.android.webview") ||
                currentPackage.equalsIgnoreCase("com.google.android.talk") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.music") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.nbu.file") ||
                currentPackage.equalsIgnoreCase("com.google.android.calendar") ||
                currentPackage.equalsIgnoreCase("com.google.android.calculator") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.messaging") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.dynamite") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.kids.familylink") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.pdfviewer") ||
                currentPackage.equalsIgnoreCase("com.google.android.ims") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.authenticator2") ||
                currentPackage.equalsIgnoreCase("com.google.android.marvin.tal.theme") ||
                currentPackage.equalsIgnoreCase("com.google.android.tv.remote") ||
                currentPackage.equalsIgnoreCase("com.google.chromeremotedesktop") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.navlite") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.hangoutsdialer") ||
                currentPackage.equalsIgnoreCase("com.google.android.deskclock") ||
                currentPackage.equalsIgnoreCase("com.google.android.youtube.tvkids") ||
                currentPackage.equalsIgnoreCase("com.google.samples.apps.cardboarddemo") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.accessibility.voiceaccess") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.access.wifi.consumer") ||
                currentPackage.equalsIgnoreCase("com.chrome.canary") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.kids.familylinkhelper") ||
                currentPackage.equalsIgnoreCase("com.google.android.gm.lite") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.playconsole") ||
                currentPackage.equalsIgnoreCase("com.google.android.wearable.app") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.cloudconsole") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.vr") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.recorder") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.nexuslauncher") ||
                currentPackage.equalsIgnoreCase("com.google.android.katniss")) {
            adContainer.setVisibility(View.GONE);
        } else {
            if (ActionKeyboard.actionEnabled) {
                adContainer.setVisibility(View.VISIBLE);
            } else {
                adContainer.setVisibility(View.GONE);
            }
        }
        settingsButton = inputView.findViewById(R.id.btn_settings);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clipboardLayout.isShown()) {
                    keyboardView.setVisibility(View.VISIBLE);
                    clipboardLayout.setVisibility(View.GONE);
                    clipboardShown = false;
                }
                openSettings();
            }
        });
        initClipboardViews();
        ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).removePrimaryClipChangedListener(clipListener);
        ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).addPrimaryClipChangedListener(clipListener);
        clipboardLayout = inputView.findViewById(R.id.clipboaerd_layout);
        clipButton = inputView.findViewById(R.id.btn_clip);
        downButton = inputView.findViewById(R.id.down);
        commaKey = inputView.findViewById(R.id.comma);
        dotKey = inputView.findViewById(R.id.dot);
        imagesButton = inputView.findViewById(R.id.images);
        spaceButton = inputView.findViewById(R.id.space);
        englishButton = inputView.findViewById(R.id.eng);
        backButton = inputView.findViewById(R.id.back);
        themeButton = inputView.findViewById(R.id.btn_theme);
        translateButton = inputView.findViewById(R.id.translate);
        TextView noFileText = inputView.findViewById(R.id.no_file_found);
        progressLayout = inputView.findViewById(R.id.progress_layout);
        translateSwitch = inputView.findViewById(R.id.translate_checkbox);
        translateIcon = inputView.findViewById(R.id.translate_iv);
        micButton = inputView.findViewById(R.id.mic);
        downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyboardView.setVisibility(View.VISIBLE);
                clipboardLayout.setVisibility(View.GONE);
                clipboardShown = false;
            }
        });
        englishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyboardView.setVisibility(View.VISIBLE);
                clipboardLayout.setVisibility(View.GONE);
                clipboardShown = false;
            }
        });
        commaKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleCharacter(44);
            }
        });
        dotKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleCharacter(46);
            }
        });
        spaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleCharacter(32);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performEnterAction(10);
            }
        });
        imagesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyboardView.setVisibility(View.VISIBLE);
                clipboardLayout.setVisibility(View.GONE);
                clipboardShown = false;
                showKeyboardPopup();
            }
        });
        clipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clipboardLayout.isShown()) {
                    keyboardView.setVisibility(View.VISIBLE);
                    clipboardLayout.setVisibility(View.GONE);
                    clipboardShown = false;
                } else {
                    try {
                        updatePopupLayout();
                    } catch (Exception e) {
                    }
                    if (!clipboardShown) {
                        try {
                            refreshClipboard();
                        } catch (NullPointerException e) {
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        clipboardList.setAdapter(new ClipboardAdapter(appContext, clipList, true));
                        clipboardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                                getCurrentInputConnection().commitText(String.valueOf(composingText)
                                        + clipList.get(position).getText() + " ", 1);
                            }
                        });
                        keyboardView.setVisibility(View.GONE);
                        clipboardLayout.setVisibility(View.VISIBLE);
                        clipboardShown = true;
                    } else {
                        keyboardView.setVisibility(View.VISIBLE);
                        clipboardLayout.setVisibility(View.GONE);
                        clipboardShown = false;
                    }
                }
            }
        });
        micButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("LongLogTag")
            public void onClick(View view) {
                if (clipboardLayout.isShown()) {
                    keyboardView.setVisibility(View.VISIBLE);
                    clipboardLayout.setVisibility(View.GONE);
                    clipboardShown = false;
                }
                Intent intent = new Intent(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS);
                LanguageDetailsReceiver languageReceiver = new LanguageDetailsReceiver();
                sendOrderedBroadcast(intent, null, languageReceiver, null, Activity.RESULT_OK, null, null);
                InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                String voiceId = findVoiceInputMethod(imeManager);
                if (voiceId != null) {
                    imeManager.setInputMethod(getWindow().getWindow().getAttributes().token, voiceId);
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Sorry! \nThis device dos'nt support Voice Typing!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        emoticonButton = inputView.findViewById(R.id.btn_insert_emoticon);
        emoticonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clipboardLayout.isShown()) {
                    keyboardView.setVisibility(View.VISIBLE);
                    clipboardLayout.setVisibility(View.GONE);
                    clipboardShown = false;
                }
                showEmoticonPanel();
            }
        });
        themeButton = inputView.findViewById(R.id.btn_theme);
        themeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clipboardLayout.isShown()) {
                    keyboardView.setVisibility(View.VISIBLE);
                    clipboardLayout.setVisibility(View.GONE);
                    clipboardShown = false;
                }
                Intent intent = new Intent(getApplicationContext(), ThemeActivty.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        languageSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clipboardLayout.isShown()) {
                    keyboardView.setVisibility(View.VISIBLE);
                    clipboardLayout.setVisibility(View.GONE);
                    clipboardShown = false;
                }
                if (!numericMode) {
                    if (!emailField) {
                        if (inputLanguage == 1) {
                            switchToArabic(-14);
                        } else {
                            if (vibrateEnabled) {
                                vibrate('\ufff1');
                            }
                            if (soundEnabled) {
                                playKeySound('\ufff1');
                            }
                            switchToEnglish(-15);
                        }
                    }
                }
            }
        });
        return inputView;
    }

    @Override
    public void onDestroy() {
        SpeechRecognizer recognizer = speechRecognizer;
        if (recognizer != null) {
            recognizer.destroy();
        }
        ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).removePrimaryClipChangedListener(clipListener);
        settingsPrefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }


    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        currentEditorInfo = attribute;
        keyboardView.setVisibility(View.VISIBLE);
        clipboardLayout.setVisibility(View.GONE);
        clipboardShown = false;
        if (popupShown) {
            keyboardPopup.dismiss();
            popupShown = false;
            clipboardShown = true;
        }
        if (emojiPopup.isShowing()) {
            emojiPopup.dismiss();
        }
        currentPackage = getCurrentInputEditorInfo().packageName;

        if (gmailMode) {
            if (currentPackage.equalsIgnoreCase("com.google.android.gm")) {
                gmailMode = true;
            } else {
                gmailMode = false;
            }
        } else {
            gmailMode = false;
        }

        if (currentPackage.equalsIgnoreCase("com.google.android.googlequicksearchbox") ||
                currentPackage.equalsIgnoreCase("com.android.vending") ||
                currentPackage.equalsIgnoreCase("com.google.android.music") ||
                currentPackage.equalsIgnoreCase("com.android.chrome") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.searchlite") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.photos") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.plus") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.translate") ||
                currentPackage.equalsIgnoreCase("com.google.earth") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.docs") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.googleassistant") ||
                currentPackage.equalsIgnoreCase("com.google.android.keep") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.tasks") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.subscriptions.red") ||
                currentPackage.equalsIgnoreCase("com.google.android.contacts") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.docs.editors.slides") ||
                currentPackage.equalsIgnoreCase("com.google.android.inputmethod.latin") ||
                currentPackage.equalsIgnoreCase("com.google.android.play.games") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.adwords") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.magazines") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.photos.scanner") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.cultural") ||
                currentPackage.equalsIgnoreCase("com.google.ar.lens") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.fitness") ||
                currentPackage.equalsIgnoreCase("com.google.android.street") ||
                currentPackage.equalsIgnoreCase("com.google.android.gm") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.classroom") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.tachyon") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.adm") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.mapslite") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.docs.editors.docs") ||
                currentPackage.equalsIgnoreCase("com.google.samples.apps.iosched") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.docs.editors.sheets") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.enterprise.dmagent") ||
                currentPackage.equalsIgnoreCase("com.google.android.spotlightstories") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.village.boond") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.photosgo") ||
                currentPackage.equalsIgnoreCase("com.chrome.beta") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.forscience.whistlepunk") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.meetings") ||
                currentPackage.equalsIgnoreCase("com.google.enterprise.topaz.mobile.android") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.chromecast.app") ||
                currentPackage.equalsIgnoreCase("com.google.vr.expeditions") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.giant") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.helprtc") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.vega") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.wallpaper") ||
                currentPackage.equalsIgnoreCase("com.google.android.GoogleCamera") ||
                currentPackage.equalsIgnoreCase("com.google.android.tts") ||
                currentPackage.equalsIgnoreCase("com.chrome.dev") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.podcasts") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.enterprise.cpanel") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.kids") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.mango") ||
                currentPackage.equalsIgnoreCase("com.google.android.youtube") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.creator") ||
                currentPackage.equalsIgnoreCase("com.niksoftware.snapseed") ||
                currentPackage.equalsIgnoreCase("com.google.android.webview") ||
                currentPackage.equalsIgnoreCase("com.google.android.talk") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.music") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.nbu.file") ||
                currentPackage.equalsIgnoreCase("com.google.android.calendar") ||
                currentPackage.equalsIgnoreCase("com.google.android.calculator") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.messaging") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.dynamite") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.kids.familylink") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.pdfviewer") ||
                currentPackage.equalsIgnoreCase("com.google.android.ims") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.authenticator2") ||
                currentPackage.equalsIgnoreCase("com.google.android.marvin.tal.theme") ||
                currentPackage.equalsIgnoreCase("com.google.android.tv.remote") ||
                currentPackage.equalsIgnoreCase("com.google.chromeremotedesktop") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.navlite") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.hangoutsdialer") ||
                currentPackage.equalsIgnoreCase("com.google.android.deskclock") ||
                currentPackage.equalsIgnoreCase("com.google.android.youtube.tvkids") ||
                currentPackage.equalsIgnoreCase("com.google.samples.apps.cardboarddemo") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.accessibility.voiceaccess") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.access.wifi.consumer") ||
                currentPackage.equalsIgnoreCase("com.chrome.canary") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.kids.familylinkhelper") ||
                currentPackage.equalsIgnoreCase("com.google.android.gm.lite") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.playconsole") ||
                currentPackage.equalsIgnoreCase("com.google.android.wearable.app") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.cloudconsole") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.vr") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.recorder") ||
                currentPackage.equalsIgnoreCase("com.google.android.apps.nexuslauncher") ||
                currentPackage.equalsIgnoreCase("com.google.android.katniss")) {
            adBlocked = true;
            adContainer.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);

        } else {
            if (!isNetworkConnected()) {
                adContainer.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
            } else if (adEnabled) {

                if (ActionKeyboard.actionEnabled) {
                    adContainer.setVisibility(View.VISIBLE);
                } else {
                    adContainer.setVisibility(View.GONE);
                }
            }
            adBlocked = false;
        }

        inputLanguage = settingsPrefs.getInt("INPUT_LANGUAGE", 0);
        updateKeyboardLayout();

        // a newly selected theme requires the input view to be rebuilt
        if (PrefsManager.getInstance().getBoolean(getResources().getString(R.string.theme_selected_pref), false, getApplicationContext())) {
            inputView.removeAllViews();

            int themePrefValue = settingsPrefs.getInt(getResources().getString(R.string.theme_pref), 2);
            int i = PrefsManager.getInstance().getInt(getResources().getString(R.string.theme_pref), 2, getApplicationContext());
            switch (i) {
                case 0:
                    inputView = (LinearLayout) getLayoutInflater().inflate(R.layout.input, null);
                    keyboardView = inputView.findViewById(R.id.urduSimple);
                    break;
                case 1:
                    inputView = (LinearLayout) getLayoutInflater().inflate(R.layout.input_1, null);
                    keyboardView = inputView.findViewById(R.id.urduSimple);

                    break;
                case 2:
                    inputView = (LinearLayout) getLayoutInflater().inflate(R.layout.input_2, null);
                    keyboardView = inputView.findViewById(R.id.urduSimple);

                    break;
                case 3:
                    inputView = (LinearLayout) getLayoutInflater().inflate(R.layout.input_3, null);
                    keyboardView = inputView.findViewById(R.id.urduSimple);

                    break;
                case 4:
                    inputView = (LinearLayout) getLayoutInflater().inflate(R.layout.input_4, null);
                    keyboardView = inputView.findViewById(R.id.urduSimple);
                    break;
                case 5:
                    inputView = (LinearLayout) getLayoutInflater().inflate(R.layout.input_5, null);
                    keyboardView = inputView.findViewById(R.id.urduSimple);

                    break;
                case 6:
                    inputView = (LinearLayout) getLayoutInflater().inflate(R.layout.input_6, null);
                    keyboardView = inputView.findViewById(R.id.urduSimple);

                    break;
                case 7:
                    inputView = (LinearLayout) getLayoutInflater().inflate(R.layout.input_7, null);
                    keyboardView = inputView.findViewById(R.id.urduSimple);

                    break;
                case 8:
                    inputView = (LinearLayout) getLayoutInflater().inflate(R.layout.input_8, null);
                    keyboardView = inputView.findViewById(R.id.urduSimple);
                    break;
                case 9:
                    inputView = (LinearLayout) getLayoutInflater().inflate(R.layout.input_9, null);
                    keyboardView = inputView.findViewById(R.id.urduSimple);

                    break;
                case 10:
                    inputView = (LinearLayout) getLayoutInflater().inflate(R.layout.input_10, null);
                    keyboardView = inputView.findViewById(R.id.urduSimple);

                    break;
                case 11:
                    inputView = (LinearLayout) getLayoutInflater().inflate(R.layout.input_11, null);
                    keyboardView = inputView.findViewById(R.id.urduSimple);

                    break;
                case 12:
                    inputView = (LinearLayout) getLayoutInflater().inflate(R.layout.input_12, null);
                    keyboardView = inputView.findViewById(R.id.urduSimple);
                    break;
                case 13:
                    inputView = (LinearLayout) getLayoutInflater().inflate(R.layout.input_13, null);
                    keyboardView = inputView.findViewById(R.id.urduSimple);
                    break;
                default:
                    break;

            }
            setInputView(onCreateInputView());
            keyboardView.closing();
        }
        PrefsManager.getInstance().putBoolean(getResources().getString(R.string.theme_selected_pref), false, getApplicationContext());

    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                  int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        try {
            if (predictionEnabled || autoComplete) {
                // the cursor moved away from the composing text
                if (composingText.length() > 0 && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {
                    if (!emailField) {
                        showPredictions();
                        composingText.setLength(0);
                        updateCompletions();
                        InputConnection ic = getCurrentInputConnection();
                        if (ic != null) {
                            ic.finishComposingText();
                        }
                    } else {
                        hidePredictions();
                    }
                } else if (composingText.length() == 0) {
                    hidePredictions();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void swipeRight() {
        if (completionsMode) {
            pickFirstCandidate();
        }
    }

    @Override
    public void swipeUp() {
    }

    @Override
    public void onText(CharSequence text) {
        if (vibrateEnabled) {
            vibrate('\u0001');
        }
        if (soundEnabled) {
            playKeySound('\u0001');
        }
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) return;
        ic.beginBatchEdit();
        commitComposing(ic);
        ic.commitText(text, 1);
        ic.endBatchEdit();
        updateShiftState(getCurrentInputEditorInfo());
    }


    private void fadeInClipboardItem() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // FADE IN ANIMATION
                Animation anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setInterpolator(new AccelerateInterpolator());
                anim.setDuration(2000);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                try {
                    clipboardList.getChildAt(0).startAnimation(anim);
                } catch (NullPointerException ignored) {

                }
            }
        }, 10);
    }

    private void refreshClipboard() {
        try {
            updatePopupLayout();
        } catch (Exception e) {
        }
        clipList.clear();
        clipItems.addAll(clipDatabase.getAllItems());
        clipList.addAll(clipDatabase.getAllItems());
        if (clipList.size() < 1) {
            noFileView.setVisibility(View.VISIBLE);
            clipboardList.setVisibility(View.GONE);
            imagesLabel.setVisibility(View.GONE);
        } else {
            noFileView.setVisibility(View.GONE);
            clipboardList.setVisibility(View.VISIBLE);
            imagesLabel.setVisibility(View.VISIBLE);
        }
    }

    private void updateAutoCompletePref(SharedPreferences prefs) {
        autoComplete = settingsPrefs.getBoolean("prefAutoComplate", false);
    }

    private void updateVibrateSoundPrefs(SharedPreferences prefs) {
        vibrateEnabled = prefs.getBoolean("prefVibrate", false);
        soundEnabled = settingsPrefs.getBoolean("prefSound", true);
    }

    private void updateTranslatePref(SharedPreferences prefs) {
        if (prefs.getBoolean("prefTranslate", false)) {
            translateIcon.setImageResource(R.mipmap.transliterate_active);
        } else {
            translateIcon.setImageResource(R.mipmap.transliterate_inactive);
        }

    }


    private void updateKeyPreviewPref(SharedPreferences prefs) {
        keyPreviewEnabled = settingsPrefs.getBoolean("prefKeyPreview", true);
    }

    public class LanguageDetailsReceiver extends BroadcastReceiver {

        ArrayList<String> supportedLanguages = new ArrayList<String>();

        public LanguageDetailsReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle results = getResultExtras(true);
            if (results.containsKey(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE)) {
                String langPref = results.getString(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE);
            }
            if (results.containsKey(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES)) {
                supportedLanguages =
                        results.getStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES);
            }
        }
    }

    public class CandidateAdapter extends RecyclerView.Adapter {
        private List<String> items;
        private int textColor;

        public CandidateAdapter(List<String> items, Context context, Drawable background, int textColor) {
            this.items = items;
            this.textColor = textColor;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof CandidateViewHolder) {
                CandidateViewHolder candidateHolder = (CandidateViewHolder) holder;
                candidateHolder.wordText.setTextColor(textColor);
                candidateHolder.wordText.setText(items.get(position));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_country, parent, false);
            return new CandidateViewHolder(view);
        }

        public void clearItems() {
            items.clear();
            notifyDataSetChanged();
        }

        public class CandidateViewHolder extends RecyclerView.ViewHolder {
            private TextView wordText;

            public CandidateViewHolder(View view) {
                super(view);
                wordText = view.findViewById(R.id.words);
                wordText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        candidateSelected = true;
                        pickCandidate(getAdapterPosition());
                    }
                });
            }
        }
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);


        currentEditorInfo = attribute;

        composingText = new StringBuilder();
        updateCandidates();
        // We are now going to initialize our state based on the type of
        // text being edited.

        if (!restarting) {
            // Clear shift states.
            metaKeyState = 0;
        }
        predictionEnabled = true;
        completionsMode = false;
        completionInfos = null;
        EditorInfo ei = currentEditorInfo;
        switch (ei.inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_TEXT:

                numericMode = false;
                if (inputLanguage == 0) {
                    defaultKeyboard = arabicKeyboard;
                } else {
                    defaultKeyboard = englishKeyboard;
                }
                updatePredictionPref(settingsPrefs);

                inputVariation = ei.inputType & InputType.TYPE_MASK_VARIATION;
                if (inputVariation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS ||
                        inputVariation == InputType.TYPE_TEXT_VARIATION_URI ||
                        inputVariation == InputType.TYPE_TEXT_VARIATION_FILTER ||
                        isPasswordInput(ei)) {
                    // no predictions
                    predictionEnabled = false;
                }

                if (inputVariation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                    switchToEnglish(-15);
                    emailField = true;
                } else {
                    emailField = false;
                }

                if ((ei.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                    completionsMode = isFullscreenMode();
                }
                if (inputVariation == mailInputType) {
                    gmailMode = true;
                } else {
                    gmailMode = false;
                }
                if (inputVariation == mailInputType) {

                    try {
                        // Disable auto capital
                        applyShiftForInput(ei, false);


                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        updateShiftState(ei);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case InputType.TYPE_CLASS_NUMBER:
            case InputType.TYPE_CLASS_PHONE:
            case InputType.TYPE_CLASS_DATETIME:
                // no predictions
                numericMode = true;
                defaultKeyboard = numpadKeyboard;
                break;
            case 33:
            case 209:
                if (inputLanguage == 0) {
                    defaultKeyboard = arabicEmailKeyboard;
                } else {
                    defaultKeyboard = englishEmailKeyboard;
                }
                emailField = true;
                break;
            default:
                numericMode = false;
                if (inputLanguage == 0) {
                    if (emailField) {
                        defaultKeyboard = arabicEmailKeyboard;
                    } else {
                        defaultKeyboard = arabicKeyboard;
                    }
                } else {
                    if (emailField) {
                        defaultKeyboard = englishEmailKeyboard;
                    } else {
                        defaultKeyboard = englishKeyboard;
                    }
                }
                try {
                    updateShiftState(ei);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        defaultKeyboard.applyImeAction(getResources(), currentEditorInfo.imeOptions);
    }

}
