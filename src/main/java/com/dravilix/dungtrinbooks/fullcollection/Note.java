/*
 * Holds one note's ID, title, body, and creation and update dates; only the title and body can
 * change after construction.
 */
package com.dravilix.dungtrinbooks.fullcollection;

import java.util.Date;

public class Note {
	private int noteID;
	private String title;
	private String body;
	private Date created;
	private Date updated;
	
	/**
	 * Values are stored as given, with no null checks, and the Date references are kept rather
	 * than copied.
	 */
	public Note(int nNoteID, String nTitle, String nBody, Date nCreated, Date nUpdated) {
		noteID = nNoteID;
		title = nTitle;
		body = nBody;
		created = nCreated;
		updated = nUpdated;		
	}
	
	public int getID() {
		return noteID;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getBody() {
		return body;
	}
	
	public Date getCreated() {
		return created;
	}
	
	public Date getUpdated() {
		return updated;
	}
	
	public void setTitle(String ntitle) {
		title = ntitle;
	}
	
	public void setBody(String nbody) {
		body = nbody;
	}
	
}
