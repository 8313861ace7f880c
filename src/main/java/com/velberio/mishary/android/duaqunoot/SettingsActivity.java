/*
 * Shows the preference screen defined in R.xml.prefs; changes are saved by the framework into the
 * default shared preferences.
 */
package com.velberio.mishary.android.duaqunoot;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen: writes pref_translation, pref_transcription and languagepref, which the
 * calling screen's onActivityResult copies into the keys it reads.
 */
public class SettingsActivity extends PreferenceActivity {

	/**
	 * addPreferencesFromResource is deprecated on PreferenceActivity, hence the suppression.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefs);
	}

}
