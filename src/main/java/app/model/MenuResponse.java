/*
 * Holds a menu reply: a status flag and a "data" list of MenuCategory entries, each with an icon,
 * a name and a "sub_list" of MenuItem2 links. Gson fills the tree by field reflection, and
 * toString writes it back as JSON.
 */
package app.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MenuResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("data")
    @Expose
    private ArrayList<MenuCategory> categories = null;

    public ArrayList<MenuCategory> getCategories() {
        return categories;
    }

    public boolean getStatus() {
        return status;
    }

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, MenuResponse.class);
    }

    /**
     * Implements Serializable so single entries can be placed in a Bundle or an Intent extra, and
     * all of its fields are serializable strings. No serialVersionUID is declared, so the JVM
     * computes one from the class shape, and adding or removing fields changes it.
     */
    public static class MenuItem2 implements Serializable {

        @SerializedName("company_name")
        @Expose
        private String companyName;
        @SerializedName("sub_url")
        @Expose
        private String subUrl;
        @SerializedName("company_color")
        @Expose
        private String companyColor ;

        public String getCompanyColor() {
            return companyColor;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getSubUrl() {
            return subUrl;
        }
    }

    /**
     * MenuCategory itself is not Serializable, so only MenuItem2 entries can be passed that way.
     */
    public static class MenuCategory {

        @SerializedName("category_icon")
        @Expose
        private String categoryIcon;
        @SerializedName("category_name")
        @Expose
        private String categoryName;
        @SerializedName("sub_list")
        @Expose
        private ArrayList<MenuItem2> subList ;

        public String getCategoryIcon() {
            return categoryIcon;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public ArrayList<MenuItem2> getSubList() {
            return subList;
        }
    }
}
