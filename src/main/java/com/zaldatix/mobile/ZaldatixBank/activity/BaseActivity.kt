/*
 * Common base for the app's activities. setContentView wires the optional toolbar and bottom
 * navigation found in the inflated layout, while overridable hooks (supportsActionBar,
 * isBottomNavEnabled, handleHomeOption, onNavigationItemSelected) let screens change that setup.
 * The companion object holds state shared by every screen: one loading dialog at a time, a weak
 * reference to the last resumed activity, the page-name and bottom-bar flags, and a Jackson
 * mapper; many of its static helpers are thin aliases that funnel into a few implementations. Rx
 * subscriptions registered with addDisposable live until onDestroy, and back presses go to a
 * registered listener before the default handling.
 */
package com.zaldatix.mobile.ZaldatixBank.activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.ob.ws.dom.Product
import com.ob.ws.dom.ProductNonNotional
import com.ob.ws.dom.ProductNotional
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.fragment.BaseListFragment
import com.zaldatix.mobile.ZaldatixBank.fragment.IWantToFragment
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.tools.MimeTypeHelper
import com.zaldatix.mobile.ZaldatixBank.utils.ToolbarButton
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.slf4j.LoggerFactory
import java.io.File

/**
 * Base of the app's screens: the toolbar, the bottom navigation (dashboard and menu), the shared
 * loading and message dialogs, and the navigation and product helpers that the screens call.
 */
open class BaseActivity : AppCompatActivity(), FragmentManager.OnBackStackChangedListener {

    /**
     * Subscriptions added through addDisposable; clear() disposes them but leaves the container
     * usable, which is why both onDestroy and clearDisposables can call it.
     */
    private val disposables = CompositeDisposable()
    /**
     * Found by setContentView; stays null when the layout has no bottom bar, and every use goes
     * through a safe call, so those screens simply skip it.
     */
    private var bottomNavigation: BottomNavigationView? = null
    /**
     * Only one listener is kept; while it is set, onBackPressed hands the press to it and skips
     * the default back handling entirely.
     */
    private var onBackPressedListener: OnBackPressedListener? = null
    /**
     * Read by onPrepareOptionsMenu; change it through setHelpMenuItemVisible so the menu is
     * rebuilt.
     */
    private var helpMenuItemVisible = false

    /**
     * Public field for Java callers; set only when the layout has a toolbar and a toolbar_title
     * view and supportsActionBar returns true.
     */
    @JvmField
    var toolbarTitleView: TextView? = null

    /** Lets a fragment take the back press first. */
    fun interface OnBackPressedListener {
        fun onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and removed in onDestroy, so the fragment manager stops calling this
        // activity once it is destroyed.
        supportFragmentManager.addOnBackStackChangedListener(this)
    }

    override fun setContentView(layoutResID: Int) {
        // The layout must be inflated by super first, since every findViewById below looks inside
        // it.
        super.setContentView(layoutResID)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null && supportsActionBar()) {
            setSupportActionBar(toolbar)
            toolbarTitleView = findViewById(R.id.toolbar_title)
            if (toolbarTitleView != null) {
                // With a custom title view the action bar's own title is hidden, so the title
                // appears once, in the custom view.
                supportActionBar?.setDisplayShowTitleEnabled(false)
                toolbarTitleView?.text = title
            }
            // Shows the up arrow, whose android.R.id.home click handleHomeOption turns into a back
            // press.
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        bottomNavigation = findViewById(R.id.bottom_navigation_bar)
        bottomNavigation?.setOnNavigationItemSelectedListener { onNavigationItemSelected(it) }
        // hideBottomBar also writes false into the shared bottomNavVisible flag.
        if (!isBottomNavEnabled()) hideBottomBar()
    }

