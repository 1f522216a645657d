/*
 * Draws the selection frame of a resizable component and tests the mouse against its handles.
 * paintBorder and getCursor both get their squares from getHandles, so the handles drawn are the
 * ones the mouse is tested against. getCursor rebuilds them from the component's current size at
 * origin 0,0, which are component coordinates. The index of the first handle that holds the point
 * picks the entry of CURSORS, so the two arrays must stay in the same order.
 */
package com.renvatra.ui.controls.resize;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.border.Border;

/**
 * Border of a Resizable, dist pixels wide on each side. It has eight square handles of dist x dist:
 * one per corner and one in the middle of each side. getCursor maps a mouse position on a handle
 * to the matching resize cursor type and any other position to the move cursor type. The outline
 * and handles are drawn only while the component has the focus.
 */
public class ResizableBorder implements Border {

	private static final int[] CURSORS = { Cursor.NW_RESIZE_CURSOR, Cursor.N_RESIZE_CURSOR, Cursor.NE_RESIZE_CURSOR,
			Cursor.W_RESIZE_CURSOR, Cursor.E_RESIZE_CURSOR, Cursor.SW_RESIZE_CURSOR, Cursor.S_RESIZE_CURSOR,
			Cursor.SE_RESIZE_CURSOR };

	private final int dist;

	public ResizableBorder(int dist) {
		this.dist = dist;
	}

	@Override
	public Insets getBorderInsets(Component c) {
		return new Insets(dist, dist, dist, dist);
	}

	@Override
	public boolean isBorderOpaque() {
		return false;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		if (!c.hasFocus()) {
			return;
		}
		g.setColor(Color.GRAY);
		// The outline runs through the middle of the band: with dist 8 on a 100 x 60 component it
		// starts at 4,4 and is 92 x 52, so it ends at 96,56.
		g.drawRect(x + dist / 2, y + dist / 2, width - dist, height - dist);
		for (Rectangle handle : getHandles(x, y, width, height)) {
			g.setColor(Color.WHITE);
			// drawRect covers one pixel more than its width and height, so both calls use size - 1
			// to keep the handle inside its dist x dist square.
			g.fillRect(handle.x, handle.y, handle.width - 1, handle.height - 1);
			g.setColor(Color.GRAY);
			g.drawRect(handle.x, handle.y, handle.width - 1, handle.height - 1);
		}
	}

	/**
	 * Returns a Cursor type constant for the position of the event in its component.
	 */
	public int getCursor(MouseEvent me) {
		Component c = me.getComponent();
		Rectangle[] handles = getHandles(0, 0, c.getWidth(), c.getHeight());
		for (int i = 0; i < handles.length; i++) {
			// The first handle that holds the point wins; on a component too small for the handles
			// to be apart, earlier entries in CURSORS take precedence over later ones.
			if (handles[i].contains(me.getPoint())) {
				return CURSORS[i];
			}
		}
		// Any other point, the interior included, gives the move cursor.
		return Cursor.MOVE_CURSOR;
	}

	/**
	 * Handles in the order of CURSORS: top row left to right, the two middle ones, bottom row.
	 */
	private Rectangle[] getHandles(int x, int y, int width, int height) {
		int left = x;
		// With dist 8 and width 100, centre is (100 - 8) / 2 = 46, so the top and bottom middle
		// handles cover x 46 to 53.
		int centre = x + (width - dist) / 2;
		int right = x + width - dist;
		int top = y;
		int middle = y + (height - dist) / 2;
		int bottom = y + height - dist;
		return new Rectangle[] { new Rectangle(left, top, dist, dist), new Rectangle(centre, top, dist, dist),
				new Rectangle(right, top, dist, dist), new Rectangle(left, middle, dist, dist),
				new Rectangle(right, middle, dist, dist), new Rectangle(left, bottom, dist, dist),
				new Rectangle(centre, bottom, dist, dist), new Rectangle(right, bottom, dist, dist) };
	}
}
