/*
 * Side panel that edits the label of a GUI block through one text field. syncView stores the block
 * and shows its label, syncModel writes the field back into that same block, and doOnSave does
 * that write, passes the block to the GUI builder and rebuilds the titled border of the block's
 * panel. syncView must run first, since the other two use the block it stores.
 */
package com.renvatra.ui.panels;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiBlockBO;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * panel for displaying and editing block info
 *
 */
public class BlockPanel extends AbstractSidePanel<GuiBlockBO> {

	public static final long serialVersionUID = 1L;
	private GuiBlockBO block;

	private JTextField name;
	
	public BlockPanel() {
		init();
		setOpaque(false);
	}
	
	@Override
	public void syncView(GuiBlockBO passedBlock) {
		block = passedBlock;
		name.setText(block.getLabel());
	}

	@Override
	public void syncModel() {
		block.setLabel(name.getText());
	}

	/**
	 * panel init method
	 */
	private void init() {
		JLabel label = new JLabel("Name: ");
		label.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		name = new JTextField();
		name.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		GridBagLayout layout = new GridBagLayout();
		setLayout(layout);
		
		GridBagConstraints c = new GridBagConstraints();
		
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.NORTH;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		
		c.gridx = 0;
		add(label,c);
		
		c.gridx = 1;
		// Only the text field gets vertical weight, so its cell takes the spare height while the
		// north anchor keeps the field at the top.
		c.weighty = 1;
		
		add(name,c);
		

	}

	@Override
	public void doOnSave() {
		syncModel();
		Plugin.getInstance().getGuiBuilder().processChange(getBlock());
		JPanel panel = Plugin.getInstance().getGuiBuilder().getBlock(getBlock());
		panel.setBorder(Plugin.getInstance().getGuiBuilder().buildBlockTitle(block));
	}

	public GuiBlockBO getBlock() {
		return block;
	}

}
