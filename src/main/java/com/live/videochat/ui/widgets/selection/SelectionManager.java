/*
 * Keeps the set of selected item indices for an adapter and refreshes each affected row through
 * it. Single mode keeps at most one index and Multiple any number. Every call refreshes the target
 * row.
 */
package com.live.videochat.ui.widgets.selection;

import com.live.videochat.ui.widgets.recycler.adapter.BaseItemAdapter;

import java.util.HashSet;
import java.util.Iterator;

public final class SelectionManager implements Selectable {

    protected SelectionMode mode;
    protected BaseItemAdapter adapter;
    /**
     * Item indices, so selecting the same index twice stores it once; nothing here shifts them
     * when items move.
     */
    protected HashSet<Integer> selectedItems = new HashSet<>();
    private SelectionListener listener;

    public SelectionManager(SelectionMode mode, BaseItemAdapter adapter, SelectionListener listener) {
        this.mode = mode;
        this.adapter = adapter;
        this.listener = listener;
    }

    public final boolean isSelected(int index) {
        return this.selectedItems.contains(index);
    }


    public final boolean setSelected(int index, boolean selected) {

        switch (this.mode) {
            case Single:
                // Holding more than one index in Single mode throws instead of changing the
                // selection.
                if (selectedItems.size() > 1)
                    throw new IllegalArgumentException("selected size can not over 1 in Single mode");

                if (selected) {
                    // Each earlier selection is removed and its row refreshed before the new index
                    // is added. Selecting 3 while 5 is selected refreshes row 5 here and row 3 at
                    // the end. If 3 was already selected, row 3 is refreshed twice.
                    Iterator<Integer> iterator = this.selectedItems.iterator();
                    while (iterator.hasNext()) {
                        int preItemIndex = iterator.next();

                        iterator.remove();
                        adapter.notifyItemChanged(preItemIndex);
                    }

                    this.selectedItems.add(index);
                } else {
                    // Deselecting an index that is not selected leaves the set unchanged, but its
                    // row is still refreshed below.
                    this.selectedItems.remove(index);
                }

                break;

            case Multiple:
                if (selected) {
                    this.selectedItems.add(index);
                } else {
                    this.selectedItems.remove(index);
                }

                break;

        }

        // The target row is refreshed in every mode and case, even when the set did not change.
        adapter.notifyItemChanged(index);

        return true;
    }


    public interface SelectionListener {
    }
}
