/*
 * Collapsible panel like CustomCollapsiblePanel, but with a check box to the left of the toggle
 * button and bound to a GuiBlockBO whose label becomes the title. A GridBagLayout row keeps the
 * check box at its natural size and stretches the button over the rest. The panel registers itself
 * with ViewUtils while it is built. setCount appends a count to the block label.
 */
package com.renvatra.ui;

import com.renvatra.hibernate.bo.GuiBlockBO;
import com.renvatra.utils.ViewUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXCollapsiblePane;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.VerticalLayout;

public class PinCollapsiblePanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private JButton toggleButton;
	private JXCollapsiblePane collapsiblePane;
	private String title = null;
	private Component collapsibleContent;
	private JPanel collapsibleContentContainer;
	
	private JCheckBox checkBox;
	private GuiBlockBO blockBO;
	
	/**
	 * No block is set here, so the title stays null and setCount throws until setBlockBO is
	 * called.
	 */
	public PinCollapsiblePanel() {
		init();
	}
	
	/**
	 * guiBlockBO must be non-null; its label is read once to become the title.
	 */
	public PinCollapsiblePanel(GuiBlockBO guiBlockBO) {
		this.blockBO = guiBlockBO;
		this.title = guiBlockBO.getLabel();
		init();
	}
	
	private void init() {
		createControls();
		initToggleButton();
		
	}
	
	private void createControls() {
		setLayout(new VerticalLayout());
		collapsibleContentContainer = new JXPanel();
		
		collapsiblePane = new JXCollapsiblePane();
		collapsiblePane.setCollapsed(false);
		
		GridBagConstraints c = null;
	
		checkBox = new JCheckBox();
		JPanel togglePanel = new JPanel();
		togglePanel.setLayout(new GridBagLayout());
		
		// Column 0 holds the check box, anchored west with no weight, so it keeps its preferred
		// width.
		c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(3, 3, 3, 3);
		c.gridx = 0;
		c.gridy = 0;
		
		// Column 1 holds the button; weightx 1 and horizontal fill give it all the extra width.
		GridBagConstraints c2 = new GridBagConstraints();
		c2.anchor = GridBagConstraints.NORTH;
		c2.fill = GridBagConstraints.HORIZONTAL;
        c2.insets = new Insets(3, 3, 3, 3);
		c2.weightx = 1.0d;
		c2.gridx = 1;
		c2.gridy = 0;
		
		togglePanel.add(checkBox, c);
		toggleButton = new JButton(title);
		togglePanel.add(toggleButton, c2);
		
		add(togglePanel);
		add(collapsiblePane);
		collapsiblePane.add(collapsibleContentContainer);
		collapsibleContentContainer.setLayout(new BorderLayout(0, 0));
		
		// Registration happens during construction, before initToggleButton has wired the button.
		ViewUtils.register(this);
	}
	
	private void initToggleButton() {
		toggleButton.addActionListener(collapsiblePane.getActionMap().get(
                JXCollapsiblePane.TOGGLE_ACTION));
		toggleButton.setHorizontalAlignment(SwingConstants.LEFT);
	}

	public Component getCollapsibleContent() {
		return collapsibleContent;
	}

	public void setCollapsibleContent(Component collapsibleContent) {
		this.collapsibleContent = collapsibleContent;
		collapsibleContentContainer.removeAll();
		collapsibleContentContainer.setLayout(new BorderLayout());
		collapsibleContentContainer.add(collapsibleContent);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		toggleButton.setText(title);
	}
	
	public void collapsePanel() {
		collapsiblePane.setCollapsed(true);
	}
	
	public void openPanel() {
		collapsiblePane.setCollapsed(false);
	}

	public JCheckBox getCheckBox() {
		return checkBox;
	}

	/**
	 * Only the field changes; the check box already added to the layout stays on screen.
	 */
	public void setCheckBox(JCheckBox checkBox) {
		this.checkBox = checkBox;
	}

	public GuiBlockBO getBlockBO() {
		return blockBO;
	}

	public void setBlockBO(GuiBlockBO blockBO) {
		this.blockBO = blockBO;
	}

	/**
	 * Zero shows the bare label. A count of 3 with label "Block" shows "Block (3)". The title
	 * field is left unchanged.
	 */
	public void setCount(int count) {
		if (count == 0) {
			toggleButton.setText(blockBO.getLabel());
		} else {
			toggleButton.setText(blockBO.getLabel()+" ("+count+")");
		}
	}
}
