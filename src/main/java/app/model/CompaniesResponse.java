/*
 * Carries a "data" list of Company entries parsed by Gson, and each Company can also be passed
 * between Android components as a Parcelable. The Parcel constructor reads the seven strings in
 * exactly the order writeToParcel writes them. CREATOR is the entry point Android uses to rebuild
 * instances, so writeToParcel and the Parcel constructor must change together.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CompaniesResponse {

    @SerializedName("data")
    @Expose
    private ArrayList<Company> companies = null;


    public ArrayList<Company> getCompanies() {
        return companies;
    }

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, CompaniesResponse.class);
    }

    public static class Company implements Parcelable {

        @SerializedName("company_id")
        @Expose
        private String companyId;
        @SerializedName("country")
        @Expose
        private String country;
        @SerializedName("company_url")
        @Expose
        private String companyUrl;
        @SerializedName("flag")
        @Expose
        private String flag;
        @SerializedName("company_name")
        @Expose
        private String companyName;
        @SerializedName("company_color")
        @Expose
        private String companyColor;
        @SerializedName("company_icon")
        @Expose
        private String companyIcon;

        /**
         * The no-argument constructor lets Gson create instances through a normal constructor call
         * instead of allocating them without one.
         */
        public Company(){

        }

        /**
         * Reads the fields in the same order they were written; a null passed to writeString comes
         * back as null.
         */
        protected Company(Parcel in) {
            companyId = in.readString();
            country = in.readString();
            companyUrl = in.readString();
            flag = in.readString();
            companyName = in.readString();
            companyColor = in.readString();
            companyIcon = in.readString();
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

        public String getCompanyUrl() {
            return companyUrl;
        }


        /**
         * Must be a public static field named CREATOR, because Android looks it up by that name
         * when unparceling.
         */
        public static final Creator<Company> CREATOR = new Creator<Company>() {
            @Override
            public Company createFromParcel(Parcel in) {
                return new Company(in);
            }

            @Override
            public Company[] newArray(int size) {
                return new Company[size];
            }
        };

        /**
         * Zero states that the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The flags are not consulted because every field is a plain string.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(companyId);
            dest.writeString(country);
            dest.writeString(companyUrl);
            dest.writeString(flag);
            dest.writeString(companyName);
            dest.writeString(companyColor);
            dest.writeString(companyIcon);
        }
    }
}
