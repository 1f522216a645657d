/*
 * Paints a block as a square-cornered rectangle with a vertical gradient body, a 16-pixel title
 * strip, a border, and a menu square at the strip's right end, plus an optional refresh icon at
 * its left end. Each paint records those squares as hit areas, which a press listener then tests,
 * so the panel must be painted before presses can be matched. Move observers receive the block
 * from notifyObservers. Block-menu observers receive the block and the mouse event, sorted by
 * button.
 */
package com.renvatra.ui.panels;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiBlockBO;
import com.renvatra.notify.BlockMenuObserver;
import com.renvatra.notify.GuiBlockMoveObserver;
import com.renvatra.properties.AbstractPluginProperties;
import com.renvatra.ui.ResourceBundle;
import com.renvatra.ui.controls.MoveablePanel;

import java.awt.BasicStroke;
import java.awt.Cursor;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class JGroupPanel extends MoveablePanel<GuiBlockMoveObserver, GuiBlockBO>
		implements MouseListener, MouseMotionListener {
	private static final long serialVersionUID = 1L;

	// Transparent image used to build an invisible cursor
	BufferedImage cursorImg = new BufferedImage(16, 16,
			BufferedImage.TYPE_INT_ARGB);
	Cursor blankCursor = Toolkit.getDefaultToolkit().createCustomCursor(
			cursorImg, new Point(0, 0), "blank cursor");

	protected List<BlockMenuObserver> blockMenuObservers = new ArrayList<BlockMenuObserver>();

	/**
	 * Hit area of the menu square, rebuilt on each paint and null before the first one.
	 */
	private Shape blockMenuShape;
	/**
	 * Rebuilt only while refreshVisible is true, so while the icon is hidden it keeps its last
	 * bounds.
	 */
	private Shape blockMenuRefreshShape;
	private boolean refreshVisible = false;

	@SuppressWarnings("unused")
	private JGroupPanel() {
	}

	public JGroupPanel(GuiBlockBO block) {
		this.setOpaque(false);
		setComponent(block);

		this.addMouseListener(this);
		this.addMouseMotionListener(this);

		addMouseListener(new BlockMenuListener());
	}

	@Override
	protected void paintComponent(Graphics g) {
		// getBounds().x equals getX(), so x and y are 0 and drawing uses local coordinates. w and
		// h leave a 3 px right and 2 px bottom margin, so a 200x100 panel gets a 197x98 body.
		int x = getX() - getBounds().x, y = getY() - getBounds().y, w = getWidth() - 3, h = getHeight() - 2, arc = 0;

		AbstractPluginProperties pluginProperties = Plugin.getInstance().getPluginProperties();
		
		// Works on a copy so the antialiasing hint and paint don't leak into the caller's
		// Graphics.
		Graphics2D g2 = (Graphics2D) g.create();
		
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		GradientPaint GP = new GradientPaint(0, 0, pluginProperties.getBlockGradientStart(), 0, h,
		    pluginProperties.getBlockGradientEnd(), true);

		g2.setPaint(GP);

		g2.fillRoundRect(x, y, w, h, arc, arc);

		g2.setStroke(new BasicStroke(1.5f));
		g2.setColor(pluginProperties.getBlockTitleColor());
		g2.fillRoundRect(x, y, w, 16, arc, arc);

		g2.setStroke(new BasicStroke(1.5f));
		g2.setColor(pluginProperties.getBlockBorderColor());
		g2.drawRoundRect(x, y, w, h, arc, arc);

		g2.setStroke(new BasicStroke(1.5f));
		g2.setColor(pluginProperties.getBlockTitleColor());
		// A 16x15 square flush with the body's right edge: for a width of 200 it spans x 181 to
		// 197.
		blockMenuShape = new Rectangle2D.Double(getX() - getBounds().x
				+ getWidth() - 3 - 16, getY() - getBounds().y + 1, 16, 15);
		g2.fill(blockMenuShape);

		if(refreshVisible) {
			blockMenuRefreshShape = new Rectangle2D.Double(getX() - getBounds().x + 2, getY() - getBounds().y + 1, 11, 14);
			g2.fill(blockMenuRefreshShape);
			g2.drawImage(ResourceBundle.getInstance().getRefreshImage(), getX() - getBounds().x + 2, getY() - getBounds().y + 1, null);
		}
		
		g2.dispose();
	}

	public boolean isRefreshVisible() {
		return refreshVisible;
	}

	public void setRefreshVisible(boolean refreshVisible) {
		this.refreshVisible = refreshVisible;
		repaint();
	}

	public void setActiveColor() {
	}

	/**
	 * Subject interface methods
	 */
	@Override
	public void add(GuiBlockMoveObserver observer) {
		observers.add(observer);
	}

	public void remove(GuiBlockMoveObserver observer) {
		observers.remove(observer);
	}

	@Override
	public void notifyObservers() {
		for (GuiBlockMoveObserver observer : observers) {
			if (observer != null) {
				observer.processChange(this.getComponent());
			}
		}
	}
	
	private class BlockMenuListener extends MouseAdapter {

		@Override
		public void mousePressed(MouseEvent e) {
			if(blockMenuShape.contains(e.getPoint())) {
			}
			
			// refreshVisible is checked first so the refresh area is only tested while the icon is
			// shown.
			if(refreshVisible && blockMenuRefreshShape.contains(e.getPoint())) {
				System.out.println("Block menu refresh");
				notifyBlockMenuObservers(e, true);
			}
		}
		
	}
	
	public void addBlockMenuObserver(BlockMenuObserver blockMenuObserver) {
		this.blockMenuObservers.add(blockMenuObserver);
	}

	/**
	 * The button test runs per observer. Left clicks go to the refresh or the plain left-click
	 * callback depending on the refresh flag, right clicks go to mouseRightClick, and other
	 * buttons reach no callback.
	 */
	public void notifyBlockMenuObservers(MouseEvent e, boolean refresh) {
		for (BlockMenuObserver blockMenuObserver : this.blockMenuObservers) {
			if(e.getButton() == MouseEvent.BUTTON1) {
				if(refresh) blockMenuObserver.mouseLeftClickRefresh(this
						.getComponent(), e);
				else blockMenuObserver.mouseLeftClick(this
						.getComponent(), e);
			} else if(e.getButton() == MouseEvent.BUTTON3) {
				blockMenuObserver.mouseRightClick(this.getComponent(), e);
			}
		}
	}
}
