/*
 * Declares an empty class that holds no members or behavior.
 */
package com.zaldatix.mobile.ZaldatixBank.tools

class MaterialDatePickerDialog
