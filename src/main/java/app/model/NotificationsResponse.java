/*
 * Maps a notifications reply whose "data" array becomes a list of Notification entries. Each entry
 * holds a title, a description, a link, company display strings and a date string, and Gson writes
 * these fields directly by reflection.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotificationsResponse {

    @SerializedName("data")
    @Expose
    public ArrayList<Notification> notifications = null;


    public ArrayList<Notification> getNotifications() {
        return notifications;
    }


    public static class Notification {

        @SerializedName("noti_name")
        @Expose
        private String notiName;
        @SerializedName("noti_description")
        @Expose
        private String notiDescription;
        @SerializedName("noti_url")
        @Expose
        private String notiUrl;

        @SerializedName("company_icon")
        @Expose
        private String companyIcon;
        @SerializedName("company_name")
        @Expose
        private String companyName;
        @SerializedName("company_color")
        @Expose
        private String companyColor;
        @SerializedName("current_date")
        @Expose
        private String currentDate;

        public String getCompanyColor() {
            return companyColor;
        }

        public String getCompanyIcon() {
            return companyIcon;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCurrentDate() {
            return currentDate;
        }

        public String getNotiDescription() {
            return notiDescription;
        }

        public String getNotiName() {
            return notiName;
        }

        public String getNotiUrl() {
            return notiUrl;
        }
    }
}
