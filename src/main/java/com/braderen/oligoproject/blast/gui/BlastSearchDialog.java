/*
 * Dialog that collects the settings of a BLAST search and turns them into a BlastParameter. The
 * constructor lays out label and field pairs, and for a plain search it also offers the search
 * type, server database and local file rows. showsDatabase and createParameter are hooks that a
 * subclass overrides to hide those rows and to build its own parameter type. OK closes the dialog
 * only after isValidInput passes, and showDlg then returns the button chosen. getBlastParameter
 * reads the fields at the time it is called.
 */
package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.data.BlastParameter;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * The BLAST search dialog: where to search (the BLAST server, a local database or the local
 * genome database), the e-value threshold, the report format and whether the report opens when
 * the search is done. showDlg returns 0 for OK.
 */
public class BlastSearchDialog extends JDialog {

	/** search types in the order of the "Search in" list */
	private static final int[] SEARCH_TYPES = { BlastParameter.REMOTE_SEARCH,
			BlastParameter.LOCAL_SEARCH, BlastParameter.LOCAL_GENOME_SEARCH };

	/** databases at the BLAST server, by genome type; 2 is microbial */
	private static final String[] GENOME_DBS = { "nt", "human_genome", "microbial" };

	/**
	 * Only kept and returned by getBlastFor; the dialog itself does not use it.
	 */
	private final int itsBlastFor;

	/**
	 * Stays CANCEL_OPTION unless OK passes validation, so Cancel and closing the window both
	 * report a cancel.
	 */
	private int itsOption = JOptionPane.CANCEL_OPTION;

	/**
	 * Zero rows lets the grid grow by one row for each addField call, with labels in the left
	 * column and fields in the right.
	 */
	protected JPanel itsFieldPanel = new JPanel(new GridLayout(0, 2, 6, 6));

	private JComboBox<String> itsSearchTypeCombo = new JComboBox<>(new String[] {
			"BLAST server", "Local database", "Local genome database" });

	private JComboBox<String> itsGenomeCombo = new JComboBox<>(new String[] {
			"Nucleotide collection", "Human genome", "Microbial genomes" });

	private JTextField itsDatabaseField = new JTextField(20);

	private JTextField itsEValueField = new JTextField("10", 8);

	private JRadioButton itsHtmlRBtn = new JRadioButton("HTML", true);

	private JRadioButton itsXmlRBtn = new JRadioButton("XML");

	private JCheckBox itsLaunchChk = new JCheckBox("Open the report when done", true);

	public BlastSearchDialog(Frame aFrame, String aHelpFile, String aAdvHelp, String aLocalHelp,
			String aLocalGenomeHelp, int aBlastFor, boolean aModeless) {
		super(aFrame, "BLAST Search", !aModeless);
		itsBlastFor = aBlastFor;
		JButton browseBtn = new JButton("Browse...");
		browseBtn.addActionListener(e -> {
			JFileChooser chooser = new JFileChooser();
			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				itsDatabaseField.setText(chooser.getSelectedFile().getPath());
			}
		});
		// Keeps the genome list and the file field enabled to match the chosen search type.
		itsSearchTypeCombo.addActionListener(e -> updateFields());
		JPanel dbPanel = new JPanel(new BorderLayout());
		dbPanel.add(itsDatabaseField, BorderLayout.CENTER);
		dbPanel.add(browseBtn, BorderLayout.EAST);
		// Called from the constructor, so an override runs before the subclass's own fields are
		// set and must not rely on them; ProjectBlastDlg returns a constant.
		if (showsDatabase()) {
			addField("Search in:", itsSearchTypeCombo);
			addField("Database:", itsGenomeCombo);
			addField("Local database or FASTA file:", dbPanel);
		}
		addField("E-value threshold:", itsEValueField);
		ButtonGroup formatGroup = new ButtonGroup();
		formatGroup.add(itsHtmlRBtn);
		formatGroup.add(itsXmlRBtn);
		JPanel formatPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		formatPanel.add(itsHtmlRBtn);
		formatPanel.add(itsXmlRBtn);
		addField("Report format:", formatPanel);
		// The empty label keeps the check box in the field column of the two-column grid.
		addField("", itsLaunchChk);
		itsFieldPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		JButton okBtn = new JButton("OK");
		JButton cancelBtn = new JButton("Cancel");
		okBtn.addActionListener(e -> {
			if (isValidInput()) {
				itsOption = JOptionPane.OK_OPTION;
				dispose();
			}
		});
		cancelBtn.addActionListener(e -> dispose());
		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(okBtn);
		btnPanel.add(cancelBtn);
		getContentPane().add(itsFieldPanel, BorderLayout.CENTER);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(okBtn);
		// Sets the starting state: index 0 (BLAST server) enables the genome list and disables the
		// file field.
		updateFields();
	}

	protected void addField(String aLabel, java.awt.Component aField) {
		itsFieldPanel.add(new JLabel(aLabel));
		itsFieldPanel.add(aField);
	}

	/** Whether the dialog lets the user choose the database; project BLAST does not. */
	protected boolean showsDatabase() {
		return true;
	}

	private void updateFields() {
		// Index 1 and index 2 are both local searches and take a file instead of a server
		// database.
		boolean local = itsSearchTypeCombo.getSelectedIndex() > 0;
		itsGenomeCombo.setEnabled(!local);
		itsDatabaseField.setEnabled(local);
	}

	private boolean isValidInput() {
		try {
			// Values such as "0", "-1" or "abc" fall through to the e-value message.
			if (Double.parseDouble(itsEValueField.getText().trim()) > 0) {
				// A database name is required only when the rows are shown and a local search type
				// is chosen.
				if (!showsDatabase() || itsSearchTypeCombo.getSelectedIndex() == 0
						|| !itsDatabaseField.getText().trim().isEmpty()) {
					return true;
				}
				JOptionPane.showMessageDialog(this, "Name the local database or FASTA file.");
				return false;
			}
		} catch (NumberFormatException e) {
			// shown below
		}
		JOptionPane.showMessageDialog(this, "The e-value threshold must be a positive number.");
		return false;
	}

	public int showDlg() {
		pack();
		setLocationRelativeTo(getOwner());
		// The dialog is modal unless built with aModeless true, so here setVisible blocks until OK
		// or Cancel disposes it.
		setVisible(true);
		return itsOption;
	}

	public int getBlastFor() {
		return itsBlastFor;
	}

	protected BlastParameter createParameter() {
		return new BlastParameter();
	}

	public BlastParameter getBlastParameter() {
		BlastParameter param = createParameter();
		if (showsDatabase()) {
			// The combo index picks from SEARCH_TYPES, whose order matches the combo items.
			param.setSearchType(SEARCH_TYPES[itsSearchTypeCombo.getSelectedIndex()]);
			param.setGenomeType(itsGenomeCombo.getSelectedIndex());
			// A local search takes the typed path; a server search takes the database name for the
			// genome index, so index 2 gives "microbial".
			param.setDatabase(param.isLocal() ? itsDatabaseField.getText().trim()
					: GENOME_DBS[itsGenomeCombo.getSelectedIndex()]);
		}
		// Throws NumberFormatException if the field is not a number, so call this after showDlg
		// has returned OK.
		param.setThrshldEVal(Double.parseDouble(itsEValueField.getText().trim()));
		param.setOutputFormat(itsXmlRBtn.isSelected() ? "XML" : "HTML");
		param.setResultLaunch(itsLaunchChk.isSelected());
		return param;
	}

	public BlastSelectionModel getBlastSelectionModel() {
		return new BlastSelectionModel(getBlastParameter());
	}
}
