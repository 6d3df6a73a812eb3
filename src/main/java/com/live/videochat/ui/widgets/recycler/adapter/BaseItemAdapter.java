package com.live.videochat.ui.widgets.recycler.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items of several classes. Each class is registered with
 * one binder, or with several binders and a linker that picks one per item. The view type of a
 * row is the index of its binder in registration order.
 */
@SuppressWarnings("unchecked")
public class BaseItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Object> items;
    private final List<Class<?>> classes;
    private final List<ItemViewBinder<?, ?>> binders;
    private final List<BinderClassLinker> linkers;

    public BaseItemAdapter() {
        this(new ArrayList<>());
    }

    public BaseItemAdapter(List<?> items) {
        this(items, 0);
    }

    /**
     * initialCapacity sizes the registry of classes and binders.
     */
    public BaseItemAdapter(List<?> items, int initialCapacity) {
        this.items = (List<Object>) items;
        classes = new ArrayList<>(initialCapacity);
        binders = new ArrayList<>(initialCapacity);
        linkers = new ArrayList<>(initialCapacity);
    }

    /**
     * Keeps the given list (not a copy) and redraws every row.
     */
    public void setItems(List<?> items) {
        this.items = (List<Object>) items;
        notifyDataSetChanged();
    }

    public <T> void register(Class<? extends T> clazz, ItemViewBinder<T, ?> binder) {
        add(clazz, binder, null);
    }

    /**
     * Starts registering several binders for one class: {@code register(A.class).to(b1, b2)
     * .withClassLinker(linker)}.
     */
    public OneToMany register(Class<?> clazz) {
        return new OneToMany(clazz);
    }

    private void add(Class<?> clazz, ItemViewBinder<?, ?> binder, BinderClassLinker linker) {
        classes.add(clazz);
        binders.add(binder);
        linkers.add(linker);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i) != item.getClass()) {
                continue;
            }
            BinderClassLinker linker = linkers.get(i);
            if (linker == null) {
                return i;
            }
            // The binders of one to(...) call stand next to each other.
            Class<?> binderClass = linker.getBinderClass(item);
            for (int j = i; j < classes.size() && classes.get(j) == item.getClass(); j++) {
                if (binders.get(j).getClass() == binderClass) {
                    return j;
                }
            }
            break;
        }
        throw new IllegalStateException("No binder registered for " + item.getClass().getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return binders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewBinder binder = binders.get(holder.getItemViewType());
        binder.bindItem(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class OneToMany {
        private final Class<?> clazz;
        private ItemViewBinder<?, ?>[] binders;

        private OneToMany(Class<?> clazz) {
            this.clazz = clazz;
        }

        public OneToMany to(ItemViewBinder<?, ?>... binders) {
            this.binders = binders;
            return this;
        }

        public void withClassLinker(BinderClassLinker linker) {
            for (ItemViewBinder<?, ?> binder : binders) {
                add(clazz, binder, linker);
            }
        }
    }
}
