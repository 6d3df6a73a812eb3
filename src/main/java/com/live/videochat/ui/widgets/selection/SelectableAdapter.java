/*
 * An item adapter that hands its selection state to a SelectionManager built with its mode, so
 * selection changes refresh rows through this adapter.
 */
package com.live.videochat.ui.widgets.selection;

import com.live.videochat.ui.widgets.recycler.adapter.BaseItemAdapter;

import java.util.List;

public abstract class SelectableAdapter extends BaseItemAdapter implements Selectable {

    public SelectionManager selectionManager;

    public SelectableAdapter(List<Object> items, int layoutId, SelectionMode mode) {
        super(items, layoutId);

        selectionManager = new SelectionManager(mode, this, new SelectionManager.SelectionListener() {
        });
    }

    /**
     * Returns whatever the manager returns, which is always true.
     */
    public final boolean setSelected(int index, boolean selected) {
        return selectionManager.setSelected(index, selected);
    }

}
