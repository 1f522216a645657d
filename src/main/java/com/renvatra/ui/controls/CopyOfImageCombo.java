/*
 * Drop-down selector drawn over a background image. The constructor turns the control's values
 * into a filterable list and a value-to-row map, and clicking the shown text opens that list in a
 * popup with a search field. Choosing a row with a left click or the mouse wheel shows its label,
 * closes the popup, writes the row's value, scaled down, into the parameter and notifies the
 * parameter's observers. Parameter changes from outside only move the selection. An
 * application-wide AWT listener, attached in addNotify and detached in removeNotify, closes the
 * popup on presses elsewhere and re-anchors it when the application window moves.
 */
package com.renvatra.ui.controls;

import com.renvatra.constants.ApplicationConstants;
import com.renvatra.enums.Events;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.ValueBO;
import com.renvatra.notify.GuiControlMoveObserver;
import com.renvatra.notify.ParameterObserver;
import com.renvatra.ui.ComboItem;
import com.renvatra.ui.DefaultMouseListener;
import com.renvatra.ui.DropDownPanel;
import com.renvatra.ui.controls.model.ImageComboModel;
import com.renvatra.ui.utils.ComponentUtils;
import com.renvatra.ui.utils.UIUtils;
import com.renvatra.utils.VSTUtils;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.swingx.JXList;
import org.jdesktop.swingx.JXTextField;

