/*
 * Builds analytics-style event names by joining a prefix word and a postfix suffix. The nested
 * classes hold the pieces, and the top-level constants are the joined results.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

public class EventConstants {
    /**
     * Inner classes may hold these static final fields because each is a compile-time constant
     * string.
     */
    public class Postfix {
        public static final String _APPEARED = "_appeared";
        public static final String _TAPPED = "_tapped";
    }

    public class Prefix {
        public static final String NAV_DRAWER = "nav_drawer_";
        public static final String NAV_BOTTOM = "nav_bottom_";
        public static final String CONFIRM = "Confirm";
        public static final String SAVE = "Save";
        public static final String SUCCESS = "Success";
        public static final String SUBMIT = "Submit";
        public static final String DONE = "Done";
    }
    /**
     * Joins with no separator beyond the postfix's own underscore, for example Confirm plus
     * _appeared gives Confirm_appeared.
     */
    public static final String CONFIRM_APPEARED = Prefix.CONFIRM + Postfix._APPEARED;
    public static final String SAVE_TAPPED = Prefix.SAVE + Postfix._TAPPED;
    public static final String SUCCESS_APPEARED = Prefix.SUCCESS + Postfix._APPEARED;
    public static final String SUBMIT_TAPPED = Prefix.SUBMIT + Postfix._TAPPED;
    public static final String DONE_TAPPED = Prefix.DONE + Postfix._TAPPED;

}
