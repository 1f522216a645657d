/*
 * Swing panel with a title button above a collapsible pane; the button toggles the pane, which
 * starts expanded. Content lives in an inner BorderLayout container inside the pane, so
 * setCollapsibleContent swaps it without rebuilding the pane.
 */
package com.renvatra.ui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXCollapsiblePane;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.VerticalLayout;

public class CustomCollapsiblePanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private JButton toggleButton;
	private JXCollapsiblePane collapsiblePane;
	private String title = null;
	private Component collapsibleContent;
	private JPanel collapsibleContentContainer;
	
	
	public CustomCollapsiblePanel() {
		init();
	}
	
	public CustomCollapsiblePanel(String title) {
		this.title = title;
		init();
	}
	
	/**
	 * createControls must run first, because initToggleButton wires the button to the pane that
	 * createControls creates.
	 */
	private void init() {
		createControls();
		initToggleButton();
		
	}
	
	private void createControls() {
		setLayout(new VerticalLayout());
		collapsibleContentContainer = new JXPanel();
		
		collapsiblePane = new JXCollapsiblePane();
		collapsiblePane.setCollapsed(false);
		
		// With the no-argument constructor the title is still null here, so the button has no text
		// until setTitle is called.
		toggleButton = new JButton(title);
		add(toggleButton);
		add(collapsiblePane);
		collapsiblePane.add(collapsibleContentContainer);
		collapsibleContentContainer.setLayout(new BorderLayout(0, 0));
	}
	
	private void initToggleButton() {
		// The pane's own toggle action is the listener, so each click flips the collapsed state.
		toggleButton.addActionListener(collapsiblePane.getActionMap().get(
                JXCollapsiblePane.TOGGLE_ACTION));
		toggleButton.setHorizontalAlignment(SwingConstants.LEFT);
	}

	public Component getCollapsibleContent() {
		return collapsibleContent;
	}

	/**
	 * The container is cleared first, so only one component is ever shown. Added without a
	 * constraint, it lands in the BorderLayout center.
	 */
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
	
}
