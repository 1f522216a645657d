/*
 * MoveablePanel is the base JPanel for controls that can be moved on the view. It keeps the list
 * of observers and the business object the panel stands for, and its mouse handlers are empty
 * defaults for subclasses to override. notifyObservers is left abstract so each subclass decides
 * what it reports.
 */
package com.renvatra.ui.controls;

import com.renvatra.hibernate.bo.AbstractBO;
import com.renvatra.notify.GuiMoveObserver;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public abstract class MoveablePanel<T extends GuiMoveObserver,B extends AbstractBO> extends JPanel implements MouseListener,
		MouseMotionListener {

	public static final long serialVersionUID = 1L;
	/**
	 * Static and mutable, so a change to the snap step applies to every moveable panel at once.
	 */
	protected static int snap = 5;
	protected static final int SNAP_GRID = 5;
	protected static final int SNAP_FINE = 2;

	protected int lastX;
	protected int lastY;

	
	protected List<T> observers = new ArrayList<T>();

	/**
	 * Business object that notifyObservers implementations pass to observers.
	 */
	private B component;

	public abstract void notifyObservers();
	
	public B getComponent() {
		return component;
	}
	public void setComponent(B component) {
		this.component = component;
	}

	private boolean isAltDownWhenPressed;

	public void mouseDragged(final MouseEvent event) {
	}

	public void mouseMoved(final MouseEvent event) {

	}

	public void mouseClicked(final MouseEvent event) {

	}

	public void mouseEntered(final MouseEvent event) {

	}

	public void mouseExited(final MouseEvent event) {

	}

	public void mousePressed(final MouseEvent event) {

	}

	protected void moveMousePressed(final MouseEvent event) {

	}

	public void mouseReleased(final MouseEvent event) {

	}

	public List<T> getObservers() {
		return this.observers;
	}

	/**
	 * Appends without checks, so duplicates and nulls are kept; the notifyObservers
	 * implementations shown skip nulls.
	 */
	public void add(final T observer) {
		this.observers.add(observer);
	}

	public void move(final MouseEvent event) {
	}

}
