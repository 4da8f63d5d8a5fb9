/*
 * Declares the PENDING status constant at top level, reachable from Java as StatusKt.
 */
@file:JvmName("StatusKt")

package com.zaldatix.mobile.ZaldatixBank.`object`

const val PENDING = "Status_Pending"
