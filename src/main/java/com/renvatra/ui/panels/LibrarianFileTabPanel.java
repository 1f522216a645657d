/*
 * Builds a librarian view with a search field above a patch table on the left and a column of
 * link-style tool buttons on the right, plus a hidden row of quick-action icon buttons beside the
 * search field. The table shows the plugin's shared patch file model, so its rows come from that
 * model rather than from this panel. All action buttons start disabled and the panel attaches no
 * action listeners to them; callers fetch them through the getters, wire their behaviour and
 * enable them. setInProgress shows or hides an indeterminate progress bar under the table.
 */
package com.renvatra.ui.panels;

import com.renvatra.facade.Plugin;
import com.renvatra.ui.SearchTextField;
import com.renvatra.ui.controls.ToggleTable;
import com.renvatra.ui.library.model.OneRowSelectionModel;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.font.TextAttribute;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.HighlighterFactory;

public class LibrarianFileTabPanel extends JPanel {
	/**
	 * Every field is final and set once in the constructor; the getters hand out these same
	 * instances to the code that wires up the panel.
	 */
	private final SearchTextField textField;
	private final JXTable table;
	private final JButton btnSendPatch;
	private final JPanel quickActionPanel;
	private final JButton btnWritePatch;
	private final JToggleButton btnPreviewPatch;
	private final JButton btnSendPatchTo;
	private final JButton btnWritePatch_1;
	private final JToggleButton btnAddToLibraryTool;
	private final JToggleButton btnRemoveFromLibraryTool;
	private final JButton btnExportToFileTool;
	private final ImageIcon progressIcon = new ImageIcon(
			LibrarianFileTabPanel.class
					.getResource("/com/renvatra/ui/images/progress.gif"));
	private final JTabbedPane tabbedPane;
	private final JTabbedPane toolsTabbedPane;
	private final JProgressBar progressBar;
	
	public LibrarianFileTabPanel() {
		// The outer grid has two columns and two rows. Column 0 (preferred 495 px, weight 1.0)
		// takes all extra width while column 1 (237 px) stays fixed, and row 1 (388 px) takes all
		// extra height while row 0 stays at 22 px. The trailing 0 size and Double.MIN_VALUE weight
		// add an empty last track that takes no space.
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] { 495, 237, 0 };
		gridBagLayout.rowHeights = new int[] { 22, 388, 0 };
		gridBagLayout.columnWeights = new double[] { 1.0, 0.0,
				Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 0.0, 1.0, Double.MIN_VALUE };
		this.setLayout(gridBagLayout);

		this.textField = new SearchTextField();
		GridBagConstraints gbc_textField = new GridBagConstraints();
		// The NORTH anchor with HORIZONTAL fill keeps the field at its preferred height at the top
		// of row 0 while stretching it across the wide column.
		gbc_textField.anchor = GridBagConstraints.NORTH;
		gbc_textField.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField.insets = new Insets(5, 5, 5, 5);
		gbc_textField.gridx = 0;
		gbc_textField.gridy = 0;
		this.add(this.textField, gbc_textField);
		// setColumns only sets a preferred width; the HORIZONTAL fill still stretches the field.
		this.textField.setColumns(10);

