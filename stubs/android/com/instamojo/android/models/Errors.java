// Stand-in for the Instamojo payment SDK (not served by any registry): the errors a Request can report.
// The stand-in Request never fails, so nothing creates these; PaymentActivity tests for them.
package com.instamojo.android.models;

import java.util.Arrays;
import java.util.List;

public final class Errors {
    public static class ConnectionError extends Exception {
    }

    public static class ServerError extends Exception {
    }

    public static class AuthenticationError extends Exception {
    }

    /** Server-side rejection; names the invalid fields, e.g. "transaction_id", "redirect_url", "phone". */
    public static class ValidationError extends Exception {
        private final List<String> invalid;

        public ValidationError(String... invalidFields) {
            invalid = Arrays.asList(invalidFields);
        }

        public boolean isValidTransactionID() {
            return !invalid.contains("transaction_id");
        }

        public boolean isValidRedirectURL() {
            return !invalid.contains("redirect_url");
        }

        public boolean isValidWebhook() {
            return !invalid.contains("webhook");
        }

        public boolean isValidPhone() {
            return !invalid.contains("phone");
        }

        public boolean isValidEmail() {
            return !invalid.contains("email");
        }

        public boolean isValidAmount() {
            return !invalid.contains("amount");
        }

        public boolean isValidName() {
            return !invalid.contains("name");
        }
    }
}
