/*
 * Walks through the notes feature from the shelf: the empty list, adding a note, editing and
 * saving it, leaving without saving, and deleting back to the empty message. Tests read the store
 * through the shared database helper. The editor's body field is found by its position, because
 * the editor adds it to its root layout in code and gives it no ID. The list's controller is kept
 * so a test can pause and resume the list, as returning to it would.
 */
package com.dravilix.dungtrinbooks.fullcollection;

import static com.dravilix.dungtrinbooks.fullcollection.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

	private ActivityController<DraviLixNotesListActivity> notes =
			open(DraviLixNotesListActivity.class, click(startShelf().get(), R.id.btnNotesInBookshelf));
	private DraviLixNotesListActivity list = notes.get();
	private DraviLixBooksDatabaseHelper db = DraviLixBooksDatabaseHelper.getHelperInstance();

	private ListView rows() {
		return (ListView) list.findViewById(R.id.listViewNotes);
	}

	private String text(int viewId) {
		return ((TextView) list.findViewById(viewId)).getText().toString();
	}

	private static EditText body(DraviLixNotesEditActivity editor) {
		LinearLayout root = (LinearLayout) editor.findViewById(R.id.noteeditRootLinearLayout);
		return (EditText) root.getChildAt(root.getChildCount() - 1);
	}

	@Test
	public void noNotesSaysSo() {
		assertEquals("You currently have 0 notes", text(R.id.textNoteListBottom));
		assertEquals(0, rows().getAdapter().getCount());
	}

	@Test
	public void addStoresANoteAndOpensTheEditorOnIt() {
		// Adding shows a toast, adds a row, clears the empty message and starts the editor with
		// the stored note's ID.
		Intent edit = click(list, R.id.btnAddNewNote);
		assertEquals("New Note Added", ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows().getAdapter().getCount());
		assertEquals("", text(R.id.textNoteListBottom));
		Note stored = db.getAllNotes().get(0);
		assertEquals(stored.getID(), edit.getIntExtra("noteID", -1));

		DraviLixNotesEditActivity editor = open(DraviLixNotesEditActivity.class, edit).get();
		// The editor fills both fields from the intent's extras, so these values are what the list
		// sent.
		assertEquals("Untitled Note 1", ((EditText) editor.findViewById(R.id.txtNoteTitleEdit)).getText().toString());
		assertEquals("", body(editor).getText().toString());
	}

	@Test
	public void saveStoresTitleAndBodyAndTheListShowsThem() {
		DraviLixNotesEditActivity editor = open(DraviLixNotesEditActivity.class, click(list, R.id.btnAddNewNote)).get();
		((EditText) editor.findViewById(R.id.txtNoteTitleEdit)).setText("Shopping");
		body(editor).setText("Milk");
		editor.findViewById(R.id.btnSaveNote).performClick();
		// Save writes the fields through updateNote and finishes the editor.
		assertTrue(editor.isFinishing());

		Note stored = db.getAllNotes().get(0);
		assertEquals("Shopping", stored.getTitle());
		assertEquals("Milk", stored.getBody());
		// The list is paused and resumed before its row is read, as coming back from the editor
		// would do.
		notes.pause().resume();
		ListView rows = rows();
		assertEquals("Shopping", ((TextView) rows.getAdapter().getView(0, null, rows)
				.findViewById(R.id.textViewNoteItemTitle)).getText().toString());

		shadowOf(rows).performItemClick(0);
		// Item 0 of a row's menu opens the editor again, and the editor must show the saved body.
		Intent edit = choose(ShadowAlertDialog.getLatestAlertDialog(), 0, list);
		DraviLixNotesEditActivity again = open(DraviLixNotesEditActivity.class, edit).get();
		assertEquals("Milk", body(again).getText().toString());
	}

	@Test
	public void aNoteLoadedByIdKeepsItsUpdateTime() {
		click(list, R.id.btnAddNewNote);
		int id = db.getAllNotes().get(0).getID();
		ContentValues created = new ContentValues();
		created.put("note_created", "2012-01-01 00:00:00");
		// A null where clause updates every row, giving all notes the same fixed creation time;
		// loading the note by ID must still give the update time that getAllNotes reports.
		db.getWritableDatabase().update(DraviLixBooksDatabaseHelper.TABLE_NOTES, created, null, null);
		assertEquals(db.getAllNotes().get(0).getUpdated(), db.getNoteByNoteID(id).getUpdated());
	}

	@Test
	public void backLeavesWithoutSaving() {
		DraviLixNotesEditActivity editor = open(DraviLixNotesEditActivity.class, click(list, R.id.btnAddNewNote)).get();
		((EditText) editor.findViewById(R.id.txtNoteTitleEdit)).setText("Changed");
		editor.findViewById(R.id.btnBackFromNoteEdit).performClick();
		assertTrue(editor.isFinishing());
		// The changed title is dropped, and the store keeps the default title.
		assertEquals("Untitled Note 1", db.getAllNotes().get(0).getTitle());
	}

	@Test
	public void deleteRemovesTheTappedNote() {
		click(list, R.id.btnAddNewNote);
		click(list, R.id.btnAddNewNote);
		int second = db.getAllNotes().get(1).getID();
		shadowOf(rows()).performItemClick(0);
		// Item 1 deletes the note and starts nothing; the second note remains, so row 0 was the
		// first note.
		assertNull(choose(ShadowAlertDialog.getLatestAlertDialog(), 1, list));
		assertEquals(1, db.getAllNotes().size());
		assertEquals(second, db.getAllNotes().get(0).getID());
		assertEquals(1, rows().getAdapter().getCount());

		shadowOf(rows()).performItemClick(0);
		choose(ShadowAlertDialog.getLatestAlertDialog(), 1, list);
		// With the last note gone, getAllNotes returns null rather than an empty list, and the
		// empty message comes back.
		assertNull(db.getAllNotes());
		assertEquals("You currently have 0 notes", text(R.id.textNoteListBottom));
	}
}
