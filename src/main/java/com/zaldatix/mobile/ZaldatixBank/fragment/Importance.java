/*
 * Declares an empty package-private class with no members.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

class Importance {
}
