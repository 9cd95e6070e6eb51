package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * Payment request as nested in PaymentRequestResponseDTO. It repeats every key of
 * PaymentRequestDTO and adds the fields the server fills: id, status, timestamps, URLs and
 * delivery statuses. Every field is a reference type, so a key absent from the JSON stays null.
 */
public class PaymentRequest {

    /**
     * These flags can be true, false or null when the key is absent. Compare them with
     * Boolean.TRUE.equals rather than unboxing.
     */
    @SerializedName("allow_repeated_payments")
    private Boolean mAllowRepeatedPayments;
    /**
     * The amount stays the exact string from the JSON. Parse it before doing any arithmetic.
     */
    @SerializedName("amount")
    private String mAmount;
    @SerializedName("buyer_name")
    private String mBuyerName;
    /**
     * The timestamps are kept as raw strings. Nothing here parses them into dates.
     */
    @SerializedName("created_at")
    private String mCreatedAt;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("email_status")
    private String mEmailStatus;
    @SerializedName("id")
    private String mId;
    @SerializedName("longurl")
    private String mLongurl;
    @SerializedName("modified_at")
    private String mModifiedAt;
    @SerializedName("phone")
    private String mPhone;
    @SerializedName("purpose")
    private String mPurpose;
    @SerializedName("redirect_url")
    private String mRedirectUrl;
    @SerializedName("send_email")
    private Boolean mSendEmail;
    @SerializedName("send_sms")
    private Boolean mSendSms;
    /**
     * shorturl is typed Object so Gson accepts any JSON value here, including null. Gson gives a
     * String for a string, a Double for a number and a map for an object. Check the runtime type
     * before casting.
     */
    @SerializedName("shorturl")
    private Object mShorturl;
    @SerializedName("sms_status")
    private String mSmsStatus;
    /**
     * status is a String here, unlike the Long status codes in the other response classes.
     */
    @SerializedName("status")
    private String mStatus;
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
     * @return The createdAt
     */
    public String getCreatedAt() {
        return mCreatedAt;
    }

    /**
     * @param created_at The created_at
     */
    public void setCreatedAt(String created_at) {
        mCreatedAt = created_at;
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
     * @return The emailStatus
     */
    public String getEmailStatus() {
        return mEmailStatus;
    }

    /**
     * @param email_status The email_status
     */
    public void setEmailStatus(String email_status) {
        mEmailStatus = email_status;
    }

    /**
     * @return The id
     */
    public String getId() {
        return mId;
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        mId = id;
    }

    /**
     * @return The longurl
     */
    public String getLongurl() {
        return mLongurl;
    }

    /**
     * @param longurl The longurl
     */
    public void setLongurl(String longurl) {
        mLongurl = longurl;
    }

    /**
     * @return The modifiedAt
     */
    public String getModifiedAt() {
        return mModifiedAt;
    }

    /**
     * @param modified_at The modified_at
     */
    public void setModifiedAt(String modified_at) {
        mModifiedAt = modified_at;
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
     * @return The shorturl
     */
    public Object getShorturl() {
        return mShorturl;
    }

    /**
     * @param shorturl The shorturl
     */
    public void setShorturl(Object shorturl) {
        mShorturl = shorturl;
    }

    /**
     * @return The smsStatus
     */
    public String getSmsStatus() {
        return mSmsStatus;
    }

    /**
     * @param sms_status The sms_status
     */
    public void setSmsStatus(String sms_status) {
        mSmsStatus = sms_status;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return mStatus;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        mStatus = status;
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
