/*
 * Keeps the project's sequences in the NSEQUENCE table and mirrors them as rows of a shared table
 * model. updateSeqTable rebuilds every row from the database. Typed, file and GenBank sequences
 * all become records of name, accession, definition and bases that addSequences inserts before
 * reloading the table. dbSNP lookups go through locateSnp and addSnp to store FEATUREINFO rows for
 * the first selected sequence. The sequence view panel must be set with setViewOligoPanel before
 * markers are shown or results cleared.
 */
package com.braderen.oligoproject.sequence.manager;

import com.braderen.common.db.SqlSession;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.database.DataBaseHolder;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.seqview.ViewOligoPanel;
import com.braderen.toolkit300.utility.PFileChooser;

import java.awt.BorderLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The sequences of the open project: the rows of the search status table (see ColumnIndexes),
 * adding typed, file and GenBank sequences, saving and deleting them, and the sequence view.
 */
public class SequenceManager
{
	/**
	 * Default record service address, used whenever the override file is absent or cannot be read.
	 */
	private static final String EFETCH_URL = "https://eutils.ncbi.nlm.nih.gov/entrez/eutils/efetch.fcgi";
	/** Data file whose first line, when present, replaces the address of the NCBI record service. */
	private static final String ENTREZ_URL_FILE = "EntrezUrl.txt";

	private final TopFrame itsFrame;
	/**
	 * The model behind the status table; its column positions are fixed by the order in which
	 * updateSeqTable adds values to each row.
	 */
	private final PDefaultTableModel itsModel;
	private final int itsMaxSequences;
	/**
	 * Must be set before showMarkers, clearSearchResults or clearTables is called, as all three
	 * load into it.
	 */
	private ViewOligoPanel itsViewOligoPanel;

	/** aMaxSequences: the number of sequences a project can hold. */
	public SequenceManager(TopFrame aFrame, PDefaultTableModel aModel, int aMaxSequences)
	{
		itsFrame = aFrame;
		itsModel = aModel;
		itsMaxSequences = aMaxSequences;
	}

	public PDefaultTableModel getTableModel()
	{
		return itsModel;
	}

	/** The rows of the sequences, in table order. */
	public Vector getSequenceList()
	{
		// Returns the model's own row vector, so changes to it change the table's data.
		return itsModel.getDataVector();
	}

	public void setViewOligoPanel(ViewOligoPanel aPanel)
	{
		itsViewOligoPanel = aPanel;
	}

	private static Connection connection()
	{
		return DataBaseHolder.getInstance().getConnection();
	}

	/** Reloads the rows of the project's sequences (none when no project is open). */
	public void updateSeqTable()
	{
		Vector rows = new Vector();
		// With no project open the table is emptied rather than left with the previous project's
		// rows.
		if (SqlSession.projectOpen)
		{
			try (Statement st = connection().createStatement();
					ResultSet rs = st.executeQuery("SELECT ACCESSIONNO, PRIMERSEARCHSTATUS, "
					+ "PROBESEARCHSTATUS, SNPSTATUS, PPAIRBLASTSEARCHSTATUS, AMPLICONBLASTSEARCHSTATUS, PROBEBLASTSEARCHSTATUS, "
					+ "DEFINITION, SEQNO, LENGTH(BASES), STARTPOS, ENDPOS, AMPPRIMERSEARCHSTATUS, AMPPRIMERBLASTSEARCHSTATUS, "
					+ "BLASTSEARCHSTATUS, CPAMPBLASTSEARCHSTATUS, PROJECTBLASTSEARCHSTATUS FROM NSEQUENCE ORDER BY SEQNO"))
			{
				while (rs.next())
				{
					// The order of the adds below fixes each column's index; inserting or
					// reordering one shifts every later column the renderer and the managers read.
					Vector row = new Vector();
					row.add(rs.getString(1));
					row.add(rs.getString(2));
					row.add(rs.getString(3));
					row.add(rs.getString(15));
					// SNPSTATUS is trimmed so that an all-blank status reads as empty, which
					// showFeatureInfo uses to skip sequences without SNPs.
					row.add(rs.getString(4).trim());
					for (int i = 5; i <= 8; i++)
					{
						row.add(rs.getString(i));
					}
					// Adds SEQNO, the base count, STARTPOS and ENDPOS as Integers, with the start
					// and end positions appended a second time.
					for (int i : new int[] { 9, 10, 11, 12, 11, 12 })
					{
						row.add(Integer.valueOf(rs.getInt(i)));
					}
					row.add(Integer.valueOf(-1));
					row.add(Integer.valueOf(0));
					row.add(rs.getString(13));
					row.add(rs.getString(14));
					row.add(rs.getString(16));
					row.add(" ");
					row.add(" ");
					row.add(rs.getString(17));
					rows.add(row);
				}
			}
			catch (SQLException e)
			{
				// On a read error the rows gathered before it are still shown.
				e.printStackTrace();
			}
		}
		itsModel.setModel(rows);
	}

