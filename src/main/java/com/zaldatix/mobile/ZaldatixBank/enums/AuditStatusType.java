/*
 * Record state with exactly two values, active or deleted.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

public enum AuditStatusType {

    ACTIVE,
    DELETED
}
