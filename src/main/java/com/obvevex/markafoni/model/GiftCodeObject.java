/*
 * Holds a list of GiftCode entries behind a plain getter and setter.
 */
package com.obvevex.markafoni.model;

import java.util.List;

public class GiftCodeObject
{
    List<GiftCode> codes;

    public List<GiftCode> getCodes() {
        return codes;
    }

    public void setCodes(List<GiftCode> codes) {
        this.codes = codes;
    }
}
