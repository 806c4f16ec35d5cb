/*
 * Wraps a single string as a search suggestion for the floating search view, returning it as the
 * suggestion body. It can be flattened into a Parcel and rebuilt through CREATOR.
 */
package app.model;

import android.os.Parcel;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

public class TextParcel implements SearchSuggestion {

    private String text;

    public TextParcel(String text){
        this.text = text;
    }

    @Override
    public String getBody() {
        return text;
    }

    /**
     * Reads the one string that writeToParcel wrote; any added field must be written and read in
     * the same order.
     */
    public TextParcel(Parcel in) {
        text = in.readString();
    }

    public static final Creator<TextParcel> CREATOR = new Creator<TextParcel>() {
        @Override
        public TextParcel createFromParcel(Parcel in) {
            return new TextParcel(in);
        }

        @Override
        public TextParcel[] newArray(int size) {
            return new TextParcel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }
}
