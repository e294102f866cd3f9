package com.dravilix.dungtrinbooks.fullcollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Moves through the app the way a person does: taps, menus and the screens they start. */
final class Screens {

	private Screens() {}

	/** The launcher screen, which builds the database. */
	static ActivityController<DraviLixBooksActivity> startShelf() {
		return Robolectric.buildActivity(DraviLixBooksActivity.class).setup();
	}

	/** Clicks a view and returns the intent that the activity started with it. */
	static Intent click(Activity activity, int viewId) {
		activity.findViewById(viewId).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Opens the screen that an intent names, checking that it is the expected one. */
	static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
		assertNotNull("no screen was started", intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup();
	}

	static BookShelfView shelfView(Activity shelf) {
		return (BookShelfView) ((LinearLayout) shelf.findViewById(R.id.bookshelf_linearlayout)).getChildAt(0);
	}

	/** Touches a point of the shelf: down, then up at the given place. */
	static void touch(BookShelfView view, float downY, float x, float upY) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, downY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, upY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, upY, 0));
	}

	/** A point on the cover of the book at this place on the shelf, where the view says it is drawn. */
	static int[] findBook(BookShelfView view, int bookIndex) {
		for (int y = 0; y < 2000; y += 4) {
			for (int x = 0; x < 1000; x += 4) {
				if (view.checkClickOnBook(x, y) == bookIndex) return new int[] {x, y};
			}
		}
		return null;
	}

	/** Taps that cover and returns the menu it opens. */
	static AlertDialog tapBook(BookShelfView view, int bookIndex) {
		int[] point = findBook(view, bookIndex);
		assertNotNull("book " + bookIndex + " is not on screen", point);
		touch(view, point[1], point[0], point[1]);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Chooses an item of a menu dialog and returns the intent that its activity started. */
	static Intent choose(AlertDialog menu, int item, Activity activity) {
		shadowOf(menu).clickOnItem(item);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The reader stand-in's one button. */
	static Button bookmarkButton(Activity reader) {
		ArrayList<View> found = new ArrayList<View>();
		reader.getWindow().getDecorView().findViewsWithText(found, "Bookmark", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		return (Button) found.get(0);
	}
}
