/*
 * Lists private chat threads in a RecyclerView and keeps the list current from three sources. The
 * thread loader replaces the whole list on each result, the manager's event dispatcher calls
 * onThreadAdded and onThreadUpdated, and the chat core emits MessageAdded events. Every change
 * goes through the same sort before the adapter is notified. The dispatcher registration and both
 * subscriptions last from onViewCreated until the view is destroyed. A long press shows a single
 * reused popup, and a tap on it deletes the thread's records in the database and then its list
 * row.
 */
package com.live.videochat.module.messages.conversation;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import co.weldania.core.ChatCore;
import co.weldania.core.dao.DaoCore;
import co.weldania.core.dao.Thread;
import co.weldania.core.dao.UserThreadLinkDao;
import co.weldania.core.events.ChatEvent;
import co.weldania.core.events.EventType;
import co.weldania.core.threads.ThreadType;

import com.live.videochat.databinding.PopupVideoHistoryBinding;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.chat.MessageChatActivity;
import com.live.videochat.module.messages.adapter.delegate.ThreadListAdapter;
import com.live.videochat.module.messages.callback.ThreadActionListener;
import com.live.videochat.module.messages.conversation.model.ChatSession;
import com.live.videochat.module.messages.conversation.model.RecentPayItem;
import com.live.videochat.module.messages.manager.MessagesManager;
import com.live.videochat.module.messages.manager.ThreadListener;
import com.live.videochat.module.messages.manager.ThreadUtils;
import com.live.videochat.support.rx.RxUtils;
import com.live.videochat.utility.DeviceUtils;
import com.meet.videochat.R;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The conversations: one row per private thread (and the recent payers for anchors), the own
 * thread first, then the newest last message first. Rows follow thread events while the view
 * lives. A tap opens the chat, a long press offers to delete the conversation.
 */
public class ConversationListFragment extends RxFragment implements ThreadActionListener, ThreadListener {

