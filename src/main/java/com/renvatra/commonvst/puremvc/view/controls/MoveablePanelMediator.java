/*
 * Connects a MoveablePanel to PureMVC notifications. On registration it passes the panel, with its
 * move and right-click events, to the base class's registration helpers. handleNotification then
 * turns a move of a control's panel into an asynchronous save of the GuiControlBO's new position.
 * In build mode, a right-click opens the builder context menu. Subscriptions use per-panel
 * generated event names, so this mediator reacts only to its own panel, and panels that hold
 * anything other than a GuiControlBO are ignored for both events.
 */
package com.renvatra.commonvst.puremvc.view.controls;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.Type;
import com.renvatra.commonvst.puremvc.view.AbstractMediator;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.notify.GuiMoveObserver;
import com.renvatra.ui.builder.ControlBuilderContextMenu;
import com.renvatra.ui.controls.MoveablePanel;
import com.renvatra.utils.ViewUtils;

import java.awt.event.MouseEvent;

import org.puremvc.java.multicore.interfaces.INotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MoveablePanelMediator extends AbstractMediator<MoveablePanel>
{

	private static Logger LOG = LoggerFactory.getLogger(MoveablePanelMediator.class);

	@Override
	public void onRegister()
	{
		super.onRegister();
		// The base registration runs first, then the panel is wired so that moves and right-clicks
		// come back to handleNotification as generated events.
		registerMoveableControl((MoveablePanel) this.getViewComponent(), CommonFacadeConstants.Event.UI_CONTROL_MOVED);
		registerMoveableControlRightClick((MoveablePanel) this.getViewComponent(), CommonFacadeConstants.Event.RIGHT_CLICK);
	}

	public MoveablePanelMediator(MoveablePanel<GuiMoveObserver, GuiControlBO> viewComponent)
	{
		// The mediator name is generated by ViewUtils from the fixed "MoveablePanel" prefix.
		super(ViewUtils.generatedMediatorName("MoveablePanel"), viewComponent);
	}

	@Override
	public void handleNotification(INotification notification)
	{
		// The event is decoded from the generated notification name. DRAG_CONTROL is subscribed
		// but has no case here, so it passes through without any action.
		switch (ViewUtils.getGeneratedEvent(notification))
		{
			case UI_CONTROL_MOVED:
				MouseEvent e = (MouseEvent) notification.getBody();
				MoveablePanel<GuiMoveObserver, GuiControlBO> panel = null;
				// The mouse event may come from the panel itself or from a child inside it; in the
				// latter case the child's direct parent is taken as the panel.
				if (e.getComponent() instanceof MoveablePanel)
				{
					panel = (MoveablePanel) e.getComponent();
				}
				else
				{
					panel = (MoveablePanel<GuiMoveObserver, GuiControlBO>) e.getComponent().getParent();
				}
				// A block's panel is a MoveablePanel too; its move is not saved as a control here.
				if (!(panel.getComponent() instanceof GuiControlBO)) {
					break;
				}
				final GuiControlBO control = (GuiControlBO) panel.getComponent();
				if (control.getParameter() != null) {
					LOG.debug("Move panel - control: " + control.getParameter().getCode());
				} else {
					LOG.debug("Move panel - control without parameter: " + control.getName());
				}
				// Changes are saved only when the position really differs and build mode is on, as
				// checked in processMoveControl.
				processMoveControl(control, panel);
				break;
			case RIGHT_CLICK:
				// A block's panel is a MoveablePanel too; its own BlockContextMenu serves it.
				if (Plugin.getInstance().isBuildMode() && getViewComponent().getComponent() instanceof GuiControlBO) {
					e = (MouseEvent) notification.getBody();
					// Re-sourcing the event makes e.getComponent() return the panel, so the menu
					// is built for and anchored to the panel rather than the child that was
					// clicked.
					e.setSource(getViewComponent());
					ControlBuilderContextMenu menu = new ControlBuilderContextMenu(e);
					menu.show(e.getComponent(), e.getX(), e.getY());
				}
				break;
		}

   }

	/**
	 * Compares the stored coordinates with the panel's current ones. For example, stored (10,20)
	 * and panel at (10,35) gives newY true, so in build mode the BO becomes (10,35) and
	 * SAVE_CONTROL is sent asynchronously. A drop at the same spot, or any move outside build
	 * mode, sends nothing and leaves the BO unchanged.
	 */
	private void processMoveControl(GuiControlBO control, MoveablePanel panel) {
		Boolean newX = control.getX().intValue() != panel.getX();
		Boolean newY = control.getY().intValue() != panel.getY();
		if ((newX || newY) && Plugin.getInstance().isBuildMode()) {
			control.setX(panel.getX());
			control.setY(panel.getY());
			sendNotification(CommonFacadeConstants.Command.SAVE_CONTROL, control, Type.ASYNCHRONOUS);
		}
	}

	/**
	 * The list is empty because every subscription this mediator has comes from
	 * getGeneratedNotificationInterests.
	 */
	@Override
	protected CommonFacadeConstants.Event[] getNotificationInterests()
	{
		return new CommonFacadeConstants.Event[]
		{
		};
	}

	@Override
	protected String[] getGeneratedNotificationInterests()
	{
		// Names include this panel's control or block, so each mediator only receives events for
		// its own panel.
		return new String[]
		{
				ViewUtils.getEventName(CommonFacadeConstants.Event.UI_CONTROL_MOVED, ((MoveablePanel) this.getViewComponent()).getComponent()),
				ViewUtils.getEventName(CommonFacadeConstants.Event.RIGHT_CLICK, ((MoveablePanel) this.getViewComponent()).getComponent()),
				ViewUtils.getEventName(CommonFacadeConstants.Event.DRAG_CONTROL, ((MoveablePanel) this.getViewComponent()).getComponent()),

		};
	}

}
