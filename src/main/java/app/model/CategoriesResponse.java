/*
 * Describes a categories reply whose "data" array holds Category entries, each with display
 * strings and a "sub_list" of OfferItem entries. Together they form a two-level tree of categories
 * and their offers. Gson fills both levels by reflection, and toString turns the tree back into
 * JSON.
 */
package app.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoriesResponse {

    /**
     * Defaults to false when the reply has no "status" key.
     */
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("data")
    @Expose
    private ArrayList<Category> categories;

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public boolean getStatus() {
        return status;
    }

    /**
     * Builds a new Gson on each call; with no Expose filter every field is written and null ones
     * are skipped.
     */
    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, CategoriesResponse.class);
    }

    public static class OfferItem {

        @SerializedName("company_name")
        @Expose
        private String companyName;
        @SerializedName("sub_url")
        @Expose
        private String subUrl;
        @SerializedName("company_icon")
        @Expose
        private String companyIcon;
        @SerializedName("company_color")
        @Expose
        private String companyColor;
        /**
         * The server key is spelled "offer_imges"; the annotation must keep that spelling or this
         * value stays null.
         */
        @SerializedName("offer_imges")
        @Expose
        private String offerImages;
        /**
         * Kept as a string, so comparing it with a numeric id needs parsing first.
         */
        @SerializedName("category_id")
        @Expose
        private String categoryId;

        public String getCategoryId() {
            return categoryId;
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

        public String getOfferImages() {
            return offerImages;
        }

        public String getSubUrl() {
            return subUrl;
        }
    }

    public static class Category {
        @SerializedName("category_type")
        @Expose
        private String categoryType;
        @SerializedName("category_name")
        @Expose
        private String categoryName;

        /**
         * Kept as the raw string from the reply; callers interpret its format.
         */
        @SerializedName("img_resolution")
        @Expose
        private String imgResolution;
        @SerializedName("sub_list")
        @Expose
        private ArrayList<OfferItem> subList ;

        public String getCategoryName() {
            return categoryName;
        }

        public String getCategoryType() {
            return categoryType;
        }

        public String getImgResolution() {
            return imgResolution;
        }

        public ArrayList<OfferItem> getSubList() {
            return subList;
        }
    }
}