    /**
     * Holds the rows. Its items mix ChatSession objects with at most one RecentPayItem, so any
     * code reading them must check the type.
     */
    private ThreadListAdapter adapter;
    /**
     * Created on the first long press and reused after that.
     */
    private PopupWindow deletePopup;
    private PopupVideoHistoryBinding popupBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is just a RecyclerView built in code. Each new view gets a new adapter, so
        // onViewCreated fills the rows again.
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ThreadListAdapter(this);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the removal in onDestroyView, so the dispatcher stops calling into an
        // adapter whose view is gone.
        MessagesManager.getInstance().getEventDispatcher().listeners.add(this);
        // A received message is only announced as MessageAdded: its row is rebuilt then.
        ChatCore.events().sourceOnMain()
                .filter(ChatEvent.filterType(EventType.MessageAdded))
                .filter(ChatEvent.filterThreadType(ThreadType.Private))
                .compose(this.<ChatEvent>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<ChatEvent>() {
                    @Override
                    public void accept(ChatEvent event) {
                        // Builds a fresh session from the event's thread; onThreadUpdated then
                        // puts it in place of the row with the same thread id, or adds it.
                        onThreadUpdated(ThreadUtils.populateThreadItem(event.thread, new ChatSession()));
                    }
                });
        // Bound to DESTROY_VIEW, so results that arrive after the view is gone are dropped.
        Observable<List<ChatSession>> threads = MessagesManager.getInstance().getThreadLoader().loadThreads()
                .compose(this.<List<ChatSession>>bindUntilEvent(FragmentEvent.DESTROY_VIEW));
        RxUtils.subscribe(threads, new Consumer<List<ChatSession>>() {
            @Override
            public void accept(List<ChatSession> sessions) {
                // Each emission rebuilds the list from scratch, replacing any rows that events
                // added in between.
                adapter.items.clear();
                // The recent-payers row goes in before sorting, so sortMessages decides its final
                // place along with the threads.
                if (SessionManager.isCurrentUserAnchor()) {
                    adapter.items.add(new RecentPayItem());
                }
                adapter.items.addAll(sessions);
                ThreadUtils.sortMessages(adapter.items);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroyView() {
        MessagesManager.getInstance().getEventDispatcher().listeners.remove(this);
        super.onDestroyView();
    }

    @Override
    public void onThreadAdded(ChatSession chatSession) {
        // Unlike onThreadUpdated, this adds the row without looking for an existing one with the
        // same thread id.
        adapter.items.add(chatSession);
        ThreadUtils.sortMessages(adapter.items);
        adapter.notifyDataSetChanged();
    }

    /**
     * The updated row takes the place of the one with the same thread.
     */
    @Override
    public void onThreadUpdated(ChatSession chatSession) {
        // indexOf skips the recent-payers row and compares thread ids. For example, an update for
        // thread "a" in rows [RecentPayItem, a, b] replaces index 1.
        int index = indexOf(chatSession.threadId);
        if (index == -1) {
            adapter.items.add(chatSession);
        } else {
            adapter.items.set(index, chatSession);
        }
        // A new last message can move the row, so the whole list is re-sorted and redrawn instead
        // of notifying one position.
        ThreadUtils.sortMessages(adapter.items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onThreadClick(ChatSession chatSession) {
        MessageChatActivity.start(getContext(), chatSession.threadId);
    }

    @Override
    public void onThreadLongClick(final ChatSession chatSession, View anchor) {
        if (deletePopup == null) {
            popupBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fc, null, false);
            deletePopup = new PopupWindow(popupBinding.root, DeviceUtils.dpToPx(getContext(), 110), DeviceUtils.dpToPx(getContext(), 48));
            // The transparent background means only the inflated layout shows. Being focusable and
            // outside-touchable lets a tap elsewhere or a back press dismiss it.
            deletePopup.setBackgroundDrawable(new ColorDrawable(0));
            deletePopup.setFocusable(true);
            deletePopup.setOutsideTouchable(true);
        }
        // Set again on every long press, so the tap deletes the session pressed this time rather
        // than the one captured when the popup was built.
        popupBinding.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePopup.dismiss();
                deleteConversation(chatSession);
            }
        });
        // Opens below the anchor the adapter passed, centred horizontally, with no offset.
        deletePopup.showAsDropDown(anchor, 0, 0, Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Deletes the thread with its messages and member links, then its row.
     */
    private void deleteConversation(final ChatSession chatSession) {
        // The stored thread entity, whose id keys the messages and member links removed below.
        final Thread thread = chatSession.thread;
        RxUtils.subscribe(Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Children go first: the messages, then the user-thread links by thread id, then
                // the thread itself.
                DaoCore.daoSession.getMessageDao().deleteInTx(thread.getMessages());
                // A query delete runs as one SQL statement and leaves any entities already loaded
                // in memory attached.
                DaoCore.daoSession.getUserThreadLinkDao().queryBuilder()
                        .where(UserThreadLinkDao.Properties.ThreadId.eq(thread.getId()))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                DaoCore.daoSession.getThreadDao().delete(thread);
                return true;
            }
        }), new Consumer<Boolean>() {
            @Override
            public void accept(Boolean deleted) {
                // Looked up again by id because the list may have been re-sorted or reloaded while
                // the delete ran; a row that is already gone is left alone.
                int index = indexOf(chatSession.threadId);
                if (index != -1) {
                    adapter.items.remove(index);
                    // Notifies only this position, so just the removed row animates out.
                    adapter.notifyItemRemoved(index);
                }
            }
        });
    }

    /**
     * Scans the rows in order and returns -1 when no ChatSession has the id. threadId must not be
     * null, because equals is called on it.
     */
    private int indexOf(String threadId) {
        for (int i = 0; i < adapter.items.size(); i++) {
            Object row = adapter.items.get(i);
            // The instanceof check skips the RecentPayItem row.
            if (row instanceof ChatSession && threadId.equals(((ChatSession) row).threadId)) {
                return i;
            }
        }
        return -1;
    }
}
