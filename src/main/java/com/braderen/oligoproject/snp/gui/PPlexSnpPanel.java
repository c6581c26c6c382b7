package com.braderen.oligoproject.snp.gui;

import com.braderen.oligoproject.general.gui.TopFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

/**
 * SnpPanel of the mutation tab: choosing a SNP row selects that SNP for the sequence's searches,
 * the unselect button drops the choice, the overlook-SNP toggle leaves it out (all through the
 * frame's feature manager).
 */
public class PPlexSnpPanel extends SnpPanel
{
	private JButton itsUnselectBtn = new JButton("Unselect");
	private int itsSeqNo = -1;

	public PPlexSnpPanel(TableModel aModel, final TopFrame aFrame)
	{
		super(aModel);
		itsUnselectBtn.setEnabled(false);
		itsFieldPanel.add(itsUnselectBtn);
		itsFieldPanel.add(aFrame.itsFeatureManager.getFeaturePanel());
		itsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent aEvent)
			{
				if (!aEvent.getValueIsAdjusting() && itsTable.getSelectedRow() >= 0 && itsTable.isEnabled())
					aFrame.itsFeatureManager.onMutationRowSelected();
			}
		});
		itsUnselectBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aEvent)
			{
				aFrame.itsFeatureManager.onMutationRowUnselected();
				itsTable.clearSelection();
				itsUnselectBtn.setEnabled(false);
			}
		});
	}

	public JButton getUnselectBtn()
	{
		return itsUnselectBtn;
	}

	public void setSeqNo(int aSeqNo)
	{
		itsSeqNo = aSeqNo;
	}

	/** The unselect button is usable while a SNP row is chosen. */
	public void setEnabled()
	{
		itsUnselectBtn.setEnabled(itsTable.isEnabled() && itsTable.getSelectedRow() >= 0);
	}
}
