/*
 * Shows a list of 46 duas in the language saved under languagepref in the default shared
 * preferences. The user can change that language, open the settings or info screens, or open a
 * single dua. Two tables filled in onCreate map language codes to list indexes and back, and
 * applySelectedLang turns the stored code into a Locale on the activity's Resources. Whenever the
 * locale changes (from the language dialog, on return from settings, or in onResume),
 * displayDUAList builds a new adapter so the row strings are read again in that locale. Tapping a
 * row passes its 1-based number and the current user settings to DuaDetailActivity as intent
 * extras.
 */
package com.velberio.mishary.android.duaqunoot;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Hashtable;
import java.util.Locale;

public class DuaListActivity extends Activity {

	/**
	 * Used both as the dialog id passed to showDialog and as the request code for the settings
	 * screen; onCreateDialog ignores its id, and only onActivityResult actually compares against
	 * this value.
	 */
	private static final int REQUEST_CHANGE_LANGUAGE = 1;

	/**
	 * Filled by displayDUAList; its row clicks are handled by the listener that registerListeners
	 * installs.
	 */
	private ListView listViewArticles;
	ImageView imgView;
	/**
	 * Its text is set only in onResume and in the dialog's OK handler, each time read again from
	 * R.string.bismillah_translation after the locale has been applied.
	 */
	TextView bismillah;
	Configuration c;

	private ImageButton preferencesetting;
	private ImageView languageSetting;
	
	/**
	 * Snapshot taken by getPreferences in onCreate and onResume; the row click handler builds its
	 * own fresh snapshot instead of reading this one.
	 */
	UserConfigurationSetting userConfig;
	SharedPreferences prefs;
	
	/**
	 * Maps a code to a list index. It must stay the exact inverse of langNumberCode, and both must
	 * follow the order of R.array.languageOptions, because the dialog's checked position is used
	 * as the index.
	 */
	Hashtable<String,Integer> langCodeNumber;
	/**
	 * Maps a list index to a code; turns the dialog's checked position back into the code saved
	 * under languagepref.
	 */
	Hashtable<Integer,String> langNumberCode;

	/**
	 * Opens the language dialog; showDialog calls onCreateDialog only the first time an id is used
	 * and shows the same dialog afterwards.
	 */
	View.OnClickListener onLanguageChangeListener = new View.OnClickListener() {

		public void onClick(View v) {
			showDialog(REQUEST_CHANGE_LANGUAGE);
		}
	};

	View.OnClickListener onSettingChangeListener = new View.OnClickListener() {

		public void onClick(View v) {
			// The info image opens DRInfoList and the settings button opens the settings screen.
			if (v.getId() == R.id.imgInfoListBack) {
				Intent message = new Intent(getApplicationContext(),
						DRInfoList.class);
				startActivity(message);
			} else if (v.getId() == R.id.action_settings) {
				// Started for a result with request code 1, so onActivityResult re-reads the
				// language and rebuilds the screen when settings return.
				startActivityForResult(new Intent(getApplicationContext(),
						SettingsActivity.class), REQUEST_CHANGE_LANGUAGE);
			}

		}
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		//setting the hashmap code/number for languages
		langCodeNumber = new Hashtable<String,Integer>();
		langNumberCode = new Hashtable<Integer,String>();

		// Each code's number here must equal its key in langNumberCode below, for example "de" is
		// 3 in both tables.
		langCodeNumber.put("ar",0);
		langCodeNumber.put("en",1);
		langCodeNumber.put("bs",2);
		langCodeNumber.put("de",3);
		langCodeNumber.put("ms",4);
		langCodeNumber.put("ru",5);
		langCodeNumber.put("es",6);
		langCodeNumber.put("ur",7);
		langCodeNumber.put("hi",8);
		langCodeNumber.put("it",9);
		langCodeNumber.put("fa",10);
		langCodeNumber.put("pt",11);
		langCodeNumber.put("sw",12);
		langCodeNumber.put("ta",13);
		langCodeNumber.put("tr",14);
	
		langNumberCode.put(0,"ar");
		langNumberCode.put(1,"en");
		langNumberCode.put(2,"bs");
		langNumberCode.put(3,"de");
		langNumberCode.put(4,"ms");
		langNumberCode.put(5,"ru");
		langNumberCode.put(6,"es");
		langNumberCode.put(7,"ur");
		langNumberCode.put(8,"hi");
		langNumberCode.put(9,"it");
		langNumberCode.put(10,"fa");
		langNumberCode.put(11,"pt");
		langNumberCode.put(12,"sw");
		langNumberCode.put(13,"ta");
		langNumberCode.put(14,"tr");
		//end of hash map
		onActivityResult(0, REQUEST_CHANGE_LANGUAGE, new Intent());
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listdua);

