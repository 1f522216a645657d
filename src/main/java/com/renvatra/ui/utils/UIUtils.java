package com.renvatra.ui.utils;

import com.google.common.base.Preconditions;
import com.renvatra.beans.ControlContext;
import com.renvatra.beans.NotificationBean;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.commonvst.puremvc.model.controls.MoveableControlProxy;
import com.renvatra.commonvst.puremvc.view.controls.MoveableControlMediator;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.ValueBO;
import com.renvatra.ui.controls.ILabelColors;
import com.renvatra.ui.enums.NotificationType;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.util.Date;
import java.util.Objects;

import javax.swing.JComponent;
import javax.swing.UIManager;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static class for static utility methods
 */
public class UIUtils {
    
    private static Logger LOG = LoggerFactory.getLogger(UIUtils.class);

    /**
     * Count for the unique code generator method
     */
    private static Long countId = new Date().getTime() + (long) Math.random();

    /**
     * This method perform a rounding based on the default SNAP used by the GUI component
     *
     * @param value the value to round
     * @param snap the SNAP value
     * @return the rounded value
     */
    public static int roundSnap(int value, int snap) {
        // Integer division truncates toward zero: roundSnap(37, 10) = 30 and roundSnap(-37, 10) =
        // -30. A snap of 0 throws ArithmeticException.
        return value / (snap) * (snap);
    }

    /**
     * This method perform the right control size, getting it bigger if different from integer of the SNAP value passed
     *
     * @param value the value to round
     * @param snap the SNAP value
     * @return the rounded value
     */
    public static int controlSize(int value, int snap) {
        // Rounds up to the next multiple of snap: controlSize(37, 10) = 40 and controlSize(40, 10)
        // = 40. A snap of 0 throws ArithmeticException.
        boolean remainder = value % snap != 0;
        int subdivisions = value / snap;
        if (remainder) {
            subdivisions++;
        }
        return snap * subdivisions;
    }

    /**
     * Generate a unique code from a text, appending an incremented counter
     *
     * @param text the base text from which the code will be generated
     * @return the unique code
     */
    public static String uniqueCodeGenerator(String text) {
        // Spaces become underscores and the text is uppercased: "Cut off" gives "CUT_OFF_Key:"
        // followed by the counter. Null text throws NullPointerException.
        String result = text.replace(' ', '_').toUpperCase() + "_";
        // The counter is incremented before use, so each call in a run gets a new value. It starts
        // from the current time in milliseconds.
        String key = "Key:" + (countId = countId + 1);
        LOG.debug(key);
        return result.concat(key);
    }

    /**
     * Refresh the component's visualization through repaint and validate methods
     *
     * @param component the component to refresh
     */
    public static void refresh(final JComponent component) {
        // Layout is redone first, then the component is repainted with the new layout.
        component.revalidate();
        component.repaint();
    }

    /**
     * Method that check if a String object is empty or contains an empty string.
     * If this is true, it sets the value to null.
     *
     * @param value String object
     * @return trimmed string
     */
    public static String trim(String value) {
        // StringUtils.trim returns null for null. Whitespace-only input becomes "" here and then
        // null, while " a " gives "a".
        String result = StringUtils.trim(value);
        if ("".equals(result)) {
            result = null;
        }
        return result;
    }

    /**
     * Get the label to show from a control, or its value if it has to be shown
     * @param control the Gui BO
     * @return the label string
     */
    public static String getLabel(final GuiControlBO control){
        Preconditions.checkNotNull(control);
        // Order of precedence: the current value text when showValue is true, then the control's
        // label, then the parameter's label, then "". A null showValue counts as false.
        if (control.getShowValue() != null && control.getShowValue()){
            Plugin.getInstance();
            MoveableControlProxy moveableControlProxy = (MoveableControlProxy)Plugin.getFacade().retrieveProxy(MoveableControlProxy.class);
            ControlContext context = moveableControlProxy.getContext(control);
            return context.getLabelText();
        } else if (control.getLabel() == null){
            if (control.getParameter()!= null){
                return control.getParameter().getLabel();
            }else{
                return "";
            }
        } else {
            return control.getLabel();
        }
    }
    
    /**
     * Get the name from a control.
     * @param control the Gui BO
     * @return the control name
     */
    public static String getName(final GuiControlBO control){
        // Same fallback without a value check: the control name, then the parameter name, then "".
        // A null control throws NullPointerException.
        if (control.getName() == null){
            if (control.getParameter() !=  null){
                return control.getParameter().getName();
            }else{
                return "";
            }
        } else {
            return control.getName();
        }
    }

    /**
      * Get a blank cursor for mouse fading out
      * @return the blank cursor
      */
    public static Cursor getBlankCursor(){
        // A new ARGB image has every pixel at zero alpha, so the cursor is fully transparent.
        BufferedImage cursorImg = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Point hotSpot = new Point(0,0);
        return toolkit.createCustomCursor(cursorImg, hotSpot, "blank");        
    }

