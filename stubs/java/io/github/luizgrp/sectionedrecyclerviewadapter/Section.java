// Stand-in for SectionedRecyclerViewAdapter 1.1.x (io.github.luizgrp.sectionedrecyclerviewadapter;
// not served by the registries here), written from the app's calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One section of a SectionedRecyclerViewAdapter: an optional header row, then the content rows
 * (LOADED) or one state row (EMPTY, when the section has an empty layout), then an optional footer.
 */
public abstract class Section {

    public enum State { LOADING, LOADED, FAILED, EMPTY }

    final SectionParameters parameters;
    private State state = State.LOADED;
    private boolean visible = true;

    public Section(SectionParameters parameters) {
        this.parameters = parameters;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Number of content rows while the section is LOADED. */
    public abstract int getContentItemsTotal();

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new PlainViewHolder(view);
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new PlainViewHolder(view);
    }

    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
    }

    public RecyclerView.ViewHolder getEmptyViewHolder(View view) {
        return new PlainViewHolder(view);
    }

    public void onBindEmptyViewHolder(RecyclerView.ViewHolder holder) {
    }

    boolean hasHeader() {
        return parameters.headerResourceId != 0;
    }

    boolean hasFooter() {
        return parameters.footerResourceId != 0;
    }

    /** Rows between header and footer in the current state. */
    int bodyRows() {
        if (state == State.LOADED) {
            return getContentItemsTotal();
        }
        return state == State.EMPTY && parameters.emptyResourceId != 0 ? 1 : 0;
    }

    /** All rows of the section, visible or not. */
    int rowCount() {
        return (hasHeader() ? 1 : 0) + bodyRows() + (hasFooter() ? 1 : 0);
    }

    static final class PlainViewHolder extends RecyclerView.ViewHolder {
        PlainViewHolder(View view) {
            super(view);
        }
    }
}
