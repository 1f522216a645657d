/*
 * Abstract two-state control: each mouse release flips an integer between an on and an off value,
 * writes it scaled into the bound parameter, notifies that parameter's observers and refreshes the
 * tooltip and label. Presses and drags with Alt held go to the inherited move handling instead.
 * notifyObservers hands the component to each move observer. Labels for values come from
 * valueLabels and fall back to the number itself.
 */
package com.renvatra.ui.controls;

import com.renvatra.constants.ApplicationConstants;
import com.renvatra.enums.Events;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.notify.GuiControlMoveObserver;
import com.renvatra.notify.ParameterObserver;
import com.renvatra.ui.controls.strategy.ButtonInitializationStrategy;
import com.renvatra.ui.utils.UIUtils;
import com.renvatra.utils.ViewUtils;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.event.ChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Usato per creare il control
 */
public abstract class Button extends MoveableControl<GuiControlMoveObserver, GuiControlBO> implements MouseListener, MouseMotionListener, ParameterObserver, ILabelColors {
	private static Logger LOG = LoggerFactory.getLogger(Button.class);
	private static final long serialVersionUID = 1L;

	/**
	 * changeListeners
	 */
	private final List<ChangeListener> changeListeners = new ArrayList<ChangeListener>();
	/**
	 * image
	 */
	private final JLabel image = new JLabel();

	/**
	 * value
	 */
	private int value;
	/**
	 * min
	 */
	private int min = 0;

	/**
	 * imageIndex
	 */
	private final int imageIndex = 0;
	/**
	 * lastIndex
	 */
	private final int lastIndex = 0;
	/**
	 * lastPosition
	 */
	private int lastPosition = 0; 
	
	/**
	 * With offValue defaulting to 0, a new button starts off, so the first release sets value to
	 * 1.
	 */
	private int onValue = 1;
	private int offValue;

	/**
	 * @param buttons
	 * @param labelText
	 * @param control
	 * @param parameter
	 */
	public Button(final BufferedImage[] buttons, final String labelText, final ParameterBO parameter, final GuiControlBO control) {
		super(buttons, labelText, parameter, control, new ButtonInitializationStrategy(), null, null);
		ViewUtils.register(this);
	}
	@Override
	public JLabel getLabel() {
		return label;
	}
	
	@Override
	protected void setLabel(final JLabelAA label) {
		this.label = label;
	}

	@Override
	public void mouseDragged(final MouseEvent event) {
		// Dragging moves the control only while Alt is held; a plain drag does nothing here.
		if (event.isAltDown()) {
			this.move(event);
		}
	}
       
	@Override
    public void mousePressed(final MouseEvent event) {
		super.mousePressed(event);
        // The press height is recorded even without Alt, so lastPosition always holds the latest
        // press.
        this.lastPosition = event.getY(); 
        if (event.isAltDown()) {
            moveMousePressed(event);
        }
    }
	
	@Override 
	public void mouseReleased(final MouseEvent event) {
		super.mouseReleased(event);	
		
		// Any value other than onValue, including one set through setValue, flips to onValue; e.g.
		// 0 becomes 1 and 1 becomes 0.
		this.value = this.value == this.onValue ? this.offValue : this.onValue;
		
		// Converts the toggled integer to the parameter's scale by dividing by the transform base,
		// rounding toward zero, before observers are told of a GUI change.
		getParameter().setValue(new BigDecimal(value).divide(ApplicationConstants.VST_TRANSFORM_BASE, RoundingMode.DOWN));
		parameter.notifyObservers(Events.GUI_VALUE_CHANGE);

		// The tooltip is rebuilt from the parameter after it was updated, so it shows the label
		// for the new value.
		setToolTipText(UIUtils.getName(control) + ": " + getLabelForValue(parameter.getDecimalValue()));
		label.setText(UIUtils.getLabel(control));
	}

	/**
	 * @return value
	 */
	public int getValue() {
		return value;
	}

	/**
	 * @param value
	 */
	public void setValue(final int value) {
		this.value = value;
	}

	/**
	 * @return min
	 */
	public int getMin() {
		return min;
	}

	/**
	 * @param min
	 */
	public void setMin(final int min) {
		this.min = min;
	}

	/**
	 * @param changeListener
	 */
	public void addChangeListener(final ChangeListener changeListener) {
		changeListeners.add(changeListener);
	}

	/**
	 * @param observer
	 */
	public void remove(final GuiControlMoveObserver observer) {
		this.observers.remove(observer);
	}


	@Override
	public void notifyObservers() {
		for (final GuiControlMoveObserver observer : getObservers()) {
			// Null entries in the observer list are skipped instead of failing the loop.
			if (observer != null) {
				observer.processChange(this.getComponent());
			}
		}
	}
	@Override
	public void repaint() {
		// Label text is refreshed from the control definition on every repaint, but only once
		// label has been assigned.
		if(label != null) {
			label.setText(UIUtils.getLabel(control));
		}
		super.repaint();
	}
	@Override
	protected String getLabelForValue(Long id) {
		final String value = this.valueLabels.get(id);
		// Values without a configured label fall back to their number; e.g. id 3 with no entry
		// yields "3".
		if (value == null) {
			return String.valueOf(id);
		} else {
			return value;
		}
	}
	@Override
	public String getLabelForValue(Integer id) {
		// Widens the id to Long so both overloads share one lookup; a null id fails on unboxing.
		return getLabelForValue(Long.valueOf(id));
	}
}
