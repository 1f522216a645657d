/*
 * Label showing the text "info" with the info icon, which it loads from the same resource path
 * that NotificationPanel uses.
 */
package com.renvatra.ui.controls;

import javax.swing.ImageIcon;

public class InfoMessageLabel extends JLabelAA {
	private final ImageIcon info = new ImageIcon(NotificationPanel.class.getResource("/com/renvatra/ui/images/info.png"));

	public InfoMessageLabel(){
		setText("info");
		setIcon(info);
	}
}
