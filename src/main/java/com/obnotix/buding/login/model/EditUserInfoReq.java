/*
 * Collects the profile edits a user makes and is sent as a request body. Gender, name and icon can
 * be read back as well as set, while signature, city, industry and position can only be set here.
 */
package com.obnotix.buding.login.model;

// Request body: the profile fields a user edits.
public class EditUserInfoReq {
    /**
     * The only numeric field; which int stands for which gender is not defined in this class.
     */
    private int gender;
    private String userName;
    private String iconImage;
    private String signature;
    private String cityName;
    private String industry;
    private String position;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIconImage() {
        return iconImage;
    }

    public void setIconImage(String iconImage) {
        this.iconImage = iconImage;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
