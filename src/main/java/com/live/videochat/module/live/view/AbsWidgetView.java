/*
 * Base class for the sliding panels in the live screen. Each subclass supplies a data-binding
 * layout id and wiring in initView, which every constructor runs right after inflation. The base
 * shows or hides the panel by sliding it by its own height while fading its alpha. An optional
 * StatusListener hears when a change starts. An optional callback is told when the slide ends, or
 * at once when nothing needs to change. A click on view s7 hides the panel, provided the subclass
 * registers this class as the click listener.
 */
package com.live.videochat.module.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.live.videochat.module.live.StatusListener;
import com.live.videochat.ui.widgets.ItemClickListener;
import com.live.videochat.utility.Callback2;
import com.meet.videochat.R;

public abstract class AbsWidgetView<D, T extends ViewDataBinding> extends ConstraintLayout
        implements View.OnClickListener {
  public static final long DURATION_NORMAL = 300;
  public static final long DURATION_SHORT = 200;

  public T binding;
  public FragmentManager fragmentManager;
  public StatusListener visibilityListener;
  private boolean isVideoView = false;
  public ItemClickListener<D> clickListener;

  protected abstract int getLayoutId();

  /**
   * Called from the base constructor, before the subclass's own field initializers have run, so
   * those fields are still null or default here.
   */
  protected abstract void initView();

  public AbsWidgetView(Context context) {
    super(context);
    init();
  }

  public AbsWidgetView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public AbsWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    // The layout is attached to this view, and binding is assigned before initView runs, so
    // initView can use it.
    binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), getLayoutId(), this, true);

    initView();
  }

  public void setFragmentManager(FragmentManager fragmentManager) {
    this.fragmentManager = fragmentManager;
  }

  public boolean showView() {
    return translationY(true, null);
  }

  public boolean hideView() {
    return hideView(null);
  }

  public boolean hideView(final Callback2<Boolean> callback) {
    return translationY(false, callback);
  }

  private boolean translationY(boolean show, final Callback2<Boolean> callback) {
    boolean changed = false;
    // With a height of 600, showing slides from 600 to 0 and hiding slides from 0 to 600; before
    // the first layout the height is 0, so only the fade is seen.
    final int translationYFrom = show ? getHeight() : 0;
    final int translationYTo = show ? 0 : getHeight();
    final int visibilityTo = show ? VISIBLE : GONE;
    // When the panel is already at the target translation and visibility, no animation starts, the
    // callback still gets true, and false is returned.
    if (getTranslationY() != translationYTo || getVisibility() != visibilityTo) {
      final float alphaYFrom = show ? 0.0f : 1.0f;
      final float alphaYTo = show ? 1.0f : 0.0f;

      // Jumping to the start value first makes a repeated call replay from the edge rather than
      // from wherever a previous run stopped.
      setTranslationY(translationYFrom);
      setAlpha(alphaYFrom);
      // One animation for alpha and translation, so the listener below ends once.
      animate().alpha(alphaYTo).setDuration(DURATION_NORMAL);
      animate()
              .translationY(translationYTo)
              .setDuration(DURATION_NORMAL)
              .setListener(
                      new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                          super.onAnimationStart(animation);
                          // VISIBLE is set when the slide-in starts and GONE only when the
                          // slide-out ends, so the motion stays visible both ways.
                          if (show) {
                            AbsWidgetView.this.setVisibility(VISIBLE);
                          }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                          super.onAnimationEnd(animation);
                          if (!show) {
                            setVisibility(GONE);
                          }
                          if (callback != null) {
                            callback.onResult(true);
                          }
                        }
                      })
              .start();
      changed = true;
      // The listener fires as the animation starts, not when it ends, and receives the target
      // translation.
      if (visibilityListener != null) {
        visibilityListener.onStateChanged(show, translationYTo);
      }
    } else {
      if (callback != null) {
        callback.onResult(true);
      }
    }
    // True only when an animation was started.
    return changed;
  }

  public void setOnItemClickListener(ItemClickListener<D> listener) {
    this.clickListener = listener;
  }

  public void setOnVisionChangeListener(StatusListener listener) {
    this.visibilityListener = listener;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.s7:
        hideView();
        break;
    }
  }

  protected void onDestroy() {}

  public void isVideoView(boolean isVideo) {
    this.isVideoView = isVideo;
  }

  public boolean isVideoView() {
    return isVideoView;
  }
}
