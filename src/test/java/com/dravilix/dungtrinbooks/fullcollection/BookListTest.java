/*
 * Drives the book list screen, opened from the shelf's list button, and checks its rows, the menu
 * each row opens and its toolbar. The menu is answered through Screens.choose, with item 0 for
 * start reading, 1 for chapters, 2 for go to bookmark and 3 for clear bookmark. Row positions
 * start at 0 while book IDs start at 1, so row 5 is book 6.
 */
package com.dravilix.dungtrinbooks.fullcollection;

import static com.dravilix.dungtrinbooks.fullcollection.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cx.hell.android.pdfview.OpenFileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BookListTest {

	/**
	 * JUnit makes a new instance for each test, so every test starts its own shelf, and starting
	 * the shelf builds the database.
	 */
	private DraviLixBooksActivity shelf = startShelf().get();

	private DraviLixBooksListActivity openList() {
		return open(DraviLixBooksListActivity.class, click(shelf, R.id.btnListView)).get();
	}

	/**
	 * Returns the newest dialog, so a tap that shows no menu hands back an earlier dialog or null.
	 */
	private AlertDialog tapRow(DraviLixBooksListActivity list, int position) {
		shadowOf((ListView) list.findViewById(R.id.listViewBooks)).performItemClick(position);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void rowPerBookWithCoverTitleAndAuthor() {
		ListView books = (ListView) openList().findViewById(R.id.listViewBooks);
		assertEquals(28, books.getAdapter().getCount());
		View row = books.getAdapter().getView(27, null, books);
		assertEquals("Sati Complete", ((TextView) row.findViewById(R.id.bookTitleView)).getText().toString());
		assertEquals("Unknown author", ((TextView) row.findViewById(R.id.bookAuthorView)).getText().toString());
		// Row 27 is the last of 28 and shows the cover at index 28, so covers are indexed by book
		// ID; assertSame requires the very same Bitmap object.
		assertSame(ResourceLoader.book_cover[28],
				((BitmapDrawable) ((ImageView) row.findViewById(R.id.bookCoverView)).getDrawable()).getBitmap());
	}

	@Test
	public void rowMenuReadsAndOpensChaptersOfThatBook() {
		DraviLixBooksListActivity list = openList();
		// Row 3 is book 4, and with no bookmark set, start reading sends no page extra.
		Intent reader = choose(tapRow(list, 3), 0, list);
		assertEquals(OpenFileActivity.class.getName(), reader.getComponent().getClassName());
		assertEquals("book_empty2.pdf", reader.getStringExtra("filename"));
		assertEquals(4, reader.getIntExtra("book_id", -1));
		assertFalse(reader.hasExtra("page"));

		Intent chapters = choose(tapRow(list, 1), 1, list);
		assertEquals(DraviLixChapterListActivity.class.getName(), chapters.getComponent().getClassName());
		assertEquals(2, chapters.getIntExtra("bookID", -1));
	}

	@Test
	public void bookmarkIsSentThenClearedInStoreAndRow() {
		// The reader opened without a page extra stands at page 0, so its bookmark button stores 0
		// for book 6, which is shelf index 5.
		OpenFileActivity reader = open(OpenFileActivity.class, choose(tapBook(shelfView(shelf), 5), 0, shelf)).get();
		bookmarkButton(reader).performClick();

		DraviLixBooksListActivity list = openList();
		assertEquals(0, choose(tapRow(list, 5), 2, list).getIntExtra("page", -1));
		// Clearing must set -1 in the store and in the adapter's Book as well, so the row changes
		// and not only the database.
		choose(tapRow(list, 5), 3, list);
		assertEquals(-1, DraviLixBooksDatabaseHelper.getHelperInstance().getBookForBookID(6).getBookmark());
		ListView books = (ListView) list.findViewById(R.id.listViewBooks);
		assertEquals(-1, ((Book) books.getAdapter().getItem(5)).getBookmark());
		assertEquals(6, ((Book) books.getAdapter().getItem(5)).getID());
		assertFalse(choose(tapRow(list, 5), 2, list).hasExtra("page"));
	}

	@Test
	public void toolbarGoesBackToShelfNotesAndInfo() {
		DraviLixBooksListActivity list = openList();
		assertEquals(DraviLixNotesListActivity.class.getName(),
				click(list, R.id.btnNoteFromList).getComponent().getClassName());
		assertEquals(DraviLixInfoActivity.class.getName(),
				click(list, R.id.btnDravilixInfoFromList).getComponent().getClassName());
		// The shelf button closes the list instead of starting a new shelf.
		list.findViewById(R.id.btnBookshelf).performClick();
		assertTrue(list.isFinishing());
	}
}
