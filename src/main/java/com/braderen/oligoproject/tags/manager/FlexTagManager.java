/*
 * Drives FlexTag assignment for the multiplex set chosen on the frame. designFlexTags checks the
 * selection, builds one row per probe of the set with getTagRows, and opens AddFlexTagDlg with
 * those rows and the catalogue from loadTags. saveTags and deleteTags act on the same selected
 * set, keyed by its set number and mutant number (stored as MSETNO and SETNO), and a save deletes
 * the set's existing tags before inserting, so it replaces them.
 */
package com.braderen.oligoproject.tags.manager;

import com.braderen.ad.gui.AddFlexTagDlg;
import com.braderen.ad.gui.PPTopFrame;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.database.DataBaseHolder;
import com.braderen.oligoproject.general.gui.ColumnIndexes;
import com.braderen.pp.aspe.data.AspeProbe;
import com.braderen.pp.captureprobe.data.CaptureProbe;
import com.braderen.pp.multiplexing.data.MultiplexSetInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.PreparedStatement;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * FlexTags of a multiplex set of capture or ASPE probes: lists the probes of the set's shown
 * alternate for AddFlexTagDlg, saves the tags chosen there (FLEXTAGRESULTS) and deletes them.
 * The tag catalogue (name, bases) is FlexTags.txt beside this class.
 */
public class FlexTagManager
{
	private PPTopFrame itsFrame;

	public FlexTagManager(PPTopFrame aFrame)
	{
		itsFrame = aFrame;
	}

