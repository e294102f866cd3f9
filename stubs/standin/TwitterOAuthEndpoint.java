/*
 * Stand-in for Twitter's OAuth 1.0a endpoint, which these machines cannot reach: a small HTTPS server
 * on loopback, serving the key of the JVM's default TLS context, that hands out request tokens,
 * authorises them with a verifier and trades a request token and its verifier for an access token.
 * It checks no signature and knows no users.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;

public class TwitterOAuthEndpoint {

	private final HttpsServer server;
	private final SecureRandom random = new SecureRandom();
	/** Request token to the callback it was issued for. */
	private final Map<String, String> callbacks = new ConcurrentHashMap<String, String>();
	/** Request token to the verifier that authorising it handed out. */
	private final Map<String, String> verifiers = new ConcurrentHashMap<String, String>();

	public TwitterOAuthEndpoint(int port) throws IOException, GeneralSecurityException {
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		server.createContext("/oauth/request_token", this::requestToken);
		server.createContext("/oauth/authorize", this::authorize);
		server.createContext("/oauth/access_token", this::accessToken);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void requestToken(HttpExchange exchange) throws IOException {
		String callback = oauthParameters(exchange).get("oauth_callback");
		if (callback == null) {
			respond(exchange, 400, "oauth_callback missing");
			return;
		}
		String token = newToken();
		callbacks.put(token, callback);
		respond(exchange, 200, "oauth_token=" + token + "&oauth_token_secret=" + newToken()
				+ "&oauth_callback_confirmed=true");
	}

	private void authorize(HttpExchange exchange) throws IOException {
		String token = parseForm(exchange.getRequestURI().getRawQuery(), "&").get("oauth_token");
		String callback = token == null ? null : callbacks.get(token);
		if (callback == null) {
			respond(exchange, 401, "unknown request token");
			return;
		}
		String verifier = newToken();
		verifiers.put(token, verifier);
		exchange.getResponseHeaders().set("Location", callback + (callback.contains("?") ? "&" : "?")
				+ "oauth_token=" + token + "&oauth_verifier=" + verifier);
		respond(exchange, 302, "");
	}

	private void accessToken(HttpExchange exchange) throws IOException {
		Map<String, String> params = oauthParameters(exchange);
		String token = params.get("oauth_token");
		String verifier = params.get("oauth_verifier");
		if (token == null || verifier == null || !verifier.equals(verifiers.get(token))) {
			respond(exchange, 401, "token or verifier refused");
			return;
		}
		// A request token is traded once.
		verifiers.remove(token);
		callbacks.remove(token);
		respond(exchange, 200, "oauth_token=" + newToken() + "&oauth_token_secret=" + newToken());
	}

	/** The parameters of the Authorization header, or of the query when there is no such header. */
	private static Map<String, String> oauthParameters(HttpExchange exchange) {
		String header = exchange.getRequestHeaders().getFirst("Authorization");
		if (header == null || !header.startsWith("OAuth ")) {
			return parseForm(exchange.getRequestURI().getRawQuery(), "&");
		}
		return parseForm(header.substring("OAuth ".length()), ",");
	}

	/** Splits name=value pairs, dropping the quotes round a header's values, and decodes each value. */
	private static Map<String, String> parseForm(String text, String separator) {
		Map<String, String> params = new HashMap<String, String>();
		if (text == null) return params;
		for (String pair : text.split(separator)) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				String value = pair.substring(eq + 1).trim();
				if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
					value = value.substring(1, value.length() - 1);
				}
				params.put(pair.substring(0, eq).trim(), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private String newToken() {
		return new BigInteger(130, random).toString(32);
	}

	private static void respond(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
