/*
 * ImageCombo is a combo-style control that turns the control's ValueBO entries into ComboItems and
 * lists them in a single-selection, sortable JXList. The list sits in a scroll pane below a filter
 * text field inside a DropDownPanel. The first item's label becomes the displayed text and
 * tooltip. Whoever shows the drop-down stores the Popup through setPopUp and reads it back through
 * getPopUp. An AWT listener is registered with the toolkit only while the component is
 * displayable. paint draws the combo image behind the Swing children, and subclasses supply the
 * window class name that the listener compares event sources against.
 */
package com.renvatra.ui.controls;

import com.google.common.base.Preconditions;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.ValueBO;
import com.renvatra.notify.GuiControlMoveObserver;
import com.renvatra.ui.ComboItem;
import com.renvatra.ui.DropDownPanel;
import com.renvatra.ui.controls.model.ImageComboModel;
import com.renvatra.ui.controls.strategy.ImageComboInitializationStrategy;
import com.renvatra.ui.utils.ComponentUtils;
import com.renvatra.ui.utils.UIUtils;
import com.renvatra.utils.ViewUtils;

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
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.Popup;

import org.jdesktop.swingx.JXList;
import org.jdesktop.swingx.JXTextField;

public abstract class ImageCombo extends MoveableControl<GuiControlMoveObserver, GuiControlBO> implements ILabelColors {

    /**
     * Background image that paint draws at the origin before the child components are painted over
     * it.
     */
    private final BufferedImage comboImage;

    private final JXListAA list = new JXListAA();

    private final JScrollPane scrollPane;

    private final DropDownPanel dropDown = new DropDownPanel();

    private Popup popUp;

    private final boolean visiblePopUp = false;

    private final JXTextField filterText = new JXTextField();

    private final transient AWTEventListener awtListener;

    private final transient long eventMask;

    /**
     * Caps the list's visible rows; shorter lists are sized to their own item count.
     */
    private static int MAX_VISIBLE_ROWS = 15;

    protected static final String CONTAINS_REGEX = "(?i)";

    public static final long serialVersionUID = 1L;

    /**
     * The super call runs MoveableControl.init and the initialization strategy before this class's
     * own field initializers, so the strategy cannot rely on list, dropDown or filterText yet.
     */
    public ImageCombo(BufferedImage comboImage, String labelText, ParameterBO parameter, GuiControlBO control) {

        super(comboImage, labelText, parameter, control, new ImageComboInitializationStrategy());

        Preconditions.checkNotNull(control);

        this.comboImage = comboImage;

        final BoxLayout boxLayout = new BoxLayout(this, BoxLayout.Y_AXIS);
        setLayout(boxLayout);
        add(label, 0);
        add(image);
        add(label);

        // Null ValueBOs are skipped; each item pairs the value's string form with its display
        // label.
        final Vector<ComboItem> v = new Vector<ComboItem>();
        if (control != null && control.getValues() != null) {
            int i = 0;
            for (final ValueBO value : control.getValues()) {
                if (value != null) {
                    final ComboItem item = new ComboItem(value.getValue().toString(), value.getLabel());
                    v.add(item);
                    i++;
                }
            }
        }

        // With 8 values the list shows 8 rows; with 40 values it shows 15 rows and scrolls; with
        // none the row count is 0.
        if (v.size() <= MAX_VISIBLE_ROWS) {
            list.setVisibleRowCount(v.size());
        } else {
            list.setVisibleRowCount(MAX_VISIBLE_ROWS);
        }

        this.scrollPane = new JScrollPane(list);

        this.list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        this.list.setModel(new ImageComboModel(v));

        this.list.setAutoCreateRowSorter(true);

        // Filter text
        this.filterText.setPreferredSize(new Dimension(115, 24));

        this.dropDown.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
        this.dropDown.add(this.filterText, BorderLayout.NORTH);
        this.dropDown.add(this.scrollPane, BorderLayout.CENTER);

        // Preselects the first row so the control shows a value from the start; on an empty list
        // nothing is selected, getSelectedValue returns null and the texts below are left unset.
        list.setSelectedIndex(0);

        final ComboItem item = (ComboItem) this.list.getSelectedValue();

        if (item != null) {
            this.image.setText(item.getLabel());
            // The image tooltip adds the parameter id in brackets, so for item "Saw" and id 12 it
            // ends with "Saw [12]", while the panel tooltip below omits the id.
            this.image.setToolTipText(UIUtils.getName(this.getControl()) + " " + item.getLabel() + " [" + this.getControl().getParameter().getId() + "]");
            this.setToolTipText(UIUtils.getName(this.getControl()) + " " + item.getLabel());
        }

        // A 7 px left inset keeps the item text clear of the combo image's left edge.
        this.image.setBorder(BorderFactory.createEmptyBorder(0, 7, 0, 0));

        setVisible(true);

        // Each AWTEvent mask constant is a distinct bit, so adding them gives the same result as
        // OR-ing them.
        this.eventMask = AWTEvent.COMPONENT_EVENT_MASK + AWTEvent.KEY_EVENT_MASK + AWTEvent.MOUSE_EVENT_MASK + AWTEvent.MOUSE_MOTION_EVENT_MASK + AWTEvent.WINDOW_EVENT_MASK + AWTEvent.WINDOW_FOCUS_EVENT_MASK;
        // Once registered, this listener receives every event of the masked kinds dispatched
        // anywhere in the application, not just events aimed at this control.
        this.awtListener = new AWTEventListener() {
            @Override
            public void eventDispatched(final AWTEvent e) {

                @SuppressWarnings("unused")
                final Component sourceComponent = (((Component) e.getSource()).getParent() == null ? (Component) e.getSource() : ((Component) e.getSource()).getParent());

                if (!ComponentUtils.isChild((Component) e.getSource(), dropDown.getClass()) && e.getID() == MouseEvent.MOUSE_PRESSED && !(e.getSource() instanceof ImageCombo)) {
                }

                if (e.getSource().getClass().getName().equals(getApplicationWindowName()) && e.getID() == ComponentEvent.COMPONENT_MOVED) {

                }

            }
        };

        // Binds the GuiControlBO as the moveable component that notifyObservers reports, then
        // registers the control with the view.
        this.setComponent(control);
        ViewUtils.register(this);
    }

