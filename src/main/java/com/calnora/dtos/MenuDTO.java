/*
 * One menu category read from a menu reply, holding id, name and image reference, read-only once
 * Gson fills them.
 */
package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

public class MenuDTO {

    @SerializedName("categoryID")
    private int categoryID;
    @SerializedName("categoryName")
    private String categoryName;
    /**
     * Kept as the string sent.
     */
    @SerializedName("categoryImage")
    private String categoryImage;

    public int getCategoryID() {
        return categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }
}
