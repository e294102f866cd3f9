/*
 * Stores books, chapters and notes in an SQLite database whose schema comes from the db_create.sql
 * asset. initInstance sets one shared instance and getHelperInstance returns it, so initInstance
 * must run first or callers get null. Each query method opens the database, reads through a cursor
 * or writes through ContentValues, then closes both before returning, so no handle is kept between
 * calls. Rows become Book, BookChapter and Note objects by reading columns by position, which ties
 * this code to the column order the script defines.
 */
package com.dravilix.dungtrinbooks.fullcollection;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DraviLixBooksDatabaseHelper extends SQLiteOpenHelper {
	
	// book table column definition
	public final static String COL_BOOKS_ID = "book_id";
	public final static String COL_BOOKS_TITLE = "book_title";
	public final static String COL_BOOKS_AUTHOR = "book_author";
	public final static String COL_BOOKS_PUBLISHING_DATE = "book_publishing_date";
	public final static String COL_BOOKS_PUBLISHER = "book_publisher";
	
	public final static String TABLE_BOOKS = "books";
	public final static String TABLE_CHAPTERS = "chapters";
	public final static String TABLE_NOTES = "notes";
	public final static String TABLE_BOOKMARKS = "bookmarks";

	private static final String TAG = "DraviLixDatabase";
	/**
	 * Set only by initInstance. It is null until that first call, and each later call replaces it.
	 */
	private static DraviLixBooksDatabaseHelper instance;
	public final static String DB_NAME = "dungtrinbooks";
	
	private AssetManager assetManager;
	
	public DraviLixBooksDatabaseHelper(Context context, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, DB_NAME, factory, version);
		this.assetManager = context.getAssets();
	}
	
	public static void initInstance(Context context, int version) {
		instance = new DraviLixBooksDatabaseHelper(context, null, version);
	}
	
	public static DraviLixBooksDatabaseHelper getHelperInstance() {
		return instance;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d(TAG, "onCreat Called");
		// Dropping first means the script's CREATE statements find no existing books or chapters
		// table, including when onUpgrade calls this method.
		db.execSQL("DROP TABLE IF EXISTS books");
		db.execSQL("DROP TABLE IF EXISTS chapters");
		
		try (InputStream is = this.assetManager.open("db_create.sql");
				BufferedReader br = new BufferedReader(new InputStreamReader(is))) {

			// execSQL runs a single statement, so the script must hold one complete statement per
			// line. A statement split across lines would fail.
			String str = br.readLine();

			while (str != null) {
				Log.d("SQLRunner", str);
				db.execSQL(str);
				str = br.readLine();
			}

		} catch (IOException e) {
			// An unreadable script is only logged, and creation ends with whatever lines had
			// already run.
			Log.e(TAG, "Running Create Script Error");
		}
		
		Log.d(TAG, "Run Create Script Complete");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only books and chapters are dropped here. Every other table is left to whatever
		// db_create.sql does when onCreate runs it again.
		db.execSQL("DROP TABLE IF EXISTS books");
		db.execSQL("DROP TABLE IF EXISTS chapters");
		this.onCreate(db);
	}
	
	// **************************************************
	// TABLE: books
	// **************************************************
	
	public ArrayList<Book> getAllBooks() {
		SQLiteDatabase rdb = this.getReadableDatabase();
		// A null column list returns every column, which the positional reads below depend on.
		// Rows are ordered by book_id.
		Cursor c = rdb.query(TABLE_BOOKS, null, null, null, null, null, "book_id");
		ArrayList<Book> books = new ArrayList<Book>();
		c.moveToFirst();
		do {
			// Columns are read by index 0 through 10, with index 4 skipped and null passed in its
			// place. Index 7 becomes true only when its stored value is exactly 1.
			Book book = new Book(c.getInt(0),c.getString(1),c.getString(2),c.getString(3),null,c.getString(5),
					c.getString(6),(c.getInt(7)==1),c.getInt(8),c.getString(9),c.getString(10));
			books.add(book);
		} while (c.moveToNext());
		c.close();
		rdb.close();
		return books;
	}
	
	public ArrayList<Book> getAllShowingBooks() {
		SQLiteDatabase rdb = this.getReadableDatabase();
		// Only rows whose book_show is 1 are returned, and in no set order.
		Cursor c = rdb.query(TABLE_BOOKS, null, "book_show=1", null, null, null, null);
		ArrayList<Book> books = new ArrayList<Book>();
		if (c.moveToFirst()) {
			do {
				Book book = new Book(c.getInt(0),c.getString(1),c.getString(2),c.getString(3),null,c.getString(5),
						c.getString(6),(c.getInt(7)==1),c.getInt(8),c.getString(9),c.getString(10));
				books.add(book);
				Log.d(TAG,book.toString());
			} while (c.moveToNext());
			c.close();
			rdb.close();
		} else {
			c.close();
			rdb.close();
			// With no matching rows the method returns null, not an empty list.
			return null;
		}
		return books;
	}
	
	public Book getBookForBookID(int qBookID) {
		Book book = null;
		SQLiteDatabase rdb = this.getReadableDatabase();
		Cursor c = rdb.query(TABLE_BOOKS, null, "book_id=" + qBookID, null, null, null, null);
		// With no row for this ID the method returns null; otherwise only the first matching row
		// is used.
		if (!c.moveToFirst()) {
			c.close();
			rdb.close();
			return null;
		}
		
		book = new Book(c.getInt(0),c.getString(1),c.getString(2),c.getString(3),null,c.getString(5),
				c.getString(6),(c.getInt(7)==1),c.getInt(8),c.getString(9),c.getString(10));
		
		c.close();
		rdb.close();		
		return book;
	}
	
	/**
	 * Stores a page number in book_mark. clearBookBookmark writes -1 to the same column, and the
	 * list screen treats -1 as no bookmark.
	 */
	public void editBookBookmark(int bookID, int bookmarkPage) {
		SQLiteDatabase wdb = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("book_mark", bookmarkPage);
		String[] args = {""+bookID};
		wdb.update(TABLE_BOOKS, cv, "book_id=?", args);
		wdb.close();
	}
	
	public void clearBookBookmark(int bookID) {
		SQLiteDatabase wdb = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("book_mark", -1);
		String[] args = {""+bookID};
		wdb.update(TABLE_BOOKS, cv, "book_id=?", args);
		wdb.close();
	}
	
	public ArrayList<BookChapter> getAllChaptersForBookID(int book_id) {
		ArrayList<BookChapter> chapters;
		SQLiteDatabase rdb = this.getReadableDatabase();
		String[] args = {""+book_id};
		// Chapters are sorted by order_in_book. A book with no chapters yields null instead of an
		// empty list.
		Cursor c = rdb.query(TABLE_CHAPTERS, null, "book_id=?", args, null, null, "order_in_book");
		if (!c.moveToFirst()) {
			c.close();
			rdb.close();
			return null;
		}
		
		chapters = new ArrayList<BookChapter>();
		
		do {
			BookChapter chapter = new BookChapter(c.getInt(0),c.getInt(1),c.getString(2),c.getInt(3),c.getInt(4));
			chapters.add(chapter);
		} while (c.moveToNext());
		
		c.close();
		rdb.close();		
		return chapters;
	}
	
	// **************************************************
	// TABLE: notes
	// **************************************************
	
	public ArrayList<Note> getAllNotes() {
		ArrayList<Note> notes;
		SQLiteDatabase rdb = this.getReadableDatabase();
		// Returns every note in no set order, or null when the table is empty.
		Cursor c = rdb.query(TABLE_NOTES, null, null, null, null, null, null);
		if (c.moveToFirst()) {
			notes = new ArrayList<Note>();
			do {
				String date_create = c.getString(3);
				String date_update = c.getString(4);
				// Dates are stored as text in this pattern, the same one that updateNote and
				// addNewNote write.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// Both dates default to the current time. If parsing fails, any value not yet
				// parsed keeps that default, so a bad note_updated still leaves a parsed creation
				// date.
				Date dateCreate = new Date();
				Date dateUpdate = new Date();
				try {
					dateCreate = format.parse(date_create);
					dateUpdate = format.parse(date_update);
				} catch (ParseException e) {
					Log.e("DraviLixBooksDatabaseHelper", "Date Parse Error");
					e.printStackTrace();
				}
				Note note = new Note(c.getInt(0), c.getString(1), c.getString(2), dateCreate, dateUpdate);
				notes.add(note);
			} while (c.moveToNext());
			c.close();
			rdb.close();
			return notes;
		}
		c.close();
		rdb.close();
		return null;
	}
	
	public Note getNoteByNoteID(long noteID) {
		SQLiteDatabase rdb = this.getReadableDatabase();
		String[] args = {"" + noteID};
		Cursor c = rdb.query(TABLE_NOTES, null, "note_id=?", args, null, null, null);
		if (!c.moveToFirst()) {
			c.close();
			rdb.close();
			return null;
		}
		
		String date_create = c.getString(3);
		String date_update = c.getString(4);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date dateCreate = new Date();
		Date dateUpdate = new Date();
		try {
			dateCreate = format.parse(date_create);
			dateUpdate = format.parse(date_update);
		} catch (ParseException e) {
			Log.e("DraviLixBooksDatabaseHelper", "Date Parse Error");
			e.printStackTrace();
		}
		Note note = new Note(c.getInt(0), c.getString(1), c.getString(2), dateCreate, dateUpdate);
		
		c.close();
		rdb.close();		
		return note;
	}
	
	public void deleteNoteByNoteID(long noteID) {
		SQLiteDatabase wdb = this.getWritableDatabase();
		String[] args = {""+noteID};
		wdb.delete(TABLE_NOTES, "note_id=?", args);
		wdb.close();
	}
	
	/**
	 * Writes the new title and body and stamps note_updated with the current time, leaving
	 * note_created untouched. It always returns null, so a caller that needs the stored note must
	 * read it again with getNoteByNoteID.
	 */
	public Note updateNote(int noteID, String noteTitle, String noteBody) {
		SQLiteDatabase wdb = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("note_title", noteTitle);
		cv.put("note_body", noteBody);
		Date d = new Date();
		cv.put("note_updated", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d));
		String[] args = {""+noteID};
		int rows_affect = wdb.update(TABLE_NOTES, cv, "note_id=?", args);
		Log.d("DraviLixBooksDatabaseHelper", "updated, rows affected = " + rows_affect);
		wdb.close();
		return null;
	}
	
	public long addNewNote() {
		SQLiteDatabase wdb = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		// Every new note gets this same title. note_body is not set, so it takes the column
		// default from the create script.
		cv.put("note_title", "Untitled Note 1");
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Both timestamps are formatted from one Date, so a new note's created and updated values
		// are equal.
		cv.put("note_created", sdf.format(d));
		cv.put("note_updated", sdf.format(d));
		// insert returns the new row ID, or -1 if the insert fails, and that value is passed to
		// the caller unchanged.
		long insertID = wdb.insert(TABLE_NOTES, null, cv);
		wdb.close();
		return insertID;
	}
	
}
