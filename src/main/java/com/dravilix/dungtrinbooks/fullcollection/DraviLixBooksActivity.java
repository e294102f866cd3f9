/*
 * Entry screen that hosts the bookshelf and routes its buttons to other screens. onCreate loads
 * shared resources and builds a BookShelfView sized to the full display. It then adds the view to
 * the layout, wires four buttons and, last of all, initialises the database helper. onResume
 * reloads every book from that helper into the shelf, so returning from another screen shows
 * current bookmarks.
 */
package com.dravilix.dungtrinbooks.fullcollection;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class DraviLixBooksActivity extends Activity {
	
	/**
	 * Version number handed to the database helper when it is initialised.
	 */
	private static final int CURRENT_DATABASE_VERSION = 1;
	
	private BookShelfView mBookShelfView;
	private AlertDialog.Builder alertbox;
	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        
        // Must run before BookShelfView is built, because its constructor reads shelf bitmap sizes
        // from ResourceLoader.
        ResourceLoader.initialize(this);
        
        setContentView(R.layout.bookshelf);
        
        // Every shelf measurement uses the whole display size, not the size the layout later gives
        // the view.
        mBookShelfView = new BookShelfView(this, metrics.widthPixels, metrics.heightPixels);
        
        LinearLayout ll = (LinearLayout) findViewById(R.id.bookshelf_linearlayout);
        ll.addView(mBookShelfView);
        
        ImageButton btnShowListView = (ImageButton) findViewById(R.id.btnListView);
        btnShowListView.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		launchListActivity();
        	}
        });

        ImageButton btnShowNotes = (ImageButton) findViewById(R.id.btnNotesInBookshelf);
        btnShowNotes.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		launchNotesActivity();
        	}
        });
        
        ImageButton btnInfo = (ImageButton) findViewById(R.id.btnDravilixInfoFromShelf);
        btnInfo.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		showInfoActivity();
        	}
        });
        
        ImageButton btnDevInfo = (ImageButton) findViewById(R.id.btnDevInfoFromShelf);
        btnDevInfo.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		showDevInfo();
        	}
        });

        // INITIALIZE DATABASE
        DraviLixBooksDatabaseHelper.initInstance(this, CURRENT_DATABASE_VERSION);
    }
    
    public void onResume() {
    	super.onResume();
    	Log.d("DraviLixBooksActiviy","onResume");
    	// Relies on initInstance having run in onCreate, which the activity lifecycle completes
    	// before onResume.
    	mBookShelfView.setBooks(DraviLixBooksDatabaseHelper.getHelperInstance().getAllBooks());
    	mBookShelfView.invalidate();
    }
    
    public void launchListActivity() {
    	Intent i = new Intent(this, DraviLixBooksListActivity.class);
		
    	startActivity(i);
    }
    
    public void launchNotesActivity() {
    	Intent i = new Intent(this, DraviLixNotesListActivity.class);
		
    	startActivity(i);
    }
    
    public void showInfoActivity() {
    	Intent i = new Intent(this, DraviLixInfoActivity.class);
    	
    	startActivity(i);
    }
    
    public void showDevInfo() {
        // Shows a fixed version and credits message. The OK listener is empty, so pressing it only
        // closes the dialog.
        alertbox = new AlertDialog.Builder( this );
    	
    	alertbox.setMessage( "DraviLixBooks For Android v1.0\n\nDeveloped by\nAlex Example\nSam Sample" );
    	alertbox.setNeutralButton( "Ok", new DialogInterface.OnClickListener(){
    	   public void onClick( DialogInterface arg0, int arg1) {
    	   }
    	});

    	alertbox.show();
    }
}
