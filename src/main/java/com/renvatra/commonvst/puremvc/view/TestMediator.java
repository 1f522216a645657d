/*
 * Drives a test frame: on registration it maps left and right clicks on OK and a left click on
 * Cancel to events, announces itself with EVT_MEDIATOR_REGISTER, and prints a console line for
 * each of these events it receives.
 */
package com.renvatra.commonvst.puremvc.view;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.TestMVCFrame;
import com.renvatra.utils.ViewUtils;

import org.puremvc.java.multicore.interfaces.INotification;

public class TestMediator extends AbstractMediator<TestMVCFrame> {

	public TestMediator(String mediatorName, TestMVCFrame viewComponent) {
		super(mediatorName, viewComponent);
	}

	@Override
	public void onRegister() {
		super.onRegister();
		registerLeftClick(getViewComponent().getBtnOk(), CommonFacadeConstants.Event.EVT_LMB_OK);
		registerRightClick(getViewComponent().getBtnOk(), CommonFacadeConstants.Event.EVT_RMB_OK);
		registerLeftClick(getViewComponent().getBtnCancel(), CommonFacadeConstants.Event.EVT_LMB_CANCEL);
		// The event is sent by its toString name rather than as the enum value.
		sendNotification(CommonFacadeConstants.Event.EVT_MEDIATOR_REGISTER.toString());
	}

	@Override
	public CommonFacadeConstants.Event[] getNotificationInterests() {
		// EVT_TEST is listed but reaches the default branch, so it prints nothing.
		return new CommonFacadeConstants.Event[] { CommonFacadeConstants.Event.EVT_TEST,
				CommonFacadeConstants.Event.EVT_MEDIATOR_REGISTER, CommonFacadeConstants.Event.EVT_LMB_OK,
				CommonFacadeConstants.Event.EVT_LMB_CANCEL, CommonFacadeConstants.Event.EVT_RMB_OK };
	}

	@Override
	public void handleNotification(INotification notification) {
		switch(ViewUtils.getEvent(notification)){
		case EVT_LMB_CANCEL:
			System.out.println("LMB Cancel");
			break;
		case EVT_LMB_OK:
			System.out.println("LMB Ok");
			break;
		case EVT_RMB_OK:
			System.out.println("RMB Ok");
			break;
		case EVT_MEDIATOR_REGISTER:
			System.out.println("Mediator registered");
			break;
		default:
			break;
		
		}
	}
}
