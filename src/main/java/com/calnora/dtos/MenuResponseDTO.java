/*
 * Reply to getMenu holding the status and the restaurant's category list under the "menu" key,
 * each entry a MenuDTO.
 */
package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MenuResponseDTO {

    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    @SerializedName("menu")
    private List<MenuDTO> menuDTOs;

    public int getStatus() {
        return status;
    }

    public List<MenuDTO> getMenuDTOs() {
        return menuDTOs;
    }
}
