/*
 * Stand-in for the offerwall server that the offerwall code names by URL
 * (http://api.offerwall.example:9001). It answers GET /api/v1/playon/offerwall/getcampaign/{gameId}
 * from a campaigns data file it is given: a JSON object keyed by game id, each value the answer
 * for that game; an unknown game id gets Success false with a Message. It also serves the images
 * the campaigns name (an image's imgpath URL), from the file of the same name beside the data
 * file. The data file is read on each request; a missing or broken one gives status 500. It
 * listens on a free loopback port, and start() points the JVM's http.proxyHost/http.proxyPort at
 * it, so the code's URL stays as it is; stop() clears them.
 */
package com.nordedex.offerwall.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;

public class OfferwallServer {

	private static final String GET_CAMPAIGN = "/api/v1/playon/offerwall/getcampaign/";

	private final File data;
	private HttpServer server;

	public OfferwallServer(File data) {
		this.data = data;
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String url = exchange.getRequestURI().toString();
		String path = exchange.getRequestURI().getPath();
		int status = 200;
		byte[] body;
		try {
			JSONObject campaigns = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
			if (path.startsWith(GET_CAMPAIGN)) {
				String gameId = path.substring(GET_CAMPAIGN.length());
				JSONObject answer = campaigns.optJSONObject(gameId);
				if (answer == null) {
					answer = new JSONObject().put("Success", false).put("Message", "No campaign for game " + gameId);
				}
				body = answer.toString().getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json");
			} else if (namesImage(campaigns, url)) {
				body = Files.readAllBytes(new File(data.getParentFile(), path.substring(path.lastIndexOf('/') + 1)).toPath());
				exchange.getResponseHeaders().set("Content-Type", "image/png");
			} else {
				status = 404;
				body = ("Not found: " + url).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			status = 500;
			body = e.toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static boolean namesImage(JSONObject campaigns, String url) throws JSONException {
		for (Iterator<String> ids = campaigns.keys(); ids.hasNext(); ) {
			JSONArray data = campaigns.getJSONObject(ids.next()).optJSONArray("Data");
			for (int i = 0; data != null && i < data.length(); i++) {
				JSONArray images = data.getJSONObject(i).optJSONArray("images");
				for (int k = 0; images != null && k < images.length(); k++) {
					if (url.equals(images.getJSONObject(k).optString("imgpath"))) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
