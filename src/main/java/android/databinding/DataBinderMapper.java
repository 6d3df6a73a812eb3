/*
 * Converts between layout resource ids and the binding objects generated for those layouts, using
 * two switch tables and no stored data. getLayoutId turns a root view's tag string into a layout
 * id. getDataBinder switches on such an id and passes the view and component to the matching
 * binding type's static bind, so a caller holding only an inflated root can chain the two calls.
 * The two tables must agree: a tag leads to a binding only if the id it yields also has a label in
 * getDataBinder. The array overload and convertBrIdToString return null for every input, and the
 * class keeps no mutable state, so the methods can be called in any order.
 */
package android.databinding;

/**
 * Maps a layout resource id to the binding class generated for that layout.
 */
public class DataBinderMapper {
  /**
   * A public static final int initialised with a literal is a compile-time constant, so any class
   * that reads it copies the value 18 into its own code when that class is compiled. Changing the
   * number here reaches those readers only after they are recompiled. None of the methods in this
   * class read it.
   */
  public final static int TARGET_MIN_SDK = 18;
  
  /**
   * The constructor sets nothing and the class has no instance fields, so all instances behave the
   * same. Each method's result depends only on its arguments and on constants fixed at compile
   * time, so one instance can be created once and reused for every lookup.
   */
  public DataBinderMapper() {
  }
  
