/*
 * Immutable holder for one bank account's details. All six fields are set once in the constructor
 * and are only read through getters.
 */
package models;

public class BankDetail {
    private final String companyName;
    private final String bankName;
    private final String branchName;
    private final String accountNumber;
    private final String ifscCode;
    private final String note;

    /**
     * Arguments come in field order; since all six are strings, swapping two of them at a call
     * site still compiles.
     */
    public BankDetail(String companyName, String bankName, String branchName, String accountNumber, String ifscCode, String note) {
        this.companyName = companyName;
        this.bankName = bankName;
        this.branchName = branchName;
        this.accountNumber = accountNumber;
        this.ifscCode = ifscCode;
        this.note = note;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getNote() {
        return note;
    }
}
