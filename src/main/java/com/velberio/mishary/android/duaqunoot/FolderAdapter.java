/*
 * Turns each DuaListActivity.Folder into a list row: getView reuses the recycled row when the
 * ListView passes one, otherwise inflates the layout given to the constructor, then copies
 * folderIcon, folderName and folderDescription into the row's three views.
 */
package com.velberio.mishary.android.duaqunoot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One row of the dua list: the dua's image, its short title and its Quran reference.
 */
public class FolderAdapter extends ArrayAdapter<DuaListActivity.Folder> {

	private int layoutResourceId;

	public FolderAdapter(Context context, int layoutResourceId,
			DuaListActivity.Folder[] data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// Passing the parent with attachToRoot false lets the row's layout parameters apply
			// while leaving attaching to the ListView.
			row = LayoutInflater.from(getContext()).inflate(layoutResourceId,
					parent, false);
		}
		// Every field is set on every call, because a recycled row still shows the previous item's
		// values.
		DuaListActivity.Folder folder = getItem(position);
		((ImageView) row.findViewById(R.id.imageViewFolderIcon))
				.setImageResource(folder.folderIcon);
		((TextView) row.findViewById(R.id.textViewFolderName))
				.setText(folder.folderName);
		((TextView) row.findViewById(R.id.textViewFolderDescription))
				.setText(folder.folderDescription);
		return row;
	}

}
