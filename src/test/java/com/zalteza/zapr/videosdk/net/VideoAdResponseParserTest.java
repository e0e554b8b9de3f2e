/*
 * Feeds JSON text to VideoAdResponseParser through a GenericHttpResponse and checks the parsed
 * fields. read joins them with | in the order id, crid, adm, cacheSize, errorCode, errorDesc.
 */
package com.zalteza.zapr.videosdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalteza.zapr.basesdk.net.GenericHttpResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoAdResponseParserTest {

	private static VideoAdResponse parse(String json) {
		GenericHttpResponse response = new GenericHttpResponse();
		response.responseData = json;
		return VideoAdResponseParser.parseVideoAdResponse(response);
	}

	private static String read(String json) {
		VideoAdResponse r = parse(json);
		return r.id + "|" + r.crid + "|" + r.adm + "|" + r.cacheSize + "|" + r.errorCode + "|" + r.errorDesc;
	}

	@Test
	public void readsAnAd() {
		// adm is URL-decoded, with + becoming a space. A successful ad keeps errorCode -1 and
		// errorDesc null.
		assertEquals("i|c|<b>hi there</b>|3|-1|null",
				read("{\"id\":\"i\",\"crid\":\"c\",\"adm\":\"%3Cb%3Ehi+there%3C%2Fb%3E\",\"cacheSize\":3}"));
		// An empty adm gives error 1011 with adm null and cacheSize -1.
		assertEquals("i|c|null|-1|1011|Invalid ad creative received", read("{\"id\":\"i\",\"crid\":\"c\",\"adm\":\"\"}"));
	}

	@Test
	public void mapsNoBidReasons() {
		// A no-bid reason copies nbrdesc into errorDesc. Reasons 1, 2, 8 and 9 map to 1007, 1009,
		// 1001 and 1000.
		assertEquals("i|null|null|-1|1007|busy", read("{\"id\":\"i\",\"nbr\":1,\"nbrdesc\":\"busy\"}"));
		assertEquals(1009, parse("{\"id\":\"i\",\"nbr\":2}").errorCode);
		assertEquals(1001, parse("{\"id\":\"i\",\"nbr\":8}").errorCode);
		// Without nbrdesc, a default text fills errorDesc.
		assertEquals("No Ad received from server", parse("{\"id\":\"i\",\"nbr\":9}").errorDesc);
		assertEquals(1000, parse("{\"id\":\"i\",\"nbr\":9}").errorCode);
	}

	@Test
	public void givesNullForBadAnswers() {
		// Broken JSON, a missing id, an adm that cannot be URL-decoded and null data all give null
		// instead of a response.
		assertNull(parse("{\"id\":"));
		assertNull(parse("{\"crid\":\"c\",\"adm\":\"x\"}"));
		assertNull(parse("{\"id\":\"i\",\"adm\":\"100%\"}")); // a creative that is not URL-encoded
		assertNull(parse(null));
	}
}
