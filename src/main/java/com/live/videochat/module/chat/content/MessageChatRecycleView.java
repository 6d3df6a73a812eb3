/*
 * A chat-content RecyclerView that sets a LinearLayoutManager on creation and can be switched into
 * a mode that swallows touches. Calling setAllowDispatcher(false) makes the next gesture get
 * consumed without scrolling, and its down event goes to the registered TouchEventListener. The
 * gesture's up or cancel turns dispatching back on, so the mode lasts for a single gesture.
 */
package com.live.videochat.module.chat.content;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.live.videochat.module.chat.content.listener.TouchEventListener;

public class MessageChatRecycleView extends RecyclerView {


    public MessageChatRecycleView(Context context) {
        super(context);
        init();
    }

    public MessageChatRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessageChatRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private LinearLayoutManager mLinearLayoutManager;
    private boolean isAllowDispatcher = true;
    private TouchEventListener onFooterOutSideTouchListener;

    public void setAllowDispatcher(boolean is) {
        isAllowDispatcher = is;
    }

    public void setTouchEventListener(TouchEventListener listener) {
        onFooterOutSideTouchListener = listener;
    }

    /**
     * Every constructor calls this, so any inflation path gives the list the same layout manager.
     */
    private void init() {
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(mLinearLayoutManager);
    }

    // While dispatching is disabled, touches are consumed here and a down event is reported to the listener.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(!isAllowDispatcher && onFooterOutSideTouchListener != null) {
                    onFooterOutSideTouchListener.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The flag is reset before the check below, so the closing up or cancel of a
                // swallowed gesture still reaches super.onTouchEvent.
                if(!isAllowDispatcher) {
                    isAllowDispatcher = true;
                }
                break;
        }
        if(!isAllowDispatcher) {
            return true;
        }
        return super.onTouchEvent(event);

    }

}
