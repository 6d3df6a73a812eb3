/*
 * Shows top fans in a paged list with pull-to-refresh. Refresh and load-more both call
 * requestTopFans with the shared pageIndex and handle the answer the same way. When pageIndex is 0
 * the response replaces the list; otherwise it is appended, and the response's index becomes the
 * next page to ask for. hasMore turns load-more on or off, and any failure turns it off. Each row
 * shows the 1-based rank, avatar, nickname with a VIP badge and weekly score, and a tap opens that
 * fan's detail screen with source "top_fans".
 */
package com.live.videochat.module.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.ActivityListBinding;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.api.ApiCallback;
import com.live.videochat.module.api.ApiProvider;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.ui.widgets.onerecycler.OneLoadingLayout;
import com.live.videochat.ui.widgets.onerecycler.OneViewHolder;
import com.live.videochat.ui.widgets.onerecycler.ViewHolderFactory;
import com.live.videochat.utility.ImageLoader;
import com.meet.videochat.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TopFansActivity extends VideoChatActivity<ActivityListBinding> {
  public static void launch(Context context) {
    Intent intent = new Intent(context, TopFansActivity.class);
    context.startActivity(intent);
  }

  /**
   * This is the page to request next. The value 0 means the next answer replaces the list rather
   * than being appended. It is written by refresh and by every successful response.
   */
  int pageIndex;

  @Override
  protected final int getLayoutId() {
    return R.layout.af;
  }

  @Override
  protected final void initViews() {
    EventTracker.notifyAttribution("event_me_top_fans_page_show");
    binding.toolbar.setTbTitle(R.string.ie);

    binding.recyclerView.init(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Resetting to 0 before the request makes its success replace the old rows instead of
        // appending to them.
        pageIndex = 0;
        ApiProvider.requestTopFans(bindUntilDestroy(),pageIndex, new ApiCallback() {
          @Override
          public void onSuccess(Object o) {
            VCProto.RankResponse rep = (VCProto.RankResponse) o;
            binding.recyclerView.setLoadMoreEnabled(rep.hasMore);
            VCProto.UserVCard[] topFans = rep.topFans;
            List list = new ArrayList<>();
            list.addAll(Arrays.asList(topFans));
            if (pageIndex == 0) {
              //刷新
              binding.recyclerView.setData(list);
            } else {
              //加载更多
              binding.recyclerView.addData(list);
            }
            // Updated only after the replace-or-append choice, because that choice reads the index
            // the request was sent with. For example, a refresh sends 0 and calls setData, then
            // stores rep.index, say 1. The next load-more sends 1 and its rows are appended.
            pageIndex = rep.index;
          }

          @Override
          public void onFail(String errMsg) {
            // A failure passes null to the same replace-or-append call. A failed first page
            // therefore goes through setData, and a failed later page through addData.
            binding.recyclerView.setLoadMoreEnabled(false);
            if (pageIndex == 0) {
              //刷新
              binding.recyclerView.setData(null);
            } else {
              //加载更多
              binding.recyclerView.addData(null);
            }

          }
        });
      }
    }, new OneLoadingLayout.OnLoadMoreListener() {
      @Override
      public void loadMore() {
        // Sends the index stored by the last successful response; a failure leaves pageIndex
        // unchanged, so the same page is asked for again.
        ApiProvider.requestTopFans(bindUntilDestroy(),pageIndex, new ApiCallback() {
          @Override
          public void onSuccess(Object o) {
            VCProto.RankResponse rep = (VCProto.RankResponse) o;
            binding.recyclerView.setLoadMoreEnabled(rep.hasMore);
            VCProto.UserVCard[] topFans = rep.topFans;
            List list = new ArrayList<>();
            list.addAll(Arrays.asList(topFans));
            if (pageIndex == 0) {
              //刷新
              binding.recyclerView.setData(list);
            } else {
              //加载更多
              binding.recyclerView.addData(list);
            }
            pageIndex = rep.index;
          }

          @Override
          public void onFail(String errMsg) {
            binding.recyclerView.setLoadMoreEnabled(false);
            if (pageIndex == 0) {
              //刷新
              binding.recyclerView.setData(null);
            } else {
              //加载更多
              binding.recyclerView.addData(null);
            }

          }
        });

      }
    }, new ViewHolderFactory() {
      @Override
      public OneViewHolder createViewHolder(ViewGroup parent) {
        return new TopFanViewHolder(parent);
      }
    });
    binding.recyclerView.setEmptyText(R.string.o4);
  }

  final class TopFanViewHolder extends OneViewHolder {

    public TopFanViewHolder(ViewGroup parent) {
      super(parent, R.layout.eb);
    }

    @Override
    public void bind(final int position, Object value) {
      final VCProto.UserVCard card = (VCProto.UserVCard) value;
      // Each bind sets a fresh listener that captures this row's card, so a recycled row opens the
      // fan it now shows.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          String jid = card.jid;
          UserDetailActivity.startByJid(v.getContext(), jid, "top_fans");
        }
      });
      TextView rank = (TextView) itemView.findViewById(R.id.nm);
      ImageView avatar = (ImageView) itemView.findViewById(R.id.dc);
      TextView nickname = (TextView) itemView.findViewById(R.id.fs);
      TextView score = (TextView) itemView.findViewById(R.id.np);

      // The rank shown follows list order, not a field of the card, so position 0 shows 1.
      rank.setText(String.valueOf(position + 1));
      Drawable drawableLeft = null;
      nickname.setText(card.nickName);
      // For non-VIP fans drawableLeft stays null and is still set below, which clears a badge left
      // on a recycled row. The VIP badge gets explicit 14dp square bounds because
      // setCompoundDrawables draws with the drawable's own bounds.
      if (card.isVip) {
        drawableLeft = getResources().getDrawable(R.drawable.m6);
        int size = DensityUtil.dp2px(14.0F);
        drawableLeft.setBounds(0, 0, size, size);
      }
      nickname.setCompoundDrawables(drawableLeft, null, null, null);
      score.setText(String.valueOf(card.weeklyTycoons));

      ImageLoader.loadImage(avatar, card.avatarUrl);
    }
  }
}
