// Stand-in for the OneSignal push SDK, which no registry serves: only what the app calls. No push
// service is reached; deliverNotificationOpened plays the part of the SDK when a user taps a push
// notification.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class OneSignal {

    private static NotificationOpenedHandler openedHandler;

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /**
     * Hands a tapped notification, its additional data and the action taken, to the handler that
     * init() registered; without one, the tap is dropped.
     */
    public static void deliverNotificationOpened(JSONObject additionalData, OSNotificationAction.ActionType type, String actionId) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(new OSNotificationOpenResult(
                    new OSNotification(new OSNotificationPayload(additionalData)),
                    new OSNotificationAction(type, actionId)));
        }
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        /**
         * Only stores the handler for deliverNotificationOpened, unlike OneSignal, whose init also
         * registers the device for push.
         */
        public void init() {
            openedHandler = handler;
        }
    }
}
