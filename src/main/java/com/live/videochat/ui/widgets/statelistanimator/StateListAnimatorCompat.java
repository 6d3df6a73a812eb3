package com.live.videochat.ui.widgets.statelistanimator;

import android.animation.Animator;
import android.util.StateSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of view states, each with the animator to run when a view enters it, for views below API
 * 21 where StateListAnimator is missing. The first state that matches wins, so a catch-all
 * {@code new int[0]} goes last. One instance may serve several views: each runs its own clone.
 */
public class StateListAnimatorCompat {

    private final List<int[]> stateSpecs = new ArrayList<>();
    private final List<Animator> animators = new ArrayList<>();

    public void addState(int[] stateSpec, Animator animator) {
        stateSpecs.add(stateSpec);
        animators.add(animator);
    }

    public StateListAnimatorCompat build() {
        return this;
    }

    /**
     * The animator of the first state spec that the drawable state matches, or null.
     */
    Animator getAnimator(int[] drawableState) {
        for (int i = 0; i < stateSpecs.size(); i++) {
            if (StateSet.stateSetMatches(stateSpecs.get(i), drawableState)) {
                return animators.get(i);
            }
        }
        return null;
    }
}
