// Replacement for the view properties that the retired kotlin-android-extensions compiler plugin
// ("kotlinx.android.synthetic") generated for layout fragment_check_review_v2: each property looks
// its view up in the fragment's view by id, with the type the layout declares.
@file:Suppress("PackageName", "ObjectPropertyName")

package kotlinx.android.synthetic.main.fragment_check_review_v2

import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.zaldatix.mobile.ZaldatixBank.R

/**
 * Throws once the fragment has no view; the plugin's property gave null then.
 */
val Fragment.preview: ImageView get() = requireView().findViewById(R.id.preview)
