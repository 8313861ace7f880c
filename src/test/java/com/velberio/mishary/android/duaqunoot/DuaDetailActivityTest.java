/*
 * Drives DuaDetailActivity under Robolectric. open starts it with a dua number; click runs the
 * main looper so posted work finishes; assertions then read texts, drawable resource ids, the
 * activity's myMediaPlayer and its playback fields. store writes to the default shared preferences
 * before open, because the screen reads them when it is created. The download tests start a
 * loopback HTTP server and call loadOrCheckMediaFile directly, checking files under DuaQunoot on
 * external storage. controller and detail are replaced by every open.
 */
package com.velberio.mishary.android.duaqunoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DuaDetailActivityTest {

	private ActivityController<DuaDetailActivity> controller;
	private DuaDetailActivity detail;

	@Before
	public void giveThePlayerMedia() {
		// Gives every data source a 1000 ms duration, so the shadow player can prepare and play
		// whatever the activity sets; the end-of-track test relies on this length.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new MediaInfo(1000, 0));
	}

	private DuaDetailActivity open(int dua) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DuaDetailActivity.class)
				.putExtra("selecteddua", dua);
		// setup runs create, start, resume and visible; the controller is kept so later tests can
		// drive pause, stop and destroy.
		controller = Robolectric.buildActivity(DuaDetailActivity.class, intent).setup();
		return detail = controller.get();
	}

	private String text(int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	private int image(int id) {
		// Compares the resource id the drawable was created from, so icon checks such as play
		// versus pause need no bitmap comparison.
		return shadowOf(((ImageView) detail.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private void click(int id) {
		click(detail.findViewById(id));
	}

	private static void click(View view) {
		view.performClick();
		// Idling runs what the click posted, such as dialogs or player callbacks, before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void store(String key, Object value) {
		android.content.SharedPreferences.Editor edit = PreferenceManager
				.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
		if (value instanceof Boolean) {
			edit.putBoolean(key, (Boolean) value);
		} else {
			edit.putString(key, (String) value);
		}
		// commit writes synchronously, so the value is in place before open creates the activity.
		edit.commit();
	}

	@Test
	public void showsTheSelectedDua() {
		open(3);
		assertEquals("Quran ayath of dua 3", text(R.id.txtAyathLocation));
		assertEquals("Ayaat of dua 3", text(R.id.arabicAyaat));
		assertEquals("Transcription", text(R.id.transcription_header));
		assertEquals("Transcription of dua 3", text(R.id.transcription_detail));
		assertEquals("Translation", text(R.id.translation_header));
		assertEquals("Translation of dua 3", text(R.id.translation_detail));
		assertEquals(R.drawable.p3, image(R.id.imgDuaSequence));
		Typeface font = ((TextView) detail.findViewById(R.id.arabicAyaat)).getTypeface();
		assertNotNull(font);
		// The Arabic text must carry its own typeface, distinct from the translation's.
		assertNotEquals(((TextView) detail.findViewById(R.id.translation_detail)).getTypeface(), font);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.transcription_layout).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.translation_layout).getVisibility());
	}

	@Test
	public void storedChoicesHideSections() {
		// Only the translation key is stored; the absent transcription key must still read as
		// shown.
		store("checkBox_translation", false);
		open(3);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.transcription_layout).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.translation_layout).getVisibility());
	}

	@Test
	public void previousAndNextWrapAround() {
		// Trace: 2, next gives 3, previous twice gives 1, previous from 1 wraps to 46, next from
		// 46 wraps back to 1, so navigation covers duas 1 to 46.
		open(2);
		click(R.id.nextDua);
		assertEquals("Translation of dua 3", text(R.id.translation_detail));
		click(R.id.previousDua);
		click(R.id.previousDua);
		assertEquals("Translation of dua 1", text(R.id.translation_detail));
		click(R.id.previousDua);
		assertEquals("Translation of dua 46", text(R.id.translation_detail));
		assertEquals(R.drawable.p46, image(R.id.imgDuaSequence));
		click(R.id.nextDua);
		assertEquals("Translation of dua 1", text(R.id.translation_detail));
	}

	@Test
	public void playAndPauseTheDuasRecitation() {
		open(2);
		click(R.id.btnPlay);
		assertTrue(detail.myMediaPlayer.isPlaying());
		// Dua 2 must play raw fasy_dq02, matching RecitersUtil's index, and the button shows pause
		// while playing.
		assertEquals(R.raw.fasy_dq02, shadowOf(detail.myMediaPlayer).getSourceResId());
		assertEquals(R.drawable.pause, image(R.id.btnPlay));
		click(R.id.btnPlay);
		assertFalse(detail.myMediaPlayer.isPlaying());
		assertEquals(R.drawable.play, image(R.id.btnPlay));
	}

	@Test
	public void noRecitationAboveDuaTen() {
		// Dua 11 is past the ten recitations RecitersUtil provides, so play must neither start the
		// player nor swap the icon.
		open(11);
		click(R.id.btnPlay);
		assertFalse(detail.myMediaPlayer.isPlaying());
		assertEquals(R.drawable.play, image(R.id.btnPlay));
	}

	@Test
	public void playAfterStopStartsANewPlayerFromTheStart() {
		open(1);
		click(R.id.btnPlay);
		// 400 ms is well inside the 1000 ms track, so the stop below interrupts a playing track.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		click(R.id.btnStop);
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(detail.myMediaPlayer).getState());
		assertEquals(R.drawable.play, image(R.id.btnPlay));
		android.media.MediaPlayer stopped = detail.myMediaPlayer;
		// A stopped player cannot start again without preparing, so play must build a new player
		// that starts at position 0.
		click(R.id.btnPlay);
		assertNotEquals(stopped, detail.myMediaPlayer);
		assertTrue(detail.myMediaPlayer.isPlaying());
		assertEquals(0, detail.myMediaPlayer.getCurrentPosition());
		assertEquals(R.drawable.pause, image(R.id.btnPlay));
	}

	@Test
	public void playAfterTheEndOfTheTrackStartsANewPlayer() {
		open(1);
		click(R.id.btnPlay);
		// 1500 ms passes the 1000 ms end, so the completion callback has run and reset the icon.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertFalse(detail.myMediaPlayer.isPlaying());
		assertEquals(R.drawable.play, image(R.id.btnPlay));
		android.media.MediaPlayer finished = detail.myMediaPlayer;
		click(R.id.btnPlay);
		assertNotEquals(finished, detail.myMediaPlayer);
		assertTrue(detail.myMediaPlayer.isPlaying());
	}

	@Test
	public void repeatTogglesLooping() {
		open(1);
		// Repeat changes only the looping flag and its icon; the player need not be playing.
		click(R.id.btnRepeat);
		assertTrue(detail.myMediaPlayer.isLooping());
		assertEquals(R.drawable.repeat_active, image(R.id.btnRepeat));
		click(R.id.btnRepeat);
		assertFalse(detail.myMediaPlayer.isLooping());
		assertEquals(R.drawable.repeat_inactive, image(R.id.btnRepeat));
	}

	@Test
	public void showHideDialogStoresAndAppliesTheChoice() {
		// With transcription stored off, the dialog opens with item 0 unchecked and item 1
		// checked. Clicking item 1 must store translation false and hide its section at once;
		// clicking item 0 must show transcription again.
		store("checkBox_transcription", false);
		open(5);
		click(R.id.imgShowHide);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ListView items = dialog.getListView();
		assertEquals("Transcription", items.getAdapter().getItem(0).toString());
		assertEquals("Translation", items.getAdapter().getItem(1).toString());
		assertFalse(items.isItemChecked(0));
		assertTrue(items.isItemChecked(1));
		items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(detail)
				.getBoolean("checkBox_translation", true));
		assertEquals(View.GONE, detail.findViewById(R.id.translation_layout).getVisibility());
		items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.transcription_layout).getVisibility());
	}

	@Test
	public void showHideIsNotOfferedInArabic() {
		store("languagepref", "ar");
		open(5);
		click(R.id.imgShowHide);
		// Stored language "ar" must suppress the dialog entirely, so none was created.
		assertNull(ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void autoRepeatOffersTheProVersion() {
		open(1);
		// The first positive click records the VIEW intent for the pro package.
		// checkActivities(true) then makes startActivity fail when nothing resolves the intent, so
		// the second click must take the failure path and show the toast.
		click(R.id.auto_repeat);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Pro version", shadowOf(dialog).getTitle().toString());
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		Intent market = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.velberio.mishary.android.duaqunoot.pro",
				market.getDataString());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("Couldn't launch the market ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void infoButtonShowsTheDuaRequest() {
		open(1);
		click(R.id.info_button);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Dua Request", shadowOf(dialog).getTitle().toString());
		assertEquals("Info message", shadowOf(dialog).getMessage().toString());
		// The positive button only dismisses the dialog.
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void backClosesTheScreen() {
		open(1);
		click(R.id.back_button);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void leavingReleasesThePlayer() {
		open(1);
		controller.pause().stop().destroy();
		// END means release() was called while the activity was torn down.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(detail.myMediaPlayer).getState());
	}

	@Test
	public void settingsChoicesReachTheScreenOnReturn() {
		// Moving from 4 to 5 before opening settings checks that the restart keeps the dua being
		// shown, not the one first opened.
		open(4);
		click(R.id.nextDua);
		click(R.id.action_settings);
		Intent request = shadowOf(detail).getNextStartedActivityForResult().intent;
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, request).setup().get();
		((android.preference.CheckBoxPreference) settings.findPreference("pref_transcription")).setChecked(false);
		((android.preference.ListPreference) settings.findPreference("languagepref")).setValue("ar");
		// On return the activity copies pref_transcription and languagepref into the keys it
		// reads, finishes and starts itself again; the restarted screen shows dua 5, the Arabic
		// header and no transcription.
		shadowOf(detail).receiveResult(request, 0, null);
		assertTrue(detail.isFinishing());
		Intent restart = shadowOf(detail).getNextStartedActivity();
		detail = Robolectric.buildActivity(DuaDetailActivity.class, restart).setup().get();
		assertEquals("Translation of dua 5", text(R.id.translation_detail));
		assertEquals("الترجمة", text(R.id.translation_header));
		assertEquals(View.GONE, detail.findViewById(R.id.transcription_layout).getVisibility());
	}

	private HttpServer serve() throws Exception {
		// Port 0 takes any free port on loopback. Only /dua.wav answers 200 with the body
		// "recitation"; every other path answers 404, where -1 means no body.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "recitation".getBytes();
			boolean found = exchange.getRequestURI().getPath().equals("/dua.wav");
			exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
			if (found) {
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	private File stored(String fileName) {
		// Mirrors the path DownloadManager builds, so tests can check what it stored.
		return new File(Environment.getExternalStorageDirectory(), "DuaQunoot/" + fileName);
	}

	@Test
	public void storedRecitationIsUsedWithoutDownload() throws Exception {
		// Any dua works as host, since the test calls loadOrCheckMediaFile directly.
		open(11);
		stored("x.wav").getParentFile().mkdirs();
		Files.write(stored("x.wav").toPath(), new byte[] { 1 });
		// The file already exists and the url is null, so it must be used as is, with no network
		// call.
		detail.loadOrCheckMediaFile(new ReciterVO(R.raw.fasy_dq01, "x.wav", null));
		assertTrue(detail.isAudioFileAvailable);
		assertEquals(stored("x.wav").getPath(), detail.playingFileName);
	}

	/**
	 * The server is stopped even if open or loading throws; downloadFromURL joins its worker
	 * thread, so the transfer has finished before stop runs.
	 */
	private void download(String fileName, String path) throws Exception {
		HttpServer server = serve();
		try {
			open(11);
			detail.loadOrCheckMediaFile(new ReciterVO(R.raw.fasy_dq01, fileName,
					"http://127.0.0.1:" + server.getAddress().getPort() + path));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void missingRecitationIsDownloaded() throws Exception {
		download("y.wav", "/dua.wav");
		assertTrue(detail.isAudioFileAvailable);
		assertEquals(stored("y.wav").getPath(), detail.playingFileName);
		assertEquals("recitation", new String(Files.readAllBytes(stored("y.wav").toPath())));
	}

	@Test
	public void failedDownloadLeavesNoFile() throws Exception {
		// The server answers 404 for this path, so nothing may remain under the requested name.
		download("z.wav", "/none.wav");
		assertFalse(detail.isAudioFileAvailable);
		assertFalse(stored("z.wav").exists());
	}

	@Test
	public void offlineOnlyTellsTheUser() {
		open(11);
		ConnectivityManager connectivity = (ConnectivityManager) detail
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// A null active network makes checkInternetConnection false, so the activity must only
		// toast and leave playingFileName at its empty default.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		detail.loadOrCheckMediaFile(new ReciterVO(R.raw.fasy_dq01, "w.wav", "http://127.0.0.1:1/w.wav"));
		assertEquals("No Internet Connection Available to download Dua ", ShadowToast.getTextOfLatestToast());
		assertFalse(detail.isAudioFileAvailable);
		assertEquals("", detail.playingFileName);
	}
}
