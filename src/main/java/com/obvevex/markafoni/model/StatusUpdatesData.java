/*
 * Holds one status update record: tracking codes, date, status, cargo flag, name and URL, shipment
 * cost, invoice link, and a list of StatusItem entries. It also has its own item id, item status,
 * return type, quantity and reason. These repeat fields that StatusItem also has, so a record can
 * carry one item's details directly as well as the items list. Accessors only store and return
 * values; nothing here checks or converts them, and the date is kept as a raw string.
 */
package com.obvevex.markafoni.model;

import java.util.List;

public class StatusUpdatesData {
    private String tracker_code;
    private String date;
    private String status;
    private String cargo_flag;
    private String cargo_url;
    private String cargo_name;
    private String cargo_tracker_code;
    /**
     * Boxed Double, so a missing cost stays null instead of becoming 0.0. Callers that unbox it
     * must check for null first.
     */
    private Double shipment_cost;
    private String invoice_link;
    private String sub_tracker_code;

    /**
     * Per-item entries; null unless set. The getter returns this same list, not a copy.
     */
    private List<StatusItem> items;

    private String item_id;
    private String item_status;
    private String return_type;
    /**
     * Primitive int, unlike StatusItem's Integer quantity, so an unset value reads as 0 and can't
     * be told apart from a real zero.
     */
    private int quantity;
    private String reason;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCargo_url() {
        return cargo_url;
    }

    public void setCargo_url(String cargo_url) {
        this.cargo_url = cargo_url;
    }

    public List<StatusItem> getItems() {
        return items;
    }

    public void setItems(List<StatusItem> items) {
        this.items = items;
    }

    public String getCargo_name() {
        return cargo_name;
    }

    public void setCargo_name(String cargo_name) {
        this.cargo_name = cargo_name;
    }

    public String getCargo_tracker_code() {
        return cargo_tracker_code;
    }

    public void setCargo_tracker_code(String cargo_tracker_code) {
        this.cargo_tracker_code = cargo_tracker_code;
    }

    public Double getShipment_cost() {
        return shipment_cost;
    }

    public void setShipment_cost(Double shipment_cost) {
        this.shipment_cost = shipment_cost;
    }

    public String getInvoice_link() {
        return invoice_link;
    }

    public void setInvoice_link(String invoice_link) {
        this.invoice_link = invoice_link;
    }

    public String getTracker_code() {
        return tracker_code;
    }

    public void setTracker_code(String tracker_code) {
        this.tracker_code = tracker_code;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCargo_flag() {
        return cargo_flag;
    }

    public void setCargo_flag(String cargo_flag) {
        this.cargo_flag = cargo_flag;
    }

    public String getSub_tracker_code() {
        return sub_tracker_code;
    }

    public void setSub_tracker_code(String sub_tracker_code) {
        this.sub_tracker_code = sub_tracker_code;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_status() {
        return item_status;
    }

    public void setItem_status(String item_status) {
        this.item_status = item_status;
    }

    public String getReturn_type() {
        return return_type;
    }

    public void setReturn_type(String return_type) {
        this.return_type = return_type;
    }

    /**
     * Returns 0 when the quantity was never set.
     */
    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
