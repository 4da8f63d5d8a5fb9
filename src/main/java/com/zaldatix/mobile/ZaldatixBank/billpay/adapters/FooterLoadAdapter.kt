package com.zaldatix.mobile.ZaldatixBank.billpay.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zaldatix.mobile.ZaldatixBank.R

abstract class FooterLoadAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<T>? = null

    private var loading: Boolean = false

    private lateinit var layoutInflater: LayoutInflater

    override fun getItemId(position: Int): Long {
        return when {
            // The footer, at itemCount - 1, maps to -1; the data rows take this branch.
            position == 0 || position != itemCount - 1 -> getDataItemId(position)
            else -> -1L
        }
    }

    abstract fun getDataItemId(position: Int): Long

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_TRANSACTION -> {
                createDataViewHolder(parent)
            }
            ITEM_VIEW_TYPE_LOAD -> {
                // layoutInflater is lateinit and is assigned from the parent's context here.
                layoutInflater = LayoutInflater.from(parent.context)
                LoadViewHolder(layoutInflater.inflate(R.layout.item_view_footer_loading, parent, false))
            }
            else -> throw IllegalArgumentException("Invalid ViewType: $viewType")
        }
    }

    abstract fun createDataViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LoadViewHolder -> {
                // The footer row stays in the list and is only hidden, so the row count does not
                // change when loading toggles.
                holder.loadingBar.visibility = if (loading) View.VISIBLE else View.GONE
            }
            else -> {
                bindDataViewHolder(holder, position)
            }
        }
    }

    abstract fun bindDataViewHolder(holder: RecyclerView.ViewHolder?, position: Int)

    override fun getItemViewType(position: Int): Int {
        return when {
            // With itemCount = 4 (three items), positions 0 to 2 yield the transaction type,
            // and the footer type is returned for the last position, 3.
            position == 0 || position != itemCount - 1 -> ITEM_VIEW_TYPE_TRANSACTION
            else -> ITEM_VIEW_TYPE_LOAD
        }
    }

    // A non-empty list gets one extra row for the loading footer
    override fun getItemCount(): Int {
        return items?.let {
            // An empty or null list gives 0 rows so no footer appears; three items give 4.
            if (it.isEmpty()) 0 else it.size + 1
        } ?: 0
    }

    companion object {
        private const val ITEM_VIEW_TYPE_TRANSACTION = 1
        private const val ITEM_VIEW_TYPE_LOAD = 2
    }
}
