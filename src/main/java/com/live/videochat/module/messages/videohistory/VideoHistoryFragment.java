/*
 * Shows the signed-in user's video call history as a list, with the newest call first. initViews
 * reads the stored records from VideoHistoryManager on an io thread and drops those without a jid.
 * It wraps each remaining record in a VideoHistoryItem and sorts the list on the main thread
 * before handing it to VideoHistoryAdapter. For role 1 it then asks the account service which
 * peers are VIP and redraws the list. The fragment registers as a listener so that onSaved can put
 * new calls at the top, and it unregisters in onDestroyView. Item views call back through
 * onItemClick to open the peer's detail screen and through onItemLongClick to show a one-button
 * popup that removes the row.
 */
package com.live.videochat.module.messages.videohistory;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import co.weldania.core.DaoHelper;
import co.weldania.core.dao.VideoHistoryInfo;

import com.live.videochat.base.BaseFragment;
import com.live.videochat.databinding.FragmentVideoHistoryBinding;
import com.live.videochat.databinding.PopupVideoHistoryBinding;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.api.ApiProvider;
import com.live.videochat.module.api.RequestParams;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.live.VideoHistoryManager;
import com.live.videochat.module.messages.listener.ThreadActionListener;
import com.live.videochat.module.messages.videohistory.adapter.VideoHistoryAdapter;
import com.live.videochat.module.mine.UserDetailActivity;
import com.live.videochat.support.rx.RxUtils;
import com.live.videochat.utility.DeviceUtils;
import com.meet.videochat.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class VideoHistoryFragment extends BaseFragment<FragmentVideoHistoryBinding> implements VideoHistoryManager.VideoHistoryListener, ThreadActionListener {
    /**
     * Created in initViews. The popup and onSaved change its items list directly and then call the
     * matching notify method.
     */
    VideoHistoryAdapter adapter;
    /**
     * Created in the same branch that registers the listener, so it exists whenever the load
     * result or onSaved reaches fetchAccountStatus.
     */
    private RequestParams requestParams;
    /**
     * Built on the first long press together with popupWindow, then reused for every later one.
     */
    private PopupVideoHistoryBinding popupBinding;
    VideoStartTimeComparator startTimeComparator;
    PopupWindow popupWindow;
    /**
     * Replaced in initViews by the session user's role. Role 1 turns on the VIP lookup in
     * fetchAccountStatus.
     */
    int role = 3;
    /**
     * Key under which fetchAccountStatus sends the items' jids.
     */
    private final String jidKey = "targetJid";

    /**
     * Builds one row; isVip starts false and is later overwritten with the VIP flag that the item
     * view draws.
     */
    private static VideoHistoryItem toVideoHistoryItem(VideoHistoryInfo info, boolean isVip) {
        VideoHistoryItem item = new VideoHistoryItem();
        item.info = info;
        item.isVip = isVip;
        // A DAO session is started before the user is looked up by jid. During the initial load
        // this runs on the io thread; from onSaved it runs on whatever thread delivers that
        // callback.
        DaoHelper.startSession();
        item.user = DaoHelper.getUser(info.getJId());
        return item;
    }

    // Orders the most recent calls first.
    final class VideoStartTimeComparator implements Comparator {
        private VideoStartTimeComparator() {
        }

        @Override
        public final int compare(Object obj, Object obj2) {
            // Compares by the second item's start time minus the first's. For example, with a =
            // 100 and b = 200, compare(a, b) returns 1, so a sorts after b.
            return ((VideoHistoryItem) obj2).info.getVideoStartTime() - ((VideoHistoryItem) obj).info.getVideoStartTime() > 0 ? 1
                    : (((VideoHistoryItem) obj2).info.getVideoStartTime() - ((VideoHistoryItem) obj).info.getVideoStartTime() < 0 ? -1 : 0);
        }
    }

    public static VideoHistoryFragment newInstance() {
        return new VideoHistoryFragment();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.dl;
    }

    @Override
    protected final void initViews() {
        // Without user info, nothing is registered or loaded, and only the empty view is shown.
        if (SessionManager.getInstance().getUserInfo() != null) {
            this.requestParams = new RequestParams();
            this.role = SessionManager.getInstance().getUserInfo().role;
            this.startTimeComparator = new VideoStartTimeComparator();
            ((FragmentVideoHistoryBinding) this.binding).emptyView.setPromptText(getString(R.string.p4));
            VideoHistoryManager manager = VideoHistoryManager.getInstance();
            // The contains check keeps this fragment in the listener list at most once.
            if (manager.listeners != null && !manager.listeners.contains(this)) {
                manager.listeners.add(this);
            }
            ((FragmentVideoHistoryBinding) this.binding).recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            this.adapter = new VideoHistoryAdapter(this);
            ((FragmentVideoHistoryBinding) this.binding).recyclerView.setAdapter(this.adapter);
            // hideLoading in the main-thread consumer closes this on both the empty path and the
            // non-empty path.
            beginLoading();
            Observable.create(new ObservableOnSubscribe<List<VideoHistoryInfo>>() {
                @Override
                public final void subscribe(ObservableEmitter<List<VideoHistoryInfo>> emitter) throws Exception {
                    // Emits a single list. The map and the consumer below run once for it.
                    emitter.onNext(VideoHistoryManager.getInstance().getHistoryList());
                }
            }).map(new Function<List<VideoHistoryInfo>, List<VideoHistoryItem>>() {
                @Override
                public final List<VideoHistoryItem> apply(List<VideoHistoryInfo> list) throws Exception {
                    List<VideoHistoryItem> arrayList = new ArrayList();
                    for (int i = 0; i < list.size(); i++) {
                        // Records that are null or have an empty jid are skipped, because the jid
                        // feeds the user lookup, the VIP request and the detail screen. For
                        // example, three records whose middle one has an empty jid give two items.
                        if (!(list.get(i) == null || list.get(i).getJId() == null || TextUtils.isEmpty(list.get(i).getJId()))) {
                            // isVip starts false here; fetchAccountStatus sets the real value
                            // after the list is shown.
                            arrayList.add(VideoHistoryFragment.toVideoHistoryItem((VideoHistoryInfo) list.get(i), false));
                        }
                    }
                    return arrayList;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<VideoHistoryItem>>() {
                @Override
                public final void accept(List<VideoHistoryItem> list) throws Exception {
                    if (list.size() > 0) {
                        // Sorted before setItems so that the adapter receives the rows newest
                        // first.
                        Collections.sort(list, VideoHistoryFragment.this.startTimeComparator);
                        VideoHistoryFragment.this.adapter.setItems(list);
                        // Runs after setItems, and the same item objects are shared with the
                        // adapter. Updating their flags in the reply therefore changes the rows
                        // already shown.
                        VideoHistoryFragment.this.fetchAccountStatus(list);
                    } else {
                        ((FragmentVideoHistoryBinding) VideoHistoryFragment.this.binding).emptyView.setVisibility(View.VISIBLE);
                    }
                    VideoHistoryFragment.this.hideLoading();
                }
            });
            return;
        }
        ((FragmentVideoHistoryBinding) this.binding).emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs only for role 1. It sends every item's jid and, on status 1, sets each item's
     * selected from the reply entry matching its jid.
     */
    private void fetchAccountStatus(final List<VideoHistoryItem> list) {
        if (this.role == 1) {
            List arrayList = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                arrayList.add(((VideoHistoryItem) list.get(i)).info.getJId());
            }
            String[] strArr = (String[]) arrayList.toArray(new String[arrayList.size()]);
            // An empty jid list sends no request.
            if (strArr.length > 0) {
                this.requestParams.put(this.jidKey, strArr);
                RxUtils.subscribe(ApiProvider.requestAccountService(this.requestParams), new Consumer<VCProto.AccountServiceResponse>() {
                    @Override
                    public final void accept(VCProto.AccountServiceResponse accountServiceResponse) throws Exception {
                        // Only status 1 updates the flags; any other status leaves every item as
                        // it was.
                        if (accountServiceResponse.status == 1) {
                            List asList = Arrays.asList(accountServiceResponse.accountInfo);
                            for (int i = 0; i < list.size(); i++) {
                                ((VideoHistoryItem) list.get(i)).isVip = VideoHistoryFragment.this.isVipAccount(((VideoHistoryItem) list.get(i)).info.getJId(), asList);
                            }
                            // The whole adapter is redrawn even when onSaved looked up a single
                            // item.
                            VideoHistoryFragment.this.adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    // VIP flag of the account with the given jid; only role 1 asks for it.
    private boolean isVipAccount(String str, List<VCProto.AccountInfo> list) {
        boolean z = false;
        // Returns the flag of the first entry whose jid matches. For example, for reply entries
        // with jids a and b, asking for b returns b's userAccount.isVip, while asking for c falls
        // through to false.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(((VCProto.AccountInfo) list.get(i)).jid, str)) {
                if (this.role == 1) {
                    z = ((VCProto.AccountInfo) list.get(i)).userAccount.isVip;
                }
                return z;
            }
        }
        return false;
    }

    @Override
    public final void onItemClick(Object obj) {
        // Item views pass the record's VideoHistoryInfo here rather than the VideoHistoryItem, so
        // this check matches clicks coming from VideoHistoryItemView.
        if (obj instanceof VideoHistoryInfo) {
            VideoHistoryInfo info = (VideoHistoryInfo) obj;
            UserDetailActivity.startByJid(getContext(), info.getJId(), "video_history");
        }
    }

    @Override
    public final void onItemLongClick(final Object obj, final View view) {
        if (this.popupWindow == null) {
            this.popupBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fc, null, false);
            // The popup is fixed at 110 by 48 dp, converted to pixels for this device.
            this.popupWindow = new PopupWindow(this.popupBinding.root, DeviceUtils.dpToPx(getContext(), 110), DeviceUtils.dpToPx(getContext(), 48));
            this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            this.popupWindow.setFocusable(true);
            // Focusable plus outside touchable lets the popup close on back or on a tap outside
            // it.
            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.update();
        }
        // Both listeners are set again on every long press, so they refer to the row and item just
        // pressed rather than those from the popup's first use.
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                view.setEnabled(true);
            }
        });
        this.popupBinding.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VideoHistoryItem item = (VideoHistoryItem) obj;
                // The item is looked up by indexOf in the current list, because its position may
                // have shifted after onSaved inserted rows at the top.
                int index = VideoHistoryFragment.this.adapter.items.indexOf(item);
                VideoHistoryFragment.this.adapter.items.remove(index);
                // Only the adapter's list changes here; nothing in this method removes the record
                // from VideoHistoryManager.
                VideoHistoryFragment.this.adapter.notifyItemRemoved(index);
                VideoHistoryFragment.this.popupWindow.dismiss();
            }
        });
        // The row stays disabled while the popup is open and is enabled again in onDismiss.
        view.setEnabled(false);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // x becomes half the row's width instead of its screen x, and y is just below the row's
        // bottom edge. For example, a row 720 wide and 120 tall whose top is at 300 puts the popup
        // at (360, 420).
        location[0] = view.getMeasuredWidth() / 2;
        location[1] = view.getMeasuredHeight() + location[1];
        this.popupWindow.showAtLocation(view, 8388659, location[0], location[1]);
    }

    @Override
    public final void onSaved(VideoHistoryInfo videoHistoryInfo) {
        // A new call means the list is no longer empty, so a visible empty view is hidden.
        if (((FragmentVideoHistoryBinding) this.binding).emptyView.getVisibility() == 0) {
            ((FragmentVideoHistoryBinding) this.binding).emptyView.setVisibility(View.GONE);
        }
        if (!(videoHistoryInfo == null || videoHistoryInfo.getJId() == null || TextUtils.isEmpty(videoHistoryInfo.getJId()))) {
            VideoHistoryItem videoHistoryItem = toVideoHistoryItem(videoHistoryInfo, false);
            // Placed at position 0 without re-sorting the list.
            this.adapter.items.add(0, videoHistoryItem);
            this.adapter.notifyItemInserted(0);
            // Only the new item is looked up, so the other rows keep their VIP flags.
            if (this.role == 1) {
                List arrayList = new ArrayList();
                arrayList.add(videoHistoryItem);
                fetchAccountStatus(arrayList);
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        VideoHistoryManager manager = VideoHistoryManager.getInstance();
        // Undoes the registration made in initViews so that onSaved no longer reaches a destroyed
        // view.
        if (manager.listeners != null && manager.listeners.contains(this)) {
            manager.listeners.remove(this);
        }
    }
}
