/*
 * Maps a reply whose "data" array is a list of named CategoryGroup entries, each with a "sub_list"
 * of CompanyItem values that hold a company's name, icon, color and link. Unlike most of the other
 * responses here it reads no "status" key. toString turns the parsed tree back into JSON with
 * Gson.
 */
package app.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryGroupsResponse {

    @SerializedName("data")
    @Expose
    private ArrayList<CategoryGroup> categoryGroups;

    public ArrayList<CategoryGroup> getCategoryGroups() {
        return categoryGroups;
    }

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, CategoryGroupsResponse.class);
    }

    public static class CategoryGroup {

        @SerializedName("category_name")
        @Expose
        private String categoryName;
        @SerializedName("sub_list")
        @Expose
        private ArrayList<CompanyItem> subList ;


        public String getCategoryName() {
            return categoryName;
        }

        public ArrayList<CompanyItem> getSubList() {
            return subList;
        }

        /**
         * Declared static so Gson can create it without an enclosing CategoryGroup instance;
         * outside code refers to it as CategoryGroupsResponse.CategoryGroup.CompanyItem.
         */
        public static class CompanyItem {

            @SerializedName("company_name")
            @Expose
            private String companyName;
            @SerializedName("company_icon")
            @Expose
            private String companyIcon;
            @SerializedName("company_color")
            @Expose
            private String companyColor;
            @SerializedName("sub_url")
            @Expose
            private String subUrl;

            public String getCompanyColor() {
                return companyColor;
            }

            public String getCompanyIcon() {
                return companyIcon;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getSubUrl() {
                return subUrl;
            }
        }
    }
}
