/*
 * Fills the presenter's messageRoom from an emitted chat thread. It then registers the presenter
 * for chat events and sets messageRoom as the secondary chat; BaseLivePresenter.release undoes
 * both.
 */
package com.live.videochat.module.live.present;

import com.live.videochat.module.chat.session.ChatManager;
import com.live.videochat.module.messages.manager.ThreadUtils;

import io.reactivex.functions.Consumer;

public final class ThreadConsumer implements Consumer {
    final BaseLivePresenter presenter;

    @Override
    public final void accept(Object obj) throws Exception {
        // The room is filled before the presenter is registered and published as secondaryChat.
        ThreadUtils.populateThreadItem((co.weldania.core.dao.Thread) obj, presenter.messageRoom);
        ChatManager.getInstance().getEventHub().addListener(this.presenter);
        ChatManager.getInstance().secondaryChat = this.presenter.messageRoom;
    }

    public ThreadConsumer(BaseLivePresenter baseLivePresenter) {
        this.presenter = baseLivePresenter;
    }
}
