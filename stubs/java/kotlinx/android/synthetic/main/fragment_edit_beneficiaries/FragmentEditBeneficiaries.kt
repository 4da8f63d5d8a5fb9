// Stand-in for the synthetic view properties that the removed Kotlin Android Extensions plugin
// generated for layout fragment_edit_beneficiaries: each property, under the short name that
// EditBeneficiaryFragment uses, is the view of that layout with the real id named beside it.
package kotlinx.android.synthetic.main.fragment_edit_beneficiaries

import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.zaldatix.mobile.ZaldatixBank.R

/** First name. */
val Fragment.G: TextInputEditText get() = ViewCompat.requireViewById(requireView(), R.id.edit_beneficiary_first_name)

/** Middle initial. */
val Fragment.I: TextInputEditText get() = ViewCompat.requireViewById(requireView(), R.id.edit_beneficiary_middle_initial)

/** Last name. */
val Fragment.H: TextInputEditText get() = ViewCompat.requireViewById(requireView(), R.id.edit_beneficiary_last_name)

/** Date of birth (opens the date picker). */
val Fragment.F: TextInputEditText get() = ViewCompat.requireViewById(requireView(), R.id.edit_beneficiary_birth_date)

/** Phone number. */
val Fragment.J: TextInputEditText get() = ViewCompat.requireViewById(requireView(), R.id.edit_beneficiary_phone)

/** Social security number (new beneficiaries only). */
val Fragment.K: TextInputEditText get() = ViewCompat.requireViewById(requireView(), R.id.edit_beneficiary_ssn)

/** Address line 1. */
val Fragment.x: TextInputEditText get() = ViewCompat.requireViewById(requireView(), R.id.edit_beneficiary_address1)

/** Address line 2. */
val Fragment.y: TextInputEditText get() = ViewCompat.requireViewById(requireView(), R.id.edit_beneficiary_address2)

/** City. */
val Fragment.w: TextInputEditText get() = ViewCompat.requireViewById(requireView(), R.id.edit_beneficiary_city)

/** Postal code. */
val Fragment.A: TextInputEditText get() = ViewCompat.requireViewById(requireView(), R.id.edit_beneficiary_postal_code)

/** ZIP+4 extension. */
val Fragment.z: TextInputEditText get() = ViewCompat.requireViewById(requireView(), R.id.edit_beneficiary_plus_four)

/** State. */
val Fragment.F0: Spinner get() = ViewCompat.requireViewById(requireView(), R.id.edit_beneficiary_state)

/** Relationship. */
val Fragment.I0: Spinner get() = ViewCompat.requireViewById(requireView(), R.id.edit_beneficiary_relationship)

/** Save (add) button. */
val Fragment.k: Button get() = ViewCompat.requireViewById(requireView(), R.id.edit_beneficiary_save_button)

/** Cancel button. */
val Fragment.e: Button get() = ViewCompat.requireViewById(requireView(), R.id.edit_beneficiary_cancel_button)

/** Disclaimer text with links. */
val Fragment.o1: TextView get() = ViewCompat.requireViewById(requireView(), R.id.edit_beneficiary_disclaimer)
