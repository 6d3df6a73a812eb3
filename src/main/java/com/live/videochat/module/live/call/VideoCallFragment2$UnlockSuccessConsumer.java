/*
 * Handles the material unlock response. On status 1 it stores the returned account info in the
 * session, refreshes the emoji panel and shows a success toast; on anything else it shows the
 * failure toast that the error consumer also uses.
 */
package com.live.videochat.module.live.call;

import android.widget.Toast;

import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.ui.widgets.LBEToast;
import com.meet.videochat.R;

import io.reactivex.functions.Consumer;

final class VideoCallFragment2$UnlockSuccessConsumer implements Consumer<VCProto.VPBDealResponse> {
    final VideoCallFragment2$MaterialClickListener owner;

    VideoCallFragment2$UnlockSuccessConsumer(VideoCallFragment2$MaterialClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void accept(VCProto.VPBDealResponse materialStorageResponse) throws Exception {
        // 返回accoutnInfo
        if (materialStorageResponse != null && materialStorageResponse.status == 1) {
            SessionManager.getInstance().updateAccountInfo(materialStorageResponse.accountInfo);
            this.owner.fragment.binding.emojisView.updateView();

            LBEToast.makeText(owner.fragment.getActivity(), R.string.lc,
                    Toast.LENGTH_SHORT).show();
        } else {
            LBEToast.makeText(owner.fragment.getActivity(), R.string.od,
                    Toast.LENGTH_SHORT).show();
        }

    }
}
