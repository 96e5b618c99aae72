package com.obtelin.ussd.util;

/**
 * A biller's fee: the type (USSDConstantValues NO_FEE, TXN_FEE_PERCENT, TXN_FEE_FLAT), the rate or
 * flat value, and the floor and cap.
 */
public class TransactionFee {

    private final String feeType;
    private final double txnFee;
    private final double feeMin;
    private final double feeMax;

    public TransactionFee(String feeType, double txnFee, double feeMin, double feeMax) {
        this.feeType = feeType;
        this.txnFee = txnFee;
        this.feeMin = feeMin;
        this.feeMax = feeMax;
    }

    public String getFeeType() {
        return feeType;
    }

    public double getTxnFee() {
        return txnFee;
    }

    public double getFeeMin() {
        return feeMin;
    }

    public double getFeeMax() {
        return feeMax;
    }

}
