/*
 * Selects the image a moveable control shows. If the control's parameter is an active modulation
 * source it uses the modulation-source image set. Otherwise, if the parameter is an active
 * modulation destination, it uses the destination set. In every other case it uses the normal set.
 * The chosen set is indexed by the context's selected image index. The no-argument updateImage
 * delegates to updateImage(false).
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

import com.renvatra.beans.ControlContext;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.commonvst.puremvc.model.controls.MoveableControlProxy;
import com.renvatra.commonvst.puremvc.view.controls.MoveableControlMediator;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.ui.controls.MoveableControl;

import java.awt.image.BufferedImage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultControlImageUpdateStrategy implements IControlImageUpdateStrategy {

	private static Logger LOG = LoggerFactory.getLogger(DefaultControlImageUpdateStrategy.class);

	/**
	 * The private constructor forces every instance to be bound to a mediator.
	 */
	private DefaultControlImageUpdateStrategy() {
		super();
	}

	private MoveableControlMediator moveableControlMediator;

	public DefaultControlImageUpdateStrategy(MoveableControlMediator moveableControlMediator) {
		super();
		this.moveableControlMediator = moveableControlMediator;
	}

	@Override
	public void updateImage() {
		updateImage(false);

	}

	@Override
	public void updateImage(boolean checkModulation) {
		MoveableControlProxy moveableControlProxy = (MoveableControlProxy) (MoveableControlProxy) this.moveableControlMediator
				.retrieveProxy(MoveableControlProxy.class);
		ControlContext context = (ControlContext) moveableControlProxy.getContext(this.moveableControlMediator.getViewComponent().getControl());
		PatchProxy patchProxy = (PatchProxy) this.moveableControlMediator.retrieveProxy(PatchProxy.class);
		BufferedImage[] images = null;
		ParameterBO parameterBO = this.moveableControlMediator.getViewComponent().getParameter();
		// With no parameter, the modulation checks are skipped and the normal images are used.
		if (parameterBO != null) {
			// Source is tested before destination, so a parameter that is both shows the source
			// images.
			if (patchProxy.isActiveModulationSource(parameterBO))
				images = ((MoveableControl) this.moveableControlMediator.getViewComponent()).getModSourceImages();
			else if (patchProxy.isActiveModulationDestination(this.moveableControlMediator.getViewComponent().getParameter()))
				images = ((MoveableControl) this.moveableControlMediator.getViewComponent()).getModDestImages();
		}

		// This also covers a modulation image set that is itself null.
		if (images == null)
			images = ((MoveableControl) this.moveableControlMediator.getViewComponent()).getImages();

		// The guard tests the normal image array. If that is null, no image is set, even when a
		// modulation set was chosen.
		if (((MoveableControl) this.moveableControlMediator.getViewComponent()).getImages() != null) {
			// The selected index must be within the chosen array. For example, an index of 3 picks
			// the fourth image.
			BufferedImage img = images[context.getSelectedImageIndex()];
			((MoveableControl) this.moveableControlMediator.getViewComponent()).setCurrentImage(img);
		}

	}
}
