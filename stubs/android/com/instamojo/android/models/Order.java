// Stand-in for the Instamojo payment SDK (not served by any registry): the order a payment is asked for,
// with the local field checks behind PaymentActivity's toasts (the access token is not kept: no server).
// Request.execute() gives it an id.
package com.instamojo.android.models;

import java.io.Serializable;
import java.math.BigDecimal;

public class Order implements Serializable {
    private final String transactionID, buyerName, buyerEmail, buyerPhone, amount, description;
    private String id;

    public Order(String authToken, String transactionID, String buyerName, String buyerEmail,
                 String buyerPhone, String amount, String description) {
        this.transactionID = transactionID;
        this.buyerName = buyerName;
        this.buyerEmail = buyerEmail;
        this.buyerPhone = buyerPhone;
        this.amount = amount;
        this.description = description;
    }

    public boolean isValid() {
        return isValidName() && isValidEmail() && isValidPhone() && isValidAmount()
                && isValidDescription() && isValidTransactionID();
    }

    public boolean isValidName() {
        return filled(buyerName);
    }

    public boolean isValidEmail() {
        return buyerEmail != null && buyerEmail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** 10 digits, optionally after "+91" or "0". */
    public boolean isValidPhone() {
        return buyerPhone != null && buyerPhone.matches("(\\+91|0)?\\d{10}");
    }

    /** A positive number with at most two decimal places, e.g. "250.0". */
    public boolean isValidAmount() {
        return amount != null && amount.matches("\\d+(\\.\\d{1,2})?") && new BigDecimal(amount).signum() > 0;
    }

    public boolean isValidDescription() {
        return filled(description);
    }

    public boolean isValidTransactionID() {
        return filled(transactionID);
    }

    private static boolean filled(String s) {
        return s != null && !s.trim().isEmpty();
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
