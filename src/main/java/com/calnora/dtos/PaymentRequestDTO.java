package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * Outgoing body for creating a payment request. Its snake_case keys match the same-named fields of
 * PaymentRequest. With Gson's default settings, fields left null are left out of the serialized
 * JSON rather than sent as null.
 */
public class PaymentRequestDTO {

    @SerializedName("allow_repeated_payments")
    private Boolean mAllowRepeatedPayments;
    /**
     * The amount is sent as a String, so its formatting, such as the number of decimal places, is
     * exactly what the caller sets.
     */
    @SerializedName("amount")
    private String mAmount;
    @SerializedName("buyer_name")
    private String mBuyerName;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("phone")
    private String mPhone;
    @SerializedName("purpose")
    private String mPurpose;
    @SerializedName("redirect_url")
    private String mRedirectUrl;
    /**
     * Boolean wrappers let a flag stay unset, which omits it from the body, as distinct from
     * sending false.
     */
    @SerializedName("send_email")
    private Boolean mSendEmail;
    @SerializedName("send_sms")
    private Boolean mSendSms;
    @SerializedName("webhook")
    private String mWebhook;

    /**
     * @return The allowRepeatedPayments
     */
    public Boolean getAllowRepeatedPayments() {
        return mAllowRepeatedPayments;
    }

    /**
     * @param allow_repeated_payments The allow_repeated_payments
     */
    public void setAllowRepeatedPayments(Boolean allow_repeated_payments) {
        mAllowRepeatedPayments = allow_repeated_payments;
    }

    /**
     * @return The amount
     */
    public String getAmount() {
        return mAmount;
    }

    /**
     * @param amount The amount
     */
    public void setAmount(String amount) {
        mAmount = amount;
    }

    /**
     * @return The buyerName
     */
    public String getBuyerName() {
        return mBuyerName;
    }

    /**
     * @param buyer_name The buyer_name
     */
    public void setBuyerName(String buyer_name) {
        mBuyerName = buyer_name;
    }

    /**
     * @return The email
     */
    public String getEmail() {
        return mEmail;
    }

    /**
     * @param email The email
     */
    public void setEmail(String email) {
        mEmail = email;
    }

    /**
     * @return The phone
     */
    public String getPhone() {
        return mPhone;
    }

    /**
     * @param phone The phone
     */
    public void setPhone(String phone) {
        mPhone = phone;
    }

    /**
     * @return The purpose
     */
    public String getPurpose() {
        return mPurpose;
    }

    /**
     * @param purpose The purpose
     */
    public void setPurpose(String purpose) {
        mPurpose = purpose;
    }

    /**
     * @return The redirectUrl
     */
    public String getRedirectUrl() {
        return mRedirectUrl;
    }

    /**
     * @param redirect_url The redirect_url
     */
    public void setRedirectUrl(String redirect_url) {
        mRedirectUrl = redirect_url;
    }

    /**
     * @return The sendEmail
     */
    public Boolean getSendEmail() {
        return mSendEmail;
    }

    /**
     * @param send_email The send_email
     */
    public void setSendEmail(Boolean send_email) {
        mSendEmail = send_email;
    }

    /**
     * @return The sendSms
     */
    public Boolean getSendSms() {
        return mSendSms;
    }

    /**
     * @param send_sms The send_sms
     */
    public void setSendSms(Boolean send_sms) {
        mSendSms = send_sms;
    }

    /**
     * @return The webhook
     */
    public String getWebhook() {
        return mWebhook;
    }

    /**
     * @param webhook The webhook
     */
    public void setWebhook(String webhook) {
        mWebhook = webhook;
    }
}