	/** Shows the first selected sequence in the sequence view with the given markers. */
	public void showMarkers(List aMarkers)
	{
		List selected = itsFrame.getSelectedSeqInfo();
		// Only the first selected sequence is shown, matching getFeatureMarkers, which also builds
		// its markers from the first selection; no selection loads an empty view.
		String bases = selected.isEmpty() ? "" : getBases(((SequenceInfo) selected.get(0)).getSeqNo());
		itsViewOligoPanel.load(bases, aMarkers);
	}

	public void clearSearchResults()
	{
		itsViewOligoPanel.load("", new ArrayList());
	}

	public void clearTables()
	{
		itsModel.setModel(new Vector());
		clearSearchResults();
	}

	private static String getBases(int aSeqNo)
	{
		try (PreparedStatement ps = connection().prepareStatement("SELECT BASES FROM NSEQUENCE WHERE SEQNO = ?"))
		{
			ps.setInt(1, aSeqNo);
			ResultSet rs = ps.executeQuery();
			// A missing row or a null BASES value both give an empty string, so callers never see
			// null.
			return rs.next() && rs.getString(1) != null ? rs.getString(1) : "";
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			return "";
		}
	}

	public int getSeqLength(int aSeqNo)
	{
		// Reads the whole base string from the database on each call; 0 when the sequence is
		// missing or the query fails.
		return getBases(aSeqNo).length();
	}

