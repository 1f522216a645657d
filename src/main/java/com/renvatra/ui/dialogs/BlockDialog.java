/*
 * Builds a modal Swing dialog that lists each block from BlockDialogProxy as a collapsed panel,
 * with a Reset button in a bar below. Each panel holds one PinPanelDetail per parameter code of
 * that block. The CustomDialog constructor runs init before this constructor body. So the content
 * is built, and a mediator registered with the facade, before parent is stored and
 * registerMediator(this) is called again. dispose and doOnClose both remove the mediator
 * registered by the constructor, by name. The inner bean only forwards notifications and prints
 * selections.
 */
package com.renvatra.ui.dialogs;

import com.renvatra.commonvst.puremvc.IEvent;
import com.renvatra.commonvst.puremvc.Type;
import com.renvatra.commonvst.puremvc.model.BlockDialogProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiBlockBO;
import com.renvatra.ui.PinCollapsiblePanel;
import com.renvatra.ui.PinPanelDetail;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.HorizontalLayout;
import org.jdesktop.swingx.VerticalLayout;
import org.puremvc.java.multicore.interfaces.IMediator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlockDialog extends CustomDialog {

	private JTextField address_;
	private Component browserUI;
	private IMediator mediator;
	private static Logger LOG = LoggerFactory.getLogger(BlockDialog.class);
	private BlockDialogBean blockDialogBean;
	private JFrame parent;
	private JButton resetButton;
    private JButton closeButton;

	public BlockDialog(JFrame parent) {
		super(parent, "Block Options", null);
		this.parent = parent;
		mediator = Plugin.getFacade().registerMediator(this);
		setResizable(false);

	}

	/**
	 * Starts a standalone dialog with no parent; the constructor has already run init once, and
	 * this line queues a second run on the Swing event thread.
	 */
	public static void main(String[] args) {

		BlockDialog bd = new BlockDialog(null);

		SwingUtilities.invokeLater(() -> bd.init());

	}

	@Override
	public void init() {
		ApplicationProxy proxy = (ApplicationProxy) Plugin.getFacade().retrieveProxy(
				ApplicationProxy.class);

		// Content is added before pack and the fixed size; setSize after pack replaces the packed
		// size with 800 by 600.
		buildParameterList();
		pack();
		setSize(800, 600);
		setModal(true);
		Plugin.getInstance();
		Plugin.getFacade().registerMediator(this, (IEvent) null);

	}

	/**
	 * Builds the scrolling block list. The proxy is told to init its bean first. Then each block
	 * from getBlocks becomes a PinCollapsiblePanel whose content lists that block's parameters,
	 * resolved from their codes through the plugin.
	 */
	private void buildParameterList() {
		
		JPanel blockPanel = new JPanel();
		blockPanel.setLayout(new VerticalLayout());
		
		BlockDialogProxy blockDialogProxy = (BlockDialogProxy) Plugin.getFacade().retrieveProxy(
				BlockDialogProxy.class);
		 blockDialogProxy.initBlockDialogBean();
	
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		// The scroll pane asks for 800 by 552, inside the 800 by 600 size that init sets on the
		// dialog.
		scrollPane.setPreferredSize(new Dimension(800,552
				));
		scrollPane.setViewportView(blockPanel);
		
        for(GuiBlockBO block : blockDialogProxy.getBlocks()) {
        	JPanel parameterPanel = new JPanel();
        	parameterPanel.setLayout(new VerticalLayout());
      	  for(String parameterCode : blockDialogProxy.getBlockParameters(block.getCode())) {
      		PinPanelDetail pinPanelDetail = new PinPanelDetail(block,  Plugin.getInstance().getPlugin().getParameterByCode(parameterCode));
      		parameterPanel.add(pinPanelDetail);
      	  };
        	PinCollapsiblePanel collapsiblePanel= new PinCollapsiblePanel(block);
        	
        	collapsiblePanel.setCollapsibleContent(parameterPanel);
        	// Each block starts collapsed, so the list first shows only one header per block.
        	collapsiblePanel.collapsePanel();
        	blockPanel.add(collapsiblePanel);
        }
        
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        
        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout(new HorizontalLayout());
        
         // Assigned during the super constructor; the field has no initializer, so the value
         // survives the rest of construction and getResetButton returns it.
         resetButton = new JButton("Reset");
         closeButton = new JButton("Close");
         bottomPanel.add(resetButton);
         getContentPane().add(bottomPanel, BorderLayout.SOUTH);
	}

	public void sendNotification(String notification, String body) {
		Plugin.getFacade().sendNotification(notification, body);
	}
    
	@Override
	public void dispose() {
		// The mediator is removed by name before the window itself is disposed.
		Plugin.getFacade().removeMediator(mediator.getMediatorName());
		super.dispose();
	}
	
	@Override
	public void doOnClose() {
		Plugin.getFacade().removeMediator(mediator.getMediatorName());
	}

	@Override
	public void doOnValidate() {
		
	}

	/**
	 * Holds the parameter maps; its notifications go out with Type.ASYNCHRONOUS, unlike the outer
	 * sendNotification, which uses the two-argument overload.
	 */
	public class BlockDialogBean {
		public Map<String, Integer> blocksParameterCount = new HashMap<String, Integer>();
		public Map<String, Set<String>> blockParameters = new HashMap<String, Set<String>>();

		public void sendNotification(String notification, String body) {

			Plugin.getFacade().sendNotification(notification, body, com.renvatra.commonvst.puremvc.Type.ASYNCHRONOUS);
		}

		public void select(String parameters) {
			System.out.println(parameters);
		}

	}

	public BlockDialogBean getBlockDialogBean() {
		return blockDialogBean;
	}

	public JButton getResetButton() {
		return resetButton;
	}


}
