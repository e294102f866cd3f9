/*
 * Adapts a list of Note objects for a ListView, inflating one row per position that shows the
 * note's title and last-updated date.
 */
package com.dravilix.dungtrinbooks.fullcollection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class DraviLixNotesArrayAdapter extends ArrayAdapter<Note> {

	Context mContext;

	public DraviLixNotesArrayAdapter(Context context, int textViewResourceId, ArrayList<Note> notes) {
		super(context, textViewResourceId);
		mContext = context;
		// Notes are copied into the adapter one by one, so notes must not be null. getAllNotes
		// returns null for an empty table.
		for (int i=0; i<notes.size(); i++) {
			this.add(notes.get(i));
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		Note note = getItem(position);
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View noteListItemView = mInflater.inflate(R.layout.noteslistitem, parent, false);
		noteListItemView.setBackgroundColor(0xffb48659);
		
		TextView textViewNoteTitle = (TextView) noteListItemView.findViewById(R.id.textViewNoteItemTitle);
		TextView textViewNoteUpdated = (TextView) noteListItemView.findViewById(R.id.textViewNoteUpdatedDate);
		textViewNoteTitle.setText(note.getTitle());
		// The date is shown with Date.toString's default format, not the stored pattern.
		textViewNoteUpdated.setText(note.getUpdated().toString());

		return noteListItemView;
	}

}
