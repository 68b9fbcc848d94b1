package com.obnotix.buding.mine.model;

// Request body: real-name check with the ID card number and a photo holding the card.
public class AuthIDCardReq {
    private String idCardImage;
    private String realName;
    private String idCardNumber;

    public void setIdCardImage(String idCardImage) {
        this.idCardImage = idCardImage;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }
}
