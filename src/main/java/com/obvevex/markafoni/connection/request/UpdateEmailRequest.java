/*
 * Request body of two string fields, login and c_password, filled through setters only.
 */
package com.obvevex.markafoni.connection.request;

public class UpdateEmailRequest {
    private String login;
    private String c_password;

    public void setLogin(String login) {
        this.login = login;
    }

    public void setC_password(String c_password) {
        this.c_password = c_password;
    }
}
