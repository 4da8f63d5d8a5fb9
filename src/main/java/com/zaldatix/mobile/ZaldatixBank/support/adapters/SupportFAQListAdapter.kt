/*
 * Shows support questions as an accordion list in which at most one row is expanded at a time.
 * setProduct loads the questions and answers for a product and sets the starting expanded row.
 * Each tap goes through onItemClick, which toggles selectedIndex, reports it to the Listener and
 * rebinds every row. bindItem then draws each row as collapsed text, expanded text or, for one HSA
 * row, a web view, and records an analytics event for the expanded row.
 */
package com.zaldatix.mobile.ZaldatixBank.support.adapters

import android.content.Intent
import android.net.Uri
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.databinding.SupportFaqListItemBinding
import com.zaldatix.mobile.ZaldatixBank.enums.ProductType
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.support.models.Faqs_Data
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper
import app.ui.helpers.TriplePairMap as DepositLinkMap
import app.ui.helpers.TriplePairMapGamma as ExpandedLinkMap
import app.ui.helpers.TriplePairMapBeta as HsaExpandedLinkMap
import java.util.Locale

/**
 * The listener receives the new expanded index after each tap, and a notice when a product yields
 * no questions.
 */
class SupportFAQListAdapter(private val listener: Listener) :
    RecyclerView.Adapter<SupportFAQListAdapter.SupportViewHolder>() {

    interface Listener {
        fun onFaqSelected(index: Int)
        fun onQuestionsEmpty()
    }

    /**
     * questions and answers are parallel lists, so answers[i] belongs to questions[i].
     * getItemCount uses only questions.size, so answers must be at least as long.
     */
    private var questions: ArrayList<String> = arrayListOf()
    private var answers: ArrayList<String> = arrayListOf()
    private var selectedIndex = -1
    private var productType = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SupportViewHolder {
        val binding = SupportFaqListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
        )

        return SupportViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SupportViewHolder, position: Int) {
        // pos is captured once per bind, so the click lambda reports the position as of that bind;
        // the rebind after each click refreshes it.
        val pos = holder.adapterPosition
        bindItem(holder.itemView, pos)
        holder.itemView.setOnClickListener { onItemClick(pos, it) }
    }

    private fun bindItem(binding: View, position: Int) {
        // For HSA, the second answer is shown as HTML in a web view when expanded
        if(selectedIndex == 1 && position == 1 && productType.equals(ProductType.HSA.name, ignoreCase = true)) {
            // Example: with product type "hsa" and row 1 expanded, this branch runs. Expanding row
            // 0 or 2, or any row of another product, takes the else branch. The answer TextView is
            // hidden and left unfilled here.
            binding.findViewById<TextView>(R.id.answer)!!.visibility = View.GONE
            binding.findViewById<WebView>(R.id.htmlWebView)!!.visibility = View.VISIBLE
            binding.findViewById<WebView>(R.id.htmlWebView)!!.loadData(answers[position], "text/html", "UTF-8")
            binding.findViewById<TextView>(R.id.question)!!.text = questions[position]
            // The question is lowercased with Locale.ROOT, so the tracked name does not depend on
            // the device language.
            val linkName = ("sample wallet app:accordion:" + questions[position]).lowercase(Locale.ROOT)
            val responseMap = HsaExpandedLinkMap.toMap(
                    "pd.actions.linkName", "$linkName:expanded",
                    "pd.content.siteSectionL1", "support",
                    "pd.content.pageName", "sample:sample wallet app:support:overview")
            AnalyticsHelper.getInstance().trackMobileCoreAction("link", HashMap(responseMap))
        } else {
            // Both views are reset on every bind because a recycled row may still show the web
            // view from the HSA row.
            binding.findViewById<TextView>(R.id.answer)!!.visibility = View.VISIBLE
            binding.findViewById<WebView>(R.id.htmlWebView)!!.visibility = View.GONE
            if (selectedIndex == position) {
                // An expanded row shows up to 50 lines of its answer; a collapsed row keeps one
                // line as a preview.
                binding.findViewById<TextView>(R.id.answer)!!.maxLines = 50
                // This event fires on every bind of the expanded row, not only on the tap, so each
                // rebind records it again.
                val linkName = ("sample wallet app:accordion:" + questions[position]).lowercase(Locale.ROOT)
                val responseMap = ExpandedLinkMap.toMap(
                        "pd.actions.linkName", "$linkName:expanded",
                        "pd.content.siteSectionL1", "support",
                        "pd.content.pageName", "sample:sample wallet app:support:overview")
                AnalyticsHelper.getInstance().trackMobileCoreAction("link", HashMap(responseMap))
            } else {
                binding.findViewById<TextView>(R.id.answer)!!.maxLines = 1
            }
            binding.findViewById<TextView>(R.id.question)!!.text = questions[position]
            binding.findViewById<TextView>(R.id.answer)!!.makeLinkClickable(answers[position])
        }
    }

    /**
     * Tapping a collapsed row expands it and collapses the previous one, and tapping the expanded
     * row sets -1. Example: selectedIndex 2, tap row 2 gives -1; tap row 0 gives 0.
     */
    private fun onItemClick(position: Int, view: View) {
        if (selectedIndex != position)
            selectedIndex = position
        else
            selectedIndex = -1

        listener.onFaqSelected(selectedIndex)

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = questions.size

    /**
     * Set the product data set for this adapter
     */
    fun setProduct(derivedProduct: DerivedProduct, selectedFaqIndex: Int = -1) {
        // The map's values are cast to ArrayList<String>. A selectedFaqIndex of -1 starts fully
        // collapsed. onQuestionsEmpty fires before the rebind, and the list still refreshes to
        // zero rows.
        Faqs_Data.buildFaqsByProduct(derivedProduct).apply {
            questions = this[Faqs_Data.questionsKey] as ArrayList<String>
            answers = this[Faqs_Data.answersKey] as ArrayList<String>
        }

        selectedIndex = selectedFaqIndex
        productType = derivedProduct.productType

        if (questions.isEmpty()) {
            listener.onQuestionsEmpty()
        }

        notifyDataSetChanged()
    }

    /**
     * Parses the answer HTML and swaps each URLSpan for a dialog-opening ClickableSpan.
     * LinkMovementMethod is what routes taps on the text to those spans.
     */
    private fun TextView.makeLinkClickable(html: String) {
        val sequence = Html.fromHtml(html)
        val sp = sequence as SpannableStringBuilder
        val urls = sp.getSpans(0, sequence.length, URLSpan::class.java)
        for (url in urls) {
            sp.makeLinkClickable(url)
        }

        linksClickable = true
        isClickable = true
        text = sp
        movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The start, end and flags are read first because a removed span no longer has a position. The
     * new span takes the same range and flags, so only the dialog path handles taps.
     */
    private fun SpannableStringBuilder.makeLinkClickable(span: URLSpan) {
        val start = getSpanStart(span)
        val end = getSpanEnd(span)
        val flags = getSpanFlags(span)
        val clickable = object : ClickableSpan() {
            override fun onClick(view: View) {
                val theUrl = span.url
                // Only URLs containing contribution-deposit-form, in any letter case, send this
                // extra event; every link still gets the dialog.
                if(theUrl.contains("contribution-deposit-form", true)) {
                    val responseMap = DepositLinkMap.toMap(
                            "pd.actions.linkName", "sample wallet app:link:contribution/deposit form",
                            "pd.content.siteSectionL1", "support",
                            "pd.content.pageName", "sample:sample wallet app:support:overview")
                    AnalyticsHelper.getInstance().trackMobileCoreAction("link", HashMap(responseMap))
                }
                // The URL opens in another app only after the user confirms; the negative button
                // has no handler, so declining opens nothing.
                MaterialDialog.Builder(view.context)
                        .title(R.string.mlibFormModal_exitAppNotice)
                        .customView(R.layout.dialog_leave_app_native, false)
                    .positiveText(R.string.dialog_button_ok)
                    .negativeText(R.string.nbeList_item_secondary_cancel)
                    .onPositive { dialog, _ ->
                        dialog.dismiss()
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(span.url)
                        view.context.startActivity(intent)
                    }
                    .build()
                    .show()
            }
        }
        setSpan(clickable, start, end, flags)
        removeSpan(span)
    }


    class SupportViewHolder(private val binding: SupportFaqListItemBinding) :
            RecyclerView.ViewHolder(binding.root)

}
