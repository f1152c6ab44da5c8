/*
 * Stand-in for Firebase's FirebaseOptions: the API key and application id the app passes in.
 */
package com.google.firebase;

public class FirebaseOptions {
    private final String apiKey;
    private final String applicationId;

    private FirebaseOptions(String apiKey, String applicationId) {
        this.apiKey = apiKey;
        this.applicationId = applicationId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public static class Builder {
        private String apiKey;
        private String applicationId;

        /** Sets the API key. */
        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        /** Sets the application id. */
        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        /**
         * No check here; Firebase throws when the application id is empty.
         */
        public FirebaseOptions build() {
            return new FirebaseOptions(apiKey, applicationId);
        }
    }
}