	public void designFlexTags()
	{
		MultiplexSetInfo info = getSelectedSet();
		// Assay types above 6 are refused; of the rest, types 1 and 2 list ASPE probes and the
		// others capture probes, as getTagRows shows.
		if (info == null || info.getAssayType() > 6) {
			JOptionPane.showMessageDialog(itsFrame, "Select a multiplex set of capture probes or ASPE probes on the Multiplexed tab.", OligoApp.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		Vector rows = getTagRows(info);
		if (rows.isEmpty()) {
			JOptionPane.showMessageDialog(itsFrame, "The set holds no probes to tag.", OligoApp.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// The boolean is true for assay types 1 and 2, the ones whose rows hold ASPE probes.
		AddFlexTagDlg dlg = new AddFlexTagDlg(itsFrame, this, rows, info.getAssayType() <= 2, loadTags());
		// Probe results are reloaded only when the dialog returns 0.
		if (dlg.showDlg() == 0)
			itsFrame.reloadSelectedProbeResultsUpdates();
	}

	private MultiplexSetInfo getSelectedSet()
	{
		List infos = itsFrame.getSelectedSetInfo();
		// Any other tab, or no selected set, gives null; only the first selected set is used.
		if (itsFrame.getSeqInfoTabPane().getSelectedIndex() != ColumnIndexes.MULTIPLEX_SET_TAB || infos.isEmpty())
			return null;
		return (MultiplexSetInfo) infos.get(0);
	}

	/**
	 * One row per probe: 0 number, 1 sequence name (blank below its first probe), 2 "-W"/"-M" for
	 * wild/mutant probes, 3 tag name, 4 structure dG, 5 probe text, 6 probe, 7 status, 8 tag bases,
	 * 9 feature number.
	 */
	Vector getTagRows(MultiplexSetInfo aInfo)
	{
		int type = aInfo.getAssayType();
		// Types 1 to 4 take the set's sequences with mutation info for this set number; other
		// types take the sequences without it.
		List seqs = (type == 1 || type == 2 || type == 3 || type == 4)
			? itsFrame.getSetSeqInfo_WithMutantionInfo_Used(aInfo.getSetNo()) : itsFrame.getSetSeqInfo_WithoutMutantionInfo();
		Vector rows = new Vector();
		for (int i = 0; i < seqs.size(); i++) {
			SequenceInfo sInfo = (SequenceInfo) seqs.get(i);
			List probes = type <= 2
				? DataAccess.getPrimerDao().getAspePropsForFeature(aInfo.getSetNo(), aInfo.getMutantNo(), sInfo.getSeqId(), sInfo.getFeatureNo())
				: DataAccess.getCaptureProbeDao().getFeatureProbes(aInfo.getSetNo(), aInfo.getMutantNo(), sInfo.getSeqId(), sInfo.getFeatureNo());
			for (int p = 0; p < probes.size(); p++) {
				Object probe = probes.get(p);
				int kind = probe instanceof AspeProbe ? ((AspeProbe) probe).getProbeType() : ((CaptureProbe) probe).getProbeType();
				Vector row = new Vector();
				// Numbers run on across sequences: two sequences with 2 and 3 probes give rows 1
				// to 5, with names on rows 1 and 3 only.
				row.add(String.valueOf(rows.size() + 1));
				row.add(p == 0 ? sInfo.getDisplayName() : "");
				// Probe type 1 is shown as -W, 2 as -M, anything else blank.
				row.add(kind == 1 ? "-W" : kind == 2 ? "-M" : "");
				// Tag name, dG, status and tag bases start blank; saveTags later reads the tag
				// name (column 3) and bases (column 8).
				row.add("");
				row.add("");
				row.add(probe instanceof AspeProbe ? ((AspeProbe) probe).getSequence() : ((CaptureProbe) probe).getSequence());
				row.add(probe);
				row.add("");
				row.add("");
				// Kept as an Integer because saveTags casts column 9 back to Integer.
				row.add(new Integer(sInfo.getFeatureNo()));
				rows.add(row);
			}
		}
		return rows;
	}

	/** The tag catalogue, name to bases, in file order. */
	public static LinkedHashMap loadTags()
	{
		LinkedHashMap tags = new LinkedHashMap();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(FlexTagManager.class.getResourceAsStream("FlexTags.txt"), "UTF-8"));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				// Lines are split on whitespace; only lines with exactly two parts that do not
				// start with # count, and a repeated name keeps its first place but its last
				// bases.
				String[] parts = line.trim().split("\\s+");
				if (parts.length == 2 && !line.startsWith("#"))
					tags.put(parts[0], parts[1]);
			}
			reader.close();
		} catch (Exception e) {
			// Any failure is printed and the tags read so far are returned, possibly none.
			e.printStackTrace();
		}
		return tags;
	}

	/** Replaces the tags of the selected set's shown alternate by the tagged rows. */
	public boolean saveTags(Vector aRows)
	{
		MultiplexSetInfo info = getSelectedSet();
		if (info == null)
			return false;
		try {
			// Old tags go first so the inserts replace them rather than add to them.
			deleteTags(info);
			PreparedStatement insert = DataBaseHolder.getInstance().getConnection().prepareStatement(
				"INSERT INTO FLEXTAGRESULTS (MSETNO, SETNO, SEQNO, FEATURENO, OLIGONO, TAGID, TAGSEQ) VALUES (?, ?, ?, ?, ?, ?, ?)");
			for (int i = 0; i < aRows.size(); i++) {
				Vector row = (Vector) aRows.get(i);
				// Rows without tag bases are skipped, so untagged probes get no stored tag.
				if (String.valueOf(row.get(8)).length() == 0)
					continue;
				Object probe = row.get(6);
				insert.setInt(1, info.getSetNo());
				// SETNO takes the set's mutant number, matching the key deleteTags uses.
				insert.setInt(2, info.getMutantNo());
				insert.setInt(3, probe instanceof AspeProbe ? ((AspeProbe) probe).getSeqId() : ((CaptureProbe) probe).getSeqId());
				insert.setInt(4, ((Integer) row.get(9)).intValue());
				// OLIGONO is the pair number of an ASPE probe or the probe number of a capture
				// probe.
				insert.setInt(5, probe instanceof AspeProbe ? ((AspeProbe) probe).getPairNo() : ((CaptureProbe) probe).getProbeNo());
				insert.setString(6, String.valueOf(row.get(3)));
				insert.setString(7, String.valueOf(row.get(8)));
				insert.executeUpdate();
			}
			insert.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure is printed and reported as false.
			return false;
		}
	}

	/** Delete tag info: the tags of the selected set's shown alternate. */
	public void deleteTags()
	{
		MultiplexSetInfo info = getSelectedSet();
		if (info == null)
			return;
		try {
			// Errors are printed, not passed on to the caller.
			deleteTags(info);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void deleteTags(MultiplexSetInfo aInfo) throws Exception
	{
		PreparedStatement delete = DataBaseHolder.getInstance().getConnection().prepareStatement("DELETE FROM FLEXTAGRESULTS WHERE MSETNO = ? AND SETNO = ?");
		delete.setInt(1, aInfo.getSetNo());
		delete.setInt(2, aInfo.getMutantNo());
		delete.executeUpdate();
		delete.close();
	}
}
