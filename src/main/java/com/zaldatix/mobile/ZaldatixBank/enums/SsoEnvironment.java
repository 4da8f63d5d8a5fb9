/*
 * Environments for single sign-on: development through production, plus UNKNOWN.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

public enum  SsoEnvironment {
    UNKNOWN,
    DEV,
    TEST,
    STAGE,
    PROD
}
