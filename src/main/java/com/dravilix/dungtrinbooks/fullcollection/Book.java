/*
 * Holds one book's catalogue data in fields fixed at construction, except the bookmark, which
 * setBookmark can change. The shelf view and list adapter read these values. The ID doubles as the
 * index into the loaded cover bitmaps, and a bookmark of -1 marks a book with no saved page.
 */
package com.dravilix.dungtrinbooks.fullcollection;

import java.util.Date;

public class Book {
	private int id;
	private String title, author, publisher, bookFile, coverFile;
	private Date publishingDate;
	private boolean isShowing;
	/**
	 * Saved page number. -1 means none: the shelf draws a marker only when it is above -1, and the
	 * reader gets a page extra only when it is not -1.
	 */
	private int bookmark;
	private String description;
	private String facebookPicURL;
	
	public Book(	int bID, 
					String bTitle, 
					String bAuthor, 
					String bPublisher, 
					Date bPublishingDate,
					String bBookFile,
					String bCoverFile,
					boolean bIsShowing,
					int bBookmark,
					String bDescription,
					String bFacebookPicURL) {
		id = bID;
		title = bTitle;
		author = bAuthor;
		publisher = bPublisher;
		publishingDate = bPublishingDate;
		bookFile = bBookFile;
		coverFile = bCoverFile;
		isShowing = bIsShowing;
		bookmark = bBookmark;
		description = bDescription;
		facebookPicURL = bFacebookPicURL;
	}
	
	// GET FUNCTIONS

	public int getID() {
		return id;
	}
	
	public String getTitle() {
		return title;
	}
	public String getAuthor() {
		return author;
	}
	public String getPublisher() {
		return publisher;
	}

	public Date getPublishingDate() {
		return publishingDate;
	}
	public String getBookFile() {
		return bookFile;
	}
	public String getCoverFile() {
		return coverFile;
	}
	public boolean isShowing() {
		return isShowing;
	}
	public int getBookmark() {
		return bookmark;
	}
	public String getDescription() {
		return description;
	}
	public String getFacebookPicURL() {
		return facebookPicURL;
	}
	
	// SET FUNCTIONS	
	public void setBookmark(int bookmark) {
		this.bookmark = bookmark;
	}
	
	// OTHER
	
	@Override 
	public String toString() {
		// Prints the ID, title, author, both file names and the bookmark. It leaves out the
		// publisher, date, description and picture URL.
		return "BOOK <"+id+","+title+","+author+","+bookFile+","+coverFile+","+bookmark+"> ";
	}
}
