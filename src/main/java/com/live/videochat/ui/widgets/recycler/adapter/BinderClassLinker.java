package com.live.videochat.ui.widgets.recycler.adapter;

/**
 * Picks, for one item, which of the binders registered for its class draws it.
 */
public interface BinderClassLinker {

    /**
     * Returns the class of one of the binders passed to {@code to(...)}.
     */
    Class<?> getBinderClass(Object data);
}
