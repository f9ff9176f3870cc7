/*
 * Holds one token string in a field named Token with a capital T.
 */
package com.obvevex.markafoni.connection.response;

public class MasterpassTokenResponse {
    String Token;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }
}
