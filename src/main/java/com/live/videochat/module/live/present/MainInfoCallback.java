/*
 * Splits a main-info response into emoji categories, prop categories and sticker materials, and
 * passes each one to the presenter's input view. It skips the sticker materials when the session
 * role is 1.
 */
package com.live.videochat.module.live.present;

import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.live.LiveUtils;
import com.live.videochat.model.MaterialType;
import com.live.videochat.utility.Callback2;

public final class MainInfoCallback implements Callback2 {
    final BaseLivePresenter presenter;

    @Override
    public final void onResult(Object obj) {
        VCProto.MainInfoResponse mainInfoResponse = (VCProto.MainInfoResponse) obj;
        this.presenter.inputView.onCategoriesLoaded(LiveUtils.getMaterialCategories(MaterialType.EMOJI, mainInfoResponse));
        presenter.inputView.onPropCategoriesLoaded(LiveUtils.getPropCategories(mainInfoResponse));
        // Role 1 gets no sticker list, which fits restoreSelections not reapplying a sticker for
        // that role.
        if (SessionManager.getInstance().getRole() != 1) {
            presenter.inputView.onMaterialsLoaded(LiveUtils.getMaterials(MaterialType.STICKER, mainInfoResponse));
        }
    }

    public MainInfoCallback(BaseLivePresenter baseLivePresenter) {
        this.presenter = baseLivePresenter;
    }
}
