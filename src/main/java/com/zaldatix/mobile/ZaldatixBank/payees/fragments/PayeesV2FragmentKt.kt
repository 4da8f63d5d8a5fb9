package com.zaldatix.mobile.ZaldatixBank.payees.fragments

/**
 * A simple [Fragment] subclass.
 * Use the [PayeesV2Fragment.newInstance] factory method to
 * create an instance of this fragment.
 */
