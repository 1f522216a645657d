/*
 * ImageObject is a 50x50 transparent panel bound to a GuiControlBO that paints a single image and
 * listens to its own mouse events. Alt-drag moves it, and notifyObservers passes the bound
 * GuiControlBO to each non-null observer.
 */
package com.renvatra.ui.controls;

import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.notify.GuiControlMoveObserver;
import com.renvatra.utils.ViewUtils;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class ImageObject extends MoveablePanel<GuiControlMoveObserver, GuiControlBO> implements MouseListener, MouseMotionListener {

	public static final long serialVersionUID=1L;
	private final Image image;

	public ImageObject(Image image, GuiControlBO control) {
		this.image = image;

		setSize(new Dimension(50, 50));
		setOpaque(false);
		setComponent(control);
		addMouseListener(this);
		addMouseMotionListener(this);
		setVisible(true);
		//Register this panel as observed
		ViewUtils.register(this);
	}

	/**
	 * The image goes at the origin first, and super.paint then draws the children over it.
	 */
	public void paint(Graphics g) {
		g.drawImage(image, 0, 0, this);
		super.paint(g);
	}

	public void notifyObservers() {
		for (final GuiControlMoveObserver observer : this.getObservers()) {
			if (observer != null) {
				observer.processChange(getComponent());
			}
		}
	}
	/**
	 * The superclass handler runs first, and the move happens only while Alt is held.
	 */
	public void mouseDragged(final MouseEvent event) {
		super.mouseDragged(event);
		if (event.isAltDown()) {
			move(event);
	}
	}
}
