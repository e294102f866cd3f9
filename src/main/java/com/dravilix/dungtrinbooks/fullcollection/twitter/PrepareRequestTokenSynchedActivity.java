/*
 * Runs a Twitter OAuth sign-in in two steps with the Signpost library. onCreate builds one
 * consumer and one provider for Twitter's OAuth endpoints and starts OAuthRequestTokenTask with
 * them. When the activity later gets an intent whose data uses the x-oauthflow-twitter scheme,
 * onNewIntent shows a progress dialog and starts RetrieveAccessTokenThread. That thread trades the
 * oauth_verifier for an access token, saves it in the default SharedPreferences, and reports
 * through a Handler to handleMessage, which closes the dialog and finishes the activity. Both
 * steps share the same consumer and provider fields.
 */
package com.dravilix.dungtrinbooks.fullcollection.twitter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthProvider;

public class PrepareRequestTokenSynchedActivity extends Activity implements Handler.Callback{
	
	final String TAG = getClass().getName();
	
	/**
	 * Message codes the worker sends to handleMessage; any other code is reported as unhandled.
	 */
	final int RETRIEVE_ACCESS_TOKEN_FINISHED = 33030;
	final int RETRIEVE_ACCESS_TOKEN_FAILED = 33031;
	private OAuthProvider provider;
	private OAuthConsumer consumer;
	/**
	 * Created in onNewIntent and dismissed in handleMessage.
	 */
	private ProgressDialog progressDialog;
	
	 /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                
    	// If either constructor throws, the error is only logged, and the task below still starts
    	// with whatever the fields hold.
    	try {
    		consumer = new CommonsHttpOAuthConsumer(
    				"YOUR_CONSUMER_KEY",
                    "YOUR_CONSUMER_SECRET");
            
    		provider = new CommonsHttpOAuthProvider(
                    "https://api.twitter.com/oauth/request_token",
                    "https://api.twitter.com/oauth/access_token",
                    "https://api.twitter.com/oauth/authorize");
        } catch (Exception e) {
        	Log.e(TAG,
        			"Error creating consumer / provider",
        			e);
        }

        Log.i(TAG, "Starting task to retrieve request token.");
        
        new OAuthRequestTokenTask(this,consumer,provider).execute();
    }
    
    @Override
    public void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    	Uri uri = intent.getData();
    	if (uri != null && uri.getScheme().equals(
                "x-oauthflow-twitter")) {
    		Log.i(TAG,
                    "Callback received");
            Log.i(TAG,
                    "Retrieving Access Token");
            
            
            // Bound to the looper of the thread running onNewIntent, so handleMessage runs on that
            // thread rather than on the worker.
            Handler h = new Handler(this);
			
            progressDialog = ProgressDialog.show(this, "", "Retrieving Access Token...");
            // RetrieveAccessTokenThread is passed in as a Runnable, so its run method executes on
            // this outer Thread.
            new Thread(new RetrieveAccessTokenThread(consumer, provider, prefs, uri, h)).start();
    	}
    	
    	
    }
    
	@Override
	public boolean handleMessage(Message msg) {
		// Both result codes dismiss the dialog and close the activity; returning true tells the
		// Handler the message was consumed.
		if(msg.what==RETRIEVE_ACCESS_TOKEN_FINISHED) {
			Log.d(TAG, "Retrieve Access Token Finished");
			progressDialog.dismiss();
			finish();
		} else if(msg.what==RETRIEVE_ACCESS_TOKEN_FAILED) {
			progressDialog.dismiss();
			finish();
		} else {
			return false;
		}
		return true;
	}
	
	
	/**
	 * A non-static inner class, so it can read TAG and the message codes of the enclosing
	 * activity.
	 */
	public class RetrieveAccessTokenThread extends Thread {
		
		private OAuthConsumer consumer;
		private OAuthProvider provider;

		private SharedPreferences prefs;

		private Uri uri;

		private Handler handler;

		public RetrieveAccessTokenThread(OAuthConsumer consumer,
				OAuthProvider provider, SharedPreferences prefs, Uri uri, Handler handler) {
			this.consumer = consumer;
			this.provider = provider;
			this.prefs = prefs;
			this.uri = uri;
			this.handler = handler;
		}
		
		@Override
		public void run() {
		         
	        // Null if the callback URI carries no oauth_verifier parameter.
	        String oauth_verifier = uri
	                .getQueryParameter("oauth_verifier");

	        try {
	            // A blocking network call, which is why it runs off the thread that owns the
	            // Handler.
	            provider.retrieveAccessToken(consumer, oauth_verifier);
	            
	            // this will populate token and token_secret in consumer

	            SharedPreferences.Editor edit = prefs.edit();
	            edit.putString("oauth_token",
	                    consumer.getToken());
	            edit.putString("oauth_token_secret",
	                    consumer.getTokenSecret());
	            // commit writes synchronously, so the values read back just below are the ones
	            // just stored.
	            edit.commit();

	            String token = prefs.getString(
	                    "oauth_token", "");
	            String secret = prefs.getString(
	                    "oauth_token_secret", "");
	            
	            consumer.setTokenWithSecret(token, secret);

	            handler.sendEmptyMessage(RETRIEVE_ACCESS_TOKEN_FINISHED);
	                        
	            Log.i(TAG,
	                    "OAuth - Access Token Retrieved");
	            
	            
	        } catch (Exception e) {
	        	// Any exception in the steps above, whether network or storage, ends in this
	        	// message so the dialog still gets dismissed.
	        	handler.sendEmptyMessage(RETRIEVE_ACCESS_TOKEN_FAILED);
	            Log.e(TAG,
	                    "OAuth - Access Token Retrieval Error", e);
	        }
		}
		
	}
	
    
    
}
