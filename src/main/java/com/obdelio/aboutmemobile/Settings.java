package com.obdelio.aboutmemobile;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The user's name, the three passwords and whether the introduction shows, kept in the default
 * shared preferences that Utils.GetSetting reads.
 */
public class Settings extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
