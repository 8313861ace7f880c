/*
 * Plain holder with no logic: strings stay null and booleans false until their setters run, so a
 * reader must treat null language or reciter as not yet loaded.
 */
package com.velberio.mishary.android.duaqunoot;

/**
 * The user's stored choices, as read by getPreferences.
 */
public class UserConfigurationSetting {

	private String selectedLanguage;
	private String selectedReciter;
	private boolean transcriptionChecked;
	private boolean translationChecked;

	public String getSelectedLanguage() {
		return selectedLanguage;
	}

	public void setSelectedLanguage(String selectedLanguage) {
		this.selectedLanguage = selectedLanguage;
	}

	public String getSelectedReciter() {
		return selectedReciter;
	}

	public void setSelectedReciter(String selectedReciter) {
		this.selectedReciter = selectedReciter;
	}

	public boolean isTranscriptionChecked() {
		return transcriptionChecked;
	}

	public void setTranscriptionChecked(boolean transcriptionChecked) {
		this.transcriptionChecked = transcriptionChecked;
	}

	public boolean isTranslationChecked() {
		return translationChecked;
	}

	public void setTranslationChecked(boolean translationChecked) {
		this.translationChecked = translationChecked;
	}

}
