package com.obvevex.markafoni.connection.request;

/**
 * Body of POST /customers/auth: {"type": "guest"} or {"type": "credentials"} (the credentials go in
 * a Basic Authorization header).
 */
public class JWTRequest {
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    public enum Types {
        Guest("guest"), LoggedIn("credentials");

        private final String value;

        Types(String value) {
            this.value = value;
        }

        /**
         * The value the shop API expects in the type field.
         */
        @Override
        public String toString() {
            return value;
        }
    }
}
