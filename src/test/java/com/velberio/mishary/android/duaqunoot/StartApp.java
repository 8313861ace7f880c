/*
 * Prints the launcher screen's bismillah text and every row's name and description, one row per
 * line joined by " | ", so the screen can be inspected without a device. It asserts nothing and
 * fails only if launching or lookup throws.
 */
package com.velberio.mishary.android.duaqunoot;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app's launcher activity under Robolectric and prints what its screen shows. Kept out
 * of the default test run: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Loads the class named in the launch intent by reflection and casts it to
		// DuaListActivity; the cast fails if the launcher points at any other activity.
		DuaListActivity list = (DuaListActivity) Robolectric
				.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		System.out.println(((TextView) list.findViewById(R.id.bismillah_translation)).getText());
		ListView rows = list.findViewById(R.id.listView1);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			// Each row is built without a recycled view, so every line reflects that item alone.
			View row = rows.getAdapter().getView(i, null, rows);
			System.out.println(((TextView) row.findViewById(R.id.textViewFolderName)).getText() + " | "
					+ ((TextView) row.findViewById(R.id.textViewFolderDescription)).getText());
		}
	}
}
