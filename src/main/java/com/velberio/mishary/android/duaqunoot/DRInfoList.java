/*
 * Shows a fixed information layout whose back image calls finish(), returning to whichever screen
 * started it.
 */
package com.velberio.mishary.android.duaqunoot;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * The app's information screen, opened from the list's info image.
 */
public class DRInfoList extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drinfo_list);
		// The back image is looked up in this activity's own layout; the list screen's layout
		// reuses the same id for the image that opens this screen.
		findViewById(R.id.imgInfoListBack).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});
	}

}
