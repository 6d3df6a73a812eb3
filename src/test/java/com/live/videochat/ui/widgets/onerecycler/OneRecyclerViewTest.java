/*
 * Checks how OneRecyclerView switches between its empty view and its list. show builds a real
 * activity and adds the view at 480 by 800. It then sets the empty text and inits the view with a
 * loader that passes the page field to setData, plus a factory of TextView holders. Finally it
 * measures and lays out the view by hand, so rows and visibility can be read as soon as show
 * returns. Tests fill page before calling show.
 */
package com.live.videochat.ui.widgets.onerecycler;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meet.videochat.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneRecyclerViewTest {

    /**
     * The data the loader hands to setData. It stays empty unless a test adds items before show.
     */
    private final List<Object> page = new ArrayList<>();

    private OneRecyclerView<OneViewHolder<Object>, Object> show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final OneRecyclerView<OneViewHolder<Object>, Object> view = new OneRecyclerView<>(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(480, 800));
        // android.R.string.cancel is a framework string, so the expected text "Cancel" holds
        // without any app strings.
        view.setEmptyText(android.R.string.cancel);
        view.init(() -> view.setData(page), parent -> new OneViewHolder<Object>(new TextView(parent.getContext())) {
            @Override
            public void bind(int position, Object item) {
                ((TextView) itemView).setText(String.valueOf(item));
            }
        });
        // Exact 480 by 800 measure specs followed by a layout pass make the RecyclerView create
        // its rows now, instead of waiting for a frame.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    @Test
    public void emptyDataShowsTheEmptyViewAndItsText() {
        OneRecyclerView<?, ?> view = show();
        // With no items, the empty view must be visible, must show the text set in show, and the
        // adapter must report 0 items.
        View empty = view.findViewById(R.id.p_);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("Cancel", ((TextView) empty.findViewById(R.id.p7)).getText().toString());
        assertEquals(0, ((RecyclerView) view.findViewById(R.id.p9)).getAdapter().getItemCount());
    }

    @Test
    public void itemsShowTheListAndHideTheEmptyView() {
        page.addAll(Arrays.asList("a", "b", "c"));
        OneRecyclerView<?, ?> view = show();
        RecyclerView list = view.findViewById(R.id.p9);
        // Three items hide the empty view. All three rows are laid out, and child 1 shows the
        // second item, "b".
        assertEquals(View.GONE, view.findViewById(R.id.p_).getVisibility());
        assertEquals(3, list.getChildCount());
        assertEquals("b", ((TextView) list.getChildAt(1)).getText().toString());
    }
}
