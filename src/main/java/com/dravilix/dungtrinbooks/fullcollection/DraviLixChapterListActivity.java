/*
 * Shows one book's cover, title, author and chapter list, with the book ID passed in as an intent
 * extra. Tapping a chapter records its page and opens the PDF viewer at that page. If the book
 * can't be loaded, the screen logs the ID and closes. When the book has no chapters, a single
 * placeholder row is shown and taps on it are ignored.
 */
package com.dravilix.dungtrinbooks.fullcollection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cx.hell.android.pdfview.OpenFileActivity;

import java.util.ArrayList;

/**
 * Display all chapter within a book
 */
public class DraviLixChapterListActivity extends Activity {

	private static final String TAG = "DraviLixChapterListActivity";
	private ArrayList<BookChapter> currentChapters;
	/**
	 * The chapter click handler writes this just before pdfViewAtPage reads it.
	 */
	private int selectedChapterPage;
	private int bookID;
	private Book currentBook;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookchapters);

		Intent intent = getIntent();
		// Expects a bookID int extra, as DraviLixBooksListActivity sends.
		bookID = intent.getExtras().getInt("bookID");
		
		// A null result goes to the else branch at the end, which logs the ID and finishes the
		// screen.
		currentBook = DraviLixBooksDatabaseHelper.getHelperInstance().getBookForBookID(bookID);

		if (currentBook != null) {
			ImageView coverImage = (ImageView) findViewById(R.id.bookCoverViewInChapters);
			TextView textBookTitle = (TextView) findViewById(R.id.BookTitleViewInChapters);
			TextView textBookAuthor = (TextView) findViewById(R.id.BookAuthorViewInChapters);
			TextView textBookDescription = (TextView) findViewById(R.id.BookDescriptionViewInChapters);

			ImageButton btnBack = (ImageButton) this.findViewById(R.id.btnBackFromChapters);
			btnBack.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					DraviLixChapterListActivity.this.finish();
				}
			});
			
			// The book ID doubles as the index into ResourceLoader.book_cover, so that array needs
			// an entry at every book ID.
			coverImage.setImageBitmap(ResourceLoader.book_cover[currentBook.getID()]);
			textBookTitle.setText(currentBook.getTitle());
			textBookAuthor.setText(currentBook.getAuthor());
			textBookDescription.setText("");
			
			
			this.currentChapters = DraviLixBooksDatabaseHelper.getHelperInstance().getAllChaptersForBookID(bookID);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1);
			// getAllChaptersForBookID returns null rather than an empty list, so null and size
			// zero both lead to the same placeholder row.
			if (currentChapters != null) {
				if (currentChapters.size()>0) {
					for (int i = 0; i < currentChapters.size(); i++) {
						adapter.add(currentChapters.get(i).getTitle());
					}
				} else {
					adapter.add("This book currently have 0 chapters");
				}
			} else {
				adapter.add("This book currently have 0 chapters");
			}
			ListView chapterList = (ListView) findViewById(R.id.listViewChapters);
			chapterList.setAdapter(adapter);

			chapterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent,
						View view, int position, long id) {

					// the placeholder row has no chapter behind it
					if (currentChapters == null || position >= currentChapters.size()) return;
					// List positions match currentChapters indexes one to one, because the titles
					// were added in list order.
					BookChapter selectedChapter = currentChapters.get(position);
					selectedChapterPage = selectedChapter.getPage();
					pdfViewAtPage();
				}
			});
		} else {
			Log.e(TAG,"Error Retrieving Book id=" + bookID);
			this.finish();
		}
	}
	
	public void pdfViewAtPage() {
		Log.d(TAG,"start reading bookfile:" + currentBook.getBookFile() + " at page "+ selectedChapterPage + " ...");
		Intent intent = new Intent();
		intent.setClass(this, OpenFileActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		intent.putExtra("filename", currentBook.getBookFile());
		intent.putExtra("book_id", currentBook.getID());
		// The page extra is always sent here, unlike the book list's plain read action.
		intent.putExtra("page", selectedChapterPage);
		startActivity(intent);
	}
}
