/*
 * Runs a list of filters as one. draw(target) keeps the enabled filters in list order, gives the
 * first the group's input texture, sends each result through one of two lazily made framebuffers
 * to the next, and lets the last draw into the target. setSize, init and release pass through to
 * the base and to every member. setSize and release also drop the framebuffers, so they are made
 * again at the current size. draw() without an argument uses the target stored by setTarget.
 */
package com.zenralix.media.filter;

import com.zenralix.media.filter.texture.Framebuffer;
import com.zenralix.media.filter.texture.RenderTarget;
import com.zenralix.media.filter.texture.Texture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Filters drawn one after another: each enabled filter reads what the one before drew, through two
 * framebuffers of the group's size, and the last draws into the target. With no enabled filter
 * the group copies its input.
 */
public class FilterGroup extends BaseFilter {
    private final List<BaseFilter> filters = new ArrayList<>();
    /**
     * Slots 0 and 1 are used in turn between passes, and each stays null until first needed.
     */
    private final Framebuffer[] buffers = new Framebuffer[2];
    private Texture input;
    private RenderTarget target;

    /**
     * Filters draw in the order they were added, so adding the same filter twice runs it twice.
     */
    public void addFilters(BaseFilter... filters) {
        this.filters.addAll(Arrays.asList(filters));
    }

    /** Enabled while its own flag is on and one of its filters is enabled. */
    @Override
    public boolean isEnabled() {
        if (!super.isEnabled()) {
            return false;
        }
        for (BaseFilter filter : filters) {
            if (filter.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setInput(int index, Texture texture) {
        super.setInput(index, texture);
        // Only input 0 starts the chain; other inputs reach the base alone.
        if (index == 0) {
            input = texture;
        }
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        for (BaseFilter filter : filters) {
            filter.setSize(width, height);
        }
        // Existing framebuffers still have the old size, so they are deleted here and rebuilt by
        // buffer() on the next draw.
        releaseBuffers();
    }

    /** The target that draw() uses. */
    public void setTarget(RenderTarget target) {
        this.target = target;
    }

    public void draw() {
        draw(target);
    }

    @Override
    public void init() {
        super.init();
        for (BaseFilter filter : filters) {
            filter.init();
        }
    }

    @Override
    public void release() {
        super.release();
        for (BaseFilter filter : filters) {
            filter.release();
        }
        releaseBuffers();
    }

    @Override
    public void draw(RenderTarget target) {
        List<BaseFilter> active = new ArrayList<>();
        for (BaseFilter filter : filters) {
            if (filter.isEnabled()) {
                active.add(filter);
            }
        }
        if (active.isEmpty()) {
            super.draw(target);
            return;
        }
        Texture texture = input;
        // With A, B and C enabled, A reads the input and draws into buffer 0, B reads buffer 0 and
        // draws into buffer 1, and C reads buffer 1 and draws into the target, so no pass reads
        // the buffer it writes.
        for (int i = 0; i < active.size(); i++) {
            BaseFilter filter = active.get(i);
            filter.setInput(0, texture);
            if (i == active.size() - 1) {
                filter.draw(target);
            } else {
                Framebuffer buffer = buffer(i % 2, target);
                filter.draw(buffer);
                texture = buffer;
            }
        }
    }

    private Framebuffer buffer(int index, RenderTarget target) {
        if (buffers[index] == null) {
            // The group's own size wins; when its width or height is 0, the target's is used
            // instead.
            int w = width > 0 ? width : target.getWidth();
            int h = height > 0 ? height : target.getHeight();
            buffers[index] = new Framebuffer(w, h);
        }
        return buffers[index];
    }

    private void releaseBuffers() {
        for (int i = 0; i < buffers.length; i++) {
            if (buffers[i] != null) {
                buffers[i].release();
                buffers[i] = null;
            }
        }
    }
}
