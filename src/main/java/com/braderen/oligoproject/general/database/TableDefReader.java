package com.braderen.oligoproject.general.database;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads one group of XMLFiles/PPlexTables.xml:
 * &lt;group name&gt; &lt;table name&gt; &lt;column name type/&gt; … and
 * &lt;export index&gt; &lt;column label&gt;select item&lt;/column&gt; ….
 */
public class TableDefReader {
	/** The group's definition; empty when the document is null or has no such group. */
	public static TableDef readTableDef(Document aDoc, String aGroup) {
		TableDef aDef = new TableDef(aGroup);
		if (aDoc == null)
			return aDef;
		NodeList aGroups = aDoc.getElementsByTagName("group");
		for (int g = 0; g < aGroups.getLength(); g++) {
			Element aGroupElem = (Element) aGroups.item(g);
			if (!aGroup.equals(aGroupElem.getAttribute("name")))
				continue;
			NodeList aCols = aGroupElem.getElementsByTagName("column");
			for (int i = 0; i < aCols.getLength(); i++) {
				Element c = (Element) aCols.item(i);
				Element aParent = (Element) c.getParentNode();
				if (aParent.getTagName().equals("table"))
					aDef.addColumn(aParent.getAttribute("name"), c.getAttribute("name"), c.getAttribute("type"));
				else
					aDef.addExport(Integer.parseInt(aParent.getAttribute("index")), c.getAttribute("label"),
							c.getTextContent().trim());
			}
		}
		return aDef;
	}
}
