/*
 * Builds a panel that stacks two flat icon buttons top to bottom with SwingX VerticalLayout. One
 * button is labelled for the library and one for the synth. Both are created, styled and added
 * only in the constructor and held in final fields.
 */
package com.renvatra.ui.library;

import com.renvatra.utils.ViewUtils;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.VerticalLayout;

public class LibrarianSyncInformationPanel extends JPanel {
	private final JButton btnMonitorLibraryPatch;
	private final JButton btnMonitorSynthesizerPatch;
	
	public LibrarianSyncInformationPanel() {
		setLayout(new VerticalLayout());
		
		btnMonitorLibraryPatch = new JButton("Monitor library: ");
		// The icon path is absolute, so the class given to getResource only picks the class
		// loader; both buttons load the same image.
		btnMonitorLibraryPatch
				.setIcon(new ImageIcon(LibrarianToolsInformationPanel.class
						.getResource("/com/renvatra/ui/images/toSynthIconSmall.png")));
		btnMonitorLibraryPatch.setToolTipText("Send patch to buffer");
		btnMonitorLibraryPatch.setHorizontalAlignment(SwingConstants.LEADING);
		// Buttons start disabled, and nothing in this class enables them.
		btnMonitorLibraryPatch.setEnabled(false);
		// Dropping content fill and border painting, plus the 2-pixel empty border, draws the
		// button as flat text beside its icon.
		btnMonitorLibraryPatch.setContentAreaFilled(false);
		btnMonitorLibraryPatch.setBorderPainted(false);
		btnMonitorLibraryPatch.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
		btnMonitorLibraryPatch.addMouseListener(ViewUtils.getHoverUnderscoreListener());
		add(btnMonitorLibraryPatch);
		
		btnMonitorSynthesizerPatch = new JButton("Monitor synth:  ");
		btnMonitorSynthesizerPatch
				.setIcon(new ImageIcon(LibrarianToolsInformationPanel.class
						.getResource("/com/renvatra/ui/images/toSynthIconSmall.png")));
		btnMonitorSynthesizerPatch.setToolTipText("Send patch to buffer");
		btnMonitorSynthesizerPatch.setHorizontalAlignment(SwingConstants.LEADING);
		btnMonitorSynthesizerPatch.setEnabled(false);
		btnMonitorSynthesizerPatch.setContentAreaFilled(false);
		btnMonitorSynthesizerPatch.setBorderPainted(false);
		btnMonitorSynthesizerPatch.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
		btnMonitorSynthesizerPatch.addMouseListener(ViewUtils.getHoverUnderscoreListener());
		add(btnMonitorSynthesizerPatch);
	}
	
}
