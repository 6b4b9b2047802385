package com.syrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syrenex.libs.JSONParser;
import com.syrenex.libs.XMLParser;

import org.junit.Test;
import org.w3c.dom.Element;

public class ParserTest extends FeedTest {

	@Test
	public void aFailedFetchGivesNull() {
		assertNull(new JSONParser().getStringFromUrl("http://portal.example/api/android/missing.php"));
		assertNull(new JSONParser().getJSONFromUrl("http://weather.example/weather/api/missing"));
		assertNull(new XMLParser().getXmlFromUrl("http://www.findyourfate.com/rss/missing.asp"));
	}

	@Test
	public void getValueReadsTheFirstDescendantOrNothing() {
		XMLParser parser = new XMLParser();
		Element item = (Element) parser.getDomElement("<rss><item><a><title>Leo</title></a><title>x</title></item></rss>")
				.getElementsByTagName("item").item(0);
		assertEquals("Leo", parser.getValue(item, "title"));
		assertEquals("", parser.getValue(item, "description"));
	}
}
