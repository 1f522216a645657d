/*
 * Builds a tool panel of eight flat icon buttons for patch actions. The buttons are stacked in an
 * inner SwingX VerticalLayout panel, and a GroupLayout places that panel inside this one with
 * margins. Every button gets the same styling and a mouse listener from ViewUtils, and all but the
 * select-all button start disabled. No action listeners are attached here; outside code reaches
 * each button through its getter. The constructor ends by passing the finished panel to
 * ViewUtils.register.
 */
package com.renvatra.ui.library;

import com.renvatra.utils.ViewUtils;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.VerticalLayout;

public class LibrarianToolsInformationPanel extends JPanel {
	private final JButton btnSendPatch;
	private final JButton btnWritePatch;
	private final JButton btnOverwritePatch;
	private final JButton btnReplacePatchWithSynth;
	private final JButton btnExportSysEx;
	private final JButton btnExportPatchList;
	private final JButton btnToggleSelection;
	private final JButton btnDeletePatch;
	
	public LibrarianToolsInformationPanel() {
		// The buttons go into this inner panel rather than into this one, so the GroupLayout set
		// at the end governs only where the inner panel sits.
		JPanel panel = new JPanel();
		panel.setLayout(new VerticalLayout());
		
		// VerticalLayout shows buttons in the order they are added: select all, use, write,
		// delete, overwrite, replace, export SysEx, export list.
		btnToggleSelection = new JButton("Select all patches");
		btnToggleSelection
				.setIcon(new ImageIcon(LibrarianToolsInformationPanel.class
						.getResource("/com/renvatra/ui/images/selectAll.png")));
		btnToggleSelection.setToolTipText("");
		btnToggleSelection.setHorizontalAlignment(SwingConstants.LEADING);
		// This is the only button created enabled; the other seven are disabled below.
		btnToggleSelection.setEnabled(true);
		// No content fill, no painted border and a 2-pixel empty border draw the button as flat
		// text with an icon; every button below repeats these same three calls.
		btnToggleSelection.setContentAreaFilled(false);
		btnToggleSelection.setBorderPainted(false);
		btnToggleSelection.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
		// ViewUtils is asked for a listener once per button, so all eight buttons get the same
		// mouse handling.
		btnToggleSelection.addMouseListener(ViewUtils.getHoverUnderscoreListener());
		panel.add(btnToggleSelection);
		
		btnSendPatch = new JButton("Use patch");
		btnSendPatch
				.setIcon(new ImageIcon(LibrarianToolsInformationPanel.class
						.getResource("/com/renvatra/ui/images/toSynthIconSmall.png")));
		btnSendPatch.setToolTipText("Use patch");
		btnSendPatch.setHorizontalAlignment(SwingConstants.LEADING);
		btnSendPatch.setEnabled(false);
		btnSendPatch.setContentAreaFilled(false);
		btnSendPatch.setBorderPainted(false);
		btnSendPatch.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
		btnSendPatch.addMouseListener(ViewUtils.getHoverUnderscoreListener());
		panel.add(btnSendPatch);
		
		// Write and overwrite load the same icon, so only their labels and tooltips tell them
		// apart.
		btnWritePatch = new JButton("Write patch...");
		btnWritePatch
				.setIcon(new ImageIcon(LibrarianToolsInformationPanel.class
						.getResource("/com/renvatra/ui/images/toSynthWriteIconSmall.png")));
		btnWritePatch.setToolTipText("Write patch...");
		btnWritePatch.setHorizontalAlignment(SwingConstants.LEADING);
		btnWritePatch.setEnabled(false);
		btnWritePatch.setContentAreaFilled(false);
		btnWritePatch.setBorderPainted(false);
		btnWritePatch.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
		btnWritePatch.addMouseListener(ViewUtils.getHoverUnderscoreListener());
		panel.add(btnWritePatch);
		
		btnDeletePatch = new JButton("Delete patch");
		btnDeletePatch
				.setIcon(new ImageIcon(LibrarianToolsInformationPanel.class
						.getResource("/com/renvatra/ui/images/toolsDeleteIcon.png")));
		btnDeletePatch.setToolTipText("Delete patch");
		btnDeletePatch.setHorizontalAlignment(SwingConstants.LEADING);
		btnDeletePatch.setEnabled(false);
		btnDeletePatch.setContentAreaFilled(false);
		btnDeletePatch.setBorderPainted(false);
		btnDeletePatch.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
		btnDeletePatch.addMouseListener(ViewUtils.getHoverUnderscoreListener());
		panel.add(btnDeletePatch);
		
		btnOverwritePatch = new JButton("Overwrite patch ");
		btnOverwritePatch
				.setIcon(new ImageIcon(LibrarianToolsInformationPanel.class
						.getResource("/com/renvatra/ui/images/toSynthWriteIconSmall.png")));
		btnOverwritePatch.setToolTipText("Overwrite patch");
		btnOverwritePatch.setHorizontalAlignment(SwingConstants.LEADING);
		btnOverwritePatch.setEnabled(false);
		btnOverwritePatch.setContentAreaFilled(false);
		btnOverwritePatch.setBorderPainted(false);
		btnOverwritePatch.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
		btnOverwritePatch.addMouseListener(ViewUtils.getHoverUnderscoreListener());
		panel.add(btnOverwritePatch);
		
		btnReplacePatchWithSynth = new JButton("Replace with synth ");
		// Here enabled is set before the icon, unlike the other buttons; the order makes no
		// difference to the result.
		btnReplacePatchWithSynth.setEnabled(false);
		btnReplacePatchWithSynth
				.setIcon(new ImageIcon(LibrarianToolsInformationPanel.class
						.getResource("/com/renvatra/ui/images/synthIconIncomingBlue.png")));
		btnReplacePatchWithSynth.setToolTipText("Overwrite patch");
		btnReplacePatchWithSynth.setHorizontalAlignment(SwingConstants.LEADING);
		btnReplacePatchWithSynth.setContentAreaFilled(false);
		btnReplacePatchWithSynth.setBorderPainted(false);
		btnReplacePatchWithSynth.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
		btnReplacePatchWithSynth.addMouseListener(ViewUtils.getHoverUnderscoreListener());
		panel.add(btnReplacePatchWithSynth);
		
		btnExportSysEx = new JButton("Export to SysEx file");
		btnExportSysEx
				.setIcon(new ImageIcon(LibrarianToolsInformationPanel.class
						.getResource("/com/renvatra/ui/images/saveBlue16x33.png")));
		btnExportSysEx.setToolTipText("Export to SysEx file");
		btnExportSysEx.setHorizontalAlignment(SwingConstants.LEADING);
		btnExportSysEx.setEnabled(false);
		btnExportSysEx.setContentAreaFilled(false);
		btnExportSysEx.setBorderPainted(false);
		btnExportSysEx.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
		btnExportSysEx.addMouseListener(ViewUtils.getHoverUnderscoreListener());
		panel.add(btnExportSysEx);
		
		btnExportPatchList = new JButton("Export patch list");
		btnExportPatchList
				.setIcon(new ImageIcon(LibrarianToolsInformationPanel.class
						.getResource("/com/renvatra/ui/images/saveBlue16x33.png")));
		btnExportPatchList.setToolTipText("Export patch list");
		btnExportPatchList.setHorizontalAlignment(SwingConstants.LEADING);
		btnExportPatchList.setEnabled(false);
		btnExportPatchList.setContentAreaFilled(false);
		btnExportPatchList.setBorderPainted(false);
		btnExportPatchList.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
		btnExportPatchList.addMouseListener(ViewUtils.getHoverUnderscoreListener());
		panel.add(btnExportPatchList);
		// Binding GroupLayout to this panel means addComponent below also makes the inner panel
		// its child, so no separate add call is needed.
		GroupLayout groupLayout = new GroupLayout(this);
		// Horizontally the inner panel sits between two container gaps, with default minimum,
		// preferred width 283 and maximum Short.MAX_VALUE, so it stretches with the panel's width.
		groupLayout
				.setHorizontalGroup(groupLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								groupLayout.createSequentialGroup()
										.addContainerGap()
										.addComponent(panel,
												GroupLayout.DEFAULT_SIZE, 283,
												Short.MAX_VALUE)
										.addContainerGap()));
		// Vertically a fixed 5-pixel gap sits above the inner panel and a container gap below it;
		// preferred height is 69 and it can grow without limit.
		groupLayout
				.setVerticalGroup(groupLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								groupLayout
										.createSequentialGroup()
										.addGap(5)
										.addComponent(panel,
												GroupLayout.DEFAULT_SIZE, 69,
												Short.MAX_VALUE)
										.addContainerGap()));
		// The layout is installed only after both groups are set.
		setLayout(groupLayout);
		
		
		// Registration runs last, once all buttons and the layout exist.
		ViewUtils.register(this);
	}
	
	/**
	 * All eight buttons have getters, and these are the only accessors outside code has for adding
	 * actions or changing enabled state.
	 */
	public JButton getBtnSendPatch() {
		return btnSendPatch;
	}
	
	public JButton getBtnWritePatch() {
		return btnWritePatch;
	}

	public JButton getBtnExportSysEx() {
		return btnExportSysEx;
	}
	
	public JButton getBtnToggleSelection() {
		return btnToggleSelection;
	}
	
	public JButton getBtnOverwritePatch() {
		return btnOverwritePatch;
	}
	
	public JButton getBtnReplacePatchWithSynth() {
		return btnReplacePatchWithSynth;
	}
	
	public JButton getBtnDeletePatch() {
		return btnDeletePatch;
	}
	
	public JButton getBtnExportPatchList() {
		return btnExportPatchList;
	}
}
