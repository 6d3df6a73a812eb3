/*
 * Abstract base for conversation-list row binders: a BaseBindingBinder that also serves as the
 * row's click and long-click listener and keeps the ThreadActionListener passed in by subclasses.
 */
package com.live.videochat.module.messages.adapter.delegate;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.live.videochat.module.messages.callback.ThreadActionListener;
import com.live.videochat.ui.widgets.recycler.adapter.BaseBindingBinder;

public abstract class BaseMessageDelegate<T, VDB extends ViewDataBinding>
    extends BaseBindingBinder<T, VDB>
    implements View.OnClickListener, View.OnLongClickListener {

  protected ThreadActionListener actionListener;

  public BaseMessageDelegate(ThreadActionListener actionListener) {
    this.actionListener = actionListener;
  }
}
