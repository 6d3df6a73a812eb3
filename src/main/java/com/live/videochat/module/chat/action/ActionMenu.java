/*
 * Shows a message's actions as a list in a popup near the view that was pressed. showPopupMenu
 * fills a RecyclerView through ActionMenuAdapter, measures the popup, and picks a screen position
 * from the anchor's centre. Each row's click goes through ActionMenuClickListener, which runs that
 * action and dismisses the popup the adapter holds.
 */
package com.live.videochat.module.chat.action;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.live.videochat.databinding.ChatMenuBinding;
import com.live.videochat.databinding.ItemTextBinding;
import com.live.videochat.module.chat.content.adapter.model.BaseMessage;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;

import java.util.List;

public final class ActionMenu {

    /**
     * The anchor must already be laid out on screen, since its location and size decide where the
     * popup goes.
     */
    public static void showPopupMenu(BaseMessage message, Activity context, View anchor, List<MessageAction> actions) {
        ChatMenuBinding binding = DataBindingUtil.inflate(context.getLayoutInflater(), R.layout.fd, null, false);
        PopupWindow popup = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(new ActionMenuAdapter(actions, message, popup));
        // The background, focusable and outside-touchable settings together let a touch outside
        // the popup close it.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.update();
        View popupView = popup.getContentView();
        //获取anchor中心在屏幕上的位置
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        location[0] += anchor.getWidth() / 2;
        location[1] += anchor.getHeight() / 2;
        int screenH = UIHelper.getScreenHeight(1f);
        int screenW = UIHelper.getScreenWidth(context);
        //测量popup的高宽
        popupView.measure(0, 0);
        int popWindowH = popupView.getMeasuredHeight();
        int popWindowW = popupView.getMeasuredWidth();
        //popupWindow展示的位置
        int[] result = new int[2];
        //判断anchor处于上下左右位置
        if (location[0] <= screenW / 2) {
            if (location[0] + popWindowW <= screenW) {
                result[0] = location[0];
            } else {
                result[0] = screenW - popWindowW;
            }
        } else {
            // Right half. Example: centre x 900 with popup width 300 gives 900 − 300 − 150 = 450.
            result[0] = location[0] - popWindowW - popupView.getMeasuredWidth() / 2;
        }

        // Top half is clamped so the bottom stays on screen; bottom half places the popup above
        // the centre, or at y 0 when it is taller than the space above. Example: screenH 1920,
        // centre y 1500, popup height 400 gives y 1100.
        if (location[1] <= screenH / 2) {
            //显示的位置
            if (location[1] + popWindowH <= screenH) {
                result[1] = location[1];
            } else {
                result[1] = screenH - popWindowH;
            }
        } else {
            //显示的位置，anchor的y小于popwindow的高度时弹出来的就在顶部
            if (location[1] >= popWindowH) {
                result[1] = location[1] - popWindowH;
            } else {
                result[1] = 0;
            }
        }
        // The offsets are absolute screen coordinates, matching TOP|START gravity.
        popup.showAtLocation(anchor, Gravity.TOP | Gravity.START, result[0], result[1]);
    }

    /**
     * Keeps the row binding so onBindViewHolder can set the action on it.
     */
    static final class ActionViewHolder extends RecyclerView.ViewHolder {
        private ItemTextBinding binding;

        public ActionViewHolder(ItemTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Also carries the message and popup so the row click listeners can reach them.
     */
    static final class ActionMenuAdapter extends RecyclerView.Adapter {
        List<MessageAction> actions;
        PopupWindow popup;
        BaseMessage message;

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int p2) {
            ActionViewHolder itemViewHolder = (ActionViewHolder) holder;
            itemViewHolder.binding.setChatMessage(actions.get(p2));
            // A fresh listener is created on each bind and holds the row's position, which it uses
            // to look up the action.
            itemViewHolder.binding.getRoot().setOnClickListener(new ActionMenuClickListener(this, p2));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int p2) {
            ItemTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.ea, parent, false);
            return new ActionViewHolder(binding);
        }

        public ActionMenuAdapter(List<MessageAction> actions2, BaseMessage message2, PopupWindow popup2) {
            actions = actions2;
            popup = popup2;
            message = message2;
        }

        @Override
        public final int getItemCount() {
            // A null action list yields an empty menu.
            return actions == null ? 0 : actions.size();
        }
    }
}
