/*
 * A panel where the user picks an export format and a target file. The constructor fills the combo
 * box and the path field from the given ExportOutputInfo. Browse opens a save chooser that starts
 * in the folder of the current path. Callers should run checkPath() before setValues(), which
 * writes the format index, type name and path back into that same info object.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.data.ExportOutputInfo;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Export output: the file format and the file to write. setValues() writes the choice back into
 * the ExportOutputInfo it was given, which getExportOutputInfo() returns.
 */
public class OutputOptPanel extends JPanel {

	/**
	 * Entry i is the type name for combo item i, so this array and the combo labels must keep the
	 * same order.
	 */
	static final String[] FORMATS = {"excel", "text", "html"};

	private ExportOutputInfo itsInfo;
	private TopFrame itsFrame;
	private JComboBox itsFormatBox = new JComboBox(new String[] {"Excel (tab separated)", "Text (comma separated)", "HTML"});
	private JTextField itsPathFld = new JTextField(30);

	public OutputOptPanel(ExportOutputInfo aInfo, TopFrame aFrame) {
		super(new BorderLayout(5, 5));
		itsInfo = aInfo;
		itsFrame = aFrame;
		setBorder(BorderFactory.createTitledBorder("Output"));
		// The stored format is clamped, so 5 selects HTML (2) and -1 selects Excel (0).
		itsFormatBox.setSelectedIndex(Math.max(0, Math.min(2, aInfo.getFormat())));
		itsPathFld.setText(aInfo.getPath());
		JButton browse = new JButton("Browse...");
		browse.addActionListener(e -> browse());
		add(itsFormatBox, BorderLayout.WEST);
		add(itsPathFld, BorderLayout.CENTER);
		add(browse, BorderLayout.EAST);
	}

	private void browse() {
		// For an empty or bare file name the parent is null, and the chooser then opens in its
		// default directory.
		JFileChooser chooser = new JFileChooser(new File(itsPathFld.getText()).getParentFile());
		if (chooser.showSaveDialog(itsFrame) == JFileChooser.APPROVE_OPTION) {
			itsPathFld.setText(chooser.getSelectedFile().getAbsolutePath());
		}
	}

	/** The file must be named and its folder must exist. */
	public boolean checkPath() {
		File file = new File(itsPathFld.getText().trim());
		// Relative names are resolved against the working directory, so "out.txt" passes when that
		// directory exists.
		if (itsPathFld.getText().trim().length() == 0 || file.isDirectory() || file.getAbsoluteFile().getParentFile() == null
				|| !file.getAbsoluteFile().getParentFile().isDirectory()) {
			JOptionPane.showMessageDialog(itsFrame, "Please give a file in an existing folder.", "Export", JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		return true;
	}

	/** Stores the choice; a file named without extension gets the format's one. */
	public void setValues() {
		int format = itsFormatBox.getSelectedIndex();
		String path = itsPathFld.getText().trim();
		// Only the file name is tested, so "data.v2/report" still gets an extension while
		// "report.v1" does not.
		if (new File(path).getName().indexOf('.') < 0) {
			// Format 0 takes its extension from the info object; 1 gets ".csv" and 2 gets ".html".
			path += format == 0 ? itsInfo.getExtension() : format == 1 ? ".csv" : ".html";
		}
		itsInfo.setFormat(format);
		itsInfo.setType(FORMATS[format]);
		itsInfo.setPath(path);
	}

	public ExportOutputInfo getExportOutputInfo() {
		return itsInfo;
	}
}
