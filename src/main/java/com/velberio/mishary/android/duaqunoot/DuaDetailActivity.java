/*
 * Shows one of 46 duas at a time, with its Arabic verse, verse location, sequence image and
 * optional transcription and translation panels, and for duas 1 to 10 a bundled audio clip played
 * through a MediaPlayer. onCreate reads the saved language and panel settings, applies the locale
 * before inflating the layout, wires the views and listeners, then calls updateComponents for the
 * index passed in the "selecteddua" extra. The previous and next buttons move the static counter
 * with wraparound and call updateComponents again, which refills the views and, for indices up to
 * 10, rebuilds the player from the reciter list. The play, stop and repeat handlers and the
 * completion listener share myMediaPlayer and the isButtonStopPressed flag, so a play after a stop
 * or a finished clip rebuilds the player rather than restarting a stopped one. Returning from the
 * settings screen copies its values into the keys read here and restarts the activity on the same
 * dua.
 */
package com.velberio.mishary.android.duaqunoot;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

public class DuaDetailActivity extends Activity {

	/**
	 * Index of the dua on screen, kept between MIN_DUA_NUM and MAX_DUA_NUM by the navigation
	 * handler once onCreate has set it. It is static, so every instance of this activity reads and
	 * writes the same value, and it starts at -1 until onCreate reads the intent extra.
	 */
	static int counter = -1;

	ImageView previousDua;
	ImageView nextDua;
	ImageView btnPlay;
	ImageView btnRepeat;
	ImageView btnStop;
	ImageView imgDuaSequence;
	ImageView imgAyathRevelead;

	LinearLayout llTranslation;
	LinearLayout llTranscription;

	MediaPlayer myMediaPlayer;

	ImageView backButton;
	ImageView infoButton;
	ImageView setting;

	/**
	 * Bounds for previous/next navigation; stepping past either end wraps to the other, so the
	 * switch in updateComponents must have a case for every value from 1 to 46.
	 */
	int MAX_DUA_NUM = 46;
	int MIN_DUA_NUM = 1;

	/**
	 * onCreate resets this to "fasy" whatever is saved, and onActivityResult loads the saved
	 * reciter just before the activity restarts; updateComponents always asks RecitersUtil for the
	 * "fasy" list.
	 */
	String reciterID = "fasy";
	String language = "en";

	/**
	 * Entry of reciterList for the dua on screen; its raw resource ID is what the player is
	 * rebuilt from in updateComponents and playOnClick.
	 */
	ReciterVO reciterVO = null;

	TextView txtTranslationHeader;
	TextView txtTranslationDetails;
	TextView txtTranscriptionHeader;
	TextView txtTranscriptionDetails;
	TextView txtArabicAyath;
	TextView txtAyathLoc;
	/**
	 * Set true by updateComponents only for indices 10 and below, and by the audio loading
	 * helpers; updateComponents rebuilds the player only while it is true.
	 */
	boolean isAudioFileAvailable = false;
	/**
	 * Set by the stop button and the completion listener. It tells the play button to build a
	 * fresh player, because a MediaPlayer that has been stopped cannot be started again without
	 * being prepared.
	 */
	boolean isButtonStopPressed = false;
	/**
	 * Full path of a downloaded audio file, built by loadOrCheckMediaFile and cleared each time
	 * another dua is shown.
	 */
	String playingFileName = "";

	/**
	 * Looked up by dua number directly, as reciterList.get(counter), so for indices 1 to 10 the
	 * list must hold at least 11 entries and entry 0 is never used for a dua.
	 */
	ArrayList<ReciterVO> reciterList;

	/**
	 * Panel visibility read from the checkBox_translation and checkBox_transcription preferences,
	 * defaulting to true.
	 */
	boolean showTranslation;
	boolean showTranscription;

	/**
	 * Only loadOrCheckMediaFile uses this, for the stored-file check, the connectivity check and
	 * the download.
	 */
	DownloadManager downloadManager = new DownloadManager();

	Typeface othmanyFont;

	ImageView imgShowHide;
	/**
	 * Request code for the settings screen; onActivityResult reloads preferences and restarts only
	 * when this code comes back.
	 */
	private static final int REQUEST_CHANGE_LANGUAGE = 1;

