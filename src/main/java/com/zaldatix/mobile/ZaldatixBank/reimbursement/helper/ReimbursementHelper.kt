/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.zaldatix.mobile.ZaldatixBank.reimbursement.helper

class ReimbursementHelper
