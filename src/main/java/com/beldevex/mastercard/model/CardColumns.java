/*
 * Carries the card list reply as eleven string columns, each filled by its own setter. The setters
 * keep the list reference they are given, and the getters hand that same reference out, so this
 * object and its callers share the lists. Every column stays null until its setter has run.
 */
package com.beldevex.mastercard.model;

import java.util.List;

/**
 * The card list reply read column by column: index i of every list belongs to the i-th card.
 */
public class CardColumns {
    /**
     * Column of card names. A reader takes a card's name at the same index it uses in the other
     * columns; the setters never check that the columns have equal length.
     */
    private List<String> nameList;
    private List<String> value1List;
    private List<String> value2List;
    private List<String> promptCpinList;
    private List<String> isMasterPassMemberList;
    private List<String> cardStatusList;
    private List<String> bankIcaList;
    private List<String> loyaltyCodeList;
    private List<String> productNameList;
    private List<String> uniqueIdList;
    private List<String> eftCodeList;

    /**
     * Returns null when setNameList has not been called. The other getters behave the same for
     * their own columns.
     */
    public List<String> getNameList() {
        return nameList;
    }

    /**
     * Keeps the caller's list as it is, so adding to or clearing that list afterwards changes what
     * getNameList returns.
     */
    public void setNameList(List<String> nameList) {
        this.nameList = nameList;
    }

    public List<String> getValue1List() {
        return value1List;
    }

    public void setValue1List(List<String> value1List) {
        this.value1List = value1List;
    }

    public List<String> getValue2List() {
        return value2List;
    }

    public void setValue2List(List<String> value2List) {
        this.value2List = value2List;
    }

    public List<String> getPromptCpinList() {
        return promptCpinList;
    }

    public void setPromptCpinList(List<String> promptCpinList) {
        this.promptCpinList = promptCpinList;
    }

    public List<String> getIsMasterPassMemberList() {
        return isMasterPassMemberList;
    }

    public void setIsMasterPassMemberList(List<String> isMasterPassMemberList) {
        this.isMasterPassMemberList = isMasterPassMemberList;
    }

    public List<String> getCardStatusList() {
        return cardStatusList;
    }

    public void setCardStatusList(List<String> cardStatusList) {
        this.cardStatusList = cardStatusList;
    }

    public List<String> getBankIcaList() {
        return bankIcaList;
    }

    public void setBankIcaList(List<String> bankIcaList) {
        this.bankIcaList = bankIcaList;
    }

    public List<String> getLoyaltyCodeList() {
        return loyaltyCodeList;
    }

    public void setLoyaltyCodeList(List<String> loyaltyCodeList) {
        this.loyaltyCodeList = loyaltyCodeList;
    }

    public List<String> getProductNameList() {
        return productNameList;
    }

    public void setProductNameList(List<String> productNameList) {
        this.productNameList = productNameList;
    }

    public void setUniqueIdList(List<String> uniqueIdList) {
        this.uniqueIdList = uniqueIdList;
    }

    public void setEftCodeList(List<String> eftCodeList) {
        this.eftCodeList = eftCodeList;
    }
}
