/*
 * Parses an icons reply: a status flag plus a "data" list of IconItem pairs, each a category icon
 * and the URL it leads to. toString writes the parsed object back out as JSON with Gson.
 */
package app.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IconsResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("data")
    @Expose
    private ArrayList<IconItem> icons;

    public ArrayList<IconItem> getIcons() {
        return icons;
    }

    public boolean getStatus() {
        return status;
    }

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, IconsResponse.class);
    }

    public static class IconItem {

        @SerializedName("category_icon")
        @Expose
        private String categoryIcon;
        @SerializedName("category_url")
        @Expose
        private String categoryUrl;

        public String getCategoryIcon() {
            return categoryIcon;
        }

        public String getCategoryUrl() {
            return categoryUrl;
        }
    }

}
