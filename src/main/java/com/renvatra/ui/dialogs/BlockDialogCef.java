/*
 * A modal dialog shell that places browserUI in the centre of its content pane and ties window
 * closing to the facade. As in BlockDialog, init runs from the CustomDialog constructor. It
 * creates the bean and adds the closing listeners before this constructor body stores parent. The
 * body then registers the mediator that dispose and doOnClose later remove by name. A closing
 * event reaches both listeners: one sends DIA_BLOCK_CLOSE, the other hides the dialog.
 */
package com.renvatra.ui.dialogs;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.IEvent;
import com.renvatra.commonvst.puremvc.Type;
import com.renvatra.commonvst.puremvc.model.BlockDialogProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.facade.Plugin;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.puremvc.java.multicore.interfaces.IMediator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlockDialogCef extends CustomDialog {

    private JTextField address_;
    private Component browserUI;
    private IMediator mediator;
    private static Logger LOG = LoggerFactory.getLogger(BlockDialogCef.class);
    private BlockDialogBean blockDialogBean;
    private JFrame parent;

    public BlockDialogCef(JFrame parent) {
        super(parent,"Block Options", null);
        this.parent = parent;
        mediator = Plugin.getFacade().registerMediator(this);
        
        setResizable(false);

    }

    public static void main(String[] args) {

        BlockDialogCef bd = new BlockDialogCef(null);

        SwingUtilities.invokeLater(() -> bd.init());

    }

  
    @Override
    public void init() {
    	ApplicationProxy proxy = (ApplicationProxy) Plugin.getFacade().retrieveProxy(
				ApplicationProxy.class);
    	
		// The bean made here is kept, since blockDialogBean has no field initializer to overwrite
		// it after the super constructor returns.
		blockDialogBean = new BlockDialogBean();
      
		BlockDialogProxy blockDialogProxy = (BlockDialogProxy)Plugin.getFacade().retrieveProxy(
				BlockDialogProxy.class);
		
		// First closing listener: sends DIA_BLOCK_CLOSE through the facade with no body.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent we) {
				Plugin.getFacade().sendNotification(CommonFacadeConstants.Event.DIA_BLOCK_CLOSE);
			}
			
		});
		getContentPane().add(browserUI, BorderLayout.CENTER);

		pack();
		setSize(800, 600);
		setModal(true);
		// Second closing listener: hides the dialog; both registered listeners are called on the
		// same closing event.
		addWindowListener(new WindowAdapter() {
		 
	      @Override
	      public void windowClosing(WindowEvent e) {
	         setVisible(false);
	      }
	    });
		Plugin.getInstance();
		Plugin.getFacade().registerMediator(this, (IEvent) null);
		
	}
    
    
    public void sendNotification(String notification, String body) {
        Plugin.getFacade().sendNotification(notification, body);
    }
    
    @Override
    public void dispose() {
        Plugin.getFacade().removeMediator(mediator.getMediatorName());
    	// The mediator is removed before the window is disposed, matching doOnClose.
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
     * Same bean shape as in BlockDialog, with notifications sent as Type.ASYNCHRONOUS.
     */
    public class BlockDialogBean {
        public Map<String, Integer> blocksParameterCount = new HashMap<String, Integer>();
        public Map<String, java.util.Set<String>> blockParameters = new HashMap<String, java.util.Set<String>>();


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
}
