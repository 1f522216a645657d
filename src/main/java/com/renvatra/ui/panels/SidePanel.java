/*
 * Hosts the single build-mode editor and decides when the side panel goes away. Callers put an
 * editor in with setupPanel, make the side panel visible themselves, and can reach the editor
 * again through getPanel. Save calls that editor's doOnSave before closing, and Close skips it.
 * Both buttons end in close, which hides this panel and lays out and repaints the main panel.
 */
package com.renvatra.ui.panels;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Right-hand panel of the build mode. It hosts one AbstractSidePanel editor at a time above a
 * Save and a Close button: Save runs the editor's doOnSave and hides the side panel, Close only
 * hides it. The main panel is repainted afterwards, since saved edits change what it shows.
 */
public class SidePanel extends JPanel {

	public static final long serialVersionUID = 1L;

	private final JPanel mainPanel;

	private final JScrollPane scrollPane = new JScrollPane();

	private final JButton btnSave = new JButton("Save");

	private final JButton btnClose = new JButton("Close");

	/**
	 * setupPanel must have run before Save is pressed, since Save calls doOnSave on this field.
	 */
	private AbstractSidePanel panel;

	/**
	 * Only the width is fixed; the border layout of the frame stretches the height.
	 */
	public SidePanel(JPanel mainPanel, int width) {
		this.mainPanel = mainPanel;

		setLayout(new BorderLayout());
		setPreferredSize(new Dimension(width, 0));
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// The editors are not opaque, so the side panel's background shows through the scroll
		// pane and its viewport as well.
		scrollPane.setOpaque(false);
		scrollPane.getViewport().setOpaque(false);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		add(scrollPane, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.setOpaque(false);
		// Close is added first, so with right alignment Save ends up as the rightmost button.
		buttonPanel.add(btnClose);
		buttonPanel.add(btnSave);
		add(buttonPanel, BorderLayout.SOUTH);

		btnSave.addActionListener(e -> {
			// If doOnSave throws, close is skipped and the side panel stays open.
			panel.doOnSave();
			close();
		});
		btnClose.addActionListener(e -> close());
	}

	/**
	 * Replaces the editor shown. The side panel's visibility is left to the caller.
	 */
	public void setupPanel(AbstractSidePanel<?> panel) {
		this.panel = panel;
		// Setting the viewport view replaces the previous editor; revalidate then lays out the new
		// one.
		scrollPane.setViewportView(panel);
		revalidate();
		repaint();
	}

	/**
	 * Raw, so callers can pass the business object of whichever editor is shown to syncView.
	 */
	public AbstractSidePanel getPanel() {
		return panel;
	}

	private void close() {
		// Only hides the panel; the editor stays in the scroll pane and in the panel field until
		// the next setupPanel.
		setVisible(false);
		mainPanel.revalidate();
		mainPanel.repaint();
	}
}
