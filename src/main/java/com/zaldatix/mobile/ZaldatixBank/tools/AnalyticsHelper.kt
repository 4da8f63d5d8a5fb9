/*
 * Keeps one shared recorder whose track methods all go through record, tagging each event as a
 * page or an action. record copies the caller's data and adds the current referring section. It
 * appends the event to a buffer of the latest 500, which getEvents returns as a copy. Call
 * initMobileCore first so that view ids can be turned into resource names.
 */
package com.zaldatix.mobile.ZaldatixBank.tools

import android.app.Application
import android.content.Context
import android.view.View
import android.util.Pair
import org.slf4j.LoggerFactory

/**
 * The app's analytics: page views and actions with their context data. The analytics service
 * itself is outside the app; here every event is recorded locally, in memory and in the log.
 */
class AnalyticsHelper private constructor() {

    /** One tracked event: its kind (page, action), its name and its context data. */
    data class Event(val kind: String, val name: String, val data: Map<String, Any?>)

    /**
     * Read and written only inside synchronized(events).
     */
    private val events = ArrayList<Event>()
    /**
     * Application context. It is null until initMobileCore runs, and until then view taps are
     * recorded by their numeric id.
     */
    private var context: Context? = null
    /**
     * Added to every later event until it is replaced or cleared with null. A referringSection key
     * already in the caller's data wins, because putIfAbsent keeps it.
     */
    private var referringSection: String? = null

    fun initMobileCore(application: Application, context: Context) {
        this.context = context.applicationContext
    }

    private fun record(kind: String, name: String, data: Map<*, *>?) {
        val values = LinkedHashMap<String, Any?>()
        // Keys become strings in the caller's order. Null data gives an event with no values apart
        // from referringSection.
        data?.forEach { (k, v) -> values[k.toString()] = v }
        referringSection?.let { values.putIfAbsent("referringSection", it) }
        synchronized(events) {
            // Drops the oldest event when 500 are held, so the buffer never grows past MAX_EVENTS.
            if (events.size >= MAX_EVENTS) events.removeAt(0)
            events.add(Event(kind, name, values))
        }
        logger.debug("analytics {} {} {}", kind, name, values)
    }

    fun getEvents(): List<Event> = synchronized(events) { ArrayList(events) }

    fun setReferringSection(section: String?) {
        referringSection = section
    }

    fun trackMobileCorePageAction(page: String, data: Map<*, *>?) = record("page", page, data)
    fun trackMobileCoreAction(action: String, data: Map<*, *>?) = record("action", action, data)
    fun trackMobileCoreLinkNameAction(action: String, data: Map<*, *>?) = record("action", action, data)
    fun trackState(state: String, data: Map<*, *>?) = record("page", state, data)
    fun trackPage(page: String) = record("page", page, null)
    fun trackFilteredStateAsync(state: String) = record("page", state, null)
    fun trackAction(action: String, data: Map<*, *>?) = record("action", action, data)
    fun trackActionWithData(action: String, data: Map<*, *>?) = record("action", action, data)
    fun trackClick(action: String, data: Map<*, *>?) = record("action", action, data)
    fun trackActionName(action: String) = record("action", action, null)
    fun trackSimpleAction(action: String) = record("action", action, null)
    fun trackActionFlagged(action: String, flag: Boolean) = record("action", action, mapOf("flag" to flag))

    /**
     * With repeated keys the last pair wins, so ("a","1") followed by ("a","2") gives a=2.
     */
    fun trackActionPairs(action: String, vararg pairs: Pair<String, String>) =
        record("action", action, pairs.associate { it.first to it.second })

    fun trackAction(action: String, vararg pairs: Pair<String, String>) = trackActionPairs(action, *pairs)

    fun trackFullActionPairs(action: String, vararg pairs: Pair<String, String>) = trackActionPairs(action, *pairs)

    /** Tracks a tap by the tapped view's resource name. */
    fun trackViewClick(view: View) = trackFilteredViewAsync(view.id)

    fun trackItemSelected(view: View?) = trackFilteredViewAsync(view?.id ?: View.NO_ID)

    /**
     * An id with no resource entry, including NO_ID, throws NotFoundException and is recorded as
     * the number itself, such as "-1".
     */
    fun trackFilteredViewAsync(viewId: Int) {
        val name = try {
            context?.resources?.getResourceEntryName(viewId)
        } catch (e: android.content.res.Resources.NotFoundException) {
            null
        }
        record("action", name ?: viewId.toString(), null)
    }

    companion object {
        private val logger = LoggerFactory.getLogger(AnalyticsHelper::class.java)
        private const val MAX_EVENTS = 500
        private val instance = AnalyticsHelper()

        @JvmStatic
        fun getInstance(): AnalyticsHelper = instance
    }
}