	protected void onCreate(Bundle savedInstanceState) {

		// A missing extra opens dua 1. A value outside 1 to 46 matches no case in
		// updateComponents, so the text views keep what the layout gives them.
		counter = this.getIntent().getIntExtra("selecteddua", 1);
		UserConfigurationSetting userSetting = getPreferences();

		language = userSetting.getSelectedLanguage();

		showTranslation = userSetting.isTranslationChecked();
		showTranscription = userSetting.isTranscriptionChecked();
		reciterID = "fasy";

		// The locale is changed before setContentView so that the layout and every later getString
		// call resolve in the chosen language.
		applySelectedLang(language);

		// The Android framework requires window features to be requested before any content is
		// set, so this must stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);

		llTranslation = (LinearLayout) findViewById(R.id.translation_layout);
		llTranscription = (LinearLayout) findViewById(R.id.transcription_layout);
		// Hidden panels use GONE, so the visible one takes up the freed space.
		showHideLayouts(llTranslation, showTranslation);
		showHideLayouts(llTranscription, showTranscription);

		imgDuaSequence = (ImageView) findViewById(R.id.imgDuaSequence);
		previousDua = (ImageView) findViewById(R.id.previousDua);
		previousDua.setOnClickListener(onChangeDuaButtonListener);

		nextDua = (ImageView) findViewById(R.id.nextDua);
		nextDua.setOnClickListener(onChangeDuaButtonListener);

		// Reloaded in updateComponents for indices up to 10, so this first lookup only matters
		// before that call.
		reciterList = (new RecitersUtil()).getReciter(reciterID);

		btnPlay = (ImageView) findViewById(R.id.btnPlay);
		btnPlay.setOnClickListener(playOnClick);

		btnRepeat = (ImageView) findViewById(R.id.btnRepeat);
		btnRepeat.setOnClickListener(repeatOnClick);

		btnStop = (ImageView) findViewById(R.id.btnStop);
		btnStop.setOnClickListener(stopOnClick);

		// A prepared player is created up front so myMediaPlayer is not null when updateComponents
		// calls stopOnNextPreviousClick, which checks isPlaying on it.
		myMediaPlayer = MediaPlayer.create(this, R.raw.a001001);
		myMediaPlayer
				.setOnCompletionListener(new musicCompletionListener());

		txtTranslationHeader = (TextView) findViewById(R.id.translation_header);
		txtTranslationDetails = (TextView) findViewById(R.id.translation_detail);

		txtTranscriptionHeader = (TextView) findViewById(R.id.transcription_header);
		txtTranscriptionDetails = (TextView) findViewById(R.id.transcription_detail);
		txtAyathLoc = (TextView) findViewById(R.id.txtAyathLocation);
		// The font loaded from assets is applied only to the Arabic verse view; the other text
		// views keep their layout typeface.
		othmanyFont = Typeface.createFromAsset(getAssets(),
				"me_quran.ttf");

		txtArabicAyath = (TextView) findViewById(R.id.arabicAyaat);
		txtArabicAyath.setTypeface(othmanyFont);
		imgAyathRevelead = (ImageView) findViewById(R.id.imgRevelead);

		// Runs only after every view it writes to has been looked up; the back, info, settings,
		// show/hide and auto-repeat buttons found below are not touched by it.
		updateComponents(counter);

		backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(backButtonOnClick);
		infoButton = (ImageView) findViewById(R.id.info_button);
		infoButton.setOnClickListener(infoButtonOnClick);
		setting = (ImageView) findViewById(R.id.action_settings);
		// Settings is opened for a result so that onActivityResult can pick up a new language or
		// panel choice and restart this screen.
		setting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(new Intent(getApplicationContext(),
						SettingsActivity.class), REQUEST_CHANGE_LANGUAGE);
			}
		});

		imgShowHide = (ImageView) findViewById(R.id.imgShowHide);
		imgShowHide.setOnClickListener(onShowChangeListener);

		// The btnAutoRepeat field is declared further down, beside the completion listener.
		btnAutoRepeat = (ImageView) findViewById(R.id.auto_repeat);
		btnAutoRepeat.setOnClickListener(autoRepeatOnClick);

	}

	/**
	 * VISIBLE when flag is true, otherwise GONE rather than INVISIBLE, so a hidden panel takes no
	 * room in the layout.
	 */
	public void showHideLayouts(LinearLayout layout, boolean flag) {
		if (flag) {
			layout.setVisibility(View.VISIBLE);

		} else {
			layout.setVisibility(View.GONE);

		}
	}

	/**
	 * Returns true without adding any items, so the activity supplies no options menu entries of
	 * its own.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Copies the current configuration, swaps in a Locale built from the code (for example "ar"
	 * gives new Locale("ar")), and pushes it back into the resources, so later resource lookups
	 * use that language.
	 */
	public void applySelectedLang(String langCode) {
		Configuration config = new Configuration(getResources()
				.getConfiguration());
		config.locale = new Locale(langCode);
		getResources().updateConfiguration(config,
				getResources().getDisplayMetrics());
	}

	/**
	 * Redraws the screen for dua number pointer: headers, verse location, Arabic text, sequence
	 * image, transcription and translation, then stops any playback and, for indices up to 10,
	 * replaces the player with the clip for that dua.
	 */
	public void updateComponents(int pointer) {

		// Cleared first so that availability and a download path from the previous dua do not
		// carry over; only indices 10 and below set the flag again.
		isAudioFileAvailable = false;
		playingFileName = "";

		// Header texts are read from resources on every call, so they follow any locale applied
		// before this runs.
		String str = getResources().getString(R.string.transcription);
		txtTranscriptionHeader.setText(str);
		str = getResources().getString(R.string.translation);
		txtTranslationHeader.setText(str);

		// Audio exists only for the first ten duas. For example, pointer 7 reloads the list and
		// marks audio available, while pointer 11 leaves the flag false, so no player is rebuilt
		// and the play button later ignores the tap.
		if (pointer <= 10) {
			reciterList = (new RecitersUtil()).getReciter("fasy");
			isAudioFileAvailable = true;

		}

		// Each case sets the verse location, the Arabic text, the sequence image p1 to p46 and the
		// two detail texts, then resets playback; the block after the switch sets reciterVO again
		// from counter for indices up to 10.
		switch (pointer) {
		case 1:
			txtAyathLoc.setText(R.string.dua01quran_ayath);
			
			txtArabicAyath.setText(R.string.ayaat01);
			imgDuaSequence.setImageResource(R.drawable.p1);
			str = getResources().getString(R.string.dua01transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua01);
			txtTranslationDetails.setText(str);
			String revelead = getResources()
					.getString(R.string.dua01revelead);

			// The list is read at the dua number itself, so dua 1 uses entry 1.
			reciterVO = reciterList.get(1);
			// Every case ends by resetting the play and repeat icons and stopping a clip that is
			// still playing, so moving to another dua never leaves the old audio running.
			stopOnNextPreviousClick();
			break;
		case 2:
			txtAyathLoc.setText(R.string.dua02quran_ayath);
			txtArabicAyath.setText(R.string.ayaat02);
			imgDuaSequence.setImageResource(R.drawable.p2);
			str = getResources().getString(R.string.dua02transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua02);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua02revelead);

			reciterVO = reciterList.get(2);
			stopOnNextPreviousClick();
			break;
		case 3:
			txtAyathLoc.setText(R.string.dua03quran_ayath);
			txtArabicAyath.setText(R.string.ayaat03);
			imgDuaSequence.setImageResource(R.drawable.p3);
			str = getResources().getString(R.string.dua03transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua03);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua03revelead);
			reciterVO = reciterList.get(3);
			stopOnNextPreviousClick();
			break;
		case 4:
			txtAyathLoc.setText(R.string.dua04quran_ayath);
			txtArabicAyath.setText(R.string.ayaat04);
			imgDuaSequence.setImageResource(R.drawable.p4);
			str = getResources().getString(R.string.dua04transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua04);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua04revelead);
			reciterVO = reciterList.get(4);
			stopOnNextPreviousClick();
			break;
		case 5:
			txtAyathLoc.setText(R.string.dua05quran_ayath);

			txtArabicAyath.setText(R.string.ayaat05);
			imgDuaSequence.setImageResource(R.drawable.p5);
			str = getResources().getString(R.string.dua05transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua05);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua05revelead);
			reciterVO = reciterList.get(5);
			stopOnNextPreviousClick();
			break;
		case 6:
			txtAyathLoc.setText(R.string.dua06quran_ayath);

			txtArabicAyath.setText(R.string.ayaat06);
			imgDuaSequence.setImageResource(R.drawable.p6);
			str = getResources().getString(R.string.dua06transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua06);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua06revelead);
			reciterVO = reciterList.get(6);
			stopOnNextPreviousClick();
			break;
		case 7:
			txtAyathLoc.setText(R.string.dua07quran_ayath);

			txtArabicAyath.setText(R.string.ayaat07);
			imgDuaSequence.setImageResource(R.drawable.p7);
			str = getResources().getString(R.string.dua07transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua07);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua07revelead);
			reciterVO = reciterList.get(7);
			stopOnNextPreviousClick();
			break;
		case 8:
			txtAyathLoc.setText(R.string.dua08quran_ayath);
			txtArabicAyath.setText(R.string.ayaat08);
			imgDuaSequence.setImageResource(R.drawable.p8);
			str = getResources().getString(R.string.dua08transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua08);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua08revelead);
			reciterVO = reciterList.get(8);
			stopOnNextPreviousClick();
			break;
		case 9:
			txtAyathLoc.setText(R.string.dua09quran_ayath);

			txtArabicAyath.setText(R.string.ayaat09);
			imgDuaSequence.setImageResource(R.drawable.p9);
			str = getResources().getString(R.string.dua09transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua09);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua09revelead);
			stopOnNextPreviousClick();
			break;
		case 10:
			txtAyathLoc.setText(R.string.dua10quran_ayath);

			txtArabicAyath.setText(R.string.ayaat10);
			imgDuaSequence.setImageResource(R.drawable.p10);
			str = getResources().getString(R.string.dua10transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua10);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua10revelead);

			reciterVO = reciterList.get(10);
			stopOnNextPreviousClick();
			break;
		case 11:
			txtAyathLoc.setText(R.string.dua11quran_ayath);

			txtArabicAyath.setText(R.string.ayaat11);
			imgDuaSequence.setImageResource(R.drawable.p11);
			str = getResources().getString(R.string.dua11transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua11);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua11revelead);

			stopOnNextPreviousClick();
			break;
		case 12:
			txtAyathLoc.setText(R.string.dua12quran_ayath);
			txtArabicAyath.setText(R.string.ayaat12);
			imgDuaSequence.setImageResource(R.drawable.p12);
			str = getResources().getString(R.string.dua12transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua12);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua12revelead);

			stopOnNextPreviousClick();
			break;
		case 13:
			txtAyathLoc.setText(R.string.dua13quran_ayath);

			txtArabicAyath.setText(R.string.ayaat13);
			imgDuaSequence.setImageResource(R.drawable.p13);
			str = getResources().getString(R.string.dua13transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua13);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua13revelead);

			stopOnNextPreviousClick();
			break;
		case 14:
			txtAyathLoc.setText(R.string.dua14quran_ayath);

			txtArabicAyath.setText(R.string.ayaat14);
			imgDuaSequence.setImageResource(R.drawable.p14);
			str = getResources().getString(R.string.dua14transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua14);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua14revelead);

			stopOnNextPreviousClick();
			break;
		case 15:
			txtAyathLoc.setText(R.string.dua15quran_ayath);

			txtArabicAyath.setText(R.string.ayaat15);
			imgDuaSequence.setImageResource(R.drawable.p15);
			str = getResources().getString(R.string.dua15transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua15);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua15revelead);

			stopOnNextPreviousClick();
			break;
		case 16:
			txtAyathLoc.setText(R.string.dua16quran_ayath);
			txtArabicAyath.setText(R.string.ayaat16);
			imgDuaSequence.setImageResource(R.drawable.p16);
			str = getResources().getString(R.string.dua16transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua16);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua16revelead);
			stopOnNextPreviousClick();
			break;
		case 17:
			txtAyathLoc.setText(R.string.dua17quran_ayath);

			txtArabicAyath.setText(R.string.ayaat17);
			imgDuaSequence.setImageResource(R.drawable.p17);
			str = getResources().getString(R.string.dua17transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua17);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua17revelead);

			stopOnNextPreviousClick();
			break;
		case 18:
			txtAyathLoc.setText(R.string.dua18quran_ayath);

			txtArabicAyath.setText(R.string.ayaat18);
			imgDuaSequence.setImageResource(R.drawable.p18);
			str = getResources().getString(R.string.dua18transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua18);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua18revelead);

			stopOnNextPreviousClick();
			break;
		case 19:
			txtAyathLoc.setText(R.string.dua19quran_ayath);
			txtArabicAyath.setText(R.string.ayaat19);
			imgDuaSequence.setImageResource(R.drawable.p19);
			str = getResources().getString(R.string.dua19transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua19);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua19revelead);

			stopOnNextPreviousClick();
			break;
		case 20:
			txtAyathLoc.setText(R.string.dua20quran_ayath);
			txtArabicAyath.setText(R.string.ayaat20);
			imgDuaSequence.setImageResource(R.drawable.p20);
			str = getResources().getString(R.string.dua20transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua20);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua20revelead);

			stopOnNextPreviousClick();
			break;
		case 21:
			txtAyathLoc.setText(R.string.dua21quran_ayath);
			txtArabicAyath.setText(R.string.ayaat21);
			imgDuaSequence.setImageResource(R.drawable.p21);
			str = getResources().getString(R.string.dua21transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua21);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua21revelead);

			stopOnNextPreviousClick();
			break;
		case 22:
			txtAyathLoc.setText(R.string.dua22quran_ayath);
			txtArabicAyath.setText(R.string.ayaat22);
			imgDuaSequence.setImageResource(R.drawable.p22);
			str = getResources().getString(R.string.dua22transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua22);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua22revelead);

			stopOnNextPreviousClick();
			break;
		case 23:
			txtAyathLoc.setText(R.string.dua23quran_ayath);
			txtArabicAyath.setText(R.string.ayaat23);
			imgDuaSequence.setImageResource(R.drawable.p23);
			str = getResources().getString(R.string.dua23transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua23);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua23revelead);

			stopOnNextPreviousClick();
			break;
		case 24:
			txtAyathLoc.setText(R.string.dua24quran_ayath);
			txtArabicAyath.setText(R.string.ayaat24);
			imgDuaSequence.setImageResource(R.drawable.p24);
			str = getResources().getString(R.string.dua24transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua24);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua24revelead);

			stopOnNextPreviousClick();
			break;
		case 25:
			txtAyathLoc.setText(R.string.dua25quran_ayath);
			txtArabicAyath.setText(R.string.ayaat25);
			imgDuaSequence.setImageResource(R.drawable.p25);
			str = getResources().getString(R.string.dua25transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua25);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua25revelead);

			stopOnNextPreviousClick();
			break;
		case 26:
			txtAyathLoc.setText(R.string.dua26quran_ayath);
			txtArabicAyath.setText(R.string.ayaat26);
			imgDuaSequence.setImageResource(R.drawable.p26);
			str = getResources().getString(R.string.dua26transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua26);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua26revelead);

			stopOnNextPreviousClick();
			break;
		case 27:
			txtAyathLoc.setText(R.string.dua27quran_ayath);
			txtArabicAyath.setText(R.string.ayaat27);
			imgDuaSequence.setImageResource(R.drawable.p27);
			str = getResources().getString(R.string.dua27transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua27);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua27revelead);

			stopOnNextPreviousClick();
			break;
		case 28:
			txtAyathLoc.setText(R.string.dua28quran_ayath);
			txtArabicAyath.setText(R.string.ayaat28);
			imgDuaSequence.setImageResource(R.drawable.p28);
			str = getResources().getString(R.string.dua28transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua28);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua28revelead);

			stopOnNextPreviousClick();
			break;
		case 29:
			txtAyathLoc.setText(R.string.dua29quran_ayath);
			txtArabicAyath.setText(R.string.ayaat29);
			imgDuaSequence.setImageResource(R.drawable.p29);
			str = getResources().getString(R.string.dua29transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua29);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua29revelead);

			stopOnNextPreviousClick();
			break;
		case 30:
			txtAyathLoc.setText(R.string.dua30quran_ayath);
			txtArabicAyath.setText(R.string.ayaat30);
			imgDuaSequence.setImageResource(R.drawable.p30);
			str = getResources().getString(R.string.dua30transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua30);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua30revelead);

			stopOnNextPreviousClick();
			break;
		case 31:
			txtAyathLoc.setText(R.string.dua31quran_ayath);
			txtArabicAyath.setText(R.string.ayaat31);
			imgDuaSequence.setImageResource(R.drawable.p31);
			str = getResources().getString(R.string.dua31transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua31);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua31revelead);

			stopOnNextPreviousClick();
			break;
		case 32:
			txtAyathLoc.setText(R.string.dua32quran_ayath);
			txtArabicAyath.setText(R.string.ayaat32);
			imgDuaSequence.setImageResource(R.drawable.p32);
			str = getResources().getString(R.string.dua32transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua32);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua32revelead);

			stopOnNextPreviousClick();
			break;
		case 33:
			txtAyathLoc.setText(R.string.dua33quran_ayath);
			txtArabicAyath.setText(R.string.ayaat33);
			imgDuaSequence.setImageResource(R.drawable.p33);
			str = getResources().getString(R.string.dua33transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua33);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua33revelead);

			stopOnNextPreviousClick();
			break;
		case 34:
			txtAyathLoc.setText(R.string.dua34quran_ayath);
			txtArabicAyath.setText(R.string.ayaat34);
			imgDuaSequence.setImageResource(R.drawable.p34);
			str = getResources().getString(R.string.dua34transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua34);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua34revelead);

			stopOnNextPreviousClick();
			break;
		case 35:
			txtAyathLoc.setText(R.string.dua35quran_ayath);
			txtArabicAyath.setText(R.string.ayaat35);
			imgDuaSequence.setImageResource(R.drawable.p35);
			str = getResources().getString(R.string.dua35transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua35);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua35revelead);

			stopOnNextPreviousClick();
			break;
		case 36:
			txtAyathLoc.setText(R.string.dua36quran_ayath);
			txtArabicAyath.setText(R.string.ayaat36);
			imgDuaSequence.setImageResource(R.drawable.p36);
			str = getResources().getString(R.string.dua36transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua36);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua36revelead);

			stopOnNextPreviousClick();
			break;
		case 37:
			txtAyathLoc.setText(R.string.dua37quran_ayath);
			txtArabicAyath.setText(R.string.ayaat37);
			imgDuaSequence.setImageResource(R.drawable.p37);
			str = getResources().getString(R.string.dua37transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua37);
			revelead = getResources().getString(R.string.dua37revelead);

			txtTranslationDetails.setText(str);
			stopOnNextPreviousClick();
			break;
		case 38:
			txtAyathLoc.setText(R.string.dua38quran_ayath);
			txtArabicAyath.setText(R.string.ayaat38);
			imgDuaSequence.setImageResource(R.drawable.p38);
			str = getResources().getString(R.string.dua38transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua38);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua38revelead);

			stopOnNextPreviousClick();
			break;
		case 39:
			txtAyathLoc.setText(R.string.dua39quran_ayath);
			txtArabicAyath.setText(R.string.ayaat39);
			imgDuaSequence.setImageResource(R.drawable.p39);
			str = getResources().getString(R.string.dua39transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua39);
			txtTranslationDetails.setText(str);
			revelead = getResources().getString(R.string.dua39revelead);

			stopOnNextPreviousClick();
			break;
		case 40:
			txtAyathLoc.setText(R.string.dua40quran_ayath);
			txtArabicAyath.setText(R.string.ayaat40);
			imgDuaSequence.setImageResource(R.drawable.p40);
			str = getResources().getString(R.string.dua40transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua40);
			txtTranslationDetails.setText(str);
			stopOnNextPreviousClick();
			break;
		case 41:
			txtAyathLoc.setText(R.string.dua41quran_ayath);
			txtArabicAyath.setText(R.string.ayaat41);
			imgDuaSequence.setImageResource(R.drawable.p41);
			str = getResources().getString(R.string.dua41transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua41);
			txtTranslationDetails.setText(str);
			stopOnNextPreviousClick();
			break;
		case 42:
			txtAyathLoc.setText(R.string.dua42quran_ayath);
			txtArabicAyath.setText(R.string.ayaat42);
			imgDuaSequence.setImageResource(R.drawable.p42);
			str = getResources().getString(R.string.dua42transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua42);
			txtTranslationDetails.setText(str);
			stopOnNextPreviousClick();
			break;
		case 43:
			txtAyathLoc.setText(R.string.dua43quran_ayath);
			txtArabicAyath.setText(R.string.ayaat43);
			imgDuaSequence.setImageResource(R.drawable.p43);
			str = getResources().getString(R.string.dua43transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua43);
			txtTranslationDetails.setText(str);

			stopOnNextPreviousClick();
			break;
		case 44:
			txtAyathLoc.setText(R.string.dua44quran_ayath);
			txtArabicAyath.setText(R.string.ayaat44);
			imgDuaSequence.setImageResource(R.drawable.p44);
			str = getResources().getString(R.string.dua44transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua44);
			txtTranslationDetails.setText(str);
			stopOnNextPreviousClick();
			break;
		case 45:
			txtAyathLoc.setText(R.string.dua45quran_ayath);
			txtArabicAyath.setText(R.string.ayaat45);
			imgDuaSequence.setImageResource(R.drawable.p45);
			str = getResources().getString(R.string.dua45transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua45);
			txtTranslationDetails.setText(str);
			stopOnNextPreviousClick();
			break;
		case 46:
			txtAyathLoc.setText(R.string.dua46quran_ayath);
			txtArabicAyath.setText(R.string.ayaat46);
			imgDuaSequence.setImageResource(R.drawable.p46);
			str = getResources().getString(R.string.dua46transcription);
			txtTranscriptionDetails.setText(str);
			str = getResources().getString(R.string.dua46);
			txtTranslationDetails.setText(str);
			stopOnNextPreviousClick();
			break;

		}
		// The new player is built from counter rather than pointer; every caller in this class
		// passes counter, so both hold the same index.
		try {
			if (isAudioFileAvailable && counter <= 10) {

				reciterVO = reciterList.get(counter);
				// The old player is reset and released before it is replaced, which frees its
				// native resources; the fresh player from MediaPlayer.create starts prepared and
				// with looping off.
				myMediaPlayer.reset();
				killMediaPlayer();
				myMediaPlayer = MediaPlayer.create(DuaDetailActivity.this,
						reciterVO.getRawID());
				myMediaPlayer
						.setOnCompletionListener(new musicCompletionListener());
			}
		} catch (IllegalArgumentException e) {
			// Any of these failures is only logged, and the screen keeps whichever player it had
			// at that point.
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} 
	}

	/**
	 * Uses the stored audio file when present, otherwise downloads it.
	 * */
	public void loadOrCheckMediaFile(ReciterVO reciterVO) {
		// Checks local storage first. When the file is missing and the device is online, the file
		// is downloaded and audio counts as available only when downloadFromURL returns 0;
		// offline, a toast is shown and both fields keep their cleared values.
		if (!downloadManager.isFileExists(reciterVO.getFileName())) {
			if (downloadManager.checkInternetConnection(DuaDetailActivity.this)) {
				isAudioFileAvailable = downloadManager.downloadFromURL(
						reciterVO.getUrl(), reciterVO.getFileName()) == 0;
				// The path is directory path, store directory and file name joined with slashes,
				// and it is set even when the download returned a non-zero result.
				playingFileName = downloadManager.getDirectoryPath() + "/"
						+ downloadManager.getStoreDirectory() + "/"
						+ reciterVO.getFileName();
			} else {
				Toast.makeText(getApplicationContext(),
						"No Internet Connection Available to download Dua ",
						Toast.LENGTH_LONG).show();
			}
		} else {
			// An already stored file needs no network; the same three-part path is built for it.
			isAudioFileAvailable = true;
			playingFileName = downloadManager.getDirectoryPath() + "/"
					+ downloadManager.getStoreDirectory() + "/"
					+ reciterVO.getFileName();
		}
	}

	/**
	 * Marks audio as available without checking or loading anything for the given entry.
	 */
	public void loadMediaFile(ReciterVO reciterVO) {
		isAudioFileAvailable = true;
	}

	/**
	 * Puts the controls back to their idle look, a play icon and an inactive repeat icon, and
	 * stops the player only if it is playing; it leaves isButtonStopPressed as it is.
	 */
	public void stopOnNextPreviousClick() {
		btnPlay.setImageResource(R.drawable.play);
		btnRepeat.setImageResource(R.drawable.repeat_inactive);
		if (myMediaPlayer.isPlaying()) {
			myMediaPlayer.stop();
		}
	}

	/**
	 * Auto-repeat is not offered on this screen; the button only opens the dialog pointing to the
	 * paid version.
	 */
	View.OnClickListener autoRepeatOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			showDialog(DIALOG_PRO_VERSION);
		}
	};

	View.OnClickListener playOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			// Taps are ignored for duas above 10, which have no clip.
			if (counter <= 10) {
				// After a stop or a finished clip the player is in the stopped state, so it is
				// rebuilt from the raw resource and started instead of having start called on the
				// old one.
				if (isButtonStopPressed) {
					reciterVO = reciterList.get(counter);
					// The looping flag is read before the old player is reset and released so that
					// an active repeat setting carries over to the new player.
					boolean looping = myMediaPlayer.isLooping();
					myMediaPlayer.reset();
					try {
						killMediaPlayer();
						myMediaPlayer = MediaPlayer.create(
								getApplicationContext(), reciterVO.getRawID());
						myMediaPlayer.setLooping(looping);
						myMediaPlayer
								.setOnCompletionListener(new musicCompletionListener());
						myMediaPlayer.start();
						btnPlay.setImageResource(R.drawable.pause);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} 
					// Cleared even when rebuilding threw, so the next tap goes to the pause or
					// resume branches.
					isButtonStopPressed = false;
				} else if (myMediaPlayer.isPlaying()) {
					if (myMediaPlayer != null) {
						// A playing clip is paused, so the next tap resumes it from the same
						// position.
						myMediaPlayer.pause();
						btnPlay.setImageResource(R.drawable.play);
					}
				} else {
					if (myMediaPlayer != null) {
						// Starts a freshly built or paused player; the icon flips to pause to show
						// that a tap will now pause.
						myMediaPlayer.start();
						btnPlay.setImageResource(R.drawable.pause);
					}
				}
			}

		}
	};

	View.OnClickListener repeatOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			// The Repeat icon follows the player's looping state. A player rebuilt for another dua
			// starts with looping off.
			if (myMediaPlayer.isLooping()) {
				// Toggles looping on the current player only; playOnClick copies it into any
				// player it rebuilds after a stop.
				myMediaPlayer.setLooping(false);
				btnRepeat.setImageResource(R.drawable.repeat_inactive);
			} else {
				myMediaPlayer.setLooping(true);
				btnRepeat.setImageResource(R.drawable.repeat_active);
			}

		}
	};

	/**
	 * Releases the current player and only logs a failure; the field still points to the released
	 * player, so each caller assigns a new one right after.
	 */
	private void killMediaPlayer() {
		if (myMediaPlayer != null) {
			try {
				myMediaPlayer.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	View.OnClickListener stopOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			// The icon always returns to play, but the flag is set only when something was
			// playing. Pressing stop while paused therefore leaves the player paused, and the next
			// play resumes from where it paused.
			btnPlay.setImageResource(R.drawable.play);
			if (myMediaPlayer.isPlaying()) {

				myMediaPlayer.stop();
				isButtonStopPressed = true;
			}

		}
	};

	ImageView btnAutoRepeat;

	/**
	 * Runs when a clip reaches its end. MediaPlayer does not call it while looping is on, so with
	 * repeat active the clip keeps playing until stop, pause or navigation.
	 */
	class musicCompletionListener implements MediaPlayer.OnCompletionListener {

		public void onCompletion(MediaPlayer mediaPlayer) {
			// Marking the player as stopped makes the next play tap build a fresh player from the
			// start of the clip.
			isButtonStopPressed = true;
			myMediaPlayer.stop();
			btnPlay.setImageResource(R.drawable.play);

		}

	}

	View.OnClickListener onChangeDuaButtonListener = new View.OnClickListener() {
		public void onClick(View v) {
			// A playing clip is stopped before the index changes; updateComponents then sets the
			// play icon again for every index from 1 to 46.
			if (myMediaPlayer.isPlaying()) {
				myMediaPlayer.stop();
				btnPlay.setImageResource(R.drawable.pause);
			}
			switch (v.getId()) {
			case R.id.previousDua:
				// Navigation wraps at both ends: previous from 1 goes to 46, and next from 46 goes
				// to 1; otherwise the index moves by one.
				if (counter - 1 >= MIN_DUA_NUM) {
					--counter;

				} else {
					counter = MAX_DUA_NUM;
				}
				updateComponents(counter);
				break;
			case R.id.nextDua:
				if (counter + 1 > MAX_DUA_NUM) {
					counter = MIN_DUA_NUM;
				} else {
					++counter;

				}
				updateComponents(counter);
				break;

			}

		}
	};

	View.OnClickListener backButtonOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			// Closes this screen; onDestroy then releases the player.
			finish();
		}
	};

	View.OnClickListener infoButtonOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			AlertDialog ad = new AlertDialog.Builder(DuaDetailActivity.this)
					.create();
			// The dialog cannot be dismissed by back or by tapping outside it; only its OK button
			// closes it.
			ad.setCancelable(false);
			ad.setTitle("Dua Request");
			ad.setMessage(getResources().getString(R.string.infomessage));
			ad.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			ad.show();
		}
	};

	View.OnClickListener onShowChangeListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The show/hide dialog is not offered when the language is "ar", in any letter case.
			if (!language.equalsIgnoreCase("ar")) {
				showDialog(DIALOG_MULTIPLE_CHOICE);
			}
		}
	};

	public void onDestroy() {
		super.onDestroy();
		// Releases whichever player is current when the activity is destroyed.
		myMediaPlayer.release();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Any result code is accepted, so returning from settings by back also reloads and
		// restarts.
		if (requestCode == REQUEST_CHANGE_LANGUAGE) {
			Configuration config = new Configuration(getResources()
					.getConfiguration());
			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			// Reads the chosen language code, defaulting to "en", and applies it to the resources
			// before the restart.
			String langCode = sharedPreferences.getString("languagepref", "en");
			// Copies the settings screen's values into the keys this activity reads at startup.
			savePreferences(sharedPreferences);
			config.locale = new Locale(langCode);
			getResources().updateConfiguration(config,
					getResources().getDisplayMetrics());
			// The same intent is reused with the current index, so the new instance opens on the
			// dua that was on screen.
			Intent refresh = getIntent();
			refresh.putExtra("selecteddua", counter);
			// With FLAG_ACTIVITY_FORWARD_RESULT, the new instance returns its result to whoever
			// started this one.
			refresh.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
			// finish only schedules the close; the code below still runs, and the restarted
			// instance reads the preferences again in its own onCreate.
			finish();
			UserConfigurationSetting userSetting = getPreferences();

			language = userSetting.getSelectedLanguage();

			showTranslation = userSetting.isTranslationChecked();
			showTranscription = userSetting.isTranscriptionChecked();
			reciterID = userSetting.getSelectedReciter();

			applySelectedLang(language);
			showHideLayouts(llTranslation, showTranslation);
			showHideLayouts(llTranscription, showTranscription);
			startActivity(refresh);
		}
	}

	/**
	 * Returns the show/hide states in dialog order, transcription then translation, each
	 * defaulting to true; the showHideOption array and saveSelectedShow use the same order, index
	 * 0 then 1.
	 */
	public boolean[] getSelectedShow() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		boolean checkSelected[] = { prefs.getBoolean("checkBox_transcription",
				true), prefs.getBoolean("checkBox_translation", true) };
		return checkSelected;
	}

	/**
	 * IDs for the managed dialogs built in onCreateDialog.
	 */
	private static final int DIALOG_MULTIPLE_CHOICE = 1;
	private static final int DIALOG_PRO_VERSION = 2;

	/**
	 * The show/hide button shows DIALOG_MULTIPLE_CHOICE and the auto-repeat button
	 * DIALOG_PRO_VERSION. Managed dialogs are built once and cached, so the checked items reflect
	 * the preferences as they were when the dialog was first shown.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		AlertDialog.Builder builder;
		switch (id) {
		case DIALOG_MULTIPLE_CHOICE:

			builder = new AlertDialog.Builder(this);
			dialog = builder
					.setIcon(R.drawable.setting4)
					.setTitle(R.string.alert_dialog_show)
					.setMultiChoiceItems(R.array.showHideOption,
							getSelectedShow(),
							new DialogInterface.OnMultiChoiceClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton, boolean isChecked) {
									// Each tick is saved at once and applied to its panel: item 0
									// is the transcription panel and item 1 the translation panel,
									// so no OK press is needed.
									saveSelectedShow(isChecked, whichButton);
									if (whichButton == 0) {
										showHideLayouts(llTranscription,
												isChecked);
									}
									if (whichButton == 1) {
										showHideLayouts(llTranslation,
												isChecked);
									}
								}
							})
					.setPositiveButton(R.string.alert_dialog_ok,
							new DialogInterface.OnClickListener() {

								// The OK button does nothing more than close the dialog, because
								// every change was applied when it was ticked.
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).create();
			break;
		case DIALOG_PRO_VERSION:
			dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.speaker)
					.setTitle(R.string.alert_dialog_feature)
					.setMessage(R.string.alert_dialog_feature_details)
					.setNegativeButton(R.string.alert_dialog_close,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							})
					.setPositiveButton(R.string.alert_dialog_buy,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {

									// Builds a market details URI for this app's package name with
									// ".pro" appended and opens it with ACTION_VIEW.
									Uri uri = Uri.parse("market://details?id="
											+ getApplicationContext()
													.getPackageName() + ".pro");
									Intent goToMarket = new Intent(
											Intent.ACTION_VIEW, uri);
									try {
										startActivity(goToMarket);
									} catch (ActivityNotFoundException e) {
										// When no installed activity can handle the market URI, a
										// toast is shown instead of crashing.
										Toast.makeText(
												getApplicationContext(),
												"Couldn't launch the market ",
												Toast.LENGTH_LONG).show();
									}
								}
							}).create();
			break;
		default:
			// Any other ID produces no dialog.
			dialog = null;
		}
		return dialog;
	}

	/**
	 * Saves one show/hide choice: index 0 writes checkBox_transcription and index 1 writes
	 * checkBox_translation, while any other index commits no change. commit writes synchronously,
	 * so the next getPreferences call sees the value.
	 */
	public void saveSelectedShow(boolean result, int index) {
		// We need an Editor object to make preference changes.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edit = prefs.edit();
		if (index == 0) {
			edit.putBoolean("checkBox_transcription", result);
		} else if (index == 1) {
			edit.putBoolean("checkBox_translation", result);
		}
		// Commit the edits!
		edit.commit();
	}

	/**
	 * Copies pref_translation and pref_transcription into the checkBox keys read by
	 * getPreferences, and writes reciterpref and languagepref back with their defaults "fasy" and
	 * "en" when missing. For example, pref_translation set to false hides the translation panel
	 * after the restart, replacing any choice made in the show/hide dialog.
	 */
	public void savePreferences(SharedPreferences pref) {

		boolean checkBox_translation = pref.getBoolean("pref_translation",
				true);
		boolean checkBox_transcription = pref.getBoolean("pref_transcription",
				true);

		String reciterpref = pref.getString("reciterpref", "fasy");
		String languagepref = pref.getString("languagepref", "en");

		// We need an Editor object to make preference changes.
		SharedPreferences.Editor edit = pref.edit();

		edit.putString("reciterpref", reciterpref);
		edit.putBoolean("checkBox_translation", checkBox_translation);
		edit.putBoolean("checkBox_transcription", checkBox_transcription);
		edit.putString("languagepref", languagepref);

		// Commit the edits!
		edit.commit();
	}

	/**
	 * Builds a UserConfigurationSetting from the default shared preferences, with defaults "en"
	 * for language, "fasy" for reciter and true for both panels, so a first run shows both panels
	 * in English.
	 */
	public UserConfigurationSetting getPreferences() {

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		UserConfigurationSetting userSetting = new UserConfigurationSetting();
		userSetting.setSelectedLanguage(sharedPreferences.getString(
				"languagepref", "en"));
		userSetting.setSelectedReciter(sharedPreferences.getString(
				"reciterpref", "fasy"));
		userSetting.setTranscriptionChecked(sharedPreferences.getBoolean(
				"checkBox_transcription", true));
		userSetting.setTranslationChecked(sharedPreferences.getBoolean(
				"checkBox_translation", true));

		return userSetting;

	}

}
