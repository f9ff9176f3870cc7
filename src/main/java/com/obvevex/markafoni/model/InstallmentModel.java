package com.obvevex.markafoni.model;

import java.util.List;

/**
 * The basket's c_cardInfo JSON: card and bank logos and the instalment options.
 */
public class InstallmentModel {
    private String bankLogo;
    private String cardLogo;
    private List<Installment> installments;

    public String getBankLogo() {
        return bankLogo;
    }

    public String getCardLogo() {
        return cardLogo;
    }

    public List<Installment> getInstallments() {
        return installments;
    }
}
