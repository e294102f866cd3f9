/*
 * Opens the chapter list through the second item of the shelf menu and checks the book's title,
 * the rows in book order and the page a chapter opens at. It also checks the placeholder shown for
 * a book with no chapters and what happens for an unknown book ID.
 */
package com.dravilix.dungtrinbooks.fullcollection;

import static com.dravilix.dungtrinbooks.fullcollection.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cx.hell.android.pdfview.OpenFileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChapterListTest {

	private DraviLixBooksActivity shelf = startShelf().get();

	/**
	 * Item 1 of the shelf menu is "See all chapters", and open() checks that the intent names this
	 * screen.
	 */
	private DraviLixChapterListActivity openChapters(int bookIndex) {
		return open(DraviLixChapterListActivity.class, choose(tapBook(shelfView(shelf), bookIndex), 1, shelf)).get();
	}

	@Test
	public void chaptersInBookOrderAndTapOpensReaderAtPage() {
		DraviLixChapterListActivity chapters = openChapters(0);
		assertEquals("7 Month", ((TextView) chapters.findViewById(R.id.BookTitleViewInChapters)).getText().toString());
		assertEquals("Unknown author", ((TextView) chapters.findViewById(R.id.BookAuthorViewInChapters)).getText().toString());
		ListView list = (ListView) chapters.findViewById(R.id.listViewChapters);
		ListAdapter rows = list.getAdapter();
		assertEquals(3, rows.getCount());
		assertEquals("Chapter 1", rows.getItem(0));
		assertEquals("Chapter 2", rows.getItem(1));
		assertEquals("Chapter 3", rows.getItem(2));

		// Row 1, Chapter 2 of book 1, opens the reader at page 12; the bookmark button then stores
		// that page, so the page passes from the chapter to the bookmark.
		shadowOf(list).performItemClick(1);
		Intent intent = shadowOf(chapters).getNextStartedActivity();
		assertEquals("book_7month.pdf", intent.getStringExtra("filename"));
		assertEquals(1, intent.getIntExtra("book_id", -1));
		assertEquals(12, intent.getIntExtra("page", -1));

		bookmarkButton(open(OpenFileActivity.class, intent).get()).performClick();
		assertEquals(12, DraviLixBooksDatabaseHelper.getHelperInstance().getBookForBookID(1).getBookmark());
		chapters.findViewById(R.id.btnBackFromChapters).performClick();
		assertTrue(chapters.isFinishing());
	}

	@Test
	public void bookWithoutChaptersShowsPlaceholderThatOpensNothing() {
		DraviLixChapterListActivity chapters = openChapters(2);
		ListView list = (ListView) chapters.findViewById(R.id.listViewChapters);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("This book currently have 0 chapters", list.getAdapter().getItem(0));
		// Book index 2 shows only a placeholder row, and tapping it starts no activity.
		shadowOf(list).performItemClick(0);
		assertNull(shadowOf(chapters).getNextStartedActivity());
	}

	@Test
	public void unknownBookClosesTheScreen() {
		// No book among the 28 has ID 99, and only create() is run, so the screen must finish
		// while it is being created.
		Intent intent = new Intent(shelf, DraviLixChapterListActivity.class).putExtra("bookID", 99);
		assertTrue(Robolectric.buildActivity(DraviLixChapterListActivity.class, intent).create().get().isFinishing());
	}
}
