/*
 * Holds the views of the loading footer row, looking each up once when the holder is built; only
 * loadingBar is exposed, so binding code can show or hide it.
 */
package com.zaldatix.mobile.ZaldatixBank.billpay.adapters

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaldatix.mobile.ZaldatixBank.R

internal class LoadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val loadingBar: View = itemView.findViewById(R.id.loadingBar)

    private val progressBar: ProgressBar = itemView.findViewById(R.id.progressbar)

    private val messageView: TextView = itemView.findViewById(R.id.tvMsg)
}
