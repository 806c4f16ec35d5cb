// Stand-in for the OneSignal push SDK (see OneSignal): how a notification was opened.
package com.onesignal;

public class OSNotificationAction {

    public enum ActionType {
        Opened, ActionTaken
    }

    public ActionType type;
    /** The tapped action button's id; null when the notification itself was tapped. */
    public String actionID;

    public OSNotificationAction(ActionType type, String actionID) {
        this.type = type;
        this.actionID = actionID;
    }
}
