/*
 * Turns a pick in the combo list into a parameter change and keeps the list highlight in step with
 * the stored value. processSelection sends UPDATE_LIST_VALUE with the control and the item. It
 * then reads the context that MoveableControlProxy holds for the control, redraws the view if the
 * value moved, and copies the value into the control's parameter. Finally it announces
 * PARAMETER_UPDATED, informs the plugin UI when one is set, and sends the parameter to the synth.
 * updateSelection works the other way, mapping the current value to a list row through the
 * context's values index.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

import com.google.common.base.Preconditions;
import com.renvatra.beans.ControlContext;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.UIProxy;
import com.renvatra.commonvst.puremvc.model.controls.MoveableControlProxy;
import com.renvatra.commonvst.puremvc.view.controls.MoveableControlMediator;
import com.renvatra.ui.ComboItem;
import com.renvatra.ui.controls.ImageCombo;

public class ImageComboSelectionStrategy implements IControlSelectionStrategy {

	private MoveableControlMediator moveableControlMediator;

	@SuppressWarnings("unused")
	private ImageComboSelectionStrategy() {
	}

	public ImageComboSelectionStrategy(MoveableControlMediator moveableControlMediator) {
		this.moveableControlMediator = Preconditions.checkNotNull(moveableControlMediator);
	}

	public void processSelection(final Object object) {
		// Null, or any object that is not a ComboItem, raises an exception before any notification
		// goes out.
		Preconditions.checkNotNull(object);
		Preconditions.checkArgument(object instanceof ComboItem);
		ComboItem item = (ComboItem) object;
		// The context is read only after this command is sent, so the value used below is whatever
		// the command left in it; the body is an array holding the control, then the item.
		moveableControlMediator.sendNotification(CommonFacadeConstants.Command.UPDATE_LIST_VALUE, new Object[] { moveableControlMediator.getViewComponent().getControl(), item });
		final MoveableControlProxy moveableControlProxy = moveableControlMediator.retrieveProxy(MoveableControlProxy.class);
		final UIProxy applicationProxy = moveableControlMediator.retrieveProxy(UIProxy.class);
		ControlContext context = moveableControlProxy.getContext(moveableControlMediator.getViewComponent().getControl());
		// The view is redrawn only when the value differs from the previous one; picking the same
		// item skips modelToUI but still pushes the parameter out.
		if (!context.getValue().equals(context.getPreviousValue())) {
			moveableControlMediator.modelToUI();
		}
		// The value is narrowed to int and then widened to long, so a value of 5 becomes 5L as the
		// parameter's decimal value.
		moveableControlMediator.getViewComponent().getControl().getParameter().setDecimalValue((long) context.getValue().intValue());
		moveableControlMediator.sendNotification(CommonFacadeConstants.Event.PARAMETER_UPDATED, moveableControlMediator.getViewComponent().getControl().getParameter());
		// Without a plugin UI the change still reaches the synth through the notification below.
		if (applicationProxy.getPluginUI() != null) {
			applicationProxy.getPluginUI().processParameterChange(moveableControlMediator.getViewComponent().getControl().getParameter(), moveableControlMediator.getViewComponent().getControl().getParameter().getId().intValue(), null);
		}
		moveableControlMediator.sendNotification(CommonFacadeConstants.Command.SEND_PARAMETER_TO_SYNTH, context.getControlBO().getParameter());
	}

	public void updateSelection() {
		MoveableControlProxy moveableControlProxy = (MoveableControlProxy) moveableControlMediator.retrieveProxy(MoveableControlProxy.class);
		UIProxy applicationProxy = moveableControlMediator.retrieveProxy(UIProxy.class);
		ControlContext context = moveableControlProxy.getContext(moveableControlMediator.getViewComponent().getControl());
		ImageCombo combo = ImageCombo.class.cast(moveableControlMediator.getViewComponent());
		Integer row = null;
		// The values index maps a value to its list row; a value with no entry leaves row null, so
		// the list keeps its current selection.
		if (context.getValuesIndex().containsKey((long) context.getValue().intValue())) {
			row = context.getValuesIndex().get((long) context.getValue().intValue());
		}
		if (row != null) {
			// The row is selected and then scrolled into view, so the highlighted entry is always
			// visible in the list.
			combo.getList().setSelectedIndex(row);
			combo.getList().ensureIndexIsVisible(row);
		}
	}

}
