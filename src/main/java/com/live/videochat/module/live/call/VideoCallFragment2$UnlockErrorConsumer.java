/*
 * Error consumer for the material unlock request. Any Throwable shows a short toast on the
 * fragment's activity, using the same string that UnlockSuccessConsumer shows for a failed status.
 */
package com.live.videochat.module.live.call;

import android.widget.Toast;

import com.live.videochat.ui.widgets.LBEToast;
import com.meet.videochat.R;

import io.reactivex.functions.Consumer;

final class VideoCallFragment2$UnlockErrorConsumer implements Consumer<Throwable> {
    final VideoCallFragment2$MaterialClickListener owner;

    VideoCallFragment2$UnlockErrorConsumer(VideoCallFragment2$MaterialClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        LBEToast.makeText(owner.fragment.getActivity(), R.string.od,
                Toast.LENGTH_SHORT).show();
    }
}
