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

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<MenuDTO> getMenuDTOs() {
        return menuDTOs;
    }

    public void setMenuDTOs(List<MenuDTO> menuDTOs) {
        this.menuDTOs = menuDTOs;
    }
}
