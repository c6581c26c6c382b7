package com.braderen.common.general.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlViewerUtilTest {

	@Test
	void theViewerIsNamedOnceAfterTheXmlDeclarationAndOnlyWhenItExists(@TempDir Path aDir) throws Exception {
		Path anOut = Files.writeString(aDir.resolve("out.xml"), "<?xml version=\"1.0\"?>\n<BlastOutput/>");
		Path aViewer = aDir.resolve("viewer.xsl");
		XmlViewerUtil.configureViewer(aViewer.toFile(), anOut.toFile());
		assertEquals("<?xml version=\"1.0\"?>\n<BlastOutput/>", Files.readString(anOut));
		Files.writeString(aViewer, "<xsl/>");
		XmlViewerUtil.configureViewer(aViewer.toFile(), anOut.toFile());
		XmlViewerUtil.configureViewer(aViewer.toFile(), anOut.toFile());
		assertEquals("<?xml version=\"1.0\"?>\n<?xml-stylesheet type=\"text/xsl\" href=\"" + aViewer.toFile().toURI()
				+ "\"?>\n<BlastOutput/>", Files.readString(anOut));
	}
}
