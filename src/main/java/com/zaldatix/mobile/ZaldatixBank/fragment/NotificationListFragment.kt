/*
 * Shows the user's notifications in a RecyclerView and keeps that list in step with the
 * notification call status held in NotificationDataManager. When the view is created, setupViews
 * reads a stored count, then observes the status; each change builds a fresh list (a loading row,
 * a no-notification row, or the fetched notifications) and attaches a new adapter. Taps come back
 * through the adapter's listener to openNotification, which routes by data_type to another
 * activity or a web page, or by alert text to the expenses screen. The binding must be inflated
 * before setupViews runs, because setupViews reaches into its views.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.activity.ExpensesActivity
import com.zaldatix.mobile.ZaldatixBank.activity.RepaymentActivity
import com.zaldatix.mobile.ZaldatixBank.activity.SubmitDocumentationActivity
import com.zaldatix.mobile.ZaldatixBank.adapter.NotificationListListAdapter
import com.zaldatix.mobile.ZaldatixBank.databinding.FragmentNotificationListBinding
import com.zaldatix.mobile.ZaldatixBank.`object`.Notification
import com.zaldatix.mobile.ZaldatixBank.`object`.NotificationDataManager
import com.zaldatix.mobile.ZaldatixBank.`object`.URLs
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools

/**
 * # Notification List Fragment
 * #### Displays a list of to-do or notifications for the user to tap on.
 */
class NotificationListFragment : BaseFragment(), NotificationListListAdapter.Listener {

    /**
     * Assigned in onCreateView just before setupViews, so any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentNotificationListBinding

    /**
     * Replaced by setupRecyclerView on every status change, so after the first emission it names
     * the adapter attached to the list.
     */
    private lateinit var notificationListAdapter: NotificationListListAdapter

    /**
     * Filled once by setupViews and handed to every adapter built afterwards; stays empty if
     * nothing is stored under the key.
     */
    private var notificationCount: String = ""

    private fun setupViews() {
        // The key joins the access token with a fixed suffix, so a count saved under one token is
        // not read under another.
        notificationCount =
            "${ZaldatixApplication.getCryptoUtils().getPreferences().getString(ZaldatixApplication.getAccessToken() + "NOTIFICATION_COUNT", "")}"

        binding.titleText.text = getString(R.string.app_notifications)

        notificationListAdapter =
            NotificationListListAdapter(ArrayList<Notification>(), notificationCount, this, requireActivity())

        binding.actionButton.setOnClickListener { navigateBackConfirmed() }

        // Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed;
        // LiveData also delivers its current value on subscribe if one is set, so the list is
        // drawn at once.
        NotificationDataManager.notificationCallStatusMutableLiveData.observe(viewLifecycleOwner,
            {
                val notificationList = ArrayList<Notification>()
                notificationList.clear()
                // Both NOT_STARTED and IN_PROGRESS produce one placeholder whose data_type is
                // LOADING, the only item in the list.
                if (NotificationDataManager.NotificationCallStatus.NOT_STARTED == it || NotificationDataManager.NotificationCallStatus.IN_PROGRESS == it) {
                    val loadingNotification = Notification()
                    loadingNotification.data_type = "LOADING"
                    notificationList.add(loadingNotification)
                } else if (NotificationDataManager.NotificationCallStatus.COMPLETED == it) {
                    val notifications = NotificationDataManager.getNotifications()
                    // An empty completed result and an ERROR status both yield the same single
                    // NO_NOTIFICATION placeholder, so the user sees no difference between none and
                    // failed. Any other status leaves the list empty.
                    if (notifications.isEmpty()) {
                        val placeholder = Notification()
                        placeholder.data_type = "NO_NOTIFICATION"
                        notificationList.add(placeholder)
                    } else {
                        notificationList.addAll(notifications)
                    }
                } else if (NotificationDataManager.NotificationCallStatus.ERROR == it) {
                    val placeholder = Notification()
                    placeholder.data_type = "NO_NOTIFICATION"
                    notificationList.add(placeholder)
                }

                // Each emission builds a new adapter around this list rather than updating the old
                // one.
                setupRecyclerView(notificationList)
            })
    }

    /*
    Open a notification according to its data type or alert text
     */
    private fun openNotification(notification: Notification) {
        // data_type is checked first and case-insensitively, and each match returns so the alert
        // handling below cannot also run. For example, data_type "denied_payment" opens
        // RepaymentActivity with the whole notification serialized to JSON under
        // EXTRA_NOTIFICATION.
        if (notification.data_type != null) {
            if (notification.data_type.equals("DENIED_REIMBURSEMENT", ignoreCase = true)) {
                val intent =
                    Intent(requireActivity(), SubmitDocumentationActivity::class.java)
                intent.putExtra(
                    "EXTRA_NOTIFICATION",
                    StringTools.toJson(notification)
                )
                startActivity(intent)
                return
            } else if (notification.data_type.equals("DENIED_PAYMENT", ignoreCase = true)) {
                val intent =
                    Intent(requireActivity(), RepaymentActivity::class.java)
                intent.putExtra(
                    "EXTRA_NOTIFICATION",
                    StringTools.toJson(notification)
                )
                startActivity(intent)
                return
            } else if (notification.data_type.equals("CARD_NOT_ACTIVATED", ignoreCase = true)) {
                BaseActivity.openWebUrl(
                    requireActivity(),
                    URLs.EmbeddedWeb.getWalletNotActivated()
                )
                return
            }
        }
        // Reached only when data_type is null or matches none of the three values above. Only an
        // ALERT whose text contains the expenses link opens ExpensesActivity; any other alert text
        // leads to no navigation.
        if ("ALERT".equals(notification.type, ignoreCase = true)) {
            if (notification.text != null) {
                val notificationTextString = notification.text
                if (notificationTextString.contains("href='/account/expenses'")) {
                    val expensesIntent = Intent(context, ExpensesActivity::class.java)
                    startActivity(expensesIntent)
                } else {
                    // Result is not used
                    StringTools.isValidUrl(notification.text)
                }
            }
        }
    }

    /*
    Generate Recycler View
     */
    private fun setupRecyclerView(notificationList: ArrayList<Notification>) {
        notificationListAdapter =
            NotificationListListAdapter(notificationList, notificationCount, this, requireActivity())
        val notificationRecyclerView = binding.notificationsList
        // A new LinearLayoutManager is set on every call, together with the new adapter.
        notificationRecyclerView.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        notificationRecyclerView.adapter = notificationListAdapter
    }


    // -----------------------------------------------------------------------------------
    // #region Listener Interface
    // -----------------------------------------------------------------------------------

    override fun onNotificationClick(notification: Notification) {
        // Open the tapped notification
        openNotification(notification)
    }

    // -----------------------------------------------------------------------------------
    // #endregion
    // #region Initialization
    // -----------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSkipActivityReset(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Connect to the class in which our UI elements live
        binding = FragmentNotificationListBinding.inflate(inflater, container, false)

        // Handle the creation of the view
        setupViews()

        // Return the container with the child elements added
        return binding.root
    }

    /**
     * Nothing needs releasing here, since the LiveData observer was registered against the view
     * lifecycle and is removed with it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    // -----------------------------------------------------------------------------------
    // #endregion
    // -----------------------------------------------------------------------------------

    companion object {

        val TAG = "NotificationListFragment"

        // -----------------------------------------------------------------------------------
        // #region Static
        // -----------------------------------------------------------------------------------

        @JvmStatic
        fun newInstance(): NotificationListFragment = NotificationListFragment()

        // -----------------------------------------------------------------------------------
        // #endregion
        // -----------------------------------------------------------------------------------
    }
}
