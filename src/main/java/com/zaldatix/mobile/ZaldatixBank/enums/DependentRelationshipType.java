/*
 * Dependent relationships, each holding a relationship code and a claim code. Codes are unique,
 * but many constants share an empty claim code and two share "CH". Two linear lookups map either
 * code back to a constant, and a helper returns every constant as a list.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

import java.util.ArrayList;
import java.util.List;

public enum DependentRelationshipType {

    UNKNOWN("00", "OT"),
    SPOUSE("01", "SP"),
    SURVIVING_SPOUSE("94", "SS"),
    PARENT("03", ""),
    GRAND_PARENT("04", ""),
    GRAND_CHILD("05", ""),
    UNCLE_AUNT("06", ""),
    NEPHEW_NIECE("07", ""),
    COUSIN("08", ""),
    ADOPTED_CHILD("09", ""),
    FOSTER_CHILD("10", ""),
    SON_DAUGHTER_IN_LAW("11", ""),
    BROTHER_SISTER_IN_LAW("12", ""),
    MOTHER_FATHER_IN_LAW("13", ""),
    SIBLING("14", ""),
    WARD("15", ""),
    STEP_CHILD("17", "SC"),
    SELF("18", ""),
    EMLPOYEE("99", "EE"),
    RETIRED_EMLPOYEE("96", "RR"),
    CHILD("19", "CH"),
    HANDICAPPED_CHILD("95", "CH"),
    SPONSORED_DEPENDENT("23", "SD"),
    DEPENDENT_MINOR_DEPENDENT("24", ""),
    EX_SPOUSE("25", ""),
    GUARDIAN("26", ""),
    COURT_APPOINTED_GUARDIAN("31", ""),
    MOTHER("32", ""),
    FATHER("33", ""),
    COLLATERAL_DEPENDENT("38", "CD"),
    STEPFATHER("48", ""),
    STEPMOTHER("49", ""),
    LIFEPARTNER("53", ""),
    NEWBORN("NB", "NB"),
    STUDENT("97", "ST");

    // strDC: dependent relationship type code
    private String strDC;
    // strDPR: dependent relationship claim code, empty when there is none
    private String strDPR;

    DependentRelationshipType(String strDC, String strDPR) {
        this.strDC = strDC;
        this.strDPR = strDPR;
    }

    public String getCode() {
        return strDC;
    }

    public String getClaimCode() {
        return strDPR;
    }

    /**
     * Exact, case-sensitive match on the relationship code, so "17" gives STEP_CHILD; a null or
     * unmatched code returns null.
     */
    public static DependentRelationshipType findByCode(String dc) {
        for (DependentRelationshipType drt : DependentRelationshipType.values()) {
            if (drt.getCode().equals(dc)) {
                return drt;
            }
        }
        return null;
    }

    /**
     * Returns the first match in declaration order: "CH" gives CHILD, never HANDICAPPED_CHILD, and
     * "" gives PARENT. A null or unmatched claim code returns null.
     */
    public static DependentRelationshipType findByClaimCode(String dpr) {
        for (DependentRelationshipType drt : DependentRelationshipType.values()) {
            if (drt.getClaimCode().equals(dpr)) {
                return drt;
            }
        }
        return null;
    }

    /**
     * Builds a new mutable list in declaration order on each call, so callers may change it
     * without affecting later calls.
     */
    public static List<DependentRelationshipType> getDependentRelationshipTypes() {

        List<DependentRelationshipType> dependentRelationshipTypes = new ArrayList<>();

        for (DependentRelationshipType value : DependentRelationshipType.values()) {
            dependentRelationshipTypes.add(value);
        }

        return dependentRelationshipTypes;
    }
}
