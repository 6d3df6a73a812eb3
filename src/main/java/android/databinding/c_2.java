package android.databinding;

/**
 * Maps a layout resource id to the binding class generated for that layout.
 */
final class c_2 {
  final static int a = 18;
  
  public c_2() {
  }
  
  /**
   * Returns a binding for view by calling that binding type's static bind. The view should be the
   * root inflated from layoutId. The view and mBindingComponent are passed through unchanged. An
   * id with no case, including 0 or an id of another resource type, gives null rather than an
   * exception, so callers must check the result.
   */
  public static android.databinding.ViewDataBinding a(DataBindingComponent mBindingComponent, android.view.View view, int layoutId) {
    // Switch labels must be compile-time constants, so this compiles only while the R.layout
    // fields below are static final. Every case returns, so nothing falls through and the order of
    // the cases has no effect. Two labels with the same value would not compile, which keeps each
    // layout id tied to exactly one binding type.
    switch(layoutId) {
      case com.meet.videochat.R.layout.a1:
        return com.live.videochat.databinding.ActivityAboutUsBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.a2:
        return com.live.videochat.databinding.AnchorVideosActivityBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.a3:
        return com.live.videochat.databinding.ContainerBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.a4:
        return com.live.videochat.databinding.ActivityBillingBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.a5:
        return com.live.videochat.databinding.ActivityBuyCoinsBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.a6:
        return com.live.videochat.databinding.ChatTimeBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.a7:
        return com.live.videochat.databinding.ContactUsBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.a8:
        return com.live.videochat.databinding.ActivityDisplayPictureBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.a9:
        return com.live.videochat.databinding.ActivityGiftBagBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.a_:
        return com.live.videochat.databinding.ActivityGudieVideoBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.aa:
        return com.live.videochat.databinding.ActivityGuideBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.ab:
        return com.live.videochat.databinding.ActivityGuideRechargeBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.ac:
        return com.live.videochat.databinding.ActivityHomeBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.ad:
        return com.live.videochat.databinding.ActivityIncomeBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.ae:
        return com.live.videochat.databinding.ActivityIncomeDetailBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.af:
        return com.live.videochat.databinding.ActivityListBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.ag:
        return com.live.videochat.databinding.ActivityLiveBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.ah:
        return com.live.videochat.databinding.ActivityMainBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.ai:
        return com.live.videochat.databinding.ActivityMessageChatBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.aj:
        return com.live.videochat.databinding.ActivityRecentPayUserBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.ak:
        return com.live.videochat.databinding.ActivityRewardNotvipBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.al:
        return com.live.videochat.databinding.ActivitySelectCitiesBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.am:
        return com.live.videochat.databinding.ActivitySelectCountryBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.an:
        return com.live.videochat.databinding.ActivitySelectPayBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.ao:
        return com.live.videochat.databinding.ActivitySettingBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.ap:
        return com.live.videochat.databinding.ShareBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.aq:
        return com.live.videochat.databinding.ActivitySplashBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.ar:
        return com.live.videochat.databinding.ActivityTestBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.as:
        return com.live.videochat.databinding.ActivityTextEditBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.at:
        return com.live.videochat.databinding.ActivityVipBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.au:
        return com.live.videochat.databinding.ActivityWorkReportBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.aw:
        return com.live.videochat.databinding.BeautyLayoutBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.ax:
        return com.live.videochat.databinding.BillingVipViewBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.ay:
        return com.live.videochat.databinding.CallConfirmBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.az:
        return com.live.videochat.databinding.CameraLayoutBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.b0:
        return com.live.videochat.databinding.CameraPreviewLayoutBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.b1:
        return com.live.videochat.databinding.ChatItemReceiverGiftBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.b2:
        return com.live.videochat.databinding.ChatItemReceiverPictureBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.b3:
        return com.live.videochat.databinding.ChatItemReceiverShortvideoBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.b4:
        return com.live.videochat.databinding.ChatItemReceiverStickerBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.b5:
        return com.live.videochat.databinding.ChatItemReceiverTextBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.b6:
        return com.live.videochat.databinding.ChatItemReceiverVideoBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.b7:
        return com.live.videochat.databinding.ReceiverVideoCallItemBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.b8:
        return com.live.videochat.databinding.ReceiverVoiceItemBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.b9:
        return com.live.videochat.databinding.SendGiftItemBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.b_:
        return com.live.videochat.databinding.SendPictureItemBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.ba:
        return com.live.videochat.databinding.SendShortVideoItemBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.bb:
        return com.live.videochat.databinding.SendStickerItemBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.bc:
        return com.live.videochat.databinding.SendTextItemBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.bd:
        return com.live.videochat.databinding.SendVideoItemBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.be:
        return com.live.videochat.databinding.SendVideoCallItemBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.bf:
        return com.live.videochat.databinding.SendVoiceItemBinding.bind(view, mBindingComponent);
      // Some neighbouring layout names have no case here. Those layouts get no binding from this
      // method and reach the null return.
      case com.meet.videochat.R.layout.bk:
        return com.live.videochat.databinding.CustomToolbarViewBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.bz:
        return com.live.videochat.databinding.AnchorGuideDialogBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.c0:
        return com.live.videochat.databinding.BalanceNotEnoughDialogBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.c1:
        return com.live.videochat.databinding.BaseDialogBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.c2:
        return com.live.videochat.databinding.BottomDialogBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.c5:
        return com.live.videochat.databinding.CoinNotEnoughDialogBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.c6:
        return com.live.videochat.databinding.CoinsNotEnoughDialogBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.c7:
        return com.live.videochat.databinding.ConnectConflictBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.c8:
        return com.live.videochat.databinding.GiftDialogBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.c9:
        return com.live.videochat.databinding.GiftPanelBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.c_:
        return com.live.videochat.databinding.HomeGuideBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.ca:
        return com.live.videochat.databinding.IncomeDialogBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.cb:
        return com.live.videochat.databinding.InputBarBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.cc:
        return com.live.videochat.databinding.LoadingBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.cd:
        return com.live.videochat.databinding.MessageBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.ce:
        return com.live.videochat.databinding.NoticeBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.cf:
        return com.live.videochat.databinding.OrderBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.cg:
        return com.live.videochat.databinding.ChatDialogBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.ch:
        return com.live.videochat.databinding.PayBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.ci:
        return com.live.videochat.databinding.PhotoBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.cj:
        return com.live.videochat.databinding.RechargeDialogBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.ck:
        return com.live.videochat.databinding.PopupBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.cl:
        return com.live.videochat.databinding.ProfileBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.cm:
        return com.live.videochat.databinding.RankBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.cn:
        return com.live.videochat.databinding.ReportBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.co:
        return com.live.videochat.databinding.ReviewBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.cp:
        return com.live.videochat.databinding.SearchBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.cq:
        return com.live.videochat.databinding.SettingsBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.cr:
        return com.live.videochat.databinding.FirstRushBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.cs:
        return com.live.videochat.databinding.VideoGuideBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.ct:
        return com.live.videochat.databinding.TagBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.cu:
        return com.live.videochat.databinding.GuideVideoDialogBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.cv:
        return com.live.videochat.databinding.TipBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.cw:
        return com.live.videochat.databinding.UpgradeBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.cx:
        return com.live.videochat.databinding.VideoCallBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.cy:
        return com.live.videochat.databinding.VipGiftBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.d0:
        return com.live.videochat.databinding.VipBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.d1:
        return com.live.videochat.databinding.VoiceBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.d2:
        return com.live.videochat.databinding.DiscoveryListBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.d3:
        return com.live.videochat.databinding.LivePlayerBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.d4:
        return com.live.videochat.databinding.FragmentCallBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.d5:
        return com.live.videochat.databinding.WalletBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.d6:
        return com.live.videochat.databinding.WithdrawBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.d7:
        return com.live.videochat.databinding.FragmentDiscoveryDetailBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.d8:
        return com.live.videochat.databinding.FragmentDiscoveryViewpagerBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.d9:
        return com.live.videochat.databinding.FragmentGiftBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.d_:
        return com.live.videochat.databinding.FragmentLiveBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.da:
        return com.live.videochat.databinding.FragmentLoginBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.db:
        return com.live.videochat.databinding.FragmentMessageAnchorBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.dc:
        return com.live.videochat.databinding.FragmentMessageContentBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.dd:
        return com.live.videochat.databinding.FragmentMessagesBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.de:
        return com.live.videochat.databinding.FragmentMineBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.df:
        return com.live.videochat.databinding.FragmentRankBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.dg:
        return com.live.videochat.databinding.FragmentRankDetailBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.dh:
        return com.live.videochat.databinding.FragmentRankSwitchBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.di:
        return com.live.videochat.databinding.FragmentStickerBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.dj:
        return com.live.videochat.databinding.FragmentUserDetailBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.dk:
        return com.live.videochat.databinding.FragmentUserEditBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.dl:
        return com.live.videochat.databinding.FragmentVideoHistoryBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.dm:
        return com.live.videochat.databinding.FragmentViewpagerBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.dn:
        return com.live.videochat.databinding.ImageCropBinding.bind(view, mBindingComponent);
      // This label is a fixed number instead of an R.layout field. It selects AboutUsItemBinding
      // only while that layout's generated id is 2130968738, because the number does not change
      // when the R fields are renumbered. It must also stay different from every R.layout value
      // used in the other labels.
      case 2130968738:
        return com.live.videochat.databinding.AboutUsItemBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.dp:
        return com.live.videochat.databinding.CharmRankItemBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.dq:
        return com.live.videochat.databinding.CharmingRankTopItemBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.dr:
        return com.live.videochat.databinding.ChatAnchorFooterBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.ds:
        return com.live.videochat.databinding.ChatFooterBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.dt:
        return com.live.videochat.databinding.ChatHeaderBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.du:
        return com.live.videochat.databinding.ChatOfficeFooterBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.dv:
        return com.live.videochat.databinding.ConversationItemBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.dw:
        return com.live.videochat.databinding.ItemFollowBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.dx:
        return com.live.videochat.databinding.ItemGiftBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.e0:
        return com.live.videochat.databinding.ItemMessageDeviceBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.e1:
        return com.live.videochat.databinding.ItemMessageLoadBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.e3:
        return com.live.videochat.databinding.ItemReceivedGiftBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.e4:
        return com.live.videochat.databinding.ItemRecentPayBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.e5:
        return com.live.videochat.databinding.ItemRecentPayUserBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.e6:
        return com.live.videochat.databinding.ItemRichRankBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.e7:
        return com.live.videochat.databinding.ItemRichRankTopBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.e8:
        return com.live.videochat.databinding.ItemSelectCountryBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.e9:
        return com.live.videochat.databinding.ItemSettingViewBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.e_:
        return com.live.videochat.databinding.ItemStickerImageBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.ea:
        return com.live.videochat.databinding.ItemTextBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.ec:
        return com.live.videochat.databinding.ItemUserBannerBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.ed:
        return com.live.videochat.databinding.ItemUserInfoBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.ee:
        return com.live.videochat.databinding.ItemVideoHistoryBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.ef:
        return com.live.videochat.databinding.LayoutAnchorVideoLockedBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.eg:
        return com.live.videochat.databinding.LayoutEmojiUnlockBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.eh:
        return com.live.videochat.databinding.LayoutEmptyDataBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.el:
        return com.live.videochat.databinding.LayoutMessageGiftBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.ep:
        return com.live.videochat.databinding.ChatItemSenderBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.eq:
        return com.live.videochat.databinding.ChatItemSenderGiftBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.er:
        return com.live.videochat.databinding.ChatItemSenderTextBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.es:
        return com.live.videochat.databinding.ChatItemSenderVideoBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.fc:
        return com.live.videochat.databinding.EmojiBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.fd:
        return com.live.videochat.databinding.ChatMenuBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.fm:
        return com.live.videochat.databinding.EmptyStateBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.fr:
        return com.live.videochat.databinding.StickerItemBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.fs:
        return com.live.videochat.databinding.StickerLayoutBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.fu:
        return com.live.videochat.databinding.TabStickerBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.fv:
        return com.live.videochat.databinding.TabVideoEmojiBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.g1:
        return com.live.videochat.databinding.ToastBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.g2:
        return com.live.videochat.databinding.ToolbarBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.g3:
        return com.live.videochat.databinding.ToolbarDetailBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.g4:
        return com.live.videochat.databinding.ToolbarMoreBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.g6:
        return com.live.videochat.databinding.VideoBeautyBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.g7:
        return com.live.videochat.databinding.VideoDiceBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.g8:
        return com.live.videochat.databinding.VideoDiceResultBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.g9:
        return com.live.videochat.databinding.VideoEmojiItemBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.g_:
        return com.live.videochat.databinding.VideoEmojisBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.ga:
        return com.live.videochat.databinding.VideoGiftsBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gb:
        return com.live.videochat.databinding.VideoMessageInputBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gc:
        return com.live.videochat.databinding.VideoPropItemBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gd:
        return com.live.videochat.databinding.VideoReceivedEmojiItemViewBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.ge:
        return com.live.videochat.databinding.VideoReceivedGiftItemViewBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gf:
        return com.live.videochat.databinding.VideoReceivedTextItemViewBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gg:
        return com.live.videochat.databinding.VideoRechargeBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gh:
        return com.live.videochat.databinding.VideoSentEmojiItemViewBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gi:
        return com.live.videochat.databinding.VideoSentGiftItemViewBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gj:
        return com.live.videochat.databinding.VideoSentTextItemViewBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gk:
        return com.live.videochat.databinding.VideoSkuItemBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gl:
        return com.live.videochat.databinding.VideoStickerItemBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gm:
        return com.live.videochat.databinding.StickerPanelBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gn:
        return com.live.videochat.databinding.PropItemBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.go:
        return com.live.videochat.databinding.PropListBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gp:
        return com.live.videochat.databinding.PropFragmentBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gq:
        return com.live.videochat.databinding.AlbumContainerBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gr:
        return com.live.videochat.databinding.AlbumPhotoItemBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gs:
        return com.live.videochat.databinding.AlbumSimpleItemBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gt:
        return com.live.videochat.databinding.AlbumVideoItemBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gu:
        return com.live.videochat.databinding.BuyCoinsViewBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gv:
        return com.live.videochat.databinding.ChatBarBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gw:
        return com.live.videochat.databinding.CityGroupBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gx:
        return com.live.videochat.databinding.CoinNumberViewBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gy:
        return com.live.videochat.databinding.CountDownBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.h0:
        return com.live.videochat.databinding.MaterialGridBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.h1:
        return com.live.videochat.databinding.MaterialBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.h2:
        return com.live.videochat.databinding.MaterialItemBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.h3:
        return com.live.videochat.databinding.EmojisViewBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.h4:
        return com.live.videochat.databinding.NotVipBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.h5:
        return com.live.videochat.databinding.MaterialTabBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.h6:
        return com.live.videochat.databinding.PropGridBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.h7:
        return com.live.videochat.databinding.SendStateBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.h8:
        return com.live.videochat.databinding.SkuBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.h9:
        return com.live.videochat.databinding.StatusBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.h_:
        return com.live.videochat.databinding.TranslationStateBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.ha:
        return com.live.videochat.databinding.ThumbnailBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.hb:
        return com.live.videochat.databinding.ViewVipBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.he:
        return com.live.videochat.databinding.ViewVipPriceBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.hh:
        return com.live.videochat.databinding.VipPagerItemBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.hi:
        return com.live.videochat.databinding.WidgetItemBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.hj:
        return com.live.videochat.databinding.WorkReportIndexItemBinding.bind(view, mBindingComponent);
    }
    // Reached only when layoutId matches none of the labels. Null tells the caller this method has
    // no binding for that layout.
    return null;
  }
}