    /**
     * Keeps the custom toolbar title in step with every setTitle call, including the one
     * setupToolbar makes.
     */
    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        toolbarTitleView?.text = title
    }

    override fun onResume() {
        super.onResume()
        // Weak, so showQmeDialog can reach the screen in front without keeping it alive; it is not
        // cleared on pause, so it points at the last resumed screen until another resumes or it is
        // collected.
        resumed = java.lang.ref.WeakReference(this)
    }

    override fun onDestroy() {
        // Pending requests are disposed before super, so their callbacks stop reaching views that
        // are being torn down.
        disposables.clear()
        supportFragmentManager.removeOnBackStackChangedListener(this)
        super.onDestroy()
    }

    /**
     * Nothing is done here; an override member stays open in Kotlin, so subclasses can react to
     * back-stack changes.
     */
    override fun onBackStackChanged() {
    }

    override fun onBackPressed() {
        val listener = onBackPressedListener
        if (listener != null) {
            listener.onBackPressed()
            return
        }
        super.onBackPressed()
    }

    /**
     * The up arrow is tried first; any other item falls through to the framework handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return handleHomeOption(item) || super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: android.view.Menu): Boolean {
        // The help item is shown when setHelpMenuItemVisible set the flag or when the menu also
        // holds a FAQs item; menus without action_help are left alone.
        menu.findItem(R.id.action_help)?.isVisible = helpMenuItemVisible || menu.findItem(R.id.action_faqs) != null
        // Puts back the buttons recorded by setupToolbarButtons each time the menu is prepared.
        toolbarButtonsShown?.forEach { button -> addToolbarButton(menu, button) }
        return super.onPrepareOptionsMenu(menu)
    }

    /** Handles the toolbar's options; the up arrow goes back. */
    open fun handleHomeOption(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Routed through onBackPressed, so a registered back listener also receives the up
            // arrow.
            onBackPressed()
            return true
        }
        return false
    }

    /**
     * Override to false to keep the toolbar from becoming the action bar; the title view and up
     * arrow are then not set up.
     */
    open fun supportsActionBar(): Boolean = true

    /**
     * Override to false to hide the bottom bar when the layout is set and to make showBottomBar do
     * nothing.
     */
    open fun isBottomNavEnabled(): Boolean = true

    open fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.bottom_nav_item_dashboard -> {
                // The dashboard item opens MainActivity without clearing the task, which reuses an
                // existing instance; on MainActivity itself nothing is started.
                if (this !is MainActivity) openMainActivity(this, false)
                return true
            }
            R.id.bottom_nav_item_i_want_to -> {
                IWantToFragment().show(supportFragmentManager, IWantToFragment.TAG)
                return true
            }
            R.id.bottom_nav_item_messages -> {
                if (this !is MessagesActivity) startActivity(Intent(this, MessagesActivity::class.java))
                return true
            }
            R.id.bottom_nav_item_menu -> {
                // Sixteen string resources resolved to their text, in display order, for the list
                // fragment.
                val items = arrayListOf(
                    R.string.make_payment_pay_a_bill, R.string.make_payment_payment_request,
                    R.string.make_payment_individual_payment, R.string.menu_receipt_folder,
                    R.string.more_bank_accounts, R.string.more_payees, R.string.more_dependents,
                    R.string.more_beneficiaries, R.string.more_contributions, R.string.more_profile,
                    R.string.more_preferences, R.string.menu_plan_fees, R.string.more_privacy_policy,
                    R.string.more_termsofuse_policy, R.string.more_disclaimer, R.string.sign_off_message
                ).mapTo(ArrayList()) { getString(it) }
                // Layouts name their fragment host either container or list_container; the first
                // one found is used, and the menu list replaces whatever fragment is shown there.
                val container = if (findViewById<View>(R.id.container) != null) R.id.container else R.id.list_container
                supportFragmentManager.beginTransaction()
                    .replace(container, BaseListFragment.newListInstance(getString(R.string.menu_title), items), "BaseListFragment")
                    .commit()
                return true
            }
        }
        // Ids not listed are not handled; returning false leaves that item unselected in the
        // bottom bar.
        return false
    }

    fun getBottomNavigation(): BottomNavigationView? = bottomNavigation

    fun setBottomNavItemChecked(itemId: Int, checked: Boolean) {
        // Does nothing when there is no bottom bar or the id is not in its menu.
        bottomNavigation?.menu?.findItem(itemId)?.isChecked = checked
    }

    fun hideBottomBar() {
        bottomNavigation?.visibility = View.GONE
        // bottomNavVisible is a shared static, so it reflects the last hide or show call made by
        // any screen.
        bottomNavVisible = false
    }

    fun showBottomBar() {
        // Screens that disabled the bottom bar keep it hidden even when asked to show it.
        if (!isBottomNavEnabled()) return
        bottomNavigation?.visibility = View.VISIBLE
        bottomNavVisible = true
    }

    fun setHelpMenuItemVisible(visible: Boolean) {
        helpMenuItemVisible = visible
        // Invalidation makes the framework call onPrepareOptionsMenu again, which reads the new
        // flag.
        invalidateOptionsMenu()
    }

    fun setOnBackPressedListener(listener: OnBackPressedListener?) {
        // Passing null restores the default back handling.
        onBackPressedListener = listener
    }

    /** Puts the given buttons on the toolbar, replacing earlier ones; null removes them. */
    fun setupToolbarButtons(buttons: Array<ToolbarButton>?) {
        // Recorded before the toolbar lookup, so onPrepareOptionsMenu can put the buttons back
        // later even when no toolbar is found now.
        toolbarButtonsShown = buttons
        val toolbar = findViewById<Toolbar>(R.id.toolbar) ?: return
        // Removes every item on the toolbar's menu, not only earlier buttons, before adding the
        // new ones; with null buttons the menu stays empty.
        toolbar.menu.clear()
        buttons?.forEach { button ->
            val item = toolbar.menu.add(button.label)
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            // An iconResId of 0 means no icon, so the item shows its label.
            if (button.iconResId != 0) item.setIcon(button.iconResId)
            item.setOnMenuItemClickListener {
                // The click listener gets the toolbar as its view; returning true marks the click
                // as handled.
                button.clickListener?.onClick(toolbar)
                true
            }
        }
    }

    fun setToolbarButtons(buttons: Array<ToolbarButton>?) = setupToolbarButtons(buttons)

    fun setTextById(id: Int, text: CharSequence?) {
        // Does nothing when no TextView with that id is in the layout.
        findViewById<TextView>(id)?.text = text
    }

    fun setImageById(id: Int, drawable: Drawable?) {
        // A null drawable clears the image; a missing view is skipped.
        findViewById<ImageView>(id)?.setImageDrawable(drawable)
    }

    fun setRefreshing(refreshing: Boolean) {
        // Only the view with id swipe_refresh_layout is affected; screens without it ignore the
        // call.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.isRefreshing = refreshing
    }

    fun setRefreshing2(refreshing: Boolean) = setRefreshing(refreshing)

    /** The pull-to-refresh around the screen's content; every layout that hosts fragments has one. */
    fun getSwipeRefreshLayout(): SwipeRefreshLayout? = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)

    fun addDisposable(disposable: Disposable) {
        // Everything added here is disposed in onDestroy or by clearDisposables.
        disposables.add(disposable)
    }

    fun hideSoftKeyboard() = hideKeyboard(this)

    /** Asks for the permissions still missing; true when all are already granted. */
    fun requestRequiredPermissions(requestCode: Int): Boolean {
        // Keeps only permissions not yet granted; with PERMISSIONS holding just CAMERA, a granted
        // camera gives an empty list, so nothing is asked and true is returned.
        val missing = PERMISSIONS.filter { ContextCompat.checkSelfPermission(this, it) != android.content.pm.PackageManager.PERMISSION_GRANTED }
        // The answer arrives later in onRequestPermissionsResult with this requestCode, so a false
        // return means the caller must wait for it.
        if (missing.isNotEmpty()) ActivityCompat.requestPermissions(this, missing.toTypedArray(), requestCode)
        return missing.isEmpty()
    }

    fun showSuccessSnackbarRes(anchor: View?, messageRes: Int) {
        // Without an anchor the snackbar attaches to the window's content view.
        Snackbar.make(anchor ?: findViewById<View>(android.R.id.content)!!, messageRes, Snackbar.LENGTH_LONG).show()
    }

    fun showSessionExpiredRes(messageRes: Int) {
        // Shown as a plain OK dialog with the resolved string; no other action is taken here.
        showSimpleDialog(this, getString(messageRes))
    }

    companion object {
        private val logger = LoggerFactory.getLogger(BaseActivity::class.java)
        /**
         * The one loading dialog for the whole app; showing a new one dismisses the previous, and
         * isLoading reads it.
         */
        private var loadingDialog: Dialog? = null
        /**
         * Set in onResume; showQmeDialog shows its message on this screen.
         */
        private var resumed: java.lang.ref.WeakReference<BaseActivity>? = null
        /**
         * Unknown JSON keys are ignored, so the round trip in deriveProducts does not fail on keys
         * DerivedProduct does not map.
         */
        private val mapper = com.fasterxml.jackson.databind.ObjectMapper()
            .configure(com.fasterxml.jackson.databind.DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

        /** Analytics page names: the current, the previous and the one last tracked. */
        @JvmField var pageName: String = ""
        @JvmField var currentPage: String = ""
        @JvmField var previousPage: String = ""
        /**
         * Null until the first hideBottomBar or showBottomBar call, then the last value any screen
         * set.
         */
        @JvmField var bottomNavVisible: Boolean? = null
        @JvmField var helpMenuState: Boolean? = null

        /**
         * The permissions requestRequiredPermissions checks; public for Java callers.
         */
        @JvmField
        val PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

        // ----- loading dialog -----

        @JvmStatic
        fun showLoading(context: Context?) = showLoadingMessage(context, null)

        /**
         * A null context gives a null message, and showLoadingMessage then returns without showing
         * anything.
         */
        @JvmStatic
        fun showLoadingRes(context: Context?, messageRes: Int) =
            showLoadingMessage(context, context?.getString(messageRes))

        @JvmStatic
        fun showLoadingMessage(context: Context?, message: String?) {
            // Only an Activity that is not finishing can host the dialog; application or other
            // contexts are ignored.
            if (context !is Activity || context.isFinishing) return
            // Any earlier dialog, even one on another screen, is dismissed first, so at most one
            // is tracked.
            dismissLoadingDialog()
            val content = android.widget.LinearLayout(context).apply {
                // Padding values are raw pixels, not dp.
                setPadding(48, 48, 48, 48)
                gravity = Gravity.CENTER_VERTICAL
                addView(ProgressBar(context))
                addView(TextView(context).apply {
                    // A null message falls back to the loading_dialog string.
                    text = message ?: context.getString(R.string.loading_dialog)
                    setPadding(32, 0, 0, 0)
                })
            }
            // Not cancelable, so back presses and outside touches leave it up; it must be closed
            // with dismissLoadingDialog or one of its aliases.
            loadingDialog = AlertDialog.Builder(context).setView(content).setCancelable(false).show()
        }

        @JvmStatic fun showBlockingLoading(context: Context?) = showLoading(context)
        @JvmStatic fun showProgress(context: Context?) = showLoading(context)
        @JvmStatic fun showProgressDialog(context: Context?) = showLoading(context)

        /**
         * False when no dialog is tracked as well as when the tracked one has been hidden.
         */
        @JvmStatic
        fun isLoading(): Boolean = loadingDialog?.isShowing == true

        @JvmStatic
        fun dismissLoadingDialog() {
            try {
                // Dismissing a dialog whose activity window is gone throws
                // IllegalArgumentException; it is logged and dropped so callers can always
                // dismiss.
                loadingDialog?.dismiss()
            } catch (e: IllegalArgumentException) {
                logger.warn("loading dialog already detached")
            }
            // Cleared in every case, so the next showLoadingMessage starts fresh and the dialog is
            // no longer referenced here.
            loadingDialog = null
        }

        @JvmStatic fun hideProgressDialog() = dismissLoadingDialog()
        @JvmStatic fun hideProgress() = dismissLoadingDialog()
        @JvmStatic fun dismissBlockingDialog() = dismissLoadingDialog()
        @JvmStatic fun cancelBlockingDisposable() = dismissLoadingDialog()
        /**
         * Only closes the loading dialog; this call shows no error message.
         */
        @JvmStatic fun handleFailedResponse() = dismissLoadingDialog()

        // ----- messages -----

        @JvmStatic
        fun showSimpleDialog(context: Context?, message: String?) {
            // A finishing activity or a null context shows nothing; a non-activity context is
            // passed on to the builder.
            if (context is Activity && context.isFinishing) return
            context ?: return
            // No title; the OK button has no listener, so it only closes the dialog.
            AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
        }

        @JvmStatic fun showMessageDialog(context: Context?, message: String?) = showSimpleDialog(context, message)
        @JvmStatic fun showDialogWithoutTitle(context: Context?, message: String?) = showSimpleDialog(context, message)
        @JvmStatic fun showMessageRes(context: Context?, messageRes: Int) = showSimpleDialog(context, context?.getString(messageRes))

        @JvmStatic
        fun showDialogWithCallback(context: Context?, message: String?, callback: MaterialDialog.SingleButtonCallback) {
            context ?: return
            // A null message shows as empty text; the dialog cannot be cancelled, so the callback
            // runs only when OK is pressed.
            MaterialDialog.Builder(context).content(message ?: "").positiveText(android.R.string.ok)
                .onPositive(callback).cancelable(false).show()
        }

        @JvmStatic
        fun showMessageDialogWithCallback(context: Context?, message: String?, callback: MaterialDialog.SingleButtonCallback) =
            showDialogWithCallback(context, message, callback)

        @JvmStatic
        fun showToastText(context: Context?, text: CharSequence?) {
            context ?: return
            // A null context shows nothing.
            Toast.makeText(context, text, Toast.LENGTH_LONG).show()
        }

        @JvmStatic
        fun showToastRes(context: Context?, textRes: Int) = showToastText(context, context?.getString(textRes))

        @JvmStatic
        fun showSnackbarWithAction(anchor: View?, action: View.OnClickListener) {
            anchor ?: return
            // The text is always permissions_required and the action is labelled retry; the passed
            // listener runs when retry is tapped.
            Snackbar.make(anchor, R.string.permissions_required, Snackbar.LENGTH_LONG)
                .setAction(R.string.retry, action).show()
        }

        @JvmStatic
        fun showUnsupportedFileSnackbar(activity: Activity?, extension: String?) {
            activity ?: return
            // The extension fills the unsupported_file_type format; the snackbar attaches to the
            // activity's content view.
            Snackbar.make(activity.findViewById<View>(android.R.id.content)!!,
                activity.getString(R.string.unsupported_file_type, extension), Snackbar.LENGTH_LONG).show()
        }

        @JvmStatic
        fun showQmeDialog(message: String?) {
            // Uses the last resumed screen; when none has resumed or it was collected, get returns
            // null and no dialog is shown.
            showSimpleDialog(resumed?.get(), message)
        }

        @JvmStatic
        fun hideKeyboard(activity: Activity?) {
            activity ?: return
            // Needs the focused view's window token; with no focused view the keyboard is left as
            // is.
            val view = activity.currentFocus ?: return
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }

        @JvmStatic
        fun tintBottomNavigation(bottomNavigation: BottomNavigationView?, colorId: Int) {
            bottomNavigation ?: return
            // Most callers pass the message of what was just done (payee added, deleted...): it is shown.
            if (bottomNavigation.resources.getResourceTypeName(colorId) == "string") {
                android.widget.Toast.makeText(bottomNavigation.context, colorId, android.widget.Toast.LENGTH_SHORT).show()
                return
            }
            // A single-color list, so checked and unchecked items get the same tint on icons and
            // labels.
            val tint = android.content.res.ColorStateList.valueOf(ContextCompat.getColor(bottomNavigation.context, colorId))
            bottomNavigation.itemIconTintList = tint
            bottomNavigation.itemTextColor = tint
        }

        // ----- navigation -----

        @JvmStatic
        fun openMainActivity(activity: Activity?, clearTask: Boolean) {
            activity ?: return
            val intent = Intent(activity, MainActivity::class.java)
            // clearTask true starts MainActivity in a fresh task with every other screen dropped;
            // false brings an existing MainActivity forward, closes the screens above it and
            // delivers the intent to it instead of creating a new one.
            intent.flags = if (clearTask) Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                else Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            activity.startActivity(intent)
        }

        @JvmStatic
        fun startHomeActivity(activity: Activity?, clearTask: Boolean) = openMainActivity(activity, clearTask)

        /** Back to the dashboard, showing the message there (dismissible or not). */
        @JvmStatic
        fun navigateToMain(activity: Activity?, clearTask: Boolean, message: String?, dismissible: Boolean) {
            activity ?: return
            val intent = Intent(activity, MainActivity::class.java)
            // Always clears screens above MainActivity; clearTask adds NEW_TASK and CLEAR_TASK so
            // the whole task is replaced.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                (if (clearTask) Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK else 0)
            // The message goes under EXTRA_DISMISSIBLE_MESSAGE or EXTRA_SUCCESS_MESSAGE, never
            // both; a null message still puts the key.
            intent.putExtra(if (dismissible) "EXTRA_DISMISSIBLE_MESSAGE" else "EXTRA_SUCCESS_MESSAGE", message)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun openAllBankAccounts(activity: Activity?) {
            activity?.startActivity(Intent(activity, BankAccountsActivity::class.java))
        }

        @JvmStatic
        fun openEditActivity(context: Context?, activityClass: Class<*>) {
            // Starts the given class with no extras; a null context does nothing.
            context?.startActivity(Intent(context, activityClass))
        }

        /** Opens the URL inside the app, in the embedded web screen. */
        @JvmStatic
        fun openWebUrl(context: Context?, url: String?) = openEmbeddedWebWithTitle(context, url, null)

        @JvmStatic
        fun openWebUrlWithTitle(context: Context?, url: String?, title: String?) = openEmbeddedWebWithTitle(context, url, title)

        @JvmStatic
        fun openEmbeddedWeb(context: Context?, url: String?) = openEmbeddedWebWithTitle(context, url, null)

        @JvmStatic
        fun openEmbeddedWebWithTitle(context: Context?, url: String?, title: String?) {
            context ?: return
            val intent = Intent(context, EmbeddedWebActivity::class.java)
            // TARGET_URL is always put, even when url is null; EXTRA_TITLE only when a title is
            // given.
            intent.putExtra("TARGET_URL", url)
            if (title != null) intent.putExtra("EXTRA_TITLE", title)
            context.startActivity(intent)
        }

        /** Opens the step-up web page; the result comes back to the fragment with the request code. */
        @JvmStatic
        fun startEmbeddedWebFragmentForResult(fragment: Fragment, url: String?, requestCode: Int) {
            // requireContext throws IllegalStateException when the fragment is not attached, so
            // call this only while it is.
            val intent = Intent(fragment.requireContext(), com.zaldatix.mobile.ZaldatixBank.rba.RBAActivity::class.java)
            intent.putExtra("TARGET_URL", url)
            // The result is delivered to the fragment's onActivityResult with this requestCode.
            fragment.startActivityForResult(intent, requestCode)
        }

        /** Hands the link to another app (browser, viewer). */
        @JvmStatic
        fun openUriString(context: Context?, uri: String?) {
            context ?: return
            try {
                // When no installed app handles the URI, the ActivityNotFoundException is caught
                // and a dialog says so.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
            } catch (e: ActivityNotFoundException) {
                showSimpleDialog(context, context.getString(R.string.no_app_to_open))
            }
        }

        /**
         * ACTION_VIEW on a tel: URI opens the dialer with the number filled in; no call is placed,
         * so no call permission is needed.
         */
        @JvmStatic
        fun dialPhone(context: Context?, phone: String?) = openUriString(context, "tel:$phone")

        @JvmStatic
        fun sendEmail(context: Context?, address: String?) = openUriString(context, "mailto:$address")

        /**
         * Uri.encode escapes the text for the geo query, so 1 Main St becomes
         * geo:0,0?q=1%20Main%20St.
         */
        @JvmStatic
        fun openMap(context: Context?, address: String?) = openUriString(context, "geo:0,0?q=" + Uri.encode(address))

        /** Shows a file with the app that handles its type, through the app's file provider. */
        @JvmStatic
        fun previewFile(context: Context?, file: File) {
            context ?: return
            // The authority is the package name plus .fileprovider and must match the provider in
            // the manifest; getUriForFile throws IllegalArgumentException for a file outside its
            // configured paths.
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            // Taken from the file name, so report.pdf gives pdf, which MimeTypeHelper maps to a
            // MIME type.
            val extension = MimeTypeMap.getFileExtensionFromUrl(file.name)
            // The read grant lets the receiving app open the content URI without file access of
            // its own.
            val intent = Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, MimeTypeHelper.getMimeTypeFromExtension(extension))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                showSimpleDialog(context, context.getString(R.string.no_app_to_open))
            }
        }

        @JvmStatic
        fun previewImage(context: Context?, file: File) = previewFile(context, file)

        // ----- products -----

        /** The product as the screens show it: with its latest detail and plan-year details. */
        @JvmStatic
        fun deriveProducts(product: Product): List<DerivedProduct> {
            // Serializing product to JSON and reading it back as DerivedProduct copies every
            // shared JSON property into a new object; product itself is not changed.
            val derived = mapper.readValue(mapper.writeValueAsString(product), DerivedProduct::class.java)
            // The latest detail decides what is filled: a notional detail sets the general and
            // notional fields, a non-notional one the general and non-notional fields, any other
            // type only the general field, and null none, so deriveAndFilterProducts later drops
            // that product.
            when (val detail = DerivedProduct.getLatestProductDetail(product)) {
                is ProductNotional -> { derived.setProductDetail(detail); derived.setProductNotionalDetail(detail) }
                is ProductNonNotional -> { derived.setProductDetail(detail); derived.setProductNonNotionalDetail(detail) }
                null -> {}
                else -> derived.setProductDetail(detail)
            }
            // Computed from the derived copy after its details are set.
            derived.setIsPreviousYearProduct(DerivedProduct.isPreviousYearProduct(derived))
            // Always one element; the list shape lets deriveAndFilterProducts flatMap the results.
            return listOf(derived)
        }

        /** Derives every product, leaving out those without any detail to show. */
        @JvmStatic
        fun deriveAndFilterProducts(products: List<Product>): List<DerivedProduct> =
            products.flatMap { deriveProducts(it) }.filter { it.productDetail != null }

        /** HSA accounts first, then by display name. */
        @JvmStatic
        fun compareProducts(first: Product, second: Product): Int {
            // Booleans order false before true, so comparing second with first puts HSA products
            // ahead: first HSA and second not gives false.compareTo(true), which is -1, so first
            // sorts earlier.
            val hsa = DerivedProduct.isHSA(second).compareTo(DerivedProduct.isHSA(first))
            if (hsa != 0) return hsa
            // Names differing only in case compare equal, so their relative order is left to the
            // sort.
            return DerivedProduct.getDisplayName(first).compareTo(DerivedProduct.getDisplayName(second), ignoreCase = true)
        }
    }

    /** Drops the screen's pending requests (added with addDisposable); the screen stays usable. */
    open fun clearDisposables() {
        // Unlike dispose, clear lets later addDisposable calls still work.
        disposables.clear()
    }

    /** Shows the screen's title in the toolbar. */
    fun setupToolbar(title: String?) {
        // setTitle leads to onTitleChanged, which copies the title into the custom toolbar title
        // view.
        setTitle(title)
    }

    /** The buttons setupToolbarButtons put on the toolbar; the action bar's menu rebuild clears them, so they are put back. */
    private var toolbarButtonsShown: Array<ToolbarButton>? = null

    private fun addToolbarButton(menu: android.view.Menu, button: ToolbarButton) {
        // Same button setup as setupToolbarButtons, but on the menu being prepared; the toolbar is
        // looked up at click time, so the listener gets null if the layout has none.
        val item = menu.add(button.label)
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        if (button.iconResId != 0) item.setIcon(button.iconResId)
        item.setOnMenuItemClickListener {
            button.clickListener?.onClick(findViewById<Toolbar>(R.id.toolbar))
            true
        }
    }
}
