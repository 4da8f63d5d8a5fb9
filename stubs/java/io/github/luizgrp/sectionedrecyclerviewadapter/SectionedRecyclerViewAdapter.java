// Stand-in for SectionedRecyclerViewAdapter 1.1.x (io.github.luizgrp.sectionedrecyclerviewadapter;
// not served by the registries here), written from the app's calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A RecyclerView adapter made of sections, in the order they were added. Only visible sections
 * take rows. View types are section index * VIEW_TYPE_QTY + the row kind, so each section
 * creates and binds its own rows.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_FOOTER = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    private static final int VIEW_TYPE_EMPTY = 3;
    private static final int VIEW_TYPE_QTY = 4;

    private final LinkedHashMap<String, Section> sections = new LinkedHashMap<>();

    /** Adds a section under a generated tag, which is returned. */
    public String addSection(Section section) {
        String tag = UUID.randomUUID().toString();
        addSection(tag, section);
        return tag;
    }

    /** Adds a section under a tag (replacing a section with the same tag). */
    public void addSection(String tag, Section section) {
        sections.put(tag, section);
    }

    public void removeSection(String tag) {
        sections.remove(tag);
    }

    public void removeAllSections() {
        sections.clear();
    }

    /** The sections by tag, in adapter order (the live map). */
    public LinkedHashMap<String, Section> getSectionsMap() {
        return sections;
    }

    /** Adapter position of the section's first row (counting the visible sections before it). */
    public int getSectionPosition(Section section) {
        int position = 0;
        for (Section s : sections.values()) {
            if (s == section) {
                return position;
            }
            if (s.isVisible()) {
                position += s.rowCount();
            }
        }
        throw new IllegalArgumentException("section is not in this adapter");
    }

    /** The section has just been made visible: its rows are inserted. */
    public void notifySectionChangedToVisible(Section section) {
        notifyItemRangeInserted(getSectionPosition(section), section.rowCount());
    }

    /** The section has just been hidden: its rows at the given former position are removed. */
    public void notifySectionChangedToInvisible(Section section, int previousSectionPosition) {
        notifyItemRangeRemoved(previousSectionPosition, section.rowCount());
    }

    /**
     * The section has left the LOADED state: its previous content rows are removed and its
     * state row (if any) is inserted.
     */
    public void notifyStateChangedFromLoaded(Section section, int previousContentItemsCount) {
        if (!section.isVisible()) {
            return;
        }
        int body = getSectionPosition(section) + (section.hasHeader() ? 1 : 0);
        if (previousContentItemsCount > 0) {
            notifyItemRangeRemoved(body, previousContentItemsCount);
        }
        if (section.bodyRows() > 0) {
            notifyItemRangeInserted(body, section.bodyRows());
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections.values()) {
            if (section.isVisible()) {
                count += section.rowCount();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int index = 0;
        int start = 0;
        for (Section section : sections.values()) {
            if (section.isVisible()) {
                int rows = section.rowCount();
                if (position < start + rows) {
                    return index * VIEW_TYPE_QTY + kind(section, position - start);
                }
                start += rows;
            }
            index++;
        }
        throw new IndexOutOfBoundsException("position " + position + ", item count " + start);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section section = sectionAt(viewType / VIEW_TYPE_QTY);
        SectionParameters p = section.parameters;
        switch (viewType % VIEW_TYPE_QTY) {
            case VIEW_TYPE_HEADER:
                return section.getHeaderViewHolder(inflate(p.headerResourceId, parent));
            case VIEW_TYPE_FOOTER:
                return section.getFooterViewHolder(inflate(p.footerResourceId, parent));
            case VIEW_TYPE_EMPTY:
                return section.getEmptyViewHolder(inflate(p.emptyResourceId, parent));
            default:
                return section.getItemViewHolder(inflate(p.itemResourceId, parent));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Section section : sections.values()) {
            if (!section.isVisible()) {
                continue;
            }
            int rows = section.rowCount();
            if (position < start + rows) {
                int offset = position - start;
                switch (kind(section, offset)) {
                    case VIEW_TYPE_HEADER:
                        section.onBindHeaderViewHolder(holder);
                        break;
                    case VIEW_TYPE_FOOTER:
                        section.onBindFooterViewHolder(holder);
                        break;
                    case VIEW_TYPE_EMPTY:
                        section.onBindEmptyViewHolder(holder);
                        break;
                    default:
                        section.onBindItemViewHolder(holder, offset - (section.hasHeader() ? 1 : 0));
                }
                return;
            }
            start += rows;
        }
        throw new IndexOutOfBoundsException("position " + position + ", item count " + start);
    }

    /** Row kind at an offset inside a section. */
    private static int kind(Section section, int offset) {
        if (section.hasHeader()) {
            if (offset == 0) {
                return VIEW_TYPE_HEADER;
            }
            offset--;
        }
        int body = section.bodyRows();
        if (offset < body) {
            return section.getState() == Section.State.LOADED ? VIEW_TYPE_ITEM : VIEW_TYPE_EMPTY;
        }
        return VIEW_TYPE_FOOTER;
    }

    private Section sectionAt(int index) {
        int i = 0;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            if (i++ == index) {
                return entry.getValue();
            }
        }
        throw new IndexOutOfBoundsException("section " + index);
    }

    private static View inflate(int layoutRes, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }
}
