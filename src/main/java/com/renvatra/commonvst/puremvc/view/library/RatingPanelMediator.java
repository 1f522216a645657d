/*
 * Runs a five-star rating panel. Hover and left-click listeners on the five star labels raise
 * events, and the notifications that come back show a rating by enabling a leading run of star
 * labels and disabling the rest. register must run before any hover is handled, because it tags
 * each label with its star number under the STAR key, and enableStars reads that tag back from the
 * hovered label. The chosen rating is kept in selectedStarNumber, set by clicks or by a
 * RATING_SELECTED notification, and disableStarsExit uses it to restore the stars when the pointer
 * leaves one.
 */
package com.renvatra.commonvst.puremvc.view.library;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants.Event;
import com.renvatra.commonvst.puremvc.view.AbstractMediator;
import com.renvatra.ui.library.RatingPanel;
import com.renvatra.utils.ViewUtils;

import javax.swing.JComponent;

import org.puremvc.java.multicore.interfaces.INotification;

public class RatingPanelMediator extends AbstractMediator<RatingPanel> {

	/**
	 * Client-property key under which each star label stores its position, 1 to 5, so a hover
	 * notification can tell which star it came from.
	 */
	private final static String STAR = "STAR";
	/**
	 * Current rating from 1 to 5, or null when none is chosen; null makes a hover exit disable
	 * every star.
	 */
	private Integer selectedStarNumber;

	public RatingPanelMediator(RatingPanel viewComponent) {
		super(ViewUtils.generatedMediatorName("RatingPanel"), viewComponent);
	}

	@Override
	public void beforeRegister() {
		super.beforeRegister();
	}

	@Override
	public void register() {
		super.register();
		// All five stars raise the same hover events, so enableStars learns which star it is only
		// from the notification body, which it casts to JComponent.
		registerHover(getViewComponent().getLblRatingStar1(), Event.RATING_HOVER_ACTIVE, Event.RATING_HOVER_EXIT);
		registerHover(getViewComponent().getLblRatingStar2(), Event.RATING_HOVER_ACTIVE, Event.RATING_HOVER_EXIT);
		registerHover(getViewComponent().getLblRatingStar3(), Event.RATING_HOVER_ACTIVE, Event.RATING_HOVER_EXIT);
		registerHover(getViewComponent().getLblRatingStar4(), Event.RATING_HOVER_ACTIVE, Event.RATING_HOVER_EXIT);
		registerHover(getViewComponent().getLblRatingStar5(), Event.RATING_HOVER_ACTIVE, Event.RATING_HOVER_EXIT);
		// Each star has its own click event, so handleNotification knows the rating from the event
		// alone and reads no property.
		registerLeftClick(getViewComponent().getLblRatingStar1(), Event.RATING_1_SELECTED);
		registerLeftClick(getViewComponent().getLblRatingStar2(), Event.RATING_2_SELECTED);
		registerLeftClick(getViewComponent().getLblRatingStar3(), Event.RATING_3_SELECTED);
		registerLeftClick(getViewComponent().getLblRatingStar4(), Event.RATING_4_SELECTED);
		registerLeftClick(getViewComponent().getLblRatingStar5(), Event.RATING_5_SELECTED);
		// These numbers must match the case labels in enableStars; a label tagged outside 1 to 5
		// would leave the stars unchanged when hovered.
		ViewUtils.addProperty(getViewComponent().getLblRatingStar1(), STAR, 1);
		ViewUtils.addProperty(getViewComponent().getLblRatingStar2(), STAR, 2);
		ViewUtils.addProperty(getViewComponent().getLblRatingStar3(), STAR, 3);
		ViewUtils.addProperty(getViewComponent().getLblRatingStar4(), STAR, 4);
		ViewUtils.addProperty(getViewComponent().getLblRatingStar5(), STAR, 5);
	}

