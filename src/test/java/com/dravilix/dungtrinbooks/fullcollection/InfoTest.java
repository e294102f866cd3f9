/*
 * Checks the developer info screen, opened from the shelf: the header's size and the addresses its
 * buttons open. It also checks the app-scheme address used once the package com.facebook.katana is
 * installed, and the PDF viewer's about page.
 */
package com.dravilix.dungtrinbooks.fullcollection;

import static com.dravilix.dungtrinbooks.fullcollection.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import cx.hell.android.pdfview.AboutPDFViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

	private DraviLixInfoActivity info =
			open(DraviLixInfoActivity.class, click(startShelf().get(), R.id.btnDravilixInfoFromShelf)).get();

	/**
	 * Each button must start a plain ACTION_VIEW whose data is exactly that address.
	 */
	private static void assertView(String url, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	@Test
	public void headerFollowsScreenWidthAndButtonsOpenTheirPages() {
		ViewGroup.LayoutParams header = info.findViewById(R.id.imageDravilix).getLayoutParams();
		// The height is the screen width times a fixed factor, truncated; a 480-pixel width gives
		// (int) 320.25, which is 320.
		assertEquals((int) (info.getResources().getDisplayMetrics().widthPixels * 0.6671924F), header.height);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, header.width);

		assertView("http://www.sampleauthor.example", click(info, R.id.btnBrowser));
		assertView("http://mobile.twitter.com/sampleauthor", click(info, R.id.btnTwitter));
		assertView("https://www.facebook.com/sampleauthor", click(info, R.id.btnFacebook));
		info.findViewById(R.id.btnBackFromInfo).performClick();
		assertTrue(info.isFinishing());
	}

	@Test
	public void facebookOpensItsAppWhenInstalled() {
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		// Registering the package with the shadow package manager is enough to switch the button
		// to the app URI.
		shadowOf(info.getPackageManager()).installPackage(facebook);
		assertView("fb://profile/000000000000000", click(info, R.id.btnFacebook));
	}

	@Test
	public void aboutShowsTheRawPage() {
		// The about screen is built directly, and the test reads what its WebView was last given
		// through loadData.
		AboutPDFViewActivity about = Robolectric.buildActivity(AboutPDFViewActivity.class).setup().get();
		ShadowWebView.LoadData page = shadowOf((WebView) about.findViewById(R.id.webview_about)).getLastLoadData();
		assertTrue(page.data.contains("<h1>About the PDF viewer</h1>"));
		assertEquals("text/html", page.mimeType);
	}
}