	/** Asks for a name and a sequence and adds it; an empty sequence is refused. */
	public void newSequence()
	{
		JTextField name = new JTextField(30);
		JTextArea bases = new JTextArea(10, 50);
		bases.setLineWrap(true);
		JPanel panel = new JPanel(new BorderLayout(4, 4));
		JPanel top = new JPanel(new BorderLayout(4, 4));
		top.add(new JLabel("Name:"), BorderLayout.WEST);
		top.add(name, BorderLayout.CENTER);
		panel.add(top, BorderLayout.NORTH);
		panel.add(new JScrollPane(bases), BorderLayout.CENTER);
		if (JOptionPane.showConfirmDialog(itsFrame, panel, "New Sequence", JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
		{
			return;
		}
		// Pasted text may hold spaces, numbers or line breaks; cleanBases keeps only the letters,
		// so "1 acg tn" becomes "ACGTN".
		String seq = cleanBases(bases.getText());
		if (seq.length() == 0)
		{
			showMessage("Please enter a sequence.");
			return;
		}
		// A blank name falls back to "Sequence", and the name doubles as the accession, with an
		// empty definition.
		String seqName = name.getText().trim().length() == 0 ? "Sequence" : name.getText().trim();
		List<String[]> records = new ArrayList<String[]>();
		records.add(new String[] { seqName, seqName, "", seq });
		addSequences(records);
	}

	/** Loads the FASTA and GenBank files the user chooses; files without a sequence are reported. */
	public void loadSequencesFromDisk()
	{
		PFileChooser chooser = itsFrame.createFileChooser(1003, System.getProperty("user.dir"));
		if (chooser.showOpenDialog(itsFrame) != JFileChooser.APPROVE_OPTION)
		{
			return;
		}
		List<String[]> records = new ArrayList<String[]>();
		String noSequence = "";
		for (File file : chooser.getSelectedFiles())
		{
			try (BufferedReader reader = Files.newBufferedReader(file.toPath()))
			{
				// Files that yield no record are listed for the user, and so are read failures
				// with their message, but loading goes on with the other files.
				List<String[]> fileRecords = readRecords(reader);
				if (fileRecords.isEmpty())
				{
					noSequence += "\n" + file.getName();
				}
				records.addAll(fileRecords);
			}
			catch (IOException e)
			{
				noSequence += "\n" + file.getName() + " (" + e.getMessage() + ")";
			}
		}
		// All files are added as one batch, so the capacity check in addSequences refuses the
		// whole selection if it does not fit.
		addSequences(records);
		if (noSequence.length() > 0)
		{
			showMessage("No sequence was found in:" + noSequence);
		}
	}

	/** Asks for accession numbers and loads their GenBank records; unknown ones are reported. */
	public void loadSequencesFromGenBank()
	{
		String input = JOptionPane.showInputDialog(itsFrame, "Accession numbers (separated by commas or spaces):",
				"Load from GenBank", JOptionPane.PLAIN_MESSAGE);
		if (input == null || input.trim().length() == 0)
		{
			return;
		}
		List<String[]> records = new ArrayList<String[]>();
		String unknown = "";
		// Accessions may be separated by any run of commas and whitespace, so "A1, B2  C3" gives
		// three lookups.
		for (String acc : input.trim().split("[,\\s]+"))
		{
			// Each accession is fetched on its own as plain-text GenBank and parsed by the same
			// reader used for files.
			try (Reader reader = new InputStreamReader(new URL(getEntrezUrl() + "?db=nuccore&rettype=gb&retmode=text&id="
					+ URLEncoder.encode(acc, "UTF-8")).openStream(), StandardCharsets.UTF_8))
			{
				List<String[]> found = readRecords(reader);
				if (found.isEmpty())
				{
					unknown += "\n" + acc;
				}
				records.addAll(found);
			}
			catch (IOException e)
			{
				unknown += "\n" + acc + " (" + e.getMessage() + ")";
			}
		}
		addSequences(records);
		if (unknown.length() > 0)
		{
			showMessage("These records could not be loaded from GenBank:" + unknown);
		}
	}

	/**
	 * Asks for dbSNP reference SNP numbers and adds each SNP whose flanks are found in the
	 * selected sequence as a variant of it; the others are reported. A dbSNP FASTA record gives
	 * the SNP's alleles and position within its flanking sequence.
	 */
	public void loadSnpsFromDbSnp()
	{
		List selected = itsFrame.getSelectedSeqInfo();
		if (selected.isEmpty())
		{
			showMessage("Please select the sequence the SNPs belong to.");
			return;
		}
		String input = JOptionPane.showInputDialog(itsFrame, "dbSNP reference SNP numbers (rs...):", "Load SNPs from dbSNP",
				JOptionPane.PLAIN_MESSAGE);
		if (input == null || input.trim().length() == 0)
		{
			return;
		}
		int seqNo = ((SequenceInfo) selected.get(0)).getSeqNo();
		// The selected sequence's bases are read once and every SNP is matched against them.
		String bases = getBases(seqNo);
		String notFound = "";
		int added = 0;
		for (String rs : input.trim().split("[,\\s]+"))
		{
			try (InputStream in = new URL(getEntrezUrl() + "?db=snp&rettype=fasta&retmode=text&id="
					+ URLEncoder.encode(rs.replaceFirst("^(?i)rs", ""), "UTF-8")).openStream())
			{
				String record = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				int[] site = locateSnp(record, bases);
				if (site == null)
				{
					notFound += "\n" + rs;
					continue;
				}
				// The wild base is taken from the sequence at the located site, and the alleles
				// come from the alleles="…" field of the record.
				addSnp(seqNo, rs, site[0], String.valueOf(bases.charAt(site[0])), record.replaceAll("(?s).*alleles=\"([^\"]*)\".*", "$1"));
				added++;
			}
			catch (IOException | SQLException e)
			{
				notFound += "\n" + rs + " (" + e.getMessage() + ")";
			}
		}
		// The table is reloaded only when at least one SNP was stored, so its SNP status column
		// shows the change.
		if (added > 0)
		{
			updateSeqTable();
		}
		if (notFound.length() > 0)
		{
			showMessage("These SNPs were not found in the selected sequence:" + notFound);
		}
	}

	/**
	 * The 0-based position in aBases of the SNP of a dbSNP FASTA record (header pos=, 1-based in
	 * its flanking sequence), found by up to 20 flanking bases on each side; null when not found.
	 */
	static int[] locateSnp(String aRecord, String aBases)
	{
		// The pos= field must sit on the header line: [^\n]* keeps the match from reaching into
		// the sequence lines.
		if (!aRecord.startsWith(">") || !aRecord.matches("(?s)[^\\n]*\\|pos=\\d+\\|.*"))
		{
			return null;
		}
		// pos is 1-based in the flanking sequence, so pos=26 becomes index 25.
		int pos = Integer.parseInt(aRecord.replaceAll("(?s)[^\\n]*\\|pos=(\\d+)\\|.*", "$1")) - 1;
		String flank = cleanBases(aRecord.substring(aRecord.indexOf('\n') + 1));
		if (pos < 0 || pos >= flank.length())
		{
			return null;
		}
		// With index 25 the left flank is flank[5..25) and the right flank flank[26..46); near
		// either end the flanks are shorter, as little as empty.
		String left = flank.substring(Math.max(0, pos - 20), pos);
		String right = flank.substring(pos + 1, Math.min(flank.length(), pos + 21));
		// Every occurrence of the left flank is tried, so a left flank that repeats still matches
		// where the right flank follows.
		for (int at = aBases.indexOf(left); at >= 0; at = aBases.indexOf(left, at + 1))
		{
			int site = at + left.length();
			// Left found at 100 with 20 bases gives site 120, and the right flank must begin at
			// 121, one past the SNP base itself.
			if (site < aBases.length() && aBases.startsWith(right, site + 1))
			{
				return new int[] { site };
			}
		}
		return null;
	}

	/**
	 * Stores the SNP as the next feature of the sequence in the layout its readers use (the one
	 * UpdatePrevProj writes): BASES "wild/mutant1/mutant2…", WILDBASES and MUTANTBASESLIST.
	 */
	private void addSnp(int aSeqNo, String aName, int aSite, String aWild, String anAlleles) throws SQLException
	{
		// The alleles minus the wild base are the mutants: alleles "A/G" with wild A leave [G];
		// only the first occurrence of the wild base is removed.
		ArrayList<String> mutants = new ArrayList<String>(List.of(anAlleles.split("/")));
		mutants.remove(aWild);
		try (PreparedStatement max = connection().prepareStatement("SELECT COALESCE(MAX(FEATURENO), 0) FROM FEATUREINFO WHERE SEQNO = ?");
				PreparedStatement insert = connection().prepareStatement("INSERT INTO FEATUREINFO (SEQNO, FEATURENO, FEATURETYPE, "
						+ "FEATURENAME, LOCATION, STARTPOS, ENDPOS, BASES, WILDBASES, MUTANTBASESLIST) VALUES (?, ?, 'Snp', ?, ?, ?, ?, ?, ?, ?)");
				PreparedStatement status = connection().prepareStatement("UPDATE NSEQUENCE SET SNPSTATUS = 'Not selected' WHERE SEQNO = ?"))
		{
			max.setInt(1, aSeqNo);
			ResultSet rs = max.executeQuery();
			rs.next();
			insert.setInt(1, aSeqNo);
			// The feature number continues after the sequence's highest one; COALESCE makes the
			// first feature number 1.
			insert.setInt(2, rs.getInt(1) + 1);
			insert.setString(3, aName);
			// The stored position is 1-based, with LOCATION, STARTPOS and ENDPOS all the single
			// site.
			insert.setString(4, String.valueOf(aSite + 1));
			insert.setInt(5, aSite + 1);
			insert.setInt(6, aSite + 1);
			insert.setString(7, aWild + "/" + String.join("/", mutants));
			insert.setString(8, aWild);
			insert.setObject(9, mutants);
			insert.executeUpdate();
			// The SNP status becomes "Not selected", which marks the sequence as having SNPs
			// without one in use.
			status.setInt(1, aSeqNo);
			status.executeUpdate();
		}
	}

	/** The address of the NCBI record service: the first line of Data/EntrezUrl.txt, if any. */
	static String getEntrezUrl()
	{
		// The override file is looked up under the data folder of the working directory.
		File file = new File(System.getProperty("user.dir") + File.separator + FileBundle.getValue("DATA_FILES_FOLDER"), ENTREZ_URL_FILE);
		try
		{
			if (file.isFile())
			{
				return Files.readAllLines(file.toPath()).get(0).trim();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// Read failures fall back to the default address.
		return EFETCH_URL;
	}

	/** Writes the selected sequences to a FASTA file the user chooses. */
	public void saveSequenceAs()
	{
		List selected = itsFrame.getSelectedSeqInfo();
		if (selected.isEmpty())
		{
			return;
		}
		PFileChooser chooser = itsFrame.createFileChooser(1004, System.getProperty("user.dir"));
		if (chooser.showSaveDialog(itsFrame) != JFileChooser.APPROVE_OPTION)
		{
			return;
		}
		try (FileWriter out = new FileWriter(chooser.getSelectedFile()))
		{
			for (Object info : selected)
			{
				int seqNo = ((SequenceInfo) info).getSeqNo();
				// The FASTA header is column 0 of the row, the accession updateSeqTable put there.
				out.write(">" + itsModel.getValueAt(((SequenceInfo) info).getRowIndex(), 0) + "\n");
				String bases = getBases(seqNo);
				// Bases are written 60 per line, so 130 bases give lines of 60, 60 and 10; a
				// sequence without bases writes only its header.
				for (int i = 0; i < bases.length(); i += 60)
				{
					out.write(bases.substring(i, Math.min(bases.length(), i + 60)) + "\n");
				}
			}
		}
		catch (IOException e)
		{
			showMessage("The sequences cannot be saved: " + e.getMessage());
		}
	}

	/** Deletes the selected sequences and everything stored for them, after asking. */
	public void deleteSequences()
	{
		List selected = itsFrame.getSelectedSeqInfo();
		if (selected.isEmpty() || JOptionPane.showConfirmDialog(itsFrame, "Delete the " + selected.size()
				+ " selected sequence(s)?", OligoApp.APP_TITLE, JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
		{
			return;
		}
		try
		{
			DatabaseMetaData meta = connection().getMetaData();
			List<String> tables = new ArrayList<String>();
			// Every table in the PUBLIC schema that has a SEQNO column is found, so rows kept for
			// a sequence in any such table are deleted with it.
			try (ResultSet rs = meta.getColumns(null, "PUBLIC", null, "SEQNO"))
			{
				while (rs.next())
				{
					tables.add(rs.getString("TABLE_NAME"));
				}
			}
			for (Object info : selected)
			{
				for (String table : tables)
				{
					try (PreparedStatement ps = connection().prepareStatement("DELETE FROM " + table + " WHERE SEQNO = ?"))
					{
						ps.setInt(1, ((SequenceInfo) info).getSeqNo());
						ps.executeUpdate();
					}
				}
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		// Results are cleared and the table reloaded even after a failure, so the table shows what
		// the database now holds.
		itsFrame.clearResults();
		updateSeqTable();
		itsFrame.setAction();
	}

	/** Stores the records (name, accession, definition, bases) as new sequences and shows them. */
	private void addSequences(List<String[]> aRecords)
	{
		if (aRecords.isEmpty())
		{
			return;
		}
		// The batch is accepted or refused as a whole: with room for 100, 98 rows plus 3 records
		// are refused.
		if (itsModel.getRowCount() + aRecords.size() > itsMaxSequences)
		{
			showMessage("A project can hold at most " + itsMaxSequences + " sequences.");
			return;
		}
		try (Statement st = connection().createStatement();
				ResultSet rs = st.executeQuery("SELECT COALESCE(MAX(SEQNO), 0) FROM NSEQUENCE");
				PreparedStatement ps = connection().prepareStatement("INSERT INTO NSEQUENCE (SEQNO, NAME, ACCESSIONNO, ACC, "
						+ "ABBRNAME, DEFINITION, SEQNUM, STARTPOS, ENDPOS, BASES) VALUES (?, ?, ?, ?, ?, ?, ?, 1, ?, ?)"))
		{
			rs.next();
			// New numbers continue after the highest SEQNO: with 7 the records get 8, 9 and so on,
			// or 1 onward in an empty project.
			int seqNo = rs.getInt(1);
			for (String[] record : aRecords)
			{
				seqNo++;
				ps.setInt(1, seqNo);
				// record holds name, accession, definition and bases; the name is written to NAME
				// and ABBRNAME, the accession to ACCESSIONNO and ACC.
				ps.setString(2, record[0]);
				ps.setString(3, record[1]);
				ps.setString(4, record[1]);
				ps.setString(5, record[0]);
				ps.setString(6, record[2]);
				ps.setInt(7, seqNo);
				// ENDPOS is the base count, so each stored sequence runs from position 1 to its
				// length.
				ps.setInt(8, record[3].length());
				ps.setString(9, record[3]);
				ps.executeUpdate();
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			showMessage("The sequences cannot be stored: " + e.getMessage());
		}
		// The reload also runs after a failed insert, so records stored before the failure appear.
		updateSeqTable();
		itsFrame.setAction();
	}

	/**
	 * Reads the FASTA and GenBank records of a text: each record gives its name, accession,
	 * definition and bases. Records without bases are left out.
	 */
	static List<String[]> readRecords(Reader aReader) throws IOException
	{
		List<String[]> records = new ArrayList<String[]>();
		String[] record = null;
		StringBuilder bases = new StringBuilder();
		boolean inOrigin = false;
		String line;
		BufferedReader in = new BufferedReader(aReader);
		while ((line = in.readLine()) != null)
		{
			// A FASTA or LOCUS header closes the record before it, so one text may hold several
			// records of both formats.
			if (line.startsWith(">") || line.startsWith("LOCUS"))
			{
				addRecord(records, record, bases);
				String[] words = line.substring(line.startsWith(">") ? 1 : 5).trim().split("\\s+", 2);
				// ">abc some text" gives name and accession abc and definition "some text"; for a
				// LOCUS line the first word after LOCUS becomes name and accession.
				record = new String[] { words[0], words[0], line.startsWith(">") && words.length > 1 ? words[1] : "", "" };
				bases.setLength(0);
				// FASTA bases follow their header directly, while GenBank bases start only after
				// ORIGIN.
				inOrigin = line.startsWith(">");
			}
			else if (line.startsWith("DEFINITION") && record != null)
			{
				// Only the first line of a DEFINITION is kept.
				record[2] = line.substring(10).trim();
			}
			else if (line.startsWith("ACCESSION") && record != null)
			{
				// Only the first accession listed is kept.
				record[1] = line.substring(9).trim().split("\\s+")[0];
			}
			else if (line.startsWith("ORIGIN"))
			{
				inOrigin = true;
			}
			else if (line.startsWith("//"))
			{
				inOrigin = false;
			}
			else if (inOrigin)
			{
				bases.append(cleanBases(line));
			}
		}
		// The last record has no following header, so it is closed here.
		addRecord(records, record, bases);
		return records;
	}

	private static void addRecord(List<String[]> aRecords, String[] aRecord, StringBuilder aBases)
	{
		// Records without bases are dropped, and lines read before any header leave no record.
		if (aRecord != null && aBases.length() > 0)
		{
			aRecord[3] = aBases.toString();
			aRecords.add(aRecord);
		}
	}

	/** The letters of a text, upper case: digits, spaces and other signs are dropped. */
	static String cleanBases(String aText)
	{
		return aText.replaceAll("[^A-Za-z]", "").toUpperCase();
	}

	private void showMessage(String aMessage)
	{
		JOptionPane.showMessageDialog(itsFrame, aMessage, OligoApp.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
	}
}
