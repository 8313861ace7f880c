/*
 * Drives DuaListActivity under Robolectric, started through the manifest's launcher intent, and
 * checks its rows, row clicks, the info screen, the language dialog and the settings round trip.
 * Preferences are read and written in the default shared preferences; click idles the main looper
 * so dialogs and started activities are recorded before assertions.
 */
package com.velberio.mishary.android.duaqunoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DuaListActivityTest {

	/**
	 * Expected bismillah translation whenever the stored language is "ar".
	 */
	private static final String BISMILLAH_AR = "ترجمة البسملة";

	private ActivityController<DuaListActivity> controller;
	private DuaListActivity list;

	private DuaListActivity start() {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
		// Confirms the manifest's launcher is this activity before building it.
		assertEquals(DuaListActivity.class.getName(), launch.getComponent().getClassName());
		controller = Robolectric.buildActivity(DuaListActivity.class, launch).setup();
		return list = controller.get();
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private View row(int position) {
		ListView rows = list.findViewById(R.id.listView1);
		// A null convertView makes FolderAdapter inflate a fresh row for each check.
		return rows.getAdapter().getView(position, null, rows);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launcherShowsTheDuaList() {
		start();
		assertEquals(46, ((ListView) list.findViewById(R.id.listView1)).getAdapter().getCount());
		// Positions are zero-based: row 6 is dua 7 and row 45 is dua 46.
		View row = row(6);
		assertEquals("Dua 7", text(row, R.id.textViewFolderName));
		assertEquals("Quran ayath of dua 7", text(row, R.id.textViewFolderDescription));
		assertEquals(R.drawable.p7, shadowOf(((ImageView) row.findViewById(R.id.imageViewFolderIcon))
				.getDrawable()).getCreatedFromResId());
		assertEquals("Dua 46", text(row(45), R.id.textViewFolderName));
		assertEquals("Bismillah translation", text(list.getWindow().getDecorView(), R.id.bismillah_translation));
	}

	@Test
	public void tappingARowOpensThatDua() {
		start();
		ListView rows = list.findViewById(R.id.listView1);
		// Clicking position 6 must open dua 7, with defaults "en" and "fasy" when no preference is
		// stored.
		rows.performItemClick(row(6), 6, 6);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(DuaDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(7, detail.getIntExtra("selecteddua", 0));
		assertEquals("en", detail.getStringExtra("selectedlanguage"));
		assertEquals("fasy", detail.getStringExtra("selectedreciter"));
	}

	@Test
	public void resumeShowsTheStoredLanguage() {
		start();
		// The language changes while paused, so resume must reread preferences and redraw the
		// bismillah text.
		controller.pause();
		prefs().edit().putString("languagepref", "ar").commit();
		controller.resume();
		assertEquals(BISMILLAH_AR, text(list.getWindow().getDecorView(), R.id.bismillah_translation));
	}

	@Test
	public void infoImageOpensTheInfoScreen() {
		start();
		click(list.findViewById(R.id.imgInfoListBack));
		Intent info = shadowOf(list).getNextStartedActivity();
		DRInfoList screen = Robolectric.buildActivity(DRInfoList.class, info).setup().get();
		assertEquals("Developer message", text(screen.getWindow().getDecorView(), R.id.textView1));
		assertEquals("Developer message details", text(screen.getWindow().getDecorView(), R.id.textView2));
		click(screen.findViewById(R.id.imgInfoListBack));
		assertTrue(screen.isFinishing());
	}

	private AlertDialog openLanguageDialog() {
		click(list.findViewById(R.id.imageView2));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView languages = dialog.getListView();
		// Fifteen languages, with position 1 checked as the default; item 0 is "ar", as the OK
		// test confirms.
		assertEquals(15, languages.getAdapter().getCount());
		assertEquals(1, languages.getCheckedItemPosition());
		languages.performItemClick(languages.getAdapter().getView(0, null, languages), 0, 0);
		return dialog;
	}

	@Test
	public void languageDialogOkSwitchesTheList() {
		start();
		click(openLanguageDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("ar", prefs().getString("languagepref", null));
		assertEquals(BISMILLAH_AR, text(list.getWindow().getDecorView(), R.id.bismillah_translation));
	}

	@Test
	public void languageDialogCancelChangesNothing() {
		start();
		// Cancel must store nothing and leave the English text.
		click(openLanguageDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
		assertEquals("en", prefs().getString("languagepref", "en"));
		assertEquals("Bismillah translation", text(list.getWindow().getDecorView(), R.id.bismillah_translation));
	}

	@Test
	public void settingsChoicesReachTheListOnReturn() {
		start();
		click(list.findViewById(R.id.action_settings));
		// Settings is started for result with request code 1.
		IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(1, request.requestCode);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, request.intent).setup().get();
		((android.preference.CheckBoxPreference) settings.findPreference("pref_translation")).setChecked(false);
		((android.preference.ListPreference) settings.findPreference("languagepref")).setValue("ar");
		// On return the list copies pref_translation into checkBox_translation, leaves
		// transcription at true, switches the locale to "ar", then finishes and starts itself
		// again.
		shadowOf(list).receiveResult(request.intent, 0, null);
		assertEquals(false, prefs().getBoolean("checkBox_translation", true));
		assertEquals(true, prefs().getBoolean("checkBox_transcription", false));
		assertEquals("ar", list.getResources().getConfiguration().locale.getLanguage());
		assertTrue(list.isFinishing());
		Intent restart = shadowOf(list).getNextStartedActivity();
		assertEquals(DuaListActivity.class.getName(), restart.getComponent().getClassName());
	}
}
