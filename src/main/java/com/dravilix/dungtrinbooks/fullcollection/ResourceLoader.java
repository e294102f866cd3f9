/*
 * Decodes a fixed set of drawable resources into bitmaps and keeps them in public static fields,
 * so the rest of the app can draw them without decoding them each time. initialize must be called
 * with a Context before any field is read, because every bitmap field stays null until then.
 * Calling it again decodes every image anew and replaces the stored references.
 */
package com.dravilix.dungtrinbooks.fullcollection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Hold static and expensive resource.
 */
public class ResourceLoader {

	/**
	 * Shelf and marker images shared across the app; these stay null until initialize runs.
	 */
	public static Bitmap bookshelf1;
	public static Bitmap bookshelf_level;
	public static Bitmap bookmarker;
	/**
	 * Cover images indexed by book number from 1 to NUM_BOOKS. Slot 0 holds the cover_blank image,
	 * so a book number can be used directly as an index.
	 */
	public static Bitmap[] book_cover;
	/**
	 * Number of books. The cover array gets one extra slot for index 0, and initialize fills
	 * indexes 0 through 28 one by one, so changing this value also needs the assignments below
	 * changed to match.
	 */
	public static final int NUM_BOOKS = 28;
	
	/**
	 * Does all decoding synchronously on the calling thread, reading each image from the given
	 * Context's resources.
	 */
	public static void initialize(Context c){
		
		bookshelf1 = BitmapFactory.decodeResource(c.getResources(), R.drawable.book_shelf_high);
		bookshelf_level = BitmapFactory.decodeResource(c.getResources(), R.drawable.book_shelf_level);
		bookmarker = BitmapFactory.decodeResource(c.getResources(), R.drawable.bookmarker);
		// Length is NUM_BOOKS+1, which is 29 here, so the highest index written below, 28, equals
		// NUM_BOOKS.
		book_cover = new Bitmap[NUM_BOOKS+1];
		book_cover[0] = BitmapFactory.decodeResource(c.getResources(), R.drawable.cover_blank);
		book_cover[1] = BitmapFactory.decodeResource(c.getResources(), R.drawable.cover_7month);
		book_cover[2] = BitmapFactory.decodeResource(c.getResources(), R.drawable.cover_anslove);
		book_cover[3] = BitmapFactory.decodeResource(c.getResources(), R.drawable.cover_empty1);
		book_cover[4] = BitmapFactory.decodeResource(c.getResources(), R.drawable.cover_empty2);
		book_cover[5] = BitmapFactory.decodeResource(c.getResources(), R.drawable.cover_empty3);
		book_cover[6] = BitmapFactory.decodeResource(c.getResources(), R.drawable.cover_empty4);
		book_cover[7] = BitmapFactory.decodeResource(c.getResources(), R.drawable.cover_jitjakapat1);
		book_cover[8] = BitmapFactory.decodeResource(c.getResources(), R.drawable.cover_jitjakapat2);
		book_cover[9] = BitmapFactory.decodeResource(c.getResources(), R.drawable.cover_jitjakapat3);
		book_cover[10] = BitmapFactory.decodeResource(c.getResources(), R.drawable.cover_kampayakornnewborn);
		book_cover[11] = BitmapFactory.decodeResource(c.getResources(), R.drawable.cover_kampayakornwinkam);
		book_cover[12] = BitmapFactory.decodeResource(c.getResources(), R.drawable.cover_meecheewit);
		book_cover[13] = BitmapFactory.decodeResource(c.getResources(), R.drawable.cover_namorana);
		book_cover[14] = BitmapFactory.decodeResource(c.getResources(), R.drawable.cover_narupan);
		book_cover[15] = BitmapFactory.decodeResource(c.getResources(), R.drawable.cover_sabieng01);
		book_cover[16] = BitmapFactory.decodeResource(c.getResources(), R.drawable.cover_sabieng02);
		book_cover[17] = BitmapFactory.decodeResource(c.getResources(), R.drawable.cover_sabieng03);
		book_cover[18] = BitmapFactory.decodeResource(c.getResources(), R.drawable.cover_sabieng04);
		book_cover[19] = BitmapFactory.decodeResource(c.getResources(), R.drawable.cover_sabieng05);
		book_cover[20] = BitmapFactory.decodeResource(c.getResources(), R.drawable.cover_sabienglivewelldiewell);
		book_cover[21] = BitmapFactory.decodeResource(c.getResources(), R.drawable.cover_sati2);
		book_cover[22] = BitmapFactory.decodeResource(c.getResources(), R.drawable.cover_siadai);
		book_cover[23] = BitmapFactory.decodeResource(c.getResources(), R.drawable.cover_vipassananuban);
		book_cover[24] = BitmapFactory.decodeResource(c.getResources(), R.drawable.cover_wathalovecolor);
		book_cover[25] = BitmapFactory.decodeResource(c.getResources(), R.drawable.cover_wathathink);
		book_cover[26] = BitmapFactory.decodeResource(c.getResources(), R.drawable.cover_sabiengkudsan);
		book_cover[27] = BitmapFactory.decodeResource(c.getResources(), R.drawable.cover_wathatruelove);
		book_cover[28] = BitmapFactory.decodeResource(c.getResources(), R.drawable.cover_saticomplete);
	}
	
}
