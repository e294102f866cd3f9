/*
 * Shows an about screen by reading the raw about resource into a string and loading it as HTML
 * into the layout's WebView.
 */
package cx.hell.android.pdfview;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.webkit.WebView;

import com.dravilix.dungtrinbooks.fullcollection.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AboutPDFViewActivity extends Activity {

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.about);
		
		WebView wv = (WebView)findViewById(R.id.webview_about);
		
		Resources res = getResources();
		InputStream str = res.openRawResource(R.raw.about);
		InputStream bis = new BufferedInputStream(str);
		String html_str = null;
		try {
			html_str = StreamUtils.readStringFully(bis);
			bis.close();
		} catch(IOException e) {
			// A read failure is rethrown unchecked, so onCreate fails instead of passing null to
			// the WebView.
			throw new RuntimeException(e);
		}
		wv.loadData(html_str, "text/html", "utf-8");
	}

}
