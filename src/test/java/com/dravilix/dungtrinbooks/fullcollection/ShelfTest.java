/*
 * Drives the bookshelf view by touch: it finds a book's cover through the view's own hit test,
 * taps it for its menu and drags to scroll. It also checks the menu's reading, chapter and
 * bookmark items. Each test starts its own shelf and reads the store through the shared database
 * helper after the reader's bookmark button writes it.
 */
package com.dravilix.dungtrinbooks.fullcollection;

import static com.dravilix.dungtrinbooks.fullcollection.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import cx.hell.android.pdfview.OpenFileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShelfTest {

	@Test
	public void tapOnCoverOpensThatBooksMenu() {
		DraviLixBooksActivity shelf = startShelf().get();
		AlertDialog menu = tapBook(shelfView(shelf), 1);
		// The menu title is the tapped book's title, and its four items keep this order, which the
		// other tests rely on by index.
		assertEquals("Anslove", shadowOf(menu).getTitle());
		assertArrayEquals(new CharSequence[] {"Start reading", "See all chapters", "Go to bookmark", "Clear bookmark"},
				shadowOf(menu).getItems());
	}

	@Test
	public void dragScrollsToTheLastOfAllBooks() {
		BookShelfView view = shelfView(startShelf().get());
		// checkClickOnBook finds no point for index 27, the last of 28 books, anywhere in the
		// searched area until the shelf scrolls.
		assertNull(findBook(view, 27));
		// Down at y 400 and up at y 0, both at x 10, makes a 400-pixel upward drag.
		touch(view, 400, 10, 0);
		// No dialog has been shown yet in this test, so a null result shows the drag was not taken
		// as a tap.
		assertNull("a drag opens no menu", ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Sati Complete", shadowOf(tapBook(view, 27)).getTitle());
	}

	@Test
	public void startReadingAndChaptersSendTheBook() {
		DraviLixBooksActivity shelf = startShelf().get();
		Intent reader = choose(tapBook(shelfView(shelf), 0), 0, shelf);
		assertEquals(OpenFileActivity.class.getName(), reader.getComponent().getClassName());
		assertEquals("book_7month.pdf", reader.getStringExtra("filename"));
		assertEquals(1, reader.getIntExtra("book_id", -1));
		// Book index 0 is book ID 1, and with no bookmark set, no page extra is sent.
		assertFalse(reader.hasExtra("page"));

		Intent chapters = choose(tapBook(shelfView(shelf), 4), 1, shelf);
		assertEquals(DraviLixChapterListActivity.class.getName(), chapters.getComponent().getClassName());
		assertEquals(5, chapters.getIntExtra("bookID", -1));
	}

	@Test
	public void bookmarkFromTheReaderIsShownAndCleared() {
		ActivityController<DraviLixBooksActivity> controller = startShelf();
		DraviLixBooksActivity shelf = controller.get();
		assertFalse(choose(tapBook(shelfView(shelf), 0), 2, shelf).hasExtra("page"));

		OpenFileActivity reader = open(OpenFileActivity.class, choose(tapBook(shelfView(shelf), 0), 0, shelf)).get();
		bookmarkButton(reader).performClick();
		// Pausing and resuming the shelf acts as returning from the reader before its menu is read
		// again.
		controller.pause().resume();

		DraviLixBooksDatabaseHelper db = DraviLixBooksDatabaseHelper.getHelperInstance();
		assertEquals(0, db.getBookForBookID(1).getBookmark());
		// The stored page 0 is sent; -1 is kept for no bookmark, so 0 counts as a real page.
		assertEquals(0, choose(tapBook(shelfView(shelf), 0), 2, shelf).getIntExtra("page", -1));

		choose(tapBook(shelfView(shelf), 0), 3, shelf);
		assertEquals(-1, db.getBookForBookID(1).getBookmark());
		assertFalse(choose(tapBook(shelfView(shelf), 0), 2, shelf).hasExtra("page"));
	}

	@Test
	public void developerInfoFromShelfAndList() {
		DraviLixBooksActivity shelf = startShelf().get();
		shelf.findViewById(R.id.btnDevInfoFromShelf).performClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.startsWith("DraviLixBooks For Android v1.0"));

		DraviLixBooksListActivity list = open(DraviLixBooksListActivity.class, click(shelf, R.id.btnListView)).get();
		// Resetting drops the shelf's dialog, so the next check can only pass on a dialog that the
		// list shows.
		ShadowAlertDialog.reset();
		list.findViewById(R.id.btnDevInfoFromList).performClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.startsWith("DraviLixBooks For Android v1.0"));
	}
}
