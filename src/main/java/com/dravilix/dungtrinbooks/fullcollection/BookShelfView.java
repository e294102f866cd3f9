/*
 * Draws the book collection as a vertically scrolling shelf and turns taps into per-book actions.
 * The constructor sizes rows and book slots from the screen width and the shelf bitmaps, setBooks
 * supplies the list and recounts rows, and onDraw lays out covers row by row from the shared
 * scroll offset. onTouchEvent moves that offset while dragging. On a short tap it calls
 * checkClickOnBook, which repeats onDraw's geometry, to set selectedBookIndex, and then
 * onSelectBook opens a menu. setBooks must run before any draw or touch, because those paths
 * dereference books.
 */
package com.dravilix.dungtrinbooks.fullcollection;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cx.hell.android.pdfview.OpenFileActivity;

import java.util.ArrayList;

public class BookShelfView extends View {
	private static final String TAG = "BookShelfView";
	
	private Context mContext;
	private int screenWidth, screenHeight;
	/**
	 * Committed scroll position in pixels. 0 shows the top row, and more negative values scroll
	 * further down.
	 */
	private float shelfOffsetY;
	private float shelfReferenceY;
	/**
	 * Drag distance of the gesture in progress. It is added for display only until the finger
	 * lifts.
	 */
	private float shelfOffsetYDiff;
	private boolean shelfDragging;

	private float bookWidth, bookSpaceWidth, shelfBookHeight;
	private float outerSpaceWidth;
	private int shelfMinRows, shelfRows, shelfLevelHeight, shelfStepHeight, booksPerRow;
	private ArrayList<Book> books;
	private Paint bookSelectionPaint;
	/**
	 * Index into books of the tapped book, or -1 when none is selected. Every dialog action reads
	 * it.
	 */
	private int selectedBookIndex = -1;
	private static final int ACTION_START_READING = 0;
	private static final int ACTION_VIEW_ALL_CHAPTERS = 1;
	private static final int ACTION_GOTO_BOOKMARKS = 2;
	private static final int ACTION_CLEAR_BOOKMARKS = 3;
	
	public BookShelfView(Context c, int sWidth, int sHeight) {
		super(c);

		mContext = c;
		
		bookSelectionPaint = new Paint();
		bookSelectionPaint.setColor(0xCCFFFFFF);
		
		screenWidth = sWidth;
		screenHeight = sHeight;

		shelfOffsetY = 0;
		shelfReferenceY = 0;
		shelfOffsetYDiff = 0;
		// Bitmaps are stretched to the screen width, keeping their aspect ratio, with integer
		// truncation. A 100x40 bitmap on a 480 pixel screen gives a height of 192.
		shelfStepHeight = ResourceLoader.bookshelf1.getHeight() * screenWidth / ResourceLoader.bookshelf1.getWidth();
		shelfLevelHeight = ResourceLoader.bookshelf_level.getHeight() * screenWidth / ResourceLoader.bookshelf_level.getWidth();

		// Rows enough to cover the screen plus one, so the shelf is always taller than the screen.
		// This keeps the scroll clamp bound in onTouchEvent negative.
		shelfMinRows = (screenHeight/(shelfStepHeight+shelfLevelHeight)) + 1;
		
		shelfBookHeight = 0.90f * shelfStepHeight;
		bookWidth = 0.688f * shelfBookHeight;
		bookSpaceWidth = 0.06666667f * screenWidth;
		// Fits n covers and n-1 gaps into the width. With a step height of 200, a cover is 180
		// high and 123.84 wide, and the gap on a 480 pixel screen is 32. That gives
		// floor(448/155.84) = 2 per row, with side margins of 100.16.
		booksPerRow = (int) Math.floor((screenWidth - bookSpaceWidth) / (bookWidth + bookSpaceWidth));
		outerSpaceWidth = (screenWidth - 
				(booksPerRow * (bookWidth + bookSpaceWidth) - bookSpaceWidth)) / 2.0f;
		

		shelfRows = shelfMinRows;
	}
	
	// SET FUNCTIONS
	
	public void setBooks(ArrayList<Book> nBooks) {
		books = nBooks;
		calculateBookshelf();
	}
	
