package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

public class MenuDTO {

    @SerializedName("categoryID")
    private int categoryID;
    @SerializedName("categoryName")
    private String categoryName;
    @SerializedName("categoryImage")
    private String categoryImage;

    public int getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }
}
