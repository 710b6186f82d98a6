/*
 * Lists the entries of R.array.languages through a LanguageAdapter. The click listener gets only
 * the activity and reaches the adapter through getLanguageAdapter.
 */
package com.rendalia.lockscreen.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.rendalia.lockbooster.R;

import unnamed.LanguageAdapter;
import unnamed.LanguageItemClickListener;

/**
 * One row per language; row 0 follows the system (stored as "AUTO"). A tap applies the language
 * and restarts the app.
 */
public class LanguageSettingActivity extends GuestureAppActivity {
    private LanguageAdapter languageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_setting);
        initWindow();
        setTitleText(R.string.lbl_language);

        // One row per string of the array; the adapter is kept in a field so the click listener
        // can read it back.
        languageAdapter = new LanguageAdapter(this, getResources().getStringArray(R.array.languages));
        ListView listView = (ListView) findViewById(R.id.list_languages);
        listView.setAdapter(languageAdapter);
        listView.setOnItemClickListener(new LanguageItemClickListener(this));
    }

    public static LanguageAdapter getLanguageAdapter(LanguageSettingActivity activity) {
        return activity.languageAdapter;
    }
}
