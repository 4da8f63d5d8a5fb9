// Replacement for the view properties that the retired kotlin-android-extensions compiler plugin
// ("kotlinx.android.synthetic") generated for layout fragment_check_deposit: each property looks
// its view up in the fragment's view by id, with the type the layout declares.
@file:Suppress("PackageName", "ObjectPropertyName")

package kotlinx.android.synthetic.main.fragment_check_deposit

import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.zaldatix.mobile.ZaldatixBank.R

/**
 * Every property here calls requireView(), so reading one while the fragment has no view throws
 * IllegalStateException, and each read runs findViewById again; the plugin's synthetic properties
 * cached their lookups and gave null when the fragment had no view.
 */
val Fragment.btn_fragment_check_deposit_back: Button get() = requireView().findViewById(R.id.btn_fragment_check_deposit_back)
val Fragment.btn_fragment_check_deposit_submit: Button get() = requireView().findViewById(R.id.btn_fragment_check_deposit_submit)
val Fragment.et_fragment_check_deposit_amount: TextInputEditText get() = requireView().findViewById(R.id.et_fragment_check_deposit_amount)
val Fragment.iv_fragment_check_deposit_capture_back: ImageView get() = requireView().findViewById(R.id.iv_fragment_check_deposit_capture_back)
val Fragment.iv_fragment_check_deposit_capture_back_arrow: ImageView get() = requireView().findViewById(R.id.iv_fragment_check_deposit_capture_back_arrow)
val Fragment.iv_fragment_check_deposit_capture_front: ImageView get() = requireView().findViewById(R.id.iv_fragment_check_deposit_capture_front)
val Fragment.iv_fragment_check_deposit_capture_front_arrow: ImageView get() = requireView().findViewById(R.id.iv_fragment_check_deposit_capture_front_arrow)
val Fragment.rb_fragment_check_deposit_current_year: RadioButton get() = requireView().findViewById(R.id.rb_fragment_check_deposit_current_year)
val Fragment.rb_fragment_check_deposit_prior_year: RadioButton get() = requireView().findViewById(R.id.rb_fragment_check_deposit_prior_year)
val Fragment.rg_fragment_check_deposit_tax_year: RadioGroup get() = requireView().findViewById(R.id.rg_fragment_check_deposit_tax_year)
val Fragment.rl_fragment_check_deposit_capture_back: RelativeLayout get() = requireView().findViewById(R.id.rl_fragment_check_deposit_capture_back)
val Fragment.rl_fragment_check_deposit_capture_front: RelativeLayout get() = requireView().findViewById(R.id.rl_fragment_check_deposit_capture_front)
val Fragment.tv_fragment_check_deposit_capture_back: TextView get() = requireView().findViewById(R.id.tv_fragment_check_deposit_capture_back)
val Fragment.tv_fragment_check_deposit_capture_front: TextView get() = requireView().findViewById(R.id.tv_fragment_check_deposit_capture_front)
val Fragment.tv_fragment_check_deposit_deadline_notice: TextView get() = requireView().findViewById(R.id.tv_fragment_check_deposit_deadline_notice)
val Fragment.tv_fragment_check_deposit_today: TextView get() = requireView().findViewById(R.id.tv_fragment_check_deposit_today)
val Fragment.tv_fragment_check_deposit_year_disclaimer: TextView get() = requireView().findViewById(R.id.tv_fragment_check_deposit_year_disclaimer)
val Fragment.tv_fragment_check_deposit_year_label: TextView get() = requireView().findViewById(R.id.tv_fragment_check_deposit_year_label)
