/*
 * Maps an images reply into ImageGroup entries, each with a name, a title, a url and an
 * "imageUrls" array. That array holds objects with a "url" key rather than bare strings, so each
 * element is wrapped in its own ImageUrl. There is no toString override, so printing a response
 * shows the default identity form.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ImagesResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("data")
    @Expose
    private ArrayList<ImageGroup> images;

    public ArrayList<ImageGroup> getImages() {
        return images;
    }

    public boolean getStatus() {
        return status;
    }

    /**
     * Reads only the "url" key; Gson ignores any other keys in each element.
     */
    public static class ImageUrl {

        @SerializedName("url")
        @Expose
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class ImageGroup {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("url")
        @Expose
        private String url;
        @SerializedName("imageUrls")
        @Expose
        private ArrayList<ImageUrl> imageUrls;

        public ArrayList<ImageUrl> getImageUrls() {
            return imageUrls;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
