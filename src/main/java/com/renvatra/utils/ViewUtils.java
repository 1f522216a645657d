/*
 * Connects Swing views to the PureMVC facade. Components carry an event as a client property, and
 * mediators are registered on the plugin's facade or on a facade passed in. Event names are
 * encoded as event#class#id, and getGeneratedEvent decodes them. openDialog keeps a mediator
 * registered only while setVisible runs. updateContext keeps a ControlContext's value, VST value,
 * label and image index in step, and retrieveLabel reads the label back through the same value
 * index.
 */
package com.renvatra.utils;

import com.google.common.base.Preconditions;
import com.renvatra.beans.ControlContext;
import com.renvatra.commonvst.puremvc.AbstractFacade;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants.Event;
import com.renvatra.commonvst.puremvc.IEvent;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.AbstractBO;
import com.renvatra.hibernate.bo.GuiBlockBO;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.ValueBO;
import com.renvatra.ui.dialogs.CustomDialog;

import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.font.TextAttribute;
import java.io.File;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import org.jfree.util.Log;
import org.puremvc.java.multicore.interfaces.IMediator;
import org.puremvc.java.multicore.interfaces.INotification;

public class ViewUtils {
	/**
	 * A component holds one event under the key PUREMVC_ID, and a second call replaces the first.
	 */
	public static void associateEvent(JComponent component, Event event) {
		component.putClientProperty("PUREMVC_ID", event);
	}
	
	public static void addProperty(JComponent component , String propertyName , Object value) {
		component.putClientProperty(propertyName, value);
	}
	
	public static Object getProperty(JComponent component , String propertyName) {
		return component.getClientProperty(propertyName);
	}
	
	public static Event getEvent(INotification notification) {
		// valueOf throws IllegalArgumentException unless the whole name is a constant name, so
		// names built by getEventName go through getGeneratedEvent instead.
		return Event.valueOf(notification.getName());
	}

	public static Event getGeneratedEvent(INotification notification) {
		// For a name such as <event>#GuiControlBO#12, the text before the first '#' is looked up.
		// A name without '#' gives NONE, but an unknown prefix still throws.
		int endOfNotificationName = notification.getName().indexOf("#");

		if (endOfNotificationName != -1) {
			String notificationName = notification.getName().substring(0,
					endOfNotificationName);
			return Event.valueOf(notificationName);
		}
		
		return Event.NONE;
	}
	
