/*
 * Creates a new holder for a data row inside the given parent.
 */
package com.live.videochat.ui.widgets.onerecycler;

import android.view.ViewGroup;

public interface ViewHolderFactory<S extends OneViewHolder> {
    S createViewHolder(ViewGroup parent);
}
