/*
 * Runs NetworkRequestWorker on the shared RequestPoolExecutor against a local HttpServer. The
 * tests check what reaches the server and what reaches the listener. The server stores the method,
 * URI, X-K header and body of the last request in seen and answers "a\n": 404 for /gone, 200 for
 * any other path. send turns the two listener callbacks into one queued result: the response on
 * success, the error code on failure.
 */
package com.zalteza.zapr.basesdk.net;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkRequestWorkerTest {

	private HttpServer server;
	/**
	 * Written on the server's thread and read by the test thread.
	 */
	private volatile String seen;

	@Before
	public void start() throws Exception {
		// Port 0 lets the system pick a free port, which url reads back.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", x -> {
			seen = x.getRequestMethod() + " " + x.getRequestURI() + " " + x.getRequestHeaders().getFirst("X-K")
					+ " " + new String(x.getRequestBody().readAllBytes());
			byte[] out = "a\n".getBytes();
			x.sendResponseHeaders(x.getRequestURI().getPath().equals("/gone") ? 404 : 200, out.length);
			x.getResponseBody().write(out);
			x.close();
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private static Object send(GenericHttpRequest request) throws Exception {
		BlockingQueue<Object> result = new LinkedBlockingQueue<Object>();
		RequestPoolExecutor.getExecutor().execute(new NetworkRequestWorker(request, new NetworkRequestListener() {
			public void onNetworkRequestComplete(GenericHttpResponse response, GenericHttpRequest r) {
				result.add(response);
			}

			public void onNetworkErrorOccurred(NetworkError error, GenericHttpRequest r) {
				result.add(error.errorCode);
			}
		}));
		// Returns null if neither callback fires within 20 s.
		return result.poll(20, TimeUnit.SECONDS);
	}

	@Test
	public void sendsGetAndPostAndHandsOnTheAnswer() throws Exception {
		TrackerRequest tracker = new TrackerRequest(url("/t?ev=start"));
		tracker.addRequestHeader("X-K", "Bearer v1/a:b");
		// The server sends "a\n", so expecting "a" means the line break does not reach
		// responseData.
		assertEquals("a", ((GenericHttpResponse) send(tracker)).responseData);
		// The trailing space is the empty body of a GET.
		assertEquals("GET /t?ev=start Bearer v1/a:b ", seen);

		GenericHttpRequest post = new GenericHttpRequest();
		post.requestBaseUrl = url("/ad");
		// The method is given in lower case, yet the server sees POST.
		post.httpMethod = "post";
		post.postData = "{\"n\":1}";
		assertEquals(200, ((GenericHttpResponse) send(post)).httpResponseCode);
		// No X-K header was added, so getFirst gives null.
		assertEquals("POST /ad null {\"n\":1}", seen);
	}

	@Test
	public void reportsInvalidUrlsAndFailedAnswers() throws Exception {
		int closed;
		// The socket closes when the block ends, so nothing listens on that port and the last
		// request cannot connect. That request gets the same 1002 as the 404 answer, while empty
		// and malformed URLs give 1009.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closed = s.getLocalPort();
		}
		assertEquals(1009, send(new TrackerRequest("")));
		assertEquals(1009, send(new TrackerRequest("no url")));
		assertEquals(1002, send(new TrackerRequest(url("/gone"))));
		assertEquals(1002, send(new TrackerRequest("http://127.0.0.1:" + closed + "/")));
	}
}
