/*
 * Moves components by the distance the mouse travels on screen. mousePressed picks the component
 * and records the press point and the start location; mouseDragged shifts the component by the
 * screen distance since the press; mouseReleased reports a changed location and clears the state.
 * The three drag fields hold one drag at a time, so a single instance serves every registered
 * component.
 */
package com.renvatra.ui.utils;

import com.renvatra.facade.Plugin;
import com.renvatra.ui.controls.MoveablePanel;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * Lets controls be dragged with the left button while Alt is held, as a plain drag turns a knob
 * (AbstractMediator.registerDrag). A registered MoveablePanel moves
 * itself; any other registered component, such as the image label of a control, moves its parent
 * panel. On release after a move, the notification given at construction is sent with the
 * release MouseEvent as body.
 */
public class ComponentMover extends MouseInputAdapter {

	private final String notificationName;

	private Component moved;

	private Point pressedOnScreen;

	private Point startLocation;

	public ComponentMover(String notificationName) {
		this.notificationName = notificationName;
	}

	/**
	 * Registered in every mode: the callers decide what a move does (MoveablePanelMediator saves
	 * it only in build mode).
	 */
	public void registerComponent(Component... components) {
		for (Component component : components) {
			component.addMouseListener(this);
			component.addMouseMotionListener(this);
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (!SwingUtilities.isLeftMouseButton(e)) {
			return;
		}
		Component component = e.getComponent() instanceof MoveablePanel ? e.getComponent() : e.getComponent().getParent();
		// Only components placed by coordinates can move: the controls in a block.
		// MoveablePanelMediator reads every reported move as a control's; a block panel sits in
		// the BorderLayout of its Resizable, which moves it instead.
		if (component.getParent() == null || component.getParent().getLayout() != null) {
			return;
		}
		moved = component;
		// Screen coordinates are used because the component moves under the mouse, so coordinates
		// relative to it would shift with every setLocation.
		pressedOnScreen = e.getLocationOnScreen();
		startLocation = moved.getLocation();
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		// Letting go of Alt pauses the move without ending it; pressing Alt again jumps the
		// component to follow the mouse from the original press.
		if (moved != null && e.isAltDown()) {
			Point p = e.getLocationOnScreen();
			// Pressed at screen 500,300 on a control at 40,20 and dragged to 530,290, the control
			// goes to 70,10.
			moved.setLocation(startLocation.x + p.x - pressedOnScreen.x, startLocation.y + p.y - pressedOnScreen.y);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// A drag without Alt, or one that ends back at the start, leaves the location unchanged
		// and sends nothing.
		if (moved != null && !moved.getLocation().equals(startLocation)) {
			Plugin.getFacade().sendNotification(notificationName, e);
		}
		// Cleared on every release, so a later drag that follows no accepted press moves nothing.
		moved = null;
	}
}
