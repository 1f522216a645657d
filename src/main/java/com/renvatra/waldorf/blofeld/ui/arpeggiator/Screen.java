/*
 * Draws the arpeggiator pattern as a fixed-size display panel. Each paint reads theme colours from
 * the BlofeldProxy, fills the background and outlines it, then draws tall dotted rulers every
 * fourth step with short ones between them, and finally one rectangle per visible step. Block
 * geometry comes from the ScreenDescription held by the ScreenBean: its accent and timing
 * parameters set each block's height, vertical offset and horizontal offset. The public
 * constructor subscribes this control to every parameter of that description, so any parameter
 * change or sysex load leads to a repaint.
 */
package com.renvatra.waldorf.blofeld.ui.arpeggiator;

import com.renvatra.enums.Events;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.notify.GuiControlMoveObserver;
import com.renvatra.notify.ParameterObserver;
import com.renvatra.ui.controls.MoveableControl;
import com.renvatra.utils.ViewUtils;
import com.renvatra.waldorf.blofeld.puremvc.model.BlofeldProxy;
import com.renvatra.waldorf.blofeld.ui.BlofeldThemeBean;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

public class Screen extends MoveableControl<GuiControlMoveObserver, GuiControlBO> implements IScreen, ParameterObserver {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Size is ratio times scale: about 89.045*8.095 ≈ 720.8 wide and 24.285*8.095 ≈ 196.6 high,
	 * which getWidth and getHeight truncate to 720 and 196.
	 */
	private static final double SCALE = 8.095f;
	private static final double H_RATIO = 89.045f;
	private static final double V_RATIO = 24.285f;
	
	private static final double WIDTH = H_RATIO*SCALE;
	private static final double HEIGHT = V_RATIO*SCALE;
	
	private static final int MAX_STEPS = 16;
	
	/**
	 * The width is split into MAX_STEPS+2 = 18 columns of about 40.05 px each; step n's block
	 * starts at n columns.
	 */
	private static final double SINGLE_SEPARATION = WIDTH/(MAX_STEPS+2);
	
    @Override
	public int getWidth() {
        return (int) WIDTH;  
    }
	
    @Override
	public int getHeight() {
        return (int) HEIGHT;   
    }
	
	/**
	 * These are defaults only, because paint overwrites all three colours from the theme before
	 * drawing.
	 */
	private Color border =  new Color(0xD5D7D8);
	private Color lcdBackground =  new Color(0xEBF0F1);
	private Color lcd =  new Color(35,58,78);
	
	private static final BasicStroke STROKE = new BasicStroke(1);
	
