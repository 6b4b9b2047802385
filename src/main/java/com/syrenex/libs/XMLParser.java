package com.syrenex.libs;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Fetches an XML feed and reads values out of its DOM.
 */
public class XMLParser {

	/**
	 * Returns the body of an HTTP GET of the URL, or null when the fetch fails.
	 */
	public String getXmlFromUrl(String url) {
		return new JSONParser().getStringFromUrl(url);
	}

	/**
	 * Parses XML text into a DOM Document, or returns null when the text is not well-formed.
	 */
	public Document getDomElement(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the text of the first descendant element with the given name, or "" if there is none.
	 */
	public String getValue(Element item, String name) {
		NodeList n = item.getElementsByTagName(name);
		return n.getLength() > 0 ? n.item(0).getTextContent() : "";
	}
}
