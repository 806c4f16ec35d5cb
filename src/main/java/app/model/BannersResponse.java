/*
 * Holds a banners reply: a status flag and a "data" list of Banner entries, each a set of strings
 * for an image, a link and company display values. toString serializes the whole object back to
 * JSON with Gson, which makes it readable in logs.
 */
package app.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BannersResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("data")
    @Expose
    private ArrayList<Banner> banners;

    public ArrayList<Banner> getBanners() {
        return banners;
    }

    public boolean getStatus() {
        return status;
    }

    /**
     * A plain GsonBuilder does not exclude fields that lack Expose, so every non-transient field
     * is written, and null fields are omitted because serializeNulls is not set.
     */
    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, BannersResponse.class);
    }

    public static class Banner {

        @SerializedName("bn_image")
        @Expose
        private String image;
        @SerializedName("bn_url_link")
        @Expose
        private String urlLink;
        @SerializedName("company_icon")
        @Expose
        private String companyIcon;
        @SerializedName("company_name")
        @Expose
        private String companyName;
        @SerializedName("company_color")
        @Expose
        private String companyColor;

        public String getImage() {
            return image;
        }

        public String getUrlLink() {
            return urlLink;
        }

        public String getCompanyColor() {
            return companyColor;
        }

        public String getCompanyIcon() {
            return companyIcon;
        }

        public String getCompanyName() {
            return companyName;
        }
    }

}
