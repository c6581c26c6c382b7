package com.braderen.oligoproject.general.database;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The named SQL of the program, read from the resource XMLFiles/PPlexQueries.xml
 * (&lt;query group="…" name="…"&gt;SQL&lt;/query&gt;). Templates hold #TAG# placeholders that
 * fillParams replaces as plain text, and JDBC ? parameters.
 */
public class QueryStore {
	private final Map<String, String> itsQueries = new HashMap<String, String>();

	public QueryStore() {
		try (InputStream in = QueryStore.class.getClassLoader().getResourceAsStream("XMLFiles/PPlexQueries.xml")) {
			NodeList aList = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("query");
			for (int i = 0; i < aList.getLength(); i++) {
				Element e = (Element) aList.item(i);
				itsQueries.put(e.getAttribute("group") + "/" + e.getAttribute("name"), e.getTextContent().trim());
			}
		} catch (Exception e) {
			throw new IllegalStateException("query file not readable", e);
		}
	}

	/** The SQL stored under group/name; null (and a message) for an unknown name. */
	public String getQuery(String aGroup, String aName) {
		String aSql = itsQueries.get(aGroup + "/" + aName);
		if (aSql == null)
			System.err.println("No query " + aGroup + "/" + aName);
		return aSql;
	}

	/** Replaces every key of aMap (e.g. "#SEQNO#") by its value, as text. */
	public String fillParams(String aSql, Map aMap) {
		for (Object o : aMap.entrySet()) {
			Map.Entry e = (Map.Entry) o;
			aSql = aSql.replace(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
		}
		if (aSql.matches("(?s).*#[A-Z_]+#.*"))
			System.err.println("Unfilled placeholder in: " + aSql);
		return aSql;
	}

	public String replaceTags(String aSql, Map aMap) {
		return fillParams(aSql, aMap);
	}

	public String replaceVariables(String aSql, Map aMap) {
		return fillParams(aSql, aMap);
	}
}
