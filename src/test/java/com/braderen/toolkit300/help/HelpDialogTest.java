package com.braderen.toolkit300.help;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.Test;

import com.braderen.ad.ADFileBundle;

class HelpDialogTest {

	private static String pageText(String aHelpFile) throws Exception {
		HelpDialog aDialog = new HelpDialog(null, aHelpFile);
		JEditorPane aPane = (JEditorPane) ((JScrollPane) aDialog.getContentPane().getComponent(0))
				.getViewport().getView();
		for (int i = 0; i < 100 && !aPane.getText().toLowerCase().contains("help"); i++)
			Thread.sleep(20);
		aDialog.dispose();
		return aPane.getText();
	}

	@Test
	void theFramesHelpFileIsShippedAndAMissingPageIsNamed() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		assertTrue(pageText(ADFileBundle.getValue("AD_HELPFILE") + ".htm").contains("PrimerPlex Help"));
		assertTrue(pageText("Nothing.htm#part").contains("No help page Nothing.htm#part"));
	}
}
