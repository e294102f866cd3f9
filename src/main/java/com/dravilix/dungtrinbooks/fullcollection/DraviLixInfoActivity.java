/*
 * Shows an about screen with a header image sized to the screen width and a back button that
 * closes the screen. Three buttons open a website, a Facebook page and a Twitter page through
 * ACTION_VIEW intents. The Facebook button uses a profile URI handled by the Facebook app when
 * that app is installed, and a web link otherwise.
 */
package com.dravilix.dungtrinbooks.fullcollection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

public class DraviLixInfoActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);

		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// height-to-width ratio of the header image
		final float ratio = 0.6671924F;
		// For example, a 720-pixel-wide screen gives 720 × 0.6671924 ≈ 480.4, which the cast
		// truncates to 480 pixels high.
		final int imageViewHeight = (int) (metrics.widthPixels * ratio);

		ImageView imgDravilix = (ImageView) this.findViewById(R.id.imageDravilix);
		ViewGroup.LayoutParams params = imgDravilix.getLayoutParams();
		Log.d("imageViewHeight","calculated imageViewHeight = " + imageViewHeight);
		params.width = ViewGroup.LayoutParams.FILL_PARENT;
		params.height = imageViewHeight;
		// CENTER_INSIDE scales the image down to fit inside the box without cropping and keeps the
		// image's own aspect ratio.
		imgDravilix.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		ImageButton btnBrowser = (ImageButton) this.findViewById(R.id.btnBrowser);
		ImageButton btnFacebook = (ImageButton) this.findViewById(R.id.btnFacebook);
		ImageButton btnTwitter = (ImageButton) this.findViewById(R.id.btnTwitter);
		ImageButton btnBack = (ImageButton) this.findViewById(R.id.btnBackFromInfo);

		btnBrowser.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openDravilixWeb();
			}
		});

		btnFacebook.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openDravilixFacebook();
			}
		});

		btnTwitter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openDravilixTwitter();
			}
		});
		
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
	}

	public void openDravilixFacebook() {
		Intent i = getOpenFacebookIntent(this);
		startActivity(i);
	}
	
	public void openDravilixTwitter() {
		final String url = "http://mobile.twitter.com/sampleauthor";
		// Each link button starts a plain ACTION_VIEW intent and leaves the system to pick an app
		// that handles the URL.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}

	public void openDravilixWeb() {
		final String url = "http://www.sampleauthor.example";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}
	
	public static Intent getOpenFacebookIntent(Context context) {
		Intent intent;
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent. Catching any
			// Exception sends that case, and any other failure, to the web link.
			context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/000000000000000"));
		} catch (Exception e) {
	        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sampleauthor"));
	    }
		return intent;
	}
	
}