	@Override
	public void handleNotification(INotification notification) {
		switch(ViewUtils.getEvent(notification)) {
		// Active and inactive hover are handled alike: both enable the stars up to the hovered
		// one.
		case RATING_HOVER_ACTIVE: {
			enableStars(notification);
			break;
		}
		case RATING_HOVER_INACTIVE: {
			enableStars(notification);
			break;
		}
		// Leaving a star undoes the hover preview by restoring the stored rating.
		case RATING_HOVER_EXIT: {
			disableStarsExit();
			break;
		}
		// Clicking star n stores n and enables stars 1 to n.
		case RATING_1_SELECTED: {
			selectStar(1);
			break;
		}
		case RATING_2_SELECTED: {
			selectStar(2);
			break;
		}
		case RATING_3_SELECTED: {
			selectStar(3);
			break;
		}
		case RATING_4_SELECTED: {
			selectStar(4);
			break;
		}
		case RATING_5_SELECTED: {
			selectStar(5);
			break;
		}
		// Sets the rating from outside. A null body clears the stored rating but leaves the labels
		// as they are until the next hover exit disables them all.
		case RATING_SELECTED: {
			Integer rating = (Integer)notification.getBody();
			selectedStarNumber = rating;
			if(rating != null)
				selectStar(rating);
			break;
		}
		}
	}

	/**
	 * Restores the stars after a hover. With no rating all five are disabled; otherwise stars 1 up
	 * to the rating are enabled and the rest disabled, so a stored 2 enables stars 1 and 2 and
	 * disables 3 to 5. A stored value outside 1 to 5 matches no case and leaves the labels
	 * unchanged.
	 */
	private void disableStarsExit() {
		if(selectedStarNumber == null) {
			getViewComponent().getLblRatingStar1().setEnabled(false);
			getViewComponent().getLblRatingStar2().setEnabled(false);
			getViewComponent().getLblRatingStar3().setEnabled(false);
			getViewComponent().getLblRatingStar4().setEnabled(false);
			getViewComponent().getLblRatingStar5().setEnabled(false);
		}
		else {
			switch(selectedStarNumber) {
			case 1: {
				getViewComponent().getLblRatingStar1().setEnabled(true);
				getViewComponent().getLblRatingStar2().setEnabled(false);
				getViewComponent().getLblRatingStar3().setEnabled(false);
				getViewComponent().getLblRatingStar4().setEnabled(false);
				getViewComponent().getLblRatingStar5().setEnabled(false);
				break;
			}
			case 2: {
				getViewComponent().getLblRatingStar1().setEnabled(true);
				getViewComponent().getLblRatingStar2().setEnabled(true);
				getViewComponent().getLblRatingStar3().setEnabled(false);
				getViewComponent().getLblRatingStar4().setEnabled(false);
				getViewComponent().getLblRatingStar5().setEnabled(false);
				break;
			}
			case 3: {
				getViewComponent().getLblRatingStar1().setEnabled(true);
				getViewComponent().getLblRatingStar2().setEnabled(true);
				getViewComponent().getLblRatingStar3().setEnabled(true);
				getViewComponent().getLblRatingStar4().setEnabled(false);
				getViewComponent().getLblRatingStar5().setEnabled(false);
				break;
			}
			case 4: {
				getViewComponent().getLblRatingStar1().setEnabled(true);
				getViewComponent().getLblRatingStar2().setEnabled(true);
				getViewComponent().getLblRatingStar3().setEnabled(true);
				getViewComponent().getLblRatingStar4().setEnabled(true);
				getViewComponent().getLblRatingStar5().setEnabled(false);
				break;
			}
			case 5: {
				getViewComponent().getLblRatingStar1().setEnabled(true);
				getViewComponent().getLblRatingStar2().setEnabled(true);
				getViewComponent().getLblRatingStar3().setEnabled(true);
				getViewComponent().getLblRatingStar4().setEnabled(true);
				getViewComponent().getLblRatingStar5().setEnabled(true);
				break;
			}
			}
		}
	}