	/**
	 * Expects selectedBookIndex to name a valid book. The listener runs the chosen action before
	 * resetting the index, because every action reads it. Dismissing the dialog leaves the
	 * selection set.
	 */
	public void onSelectBook() {

		CharSequence[] items = new CharSequence[4];
		
		items[ACTION_START_READING] = getResources().getString(R.string.ui_startreading);
		items[ACTION_VIEW_ALL_CHAPTERS] = getResources().getString(R.string.ui_seeallchapters);
		items[ACTION_GOTO_BOOKMARKS] = getResources().getString(R.string.ui_gotobookmark);
		items[ACTION_CLEAR_BOOKMARKS] = getResources().getString(R.string.ui_clearbookmark);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(books.get(selectedBookIndex).getTitle());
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
				default:
					break;
				}
				selectedBookIndex = -1;
			}
		});
		AlertDialog alert = builder.create();
		
		alert.show();
	}
	
	public void pdfView() {
		Book book = books.get(selectedBookIndex);
		Intent intent = new Intent();
		intent.setClass(mContext, OpenFileActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		intent.putExtra("filename", book.getBookFile());
		intent.putExtra("book_id", book.getID());
		mContext.startActivity(intent);
	}
	
	public void pdfViewAtBookmark() {
		Book book = books.get(selectedBookIndex);
		Intent intent = new Intent();
		intent.setClass(mContext, OpenFileActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		intent.putExtra("filename", book.getBookFile());
		intent.putExtra("book_id", book.getID());
		// With no bookmark the page extra is omitted, so this intent matches the one from pdfView.
		if (book.getBookmark() != -1) {
			intent.putExtra("page", book.getBookmark());
		}
		mContext.startActivity(intent);
	}
	
	public void navigateToChapters() {
		if (selectedBookIndex != -1) {
			Intent i = new Intent(mContext, DraviLixChapterListActivity.class);
			// pass in book ID
			i.putExtra("bookID", books.get(selectedBookIndex).getID());
			// start new activity
			mContext.startActivity(i);
		}
	}
	
	/**
	 * Clears the bookmark in the database, then refreshBooks reloads the whole list. That way the
	 * in-memory book and its shelf marker match the database.
	 */
	public void clearBookmark() {
		Book book = books.get(selectedBookIndex);
		DraviLixBooksDatabaseHelper helper = DraviLixBooksDatabaseHelper.getHelperInstance();
		helper.clearBookBookmark(book.getID());
		refreshBooks();
	}
	
	public void refreshBooks() {
		setBooks(DraviLixBooksDatabaseHelper.getHelperInstance().getAllBooks());
		invalidate();
	}
	
	public void deselectAllBooks() {
		selectedBookIndex = -1;
	}
	
	public void calculateBookshelf() {
		// books.size() / booksPerRow is integer division, so Math.ceil gets an already floored
		// value: 7 books at 3 per row give 2 + 1 = 3 rows. A booksPerRow of 0 throws here. The
		// result never drops below shelfMinRows.
		int shelfRowsFromBook = (int) Math.ceil(books.size() / booksPerRow) + 1;
		if (shelfRowsFromBook >= shelfMinRows) {
			shelfRows = shelfRowsFromBook;
		} else {
			shelfRows = shelfMinRows;
		}
	}
	
	public void addBook(Book b) {
		// Rows are recounted only through setBooks, not here.
		books.add(b);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		float shelfOffsetYDisplay = shelfOffsetY + shelfOffsetYDiff;
		
		for(int i = 0; i < shelfRows; i++) {
			// Row i spans i to i+1 row heights plus the offset. Rows lying wholly above 0 or below
			// screenHeight are skipped.
			if((i+1)*(shelfStepHeight+shelfLevelHeight) + shelfOffsetYDisplay > 0 &&
				(shelfStepHeight+shelfLevelHeight)*i + shelfOffsetYDisplay < screenHeight) {
				// Show this level
				
				// Draw bookshelf rectangle
				canvas.drawBitmap(ResourceLoader.bookshelf1, 
						new Rect(0,0,ResourceLoader.bookshelf1.getWidth(),ResourceLoader.bookshelf1.getHeight()), 
						new RectF(	0, 
									(shelfStepHeight+shelfLevelHeight)*i + shelfOffsetYDisplay, 
									screenWidth, 
									(shelfStepHeight+shelfLevelHeight)*i + shelfOffsetYDisplay
									+ shelfStepHeight	), 
						new Paint());

				// Draw level rectangle
				canvas.drawBitmap(ResourceLoader.bookshelf_level, 
						new Rect(0,0,ResourceLoader.bookshelf_level.getWidth(),ResourceLoader.bookshelf_level.getHeight()), 
						new RectF(	0, 
									(shelfStepHeight+shelfLevelHeight)*i + shelfOffsetYDisplay
									+ shelfStepHeight	, 
									screenWidth, 
									(i+1)*(shelfStepHeight+shelfLevelHeight) + shelfOffsetYDisplay), 
						new Paint());

				// Draw books

				for(int j = 0; j < booksPerRow; j++) {
					// Books fill rows left to right, so row i, slot j holds index booksPerRow*i +
					// j.
					int bookIndex = booksPerRow*i + j;
					if(bookIndex < books.size()) {
						// Covers are looked up by book ID, not list position, so every ID must be
						// a valid index into book_cover.
						Bitmap bookCoverBitmap = ResourceLoader.book_cover[books.get(bookIndex).getID()];
						
						canvas.drawBitmap(bookCoverBitmap,
								new Rect(0,0,bookCoverBitmap.getWidth(),bookCoverBitmap.getHeight()),
								new RectF(  outerSpaceWidth + j*(bookWidth+bookSpaceWidth), 
										(shelfStepHeight+shelfLevelHeight)*i + shelfOffsetYDisplay
										+ (shelfStepHeight - shelfBookHeight),
										outerSpaceWidth + j*(bookWidth+bookSpaceWidth) + bookWidth, 
										(shelfStepHeight+shelfLevelHeight)*i + shelfOffsetYDisplay
										+ shelfStepHeight	),
								new Paint());
						if (books.get(bookIndex).getBookmark() > -1) {
							// The marker spans 0.70 to 0.85 of the cover width and runs from the
							// cover's top down to 40 percent of its height.
							canvas.drawBitmap(ResourceLoader.bookmarker,
									new Rect(0,0,ResourceLoader.bookmarker.getWidth(),ResourceLoader.bookmarker.getHeight()),
									new RectF(
											outerSpaceWidth + j*(bookWidth+bookSpaceWidth) + 0.7f * bookWidth, 
											(shelfStepHeight+shelfLevelHeight)*i + shelfOffsetYDisplay
											+ (shelfStepHeight - shelfBookHeight),
											outerSpaceWidth + j*(bookWidth+bookSpaceWidth) + 0.85f * bookWidth, 
											(shelfStepHeight+shelfLevelHeight)*i + shelfOffsetYDisplay
											+ shelfStepHeight - shelfBookHeight * 0.60f),
									new Paint());
						}
						if (bookIndex == selectedBookIndex) {
							// Drawn over the cover with translucent white paint, so the selected
							// cover appears lightened.
							canvas.drawRect(new RectF(  
									outerSpaceWidth + j*(bookWidth+bookSpaceWidth), 
									(shelfStepHeight+shelfLevelHeight)*i + shelfOffsetYDisplay
									+ (shelfStepHeight - shelfBookHeight),
									outerSpaceWidth + j*(bookWidth+bookSpaceWidth) + bookWidth, 
									(shelfStepHeight+shelfLevelHeight)*i + shelfOffsetYDisplay
									+ shelfStepHeight), bookSelectionPaint);
						}
					}
				}
			}
		}
	}

	// TOUCH HANDLERS

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			shelfReferenceY = event.getY();
			shelfDragging = true;
			break;
		case MotionEvent.ACTION_UP:
			selectedBookIndex = -1;
			// A drag under 10 pixels counts as a tap. The hit test runs before the drag is
			// committed, using the same displayed offset as drawing.
			if (Math.abs(shelfOffsetYDiff) < 10.0) {
				Log.d(TAG, "CLICK");
				selectedBookIndex = checkClickOnBook(event.getX(), event.getY());
			}
			shelfOffsetY += shelfOffsetYDiff;
			// The offset is clamped between 0 and screenHeight minus (shelfRows+1) row heights.
			// For example, an 800 pixel screen with 5 rows of 220 gives a floor of -520.
			if (shelfOffsetY > 0) {
				shelfOffsetY = 0;
			}
			if (shelfOffsetY < screenHeight - (shelfRows+1)*(shelfStepHeight+shelfLevelHeight)) {
				shelfOffsetY = screenHeight - (shelfRows+1)*(shelfStepHeight+shelfLevelHeight);
			}
			
			shelfOffsetYDiff = 0;
			shelfReferenceY = 0;
			shelfDragging = false;
			this.invalidate();
			
			if (selectedBookIndex > -1) {
				onSelectBook();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (shelfDragging) {
				shelfOffsetYDiff = event.getY() - shelfReferenceY;
				this.invalidate();
			}
			break;
		}
		// Always consumes the event, so this view receives every later event of a gesture that
		// starts on it.
		return true;
	}

	
	/**
	 * Repeats onDraw's visibility test and cover rectangles, so a tap hits exactly what is drawn,
	 * and returns the first matching index or -1. Any layout change in onDraw must be mirrored
	 * here.
	 */
	public int checkClickOnBook(float x, float y) {
		float shelfOffsetYDisplay = shelfOffsetY + shelfOffsetYDiff;
		for(int i = 0; i < shelfRows; i++) {
			if((i+1)*(shelfStepHeight+shelfLevelHeight) + shelfOffsetYDisplay > 0 &&
				(shelfStepHeight+shelfLevelHeight)*i + shelfOffsetYDisplay < screenHeight) {
				// Level is visible, check its books
				for(int j = 0; j < booksPerRow; j++) {
					int bookIndex = booksPerRow*i + j;
					if(bookIndex < books.size()) {
						RectF bookRect = new RectF(  outerSpaceWidth + j*(bookWidth+bookSpaceWidth), 
								(shelfStepHeight+shelfLevelHeight)*i + shelfOffsetYDisplay
								+ (shelfStepHeight - shelfBookHeight),
								outerSpaceWidth + j*(bookWidth+bookSpaceWidth) + bookWidth, 
								(shelfStepHeight+shelfLevelHeight)*i + shelfOffsetYDisplay
								+ shelfStepHeight	);
						if (bookRect.contains(x, y)) {
							return bookIndex;
						}
					}
				}
			}
		}
		return -1;
	}
	
}
