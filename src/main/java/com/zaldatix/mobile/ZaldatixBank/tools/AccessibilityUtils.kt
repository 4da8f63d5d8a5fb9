package com.zaldatix.mobile.ZaldatixBank.tools

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Helpers that make screen readers announce views well: headings, roles and amounts read as words.
 * Java callers use the shared instance (`AccessibilityUtils.INSTANCE`) or, for setHeading, the
 * companion (`AccessibilityUtils.Companion`).
 */
class AccessibilityUtils private constructor() {

    /**
     * Marks a section label as a heading and has its text read with amounts in words, for example
     * "Available funds $1,234.50" is read as "Available funds 1234 dollars and 50 cents". The text
     * is read when the screen reader asks, so later text changes are followed.
     */
    fun applyTextAccessibility(textView: TextView) {
        ViewCompat.setAccessibilityHeading(textView, true)
        ViewCompat.setAccessibilityDelegate(textView, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // Only the amounts inside the text are replaced, the other words stay as they are.
                info.contentDescription = AMOUNT.replace(textView.text.toString()) { toSpokenText(it.value) }
            }
        })
    }

    /**
     * An amount as words, for example "$1,234.50" gives "1234 dollars and 50 cents", "-$1.00"
     * gives "minus 1 dollar" and "$0.05" gives "5 cents". Text that is not an amount comes back
     * unchanged.
     */
    fun toSpokenText(amount: String): String {
        // The whole trimmed string must be one amount; "$5 due" is returned as given.
        val match = AMOUNT.matchEntire(amount.trim()) ?: return amount
        // Either sign position counts, so "-$5" and "$-5" both read as negative.
        val negative = match.groupValues[1].isNotEmpty() || match.groupValues[2].isNotEmpty()
        // Commas and leading zeros are dropped: "$0,012" gives "12"; all zeros give "0".
        val dollars = match.groupValues[3].replace(",", "").trimStart('0').ifEmpty { "0" }
        // A single cents digit is tens: ".5" gives 50, not 5; no cents part pads "" to "00", which
        // is 0.
        val cents = match.groupValues[4].padEnd(2, '0').toInt()

        val parts = ArrayList<String>()
        // Dollars are kept when there are no cents, so "$0.00" reads "0 dollars", while "$0.05"
        // reads only "5 cents".
        if (dollars != "0" || cents == 0) {
            parts.add(dollars + if (dollars == "1") " dollar" else " dollars")
        }
        if (cents > 0) {
            parts.add(cents.toString() + if (cents == 1) " cent" else " cents")
        }
        return (if (negative) "minus " else "") + parts.joinToString(" and ")
    }

    /**
     * Gives the view a role that screen readers announce after its text, for example "button"
     * makes a clickable row read as "…, button". Roles without a matching widget are announced by
     * name.
     */
    fun setRole(view: View, role: String) {
        // Role names match regardless of case; only "button" has a widget class, every other role
        // goes to setRoleDescription.
        val className = ROLE_CLASSES[role.lowercase()]
        if (className == null) {
            setRoleDescription(view, role)
            return
        }
        // Each of these methods replaces the view's accessibility delegate, so of setRole,
        // setRoleDescription and applyTextAccessibility on one view only the last call takes
        // effect.
        ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // Screen readers derive the spoken role from the class name, so the view is
                // announced like a Button.
                info.className = className
            }
        })
    }

    /**
     * Sets the word a screen reader says for the kind of view, for example "button" for a text
     * label that acts as a link.
     */
    fun setRoleDescription(view: View, roleDescription: String) {
        ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.roleDescription = roleDescription
            }
        })
    }

    companion object {

        /** The shared instance. */
        @JvmField
        val INSTANCE = AccessibilityUtils()

        /** "$1,234.50", "-$5", "$-5.00": sign, sign, dollars, cents. */
        private val AMOUNT = Regex("""(-)?\$(-)?(\d[\d,]*)(?:\.(\d{1,2}))?""")

        /**
         * Keys must be lowercase, since setRole looks up role.lowercase().
         */
        private val ROLE_CLASSES = mapOf("button" to Button::class.java.name)

        /**
         * Marks the view as a heading, so screen-reader users can jump between sections.
         */
        fun setHeading(view: View) {
            ViewCompat.setAccessibilityHeading(view, true)
        }
    }
}