  /**
   * Returns a binding for view by calling that binding type's static bind. The view should be the
   * root inflated from layoutId. The view and mBindingComponent are passed through unchanged. An
   * id with no case, including 0 or an id of another resource type, gives null rather than an
   * exception, so callers must check the result.
   */
  public android.databinding.ViewDataBinding getDataBinder(DataBindingComponent mBindingComponent, android.view.View view, int layoutId) {
    // Switch labels must be compile-time constants, so this compiles only while the R.layout
    // fields below are static final. Every case returns, so nothing falls through and the order of
    // the cases has no effect. Two labels with the same value would not compile, which keeps each
    // layout id tied to exactly one binding type.
    switch(layoutId) {
      // Each R.layout label is a constant from another class, so its number is copied into this
      // switch when this class is compiled. If the layout resources are renumbered and R is
      // regenerated, this class must be recompiled with it. Otherwise the labels keep the old
      // numbers, and current ids miss their cases and reach the null return. Example: a layoutId
      // equal to R.layout.a1 matches here and returns ActivityAboutUsBinding.bind(view,
      // mBindingComponent) without looking at any other label.
      case com.meet.videochat.R.layout.a1:
        // The declared return type is ViewDataBinding, so the specific binding is upcast on
        // return. A caller that needs ActivityAboutUsBinding's own members must cast the result,
        // and casting it to a different binding type throws ClassCastException. bind receives the
        // view first and the component second, which is the reverse of this method's parameter
        // order.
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
        // Traced from the tag side: getLayoutId("layout/activity_home_0") returns R.layout.ac, and
        // passing that id here with the same view selects this line and returns
        // ActivityHomeBinding. Changing either end of such a pair means editing both switch
        // tables.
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
        // Reached from the tag "layout/custom_toolbar_view_0", which getLayoutId converts to
        // R.layout.bk, so a root carrying that tag gets CustomToolbarViewBinding through the two
        // methods.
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
        return com.live.videochat.databinding.DialogLookVideoBinding.bind(view, mBindingComponent);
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
        return com.live.videochat.databinding.UnlockEmojiDialogBinding.bind(view, mBindingComponent);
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
        return com.live.videochat.databinding.SkuListDialogBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.cx:
        return com.live.videochat.databinding.VideoCallBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.cy:
        return com.live.videochat.databinding.VipGiftBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.d0:
        return com.live.videochat.databinding.VipBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.d1:
        return com.live.videochat.databinding.StickerIconItemBinding.bind(view, mBindingComponent);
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
        return com.live.videochat.databinding.LayoutUserBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.er:
        return com.live.videochat.databinding.ChatItemSenderTextBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.es:
        return com.live.videochat.databinding.ChatItemSenderVideoBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.fc:
        return com.live.videochat.databinding.PopupVideoHistoryBinding.bind(view, mBindingComponent);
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
      // Two labels share one statement. The first label has no return of its own, so control
      // passes straight to the return under the second, and an id equal to either R.layout.g6 or
      // R.layout.view_special_beauty gives VideoBeautyBinding. getLayoutId returns g6 for
      // "layout/video_beauty_0" and never returns view_special_beauty, so the second label is
      // reached only when a caller passes that id directly.
      case com.meet.videochat.R.layout.g6:
      case com.meet.videochat.R.layout.view_special_beauty:
        return com.live.videochat.databinding.VideoBeautyBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.g7:
        return com.live.videochat.databinding.VideoDiceBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.g8:
        return com.live.videochat.databinding.VideoDiceResultBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.g9:
        return com.live.videochat.databinding.VideoEmojiItemBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.g_:
        return com.live.videochat.databinding.VideoEmojisBinding.bind(view, mBindingComponent);
      // Same stacked form: R.layout.ga, which getLayoutId returns for "layout/video_gifts_0", and
      // R.layout.view_gifts both select VideoGiftsBinding. Removing the ga label alone would make
      // the tag route return null while a direct view_gifts id still worked.
      case com.meet.videochat.R.layout.ga:
      case com.meet.videochat.R.layout.view_gifts:
        return com.live.videochat.databinding.VideoGiftsBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gb:
        return com.live.videochat.databinding.VideoMessageInputBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gc:
        return com.live.videochat.databinding.VideoPropItemBinding.bind(view, mBindingComponent);
      // getLayoutId converts the tag "layout/video_received_emoji_item_view_0" to gd, not to the
      // field named video_received_emoji_item_view, so the tag route depends on the gd label. The
      // same holds for ge, gh and gi below, whose tags also return the short-named fields, as do
      // "layout/video_recharge_0" for gg and "layout/video_stickers_0" for gm.
      case com.meet.videochat.R.layout.gd:
      case com.meet.videochat.R.layout.video_received_emoji_item_view:
        return com.live.videochat.databinding.VideoReceivedEmojiItemViewBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.ge:
      case com.meet.videochat.R.layout.video_received_gift_item_view:
        return com.live.videochat.databinding.VideoReceivedGiftItemViewBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gf:
        return com.live.videochat.databinding.VideoReceivedTextItemViewBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gg:
      case com.meet.videochat.R.layout.view_recharge:
        return com.live.videochat.databinding.VideoRechargeBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gh:
      case com.meet.videochat.R.layout.video_sent_emoji_item_view:
        return com.live.videochat.databinding.VideoSentEmojiItemViewBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gi:
      case com.meet.videochat.R.layout.video_sent_gift_item_view:
        return com.live.videochat.databinding.VideoSentGiftItemViewBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gj:
        return com.live.videochat.databinding.VideoSentTextItemViewBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gk:
        return com.live.videochat.databinding.VideoSkuItemBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gl:
        return com.live.videochat.databinding.VideoStickerItemBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gm:
      case com.meet.videochat.R.layout.view_sticker:
        return com.live.videochat.databinding.StickerPanelBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gn:
        return com.live.videochat.databinding.PropItemBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.go:
        return com.live.videochat.databinding.ItemSkuBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gp:
        return com.live.videochat.databinding.PropFragmentBinding.bind(view, mBindingComponent);
      // getLayoutId returns R.layout.gq for "layout/view_album_0", and R.layout.album_container,
      // listed beside it, gives the same AlbumContainerBinding. The three stacked pairs after it
      // work the same way: getLayoutId returns gr, gs and gt for "layout/view_album_image_0",
      // "layout/view_album_simple_0" and "layout/view_album_video_0", never their album_ partners.
      case com.meet.videochat.R.layout.gq:
      case com.meet.videochat.R.layout.album_container:
        return com.live.videochat.databinding.AlbumContainerBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gr:
      case com.meet.videochat.R.layout.album_photo_item:
        return com.live.videochat.databinding.AlbumPhotoItemBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gs:
      case com.meet.videochat.R.layout.album_simple_item:
        return com.live.videochat.databinding.AlbumSimpleItemBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.gt:
      case com.meet.videochat.R.layout.album_video_item:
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
      case com.meet.videochat.R.layout.not_vip:
        return com.live.videochat.databinding.NotVipBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.h5:
        return com.live.videochat.databinding.MaterialTabBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.h6:
      case com.meet.videochat.R.layout.prop_grid:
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
      // "layout/view_vip_0" gives hb and "layout/view_vip_price_0" gives he, so these two stacked
      // pairs are found by tag through their first labels, like the album pairs above.
      case com.meet.videochat.R.layout.hb:
      case com.meet.videochat.R.layout.view_vip:
        return com.live.videochat.databinding.ViewVipBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.he:
      case com.meet.videochat.R.layout.view_vip_price:
        return com.live.videochat.databinding.ViewVipPriceBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.hh:
        return com.live.videochat.databinding.VipPagerItemBinding.bind(view, mBindingComponent);
      case com.meet.videochat.R.layout.hi:
        return com.live.videochat.databinding.WidgetItemBinding.bind(view, mBindingComponent);
      // Last label; the tag "layout/work_report_index_item_0" reaches it through hj. Adding a
      // layout means adding a label and return in this switch and, if the binding should be found
      // from a view's tag, a matching string case in getLayoutId.
      case com.meet.videochat.R.layout.hj:
        return com.live.videochat.databinding.WorkReportIndexItemBinding.bind(view, mBindingComponent);
    }
    // Reached only when layoutId matches none of the labels. Null tells the caller this method has
    // no binding for that layout.
    return null;
  }

