/*
 * Builds every stored path as external storage root, then STORE_DIRECTORY, then the file name, so
 * isFileExists and downloadFromURL always agree on where a recitation lives. A caller checks
 * isFileExists first, then checkInternetConnection, and only then downloadFromURL. The class keeps
 * no state between calls, so one instance can be shared freely.
 */
package com.velberio.mishary.android.duaqunoot;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stores recitations in the app's folder on external storage and downloads the missing ones.
 */
public class DownloadManager {

	private static final String STORE_DIRECTORY = "DuaQunoot";

	public String getDirectoryPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public String getStoreDirectory() {
		return STORE_DIRECTORY;
	}

	private File getFile(String fileName) {
		return new File(new File(getDirectoryPath(), STORE_DIRECTORY), fileName);
	}

	/**
	 * Uses isFile, so a directory with the recitation's name counts as missing.
	 */
	public boolean isFileExists(String fileName) {
		return getFile(fileName).isFile();
	}

	public boolean checkInternetConnection(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// A null NetworkInfo, as when no network is active, reads as offline rather than throwing.
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * Downloads url into the store directory as fileName. The transfer runs on its own thread,
	 * since the main thread may not use the network, and this waits for it. Returns 0 on success
	 * and 1 on any failure, leaving no partial file.
	 */
	public int downloadFromURL(final String url, final String fileName) {
		// Starts at 1, so the method reports failure unless the worker thread finishes and writes
		// 0.
		final int[] result = { 1 };
		Thread transfer = new Thread(new Runnable() {
			public void run() {
				result[0] = download(url, getFile(fileName));
			}
		});
		transfer.start();
		try {
			transfer.join();
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the caller can still see it; result[0] is then
			// whatever the worker has written so far.
			Thread.currentThread().interrupt();
		}
		return result[0];
	}

	private int download(String url, File file) {
		// The body goes to a sibling ".part" file first: for "y.wav" it is written to
		// "DuaQunoot/y.wav.part" and renamed to "DuaQunoot/y.wav" only after every byte arrived,
		// so isFileExists never sees a half-written recitation.
		File part = new File(file.getPath() + ".part");
		try {
			file.getParentFile().mkdirs();
			HttpURLConnection connection = (HttpURLConnection) new URL(url)
					.openConnection();
			try {
				// Any status other than 200, such as 404, returns 1 before a file is created; the
				// finally blocks still disconnect and delete the part.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return 1;
				}
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(part);
				try {
					byte[] buffer = new byte[8192];
					int count;
					while ((count = in.read(buffer)) != -1) {
						out.write(buffer, 0, count);
					}
				} finally {
					out.close();
					in.close();
				}
			} finally {
				connection.disconnect();
			}
			return part.renameTo(file) ? 0 : 1;
		} catch (Exception e) {
			return 1;
		} finally {
			// Runs on every path: after a successful rename the part no longer exists and this
			// does nothing, and after an error it removes what was written.
			part.delete();
		}
	}

}
