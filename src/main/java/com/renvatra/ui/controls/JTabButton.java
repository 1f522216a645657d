/*
 * JTabButton is a fixed 100x32 button whose content is a centered JLabelAA holding the icon and
 * the trimmed text. The label takes its font and color from the plugin's properties.
 */
package com.renvatra.ui.controls;

import com.renvatra.facade.Plugin;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

public class JTabButton extends JButton{
	
	private static final long serialVersionUID=1L;
	private JLabelAA label;
	public static final Dimension TAB_BUTTON_SIZE=new Dimension(100, 32);
	
	/**
	 * The text must not be null because it is trimmed. The plugin instance and its properties must
	 * already exist when the button is built.
	 */
	public JTabButton(final String text, final ImageIcon icon){
		setSize(new Dimension(100,32));
		setPreferredSize(TAB_BUTTON_SIZE);
		label=new JLabelAA(icon);
		label.setSize(new Dimension(100,32));
		label.setPreferredSize(new Dimension(100,32));
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setText(text.trim());
		label.setFont(Plugin.getInstance().getPluginProperties().getButtonFont());
		label.setForeground(Plugin.getInstance().getPluginProperties().getButtonTextColor());
		add(label);
	}

}