  /**
   * The several roots of a merge layout; no layout here has a merge root.
   */
  public android.databinding.ViewDataBinding getDataBinder(DataBindingComponent mBindingComponent, android.view.View[] views, int layoutId) {
    // All three arguments are ignored, so the result is null for any layoutId and for any array,
    // including null, an empty array or one holding a single root. Neither the views nor the
    // component is touched, and callers of this overload must handle the null.
    return null;
  }

  /**
   * The layout id for a root view's tag ("layout/<name>_0"), or 0 for a tag of no binding layout.
   */
  public int getLayoutId(String tag) {
    // A switch on a String calls the string's hashCode, so a null tag reaching the switch below
    // would throw NullPointerException. Checking first gives an untagged view the same 0 answer as
    // an unknown tag.
    if (tag == null) {
      return 0;
    }
    // String cases match by equals, so a tag must be exactly one of these strings, in the same
    // letter case, including the "layout/" prefix and the "_0" suffix. For example
    // "layout/toolbar_0" gives R.layout.g2, while "layout/Toolbar_0", "toolbar_0" or
    // "layout/toolbar_1" match nothing and reach the final 0. The order of the cases has no effect
    // on the result, and two identical string labels would not compile.
    switch(tag) {
      case "layout/dialog_edit_exit_0":
        // As in getDataBinder, each R.layout value returned here is a constant copied in when this
        // class is compiled. If R is regenerated without recompiling this class, both methods keep
        // the old numbers together.
        return com.meet.videochat.R.layout.c8;
      case "layout/tab_sticker_0":
        return com.meet.videochat.R.layout.fu;
      case "layout/fragment_viewpager_0":
        return com.meet.videochat.R.layout.dm;
      // Round-trip example: "layout/activity_buy_coins_0" yields R.layout.a5, and getDataBinder
      // called with a5 calls ActivityBuyCoinsBinding.bind. Without this case the view's tag would
      // yield 0, and getDataBinder would return null for it.
      case "layout/activity_buy_coins_0":
        return com.meet.videochat.R.layout.a5;
      case "layout/activity_chat_time_0":
        return com.meet.videochat.R.layout.a6;
      case "layout/fragment_anchor_video_0":
        return com.meet.videochat.R.layout.d3;
      case "layout/view_coins_number_0":
        return com.meet.videochat.R.layout.gx;
      case "layout/video_emoji_item_0":
        return com.meet.videochat.R.layout.g9;
      case "layout/fragment_discovery_detail_0":
        return com.meet.videochat.R.layout.d7;
      case "layout/activity_message_chat_0":
        return com.meet.videochat.R.layout.ai;
      case "layout/dialog_rate_five_star_0":
        return com.meet.videochat.R.layout.ch;
      case "layout/chat_item_send_gift_0":
        return com.meet.videochat.R.layout.b9;
      case "layout/loading_layout_0":
        return com.meet.videochat.R.layout.er;
      case "layout/view_count_down_0":
        return com.meet.videochat.R.layout.gy;
      case "layout/video_message_input_0":
        return com.meet.videochat.R.layout.gb;
      case "layout/video_widgets_fragment_0":
        return com.meet.videochat.R.layout.gp;
      case "layout/chat_item_receiver_video_call_0":
        return com.meet.videochat.R.layout.b7;
      case "layout/fragment_discovery_viewpager_0":
        return com.meet.videochat.R.layout.d8;
      case "layout/sticker_item_0":
        return com.meet.videochat.R.layout.fr;
      case "layout/message_header_0":
        return com.meet.videochat.R.layout.es;
      case "layout/item_chat_header_0":
        return com.meet.videochat.R.layout.dt;
      case "layout/chat_item_send_picture_0":
        return com.meet.videochat.R.layout.b_;
      case "layout/item_gift_0":
        return com.meet.videochat.R.layout.dx;
      case "layout/activity_vip_0":
        return com.meet.videochat.R.layout.at;
      case "layout/dialog_conis_not_enough_0":
        return com.meet.videochat.R.layout.c6;
      case "layout/activity_display_picture_0":
        return com.meet.videochat.R.layout.a8;
      case "layout/chat_item_send_text_0":
        return com.meet.videochat.R.layout.bc;
      case "layout/view_album_0":
        return com.meet.videochat.R.layout.gq;
      case "layout/dialog_video_vip_subscribe_success_0":
        return com.meet.videochat.R.layout.cx;
      case "layout/view_album_simple_0":
        return com.meet.videochat.R.layout.gs;
      case "layout/view_chat_bar_0":
        return com.meet.videochat.R.layout.gv;
      case "layout/activity_setting_0":
        return com.meet.videochat.R.layout.ao;
      case "layout/toolbar_detail_0":
        return com.meet.videochat.R.layout.g3;
      case "layout/activity_work_report_0":
        return com.meet.videochat.R.layout.au;
      case "layout/video_vip_subscribe_item_view_0":
        return com.meet.videochat.R.layout.go;
      case "layout/activity_reward_notvip_0":
        return com.meet.videochat.R.layout.ak;
      case "layout/item_message_load_0":
        return com.meet.videochat.R.layout.e1;
      case "layout/item_chat_office_footer_0":
        return com.meet.videochat.R.layout.du;
      case "layout/view_buy_coins_0":
        return com.meet.videochat.R.layout.gu;
      case "layout/item_text_0":
        return com.meet.videochat.R.layout.ea;
      case "layout/activity_guide_recharge_0":
        return com.meet.videochat.R.layout.ab;
      case "layout/chat_item_receiver_picture_0":
        return com.meet.videochat.R.layout.b2;
      case "layout/view_city_group_0":
        return com.meet.videochat.R.layout.gw;
      case "layout/fragment_rank_switch_0":
        return com.meet.videochat.R.layout.dh;
      case "layout/dialog_reminder_0":
        return com.meet.videochat.R.layout.ck;
      case "layout/activity_recent_pay_user_0":
        return com.meet.videochat.R.layout.aj;
      case "layout/dialog_bottom_0":
        return com.meet.videochat.R.layout.c2;
      case "layout/fragment_gift_0":
        return com.meet.videochat.R.layout.d9;
      case "layout/view_top_fans_0":
        return com.meet.videochat.R.layout.h8;
      case "layout/item_charm_rank_0":
        return com.meet.videochat.R.layout.dp;
      case "layout/fragment_sticker_0":
        return com.meet.videochat.R.layout.di;
      case "layout/video_sent_emoji_item_view_0":
        return com.meet.videochat.R.layout.gh;
      case "layout/item_rich_rank_0":
        return com.meet.videochat.R.layout.e6;
      case "layout/view_top_touch_0":
        return com.meet.videochat.R.layout.h9;
      case "layout/activity_select_cities_0":
        return com.meet.videochat.R.layout.al;
      case "layout/activity_anchor_videos_0":
        return com.meet.videochat.R.layout.a2;
      case "layout/activity_billing_0":
        return com.meet.videochat.R.layout.a4;
      case "layout/activity_select_country_0":
        return com.meet.videochat.R.layout.am;
      case "layout/dialog_verify_0":
        return com.meet.videochat.R.layout.ct;
      case "layout/chat_item_receiver_shortvideo_0":
        return com.meet.videochat.R.layout.b3;
      case "layout/fragment_user_detail_0":
        return com.meet.videochat.R.layout.dj;
      case "layout/item_sticker_image_0":
        return com.meet.videochat.R.layout.e_;
      case "layout/dialog_progress_0":
        return com.meet.videochat.R.layout.cf;
      case "layout/layout_emoji_unlock_0":
        return com.meet.videochat.R.layout.eg;
      case "layout/fix_image_item_0":
        return com.meet.videochat.R.layout.d1;
      case "layout/fragment_live_0":
        return com.meet.videochat.R.layout.d_;
      case "layout/activity_text_edit_0":
        return com.meet.videochat.R.layout.as;
      case "layout/fragment_login_0":
        return com.meet.videochat.R.layout.da;
      case "layout/fragment_mine_0":
        return com.meet.videochat.R.layout.de;
      case "layout/layout_rank_type_0":
        return com.meet.videochat.R.layout.ep;
      case "layout/view_album_image_0":
        return com.meet.videochat.R.layout.gr;
      case "layout/video_dice_result_0":
        return com.meet.videochat.R.layout.g8;
      case "layout/fragment_rank_0":
        return com.meet.videochat.R.layout.df;
      case "layout/activity_base_fragment_0":
        return com.meet.videochat.R.layout.a3;
      case "layout/video_prop_item_0":
        return com.meet.videochat.R.layout.gc;
      case "layout/dialog_login_reminder_0":
        return com.meet.videochat.R.layout.cc;
      case "layout/popwindow_message_long_click_0":
        return com.meet.videochat.R.layout.fd;
      case "layout/video_sku_item_0":
        return com.meet.videochat.R.layout.gk;
      case "layout/activity_income_0":
        return com.meet.videochat.R.layout.ad;
      case "layout/dialog_user_guide_video_0":
        return com.meet.videochat.R.layout.cs;
      case "layout/video_received_text_item_view_0":
        return com.meet.videochat.R.layout.gf;
      case "layout/custom_toolbar_view_0":
        return com.meet.videochat.R.layout.bk;
      case "layout/fragment_messages_0":
        return com.meet.videochat.R.layout.dd;
      case "layout/vip_pager_item_0":
        return com.meet.videochat.R.layout.hh;
      case "layout/layout_empty_data_0":
        return com.meet.videochat.R.layout.eh;
      case "layout/video_recharge_0":
        return com.meet.videochat.R.layout.gg;
      case "layout/dialog_first_rush_0":
        return com.meet.videochat.R.layout.c_;
      case "layout/layout_user_0":
        return com.meet.videochat.R.layout.eq;
      case "layout/fragment_anchor_list_0":
        return com.meet.videochat.R.layout.d2;
      case "layout/video_received_gift_item_view_0":
        return com.meet.videochat.R.layout.ge;
      case "layout/chat_item_receiver_video_0":
        return com.meet.videochat.R.layout.b6;
      case "layout/sticker_layout_0":
        return com.meet.videochat.R.layout.fs;
      case "layout/chat_item_send_sticker_0":
        return com.meet.videochat.R.layout.bb;
      case "layout/tab_video_emoji_0":
        return com.meet.videochat.R.layout.fv;
      case "layout/dialog_vip_gift_0":
        return com.meet.videochat.R.layout.cy;
      case "layout/item_user_banner_0":
        return com.meet.videochat.R.layout.ec;
      case "layout/activity_guide_0":
        return com.meet.videochat.R.layout.aa;
      case "layout/item_chat_footer_0":
        return com.meet.videochat.R.layout.ds;
      case "layout/camera_preview_layout_0":
        return com.meet.videochat.R.layout.b0;
      case "layout/chat_item_receiver_voice_0":
        return com.meet.videochat.R.layout.b8;
      case "layout/fragment_user_edit_0":
        return com.meet.videochat.R.layout.dk;
      case "layout/dialog_anchor_guide_0":
        return com.meet.videochat.R.layout.bz;
      case "layout/item_follow_0":
        return com.meet.videochat.R.layout.dw;
      case "layout/fragment_rank_detail_0":
        return com.meet.videochat.R.layout.dg;
      case "layout/work_report_index_item_0":
        return com.meet.videochat.R.layout.hj;
      case "layout/dialog_report_others_0":
        return com.meet.videochat.R.layout.cn;
      case "layout/view_message_sticker_0":
        return com.meet.videochat.R.layout.h3;
      case "layout/video_emojis_0":
        return com.meet.videochat.R.layout.g_;
      case "layout/dialog_base_0":
        return com.meet.videochat.R.layout.c1;
      case "layout/chat_item_send_video_0":
        return com.meet.videochat.R.layout.bd;
      case "layout/video_stickers_0":
        return com.meet.videochat.R.layout.gm;
      case "layout/activity_gift_bag_0":
        return com.meet.videochat.R.layout.a9;
      case "layout/chat_item_receiver_sticker_0":
        return com.meet.videochat.R.layout.b4;
      case "layout/video_beauty_0":
        return com.meet.videochat.R.layout.g6;
      case "layout/beauty_layout_0":
        return com.meet.videochat.R.layout.aw;
      case "layout/dialog_enjoy_our_app_0":
        return com.meet.videochat.R.layout.c9;
      case "layout/item_about_us_view_0":
        // The same literal 2130968738 is a label in getDataBinder, so this tag and
        // AboutUsItemBinding stay paired however R.layout is numbered. Changing the number in only
        // one method breaks the pair, and the tag would then select whatever getDataBinder has
        // under the new number, or nothing.
        return 2130968738;
      case "layout/chat_item_send_voice_0":
        return com.meet.videochat.R.layout.bf;
      case "layout/activity_home_0":
        return com.meet.videochat.R.layout.ac;
      case "layout/dialog_coin_not_enough_0":
        return com.meet.videochat.R.layout.c5;
      case "layout/layout_message_gift_0":
        return com.meet.videochat.R.layout.el;
      case "layout/video_received_emoji_item_view_0":
        return com.meet.videochat.R.layout.gd;
      case "layout/item_received_gift_0":
        return com.meet.videochat.R.layout.e3;
      case "layout/activity_list_0":
        return com.meet.videochat.R.layout.af;
      case "layout/activity_live_0":
        return com.meet.videochat.R.layout.ag;
      case "layout/dialog_reminder_white_0":
        return com.meet.videochat.R.layout.cl;
      case "layout/activity_main_0":
        return com.meet.videochat.R.layout.ah;
      case "layout/dialog_tip_create_account_0":
        return com.meet.videochat.R.layout.cr;
      case "layout/view_user_item_0":
        return com.meet.videochat.R.layout.ha;
      case "layout/dialog_balance_not_enough_0":
        return com.meet.videochat.R.layout.c0;
      case "layout/item_conversation_0":
        return com.meet.videochat.R.layout.dv;
      case "layout/view_recycler_0":
        return com.meet.videochat.R.layout.h6;
      case "layout/dialog_report_0":
        return com.meet.videochat.R.layout.cm;
      case "layout/toolbar_0":
        return com.meet.videochat.R.layout.g2;
      case "layout/chat_item_send_video_call_0":
        return com.meet.videochat.R.layout.be;
      case "layout/activity_gudie_video_0":
        return com.meet.videochat.R.layout.a_;
      case "layout/activity_contact_us_0":
        return com.meet.videochat.R.layout.a7;
      case "layout/activity_test_0":
        return com.meet.videochat.R.layout.ar;
      case "layout/video_text_item_view_0":
        return com.meet.videochat.R.layout.gn;
      case "layout/dialog_reward_0":
        return com.meet.videochat.R.layout.co;
      case "layout/item_setting_view_0":
        return com.meet.videochat.R.layout.e9;
      case "layout/item_recent_pay_user_0":
        return com.meet.videochat.R.layout.e5;
      case "layout/activity_income_detail_0":
        return com.meet.videochat.R.layout.ae;
      case "layout/fragment_video_history_0":
        return com.meet.videochat.R.layout.dl;
      case "layout/video_sticker_item_0":
        return com.meet.videochat.R.layout.gl;
      case "layout/fragment_message_content_0":
        return com.meet.videochat.R.layout.dc;
      case "layout/chat_item_receiver_gift_0":
        return com.meet.videochat.R.layout.b1;
      case "layout/item_user_info_0":
        return com.meet.videochat.R.layout.ed;
      case "layout/popwindow_delete_conversation_0":
        return com.meet.videochat.R.layout.fc;
      case "layout/item_charming_rank_top_0":
        return com.meet.videochat.R.layout.dq;
      case "layout/widget_item_0":
        return com.meet.videochat.R.layout.hi;
      case "layout/dialog_visitor_prompt_0":
        return com.meet.videochat.R.layout.d0;
      case "layout/activity_about_us_0":
        return com.meet.videochat.R.layout.a1;
      case "layout/view_received_gifts_0":
        return com.meet.videochat.R.layout.h5;
      case "layout/dialog_logout_reminder_0":
        return com.meet.videochat.R.layout.cd;
      case "layout/radio_group_profile_0":
        return com.meet.videochat.R.layout.fm;
      case "layout/item_rich_rank_top_0":
        return com.meet.videochat.R.layout.e7;
      case "layout/dialog_look_video_0":
        return com.meet.videochat.R.layout.ce;
      case "layout/chat_item_receiver_text_0":
        return com.meet.videochat.R.layout.b5;
      case "layout/layout_anchor_video_locked_0":
        return com.meet.videochat.R.layout.ef;
      case "layout/video_dice_0":
        return com.meet.videochat.R.layout.g7;
      case "layout/video_gifts_0":
        return com.meet.videochat.R.layout.ga;
      case "layout/video_sent_text_item_view_0":
        return com.meet.videochat.R.layout.gj;
      case "layout/item_message_divice_0":
        return com.meet.videochat.R.layout.e0;
      case "layout/dialog_get_money_tip_0":
        return com.meet.videochat.R.layout.ca;
      case "layout/chat_item_send_shortvideo_0":
        return com.meet.videochat.R.layout.ba;
      case "layout/billing_vip_view_0":
        return com.meet.videochat.R.layout.ax;
      case "layout/view_not_vip_0":
        return com.meet.videochat.R.layout.h4;
      case "layout/image_crop_layout_0":
        return com.meet.videochat.R.layout.dn;
      case "layout/dialog_rate_suggestion_0":
        return com.meet.videochat.R.layout.ci;
      case "layout/fragment_message_anchor_0":
        return com.meet.videochat.R.layout.db;
      case "layout/view_translation_state_0":
        return com.meet.videochat.R.layout.h_;
      case "layout/call_confirm_0":
        return com.meet.videochat.R.layout.ay;
      case "layout/activity_share_0":
        return com.meet.videochat.R.layout.ap;
      case "layout/toolbar_more_0":
        return com.meet.videochat.R.layout.g4;
      case "layout/fragment_daily_report_0":
        return com.meet.videochat.R.layout.d6;
      case "layout/dialog_connection_conflict_0":
        return com.meet.videochat.R.layout.c7;
      case "layout/video_sent_gift_item_view_0":
        return com.meet.videochat.R.layout.gi;
      case "layout/activity_splash_0":
        return com.meet.videochat.R.layout.aq;
      case "layout/view_vip_price_0":
        return com.meet.videochat.R.layout.he;
      case "layout/dialog_video_insufficient_0":
        return com.meet.videochat.R.layout.cv;
      case "layout/fragment_conversation_list_0":
        return com.meet.videochat.R.layout.d5;
      case "layout/view_vip_0":
        return com.meet.videochat.R.layout.hb;
      case "layout/dialog_recharge_coins_0":
        return com.meet.videochat.R.layout.cj;
      case "layout/activity_select_pay_0":
        return com.meet.videochat.R.layout.an;
      case "layout/item_chat_anchor_footer_0":
        return com.meet.videochat.R.layout.dr;
      case "layout/fragment_connecting_0":
        return com.meet.videochat.R.layout.d4;
      case "layout/dialog_prompt_coins_0":
        return com.meet.videochat.R.layout.cg;
      case "layout/item_recent_pay_0":
        return com.meet.videochat.R.layout.e4;
      case "layout/view_album_video_0":
        return com.meet.videochat.R.layout.gt;
      case "layout/dialog_video_vip_subscribe_0":
        return com.meet.videochat.R.layout.cw;
      case "layout/view_send_state_0":
        return com.meet.videochat.R.layout.h7;
      case "layout/view_image_view_0":
        return com.meet.videochat.R.layout.h1;
      case "layout/view_message_gift_0":
        return com.meet.videochat.R.layout.h2;
      case "layout/view_empty_0":
        return com.meet.videochat.R.layout.h0;
      case "layout/item_select_country_0":
        return com.meet.videochat.R.layout.e8;
      case "layout/dialog_video_chat_close_0":
        return com.meet.videochat.R.layout.cu;
      case "layout/dialog_share_0":
        return com.meet.videochat.R.layout.cp;
      case "layout/item_video_history_0":
        return com.meet.videochat.R.layout.ee;
      case "layout/toast_0":
        return com.meet.videochat.R.layout.g1;
      case "layout/camera_layout_0":
        return com.meet.videochat.R.layout.az;
      case "layout/dialog_learn_more_0":
        return com.meet.videochat.R.layout.cb;
      case "layout/dialog_star_info_0":
        return com.meet.videochat.R.layout.cq;
    }
    // Reached for any non-null tag not listed above. 0 is not a valid Android resource id, so it
    // works as the not-found answer without clashing with a real layout.
    return 0;
  }

  /**
   * The bindings name their variables by literal ids and no BR class exists, so no id has a name.
   */
  public String convertBrIdToString(int id) {
    // The id is never read, so every input, including 0 and negative values, returns null. A
    // caller that wants a name for a variable id must handle null instead of a string.
    return null;
  }
}
