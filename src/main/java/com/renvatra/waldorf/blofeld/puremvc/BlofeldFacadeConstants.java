/*
 * Declares the Blofeld-specific notification event and command constants, each enum holding the
 * single value TEST; toString returns the constant name, so the string form of each constant is
 * exactly that name, e.g. "TEST".
 */
package com.renvatra.waldorf.blofeld.puremvc;

import com.renvatra.commonvst.puremvc.IEvent;
import com.renvatra.commonvst.puremvc.INotificationCommandConstant;
import com.renvatra.commonvst.puremvc.INotificationConstant;

public class BlofeldFacadeConstants {

    public enum Event implements IEvent, INotificationConstant {
        TEST;

        @Override
        public String toString() {
            return name();
        }
    }

    public enum Command implements INotificationCommandConstant {
        TEST;

        @Override
        public String toString() {
            return name();
        }
    }
}
