/*
 * Bottom panel that shows material categories as tabs over a ViewPager, with one EmojiPageView per
 * category. reload copies the given categories, rebuilds the tabs and page views, and refreshes
 * the adapter. The adapter binds each page to its category when the page is instantiated, passing
 * whether the price is non-zero, and hands down the unlock listener. Item clicks on any page reach
 * the base clickListener, and divider2 clicks go to the base onClick. Tabs, pages and data are
 * matched by index, so they are always rebuilt together.
 */
package com.live.videochat.module.live.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.live.videochat.databinding.TabVideoEmojiBinding;
import com.live.videochat.databinding.VideoEmojisBinding;
import com.live.videochat.module.account.AccountManager;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.chat.footer.sticker.EmojiPageView;
import com.live.videochat.module.live.LiveUtils;
import com.live.videochat.ui.widgets.ItemClickListener;
import com.meet.videochat.R;

import java.util.ArrayList;
import java.util.List;

public class EmojisView extends AbsWidgetView<VCProto.Material, VideoEmojisBinding>
        implements View.OnClickListener {
  /**
   * Kept parallel to fragments by index; instantiateItem reads both at the same position.
   */
  private List<VCProto.MaterialCategory> data = new ArrayList<>();
  private EmojiPagerAdapter adapter;
  private List<EmojiPageView> fragments = new ArrayList<>();
  /**
   * Copied into the adapter only when the adapter is created, so it must be set before the first
   * reload to reach the pages.
   */
  private ItemClickListener<VCProto.MaterialCategory> onUnlockClickListener;

  public EmojisView(Context context) {
    super(context);
  }

  public EmojisView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EmojisView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void initView() {
    binding.divider2.setOnClickListener(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.g_;
  }

  public void reload(List<VCProto.MaterialCategory> data) {
    // The first reload creates the adapter and links pager swipes and tab taps both ways; later
    // reloads reuse that wiring.
    if (adapter == null) {
      adapter = new EmojiPagerAdapter();
      adapter.unlockClickListener = onUnlockClickListener;
      binding.viewPager.setAdapter(adapter);
      binding.viewPager.addOnPageChangeListener(
          new TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout));
      binding.tabLayout.addOnTabSelectedListener(
          new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
              binding.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
          });
    }
    // A null list keeps the current content, while an empty list removes every tab and page.
    if (data != null) {
      this.data.clear();
      this.data.addAll(data);

      createViews(this.data);
      adapter.notifyDataSetChanged();
    }
  }

  private void createViews(List<VCProto.MaterialCategory> data) {
    binding.tabLayout.removeAllTabs();
    fragments.clear();
    for (VCProto.MaterialCategory item : data) {
      fragments.add(createItemViews());
      binding.tabLayout.addTab(createTabs(item));
    }
  }

  private TabLayout.Tab createTabs(VCProto.MaterialCategory category) {
    TabVideoEmojiBinding tabBinding =
        DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fv, null, false);
    // -1 is MATCH_PARENT for both width and height.
    tabBinding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
    tabBinding.setImageUrl(category.categoryIcon);
    LiveUtils.isEmojiPurchased(category.categoryId);
    tabBinding.badge.setVisibility(GONE);

    Glide.with(tabBinding.getRoot()).load(category).into(tabBinding.icon);

    // The category id is stored as the tag and read back as an Integer in updateTabLockView.
    tabBinding.getRoot().setTag(category.categoryId);
    return binding.tabLayout.newTab().setCustomView(tabBinding.getRoot());
  }

  private EmojiPageView createItemViews() {
    // Every page shares one listener that looks up clickListener at click time, so that listener
    // can be set after the pages exist.
    EmojiPageView pageView = new EmojiPageView(getContext(), defaultItemClickListener);
    return pageView;
  }

  final class EmojiPagerAdapter extends PagerAdapter {
    ItemClickListener<VCProto.MaterialCategory> unlockClickListener;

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
      // Page views are reused from fragments and rebound each time the pager instantiates them,
      // which picks up new prices after a refresh.
      EmojiPageView pageView = fragments.get(position);
      pageView.bindData(data.get(position), data.get(position).price != 0);
      pageView.setOnUnlockClickListener(this.unlockClickListener);
      container.addView(pageView);
      return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
      // pages are always re-created on notifyDataSetChanged
      return POSITION_NONE;
    }
  }

  /**
   * The adapter refresh rebinds the live pages, and then the tab badges are updated.
   */
  public void updateView() {
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
    updateTabLockView();
  }

  private void updateTabLockView() {
    if (binding.tabLayout.getTabCount() > 0) {
      final VCProto.UserAccount account = AccountManager.getInstance().getUserAccount();
      boolean expire =
          account != null
              && account.purchasedEmojis != null
              && account.purchasedEmojis.length > 0;
      // Tabs are walked only when the account has at least one purchased emoji, and then every tab
      // with a tag and a badge view has its badge hidden.
      if (expire) {
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
          TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
          if (tab != null) {
            View tabCustomView = tab.getCustomView();
            if (tabCustomView != null) {
              Object catId = tabCustomView.getTag();
              if (catId != null) {
                View badge = tabCustomView.findViewById(R.id.rf);
                if (badge != null) {
                  LiveUtils.isEmojiPurchased((Integer) catId);
                  badge.setVisibility(GONE);
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * A null clickListener just drops the click.
   */
  private ItemClickListener<VCProto.Material> defaultItemClickListener =
      item -> {
        if (clickListener != null) {
          clickListener.onItemClick(item);
        }
      };

  public void setOnUnlockClickListener(ItemClickListener<VCProto.MaterialCategory> clickListener) {
    this.onUnlockClickListener = clickListener;
  }
}
