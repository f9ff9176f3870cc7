package com.beldevex.common;

/**
 * One card of the wallet list, built from a ListItem of the card list reply: Name is the card's
 * name, Value1 its masked number and Value2 its id.
 */
public class Card {
    private String name;
    private String value1;
    private String value2;
    private String promptCpin;
    private String isMasterPassMember;
    private String bankIca;
    private String cardStatus;
    private String productName;
    private String loyaltyCode;

    public Card(String name, String value1, String value2, String promptCpin, String isMasterPassMember,
                String bankIca, String cardStatus, String productName, String loyaltyCode) {
        this.name = name;
        this.value1 = value1;
        this.value2 = value2;
        this.promptCpin = promptCpin;
        this.isMasterPassMember = isMasterPassMember;
        this.bankIca = bankIca;
        this.cardStatus = cardStatus;
        this.productName = productName;
        this.loyaltyCode = loyaltyCode;
    }

    public String getCardId() {
        return value2;
    }

    public String getBankIca() {
        return bankIca;
    }

    public String getCardName() {
        return name;
    }

    public String getCardNo() {
        return value1;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public String getLoyaltyCode() {
        return loyaltyCode;
    }

    public String getProductName() {
        return productName;
    }

    // IsMasterPassMember is "Y" for a card held in the wallet
    public boolean isMasterPass() {
        return "Y".equals(isMasterPassMember);
    }
}
