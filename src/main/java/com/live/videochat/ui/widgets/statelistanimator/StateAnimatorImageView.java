package com.live.videochat.ui.widgets.statelistanimator;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView that runs the animator of its StateListAnimatorCompat when its state changes
 * (pressed, enabled ...).
 */
public class StateAnimatorImageView extends AppCompatImageView {

    private StateListAnimatorCompat stateListAnimator;
    /** The animator chosen for the current state, and the clone of it that runs on this view. */
    private Animator stateAnimator;
    private Animator running;

    public StateAnimatorImageView(Context context) {
        super(context);
    }

    public StateAnimatorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateAnimatorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null leaves the view without state animation (on API 21 and above the layout's
     * stateListAnimator does it).
     */
    public void setStateListAnimatorCompat(StateListAnimatorCompat animator) {
        stateListAnimator = animator;
        stateAnimator = null;
        if (animator != null) {
            refreshDrawableState();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (stateListAnimator == null) {
            return;
        }
        Animator next = stateListAnimator.getAnimator(getDrawableState());
        if (next == stateAnimator) {
            return;
        }
        stateAnimator = next;
        if (running != null) {
            running.cancel();
            running = null;
        }
        if (next != null) {
            running = next.clone();
            running.setTarget(this);
            running.start();
        }
    }
}
