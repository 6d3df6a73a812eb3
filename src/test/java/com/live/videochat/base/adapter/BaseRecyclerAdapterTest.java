/*
 * Checks that BaseRecyclerAdapter.setItems replaces the items rather than appending them and sends
 * one full change notification per call, using a minimal subclass and an observer that counts
 * onChanged.
 */
package com.live.videochat.base.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseRecyclerAdapterTest {

    /**
     * onChanged calls seen so far; the field belongs to the test instance, so it starts at zero.
     */
    private int changes;

    @Test
    public void setItemsReplacesTheItemsAndNotifies() {
        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Null holders are enough because the test never lays out a RecyclerView.
                return null;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        };
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes++;
            }
        });

        adapter.setItems(Arrays.asList("a", "b", "c"));
        adapter.setItems(Arrays.asList("d", "e"));

        assertEquals(2, adapter.getItemCount());
        assertEquals("d", adapter.getItem(0));
        // Two calls give exactly two onChanged calls, which shows that each call sends a single
        // whole-set change event.
        assertEquals(2, changes);
    }
}
