/*
 * Adapts a list of books for a list widget. The constructor copies each book into the adapter's
 * own list, and getView builds every row from the booklistitem layout, filling in title, author
 * and cover.
 */
package com.dravilix.dungtrinbooks.fullcollection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class DraviLixBookArrayAdapter extends ArrayAdapter<Book> {
	Context mContext;
	
	public DraviLixBookArrayAdapter(Context context, int textViewResourceId, ArrayList<Book> books) {
		super(context, textViewResourceId);
		mContext = context;
		for(int i = 0; i < books.size(); i++) {
			add(books.get(i));
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Book book = getItem(position);
		
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on each call, and convertView is not reused.
		View bookListItemView = inflater.inflate(R.layout.booklistitem, parent, false);
		
		
		bookListItemView.setBackgroundColor(0xFFB48659);
		TextView bookTitleView = (TextView) bookListItemView.findViewById(R.id.bookTitleView);
		TextView bookAuthorView = (TextView) bookListItemView.findViewById(R.id.bookAuthorView);
		TextView bookDescriptionView = (TextView) bookListItemView.findViewById(R.id.bookDescriptionView);
		ImageView bookCoverView = (ImageView) bookListItemView.findViewById(R.id.bookCoverView);
		
		bookTitleView.setText(book.getTitle());					
		bookAuthorView.setText(book.getAuthor());
		// The description text is always set empty, whatever the book holds.
		bookDescriptionView.setText("");

		// The cover comes from book_cover indexed by book ID, the same lookup the shelf uses, so
		// the ID must be a valid index.
		bookCoverView.setImageBitmap(ResourceLoader.book_cover[book.getID()]);
		
		return bookListItemView;
	}
}