    @Override
    public void paint(final Graphics g) {

        g.drawImage(comboImage, 0, 0, this);

        super.paint(g);
    }

    @Override
    public void addNotify() {
        // The listener is added here and removed in removeNotify, so the toolkit holds it only
        // while the control is in a displayable hierarchy.
        super.addNotify();
        Toolkit.getDefaultToolkit().addAWTEventListener(awtListener, eventMask);
    }

    @Override
    public void removeNotify() {
        Toolkit.getDefaultToolkit().removeAWTEventListener(awtListener);
        super.removeNotify();
    }

    @Override
    public JLabelAA getLabel() {
        return label;
    }

    @Override
    public void setLabel(final JLabelAA label) {
        this.label = label;
    }

    /**
     * Returns the fully qualified class name of the application window; the listener compares an
     * event source's class name against it to spot COMPONENT_MOVED events from that window.
     */
    protected abstract String getApplicationWindowName();

    /**
     * Only an Alt-press starts a move; plain presses are ignored here.
     */
    public void mousePressed(final MouseEvent event) {
        if (event.isAltDown()) {
            moveMousePressed(event);
        }
    }

    /**
     * Every non-null observer receives the bound GuiControlBO.
     */
    public void notifyObservers() {

        for (final GuiControlMoveObserver observer : this.getObservers()) {
            if (observer != null) {
                observer.processChange(this.getComponent());
            }
        }
    }

    /**
     * Dragging moves the control only while Alt is held.
     */
    public void mouseDragged(final MouseEvent event) {
        if (event.isAltDown()) {
            this.move(event);
        }
    }

    @Override
    protected void updateImage(final int inc) {

    }

    public JXList getList() {
        return list;
    }

    public BufferedImage getComboImage() {
        return comboImage;
    }

    public DropDownPanel getDropDown() {
        return dropDown;
    }

    public Popup getPopUp() {
        return popUp;
    }

    public JXTextField getFilterText() {
        return filterText;
    }

    public void setPopUp(final Popup popUp) {
        this.popUp = popUp;
    }

    public JScrollPane getScrollPane() {
        return scrollPane;
    }

}
