/*
 * Wraps one component in a BorderLayout panel with a ResizableBorder. When Plugin reports build
 * mode, mouse dragging on the border resizes the panel, and dragging with the move cursor
 * relocates it. Steps snap to 5 pixels, or 1 while Ctrl is held. The cursor the border reports at
 * press picks the operation for the whole drag. Each step copies the bounds into the GuiBlockBO,
 * and every observer gets that block once on release.
 */
package com.renvatra.ui.controls.resize;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiBlockBO;
import com.renvatra.notify.GuiBlockMoveObserver;
import com.renvatra.ui.utils.UIUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Resizable extends JComponent {

    private static Logger LOG = LoggerFactory.getLogger(Resizable.class);

	/**
	 * Grid step for the current drag event; mouseDragged resets it on each event.
	 */
	protected int snap = 5;
	protected static final int SNAP_GRID = 5;
	protected static final int SNAP_FINE = 1;

	private int dx, dy;
	/**
	 * Grab offset: pointer screen position minus the component's location. The move case subtracts
	 * it so the grabbed point stays under the pointer.
	 */
	private int lastX, lastY;
	private int lastSnapedX, lastSnapedY;

	/**
	 * Called with the block on each mouse release; null entries are skipped.
	 */
	protected List<GuiBlockMoveObserver> observers = new ArrayList<GuiBlockMoveObserver>();
	private GuiBlockBO block;

	private boolean isNewSize = false;

	/**
	 * Uses an 8-pixel ResizableBorder. The block is assigned after delegation; resize and the move
	 * case write into it.
	 */
	public Resizable(Component comp, GuiBlockBO block) {
		this(comp, new ResizableBorder(8));
		this.block = block;
	}
	
	public void add(GuiBlockMoveObserver observer) {
		observers.add(observer);
	}
	
	public void remove(GuiBlockMoveObserver observer) {
		observers.remove(observer);
	}

	public void notifyObservers() {
		for (GuiBlockMoveObserver observer: observers) {
			if (observer != null) {
				observer.processChange(block);
			}
		}
	}


	public Resizable(Component comp, ResizableBorder border) {
		setLayout(new BorderLayout());
		add(comp);
		// Listeners are attached only in build mode, so outside it the mouse cannot resize or move
		// the block.
		if (Plugin.getInstance().isBuildMode()) {
			addMouseListener(resizeListener);
			addMouseMotionListener(resizeListener);
		}
		setBorder(border);
	}

	/**
	 * Revalidates the parent so its layout picks up the new bounds, then stores the current bounds
	 * in the block. The cast needs the parent to be a JComponent.
	 */
	private void resize() {
		if (getParent() != null) {
			((JComponent) getParent()).revalidate();
		}
		block.setWidth(getWidth());
		block.setHeight(getHeight());
		block.setX(getX());
		block.setY(getY());

		isNewSize = true;
	}

	MouseInputListener resizeListener = new MouseInputAdapter() {
		// Cursor type taken from the border at press; it selects the switch branch on every drag
		// event until release.
		private int cursor;

		public void mouseMoved(MouseEvent me) {
			// Only the focused component shows resize cursors; mousePressed requests focus.
			if (hasFocus()) {
				ResizableBorder border = (ResizableBorder) getBorder();
				setCursor(Cursor.getPredefinedCursor(border.getCursor(me)));
			}
		}

		public void mouseExited(MouseEvent mouseEvent) {
			setCursor(Cursor.getDefaultCursor());
		}

		// Pointer position in component coordinates at press or after the last applied step. It is
		// null between drags, which makes mouseDragged do nothing.
		private java.awt.Point startPos = null;

		public void mousePressed(MouseEvent me) {
			ResizableBorder border = (ResizableBorder) getBorder();
			cursor = border.getCursor(me);
			startPos = me.getPoint();
			requestFocus();
			repaint();

			// Screen x 300 on a component at x 120 gives lastX 180.
			lastX = me.getLocationOnScreen().x - getX();
			lastY = me.getLocationOnScreen().y - getY();

			lastSnapedX = me.getLocationOnScreen().x;
			lastSnapedY = me.getLocationOnScreen().y;
		}

		public void mouseDragged(MouseEvent me) {
			if (me.isControlDown()) {
				snap = 1;
			} else {
				snap = 5;
			}

			if (startPos != null) {
				int x = getX();
				int y = getY();

				int x2 = me.getLocationOnScreen().x;
				int y2 = me.getLocationOnScreen().y;
				int w = getWidth();
				int h = getHeight();

				int xPosOnScreen = me.getLocationOnScreen().x;
				int yPosOnScreen = me.getLocationOnScreen().y;

				// Pointer movement since startPos in component coordinates; these locals shadow
				// the fields.
				int dx = me.getX() - startPos.x;
				int dy = me.getY() - startPos.y;

				switch (cursor) {
				// Moving the left edge shifts x by dx and shrinks the width by dx, with at least
				// 50 pixels each way. Only startPos.y is refreshed, because the origin followed
				// the pointer horizontally.
				case Cursor.SW_RESIZE_CURSOR:
					if ((w - dx >= 50)
							&& (h + dy >= 50)) {
						setBounds(x + dx, y, w - dx, h + dy);
						startPos = new Point(startPos.x, me.getY());
						resize();
					}
					break;

				// The origin does not move, so the whole pointer position becomes the new
				// reference.
				case Cursor.SE_RESIZE_CURSOR:
					if ((w + dx >= 50)
							&& (h + dy >= 50)) {
						setBounds(x, y, w + dx, h + dy);
						startPos = me.getPoint();
						resize();
					}
					break;

				// Width and height are applied separately, each only when the new value is a
				// multiple of snap. With width 100, dx -5 and snap 5, 105 passes. The second
				// setBounds reads getX and getWidth so it keeps the first change.
				case Cursor.NW_RESIZE_CURSOR:
					if ((w - dx >= 50)
							&& (h - dy >= 50)) {
						if (((w - dx) % snap) == 0) {
							setBounds(x + dx, y, w - dx, h);
						}

						if (((h - dy) % snap) == 0) {
							setBounds(getX(), y + dy, getWidth(), h - dy);
						}

						resize();
					}
					break;

				case Cursor.NE_RESIZE_CURSOR:
					if ((w + dx >= 50)
							&& (h - dy >= 50)) {
						if (((w + dx) % snap) == 0) {
							setBounds(x, y, w + dx, h);
						}

						if (((h - dy) % snap) == 0) {
							setBounds(x, y + dy, getWidth(), h - dy);
						}

						startPos = new Point(me.getX(), startPos.y);
						resize();
					}
					break;

				// Edge drags act only when the pointer's screen coordinate lies on the snap grid,
				// and every bound is rounded with UIUtils.roundSnap.
				case Cursor.N_RESIZE_CURSOR:
					if (((h - dy) >= 50)
							&& ((y2 % snap) == 0)) {
						setBounds(UIUtils.roundSnap(x, snap),
								UIUtils.roundSnap(y + dy, snap),
								UIUtils.roundSnap(w, snap),
								UIUtils.roundSnap(h - dy, snap));
						resize();
						lastSnapedY = me.getLocationOnScreen().y;
					}

					break;
				case Cursor.S_RESIZE_CURSOR:
					if (((h + dy) >= 50)
							&& ((y2 % snap) == 0)) {
						setBounds(UIUtils.roundSnap(x, snap),
								UIUtils.roundSnap(y, snap),
								UIUtils.roundSnap(w, snap),
								UIUtils.roundSnap(h + dy, snap));
						startPos = me.getPoint();
						resize();
						lastSnapedY = me.getLocationOnScreen().y;
					}
					break;
				case Cursor.W_RESIZE_CURSOR:
					if (((w - dx) >= 50)
							&& ((x2 % snap) == 0)) {
						setBounds(UIUtils.roundSnap(x + dx, snap),
								UIUtils.roundSnap(y, snap),
								UIUtils.roundSnap(w - dx, snap),
								UIUtils.roundSnap(h, snap));

						resize();
						lastSnapedX = me.getLocationOnScreen().x;
					}

					break;
				case Cursor.E_RESIZE_CURSOR:
					if (((w + dx) >= 50)
							&& ((x2 % snap) == 0)) {
						setBounds(UIUtils.roundSnap(x, snap),
								UIUtils.roundSnap(y, snap),
								UIUtils.roundSnap(w + dx, snap),
								UIUtils.roundSnap(h, snap));
						startPos = me.getPoint();
						resize();
						lastSnapedX = me.getLocationOnScreen().x;
					}
					break;
				case Cursor.MOVE_CURSOR:
					// snap the screen position to the grid, then offset by the grab point
					int posX = (me.getLocationOnScreen().x / snap) * snap
							- lastX;
					int posY = (me.getLocationOnScreen().y / snap) * snap
							- lastY;

					// The block gets the unrounded position while the component is placed at the
					// rounded one.
					block.setX(posX);
					block.setY(posY);
					setLocation(UIUtils.roundSnap(posX, snap),
							UIUtils.roundSnap(posY, snap));
					// Recomputes the grab offset from the new location, rounded to the grid, for
					// the next event. For example, snap 5, screen x 303 and lastX 180 give posX
					// 300 - 180 = 120.
					lastX = UIUtils.roundSnap(me.getLocationOnScreen().x - getX(), snap);
					lastY = UIUtils.roundSnap(me.getLocationOnScreen().y - getY(), snap);
					break;
				}
				// Keeps the chosen resize cursor even when the pointer leaves the border area
				// mid-drag.
				setCursor(Cursor.getPredefinedCursor(cursor));
			}
		}

		public void mouseReleased(MouseEvent mouseEvent) {
			// Ends the drag. Observers are told once per release, even if nothing moved.
			startPos = null;
			notifyObservers();
			
			LOG.debug("lastX: " + lastX);
			LOG.debug("lastY: " + lastY);
			
		}
	};

}