    /**
     * Build a notification bean
     * @param title the title
     * @param message the message
     * @return the notification bean
     */
    public static NotificationBean buildNotification(final String title, final String message){
        // Notifications built without a type default to INFO.
        return buildNotification(title, message, NotificationType.INFO);
    }

    /**
     * Build a notification bean
     * @param title the title
     * @param message the message
     * @param type notification type
     * @return the notification bean
     */
    public static NotificationBean buildNotification(final String title, final String message, final NotificationType type){
        // All three are required; a null throws NullPointerException before any bean is built.
        Preconditions.checkNotNull(title);
        Preconditions.checkNotNull(message);
        Preconditions.checkNotNull(type);
        NotificationBean bean = new NotificationBean();
        bean.setType(type);
        bean.setTitle(title);
        bean.setMessage(message);
        return bean;
    }
    
    /**
     * Update the colors of a control that can work both as modulation
     * destination and modulation source.
     */
    public static void updateModulationColorLabels(final MoveableControlMediator moveableControlMediator){
        //Check if the parameter is already a source or destination
        PatchProxy patchProxy = (PatchProxy) moveableControlMediator.retrieveProxy(PatchProxy.class);
        // Both flags are read for the same parameter.
        boolean isActiveSource = patchProxy.isActiveModulationSource(moveableControlMediator.getViewComponent().getParameter());
        boolean isActiveDest = patchProxy.isActiveModulationDestination(moveableControlMediator.getViewComponent().getParameter());
        // Being both source and destination is checked first, so the combined color wins over
        // either alone.
        if (isActiveSource && isActiveDest){
            // The view component must implement ILabelColors, otherwise this cast throws
            // ClassCastException.
            Color color = ((ILabelColors)moveableControlMediator.getViewComponent()).getModulationSourceDestinationLabelColor();
            moveableControlMediator.getViewComponent().getLabel().setForeground(color);
        }else if (isActiveSource){
            Color color = ((ILabelColors)moveableControlMediator.getViewComponent()).getModulationSourceLabelColor();
            moveableControlMediator.getViewComponent().getLabel().setForeground(color);
        }else if (isActiveDest){
            Color color = ((ILabelColors)moveableControlMediator.getViewComponent()).getModulationDestinationLabelColor();
            moveableControlMediator.getViewComponent().getLabel().setForeground(color);
        }else{
            Color color = ((ILabelColors)moveableControlMediator.getViewComponent()).getDefaultLabelColor();
            moveableControlMediator.getViewComponent().getLabel().setForeground(color);
        }        
    }
    
    /**
     * Get the parameter's value number of the decimal value
     * in order to address the right field of the data verctor
     * in which the parameter values are stored, mapping the
     * value to the decimal value via an array.
     *
     * @param parameterBO the parameter BO
     * @return the long value
     */
    public static Long getParameterDecimalValue(ParameterBO parameterBO){
        Long value;
        // For value-driven parameters, the decimal value is an index into the values list. Index 2
        // yields the value of the third ValueBO.
        if (parameterBO.isValueDriven()){
            value = ((ValueBO) parameterBO.getValues().get(parameterBO.getDecimalValue())).getValue();
        }else{
            // Otherwise the decimal value is used directly.
            value = new Long(parameterBO.getDecimalValue());
        }
        return value;
    }
    
    /**
     * Get the default value of a parameter, falling back to its minimum value
     * @param parameterBO the parameter BO
     * @return the default value
     */
    public static Long getDefaultParameterValue(ParameterBO parameterBO){
        // The default value is used when set, otherwise the minimum value. For value-driven
        // parameters, either one is an index into the values list.
        Objects.requireNonNull(parameterBO);
        Long defaultValue = null;
        if (parameterBO.isValueDriven()){
            if (parameterBO.getDefaultValue() != null){
                defaultValue = ((ValueBO) parameterBO.getValues().get(parameterBO.getDefaultValue().intValue())).getValue();
            }else{
                defaultValue = ((ValueBO) parameterBO.getValues().get(parameterBO.getMinValue().intValue())).getValue();
            }
        }else{
            if (parameterBO.getDefaultValue() != null){
                defaultValue = parameterBO.getDefaultValue();
            }else{
                defaultValue = parameterBO.getMinValue();
            }
        }
        return defaultValue;
    }
    
    /**
     * Convert a String containing a color code to a Color object
     * @param colorStr the color String
     * @return the Color
     */
    public static Color hex2Rgb(String colorStr) {
        // Color.decode accepts "#RRGGBB", "0xRRGGBB" or decimal text: "#FF8000" gives (255, 128,
        // 0). Invalid text throws NumberFormatException.
        return Color.decode(colorStr);
    }
    
    /**
     * Put a color into the look and feel defaults
     * @param propertyCode the UIManager key
     * @param colorCode the color code
     */
    public static void applyThemeOnLaf(String propertyCode, String colorCode){
        // If either argument is null, the defaults are left untouched. An invalid color code
        // throws NumberFormatException.
        if (propertyCode != null && colorCode != null){
            UIManager.put(propertyCode, Color.decode(colorCode));
        }
    }
    
}
