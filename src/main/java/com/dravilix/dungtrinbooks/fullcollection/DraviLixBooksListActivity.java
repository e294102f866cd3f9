/*
 * Lists every book and, when one is tapped, offers a four-item menu. The menu can open the PDF
 * viewer from the start or at the saved bookmark, open the chapter list, or clear the bookmark.
 * The tapped position is kept in selectedBookIndex, and each menu action reads its book from the
 * adapter at that index, so the index must be set before selectBook runs. Toolbar buttons close
 * this screen, open the notes or info screens, or show a short about dialog.
 */
package com.dravilix.dungtrinbooks.fullcollection;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import cx.hell.android.pdfview.OpenFileActivity;

public class DraviLixBooksListActivity extends Activity {

	/**
	 * These values are the positions of the menu items built in selectBook, so the order of that
	 * items array must stay in step with them.
	 */
	private static final int ACTION_START_READING = 0;
	private static final int ACTION_VIEW_ALL_CHAPTERS = 1;
	private static final int ACTION_GOTO_BOOKMARKS = 2;
	private static final int ACTION_CLEAR_BOOKMARKS = 3;
	
	/**
	 * -1 means no book has been picked yet. Only navigateToChapters checks for it.
	 */
	private int selectedBookIndex = -1;
	private ArrayAdapter<Book> booksAdapter;
	private AlertDialog.Builder alertbox;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.booklist);

		ListView listBooks = (ListView) findViewById(R.id.listViewBooks);
		// The shared helper must already be initialised. Adapter position n holds the nth book
		// ordered by book_id.
		this.booksAdapter = new DraviLixBookArrayAdapter(this, R.id.bookTitleView, 
				DraviLixBooksDatabaseHelper.getHelperInstance().getAllBooks());
		listBooks.setAdapter(this.booksAdapter);

		listBooks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectedBookIndex = position;
				selectBook();
			}
		});

		ImageButton btnToBookshelf = (ImageButton) this.findViewById(R.id.btnBookshelf);
		btnToBookshelf.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				navigateToBookShelf();
			}
		});
		
		ImageButton btnShowNotes = (ImageButton) findViewById(R.id.btnNoteFromList);
		btnShowNotes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				launchNotesActivity();
			}
		});
		
		ImageButton btnInfo = (ImageButton) findViewById(R.id.btnDravilixInfoFromList);
		btnInfo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showInfoActivity();
			}
		});
		
		ImageButton btnDevInfo = (ImageButton) findViewById(R.id.btnDevInfoFromList);
		btnDevInfo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDevInfo();
			}
		});
	}
	
	public void selectBook() {
		final CharSequence[] items = {
				getResources().getString(R.string.ui_startreading),
				getResources().getString(R.string.ui_seeallchapters),
				getResources().getString(R.string.ui_gotobookmark),
				getResources().getString(R.string.ui_clearbookmark)};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Book");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				switch (item) {
				case ACTION_START_READING:
					pdfView();
					break;
				case ACTION_VIEW_ALL_CHAPTERS:
					navigateToChapters();
					break;
				case ACTION_GOTO_BOOKMARKS:
					pdfViewAtBookmark();
					break;
				case ACTION_CLEAR_BOOKMARKS:
					clearBookmark();
					break;
				}
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	public void pdfView() {
		Book book = booksAdapter.getItem(selectedBookIndex);
		Intent intent = new Intent();
		intent.setClass(this, OpenFileActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		// No page extra is sent here, unlike pdfViewAtBookmark and the chapter screen.
		intent.putExtra("filename", book.getBookFile());
		intent.putExtra("book_id", book.getID());
		startActivity(intent);
	}
	
	public void pdfViewAtBookmark() {
		Book book = booksAdapter.getItem(selectedBookIndex);
		Intent intent = new Intent();
		intent.setClass(this, OpenFileActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		intent.putExtra("filename", book.getBookFile());
		intent.putExtra("book_id", book.getID());
		// -1 is the stored value for no bookmark. In that case the page extra is left out, and the
		// call matches pdfView.
		if (book.getBookmark()!=-1)
			intent.putExtra("page", book.getBookmark());
		startActivity(intent);
	}
	
	public void navigateToBookShelf() {
		this.finish();
	}
	
	public void navigateToChapters() {
		if (selectedBookIndex != -1) {
			Intent i = new Intent(this, DraviLixChapterListActivity.class);
			i.putExtra("bookID", booksAdapter.getItem(selectedBookIndex).getID());
			startActivity(i);
		}
	}
	
	/**
	 * The database is cleared first. Then the in-memory Book is set to -1, so a later
	 * go-to-bookmark in this session sees no bookmark without reloading.
	 */
	public void clearBookmark() {
		Book book = booksAdapter.getItem(selectedBookIndex);
		DraviLixBooksDatabaseHelper helper = DraviLixBooksDatabaseHelper.getHelperInstance();
		helper.clearBookBookmark(book.getID());
		book.setBookmark(-1);
		// Removing the book and inserting it at the same index keeps its place in the list. It
		// also makes the adapter notify the list, so the row is redrawn with its cleared bookmark.
		booksAdapter.remove(book);
		booksAdapter.insert(book, selectedBookIndex);
	}
	
	public void showDevInfo() {
		// The dialog is rebuilt on every call, and its Ok button only dismisses it.
		alertbox = new AlertDialog.Builder(this);
		alertbox.setMessage("DraviLixBooks For Android v1.0\n\nDeveloped by\nAlex Carter\nJamie Holt");
		alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertbox.show();
	}
	
	public void launchNotesActivity() {
		Intent i = new Intent(this, DraviLixNotesListActivity.class);
		startActivity(i);		
	}
	
	public void showInfoActivity() {
		Intent i = new Intent(this, DraviLixInfoActivity.class);
		startActivity(i);
	}
}