	/**
	 * Stores the rating, passes it to the view's setSelected, then enables stars 1 to number and
	 * disables the others. Unlike hovering, this runs even when the panel is disabled.
	 */
	private void selectStar(final Integer number) {
		// Throws IllegalArgumentException for anything outside 1 to 5, before any state or label
		// changes.
		Preconditions.checkArgument(number >= 1 && number <= 5);
		selectedStarNumber = number;
		getViewComponent().setSelected(number);
		switch(number) {
		case 1: {
			getViewComponent().getLblRatingStar1().setEnabled(true);
			getViewComponent().getLblRatingStar2().setEnabled(false);
			getViewComponent().getLblRatingStar3().setEnabled(false);
			getViewComponent().getLblRatingStar4().setEnabled(false);
			getViewComponent().getLblRatingStar5().setEnabled(false);
			break;
		}
		case 2: {
			getViewComponent().getLblRatingStar1().setEnabled(true);
			getViewComponent().getLblRatingStar2().setEnabled(true);
			getViewComponent().getLblRatingStar3().setEnabled(false);
			getViewComponent().getLblRatingStar4().setEnabled(false);
			getViewComponent().getLblRatingStar5().setEnabled(false);
			break;
		}
		case 3: {
			getViewComponent().getLblRatingStar1().setEnabled(true);
			getViewComponent().getLblRatingStar2().setEnabled(true);
			getViewComponent().getLblRatingStar3().setEnabled(true);
			getViewComponent().getLblRatingStar4().setEnabled(false);
			getViewComponent().getLblRatingStar5().setEnabled(false);
			break;
		}
		case 4: {
			getViewComponent().getLblRatingStar1().setEnabled(true);
			getViewComponent().getLblRatingStar2().setEnabled(true);
			getViewComponent().getLblRatingStar3().setEnabled(true);
			getViewComponent().getLblRatingStar4().setEnabled(true);
			getViewComponent().getLblRatingStar5().setEnabled(false);
			break;
		}
		case 5: {
			getViewComponent().getLblRatingStar1().setEnabled(true);
			getViewComponent().getLblRatingStar2().setEnabled(true);
			getViewComponent().getLblRatingStar3().setEnabled(true);
			getViewComponent().getLblRatingStar4().setEnabled(true);
			getViewComponent().getLblRatingStar5().setEnabled(true);
			break;
		}
		}
	}

	/**
	 * Previews a rating while hovering. It reads the hovered star's STAR property and enables that
	 * star and every star before it, so hovering star 3 enables 1 to 3 and disables 4 and 5. The
	 * stored rating is not touched, which lets disableStarsExit bring it back.
	 */
	private void enableStars(final INotification notification) {
		JComponent star = (JComponent)notification.getBody();
		// A disabled panel ignores hover, so the rating it shows stays as it is.
		if(!getViewComponent().isEnabled())
			return;

		switch((Integer)ViewUtils.getProperty(star, STAR)) {
		case 1: {
			getViewComponent().getLblRatingStar1().setEnabled(true);
			getViewComponent().getLblRatingStar2().setEnabled(false);
			getViewComponent().getLblRatingStar3().setEnabled(false);
			getViewComponent().getLblRatingStar4().setEnabled(false);
			getViewComponent().getLblRatingStar5().setEnabled(false);
			break;
		}
		case 2: {
			getViewComponent().getLblRatingStar1().setEnabled(true);
			getViewComponent().getLblRatingStar2().setEnabled(true);
			getViewComponent().getLblRatingStar3().setEnabled(false);
			getViewComponent().getLblRatingStar4().setEnabled(false);
			getViewComponent().getLblRatingStar5().setEnabled(false);
			break;
		}
		case 3: {
			getViewComponent().getLblRatingStar1().setEnabled(true);
			getViewComponent().getLblRatingStar2().setEnabled(true);
			getViewComponent().getLblRatingStar3().setEnabled(true);
			getViewComponent().getLblRatingStar4().setEnabled(false);
			getViewComponent().getLblRatingStar5().setEnabled(false);
			break;
		}
		case 4: {
			getViewComponent().getLblRatingStar1().setEnabled(true);
			getViewComponent().getLblRatingStar2().setEnabled(true);
			getViewComponent().getLblRatingStar3().setEnabled(true);
			getViewComponent().getLblRatingStar4().setEnabled(true);
			getViewComponent().getLblRatingStar5().setEnabled(false);
			break;
		}
		case 5: {
			getViewComponent().getLblRatingStar1().setEnabled(true);
			getViewComponent().getLblRatingStar2().setEnabled(true);
			getViewComponent().getLblRatingStar3().setEnabled(true);
			getViewComponent().getLblRatingStar4().setEnabled(true);
			getViewComponent().getLblRatingStar5().setEnabled(true);
			break;
		}
		}
	}

	/**
	 * These nine events are exactly the ones handleNotification switches on; a new case there must
	 * also be listed here, or the mediator never receives that notification.
	 */
	@Override
	protected Event[] getNotificationInterests() {
		return new Event[] {
				Event.RATING_HOVER_ACTIVE,
				Event.RATING_HOVER_INACTIVE,
				Event.RATING_HOVER_EXIT,
				Event.RATING_1_SELECTED,
				Event.RATING_2_SELECTED,
				Event.RATING_3_SELECTED,
				Event.RATING_4_SELECTED,
				Event.RATING_5_SELECTED,
				Event.RATING_SELECTED,
				};
	}
}
