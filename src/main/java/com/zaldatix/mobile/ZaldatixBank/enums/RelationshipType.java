/*
 * Relationship kinds, mixing general terms such as PARENT with specific ones such as FATHER.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

public enum RelationshipType {
    UNKNOWN,
    SELF,
    PARENT,
    FATHER,
    MOTHER,
    SIBLING,
    BROTHER,
    SISTER,
    CHILD,
    SON,
    DAUGHTER,
    SPOUSE,
    HUSBAND,
    WIFE,
    OTHER
}
