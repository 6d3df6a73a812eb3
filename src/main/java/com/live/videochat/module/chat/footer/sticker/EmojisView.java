/*
 * Shows a tabbed pager of sticker categories for the chat footer and turns sticker taps into send
 * or selection callbacks. Categories come from the session's main info when it has status 1 and at
 * least one category; otherwise they come from one category built from bundled asset files. Either
 * way, bindSticker rebuilds one tab and one page per category. The adapter and the tab strip both
 * read the shared materialCategories and fragments lists, so position i in each is category i.
 * Tapping a locked category's unlock control spends gems through a deal request, then refreshes
 * the lock icons on tabs and pages.
 */
package com.live.videochat.module.chat.footer.sticker;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.constants.StoragePaths;
import com.live.videochat.databinding.EmojisViewBinding;
import com.live.videochat.module.account.AccountManager;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.api.ApiProvider;
import com.live.videochat.module.api.RequestParams;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.api.protocol.nano.VCProto.MainInfoResponse;
import com.live.videochat.module.api.protocol.nano.VCProto.Material;
import com.live.videochat.module.api.protocol.nano.VCProto.MaterialCategory;
import com.live.videochat.module.chat.ChatMessageChecker;
import com.live.videochat.module.chat.footer.sticker.help.AssetStickerMapper;
import com.live.videochat.module.chat.footer.sticker.help.AssetStickerSource;
import com.live.videochat.module.chat.footer.sticker.help.CategoryFilter;
import com.live.videochat.module.chat.footer.sticker.help.EmojiTabView;
import com.live.videochat.module.chat.footer.sticker.help.StickerRepository;
import com.live.videochat.module.chat.message.MaterialMessage;
import com.live.videochat.module.chat.message.MessageTypeCallback;
import com.live.videochat.module.dialog.CoinsInsufficientDialog;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.support.rx.RxUtils;
import com.live.videochat.ui.widgets.ItemClickListener;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class EmojisView extends FrameLayout implements ItemClickListener<MaterialCategory> {
    private EmojisViewBinding mBinding;
    /**
     * When set, sticker taps go to this listener and are not built into messages here.
     */
    private CoinsEnoughListener iCoinsEnoughSendEmojiListener;

    private EmojiPagerAdapter mAdapter;
    private MessageTypeCallback iSendMessage;
    /**
     * 表情的价格。
     */
    private int emojisPrice = 0;

    /**
     * Holds one page view per category, in the same order as materialCategories, and the adapter
     * reads both lists at the same position.
     */
    private List<EmojiPageView> fragments = new ArrayList<>();
    private List<MaterialCategory> materialCategories = new ArrayList<>();


    public EmojisView(Context context) {
        super(context);
        init();
    }

    public EmojisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setEmojisPrice(int emojisPrice) {
        this.emojisPrice = emojisPrice;

    }

    /**
     * Each of the two setters reloads the categories, so setting both runs the load twice and
     * rebuilds the tabs each time.
     */
    public void setOnStickerClickListener(MessageTypeCallback iSendMessage) {
        this.iSendMessage = iSendMessage;
        loadData();
    }

    public void setiCoinsEnoughSendEmojiListener(CoinsEnoughListener iCoinsEnoughSendEmojiListener) {
        this.iCoinsEnoughSendEmojiListener = iCoinsEnoughSendEmojiListener;
        loadData();
    }

    private void init() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.h3, this, true);

        mAdapter = new EmojiPagerAdapter();
        // Keeps two pages on each side of the current one attached, so nearby categories are not
        // torn down while swiping.
        mBinding.viewPager.setOffscreenPageLimit(2);
        mBinding.viewPager.setAdapter(mAdapter);
        // Pager swipes move the tab selection, and tab taps move the pager and recolour the tab
        // bars, so the two stay in step.
        mBinding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mBinding.tabLayout));
        mBinding.tabLayout.addOnTabSelectedListener(new TabHighlightListener(mBinding.viewPager));
    }

    private void loadData() {
        StickerRepository stickerRepository = StickerRepository.getInstance();
        Context context = getContext();
        MainInfoResponse response = SessionManager.getInstance().getMainInfo();
        // A null response, a status other than 1 or an empty category array all fall back to the
        // asset folder, which yields a single local category. Otherwise only server categories of
        // type 1 are kept.
        Observable<List<MaterialCategory>> stickerRemoteSource = (response != null && response.status == 1 && response.materialCategories.length != 0) ?
                Observable.just(response.materialCategories).map(new CategoryFilter(stickerRepository)) :
                Observable.create(new AssetStickerSource(stickerRepository, context)).map(new AssetStickerMapper(stickerRepository));
        // bindSticker ignores an empty list, so if every server category is filtered out, the
        // current tabs stay as they are.
        RxUtils.subscribe(stickerRemoteSource, new Consumer<List<MaterialCategory>>() {
            @Override
            public void accept(List<MaterialCategory> materialCategories) throws Exception {
                bindSticker(materialCategories);
            }
        });
    }

    /**
     * Routes a tapped sticker either to the coins listener, when one is set, or into a one-sticker
     * message that is checked and handed to the send callback.
     */
    private ItemClickListener<Material> onStickerClickListener = new ItemClickListener<Material>() {
        @Override
        public void onItemClick(Material item) {
            if (iCoinsEnoughSendEmojiListener == null) {
                MaterialMessage materialMessage = new MaterialMessage();
                materialMessage.material = item;
                // A sticker message always carries count 1 and type 2, and nothing is sent when
                // ChatMessageChecker refuses it.
                materialMessage.count = 1;
                materialMessage.type = 2;
                if (ChatMessageChecker.checkSend(materialMessage, getContext())) {
                    if (iSendMessage != null) {
                        iSendMessage.onItemClick2(materialMessage);
                        //如果是免费的通知
                        final int free = AppPreferences.getInstance().getInt("free_message_use_count" + SessionManager.getInstance().getUserInfo().jid, 0);
                        if (free == 1 && !SessionManager.getInstance().getAccountInfo().userAccount.isVip) {
                            UIHelper.showToast(getResources().getString(R.string.hf));
                        }
                    }
                }
            } else {
                iCoinsEnoughSendEmojiListener.onEmojiSelected(item);
            }
        }
    };


    @Override
    public void onItemClick(MaterialCategory category) {
        if (AccountManager.getInstance().hasGemsAtLeast(category.price)) {
            requestUnlockEmojisDetail(category);
        } else {
            CoinsInsufficientDialog.showCoinsInsufficientDialog(getContext());
        }
    }

    private void requestUnlockEmojisDetail(MaterialCategory category) {
        // The cast needs the view to be hosted in a VideoChatActivity, and the subscription is
        // tied to that activity so the callbacks stop once it is destroyed.
        VideoChatActivity activity = (VideoChatActivity) getContext();
        RequestParams params = RequestParams.create()
                .put("action", StoragePaths.modeMulti)
                .put("id", String.valueOf(category.categoryId));

        Observable<VCProto.VPBDealResponse> responseObservable = ApiProvider.requestVpbDeal(params);
        RxUtils.subscribe(responseObservable, activity.bindUntilDestroy(),
                new Consumer<VCProto.VPBDealResponse>() {
                    @Override
                    public void accept(VCProto.VPBDealResponse response) throws Exception {
                        // A null response or a non-1 status shows the same toast as a network
                        // error and leaves the account and tabs unchanged.
                        if (response == null || response.status != 1) {
                            UIHelper.showToast(getContext().getString(R.string.o9));
                            return;
                        }

                        // The account is updated first because updateTabs and the page rebinds
                        // read purchasedEmojis from it to decide the lock state.
                        SessionManager.getInstance().updateAccountInfo(response.accountInfo);
                        if (mAdapter != null) {
                            updateTabs();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UIHelper.showToast(getContext().getString(R.string.o9));
                    }
                });
    }

    /**
     * Expects tab i to show materialCategories.get(i), which createViews ensures by adding the
     * tabs in list order.
     */
    private void updateTabs() {
        int count = mBinding.tabLayout.getTabCount();
        for (int i = 0; i < count; i++) {
            EmojiTabView tabView = (EmojiTabView) mBinding.tabLayout.getTabAt(i).getCustomView();
            tabView.updateEmojiLock(isLockEmojis(materialCategories.get(i)));
        }
    }

    public void bindSticker(List<MaterialCategory> materialCategories) {
        // A null or empty list is ignored and whatever tabs are shown are kept.
        if (materialCategories != null && materialCategories.size() > 0) {
            this.materialCategories.clear();
            this.materialCategories.addAll(materialCategories);
            createViews();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Tabs and pages are removed and recreated. The pager learns of the pages before the first
     * tab is added, as adding it selects it and so moves the pager.
     */
    private void createViews() {
        mBinding.tabLayout.removeAllTabs();
        fragments.clear();

        for (int i = 0; i < materialCategories.size(); i++) {
            fragments.add(createItemViews());
        }
        mAdapter.notifyDataSetChanged();
        for (int i = 0; i < materialCategories.size(); i++) {
            mBinding.tabLayout.addTab(createTabs(materialCategories.get(i)));
        }
    }

    /**
     * The tab's lock icon is set once here and is later changed only through updateTabs.
     */
    private TabLayout.Tab createTabs(MaterialCategory category) {
        EmojiTabView stickerTabView = new EmojiTabView(getContext());
        stickerTabView.bindData(category.categoryIcon,isLockEmojis(category));
        return mBinding.tabLayout.newTab().setCustomView(stickerTabView);
    }

    /**
     * Does a linear scan. An empty array yields false, so the category counts as not bought.
     */
    private boolean isContains(int[] purchasedEmojis, int categoryId) {
        boolean result = false;
        for (int i = 0; i < purchasedEmojis.length; i++) {
            if (purchasedEmojis[i] == categoryId) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Users with role 1 are never locked out, and neither are categories with price 0. Otherwise a
     * category is locked unless the account's purchasedEmojis holds its id, and missing account
     * info or a missing user account counts as locked. For example, role 2, price 50 and id 7 with
     * purchases {3, 7} gives unlocked, while purchases {3} gives locked.
     */
    private boolean isLockEmojis(MaterialCategory category) {
        if (SessionManager.getInstance().getUserInfo().role != 1 && category.price != 0) {
            return SessionManager.getInstance().getAccountInfo() == null ||
                    SessionManager.getInstance().getAccountInfo().userAccount == null ||
                    !isContains(SessionManager.getInstance().getAccountInfo().userAccount.purchasedEmojis, category.categoryId);
        }
        return false;
    }

    private EmojiPageView createItemViews() {
        // Each page reports sticker taps to onStickerClickListener and unlock taps to this view's
        // onItemClick.
        EmojiPageView emojisPageView = new EmojiPageView(getContext(), onStickerClickListener);
        emojisPageView.setOnUnlockClickListener(this);
        return emojisPageView;
    }

    public interface CoinsEnoughListener {
        void onEmojiSelected(VCProto.Material material);
    }

    final class EmojiPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are reused from fragments, not created here, and rebinding on each
            // instantiation refreshes their lock state.
            final EmojiPageView stickerPageView = fragments.get(position);
            MaterialCategory materialCategory = materialCategories.get(position);
            stickerPageView.bindData(materialCategory,isLockEmojis(materialCategory));
            container.addView(stickerPageView);
            return stickerPageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            container.removeView((View) obj);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged detach and re-instantiate
            // all live pages, which is how new categories and unlocks reach them.
            return POSITION_NONE;
        }
    }

    final class TabHighlightListener extends TabLayout.ViewPagerOnTabSelectedListener {

        public TabHighlightListener(ViewPager viewPager) {
            super(viewPager);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The superclass call switches the pager. The loop then gives the selected tab's view
            // with that id one colour and every other tab the second colour.
            super.onTabSelected(tab);
            int position = tab.getPosition();
            //当前选中的底下的tab高亮,其他的tab不高亮
            for (int i = 0; i < mBinding.tabLayout.getTabCount(); i++) {
                View view = mBinding.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.rd);
                if (position == i) {
                    view.setBackgroundColor(getContext().getResources().getColor(R.color.d1));
                } else {
                    view.setBackgroundColor(getContext().getResources().getColor(R.color.d5));
                }
            }
        }
    }

}
