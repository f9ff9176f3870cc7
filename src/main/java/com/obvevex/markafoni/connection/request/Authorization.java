/*
 * Holds a single Authorization string, read and written through one getter and setter pair.
 */
package com.obvevex.markafoni.connection.request;

public class Authorization{
    private String Authorization;

    public String getAuthorization(){
        return this.Authorization;
    }
    public void setAuthorization(String Authorization){
        this.Authorization = Authorization;
    }
}
