/*
 * Product kinds. The constants mix upper-case codes with mixed-case and lower-case names, so the
 * built-in valueOf(String) needs each exact spelling.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

public enum ProductType {

    UNKNOWN,
    HSA,
    HSAI,
    FSA_DC,
    FSA,
    FSA_LP,
    HIA,
    HIA_LP,
    HRA,
    HRA_LP,
    RMSA,
    WCT,
    PRA,

    DependentCare,
    MedicalFlex,
    HRADeductibles,
    HRADental,
    HRAVision,
    IndividualPremium,
    MassTransit,
    Parking,
    VEBA,
    RRA,
    DefinedContribution,
    MSA,
    EV1_WC,
    EV1_EV1,
    OTHER,
    financial_planning,
    fitness_reimb_acct
}
