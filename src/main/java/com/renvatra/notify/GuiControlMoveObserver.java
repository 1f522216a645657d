package com.renvatra.notify;

/**
 * Observer of a GUI control; processChange(GuiControlBO) comes from GuiMoveObserver.
 */
public interface GuiControlMoveObserver extends GuiMoveObserver {

}
