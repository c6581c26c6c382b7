package com.braderen.toolkit300.manager;

import java.awt.Component;
import java.awt.GridLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The internet settings (proxy host and port, the address that tests the connection), kept in a
 * settings file and applied to the program's connections.
 */
public class InternetSettingMng {
	private static final InternetSettingMng itsMgr = new InternetSettingMng();
	private final Properties itsSettings = new Properties();
	private String itsFile;

	public static InternetSettingMng getISettingMgr() {
		return itsMgr;
	}

	/** Reads the settings file, if there is one, and applies it. */
	public void loadSettings(String aFile) {
		itsFile = aFile;
		itsSettings.clear();
		try (InputStream anIn = new FileInputStream(aFile)) {
			itsSettings.load(anIn);
		} catch (IOException e) {
			// no settings yet: direct connection
		}
		apply();
	}

	private void apply() {
		String aHost = itsSettings.getProperty("proxyHost", "");
		for (String aScheme : new String[] { "http.", "https." }) {
			if (aHost.isEmpty()) {
				System.clearProperty(aScheme + "proxyHost");
				System.clearProperty(aScheme + "proxyPort");
			} else {
				System.setProperty(aScheme + "proxyHost", aHost);
				System.setProperty(aScheme + "proxyPort", itsSettings.getProperty("proxyPort", "80"));
			}
		}
	}

	public String getCheckUrl() {
		return itsSettings.getProperty("checkUrl", "https://www.ncbi.nlm.nih.gov/");
	}

	/** True when the test address answers; otherwise tells the user and returns false. */
	public boolean verifyConnection() {
		try {
			HttpURLConnection aConn = (HttpURLConnection) new URL(getCheckUrl()).openConnection();
			aConn.setConnectTimeout(10000);
			aConn.setReadTimeout(10000);
			aConn.getResponseCode();
			aConn.disconnect();
			return true;
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "No internet connection (" + getCheckUrl()
					+ "). Please check the internet settings in the Online menu.", "Internet Settings",
					JOptionPane.WARNING_MESSAGE);
			return false;
		}
	}

	/** Lets the user change the settings; OK saves them to the settings file and applies them. */
	public void showSettingsDlg(Component aParent) {
		String[] aKeys = { "proxyHost", "proxyPort", "checkUrl" };
		String[] aLabels = { "Proxy host (empty: direct connection)", "Proxy port", "Test address" };
		JTextField[] aFields = new JTextField[3];
		JPanel aPanel = new JPanel(new GridLayout(0, 1, 2, 2));
		for (int i = 0; i < 3; i++) {
			aFields[i] = new JTextField(i == 2 ? getCheckUrl() : itsSettings.getProperty(aKeys[i], ""), 30);
			aPanel.add(new JLabel(aLabels[i]));
			aPanel.add(aFields[i]);
		}
		if (JOptionPane.showConfirmDialog(aParent, aPanel, "Internet Settings",
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
			return;
		for (int i = 0; i < 3; i++)
			itsSettings.setProperty(aKeys[i], aFields[i].getText().trim());
		apply();
		if (itsFile != null) {
			new File(itsFile).getAbsoluteFile().getParentFile().mkdirs();
			try (OutputStream anOut = new FileOutputStream(itsFile)) {
				itsSettings.store(anOut, "Internet settings");
			} catch (IOException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(aParent, "The internet settings could not be saved (" + itsFile
						+ "): " + e.getMessage(), "Internet Settings", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
