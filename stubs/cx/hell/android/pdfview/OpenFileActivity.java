/*
 * Stand-in for the PDF viewer's reader activity, which is not rebuilt here: it renders nothing and
 * turns no pages. It shows the file and the page it was opened at, and its one button stores that
 * page as the book's bookmark.
 */
package cx.hell.android.pdfview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravilix.dungtrinbooks.fullcollection.DraviLixBooksDatabaseHelper;

public class OpenFileActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final int bookID = getIntent().getIntExtra("book_id", -1);
		// Without a page extra the book opens at its first page.
		final int page = getIntent().getIntExtra("page", 0);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		TextView textFile = new TextView(this);
		textFile.setText(getIntent().getStringExtra("filename") + "\nPage " + page);
		layout.addView(textFile);

		Button btnBookmark = new Button(this);
		btnBookmark.setText("Bookmark");
		btnBookmark.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DraviLixBooksDatabaseHelper.getHelperInstance().editBookBookmark(bookID, page);
			}
		});
		layout.addView(btnBookmark);

		setContentView(layout);
	}
}