	/**
	 * The result is the name, the current epoch millis, "_" and a random UUID, so two calls with
	 * the same name in the same millisecond still differ.
	 */
	public static String generatedMediatorName(String name) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(name);
		Date now = new Date();
		buffer.append(now.getTime());
		buffer.append("_");
		buffer.append(UUID.randomUUID());
		return buffer.toString();
	}

	public static void register(JComponent component) {
		if (Plugin.getInstance().getFacade() != null) {
			Plugin.getInstance().getFacade().registerMediator(component);
		}
	}
	
	public static void register(JComponent component , AbstractFacade facade) {
		// A null facade falls back to the plugin's facade, which is used here without the null
		// check made by the single-argument overload.
		if (facade == null) {
			Plugin.getInstance().getFacade().registerMediator(component);
		} else {
			facade.registerMediator(component);
		}
	}

	public static void register(JComponent component , IEvent event) {
		Plugin.getInstance().getFacade().registerMediator(component,event);
	}

	public static void openDialog(CustomDialog dialog , Event openNotification) {
		openDialog(dialog,openNotification,null);
	}
	
	public static void openDialog(CustomDialog dialog , Event openNotification , Event actionNotification) {
		// Without a plugin facade the dialog is never shown.
		if (Plugin.getInstance().getFacade() != null) {
			IMediator mediator = null;
			if(actionNotification == null) {
				mediator = Plugin.getInstance().getFacade().registerMediator(dialog);
			} else {
				mediator = Plugin.getInstance().getFacade().registerMediator(dialog ,  actionNotification);
			}
			
			// The mediator is registered before the open notification goes out, so the facade
			// already knows it when the notification is sent.
			if(openNotification != null) {
				Plugin.getInstance().getFacade().sendNotification(openNotification);
			}
			dialog.setVisible(true);
			// Removal runs when setVisible returns; for a modal dialog that happens after the
			// dialog closes.
			Plugin.getInstance().getFacade().removeMediator(mediator.getMediatorName());
		}
	}

	/**
	 * Check if file should be used.If file exists check if he can be replaced
	 */
	public static boolean canBeCreated(File saveFile) {

		int confirm = 0;
		// A missing file needs no prompt. Otherwise only Yes returns true (OK_OPTION has the same
		// value as YES_OPTION), and No, Cancel or closing the prompt return false.
		if (saveFile.exists()) {
			confirm = JOptionPane.showConfirmDialog(
					Plugin.getInstance().getApplicationFrame(), "Replace existing file?");
			if (JOptionPane.OK_OPTION == confirm) {
				return true;
			} else {
				return false;
			}
		}

		return true;
	}
	
	/**
	 * Check if file should be used.If file exists check if he can be appended to
	 */
	public static boolean canBeAppended(File saveFile) {

		int confirm = 0;
		// Same rule as canBeCreated, but the prompt asks about appending.
		if (saveFile.exists()) {
			confirm = JOptionPane.showConfirmDialog(
					Plugin.getInstance().getApplicationFrame(),
					"This will append the selected patches to the existing file. Continue?");
			if (JOptionPane.OK_OPTION == confirm) {
				return true;
			} else {
				return false;
			}
		}

		return true;
	}

	public static File getFileWithExtension(File file , String extension) {
		// Only the name is lowercased, so the extension must be given in lowercase with its dot.
		// With ".xml", "bank" becomes "bank.xml" and "BANK.XML" is kept, but with ".XML" the
		// extension is appended again.
		if(file.getName().toLowerCase().endsWith(extension)) {
			return file;
		} else {
			return new File(file + extension);
		}
	}
	
	public static MouseListener getHoverUnderscoreListener(){
		return new MouseListener() {
			
			// Holds the font of the component entered last and restores it on exit, which assumes
			// enter and exit events alternate when one listener is shared.
			Font original;
			
			@Override
			public void mouseReleased(MouseEvent e) {
				
			}
			
			@Override
			public void mousePressed(MouseEvent e) {
				
			}
			
			@Override
			public void mouseExited(MouseEvent e) {
				e.getComponent().setFont(original);
			}
			
			@Override
			public void mouseEntered(MouseEvent e) {
				original = e.getComponent().getFont();
				Map attributes = original.getAttributes();
				attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
				e.getComponent().setFont(original.deriveFont(attributes));
				
			}
			
			@Override
			public void mouseClicked(MouseEvent e) {

			}
		};
	}
	
	/**
	 * Constructs the event name for a control.
	 */
	public static String getEventName(Event event , GuiControlBO bo) {
		// Builds <event>#<simple class name>#<id>, the form that getGeneratedEvent splits on '#'.
		// The class part comes from the object's runtime class, not the declared parameter type,
		// and the other overloads build the same string.
		StringBuilder eventName = new StringBuilder();
		eventName.append(event.name());
		eventName.append("#");
		eventName.append(bo.getClass().getSimpleName());
		eventName.append("#");
		eventName.append(bo.getId());
		return eventName.toString();
	}
	
	public static String getEventName(Event event , GuiBlockBO bo) {
		StringBuilder eventName = new StringBuilder();
		eventName.append(event.name());
		eventName.append("#");
		eventName.append(bo.getClass().getSimpleName());
		eventName.append("#");
		eventName.append(bo.getId());
		return eventName.toString();
	}
	
	public static String getEventName(Event event , AbstractBO bo) {
		StringBuilder eventName = new StringBuilder();
		eventName.append(event.name());
		eventName.append("#");
		eventName.append(bo.getClass().getSimpleName());
		eventName.append("#");
		eventName.append(bo.getId());
		return eventName.toString();
	}
	
	public static String getParameterEventName(Event event , ParameterBO bo) {
		StringBuilder eventName = new StringBuilder();
		eventName.append(event.name());
		eventName.append("#");
		eventName.append(bo.getClass().getSimpleName());
		eventName.append("#");
		eventName.append(bo.getId());
		return eventName.toString();
	}
	
	
	public static void updateContext(ControlContext context, Integer newValue)  {
		GuiControlBO controlBO = context.getControlBO();

		// A null newValue keeps the stored value. Otherwise the VST value is newValue scaled over
		// the parameter's range by VSTUtils.
		if(newValue != null) {

			context.setValue(newValue);
			context.setVstValue(VSTUtils.getVSTValue(newValue, controlBO.getParameter()).floatValue());
		}

		int newImageIndex = 0;
		if(context.isWithValues()) {

			// Each check throws NullPointerException with its message on null and otherwise logs
			// its argument, so a values context fails here when newValue is null.
			Log.debug(Preconditions.checkNotNull(controlBO , "Control BO empty"));
			Log.debug(Preconditions.checkNotNull(controlBO.getValues(), "controlBO.getValues()"));
			Log.debug(Preconditions.checkNotNull(context, "context"));
			Log.debug(Preconditions.checkNotNull(context.getValuesIndex(), "context.getValuesIndex()"));
			Log.debug(Preconditions.checkNotNull(newValue, "newValue"));

			ValueBO valueBO = null;
			try {
				 // The values index maps a value to its position in the control's values. A
				 // missing key (unboxing null) or a bad position is caught, and the first value's
				 // label is used instead.
				 valueBO = controlBO.getValues().get(context.getValuesIndex().get(newValue.longValue()));
				 context.setLabelText(valueBO.getLabel());
			} catch(Throwable t) {
				Log.warn("Invalid value found, using first value");
				valueBO = controlBO.getValues().get(0);
				context.setLabelText(valueBO.getLabel());
			}
			
			// The position is scaled, not the value: position 3 with a range of 0 to 6 gives
			// round(3*128/6) = 64. A value missing from the index leaves the image index at 0.
			if(context.getValuesIndex().containsKey(context.getValue().longValue())) {
				int value = context.getValuesIndex().get(context.getValue().longValue());
				newImageIndex = Math.round((float) (value * 128) / (context.getMaximumValue() - context.getMinimumValue())) ;
			}
		} else {
			context.setLabelText(String.valueOf(context.getValue()));
			// The offset from the minimum is scaled to 0..128, so 50 in a range of 0 to 100 gives
			// 64. If the maximum equals the minimum, the float division yields infinity or NaN,
			// which Math.round turns into an extreme int or 0.
			newImageIndex = Math.round((float) ((context.getValue() - context.getMinimumValue()) * 128) / (context.getMaximumValue() - context.getMinimumValue())) ;
		}

		// Clamps the index to 0..imagesCount-1: 64 with 40 images becomes 39, and with no images
		// the index is 0.
		if (newImageIndex >= context.getImagesCount()) {
			if(context.getImagesCount() == 0) {
				newImageIndex = 0;
			} else {
				newImageIndex = context.getImagesCount() - 1;
			}
		} else if (newImageIndex < 0) {
			newImageIndex = 0;
		}
		context.setSelectedImageIndex(newImageIndex);
	}

	public static String retrieveLabel(ControlContext context) {
		// Uses the same value-to-position lookup as updateContext and falls back to the first
		// value when the value is not indexed. Nothing is caught here, so an empty values list
		// throws.
		GuiControlBO controlBO = context.getControlBO();
		String label;
		if(context.isWithValues()) {
			ValueBO valueBO = null;
			if(context.getValuesIndex().containsKey(context.getValue().longValue())) {
				valueBO = controlBO.getValues().get(context.getValuesIndex().get(context.getValue().longValue()));
			} else {
				valueBO = controlBO.getValues().get(0);
			}
			label = valueBO.getLabel();
		} else {
			label = String.valueOf(context.getValue());
		}
		return label;
	}
}
