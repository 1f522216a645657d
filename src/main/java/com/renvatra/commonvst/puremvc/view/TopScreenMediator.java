/*
 * Registers a mediator for the top screen component that declares interest in received synth
 * patches, screen patch-name changes, and next or previous category selection. It defines no
 * handleNotification of its own, so acting on those events rests with AbstractMediator.
 */
package com.renvatra.commonvst.puremvc.view;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.utils.ViewUtils;

import java.awt.Component;

public class TopScreenMediator extends AbstractMediator<Component> {

	public TopScreenMediator(Component viewComponent) {
		super(ViewUtils.generatedMediatorName("TopScreen"), viewComponent);
	}
	
	@Override
	protected CommonFacadeConstants.Event[] getNotificationInterests() {
		return new CommonFacadeConstants.Event[]{ CommonFacadeConstants.Event.SYNTH_PATCH_RECEIVED, CommonFacadeConstants.Event.SCREEN_PATCH_NAME_CHANGED, CommonFacadeConstants.Event.SCREEN_NEXT_CATEGORY_SELECTED, CommonFacadeConstants.Event.SCREEN_PREVIOUS_CATEGORY_SELECTED };
	}

}
