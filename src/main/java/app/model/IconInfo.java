/*
 * Holds one icon entry, read from the JSON keys "No1", "name" and "icon" and also settable through
 * setters. Gson itself bypasses the setters and writes the fields directly.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IconInfo {

    @SerializedName("No1")
    @Expose
    private String no1;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("icon")
    @Expose
    private String icon;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getNo1(){
        return no1;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNo1(String no1) {
        this.no1 = no1;
    }

    // Accepts a value without storing it.
    public void setLabel(String label) {}
}
