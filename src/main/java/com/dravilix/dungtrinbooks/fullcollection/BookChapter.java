/*
 * Mutable record for one chapter, linking a chapter ID to its owning book ID, a title, a page
 * number and a sort position. Every field has a getter and a setter, and toString prints all five.
 */
package com.dravilix.dungtrinbooks.fullcollection;

public class BookChapter {
	private int chapterID;
	private int bookID;
	private String title;
	private int page;
	private int order; // order of this chapter compare to other chapters
	
	public BookChapter(int nChapterID, int nBookID, String nTitle, int nPage, int nOrder) {
		chapterID = nChapterID;
		bookID  = nBookID;
		title = nTitle;
		page = nPage;
		order = nOrder;
	}
	
	// GET functions
	
	public int getID() {
		return chapterID;
	}
	public int getBookID() {
		return bookID;
	}
	public String getTitle() {
		return title;
	}
	public int getPage() {
		// Returns the page as stored. Nothing here checks it against the book's length.
		return page;
	}
	public int getOrder() {
		return order;
	}
	
	// SET functions
	
	public void setID(int nChapterID) {
		chapterID = nChapterID;
	}
	public void setBookID(int nBookID) {
		bookID = nBookID;
	}
	public void setTitle(String nTitle) {
		title = nTitle;
	}
	public void setPage(int nPage) {
		page = nPage;
	}
	public void setOrder(int nOrder) {
		order = nOrder;
	}
	
	@Override
	public String toString() {
		return "CHAPTER <"+chapterID+",inBook:"+bookID+","+title+","+page+","+order+">";
	}
}
