/*
 * Shows one of five numbered stages in a dialog, with its icon, status line, title, subtitle,
 * action text and an optional details block. newInstance stores the stage number and the current
 * stage in the fragment arguments, and onCreate reads them back into position and currentState.
 * onCreateView inflates the layout and bindViews looks up the views. onResume then calls
 * updateStageViews to fill them and stretches the dialog window to full width. For stage 2 the
 * action text gets a clickable span that opens ContributionsActivity. The cancel button dismisses
 * the dialog.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.ContributionsActivity

class FiveStagesPhaseDetailFragment : DialogFragment()
{
  /**
   * View references stay null until bindViews runs. Every later use goes through a safe call, so a
   * view missing from the layout is skipped instead of crashing.
   */
  private var stageIcon: ImageView? = null
  private var statusText: TextView? = null
  private var titleText: TextView? = null
  private var subtitleText: TextView? = null
  private var actionText: TextView? = null
  private var detailsLayout: LinearLayout? = null
  private var bottomBar: RelativeLayout? = null
  private var detailLabel1: TextView? = null
  private var detailLabel2: TextView? = null
  private var detailLabel3: TextView? = null
  private var detailLabel4: TextView? = null
  private var detailLabel5: TextView? = null

  val viewCache = mutableMapOf<Int, View>()

  /**
   * Both values stay 0 when no arguments bundle was set. Zero matches no branch of
   * updateStageViews, so the views keep their layout state, with detailsLayout hidden by
   * bindViews.
   */
  private var position: Int? = 0
  private var currentState: Int? = 0

  /**
   * Compares the stage being shown with the current stage to pick one of three looks: completed,
   * current or not yet. For example, pos=3 and currentState=2 gives 3 > 2, so it shows the orange
   * "notyet" icon, str_stage3 + str_notyet and the notyet colour. Any pos outside 1..5 matches no
   * branch and leaves the views unchanged.
   */
  private fun updateStageViews(pos: Int, currentState: Int)
  {
    val windowContext = context
    setPosition(pos)

    when (pos)
    {
      1 ->
      {
        // The checks run in order less, equal, else, so exactly one icon, status text and colour
        // is applied for each stage.
        if (pos < currentState)
        {
          stageIcon?.setImageResource(R.drawable.ic_phase_green_completed)
          // The status line joins two resources without a separator. Each stage uses its own
          // prefix resource: str_stage here, str_stage2 to str_stage5 in the other branches.
          statusText?.text = getString(R.string.str_stage) + getString(R.string.str_completed)
          statusText?.setTextColor(
            ContextCompat.getColor(
              requireContext(), R.color.color_phase_completed))
        }
        else if (pos == currentState)
        {
          stageIcon?.setImageResource(R.drawable.ic_phase_green_currentstage)
          statusText?.text = getString(R.string.str_stage) + getString(R.string.str_current_stage)
          statusText?.setTextColor(
            ContextCompat.getColor(
              requireContext(), R.color.color_phase_cuurent))
        }
        else
        {
          stageIcon?.setImageResource(R.drawable.ic_phase_green_notyet)
          statusText?.text = getString(R.string.str_stage) + getString(R.string.str_notyet)
          statusText?.setTextColor(
            ContextCompat.getColor(
              requireContext(), R.color.color_phase_notyet))
        }
        titleText?.setText(R.string.str_t_savenIninv)
        subtitleText?.setText(R.string.str_s_investregularly)
        subtitleText?.visibility = View.GONE
        actionText?.setText(R.string.str_a_investregularly)
        detailsLayout?.visibility = View.GONE
      }
      // Stage 2 is the only branch that never sets subtitleText visibility. The subtitle therefore
      // keeps whatever visibility the layout gives it.
      2 ->
      {
        if (pos < currentState)
        {
          stageIcon?.setImageResource(R.drawable.ic_phase_blue_completed)
          statusText?.text = getString(R.string.str_stage2) + getString(R.string.str_completed)
          statusText?.setTextColor(
            ContextCompat.getColor(
              requireContext(), R.color.color_phase_completed))
        }
        else if (pos == currentState)
        {
          stageIcon?.setImageResource(R.drawable.ic_phase_blue_currentstage)
          statusText?.text = getString(R.string.str_stage2) + getString(R.string.str_current_stage)
          statusText?.setTextColor(
            ContextCompat.getColor(
              requireContext(), R.color.color_phase_cuurent))
        }
        else
        {
          stageIcon?.setImageResource(R.drawable.ic_phase_blue_notyet)
          statusText?.text = getString(R.string.str_stage2) + getString(R.string.str_notyet)
          statusText?.setTextColor(
            ContextCompat.getColor(
              requireContext(), R.color.color_phase_notyet))
        }
        titleText?.setText(R.string.str_t_makeaInvestPlan)
        subtitleText?.setText(R.string.str_s_createyourinvest)
        // setLinkedHtml replaces the text set on the line above with a spannable built from the
        // same string, so this plain setText only matters until that call.
        actionText?.setText(R.string.nextup_open)
        val linkText = getString(R.string.nextup_open)
        setLinkedHtml(actionText, linkText)
        detailsLayout?.visibility = View.GONE
      }
      3 ->
      {
        if (pos < currentState)
        {
          stageIcon?.setImageResource(R.drawable.ic_phase_orange_completed)
          statusText?.text = getString(R.string.str_stage3) + getString(R.string.str_completed)
          statusText?.setTextColor(
            ContextCompat.getColor(
              requireContext(), R.color.color_phase_completed))
        }
        else if (pos == currentState)
        {
          stageIcon?.setImageResource(R.drawable.ic_phase_orange_currentstage)
          statusText?.text = getString(R.string.str_stage3) + getString(R.string.str_current_stage)
          statusText?.setTextColor(
            ContextCompat.getColor(
              requireContext(), R.color.color_phase_cuurent))
        }
        else
        {
          stageIcon?.setImageResource(R.drawable.ic_phase_orange_notyet)
          statusText?.text = getString(R.string.str_stage3) + getString(R.string.str_notyet)
          statusText?.setTextColor(
            ContextCompat.getColor(
              requireContext(), R.color.color_phase_notyet))
        }
        titleText?.setText(R.string.str_t_buyInvestment)
        subtitleText?.setText(R.string.str_s_buyinvestsmart)
        actionText?.setText(R.string.str_a_buyinvestsmart)
        // Stage 3 is the only branch that shows detailsLayout and fills the five detail labels.
        // Every other branch hides the block again.
        detailsLayout?.visibility = View.VISIBLE
        subtitleText?.visibility = View.GONE
        detailLabel1?.setText(R.string.str_8_percentreturn)
        detailLabel2?.setText(R.string.str_10_percentreturn)
        detailLabel3?.setText(R.string.str_total)
        detailLabel4?.setText(R.string.str_one_lac)
        detailLabel5?.setText(R.string.str_daily_saving)
      }
      4 ->
      {
        if (pos < currentState)
        {
          stageIcon?.setImageResource(R.drawable.ic_phase_purple_completed)
          statusText?.text = getString(R.string.str_stage4) + getString(R.string.str_completed)
          statusText?.setTextColor(
            ContextCompat.getColor(
              requireContext(), R.color.color_phase_completed))
        }
        else if (pos == currentState)
        {
          stageIcon?.setImageResource(R.drawable.ic_phase_purple_currentstage)
          statusText?.text = getString(R.string.str_stage4) + getString(R.string.str_current_stage)
          statusText?.setTextColor(
            ContextCompat.getColor(
              requireContext(), R.color.color_phase_cuurent))
        }
        else
        {
          stageIcon?.setImageResource(R.drawable.ic_phase_purple_notyet)
          statusText?.text = getString(R.string.str_stage4) + getString(R.string.str_notyet)
          statusText?.setTextColor(
            ContextCompat.getColor(
              requireContext(), R.color.color_phase_notyet))
        }
        titleText?.setText(R.string.str_t_settingGoals)
        subtitleText?.setText(R.string.str_s_stepup)
        actionText?.setText(R.string.str_a_stepup)
        detailsLayout?.visibility = View.GONE
        subtitleText?.visibility = View.GONE
      }
      5 ->
      {
        if (pos < currentState)
        {
          stageIcon?.setImageResource(R.drawable.ic_phase_darkred_completed)
          statusText?.text = getString(R.string.str_stage5) + getString(R.string.str_completed)
          statusText?.setTextColor(
            ContextCompat.getColor(
              requireContext(), R.color.color_phase_completed))
        }
        else if (pos == currentState)
        {
          stageIcon?.setImageResource(R.drawable.ic_phase_darkred_currentstage)
          statusText?.text = getString(R.string.str_stage5) + getString(R.string.str_current_stage)
          statusText?.setTextColor(
            ContextCompat.getColor(
              requireContext(), R.color.color_phase_cuurent))
        }
        else
        {
          stageIcon?.setImageResource(R.drawable.ic_phase_darkred_notyet)
          statusText?.text = getString(R.string.str_stage5) + getString(R.string.str_notyet)
          statusText?.setTextColor(
            ContextCompat.getColor(
              requireContext(), R.color.color_phase_notyet))
        }
        titleText?.setText(R.string.str_t_beatInflation)
        subtitleText?.setText(R.string.str_s_theinflation)
        subtitleText?.visibility = View.GONE
        actionText?.setText(R.string.str_a_theinflation)
        detailsLayout?.visibility = View.GONE
      }
    }
  }

  private fun setPosition(pos: Int)
  {
    position = pos
  }

  private fun getCurrentState(): Int?
  {
    return currentState
  }

  private fun getPosition(): Int?
  {
    return position
  }

  /**
   * Must run before updateStageViews, because that method writes only to the fields filled here.
   */
  private fun bindViews(view: View)
  {
    // Manual View binding
    stageIcon = view.findViewById(R.id.stageIcon)
    statusText = view.findViewById(R.id.statusText)
    titleText = view.findViewById(R.id.titleText)
    subtitleText = view.findViewById(R.id.subtitleText)
    actionText = view.findViewById(R.id.actionText)
    detailsLayout = view.findViewById(R.id.detailsLayout)
    // Starts hidden so only stage 3, which turns it visible, shows the details.
    detailsLayout?.visibility = View.GONE

    bottomBar = view.findViewById(R.id.bottomBar)
    detailLabel1 = view.findViewById(R.id.detailLabel1)
    detailLabel2 = view.findViewById(R.id.detailLabel2)
    detailLabel3 = view.findViewById(R.id.detailLabel3)
    detailLabel4 = view.findViewById(R.id.detailLabel4)
    detailLabel5 = view.findViewById(R.id.detailLabel5)

    val cancelBtn = view.findViewById<View>(R.id.cancelBtn)
    // The non-null assertion means the inflated layout must contain cancelBtn, or creating the
    // view throws.
    cancelBtn!!.setOnClickListener { onCloseButtonClick() }
  }

  /**
   * Treats the string as plain text and makes only the last case-insensitive occurrence of
   * "contributions" clickable. For example, in a 20-character text ending with "Contributions" (13
   * characters), start is 7 and end is 20.
   */
  protected fun setLinkedHtml(text: TextView?, html: String)
  {
    val builder = SpannableStringBuilder(html)
    val clickableSpan = object : ClickableSpan()
    {
      override fun onClick(view: View)
      {
        // Starts ContributionsActivity from the fragment's context each time the span is tapped.
        startActivity(Intent(this@FiveStagesPhaseDetailFragment.context, ContributionsActivity::class.java))
      }
    }
    val lowercase = "contributions"
    // Searching backward from the last index finds the final match. ignoreCase lets
    // "Contributions" or any other casing match the lowercase pattern.
    val start = builder.lastIndexOf(lowercase, builder.length - 1, ignoreCase = true)
    val end = start + lowercase.length


    // Flags of 0 apply the span to exactly the start..end range of the matched word.
    builder.setSpan(clickableSpan, start, end, 0)
    text?.text = builder
    // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the link
    // would never fire.
    text?.movementMethod = LinkMovementMethod.getInstance()
  }

  override fun onCreate(savedInstanceState: Bundle?)
  {
    super.onCreate(savedInstanceState)
    // The arguments set by newInstance are kept across fragment recreation, so the two values are
    // restored here each time. Bundle.getInt returns 0 for a missing key.
    if (arguments != null)
    {
      position = arguments?.getInt(ARG_POSITION)
      currentState = arguments?.getInt(ARG_CURRENT_STATE)
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
  {
    // attachToRoot is false because the fragment framework adds the returned view to its container
    // itself.
    val view = inflater.inflate(R.layout.ses_investmentpage, container, false)
    bindViews(view)
    return view
  }

  /**
   * Runs on every resume, so the views are refilled from the stored values each time the dialog
   * returns to the foreground.
   */
  override fun onResume()
  {
    super.onResume()
    // Both getters return fields that start at 0 and are only set from Bundle.getInt, so these
    // assertions see a non-null value.
    val intValue = getPosition()!!
    val integer1 = getCurrentState()!!
    updateStageViews(intValue, integer1)
    // The dialog window exists by onResume. The changed attributes are assigned back so the window
    // applies full width and content height.
    val attributes = dialog?.window?.attributes
    if (attributes != null)
    {
      attributes.width = WindowManager.LayoutParams.MATCH_PARENT
      attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
      dialog?.window?.attributes = attributes
    }
  }

  /**
   * Empties viewCache when the view hierarchy is torn down, so no entries outlive the views they
   * came from.
   */
  override fun onDestroyView()
  {
    super.onDestroyView()
    clearViewCache()
  }

  fun clearViewCache()
  {
    viewCache.clear()
  }

  private fun onCloseButtonClick()
  {
    dismiss()
  }

  companion object
  {
    val TAG: String = "FiveStagesPhaseDetailFragment"
    private const val ARG_POSITION = "position"
    private const val ARG_CURRENT_STATE = "current_state"

    // Callers build the fragment here so that position and currentState travel in the arguments
    // bundle, which onCreate reads.
    fun newInstance(position: Int, currentState: Int): FiveStagesPhaseDetailFragment
    {
      val fragment = FiveStagesPhaseDetailFragment()
      val args = Bundle()
      args.putInt(ARG_POSITION, position)
      args.putInt(ARG_CURRENT_STATE, currentState)
      fragment.arguments = args
      return fragment
    }

    // Bridge for FiveStagesPhaseDetailClickListener: the close button dismisses the dialog.
    @JvmStatic
    fun handleCloseButton(fragment: FiveStagesPhaseDetailFragment, view: View) = fragment.onCloseButtonClick()
  }
}
