/*
 * Modal dialog for an XML export of BLAST results: the target zip file and an all or selected
 * probes choice. The Export button closes the dialog only when a file name is given, and showDlg
 * then returns YES_OPTION, which is 0. Params reads the radio buttons when it is asked, not when
 * getParams is called, so callers should read it before changing the dialog.
 */
package com.braderen.oligoproject.blast.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Asks where the BLAST results are exported as XML (one zip file) and, for probes, whether the
 * results of all probes or of the selected ones are exported. showDlg returns 0 for OK.
 */
public class ExportXMLResultDlg extends JDialog {

	/** The choices of the dialog. */
	public class Params {
		/**
		 * Reads the live button state, so the answer follows any change made after getParams
		 * returned.
		 */
		public boolean getAllRBtnStatus() {
			return itsAllRBtn.isSelected();
		}
	}

	/**
	 * Closing the window or pressing Cancel leaves this value in place.
	 */
	private int itsOption = JOptionPane.CANCEL_OPTION;

	private JTextField itsFileField = new JTextField(28);

	private JRadioButton itsAllRBtn = new JRadioButton("All probes", true);

	private JRadioButton itsSelectedRBtn = new JRadioButton("Selected probes");

	public ExportXMLResultDlg(Frame aFrame, String aHelpFile) {
		super(aFrame, true);
		JButton browseBtn = new JButton("Browse...");
		browseBtn.addActionListener(e -> {
			JFileChooser chooser = new JFileChooser();
			// Suggests a zip file name in the chooser's current folder.
			chooser.setSelectedFile(new File("BLASTResults.zip"));
			if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
				itsFileField.setText(chooser.getSelectedFile().getPath());
			}
		});
		JPanel filePanel = new JPanel(new BorderLayout(6, 0));
		filePanel.add(new JLabel("Export to:"), BorderLayout.WEST);
		filePanel.add(itsFileField, BorderLayout.CENTER);
		filePanel.add(browseBtn, BorderLayout.EAST);
		ButtonGroup group = new ButtonGroup();
		group.add(itsAllRBtn);
		group.add(itsSelectedRBtn);
		JPanel rbtnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		rbtnPanel.add(itsAllRBtn);
		rbtnPanel.add(itsSelectedRBtn);
		JPanel fieldPanel = new JPanel(new GridLayout(0, 1, 6, 6));
		fieldPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		fieldPanel.add(filePanel);
		fieldPanel.add(rbtnPanel);

		JButton okBtn = new JButton("Export");
		JButton cancelBtn = new JButton("Cancel");
		okBtn.addActionListener(e -> {
			// Goes through getOutputFile, so a name of only spaces counts as empty.
			if (getOutputFile().isEmpty()) {
				JOptionPane.showMessageDialog(this, "Name the file to export to.");
			} else {
				// YES_OPTION has the same value, 0, as OK_OPTION.
				itsOption = JOptionPane.YES_OPTION;
				dispose();
			}
		});
		cancelBtn.addActionListener(e -> dispose());
		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(okBtn);
		btnPanel.add(cancelBtn);
		getContentPane().add(fieldPanel, BorderLayout.CENTER);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(okBtn);
	}

	/** Enables the all/selected choice; it applies to probe results (mode 103) only. */
	public void UpdateRBtn(boolean aEnable, int aMode) {
		// When the choice is disabled, "All probes" is selected so a disabled dialog never asks
		// for the selected probes only.
		itsAllRBtn.setEnabled(aEnable);
		itsSelectedRBtn.setEnabled(aEnable);
		if (!aEnable) {
			itsAllRBtn.setSelected(true);
		}
	}

	/** The zip file to write; ".zip" is added when missing. */
	public String getOutputFile() {
		String path = itsFileField.getText().trim();
		// "results" becomes "results.zip", "Out.ZIP" is kept as typed, and an empty field stays
		// empty.
		return path.isEmpty() || path.toLowerCase().endsWith(".zip") ? path : path + ".zip";
	}

	public Params getParams() {
		return new Params();
	}

	public int showDlg() {
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
		return itsOption;
	}
}
