/*
 * Runs the OAuth sign-in from end to end against a local HTTPS endpoint. Creating the activity
 * fetches a request token and opens the authorise page. The test fetches that page as a browser
 * would to get the callback, then delivers the callback as a new intent and waits for the activity
 * to finish. Background work and main-thread callbacks move along by polling and idling the main
 * looper.
 */
package com.dravilix.dungtrinbooks.fullcollection.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.TwitterOAuthEndpoint;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	/**
	 * Declared before the controller, so the server is already listening when create() starts the
	 * token request.
	 */
	private final TwitterOAuthEndpoint twitter = new TwitterOAuthEndpoint(443);
	private final ActivityController<PrepareRequestTokenSynchedActivity> controller =
			Robolectric.buildActivity(PrepareRequestTokenSynchedActivity.class).create();
	private final PrepareRequestTokenSynchedActivity activity = controller.get();

	/**
	 * Exists only to declare the exceptions that the field initialisers can throw.
	 */
	public SignInTest() throws Exception {}

	@After
	public void stopTwitter() {
		// The server is stopped after each test so that the next test's server can bind the same
		// port.
		twitter.stop();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 500 polls 20 ms apart, about 10 seconds, idling the main looper each time so that
		// posted results such as onPostExecute run.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Waits for the authorise page to open in the browser, and follows it as the user's browser does. */
	private String authorise() throws Exception {
		Intent[] browser = new Intent[1];
		// peek leaves the intent in place, and the array lets the lambda store it.
		waitFor(() -> (browser[0] = shadowOf(activity).peekNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, browser[0].getAction());
		String page = browser[0].getDataString();
		assertTrue(page, page.startsWith("https://api.twitter.com/oauth/authorize?oauth_token="));
		HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
		// Redirects are not followed, so the 302 and its Location header, the callback with the
		// token and the verifier, can be read.
		connection.setInstanceFollowRedirects(false);
		assertEquals(302, connection.getResponseCode());
		return connection.getHeaderField("Location");
	}

	private SharedPreferences callBack(String callback) throws InterruptedException {
		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(callback)));
		waitFor(activity::isFinishing);
		return PreferenceManager.getDefaultSharedPreferences(activity);
	}

	@Test
	public void callbackStoresTheAccessToken() throws Exception {
		String callback = authorise();
		assertTrue(callback, callback.startsWith(OAuthRequestTokenTask.CALLBACK_URL + "?oauth_token="));
		SharedPreferences prefs = callBack(callback);
		String token = prefs.getString("oauth_token", "");
		assertFalse(token.isEmpty());
		assertFalse(prefs.getString("oauth_token_secret", "").isEmpty());
		// The stored token differs from the request token in the callback, so it came from the
		// access-token exchange.
		assertNotEquals(Uri.parse(callback).getQueryParameter("oauth_token"), token);
	}

	@Test
	public void refusedVerifierClosesAndStoresNothing() throws Exception {
		// The endpoint refuses a verifier it did not issue, yet the activity must still finish and
		// store neither value.
		String callback = authorise().replaceAll("oauth_verifier=[^&]*", "oauth_verifier=wrong");
		SharedPreferences prefs = callBack(callback);
		assertFalse(prefs.contains("oauth_token"));
		assertFalse(prefs.contains("oauth_token_secret"));
	}
}
