/*
 * Replaces the presenter's beauty presets with a non-empty emitted list and then reapplies the
 * saved selections; a null or empty list leaves the current presets as they are.
 */
package com.live.videochat.module.live.present;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class BeautyListConsumer implements Consumer {
    final BaseLivePresenter presenter;

    @Override
    public final void accept(Object obj) throws Exception {
        List list = (List) obj;
        if (list == null || list.size() <= 0) {
            return;
        }
        // Clearing first means the list is replaced rather than appended, so the saved index maps
        // into the new presets.
        presenter.beautyInfos.clear();
        presenter.beautyInfos.addAll(list);
        presenter.restoreSelections();
    }

    public BeautyListConsumer(BaseLivePresenter baseLivePresenter) {
        this.presenter = baseLivePresenter;
    }
}