		listViewArticles = (ListView) findViewById(R.id.listView1);

		imgView = (ImageView) findViewById(R.id.imgInfoListBack);
		bismillah = (TextView)findViewById(R.id.bismillah_translation);
		imgView.setOnClickListener(onSettingChangeListener);
		preferencesetting = (ImageButton) findViewById(R.id.action_settings);
		preferencesetting.setOnClickListener(onSettingChangeListener);
		languageSetting = (ImageView) findViewById(R.id.imageView2);
		languageSetting.setOnClickListener(onLanguageChangeListener);
		
		
		
		
		// The locale is applied before displayDUAList so the first getString calls already use the
		// saved language; for example, languagepref "ur" gives Locale("ur").
		userConfig = this.getPreferences();
		this.applySelectedLang(userConfig.getSelectedLanguage());
		displayDUAList();
		// Installed after displayDUAList because the listener is attached to listViewArticles,
		// which must already have been looked up.
		registerListeners();

	}//end of onCreate
	
	/**
	 * Handles only request code 1, which comes from the settings screen, whatever the result code.
	 * It copies the settings keys through savePreferences and switches the Resources locale to
	 * languagepref (default "en"). It then finishes this instance and starts a new one with the
	 * same intent, so the layout is inflated again in the new language.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == REQUEST_CHANGE_LANGUAGE) {
			Configuration c= new Configuration(getResources().getConfiguration());
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			String language = prefs.getString("languagepref", "en");
			// Must run before getPreferences is next called, because it fills the checkBox_* keys
			// that getPreferences reads.
			this.savePreferences(prefs);
			c.locale = new Locale(language);
			getResources().updateConfiguration(c, getResources().getDisplayMetrics());
			Intent intent = getIntent();
		    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		    finish();
			displayDUAList();
			startActivity(intent);
    	 
          
		}
	}
	
	/**
	 * Copies the settings screen's pref_translation and pref_transcription booleans into
	 * checkBox_translation and checkBox_transcription. It writes reciterpref and languagepref back
	 * with their current value, or with "fasy" and "en" when absent, so all four keys exist after
	 * this call. commit writes synchronously, so a read right after sees the values.
	 */
	public void savePreferences(SharedPreferences prefs){
		boolean checkBox_translation = prefs.getBoolean("pref_translation", false);
		boolean checkBox_transcription = prefs.getBoolean("pref_transcription", false);
		String reciterpref = prefs.getString("reciterpref", "fasy");
		String languagepref = prefs.getString("languagepref", "en");
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString("reciterpref", reciterpref);
		edit.putBoolean("checkBox_translation", checkBox_translation);
		edit.putBoolean("checkBox_transcription", checkBox_transcription);
		edit.putString("languagepref", languagepref);
		edit.commit();
	}

	/**
	 * Builds a new UserConfigurationSetting from the default shared preferences on each call.
	 * Missing keys fall back to "en", "fasy" and false. The two booleans come from the checkBox_*
	 * keys, which only savePreferences fills.
	 */
	public UserConfigurationSetting getPreferences(){
		SharedPreferences prefs =PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		UserConfigurationSetting ucs = new UserConfigurationSetting();
		ucs.setSelectedLanguage(prefs.getString("languagepref", "en"));
		ucs.setSelectedReciter(prefs.getString("reciterpref", "fasy"));
		ucs.setTranscriptionChecked(prefs.getBoolean("checkBox_transcription", false));
		ucs.setTranslationChecked(prefs.getBoolean("checkBox_translation", false));
		return ucs;
		
	}
	
	/**
	 * Copies the current configuration, sets its locale from the code, and pushes it into this
	 * activity's Resources, so later getString calls resolve in that language. Text already shown
	 * in views stays as it is until those views are set again.
	 */
	@SuppressWarnings("deprecation")
	public void applySelectedLang(String language) {
		
		Configuration c = new Configuration(getResources().getConfiguration());
		c.locale = new Locale(language);
		getResources().updateConfiguration(c, getResources().getDisplayMetrics());

	}

	/**
	 * Builds 46 rows where slot i holds the strings dua(i+1)short and dua(i+1)quran_ayath and the
	 * drawable p(i+1); for example, slot 0 uses dua01 and p1. A new adapter is set on each call so
	 * every string is read in the current locale.
	 */
	public void displayDUAList() {

		// The array size must match the 46 assignments below, and the slot order must match the
		// position + 1 number the click handler sends.
		final Folder[] folderData = new Folder[46];
		String dua = "";
		String quranayath = "";
		
		dua = getResources().getString(R.string.dua01short);
		quranayath = getResources().getString(R.string.dua01quran_ayath);
		folderData[0] = new Folder(R.drawable.p1, dua, quranayath);

		dua = getResources().getString(R.string.dua02short);
		quranayath = getResources().getString(R.string.dua02quran_ayath);
		folderData[1] = new Folder(R.drawable.p2, dua, quranayath);

		dua = getResources().getString(R.string.dua03short);
		quranayath = getResources().getString(R.string.dua03quran_ayath);
		folderData[2] = new Folder(R.drawable.p3, dua, quranayath);

		dua = getResources().getString(R.string.dua04short);
		quranayath = getResources().getString(R.string.dua04quran_ayath);
		folderData[3] = new Folder(R.drawable.p4, dua, quranayath);

		dua = getResources().getString(R.string.dua05short);
		quranayath = getResources().getString(R.string.dua05quran_ayath);
		folderData[4] = new Folder(R.drawable.p5, dua, quranayath);

		dua = getResources().getString(R.string.dua06short);
		quranayath = getResources().getString(R.string.dua06quran_ayath);
		folderData[5] = new Folder(R.drawable.p6, dua, quranayath);

		dua = getResources().getString(R.string.dua07short);
		quranayath = getResources().getString(R.string.dua07quran_ayath);
		folderData[6] = new Folder(R.drawable.p7, dua, quranayath);

		dua = getResources().getString(R.string.dua08short);
		quranayath = getResources().getString(R.string.dua08quran_ayath);
		folderData[7] = new Folder(R.drawable.p8, dua, quranayath);

		dua = getResources().getString(R.string.dua09short);
		quranayath = getResources().getString(R.string.dua09quran_ayath);
		folderData[8] = new Folder(R.drawable.p9, dua, quranayath);

		dua = getResources().getString(R.string.dua10short);
		quranayath = getResources().getString(R.string.dua10quran_ayath);
		folderData[9] = new Folder(R.drawable.p10, dua, quranayath);

		dua = getResources().getString(R.string.dua11short);
		quranayath = getResources().getString(R.string.dua11quran_ayath);
		folderData[10] = new Folder(R.drawable.p11, dua, quranayath);

		dua = getResources().getString(R.string.dua12short);
		quranayath = getResources().getString(R.string.dua12quran_ayath);
		folderData[11] = new Folder(R.drawable.p12, dua, quranayath);

		dua = getResources().getString(R.string.dua13short);
		quranayath = getResources().getString(R.string.dua13quran_ayath);
		folderData[12] = new Folder(R.drawable.p13, dua, quranayath);

		dua = getResources().getString(R.string.dua14short);
		quranayath = getResources().getString(R.string.dua14quran_ayath);
		folderData[13] = new Folder(R.drawable.p14, dua, quranayath);

		dua = getResources().getString(R.string.dua15short);
		quranayath = getResources().getString(R.string.dua15quran_ayath);
		folderData[14] = new Folder(R.drawable.p15, dua, quranayath);

		dua = getResources().getString(R.string.dua16short);
		quranayath = getResources().getString(R.string.dua16quran_ayath);
		folderData[15] = new Folder(R.drawable.p16, dua, quranayath);

		dua = getResources().getString(R.string.dua17short);
		quranayath = getResources().getString(R.string.dua17quran_ayath);
		folderData[16] = new Folder(R.drawable.p17, dua, quranayath);

		dua = getResources().getString(R.string.dua18short);
		quranayath = getResources().getString(R.string.dua18quran_ayath);
		folderData[17] = new Folder(R.drawable.p18, dua, quranayath);

		dua = getResources().getString(R.string.dua19short);
		quranayath = getResources().getString(R.string.dua19quran_ayath);
		folderData[18] = new Folder(R.drawable.p19, dua, quranayath);

		dua = getResources().getString(R.string.dua20short);
		quranayath = getResources().getString(R.string.dua20quran_ayath);
		folderData[19] = new Folder(R.drawable.p20, dua, quranayath);

		dua = getResources().getString(R.string.dua21short);
		quranayath = getResources().getString(R.string.dua21quran_ayath);
		folderData[20] = new Folder(R.drawable.p21, dua, quranayath);

		dua = getResources().getString(R.string.dua22short);
		quranayath = getResources().getString(R.string.dua22quran_ayath);
		folderData[21] = new Folder(R.drawable.p22, dua, quranayath);

		dua = getResources().getString(R.string.dua23short);
		quranayath = getResources().getString(R.string.dua23quran_ayath);
		folderData[22] = new Folder(R.drawable.p23, dua, quranayath);

		dua = getResources().getString(R.string.dua24short);
		quranayath = getResources().getString(R.string.dua24quran_ayath);
		folderData[23] = new Folder(R.drawable.p24, dua, quranayath);

		dua = getResources().getString(R.string.dua25short);
		quranayath = getResources().getString(R.string.dua25quran_ayath);
		folderData[24] = new Folder(R.drawable.p25, dua, quranayath);

		dua = getResources().getString(R.string.dua26short);
		quranayath = getResources().getString(R.string.dua26quran_ayath);
		folderData[25] = new Folder(R.drawable.p26, dua, quranayath);

		dua = getResources().getString(R.string.dua27short);
		quranayath = getResources().getString(R.string.dua27quran_ayath);
		folderData[26] = new Folder(R.drawable.p27, dua, quranayath);

		dua = getResources().getString(R.string.dua28short);
		quranayath = getResources().getString(R.string.dua28quran_ayath);
		folderData[27] = new Folder(R.drawable.p28, dua, quranayath);

		dua = getResources().getString(R.string.dua29short);
		quranayath = getResources().getString(R.string.dua29quran_ayath);
		folderData[28] = new Folder(R.drawable.p29, dua, quranayath);

		dua = getResources().getString(R.string.dua30short);
		quranayath = getResources().getString(R.string.dua30quran_ayath);
		folderData[29] = new Folder(R.drawable.p30, dua, quranayath);

		dua = getResources().getString(R.string.dua31short);
		quranayath = getResources().getString(R.string.dua31quran_ayath);
		folderData[30] = new Folder(R.drawable.p31, dua, quranayath);

		dua = getResources().getString(R.string.dua32short);
		quranayath = getResources().getString(R.string.dua32quran_ayath);
		folderData[31] = new Folder(R.drawable.p32, dua, quranayath);

		dua = getResources().getString(R.string.dua33short);
		quranayath = getResources().getString(R.string.dua33quran_ayath);
		folderData[32] = new Folder(R.drawable.p33, dua, quranayath);

		dua = getResources().getString(R.string.dua34short);
		quranayath = getResources().getString(R.string.dua34quran_ayath);
		folderData[33] = new Folder(R.drawable.p34, dua, quranayath);

		dua = getResources().getString(R.string.dua35short);
		quranayath = getResources().getString(R.string.dua35quran_ayath);
		folderData[34] = new Folder(R.drawable.p35, dua, quranayath);

		dua = getResources().getString(R.string.dua36short);
		quranayath = getResources().getString(R.string.dua36quran_ayath);
		folderData[35] = new Folder(R.drawable.p36, dua, quranayath);

		dua = getResources().getString(R.string.dua37short);
		quranayath = getResources().getString(R.string.dua37quran_ayath);
		folderData[36] = new Folder(R.drawable.p37, dua, quranayath);

		dua = getResources().getString(R.string.dua38short);
		quranayath = getResources().getString(R.string.dua38quran_ayath);
		folderData[37] = new Folder(R.drawable.p38, dua, quranayath);

		dua = getResources().getString(R.string.dua39short);
		quranayath = getResources().getString(R.string.dua39quran_ayath);
		folderData[38] = new Folder(R.drawable.p39, dua, quranayath);

		dua = getResources().getString(R.string.dua40short);
		quranayath = getResources().getString(R.string.dua40quran_ayath);
		folderData[39] = new Folder(R.drawable.p40, dua, quranayath);

		dua = getResources().getString(R.string.dua41short);
		quranayath = getResources().getString(R.string.dua41quran_ayath);
		folderData[40] = new Folder(R.drawable.p41, dua, quranayath);

		dua = getResources().getString(R.string.dua42short);
		quranayath = getResources().getString(R.string.dua42quran_ayath);
		folderData[41] = new Folder(R.drawable.p42, dua, quranayath);

		dua = getResources().getString(R.string.dua43short);
		quranayath = getResources().getString(R.string.dua43quran_ayath);
		folderData[42] = new Folder(R.drawable.p43, dua, quranayath);

		dua = getResources().getString(R.string.dua44short);
		quranayath = getResources().getString(R.string.dua44quran_ayath);
		folderData[43] = new Folder(R.drawable.p44, dua, quranayath);

		dua = getResources().getString(R.string.dua45short);
		quranayath = getResources().getString(R.string.dua45quran_ayath);
		folderData[44] = new Folder(R.drawable.p45, dua, quranayath);

		dua = getResources().getString(R.string.dua46short);
		quranayath = getResources().getString(R.string.dua46quran_ayath);
		folderData[45] = new Folder(R.drawable.p46, dua, quranayath);

		// A fresh adapter replaces the previous one, so rows built under an older locale are
		// dropped.
		FolderAdapter adapter = new FolderAdapter(this,
				R.layout.listview_item_row, folderData);
		listViewArticles.setAdapter(adapter);
	}

	/**
	 * setOnItemClickListener replaces any earlier listener, so calling this from both onCreate and
	 * onResume does not stack handlers.
	 */
	public void registerListeners() {

		listViewArticles.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView txtView = (TextView) view
						.findViewById(R.id.textViewFolderName);
				String folderName = txtView.getText().toString();
				// Preferences are read at click time, so a language chosen in the dialog since the
				// last onResume still reaches the detail screen.
				UserConfigurationSetting u =getPreferences();
				
				Intent i = new Intent(getApplicationContext(),DuaDetailActivity.class);
				// position is 0-based and the detail screen receives a 1-based number; for
				// example, the first row sends 1, which matches dua01 in displayDUAList.
				i.putExtra("selecteddua",position + 1);
				i.putExtra("selectedlanguage",u.getSelectedLanguage() );
				i.putExtra("selectedreciter",u.getSelectedReciter());
				i.putExtra("selectedtranscription",u.isTranscriptionChecked());
				i.putExtra("selectedtranslation",u.isTranslationChecked());
				startActivity(i);

			}

		});

	}

	/**
	 * Holds the data for one row passed to FolderAdapter: a drawable resource id, the short dua
	 * name and the Quran verse text, all resolved when displayDUAList runs.
	 */
	class Folder {
		public int folderIcon;
		public String folderName;
		public String folderDescription;

		public Folder(int folderIcon, String folderName,
				String folderDescription) {
			this.folderIcon = folderIcon;
			this.folderName = folderName;
			this.folderDescription = folderDescription;
		}

	}
	
	

	/**
	 * Maps the stored code to its dialog index; for example, "es" gives 6. If the stored code is
	 * not in langCodeNumber, get returns null and unboxing it into int throws
	 * NullPointerException.
	 */
	public int getSelectedLanguage(){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String lanCode=prefs.getString("languagepref", "en");
		return langCodeNumber.get(lanCode);	
	}
	
	/**
	 * Builds the single-choice language dialog for any id, with the saved language checked at
	 * first. Tapping a row only moves the check; nothing is saved until OK, and Cancel leaves the
	 * preference and the locale as they were.
	 */
	protected Dialog onCreateDialog(int id) {
		int selected = getSelectedLanguage();
		return new AlertDialog.Builder(DuaListActivity.this).setIcon(
				R.drawable.globe).setTitle(R.string.alert_dialog_single_choice)
				.setSingleChoiceItems(R.array.languageOptions, selected,
						new DialogInterface.OnClickListener() { 
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						}).setPositiveButton(R.string.alert_dialog_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

								// The checked position doubles as the language index; for example,
								// position 10 maps to "fa" through langNumberCode.
								ListView lw = ((AlertDialog) dialog)
										.getListView();
								// The code is saved first so getPreferences and onResume see it,
								// and then the locale, list and bismillah text are refreshed in
								// place without restarting the activity.
								saveLanguage(lw.getCheckedItemPosition());
								System.out.println("Langcode" +langNumberCode.get(lw.getCheckedItemPosition())+":"+lw.getCheckedItemPosition());
								applySelectedLang(langNumberCode.get(lw.getCheckedItemPosition()));
								displayDUAList();
								// Read after applySelectedLang so the string comes from the newly
								// chosen locale; bismillah is not part of the rebuilt list and
								// must be set by hand.
								String param = getResources().getString(R.string.bismillah_translation) ;
								bismillah.setText(param);

							}
						}).setNegativeButton(R.string.alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						}).create();
	}//end of onCreateDialog

	/**
	 * Stores the code for a dialog index under languagepref, the key that getPreferences,
	 * getSelectedLanguage and onActivityResult all read.
	 */
	public void saveLanguage(int index){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString("languagepref", langNumberCode.get(index));
		edit.commit();
		
	}
	
	 /**
	  * Runs after onCreate and on every return to this screen. It re-reads the preferences so a
	  * language saved elsewhere takes effect, then rebuilds the list and resets the bismillah text
	  * in that locale.
	  */
	 @Override
	    public void onResume() {
	        super.onResume();
	        userConfig = this.getPreferences();
			this.applySelectedLang(userConfig.getSelectedLanguage());
			displayDUAList();
			registerListeners();
			String param = getResources().getString(R.string.bismillah_translation) ;
			bismillah.setText(param);
			
	       
	        
	 
	    }



}//end of main
