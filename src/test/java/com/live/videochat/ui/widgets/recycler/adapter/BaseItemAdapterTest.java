/*
 * Tests how BaseItemAdapter dispatches items to binders by class. LabelBinder and its two
 * fixed-label subclasses write "label:item" into a TextView, so each row's text shows which binder
 * drew which item. One test registers one binder per class. The other registers one class with two
 * binders and picks between them with a class linker that reads Message.sent. show lays the list
 * out at 480 by 800, so rows can be read directly from the RecyclerView's children.
 */
package com.live.videochat.ui.widgets.recycler.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseItemAdapterTest {

    /** Writes its label and the item into a TextView row, so a row tells which binder drew it. */
    static class LabelBinder extends ItemViewBinder<Object, RecyclerView.ViewHolder> {
        /**
         * Prefix written before the item, as in "text:a".
         */
        private final String label;

        LabelBinder(String label) {
            this.label = label;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            // A bare anonymous ViewHolder wrapping a new TextView. bindItem relies on this,
            // casting itemView back to TextView.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
            ((TextView) holder.itemView).setText(label + ":" + item);
        }
    }

    /**
     * Distinct subclasses give the class linker distinct Class values to return. Plain LabelBinder
     * instances could not be told apart by class.
     */
    static final class SentBinder extends LabelBinder {
        SentBinder() {
            super("sent");
        }
    }

    static final class ReceivedBinder extends LabelBinder {
        ReceivedBinder() {
            super("received");
        }
    }

    static final class Message {
        final boolean sent;
        final String text;

        Message(boolean sent, String text) {
            this.sent = sent;
            this.text = text;
        }

        /**
         * The binder prints items with String concatenation. Returning only the text makes rows
         * read "sent:hi" instead of an object description.
         */
        @Override
        public String toString() {
            return text;
        }
    }

    private static RecyclerView show(BaseItemAdapter adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 800));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * A child index stands for the adapter position only while the list is unscrolled and every
     * item has a laid-out row.
     */
    private static String row(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position)).getText().toString();
    }

    @Test
    public void eachRegisteredClassIsBoundByItsOwnBinder() {
        // Items of mixed classes: String, Integer, String. Each class gets the binder registered
        // for it.
        BaseItemAdapter adapter = new BaseItemAdapter(Arrays.asList("a", 7, "b"));
        adapter.register(String.class, new LabelBinder("text"));
        adapter.register(Integer.class, new LabelBinder("number"));
        RecyclerView list = show(adapter);

        assertEquals(3, list.getChildCount());
        assertEquals("text:a", row(list, 0));
        assertEquals("number:7", row(list, 1));
        assertEquals("text:b", row(list, 2));
        // Different classes get different view types, and the two Strings share one.
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));
        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(2));
    }

    @Test
    public void aLinkedClassIsBoundByTheBinderItsLinkerNames() {
        BaseItemAdapter adapter = new BaseItemAdapter(Arrays.asList(
                new Message(true, "hi"), new Message(false, "hello"), new Message(true, "bye")));
        // register with only a class returns a step that takes several binders. The linker then
        // maps each item to one binder's class. Here sent true picks SentBinder, so "hi" and "bye"
        // become sent rows and "hello" a received row.
        adapter.register(Message.class)
                .to(new SentBinder(), new ReceivedBinder())
                .withClassLinker(data -> ((Message) data).sent ? SentBinder.class : ReceivedBinder.class);
        RecyclerView list = show(adapter);

        assertEquals("sent:hi", row(list, 0));
        assertEquals("received:hello", row(list, 1));
        assertEquals("sent:bye", row(list, 2));
        // All items are Message, yet the view types differ, because the type follows the binder
        // the linker chose, not only the item's class.
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));
    }
}
