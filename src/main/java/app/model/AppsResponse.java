/*
 * Maps a JSON reply with a boolean "status" and a "data" array onto objects that Gson fills by
 * field reflection, using the SerializedName keys rather than the Java names. Each array element
 * becomes an AppItem whose values all stay strings, including flag-like keys, so callers must
 * parse them themselves.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppsResponse {

    /**
     * A missing "status" key leaves this false, so false can mean either a failed reply or an
     * absent flag.
     */
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("data")
    @Expose
    private List<AppItem> data = null;


    public List<AppItem> getData() {
        return data;
    }

    public boolean getStatus() {
        return status;
    }


    /**
     * The annotation strings keep the server's spellings, so renaming a field is harmless but
     * editing an annotation string leaves that field null.
     */
    public static class AppItem {
        @SerializedName("isChromeOpen")
        @Expose
        private String chromeOpen;

        @SerializedName("app_name")
        @Expose
        private String appName;
        @SerializedName("app_url")
        @Expose
        private String appUrl;
        @SerializedName("IsAffilateAdd")
        @Expose
        private String isAffiliateAdd;
        @SerializedName("affilate_sub_id")
        @Expose
        private String affiliateSubId;
        @SerializedName("affExtParam2")
        @Expose
        private String affExtParam2;
        @SerializedName("app_flip_id")
        @Expose
        private String appFlipId;

        @SerializedName("source")
        @Expose
        private String source;


        public String getAffExtParam2() {
            return affExtParam2;
        }

        public String getAffiliateSubId() {
            return affiliateSubId;
        }

        public String getAppFlipId() {
            return appFlipId;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public String getIsAffiliateAdd() {
            return isAffiliateAdd;
        }

        public String getChromeOpen() {
            return chromeOpen;
        }

        public String getSource() {
            return source;
        }
    }

}