		this.quickActionPanel = new JPanel();
		// The panel and each button in it start hidden, so showing this row needs both the panel
		// and the chosen buttons made visible.
		this.quickActionPanel.setVisible(false);
		GridBagConstraints gbc_quickActionPanel = new GridBagConstraints();
		gbc_quickActionPanel.anchor = GridBagConstraints.WEST;
		gbc_quickActionPanel.insets = new Insets(5, 0, 5, 5);
		gbc_quickActionPanel.gridx = 1;
		gbc_quickActionPanel.gridy = 0;
		this.add(this.quickActionPanel, gbc_quickActionPanel);
		GridBagLayout gbl_quickActionPanel = new GridBagLayout();
		// Four icon columns (preferred 32, 0, 32 and 32 px) plus a 40 px column at weight 1.0 that
		// soaks up spare width, keeping the icons packed to the left.
		gbl_quickActionPanel.columnWidths = new int[] { 32, 0, 32, 32, 40, 0 };
		gbl_quickActionPanel.rowHeights = new int[] { 21, 0 };
		gbl_quickActionPanel.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0,
				1.0, Double.MIN_VALUE };
		gbl_quickActionPanel.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		this.quickActionPanel.setLayout(gbl_quickActionPanel);

		// Quick-action buttons carry only an icon and a tooltip; each sits in its own column of
		// row 0 with a 5 px gap on its right.
		this.btnSendPatch = new JButton("");
		this.btnSendPatch.setVisible(false);
		this.btnSendPatch.setIcon(new ImageIcon(LibrarianFileTabPanel.class
				.getResource("/com/renvatra/ui/images/toSynthIconSmall.png")));
		this.btnSendPatch.setToolTipText("Send patch to buffer");
		GridBagConstraints gbc_btnSendPatch = new GridBagConstraints();
		gbc_btnSendPatch.insets = new Insets(0, 0, 0, 5);
		gbc_btnSendPatch.anchor = GridBagConstraints.NORTHWEST;
		gbc_btnSendPatch.gridx = 0;
		gbc_btnSendPatch.gridy = 0;
		this.quickActionPanel.add(this.btnSendPatch, gbc_btnSendPatch);
		this.btnSendPatch.setEnabled(false);

		this.btnWritePatch = new JButton("");
		this.btnWritePatch.setVisible(false);
		this.btnWritePatch
				.setIcon(new ImageIcon(
						LibrarianFileTabPanel.class
								.getResource("/com/renvatra/ui/images/toSynthWriteIconSmall.png")));
		this.btnWritePatch.setToolTipText("Write patch...");
		this.btnWritePatch.setEnabled(false);
		GridBagConstraints gbc_btnWritePatch = new GridBagConstraints();
		gbc_btnWritePatch.insets = new Insets(0, 0, 0, 5);
		gbc_btnWritePatch.gridx = 1;
		gbc_btnWritePatch.gridy = 0;
		this.quickActionPanel.add(this.btnWritePatch, gbc_btnWritePatch);

		// A toggle button whose image switches from preview_a to preview_b when pressed, selected,
		// or rolled over while selected, so the image shows its state.
		this.btnPreviewPatch = new JToggleButton("");
		this.btnPreviewPatch.setVisible(false);
		this.btnPreviewPatch.setEnabled(false);
		this.btnPreviewPatch.setPressedIcon(new ImageIcon(
				LibrarianFileTabPanel.class
						.getResource("/com/renvatra/ui/images/preview_b.png")));
		this.btnPreviewPatch.setRolloverSelectedIcon(new ImageIcon(
				LibrarianFileTabPanel.class
						.getResource("/com/renvatra/ui/images/preview_b.png")));
		this.btnPreviewPatch.setRolloverIcon(new ImageIcon(
				LibrarianFileTabPanel.class
						.getResource("/com/renvatra/ui/images/preview_a.png")));
		this.btnPreviewPatch.setSelectedIcon(new ImageIcon(
				LibrarianFileTabPanel.class
						.getResource("/com/renvatra/ui/images/preview_b.png")));
		this.btnPreviewPatch.setIcon(new ImageIcon(LibrarianFileTabPanel.class
				.getResource("/com/renvatra/ui/images/preview_a.png")));
		this.btnPreviewPatch.setToolTipText("Preview");
		GridBagConstraints gbc_btnComparePatch = new GridBagConstraints();
		gbc_btnComparePatch.insets = new Insets(0, 0, 0, 5);
		gbc_btnComparePatch.gridx = 2;
		gbc_btnComparePatch.gridy = 0;
		this.quickActionPanel.add(this.btnPreviewPatch, gbc_btnComparePatch);

		// Held only in a local variable, so no getter reaches it; it sits hidden in column 3 of
		// the hidden quick-action row.
		JButton button = new JButton("");
		button.setVisible(false);
		button.setIcon(new ImageIcon(LibrarianFileTabPanel.class
				.getResource("/com/renvatra/ui/images/addToLibrary.png")));
		button.setToolTipText("Write patch");
		GridBagConstraints gbc_button = new GridBagConstraints();
		gbc_button.insets = new Insets(0, 0, 0, 5);
		gbc_button.gridx = 3;
		gbc_button.gridy = 0;
		this.quickActionPanel.add(button, gbc_button);

		GridBagConstraints gbc_progressLabel = new GridBagConstraints();
		gbc_progressLabel.anchor = GridBagConstraints.EAST;
		gbc_progressLabel.gridx = 4;
		gbc_progressLabel.gridy = 0;

		// The left cell of row 1 is a scroll pane wrapping a tabbed pane whose only tab, Contents,
		// holds the table and the progress bar.
		JScrollPane scrollPane = new JScrollPane();
		GridBagConstraints gbc_scrollPane = new GridBagConstraints();
		gbc_scrollPane.fill = GridBagConstraints.BOTH;
		gbc_scrollPane.insets = new Insets(0, 5, 0, 5);
		gbc_scrollPane.gridx = 0;
		gbc_scrollPane.gridy = 1;
		this.add(scrollPane, gbc_scrollPane);

		tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		scrollPane.setViewportView(this.tabbedPane);

		JPanel panel = new JPanel();
		tabbedPane.addTab("Contents", null, panel, null);
		// In the Contents grid, row 0 (346 px, weight 1.0) holds the table and grows, while row 1
		// (6 px) holds the progress bar at a fixed height.
		GridBagLayout gbl_panel = new GridBagLayout();
		gbl_panel.columnWidths = new int[] { 495, 0 };
		gbl_panel.rowHeights = new int[] { 346, 6, 0 };
		gbl_panel.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gbl_panel.rowWeights = new double[] { 1.0, 0.0, Double.MIN_VALUE };
		panel.setLayout(gbl_panel);

		JScrollPane scrollPane_2 = new JScrollPane();
		GridBagConstraints gbc_scrollPane_2 = new GridBagConstraints();
		gbc_scrollPane_2.fill = GridBagConstraints.BOTH;
		gbc_scrollPane_2.gridx = 0;
		gbc_scrollPane_2.gridy = 0;
		panel.add(scrollPane_2, gbc_scrollPane_2);

		// ToggleTable is used through its JXTable type, so SwingX highlighters and the column
		// control button apply to it.
		this.table = new ToggleTable();
		// Simple striping paints alternate rows in the plugin's odd-line colour.
		this.table.addHighlighter(HighlighterFactory
				.createSimpleStriping(Plugin.getInstance().getPluginUI()
						.getPluginProperties().getOddTableLineColor()));
		// The model is the plugin-wide patch file model, so any other view on it sees the same
		// rows and updates.
		this.table.setModel(Plugin.getInstance().getPatchFileModel());
		this.table.setColumnControlVisible(true);
		// Set on the column model, this selection model governs which columns are selected, not
		// which rows.
		this.table.getColumnModel().setSelectionModel(
				new OneRowSelectionModel());
		// These lookups need the model to already expose at least two columns, since getColumn
		// throws for a missing index. Column 0 is capped at 48 px and column 1 at 20 px, leaving
		// the remaining columns to share the rest of the width.
		this.table.getColumnModel().getColumn(0).setMaxWidth(48);
		this.table.getColumnModel().getColumn(1).setMaxWidth(20);
		scrollPane_2.setViewportView(this.table);
		
				// Indeterminate and hidden until setInProgress(true); BOTH fill stretches it over
				// the 6 px row.
				this.progressBar = new JProgressBar();
				this.progressBar.setVisible(false);
				this.progressBar.setIndeterminate(true);
				GridBagConstraints gbc_progressLabel_1 = new GridBagConstraints();
				gbc_progressLabel_1.fill = GridBagConstraints.BOTH;
				gbc_progressLabel_1.gridx = 0;
				gbc_progressLabel_1.gridy = 1;
				panel.add(this.progressBar, gbc_progressLabel_1);

		// The right cell of row 1 is the tools column, also wrapped in a scroll pane and a
		// single-tab pane.
		JScrollPane scrollPane_1 = new JScrollPane();
		GridBagConstraints gbc_scrollPane_1 = new GridBagConstraints();
		gbc_scrollPane_1.fill = GridBagConstraints.BOTH;
		gbc_scrollPane_1.gridx = 1;
		gbc_scrollPane_1.gridy = 1;
		this.add(scrollPane_1, gbc_scrollPane_1);

		toolsTabbedPane = new JTabbedPane(JTabbedPane.TOP);
		scrollPane_1.setViewportView(this.toolsTabbedPane);

		JPanel panel_1 = new JPanel();
		toolsTabbedPane.addTab("Tools", null, panel_1, null);
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		// Rows 0 to 4 hold one tool button each at preferred height, and row 5 at weight 1.0 takes
		// the leftover height so the buttons stay stacked at the top.
		gbl_panel_1.columnWidths = new int[] { 120, 0 };
		gbl_panel_1.rowHeights = new int[] { 21, 0, 0, 0, 0, 0, 0 };
		gbl_panel_1.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gbl_panel_1.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 1.0,
				Double.MIN_VALUE };
		panel_1.setLayout(gbl_panel_1);

		// Tool buttons are styled as text links: a 2 px empty border, no painted border or fill,
		// and the text placed beside the icon.
		this.btnSendPatchTo = new JButton("Send patch to buffer");
		this.btnSendPatchTo.setEnabled(false);

		this.btnSendPatchTo.setBorder(BorderFactory.createEmptyBorder(2, 2, 2,
				2));
		this.btnSendPatchTo.setHorizontalAlignment(SwingConstants.LEADING);
		this.btnSendPatchTo.setBorderPainted(false);
		this.btnSendPatchTo.setContentAreaFilled(false);

		// This overrides the LEADING alignment set above; LEFT stays on the left even in a
		// right-to-left orientation.
		this.btnSendPatchTo.setHorizontalAlignment(SwingConstants.LEFT);
		// Each button gets its own listener from getHoverUnderscoreListener, so each one remembers
		// its own original font.
		this.btnSendPatchTo.addMouseListener(getHoverUnderscoreListener());
		this.btnSendPatchTo
				.setIcon(new ImageIcon(
						LibrarianFileTabPanel.class
								.getResource("/com/renvatra/ui/images/toSynthIconSmall.png")));
		this.btnSendPatchTo.setToolTipText("Send patch to buffer");
		GridBagConstraints gbc_btnSendPatchTo = new GridBagConstraints();
		gbc_btnSendPatchTo.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnSendPatchTo.insets = new Insets(0, 0, 5, 0);
		gbc_btnSendPatchTo.gridx = 0;
		gbc_btnSendPatchTo.gridy = 0;
		panel_1.add(this.btnSendPatchTo, gbc_btnSendPatchTo);

		this.btnWritePatch_1 = new JButton("Write patch...");
		this.btnWritePatch_1.setEnabled(false);

		this.btnWritePatch_1.setBorder(BorderFactory.createEmptyBorder(2, 2, 2,
				2));
		this.btnWritePatch_1.setHorizontalAlignment(SwingConstants.LEADING);
		this.btnWritePatch_1.setBorderPainted(false);
		this.btnWritePatch_1.setContentAreaFilled(false);

		this.btnWritePatch_1.addMouseListener(getHoverUnderscoreListener());
		this.btnWritePatch_1
				.setIcon(new ImageIcon(
						LibrarianFileTabPanel.class
								.getResource("/com/renvatra/ui/images/toSynthWriteIconSmall.png")));
		this.btnWritePatch_1.setToolTipText("Write patch...");
		this.btnWritePatch_1.setHorizontalAlignment(SwingConstants.LEFT);
		GridBagConstraints gbc_btnWritePatch_1 = new GridBagConstraints();
		gbc_btnWritePatch_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnWritePatch_1.insets = new Insets(0, 0, 5, 0);
		gbc_btnWritePatch_1.gridx = 0;
		gbc_btnWritePatch_1.gridy = 1;
		panel_1.add(this.btnWritePatch_1, gbc_btnWritePatch_1);

		// Add and remove are toggle buttons, so they keep a selected state between clicks.
		this.btnAddToLibraryTool = new JToggleButton("Add to library");
		this.btnAddToLibraryTool.setEnabled(false);
		this.btnAddToLibraryTool
				.setIcon(new ImageIcon(
						LibrarianFileTabPanel.class
								.getResource("/com/renvatra/ui/images/addToLibrary.png")));
		// The tooltip copies the button's text, giving "Add to library".
		this.btnAddToLibraryTool.setToolTipText(this.btnAddToLibraryTool
				.getText());
		this.btnAddToLibraryTool
				.setHorizontalAlignment(SwingConstants.LEADING);
		this.btnAddToLibraryTool.setContentAreaFilled(false);
		this.btnAddToLibraryTool.setBorderPainted(false);
		this.btnAddToLibraryTool
				.addMouseListener(getHoverUnderscoreListener());
		this.btnAddToLibraryTool.setBorder(BorderFactory.createEmptyBorder(2,
				2, 2, 2));
		GridBagConstraints gbc_btnAddToLibraryTool = new GridBagConstraints();
		gbc_btnAddToLibraryTool.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnAddToLibraryTool.insets = new Insets(0, 0, 5, 0);
		gbc_btnAddToLibraryTool.gridx = 0;
		gbc_btnAddToLibraryTool.gridy = 2;
		panel_1.add(this.btnAddToLibraryTool, gbc_btnAddToLibraryTool);

		this.btnRemoveFromLibraryTool = new JToggleButton(
				"Remove from library");
		this.btnRemoveFromLibraryTool
				.setIcon(new ImageIcon(
						LibrarianFileTabPanel.class
								.getResource("/com/renvatra/ui/images/removeFromLibrary.png")));
		this.btnRemoveFromLibraryTool.setToolTipText("Remove from library");
		this.btnRemoveFromLibraryTool
				.setHorizontalAlignment(SwingConstants.LEADING);
		this.btnRemoveFromLibraryTool.setEnabled(false);
		this.btnRemoveFromLibraryTool.setContentAreaFilled(false);
		this.btnRemoveFromLibraryTool.setBorderPainted(false);
		this.btnRemoveFromLibraryTool
				.addMouseListener(getHoverUnderscoreListener());
		this.btnRemoveFromLibraryTool.setBorder(BorderFactory
				.createEmptyBorder(2, 2, 2, 2));
		GridBagConstraints gbc_btnRemoveFromLibraryTool = new GridBagConstraints();
		// Unlike the first three tools, which fill the column width, this button and the export
		// button keep their preferred width and anchor WEST.
		gbc_btnRemoveFromLibraryTool.anchor = GridBagConstraints.WEST;
		gbc_btnRemoveFromLibraryTool.insets = new Insets(0, 0, 5, 0);
		gbc_btnRemoveFromLibraryTool.gridx = 0;
		gbc_btnRemoveFromLibraryTool.gridy = 3;
		panel_1.add(this.btnRemoveFromLibraryTool,
				gbc_btnRemoveFromLibraryTool);

		// The export tool gets no hover listener, so its text never underlines.
		this.btnExportToFileTool = new JButton("Export to SysEx file");
		this.btnExportToFileTool
				.setIcon(new ImageIcon(
						LibrarianFileTabPanel.class
								.getResource("/com/renvatra/ui/images/saveBlue16x33.png")));
		this.btnExportToFileTool.setToolTipText("Export to SysEx file");
		this.btnExportToFileTool.setHorizontalAlignment(SwingConstants.LEADING);
		this.btnExportToFileTool.setEnabled(false);
		this.btnExportToFileTool.setContentAreaFilled(false);
		this.btnExportToFileTool.setBorderPainted(false);
		this.btnExportToFileTool.setBorder(BorderFactory.createEmptyBorder(2,
				2, 2, 2));
		GridBagConstraints gbc_exportToFile = new GridBagConstraints();
		gbc_exportToFile.anchor = GridBagConstraints.WEST;
		gbc_exportToFile.insets = new Insets(0, 0, 5, 0);
		gbc_exportToFile.gridx = 0;
		gbc_exportToFile.gridy = 4;
		panel_1.add(this.btnExportToFileTool, gbc_exportToFile);
	}
	
	/**
	 * Declared as JTextField, but it returns the SearchTextField built in the constructor.
	 */
	public JTextField getTextField() {
		return textField;
	}

	public JXTable getTable() {
		return table;
	}

	public JButton getBtnSendPatch() {
		return btnSendPatch;
	}

	public JPanel getQuickActionPanel() {
		return quickActionPanel;
	}

	public JButton getBtnWritePatch() {
		return btnWritePatch;
	}

	public JToggleButton getBtnPreviewPatch() {
		return btnPreviewPatch;
	}

	public JButton getBtnSendPatchTool() {
		return btnSendPatchTo;
	}

	public JButton getBtnWritePatchTool() {
		return btnWritePatch_1;
	}

	public JToggleButton getBtnAddToLibraryTool() {
		return btnAddToLibraryTool;
	}

	/**
	 * Returns a fresh listener on each call, whose original field holds the font captured on entry
	 * so that exit can restore it exactly.
	 */
	private MouseListener getHoverUnderscoreListener() {
		return new MouseListener() {
			Font original;

			@Override
			public void mouseReleased(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
				e.getComponent().setFont(original);
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				// Saves the current font, adds UNDERLINE_ON to its attribute map and sets an
				// underlined copy; deriveFont returns a new Font, so the saved one is left
				// unchanged.
				original = e.getComponent().getFont();
				Map attributes = original.getAttributes();
				attributes.put(TextAttribute.UNDERLINE,
						TextAttribute.UNDERLINE_ON);
				e.getComponent().setFont(original.deriveFont(attributes));
			}

			@Override
			public void mouseClicked(MouseEvent e) {
			}
		};
	}
	
	public JToggleButton getBtnRemoveFromLibraryTool() {
		return btnRemoveFromLibraryTool;
	}
	
	/**
	 * Only toggles visibility; the bar is already indeterminate, so no progress value needs
	 * setting.
	 */
	public void setInProgress(boolean isInProgress) {
		this.progressBar.setVisible(isInProgress);
	}

	public JButton getBtnExportToFileTool() {
		return btnExportToFileTool;
	}
}
