/*
 * Runs two steps by hand and prints the results. zaprVideoAd posts a request through
 * NetworkRequestWorker to a local server whose /video path answers with one ad as JSON, then
 * parses the answer with VideoAdResponseParser in the listener and prints its fields.
 * starLevelView shows a StarLevelView for a score of 3.5 in a bare activity and saves its screen
 * through GameStart.shot.
 */
package org.cocos2dx.cpp;

import android.app.Activity;

import com.mobvista.msdk.videocommon.view.StarLevelView;
import com.sun.net.httpserver.HttpServer;
import com.zalteza.zapr.basesdk.net.GenericHttpRequest;
import com.zalteza.zapr.basesdk.net.GenericHttpResponse;
import com.zalteza.zapr.basesdk.net.NetworkError;
import com.zalteza.zapr.basesdk.net.NetworkRequestListener;
import com.zalteza.zapr.basesdk.net.NetworkRequestWorker;
import com.zalteza.zapr.basesdk.net.RequestPoolExecutor;
import com.zalteza.zapr.videosdk.net.VideoAdResponse;
import com.zalteza.zapr.videosdk.net.VideoAdResponseParser;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The Zapr SDK's request and video ad answer, and Mobvista's star row: `-Dtest=SdkPartsStart#...`. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SdkPartsStart {

	@Test
	public void zaprVideoAd() throws Exception {
		// Port 0 lets the system choose a free loopback port, which is read back when the URL is
		// built.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/video", x -> {
			System.out.println("ad server got " + x.getRequestMethod() + " " + x.getRequestURI() + " "
					+ new String(x.getRequestBody().readAllBytes()));
			// The creative is URL-encoded because the parser decodes adm and gives null for text
			// that cannot be decoded.
			byte[] out = ("{\"id\":\"req-1\",\"crid\":\"138095\",\"cacheSize\":2,\"adm\":\""
					+ URLEncoder.encode("<html><body>video ad</body></html>", "UTF-8") + "\"}").getBytes();
			x.sendResponseHeaders(200, out.length);
			x.getResponseBody().write(out);
			x.close();
		});
		server.start();
		GenericHttpRequest request = new GenericHttpRequest();
		request.requestBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/video";
		request.httpMethod = "POST";
		request.postData = "{\"app\":\"cricket\"}";
		// Either callback counts the latch down, so the wait ends on success or on failure.
		CountDownLatch done = new CountDownLatch(1);
		RequestPoolExecutor.getExecutor().execute(new NetworkRequestWorker(request, new NetworkRequestListener() {
			public void onNetworkRequestComplete(GenericHttpResponse response, GenericHttpRequest r) {
				System.out.println("HTTP " + response.httpResponseCode + ": " + response.responseData);
				VideoAdResponse ad = VideoAdResponseParser.parseVideoAdResponse(response);
				System.out.println("video ad: id " + ad.id + ", crid " + ad.crid + ", cacheSize " + ad.cacheSize
						+ ", errorCode " + ad.errorCode + ", adm " + ad.adm);
				done.countDown();
			}

			public void onNetworkErrorOccurred(NetworkError error, GenericHttpRequest r) {
				System.out.println(error.getErrorDetails());
				done.countDown();
			}
		}));
		// await gives up after 20 s without failing the test; the server is then stopped.
		done.await(20, TimeUnit.SECONDS);
		server.stop(0);
	}

	@Test
	public void starLevelView() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		StarLevelView stars = new StarLevelView(activity);
		stars.initScore(3.5);
		activity.setContentView(stars);
		System.out.println("initScore(3.5): " + stars.getChildCount() + " star images");
		// Runs posted work on the main thread, so the view is drawn in its final state.
		Robolectric.flushForegroundThreadScheduler();
		GameStart.shot(activity.getWindow(), "stars");
	}
}
