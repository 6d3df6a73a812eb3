package com.live.videochat.module.messages;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the messages screen (layout dd): the conversations and the video history.
 */
public class MessagesViewPager extends ViewPager {

    public MessagesViewPager(Context context) {
        super(context);
    }

    public MessagesViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
