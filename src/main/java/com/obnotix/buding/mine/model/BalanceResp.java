/*
 * Read-only holder: the class exposes balance only through its getter.
 */
package com.obnotix.buding.mine.model;

// The wallet balance.
public class BalanceResp {
    private double balance;

    public double getBalance() {
        return balance;
    }
}
