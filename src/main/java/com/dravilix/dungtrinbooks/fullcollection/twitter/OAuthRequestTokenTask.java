package com.dravilix.dungtrinbooks.fullcollection.twitter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;

/**
 * Gets a request token off the main thread, then opens Twitter's authorise page in the browser.
 * Twitter sends the user back to CALLBACK_URL, which reaches
 * PrepareRequestTokenSynchedActivity.onNewIntent.
 */
public class OAuthRequestTokenTask extends AsyncTask<Void, Void, String> {

	final String TAG = getClass().getName();
	public static final String CALLBACK_URL = "x-oauthflow-twitter://callback";

	private Context context;
	private OAuthConsumer consumer;
	private OAuthProvider provider;

	public OAuthRequestTokenTask(Context context, OAuthConsumer consumer, OAuthProvider provider) {
		this.context = context;
		this.consumer = consumer;
		this.provider = provider;
	}

	/**
	 * Returns the authorise URL, or null when the request token could not be had.
	 */
	@Override
	protected String doInBackground(Void... params) {
		try {
			Log.i(TAG, "Retrieving request token");
			return provider.retrieveRequestToken(consumer, CALLBACK_URL);
		} catch (Exception e) {
			Log.e(TAG, "Error during OAuth retrieve request token", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String authUrl) {
		if (authUrl != null) {
			Log.i(TAG, "Opening the authorise URL " + authUrl);
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(authUrl)));
		}
	}
}
