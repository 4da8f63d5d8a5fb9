/*
 * Returns fixed fee amounts as ready-formatted dollar strings; nothing is computed or fetched.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

public class Fee {
    public String getATMFee() {
        return "$2.50";
    }

    public String getOutboundTransferFee() {
        return "$20.00";
    }

    public String getInvestmentThreshold() {
        return "$2000.00";
    }

    public String getMonthlyInvestmentFee() {
        return "$0.00";
    }

    public String getMonthlyMaintenanceFee() {
        return "$3.00";
    }
}
