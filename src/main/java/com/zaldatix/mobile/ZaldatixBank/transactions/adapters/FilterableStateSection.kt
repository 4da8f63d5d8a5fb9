package com.zaldatix.mobile.ZaldatixBank.transactions.adapters

import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

/**
 * A section with a state (loaded / empty) that keeps all its items and the filtered items the
 * adapter shows. Subclasses filter into filteredItems() and then refresh the sections.
 */
abstract class FilterableStateSection<T>(sectionParameters: SectionParameters) : Section(sectionParameters) {

    private val allItems: MutableList<T> = ArrayList()
    private val filteredItems: MutableList<T> = ArrayList()
    private var sectionAdapter: SectionedRecyclerViewAdapter? = null

    fun allItems(): MutableList<T> = allItems

    fun filteredItems(): MutableList<T> = filteredItems

    fun attachAdapter(adapter: SectionedRecyclerViewAdapter?) {
        sectionAdapter = adapter
    }

    fun sectionAdapter(): SectionedRecyclerViewAdapter? = sectionAdapter

    fun adapter(): SectionedRecyclerViewAdapter? = sectionAdapter

    /** Rows follow the filtered items. */
    override fun getContentItemsTotal(): Int = filteredItems.size

    /** Called after a filter pass, to bring the sections' state and visibility up to date. */
    abstract fun refreshSections()
}
