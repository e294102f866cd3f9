package com.dravilix.dungtrinbooks.fullcollection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Edits the note handed in by DraviLixNotesListActivity. Save stores the title and body and
 * closes; back closes without saving.
 */
public class DraviLixNotesEditActivity extends Activity {
	private int noteID;
	private EditText txtNoteTitle;
	private EditText txtNoteBody;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.noteedit);

		Intent intent = getIntent();
		noteID = intent.getIntExtra("noteID", -1);

		txtNoteTitle = (EditText) findViewById(R.id.txtNoteTitleEdit);
		txtNoteTitle.setText(intent.getStringExtra("noteTitle"));

		// The body has no view in the layout; it fills the rest of the screen below the title.
		txtNoteBody = new EditText(this);
		txtNoteBody.setGravity(Gravity.TOP);
		txtNoteBody.setText(intent.getStringExtra("noteBody"));
		LinearLayout rootLayout = (LinearLayout) findViewById(R.id.noteeditRootLinearLayout);
		rootLayout.addView(txtNoteBody, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		ImageButton btnBack = (ImageButton) findViewById(R.id.btnBackFromNoteEdit);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		ImageButton btnSave = (ImageButton) findViewById(R.id.btnSaveNote);
		btnSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveNote();
			}
		});
	}

	public void saveNote() {
		DraviLixBooksDatabaseHelper.getHelperInstance().updateNote(noteID,
				txtNoteTitle.getText().toString(), txtNoteBody.getText().toString());
		finish();
	}
}
