/*
 * Shows a modal form whose values come from the saved properties, with each missing key falling
 * back to the application's default. Each colour button carries its property key as its component
 * name, so the OK handler can write each button's colour back as an RGB integer. OK puts every
 * field into the same Properties object, writes it to the preferences file in the working folder
 * and closes the dialog; Cancel closes it without writing anything. readPreferences is static, so
 * other code can read the same file.
 */
package com.braderen.pp.multiplexing.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.braderen.oligoproject.app.AppPreferences;
import com.braderen.oligoproject.app.OligoApp;

/**
 * The application preferences: the output folder, the kind of file chooser and the row colours
 * of the result tables. OK saves them in Preferences.properties in the working folder, where
 * they are read again at the next start.
 */
public class PreferencesDlg extends JDialog {
	public static final String PREFERENCES_FILE = AppPreferences.PREFERENCES_FILE;
	/**
	 * COLOR_KEYS, COLOR_LABELS and the aColors defaults in initComponents are matched by index,
	 * and the loop indexes all three up to COLOR_KEYS.length. A new key therefore needs a label
	 * and a default colour at the same position.
	 */
	private static final String[] COLOR_KEYS = { "AlternateRow_1_Color", "AlternateRow_2_Color",
			"SensePrimerRowColor", "AntiSensePrimerRowColor", "ProductRowColor", "SenseProbeRowColor",
			"SenseWildProbeRowColor", "SenseMutantProbeRowColor", "SenseWildASPERowColor",
			"SenseMutantASPERowColor" };
	private static final String[] COLOR_LABELS = { "Table rows", "Alternate table rows", "Sense primer",
			"Antisense primer", "Product", "Sense probe", "Sense wild probe", "Sense mutant probe",
			"Sense wild ASPE probe", "Sense mutant ASPE probe" };
	/**
	 * The file is read when the fields are set up, before the constructor body calls
	 * initComponents. Keys in the file that this dialog does not edit stay in this object and are
	 * written back on save.
	 */
	private final Properties itsPrefs = readPreferences();
	private final JTextField itsOutputPath = new JTextField(30);
	private final JComboBox<String> itsChooserType = new JComboBox<>(
			new String[] { "Program's file chooser", "System file dialog" });

	public PreferencesDlg(Frame aFrame) {
		super(aFrame, "Preferences", true);
		initComponents();
	}

	public PreferencesDlg(JDialog aDialog) {
		super((Dialog) aDialog, "Preferences", true);
		initComponents();
	}

	/** The saved preferences; empty when none were saved. */
	public static Properties readPreferences() {
		Properties aPrefs = new Properties();
		// A missing file raises an IOException, which leaves the Properties empty, so every later
		// getProperty falls back to its default.
		try (InputStream anIn = new FileInputStream(new File(System.getProperty("user.dir"), PREFERENCES_FILE))) {
			aPrefs.load(anIn);
		} catch (IOException e) {
			// nothing saved yet
		}
		return aPrefs;
	}

	private void initComponents() {
		AppPreferences aDefaults = OligoApp.getAppPreferences();
		Color[] aColors = { aDefaults.getAlternateRow_1_Color(), aDefaults.getAlternateRow_2_Color(),
				aDefaults.getSensePrimerRowColor(), aDefaults.getAntiSensePrimerRowColor(),
				aDefaults.getProductRowColor(), aDefaults.getSenseProbeRowColor(),
				aDefaults.getSenseWildProbeRowColor(), aDefaults.getSenseMutantProbeRowColor(),
				aDefaults.getSenseWildASPERowColor(), aDefaults.getSenseMutantASPERowColor() };
		JPanel aFields = new JPanel(new GridLayout(0, 2, 5, 3));
		aFields.add(new JLabel("Output folder"));
		itsOutputPath.setText(itsPrefs.getProperty("OutputPath", aDefaults.getOutputPath()));
		aFields.add(itsOutputPath);
		aFields.add(new JLabel("File chooser"));
		itsChooserType.setSelectedIndex(
				Integer.parseInt(itsPrefs.getProperty("FileChoserType", "" + aDefaults.getFileChoserType())));
		aFields.add(itsChooserType);
		JButton[] aColorBtns = new JButton[COLOR_KEYS.length];
		for (int i = 0; i < COLOR_KEYS.length; i++) {
			JButton aBtn = aColorBtns[i] = new JButton(" ");
			// The key travels with the button, so the OK handler needs no index to know which
			// property a colour belongs to.
			aBtn.setName(COLOR_KEYS[i]);
			aBtn.setBackground(new Color(Integer.parseInt(
					itsPrefs.getProperty(COLOR_KEYS[i], "" + aColors[i].getRGB()))));
			aBtn.addActionListener(e -> {
				Color aColor = JColorChooser.showDialog(this, "Choose a Colour", aBtn.getBackground());
				// showDialog returns null when the chooser is cancelled, which keeps the button's
				// current colour.
				if (aColor != null)
					aBtn.setBackground(aColor);
			});
			aFields.add(new JLabel(COLOR_LABELS[i]));
			aFields.add(aBtn);
		}
		JButton anOk = new JButton("OK");
		anOk.addActionListener(e -> {
			itsPrefs.setProperty("OutputPath", itsOutputPath.getText().trim());
			itsPrefs.setProperty("FileChoserType", "" + itsChooserType.getSelectedIndex());
			for (JButton aBtn : aColorBtns)
				itsPrefs.setProperty(aBtn.getName(), "" + aBtn.getBackground().getRGB());
			// The in-memory values are already replaced before the save, and the dialog is
			// disposed even when the save fails and its error message has been shown.
			savePreferences();
			dispose();
		});
		JButton aCancel = new JButton("Cancel");
		aCancel.addActionListener(e -> dispose());
		JPanel aButtons = new JPanel();
		aButtons.add(anOk);
		aButtons.add(aCancel);
		JPanel aPanel = new JPanel(new BorderLayout(5, 5));
		aPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		aPanel.add(aFields, BorderLayout.CENTER);
		aPanel.add(aButtons, BorderLayout.SOUTH);
		setContentPane(aPanel);
		// Pressing Enter anywhere in the dialog triggers OK.
		getRootPane().setDefaultButton(anOk);
	}

	private void savePreferences() {
		try (OutputStream anOut = new FileOutputStream(new File(System.getProperty("user.dir"), PREFERENCES_FILE))) {
			itsPrefs.store(anOut, "Application preferences");
		} catch (IOException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "The preferences could not be saved:\n" + e.getMessage(),
					"Preferences", JOptionPane.ERROR_MESSAGE);
		}
	}

	public void showDlg() {
		// pack comes before setLocationRelativeTo, so the dialog's final size is known when it is
		// centred on its owner.
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}
}