	private final static float dash1[] = {2.0f};
	/**
	 * A 2 px line with 2 px dashes and 2 px gaps, used for every ruler.
	 */
	private final static BasicStroke DOTTED = new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 2, dash1, 0.0f);
	
	private ScreenBean bean;
	
	/**
	 * Registers with ViewUtils only: bean stays null and no parameter observer is added.
	 */
	private Screen(GuiControlBO control) {
		super(control);
		ViewUtils.register(this);
	}
	
	
	
	public Screen(ScreenBean bean, GuiControlBO control) {
		super(control);
		this.bean = bean;
		// Observing every pattern parameter makes processParameterChange repaint on each edit.
		bean.getScreenDescription().addObserver(this);
		ViewUtils.register(this);
	}
	
	private void drawBorder(Graphics2D g2) {
		g2.setStroke(STROKE);
		g2.setPaint(border);
		g2.draw(new Rectangle2D.Double(0d, 0d, WIDTH-1, HEIGHT-1));
	}
	
	private void drawBackground(Graphics2D g2) {
		g2.setStroke(STROKE);
		g2.setPaint(lcdBackground);
		g2.fill(new Rectangle2D.Double(0f, 0f,  WIDTH, HEIGHT));
	}
	
	private void drawEvenRulers(Graphics2D g2) {
		drawEvenRuler(g2, 1);
		// The first tall ruler is always drawn. Later ones need i to be a multiple of 4, below
		// getSteps() and within the pattern length.
		for(int i=2;i<=bean.getSteps()-1;i++) {
			if(i%4==0 && bean.getScreenDescription().getLength()>=i) {
				drawEvenRuler(g2, (i/4)+1);
			}
		}
	}
	private void drawEvenRuler(Graphics2D g2, int position) {
		// y spans 0.1 to 0.9 of the unscaled height 24.285, about 19.7 to 176.9 px after scaling.
		double yStart = 2.4285f;
		double yEnd = 21.8565f;
		double singleSeparation = SINGLE_SEPARATION;
		double separation = 4f*SINGLE_SEPARATION;
		// Position p gives x = SINGLE_SEPARATION*(4p-3). For step i with p = i/4+1 this is (i+1)
		// columns, the same x drawOddRuler uses; for example, i=8 gives p=3 and x ≈ 9*40.05.
		double x = separation*position-separation+singleSeparation;
		g2.setStroke(DOTTED);
		g2.setPaint(lcd);
		g2.draw(new Line2D.Double(x, yStart*SCALE, x, yEnd*SCALE));
	}
	
	private void drawOddRulers(Graphics2D g2) {
		for(int i=1;i<=bean.getScreenDescription().getLength();i++) {
			// Multiples of 4 are skipped because drawEvenRulers already places a taller ruler at
			// that same x.
			if(i%4!=0) {
				drawOddRuler(g2, i);
			}
		}
	}
	
	private void drawOddRuler(Graphics2D g2, int position) {
		// Spans 0.3 to 0.7 of the height, so each short ruler sits centred within the span of a
		// tall one.
		double yStart = 7.2855f;
		double yEnd = 16.9995f;
		double singleSeparation = SINGLE_SEPARATION;
		double x = singleSeparation*position+singleSeparation;
		g2.setStroke(DOTTED);
		g2.setPaint(lcd);
		g2.draw(new Line2D.Double(x, yStart*SCALE, x, yEnd*SCALE));
	}
	
	private void drawBlocks(Graphics2D g2) {
		// Runs to length+1, one position past the ruler loop; bean.isVisible decides which of
		// these positions actually draw.
		for(int i=1;i<=bean.getScreenDescription().getLength()+1;i++) {
			drawBlock(g2,i);
		}
	}
	
	private void drawBlock(Graphics2D g2, int position) {
		if(bean.isVisible(position)) {
			int accentValue = bean.getScreenDescription().getAccentParameters().get(position-1).getDecimalValue();
			int timingValue = bean.getScreenDescription().getTimingParameters().get(position-1).getDecimalValue();
			
			
			
			// Each step column is divided into getCount() sub-columns, and timing offsets and
			// block lengths are measured in these units.
			double H_GRID = SINGLE_SEPARATION/bean.getScreenDescription().getLengthDescription().getCount();
			// the screen is divided into 20 rows
			double V_GRID = HEIGHT/20;
			
			// Centres one row on the midline, then moves it up by the accent's offset in rows.
			// With offset 0, y ≈ 98.3 - 4.9 = 93.4.
			double y = HEIGHT/2.0f-V_GRID/2f-V_GRID*bean.getScreenDescription().getAccentDescription().getYOffset(accentValue);
			// Starts at the step's column and shifts right by the timing offset, counted in
			// sub-columns.
			double x = (SINGLE_SEPARATION*(position))+H_GRID*bean.getScreenDescription().getTimingDescription().getXOffset(timingValue);
			
			g2.setStroke(bean.getScreenDescription().getStroke(position));
			
			g2.setPaint(lcd);
			g2.draw(new Rectangle2D.Double(x,  y, H_GRID*bean.getBlockLength(position), V_GRID*bean.getScreenDescription().getAccentDescription().getHeight(accentValue)));
		}
	}
	
	
	
	@Override
	public void paint(Graphics g) {
		// Colours are re-read on every paint, so a theme change shows at the next repaint.
		// Color.decode throws NumberFormatException for a theme string that is not a number.
		BlofeldProxy proxy = Plugin.getFacade().retrieveProxy(BlofeldProxy.class);
		BlofeldThemeBean theme  = proxy.getBlofeldThemeBean();
		border = Color.decode(theme.getArpBorder());
		lcdBackground = Color.decode(theme.getArpBackground());
		lcd  = Color.decode(theme.getArpLcd());
		
		Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        
		// Each layer draws over the ones before it, so blocks end up on top of the rulers and the
		// background.
		drawBackground(g2);
		drawBorder(g2);
		
		drawEvenRulers(g2);
		drawOddRulers(g2);
		drawBlocks(g2);
		
	}
	
	@Override
	public List<ParameterBO> getLength() {
		return null;
	}
	
	@Override 
	public void processParameterChange(ParameterBO param, int channel, Events command){
		repaint();
	}
	
	@Override
	public void processSysex(String sysex) {
		// The base class handles the sysex first, and the panel is then redrawn from the resulting
		// values.
		super.processSysex(sysex);
		repaint();
	}
	
	@Override
	protected void drag(MouseEvent event) {}

}
