/*
 * Plain holder for one item's status, reason and reason id, return type, item id and quantity,
 * with no logic beyond storing values.
 */
package com.obvevex.markafoni.model;

public class StatusItem {
    private String item_status;
    private String reason;
    private String return_type;
    private String reason_id;
    private String item_id;
    /**
     * Integer rather than int, so an unset quantity reads as null, not 0. Unboxing it into an int
     * when it is null throws a NullPointerException.
     */
    private Integer quantity;

    public String getReason_id() {
        return reason_id;
    }

    public void setReason_id(String reason_id) {
        this.reason_id = reason_id;
    }

    public String getItem_status() {
        return item_status;
    }

    public void setItem_status(String item_status) {
        this.item_status = item_status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getReturn_type() {
        return return_type;
    }

    public void setReturn_type(String return_type) {
        this.return_type = return_type;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}