public abstract class CopyOfImageCombo extends MoveableControl<GuiControlMoveObserver, GuiControlBO>  
    implements MouseListener, MouseMotionListener, ParameterObserver, MouseWheelListener {

	private final BufferedImage comboImage;
	/**
	 * image
	 */
	private JLabelAA image = new JLabelAA();

	private final JXList list;
	 private final JScrollPane scrollPane;

	
	private final DropDownPanel dropDown = new DropDownPanel(); 
	private Popup popUp;
	private boolean visiblePopUp = false;
	/**
	 * Maps each configured value to its model row, so incoming parameter values can be turned into
	 * a selection.
	 */
	private final Map<Long,Integer> valueToIndexMap = new HashMap<Long, Integer>();

	private final JXTextField filterText = new JXTextField(); 

	/**
	 * Application-wide listener, registered while the control is displayable.
	 */
	private final AWTEventListener awtEventListener;
	private final long awtEventMask;
	
	/**
	 * Caps the popup list height; shorter lists show exactly as many rows as they have.
	 */
	private static int MAX_VISIBLE_ROWS = 15;
    
    /**
     * Inline flag that makes the filter regex case-insensitive; the typed text is appended after
     * it, quoted.
     */
    protected static final String CONTAINS_REGEX = "(?i)";

    public static final long serialVersionUID = 1L;

	
	public CopyOfImageCombo(final BufferedImage comboImage, final String labelText, final ParameterBO parameter, final GuiControlBO control) {
		super(comboImage, labelText, parameter, control, null);

		this.list = new JXList();
		
		this.comboImage = comboImage;
		
		image.setHorizontalAlignment(SwingConstants.LEFT);
		
		// Both dimensions must be set for the control's size to be used, with the label 4 pixels
		// taller; otherwise fixed defaults apply.
		if (control.getWidth() != null && control.getHeight() != null) {
			image.setPreferredSize(new Dimension(control.getWidth().intValue(), control.getHeight().intValue()));
			label.setMaximumSize(new Dimension(control.getWidth().intValue(), control.getHeight().intValue() + 4));
			label.setHorizontalAlignment(SwingConstants.CENTER);
			label.setPreferredSize(new Dimension(control.getWidth().intValue(), control.getHeight().intValue() + 4));
		} else {
			image.setPreferredSize(new Dimension(74, 16));
			label.setMaximumSize(new Dimension(40, 16));
			label.setHorizontalAlignment(SwingConstants.CENTER);
			label.setPreferredSize(new Dimension(40, 16));
		}
		final BoxLayout boxLayout = new BoxLayout(this, BoxLayout.Y_AXIS);

		setLayout(boxLayout);

		// Re-adding label after image moves it, since a Swing component holds one position in its
		// parent, so the final order is image above label.
		add(label, 0);

		add(image);
		
		add(label);
		
		setComponent(control);

		Vector<ComboItem> v = new Vector<ComboItem>();
		
		if(control != null && control.getValues() != null) {
			int i = 0;
			for (ValueBO value : control.getValues()) {
				// Null entries are skipped without advancing i, so each stored index matches the
				// item's position in v. A duplicate value overwrites its earlier entry and maps to
				// the last row with that value.
				if(value != null) {
					ComboItem item = new ComboItem(value.getValue().toString(), value.getLabel());
					v.add(item);
					
					valueToIndexMap.put(value.getValue(), i);
					
		            i++;
				}
			}
		}
		// E.g. 4 items give 4 visible rows and 20 items give 15; an empty list gives 0.
		if (v.size() <= MAX_VISIBLE_ROWS) {
			list.setVisibleRowCount(v.size()); 
		} else {
			list.setVisibleRowCount(MAX_VISIBLE_ROWS);
		}
		
		scrollPane = new JScrollPane(list);
		
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        list.setModel(new ImageComboModel(v));
        
        // The auto-created row sorter is what lets filterList apply a RowFilter to the list.
        list.setAutoCreateRowSorter(true); 
        
        filterText.setPreferredSize(new Dimension(115,24));
        
        // Every edit of the search field re-runs the filter, including the clears done by
        // showPopUp and hidePopUp.
        filterText.getDocument().addDocumentListener(new DocumentListener() {
            public void removeUpdate(DocumentEvent e) {
            	filterList();
            }
            public void insertUpdate(DocumentEvent e) {
            	filterList();
            }
            public void changedUpdate(DocumentEvent e) {
            	filterList();
            }
          });
        
        dropDown.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
        dropDown.add(filterText, BorderLayout.NORTH);
        dropDown.add(scrollPane, BorderLayout.CENTER);
        
        
        // Starts on the first row; with no values getSelectedValue returns null and the display
        // text stays unset.
        list.setSelectedIndex(0);
        final ComboItem item = (ComboItem) list.getSelectedValue();
        
		if(item != null) {
			image.setText(item.getLabel());
			// Only this initial image tooltip appends the parameter id in brackets; later
			// selection updates leave it out.
			image.setToolTipText(UIUtils.getName(this.getControl())  + " " + item.getLabel() + " [" + this.getControl().getParameter().getId() + "]"); 
			setToolTipText(UIUtils.getName(this.getControl())  + " " + item.getLabel());
		}

		// Runs before any popup exists, so it only resets the visible flag and the filter.
		hidePopUp();
		
		list.addMouseListener(new DefaultMouseListener() {			
			@Override
			public void mouseRightClick(final MouseEvent e) {
				
			}
			
			@Override
			public void mouseLeftClick(final MouseEvent e) {
				// A left click in the open list commits the clicked row.
				handleListSelection();
			}
		});
		
		list.addListSelectionListener(new ListSelectionListener() {
			
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Mirrors the selection into the text and tooltips only while the popup is closed,
				// so a programmatic selection from a parameter update refreshes the display
				// without writing the parameter back; inside the open popup nothing changes until
				// a click commits.
				if(!visiblePopUp){
					final ComboItem item = (ComboItem) list.getSelectedValue();
					if(item != null) {
						image.setText(item.getLabel());
						image.setToolTipText(UIUtils.getName(CopyOfImageCombo.this.getControl())  + " " + item.getLabel());
						setToolTipText(UIUtils.getName(CopyOfImageCombo.this.getControl())  + " " + item.getLabel());
					}
				}
			}
		});
		
		image.setBorder(BorderFactory.createEmptyBorder(0, 7, 0, 0));

		 image.addMouseListener(new DefaultMouseListener() {
			 
			@Override
			public void mouseRightClick(MouseEvent e) {				
			}
			
			@Override
			public void mouseLeftClick(MouseEvent e) {
				// Clicking the shown text toggles the popup.
				handleMouseClicked();
				
			}
		});
		setVisible(true);
		// Wheel scrolling works on the closed control and commits each step at once.
		addMouseWheelListener(this);
		
		// AWT event mask covering mouse, component and window events
		long eventMask = 524409L;
		awtEventListener =
	      new AWTEventListener() {
	        public void eventDispatched(AWTEvent e) {
	    				Component sourceComponent = ((Component)e.getSource()).getParent() == null ? (Component)e.getSource() : ((Component)e.getSource()).getParent();
	    		
	    				// a press outside the drop down closes it
	    				if(!ComponentUtils.isChild((Component)e.getSource(), dropDown.getClass())
	    						&& e.getID() == MouseEvent.MOUSE_PRESSED && !(e.getSource() instanceof CopyOfImageCombo)
	    						) {
	    					// Presses inside the drop-down panel, or whose source is a
	    					// CopyOfImageCombo, leave the popup open.
	    					hidePopUp();
	    				}
	    				
	    				// moving the application window re-anchors an open drop down
	    				if(e.getSource().getClass().getName().equals(getApplicationWindowName()) 
	    						&& e.getID() == ComponentEvent.COMPONENT_MOVED 
	    						&& visiblePopUp) {
	    					// Hiding and then showing recomputes the popup position from the
	    					// control's new screen location; showPopUp also clears the filter.
	    					hidePopUp();
	                        showPopUp();
	    				}
	        }
	      };
		awtEventMask = eventMask;
	}

	@Override
	public void addNotify() {
		super.addNotify();
		// The listener is registered only while the control is displayable, matching its removal
		// in removeNotify, so the Toolkit stops dispatching to a control once it is taken off
		// screen.
		Toolkit.getDefaultToolkit().addAWTEventListener(awtEventListener, awtEventMask);
	}

	@Override
	public void removeNotify() {
		Toolkit.getDefaultToolkit().removeAWTEventListener(awtEventListener);
		super.removeNotify();
	}
	
	@Override
	public void paint(final Graphics g) {
		 	// The background image is drawn first so that the child labels paint over it.
		 	g.drawImage(comboImage,0,0,this);
			super.paint(g);
			 
	}
	
	@Override
	public void mouseClicked(final MouseEvent arg0) {
		handleMouseClicked();		
	}
	
	private void handleMouseClicked() {
			if(visiblePopUp) {
				hidePopUp();
			} else {
				showPopUp();	        
			}
	}
	
	private void showPopUp( ) {
		filterText.setText("");
		// Clearing the filter first means the popup opens with all rows shown.
		filterList();
		// Hides any popup still open, so only one is on screen.
		hidePopUp();
		// Placed 18 pixels below the control's top-left corner in screen coordinates;
		// getLocationOnScreen requires the control to be showing.
		popUp = new PopupFactory().getPopup(this, dropDown, getLocationOnScreen().x, getLocationOnScreen().y + 18);
		popUp.show();
        visiblePopUp = true;
        // Focus goes to the search field so that typing filters at once.
        filterText.requestFocus();
	}
	
	private void hidePopUp( ) {
		if(popUp != null) {
			popUp.hide();
		}
        visiblePopUp = false;
		filterText.setText("");
		// An empty filter keeps view rows equal to model rows, which the index lookups in
		// processParameterChange, refreshDisplayed and the wheel handler rely on.
		filterList();
	}

	/**
	 * @return label
	 */
	@Override
	public JLabelAA getLabel() {
		return label;
	}

	/**
	 * @param label
	 */
	@Override
	public void setLabel(final JLabelAA label) {
		this.label = label;
	}

	/**
	 * @return image
	 */
	@Override
	public JLabel getImage() {
		return image;
	}

	/**
	 * @param image
	 */
	public void setImage(final JLabelAA image) {
		this.image = image;
	}

	/**
	 * @return name
	 */
	protected abstract String getApplicationWindowName();

	@Override
	public void notifyObservers() {
		for (final GuiControlMoveObserver observer : getObservers()) {
			if (observer != null) {
				observer.processChange(this.getComponent());
			}
		}
	}

	@Override
	public void processParameterChange(final ParameterBO parameter, final int channel, Events event) {
	    // Reverses the division done on selection: the stored value times the transform base must
	    // be an exact int, or intValueExact throws ArithmeticException.
	    int value =parameter.getValue().multiply(ApplicationConstants.VST_TRANSFORM_BASE).intValueExact();
		final Plugin plugin = Plugin.getInstance();
		plugin.getPlugin().getConverterInstance(parameter.getConverter());		
		// Only value-change events move the selection; values with no configured row leave it
		// unchanged.
		if(Events.SYNTH_VALUE_CHANGE.equals(event) || Events.GUI_VALUE_CHANGE.equals(event)) {
			final Integer index = valueToIndexMap.get((long) value);
			if (index != null) {
				list.setSelectedIndex(index);
			}
		}
	}

	@Override
	public void mouseDragged(final MouseEvent event) {
        if (event.isAltDown()) {
        	move(event);
        }
    }
	
	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {		
	        int notches = e.getWheelRotation();
	        if (notches < 0) {
	          // Wheel up moves one row up and wheel down one row down, clamped to the list; with
	          // no selection (-1), wheel down selects row 0. The current row is committed even at
	          // either end.
	          if(list.getSelectedIndex() - 1 >= 0) {
	        	  list.setSelectedIndex(list.getSelectedIndex() - 1);
	          }
	        } else {
	        	if(list.getSelectedIndex() + 1 < list.getModel().getSize()){
	        		list.setSelectedIndex(list.getSelectedIndex() + 1);
	        	}
	        }
		handleListSelection();
    }
	
	@Override
	protected void refreshDisplayed(final ParameterBO parameter) {
		// Converts the parameter value through VSTUtils before the lookup, unlike
		// processParameterChange, which multiplies by the transform base.
		final int value = VSTUtils.getSynthValue(parameter.getValue().floatValue(), parameter).intValue();
		if(valueToIndexMap.containsKey((long) value)) {
			// The containsKey check guarantees this unboxing has a value; unmatched values leave
			// the selection as it is.
			final int index = valueToIndexMap.get((long) value);
			list.setSelectedIndex(index);
		}		
	}
	
	@Override
	protected void updateImage(int inc) {		
	}
	
	private void filterList() {
		RowFilter<Object, Object> compoundFilter;
	 	final StringBuilder sb = new StringBuilder();
	 	// Pattern.quote makes the typed text literal, so characters such as '.' or '(' match
	 	// themselves. With the case flag and find-style matching, typing "saw" keeps rows
	 	// containing "Saw", and empty text matches every row.
	 	sb.append(CONTAINS_REGEX).append(Pattern.quote(filterText.getText()));
		compoundFilter = RowFilter.regexFilter(sb.toString());
		list.setRowFilter(compoundFilter);
	}
	
	private void handleListSelection() {	
	        final ComboItem item = (ComboItem) list.getSelectedValue();
	        if(item != null) {
		        image.setText(item.getLabel());
		        this.image.setToolTipText(UIUtils.getName(this.getControl()) + " " + item.getLabel());
				setToolTipText(UIUtils.getName(this.getControl())  + " " + item.getLabel());
		        // Closing the popup also clears the filter, and this happens before the parameter
		        // is written.
		        hidePopUp();
				
		        // Item values are parsed from their string form, so a non-numeric value throws
		        // NumberFormatException; the division has no rounding mode and throws
		        // ArithmeticException if the quotient does not terminate.
		        this.getParameter().setValue(
		        		new BigDecimal(
		        				Float.valueOf(item.getValue()).floatValue())
		        			.divide(ApplicationConstants.VST_TRANSFORM_BASE));
		        // Observers of the parameter are told of the change as a GUI edit.
		        getParameter().notifyObservers(Events.GUI_VALUE_CHANGE);
	        }
	}
}
