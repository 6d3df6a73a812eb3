package com.live.videochat.module.rank.listener;

/**
 * A tap on a ranking row, with the row's item (AnchorRankItem or UserRankItem).
 */
public interface RankItemClickListener {
    void onItemClick(Object item);
}
