/*
 * Shows the saved notes in a list and lets the user add, edit or delete them. Notes come from the
 * shared DraviLixBooksDatabaseHelper instance and are wrapped in a new DraviLixNotesArrayAdapter
 * each time the list loads. The bottom label switches to a zero-notes message when the helper
 * returns null. Tapping a row records its position and opens a two-choice dialog, and the choice
 * then reads that stored position from the current adapter. Editing and adding both pass the
 * note's ID, title and body to DraviLixNotesEditActivity, and onResume reloads the list so changes
 * made there show on return.
 */
package com.dravilix.dungtrinbooks.fullcollection;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class DraviLixNotesListActivity extends Activity {
	/**
	 * Replaced on every reload, so a position stored in currentSelectedNoteIndex refers to
	 * whichever adapter was current when the row was tapped.
	 */
	private ArrayAdapter<Note> notes;
	private ListView listViewNotes;
	/**
	 * Row position from the last tap. It is set before selectNote opens the dialog and is read by
	 * editSelectedNote and deleteSelectedNote.
	 */
	private int currentSelectedNoteIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noteslist);
        
        ArrayList<Note> listNotes = DraviLixBooksDatabaseHelper.getHelperInstance().getAllNotes();
        
        listViewNotes = (ListView) findViewById(R.id.listViewNotes);
    	TextView textNoteListBottom = (TextView) findViewById(R.id.textNoteListBottom);
        
        // A null list leaves the ListView without an adapter here, but onResume runs after
        // onCreate and installs an empty one through refreshNoteList.
        if (listNotes != null) {
        	notes = new DraviLixNotesArrayAdapter(this, R.layout.noteslistitem, listNotes);
        	listViewNotes.setAdapter(notes);
        	textNoteListBottom.setText("");
        } else {
        	textNoteListBottom.setText("You currently have 0 notes");
        }
        
        listViewNotes.setOnItemClickListener(new AdapterView.OnItemClickListener() {	    	
	    	@Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    		Log.d("DraviLixNotesListActivity", "onItem " + position + "clicked");
	    		currentSelectedNoteIndex = position;
	    		
	    		selectNote();
	    	}
        });
                
        ImageButton btnBack = (ImageButton) findViewById(R.id.btnBackFromNotesList);
        btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
        
        ImageButton btnAdd = (ImageButton) findViewById(R.id.btnAddNewNote);
        btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        insertNewNote();
			}
		});
	}
	
	public void selectNote() {
		// Order matters: the dialog reports the tapped index, and the switch below maps 0 to edit
		// and 1 to delete.
		final CharSequence[] items = {
				getResources().getString(R.string.ui_editnote),
				getResources().getString(R.string.ui_deletenote)
				};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Notes");
		builder.setItems(items, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		        switch(item) {
		        case 0:
		        	editSelectedNote();
		        	break;
		        case 1:
		        	deleteSelectedNote();		  
		        	break;
		        }		        
		    }
		});
		AlertDialog alert = builder.create();
		alert.show();		
	}
	
	@Override
	protected void onResume() {
	    super.onResume(); 
	    refreshNoteList();
	}	
	
	public void refreshNoteList() {
		ArrayList<Note> listNotes = DraviLixBooksDatabaseHelper.getHelperInstance().getAllNotes();
		listViewNotes = (ListView) findViewById(R.id.listViewNotes);
		TextView textNoteListBottom = (TextView) findViewById(R.id.textNoteListBottom);
		
		if (listNotes != null) {
			notes = new DraviLixNotesArrayAdapter(this, R.layout.noteslistitem, listNotes);		    		  
			listViewNotes.setAdapter(notes); 	
			textNoteListBottom.setText("");
		} else {
			// An empty adapter clears rows left from an earlier load, for example after the last
			// note is deleted.
			notes = new DraviLixNotesArrayAdapter(this, R.layout.noteslistitem, new ArrayList<Note>());		    		  
		    listViewNotes.setAdapter(notes);
			textNoteListBottom.setText("You currently have 0 notes");        
		}
	}	
	
	public void deleteSelectedNote() {
		// Uses the position saved when the row was tapped, and the list is reloaded afterwards so
		// the removed note disappears.
		Note note = notes.getItem(currentSelectedNoteIndex);
		DraviLixBooksDatabaseHelper.getHelperInstance().deleteNoteByNoteID(note.getID());
		refreshNoteList();
	}
	
	public void editSelectedNote() {
		Note note = notes.getItem(currentSelectedNoteIndex);
		Intent i = new Intent(DraviLixNotesListActivity.this, DraviLixNotesEditActivity.class);		  
		i.putExtra("noteID", note.getID());
		
		//pass intent to DraviLixNotesEditActivity
		i.putExtra("noteTitle", note.getTitle());
		i.putExtra("noteBody", note.getBody());
					
		i.putExtra("haveTextToAppend", false);
		startActivity(i);
	}
	
	public void insertNewNote() {
		// A return of -1 is treated as a failed insert, and any other value is used as the new
		// note's ID.
		long insertNoteID = DraviLixBooksDatabaseHelper.getHelperInstance().addNewNote();
		if (insertNoteID != -1) {
			Context context = getApplicationContext();
			CharSequence text = "New Note Added";
			int duration = Toast.LENGTH_SHORT;
			Toast toast = Toast.makeText(context, text, duration);
			toast.show();
			
	        // Reloading before opening the editor puts the new note in the list behind it.
	        refreshNoteList();
	        
			Note note = DraviLixBooksDatabaseHelper.getHelperInstance().getNoteByNoteID(insertNoteID);
			
			// If the new note cannot be read back, the editor is not opened and only the toast is
			// shown.
			if (note != null) {
				Intent i = new Intent(DraviLixNotesListActivity.this, DraviLixNotesEditActivity.class);		  
				i.putExtra("noteID", note.getID());
				
				//pass intent to DraviLixNotesEditActivity
				i.putExtra("noteTitle", note.getTitle());
				i.putExtra("noteBody", note.getBody());
				
				i.putExtra("haveTextToAppend", false);
				startActivity(i);
			}
			
		} else {
			Log.e("DraviLixNotesListActivity", "note insert error");
		}		
	}
	
}
