package com.braderen.oligoproject.seqview;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * The sequence view: the bases in numbered lines, grouped in blocks of 3 or 10, with the
 * complementary strand below each line when double strand is chosen, and the oligos of the
 * selected results marked in their colours.
 */
public class ViewOligoPanel extends JPanel
{
	private final JTextPane itsText = new JTextPane();
	private boolean is3Group = true;
	private boolean isSingleStrand = true;
	private String itsSequence = "";
	private List itsMarkers = new ArrayList();

	public ViewOligoPanel()
	{
		super(new BorderLayout());
		itsText.setEditable(false);
		itsText.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		add(new JScrollPane(itsText), BorderLayout.CENTER);
	}

	public boolean is3Group()
	{
		return is3Group;
	}

	public boolean isSingleStrand()
	{
		return isSingleStrand;
	}

	/** Switches between blocks of 3 and 10 bases; true when blocks of 10 are now shown. */
	public boolean updateState()
	{
		is3Group = !is3Group;
		refresh();
		return !is3Group;
	}

	/** Switches between single and double strand; true when both strands are now shown. */
	public boolean updateStarand()
	{
		isSingleStrand = !isSingleStrand;
		refresh();
		return !isSingleStrand;
	}

	/** Shows the sequence with the given SeqViewImage markers. */
	public void load(String aSequence, List aMarkers)
	{
		itsSequence = aSequence == null ? "" : aSequence;
		itsMarkers = aMarkers == null ? new ArrayList() : aMarkers;
		refresh();
	}

	private void refresh()
	{
		int block = is3Group ? 3 : 10;
		int perLine = 60;
		int length = itsSequence.length();
		int[] senseOffset = new int[length];
		int[] antiOffset = new int[length];
		StringBuilder text = new StringBuilder();
		for (int lineStart = 0; lineStart < length; lineStart += perLine)
		{
			for (int strand = 0; strand < (isSingleStrand ? 1 : 2); strand++)
			{
				text.append(strand == 0 ? String.format("%7d ", lineStart + 1) : "        ");
				for (int i = lineStart; i < Math.min(length, lineStart + perLine); i++)
				{
					if (i > lineStart && (i - lineStart) % block == 0)
					{
						text.append(' ');
					}
					(strand == 0 ? senseOffset : antiOffset)[i] = text.length();
					text.append(strand == 0 ? itsSequence.charAt(i) : complement(itsSequence.charAt(i)));
				}
				text.append('\n');
			}
		}
		DefaultStyledDocument doc = new DefaultStyledDocument();
		try
		{
			doc.insertString(0, text.toString(), null);
			for (Object marker : itsMarkers)
			{
				SeqViewImage image = (SeqViewImage) marker;
				SimpleAttributeSet attrs = new SimpleAttributeSet();
				StyleConstants.setBackground(attrs, image.getColor());
				StyleConstants.setForeground(attrs, Color.WHITE);
				int[] offsets = image.isSense() || isSingleStrand ? senseOffset : antiOffset;
				// an antisense oligo's position is its 5' end, the last base of its site
				int first = image.isSense() ? image.getPosition() - 1 : image.getPosition() - image.getLength();
				for (int i = Math.max(0, first); i < Math.min(length, first + image.getLength()); i++)
				{
					doc.setCharacterAttributes(offsets[i], 1, attrs, false);
				}
			}
		}
		catch (BadLocationException e)
		{
			e.printStackTrace();
		}
		itsText.setDocument(doc);
		itsText.setCaretPosition(0);
	}

	private static char complement(char aBase)
	{
		int i = "ACGTUacgtu".indexOf(aBase);
		return i < 0 ? aBase : "TGCAAtgcaa".charAt(i);
	}
}
