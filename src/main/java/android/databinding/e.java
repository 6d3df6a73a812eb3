/*
 * Creates or looks up data-binding objects for views through three entry points: inflating a
 * layout, binding an existing view, and setting an activity's content view. Every path ends with a
 * getDataBinder call on the shared mapper in field a, and each passes the component held in field
 * b, which nothing in the class reassigns, so it stays null. inflate and the activity method find
 * the views that the new layout added by comparing a parent's child count before and after
 * inflation, then bind one root or gather several. bind(View) first returns any binding already
 * attached to the view, and otherwise turns the view's String tag into a layout id through a large
 * switch.
 */
package android.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meet.videochat.R;

/**
 * Holds only static members, so its whole state is the two static fields below, shared by every
 * caller in the process.
 */
public final class e {

    /**
     * Shared mapper that turns a layout id plus a root view into the matching binding object;
     * every binding path in this class ends with a call on this one instance, since it is private
     * and assigned only here.
     */
    private static DataBinderMapper a = new DataBinderMapper();

    /**
     * Component handed to every getDataBinder call. The field is private and only this initializer
     * sets it, so every binding made through this class is created with a null component.
     */
    private static DataBindingComponent b = null;


    /**
     * Inflates layoutId and returns its binding. When the new views are attached to a parent, the
     * inflater returns the parent itself rather than the new root, so that return value cannot be
     * bound; instead the method records how many children the parent had before inflating and
     * later binds only the children added after that count.
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater,
                                                        int layoutId, ViewGroup parent, boolean attachToParent) {
        // Reads the shared component once so that both branches below pass the same value.
        DataBindingComponent dbComponent = b;
        // The children path needs both a non-null parent and attachToParent; with a null parent or
        // attachToParent false, the inflater returns the new root on its own, and that root can be
        // bound directly.
        final boolean useChildren = parent != null && attachToParent;
        // Must be read before inflating, because inflation changes the count. Example: a parent
        // that holds 2 views gets startChildren 2; if inflating adds one root, the count becomes 3
        // and only the view at index 2 is bound. Without the children path the value is unused, so
        // 0 is stored.
        final int startChildren = useChildren ? parent.getChildCount() : 0;
        // LayoutInflater returns parent when it attaches to it and the inflated root otherwise,
        // which is why the two branches below treat the return value differently.
        final View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
           // Hands off the before-inflation count so the helper binds only the views this call
           // added and skips the parent's older children.
           return a(dbComponent, parent, startChildren, layoutId);
        }else {
            // Here view is the inflated root itself, so it maps straight to a binding with the
            // known layoutId and needs no tag lookup.
            return bind(dbComponent, view, layoutId);
        }
    }

    /**
     * Returns the binding for a view inflated from a binding layout when no layout id is at hand;
     * the id is recovered from the String tag on the view, and only tags listed in the switch
     * below are accepted.
     */
    public static <T extends ViewDataBinding> T bind(View underlyingView) {
        DataBindingComponent dbComponent = b;
        // A view that already has a binding returns that same object, so repeated calls on one
        // view do not build a second binding over the same views, and the tag is not consulted at
        // all.
        ViewDataBinding result = ViewDataBinding.getBinding(underlyingView);
        if (result != null) {
            return (T) result;
        }
        // Binding layouts mark their root view with a String tag naming the layout. Any other tag
        // type, and a missing tag (null fails instanceof), is rejected at once with the same
        // message used for an unknown tag after the switch.
        final Object tagObject = underlyingView.getTag();
        if (!(tagObject instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        // This cast cannot fail, because the instanceof test above passed.
        String tag = (String) tagObject;
        // 0 means no match: it stays 0 unless one of the cases below assigns an id, and the check
        // after the switch turns a remaining 0 into an exception.
        int layoutId = 0;
            if (tag != null) {
            // A switch on a String compares the whole tag exactly and case-sensitively, so a tag
            // that differs only in case or in its numeric suffix, such as "layout/toolbar_1"
            // instead of "layout/toolbar_0", matches nothing and leaves layoutId at 0.
            switch (tag) {
                // Each case maps one full tag string of the form layout/<name>_0 to one layout id.
                // Supporting another layout means adding a case whose string equals that layout's
                // root tag letter for letter, and Java rejects a second case with the same string
                // at compile time, so one tag can never map to two ids.
                case "layout/dialog_edit_exit_0":
                {
                    layoutId = R.layout.c8;
                    // Every break is needed: without this one, the dialog_edit_exit tag would fall
                    // through and leave layoutId at R.layout.fu, the next case's value, so the
                    // view would be bound as the wrong layout with no error.
                    break;
                }
                case "layout/tab_sticker_0":
                {
                    layoutId = R.layout.fu;
                    break;
                }
                case "layout/fragment_viewpager_0":
                {
                    layoutId = R.layout.dm;
                    break;
                }
                // The order of the cases has no effect on the result; the switch picks the one
                // case whose label equals the tag, wherever that case sits in the list.
                case "layout/activity_buy_coins_0":
                {
                    layoutId = R.layout.a5;
                    break;
                }
                case "layout/activity_chat_time_0":
                {
                    layoutId = R.layout.a6;
                    break;
                }
                case "layout/fragment_anchor_video_0":
                {
                    layoutId = R.layout.d3;
                    break;
                }
                case "layout/view_coins_number_0":
                {
                    layoutId = R.layout.gx;
                    break;
                }
                case "layout/video_emoji_item_0":
                {
                    layoutId = R.layout.g9;
                    break;
                }
                case "layout/fragment_discovery_detail_0":
                {
                    layoutId = R.layout.d7;
                    break;
                }
                case "layout/activity_message_chat_0":
                {
                    layoutId = R.layout.ai;
                    break;
                }
                case "layout/dialog_rate_five_star_0":
                {
                    layoutId = R.layout.ch;
                    break;
                }
                // Sender and receiver variants of a chat item are separate layouts with separate
                // tags, so each has its own case and its own id; a view tagged as the send-gift
                // item never picks up the receiver-gift id.
                case "layout/chat_item_send_gift_0":
                {
                    layoutId = R.layout.b9;
                    break;
                }
                case "layout/loading_layout_0":
                {
                    layoutId = R.layout.er;
                    break;
                }
                case "layout/view_count_down_0":
                {
                    layoutId = R.layout.gy;
                    break;
                }
                case "layout/video_message_input_0":
                {
                    layoutId = R.layout.gb;
                    break;
                }
                case "layout/video_widgets_fragment_0":
                {
                    layoutId = R.layout.gp;
                    break;
                }
                case "layout/chat_item_receiver_video_call_0":
                {
                    layoutId = R.layout.b7;
                    break;
                }
                case "layout/fragment_discovery_viewpager_0":
                {
                    layoutId = R.layout.d8;
                    break;
                }
                case "layout/sticker_item_0":
                {
                    layoutId = R.layout.fr;
                    break;
                }
                case "layout/message_header_0":
                {
                    layoutId = R.layout.es;
                    break;
                }
                case "layout/item_chat_header_0":
                {
                    layoutId = R.layout.dt;
                    break;
                }
                case "layout/chat_item_send_picture_0":
                {
                    layoutId = R.layout.b_;
                    break;
                }
                case "layout/item_gift_0":
                {
                    layoutId = R.layout.dx;
                    break;
                }
                case "layout/activity_vip_0":
                {
                    layoutId = R.layout.at;
                    break;
                }
                case "layout/dialog_conis_not_enough_0":
                {
                    layoutId = R.layout.c6;
                    break;
                }
                case "layout/activity_display_picture_0":
                {
                    layoutId = R.layout.a8;
                    break;
                }
                case "layout/chat_item_send_text_0":
                {
                    layoutId = R.layout.bc;
                    break;
                }
                // The match is on the whole string, so "layout/view_album_0" does not match the
                // longer "layout/view_album_simple_0", "layout/view_album_image_0" or
                // "layout/view_album_video_0", and each of those needs its own case.
                case "layout/view_album_0":
                {
                    layoutId = R.layout.gq;
                    break;
                }
                case "layout/dialog_video_vip_subscribe_success_0":
                {
                    layoutId = R.layout.cx;
                    break;
                }
                case "layout/view_album_simple_0":
                {
                    layoutId = R.layout.gs;
                    break;
                }
                case "layout/view_chat_bar_0":
                {
                    layoutId = R.layout.gv;
                    break;
                }
                case "layout/activity_setting_0":
                {
                    layoutId = R.layout.ao;
                    break;
                }
                case "layout/toolbar_detail_0":
                {
                    layoutId = R.layout.g3;
                    break;
                }
                case "layout/activity_work_report_0":
                {
                    layoutId = R.layout.au;
                    break;
                }
                case "layout/video_vip_subscribe_item_view_0":
                {
                    layoutId = R.layout.go;
                    break;
                }
                case "layout/activity_reward_notvip_0":
                {
                    layoutId = R.layout.ak;
                    break;
                }
                case "layout/item_message_load_0":
                {
                    layoutId = R.layout.e1;
                    break;
                }
                case "layout/item_chat_office_footer_0":
                {
                    layoutId = R.layout.du;
                    break;
                }
                case "layout/view_buy_coins_0":
                {
                    layoutId = R.layout.gu;
                    break;
                }
                case "layout/item_text_0":
                {
                    layoutId = R.layout.ea;
                    break;
                }
                case "layout/activity_guide_recharge_0":
                {
                    layoutId = R.layout.ab;
                    break;
                }
                case "layout/chat_item_receiver_picture_0":
                {
                    layoutId = R.layout.b2;
                    break;
                }
                case "layout/view_city_group_0":
                {
                    layoutId = R.layout.gw;
                    break;
                }
                case "layout/fragment_rank_switch_0":
                {
                    layoutId = R.layout.dh;
                    break;
                }
                case "layout/dialog_reminder_0":
                {
                    layoutId = R.layout.ck;
                    break;
                }
                case "layout/activity_recent_pay_user_0":
                {
                    layoutId = R.layout.aj;
                    break;
                }
                case "layout/dialog_bottom_0":
                {
                    layoutId = R.layout.c2;
                    break;
                }
                // Each id is read from R.layout, so its value is fixed when resources are built;
                // the switch only links tag text to that value and does not check that the view
                // was really inflated from that layout.
                case "layout/fragment_gift_0":
                {
                    layoutId = R.layout.d9;
                    break;
                }
                case "layout/view_top_fans_0":
                {
                    layoutId = R.layout.h8;
                    break;
                }
                case "layout/item_charm_rank_0":
                {
                    layoutId = R.layout.dp;
                    break;
                }
                case "layout/fragment_sticker_0":
                {
                    layoutId = R.layout.di;
                    break;
                }
                case "layout/video_sent_emoji_item_view_0":
                {
                    layoutId = R.layout.gh;
                    break;
                }
                case "layout/item_rich_rank_0":
                {
                    layoutId = R.layout.e6;
                    break;
                }
                case "layout/view_top_touch_0":
                {
                    layoutId = R.layout.h9;
                    break;
                }
                case "layout/activity_select_cities_0":
                {
                    layoutId = R.layout.al;
                    break;
                }
                case "layout/activity_anchor_videos_0":
                {
                    layoutId = R.layout.a2;
                    break;
                }
                case "layout/activity_billing_0":
                {
                    layoutId = R.layout.a4;
                    break;
                }
                case "layout/activity_select_country_0":
                {
                    layoutId = R.layout.am;
                    break;
                }
                case "layout/dialog_verify_0":
                {
                    layoutId = R.layout.ct;
                    break;
                }
                case "layout/chat_item_receiver_shortvideo_0":
                {
                    layoutId = R.layout.b3;
                    break;
                }
                case "layout/fragment_user_detail_0":
                {
                    layoutId = R.layout.dj;
                    break;
                }
                case "layout/item_sticker_image_0":
                {
                    layoutId = R.layout.e_;
                    break;
                }
                case "layout/dialog_progress_0":
                {
                    layoutId = R.layout.cf;
                    break;
                }
                case "layout/layout_emoji_unlock_0":
                {
                    layoutId = R.layout.eg;
                    break;
                }
                case "layout/fix_image_item_0":
                {
                    layoutId = R.layout.d1;
                    break;
                }
                case "layout/fragment_live_0":
                {
                    layoutId = R.layout.d_;
                    break;
                }
                case "layout/activity_text_edit_0":
                {
                    layoutId = R.layout.as;
                    break;
                }
                case "layout/fragment_login_0":
                {
                    layoutId = R.layout.da;
                    break;
                }
                case "layout/fragment_mine_0":
                {
                    layoutId = R.layout.de;
                    break;
                }
                case "layout/layout_rank_type_0":
                {
                    layoutId = R.layout.ep;
                    break;
                }
                case "layout/view_album_image_0":
                {
                    layoutId = R.layout.gr;
                    break;
                }
                case "layout/video_dice_result_0":
                {
                    layoutId = R.layout.g8;
                    break;
                }
                case "layout/fragment_rank_0":
                {
                    layoutId = R.layout.df;
                    break;
                }
                case "layout/activity_base_fragment_0":
                {
                    layoutId = R.layout.a3;
                    break;
                }
                case "layout/video_prop_item_0":
                {
                    layoutId = R.layout.gc;
                    break;
                }
                case "layout/dialog_login_reminder_0":
                {
                    layoutId = R.layout.cc;
                    break;
                }
                case "layout/popwindow_message_long_click_0":
                {
                    layoutId = R.layout.fd;
                    break;
                }
                case "layout/video_sku_item_0":
                {
                    layoutId = R.layout.gk;
                    break;
                }
                case "layout/activity_income_0":
                {
                    layoutId = R.layout.ad;
                    break;
                }
                case "layout/dialog_user_guide_video_0":
                {
                    layoutId = R.layout.cs;
                    break;
                }
                case "layout/video_received_text_item_view_0":
                {
                    layoutId = R.layout.gf;
                    break;
                }
                case "layout/custom_toolbar_view_0":
                {
                    layoutId = R.layout.bk;
                    break;
                }
                case "layout/fragment_messages_0":
                {
                    layoutId = R.layout.dd;
                    break;
                }
                case "layout/vip_pager_item_0":
                {
                    layoutId = R.layout.hh;
                    break;
                }
                case "layout/layout_empty_data_0":
                {
                    layoutId = R.layout.eh;
                    break;
                }
                case "layout/video_recharge_0":
                {
                    layoutId = R.layout.gg;
                    break;
                }
                case "layout/dialog_first_rush_0":
                {
                    layoutId = R.layout.c_;
                    break;
                }
                case "layout/layout_user_0":
                {
                    layoutId = R.layout.eq;
                    break;
                }
                case "layout/fragment_anchor_list_0":
                {
                    layoutId = R.layout.d2;
                    break;
                }
                case "layout/video_received_gift_item_view_0":
                {
                    layoutId = R.layout.ge;
                    break;
                }
                case "layout/chat_item_receiver_video_0":
                {
                    layoutId = R.layout.b6;
                    break;
                }
                case "layout/sticker_layout_0":
                {
                    layoutId = R.layout.fs;
                    break;
                }
                case "layout/chat_item_send_sticker_0":
                {
                    layoutId = R.layout.bb;
                    break;
                }
                case "layout/tab_video_emoji_0":
                {
                    layoutId = R.layout.fv;
                    break;
                }
                case "layout/dialog_vip_gift_0":
                {
                    layoutId = R.layout.cy;
                    break;
                }
                case "layout/item_user_banner_0":
                {
                    layoutId = R.layout.ec;
                    break;
                }
                case "layout/activity_guide_0":
                {
                    layoutId = R.layout.aa;
                    break;
                }
                case "layout/item_chat_footer_0":
                {
                    layoutId = R.layout.ds;
                    break;
                }
                case "layout/camera_preview_layout_0":
                {
                    layoutId = R.layout.b0;
                    break;
                }
                case "layout/chat_item_receiver_voice_0":
                {
                    layoutId = R.layout.b8;
                    break;
                }
                // The cases only assign and break; none returns or throws, so every matched path
                // leaves the switch and meets the single zero check below.
                case "layout/fragment_user_edit_0":
                {
                    layoutId = R.layout.dk;
                    break;
                }
                case "layout/dialog_anchor_guide_0":
                {
                    layoutId = R.layout.bz;
                    break;
                }
                case "layout/item_follow_0":
                {
                    layoutId = R.layout.dw;
                    break;
                }
                case "layout/fragment_rank_detail_0":
                {
                    layoutId = R.layout.dg;
                    break;
                }
                case "layout/work_report_index_item_0":
                {
                    layoutId = R.layout.hj;
                    break;
                }
                case "layout/dialog_report_others_0":
                {
                    layoutId = R.layout.cn;
                    break;
                }
                case "layout/view_message_sticker_0":
                {
                    layoutId = R.layout.h3;
                    break;
                }
                case "layout/video_emojis_0":
                {
                    layoutId = R.layout.g_;
                    break;
                }
                case "layout/dialog_base_0":
                {
                    layoutId = R.layout.c1;
                    break;
                }
                case "layout/chat_item_send_video_0":
                {
                    layoutId = R.layout.bd;
                    break;
                }
                case "layout/video_stickers_0":
                {
                    layoutId = R.layout.gm;
                    break;
                }
                case "layout/activity_gift_bag_0":
                {
                    layoutId = R.layout.a9;
                    break;
                }
                case "layout/chat_item_receiver_sticker_0":
                {
                    layoutId = R.layout.b4;
                    break;
                }
                case "layout/video_beauty_0":
                {
                    layoutId = R.layout.g6;
                    break;
                }
                case "layout/beauty_layout_0":
                {
                    layoutId = R.layout.aw;
                    break;
                }
                case "layout/dialog_enjoy_our_app_0":
                {
                    layoutId = R.layout.c9;
                    break;
                }
                case "layout/item_about_us_view_0":
                {
                    layoutId = 2130968738;
                    break;
                }
                case "layout/chat_item_send_voice_0":
                {
                    layoutId = R.layout.bf;
                    break;
                }
                case "layout/activity_home_0":
                {
                    layoutId = R.layout.ac;
                    break;
                }
                case "layout/dialog_coin_not_enough_0":
                {
                    layoutId = R.layout.c5;
                    break;
                }
                case "layout/layout_message_gift_0":
                {
                    layoutId = R.layout.el;
                    break;
                }
                case "layout/video_received_emoji_item_view_0":
                {
                    layoutId = R.layout.gd;
                    break;
                }
                case "layout/item_received_gift_0":
                {
                    layoutId = R.layout.e3;
                    break;
                }
                case "layout/activity_list_0":
                {
                    layoutId = R.layout.af;
                    break;
                }
                case "layout/activity_live_0":
                {
                    layoutId = R.layout.ag;
                    break;
                }
                case "layout/dialog_reminder_white_0":
                {
                    layoutId = R.layout.cl;
                    break;
                }
                case "layout/activity_main_0":
                {
                    layoutId = R.layout.ah;
                    break;
                }
                case "layout/dialog_tip_create_account_0":
                {
                    layoutId = R.layout.cr;
                    break;
                }
                case "layout/view_user_item_0":
                {
                    layoutId = R.layout.ha;
                    break;
                }
                case "layout/dialog_balance_not_enough_0":
                {
                    layoutId = R.layout.c0;
                    break;
                }
                case "layout/item_conversation_0":
                {
                    layoutId = R.layout.dv;
                    break;
                }
                case "layout/view_recycler_0":
                {
                    layoutId = R.layout.h6;
                    break;
                }
                case "layout/dialog_report_0":
                {
                    layoutId = R.layout.cm;
                    break;
                }
                // Worked example: a view tagged "layout/toolbar_0" gets R.layout.g2 here, passes
                // the zero check after the switch, and is then passed to a.getDataBinder(b, view,
                // R.layout.g2).
                case "layout/toolbar_0":
                {
                    layoutId = R.layout.g2;
                    break;
                }
                case "layout/chat_item_send_video_call_0":
                {
                    layoutId = R.layout.be;
                    break;
                }
                case "layout/activity_gudie_video_0":
                {
                    layoutId = R.layout.a_;
                    break;
                }
                case "layout/activity_contact_us_0":
                {
                    layoutId = R.layout.a7;
                    break;
                }
                case "layout/activity_test_0":
                {
                    layoutId = R.layout.ar;
                    break;
                }
                case "layout/video_text_item_view_0":
                {
                    layoutId = R.layout.gn;
                    break;
                }
                case "layout/dialog_reward_0":
                {
                    layoutId = R.layout.co;
                    break;
                }
                case "layout/item_setting_view_0":
                {
                    layoutId = R.layout.e9;
                    break;
                }
                case "layout/item_recent_pay_user_0":
                {
                    layoutId = R.layout.e5;
                    break;
                }
                case "layout/activity_income_detail_0":
                {
                    layoutId = R.layout.ae;
                    break;
                }
                case "layout/fragment_video_history_0":
                {
                    layoutId = R.layout.dl;
                    break;
                }
                case "layout/video_sticker_item_0":
                {
                    layoutId = R.layout.gl;
                    break;
                }
                case "layout/fragment_message_content_0":
                {
                    layoutId = R.layout.dc;
                    break;
                }
                case "layout/chat_item_receiver_gift_0":
                {
                    layoutId = R.layout.b1;
                    break;
                }
                case "layout/item_user_info_0":
                {
                    layoutId = R.layout.ed;
                    break;
                }
                case "layout/popwindow_delete_conversation_0":
                {
                    layoutId = R.layout.fc;
                    break;
                }
                case "layout/item_charming_rank_top_0":
                {
                    layoutId = R.layout.dq;
                    break;
                }
                case "layout/widget_item_0":
                {
                    layoutId = R.layout.hi;
                    break;
                }
                case "layout/dialog_visitor_prompt_0":
                {
                    layoutId = R.layout.d0;
                    break;
                }
                case "layout/activity_about_us_0":
                {
                    layoutId = R.layout.a1;
                    break;
                }
                case "layout/view_received_gifts_0":
                {
                    layoutId = R.layout.h5;
                    break;
                }
                case "layout/dialog_logout_reminder_0":
                {
                    layoutId = R.layout.cd;
                    break;
                }
                case "layout/radio_group_profile_0":
                {
                    layoutId = R.layout.fm;
                    break;
                }
                case "layout/item_rich_rank_top_0":
                {
                    layoutId = R.layout.e7;
                    break;
                }
                case "layout/dialog_look_video_0":
                {
                    layoutId = R.layout.ce;
                    break;
                }
                case "layout/chat_item_receiver_text_0":
                {
                    layoutId = R.layout.b5;
                    break;
                }
                case "layout/layout_anchor_video_locked_0":
                {
                    layoutId = R.layout.ef;
                    break;
                }
                case "layout/video_dice_0":
                {
                    layoutId = R.layout.g7;
                    break;
                }
                case "layout/video_gifts_0":
                {
                    layoutId = R.layout.ga;
                    break;
                }
                case "layout/video_sent_text_item_view_0":
                {
                    layoutId = R.layout.gj;
                    break;
                }
                case "layout/item_message_divice_0":
                {
                    layoutId = R.layout.e0;
                    break;
                }
                case "layout/dialog_get_money_tip_0":
                {
                    layoutId = R.layout.ca;
                    break;
                }
                case "layout/chat_item_send_shortvideo_0":
                {
                    layoutId = R.layout.ba;
                    break;
                }
                case "layout/billing_vip_view_0":
                {
                    layoutId = R.layout.ax;
                    break;
                }
                case "layout/view_not_vip_0":
                {
                    layoutId = R.layout.h4;
                    break;
                }
                case "layout/image_crop_layout_0":
                {
                    layoutId = R.layout.dn;
                    break;
                }
                case "layout/dialog_rate_suggestion_0":
                {
                    layoutId = R.layout.ci;
                    break;
                }
                case "layout/fragment_message_anchor_0":
                {
                    layoutId = R.layout.db;
                    break;
                }
                case "layout/view_translation_state_0":
                {
                    layoutId = R.layout.h_;
                    break;
                }
                case "layout/call_confirm_0":
                {
                    layoutId = R.layout.ay;
                    break;
                }
                case "layout/activity_share_0":
                {
                    layoutId = R.layout.ap;
                    break;
                }
                case "layout/toolbar_more_0":
                {
                    layoutId = R.layout.g4;
                    break;
                }
                case "layout/fragment_daily_report_0":
                {
                    layoutId = R.layout.d6;
                    break;
                }
                case "layout/dialog_connection_conflict_0":
                {
                    layoutId = R.layout.c7;
                    break;
                }
                case "layout/video_sent_gift_item_view_0":
                {
                    layoutId = R.layout.gi;
                    break;
                }
                case "layout/activity_splash_0":
                {
                    layoutId = R.layout.aq;
                    break;
                }
                case "layout/view_vip_price_0":
                {
                    layoutId = R.layout.he;
                    break;
                }
                case "layout/dialog_video_insufficient_0":
                {
                    layoutId = R.layout.cv;
                    break;
                }
                case "layout/fragment_conversation_list_0":
                {
                    layoutId = R.layout.d5;
                    break;
                }
                case "layout/view_vip_0":
                {
                    layoutId = R.layout.hb;
                    break;
                }
                case "layout/dialog_recharge_coins_0":
                {
                    layoutId = R.layout.cj;
                    break;
                }
                case "layout/activity_select_pay_0":
                {
                    layoutId = R.layout.an;
                    break;
                }
                case "layout/item_chat_anchor_footer_0":
                {
                    layoutId = R.layout.dr;
                    break;
                }
                case "layout/fragment_connecting_0":
                {
                    layoutId = R.layout.d4;
                    break;
                }
                case "layout/dialog_prompt_coins_0":
                {
                    layoutId = R.layout.cg;
                    break;
                }
                case "layout/item_recent_pay_0":
                {
                    layoutId = R.layout.e4;
                    break;
                }
                case "layout/view_album_video_0":
                {
                    layoutId = R.layout.gt;
                    break;
                }
                case "layout/dialog_video_vip_subscribe_0":
                {
                    layoutId = R.layout.cw;
                    break;
                }
                case "layout/view_send_state_0":
                {
                    layoutId = R.layout.h7;
                    break;
                }
                case "layout/view_image_view_0":
                {
                    layoutId = R.layout.h1;
                    break;
                }
                case "layout/view_message_gift_0":
                {
                    layoutId = R.layout.h2;
                    break;
                }
                case "layout/view_empty_0":
                {
                    layoutId = R.layout.h0;
                    break;
                }
                case "layout/item_select_country_0":
                {
                    layoutId = R.layout.e8;
                    break;
                }
                case "layout/dialog_video_chat_close_0":
                {
                    layoutId = R.layout.cu;
                    break;
                }
                case "layout/dialog_share_0":
                {
                    layoutId = R.layout.cp;
                    break;
                }
                case "layout/item_video_history_0":
                {
                    layoutId = R.layout.ee;
                    break;
                }
                case "layout/toast_0":
                {
                    layoutId = R.layout.g1;
                    break;
                }
                case "layout/camera_layout_0":
                {
                    layoutId = R.layout.az;
                    break;
                }
                case "layout/dialog_learn_more_0":
                {
                    layoutId = R.layout.cb;
                    break;
                }
                // There is no default branch, so a tag that matches no case leaves the switch with
                // layoutId still 0, and only the check below reports it.
                case "layout/dialog_star_info_0":
                {
                    layoutId = R.layout.cq;
                    break;
                }
            }
        }
        // An unknown String tag ends here with the same exception type and message as a non-String
        // tag, so callers see one kind of failure for a view that is not a binding layout.
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout");
        }else {
            // Only a recognised tag reaches the mapper, with the same view that was passed in. The
            // cast to T is unchecked because of erasure, so a caller that asks for the wrong
            // binding class gets a ClassCastException at its own assignment rather than inside
            // this method.
            result = a.getDataBinder(dbComponent, underlyingView, layoutId);
            return (T) result;
        }
    }

    static <T extends ViewDataBinding> T a(DataBindingComponent component,
                                           View[] array, int layoutId) {
        return null;
    }

    /**
     * Binds a view whose layout id is already known: unlike bind(View) it neither checks for an
     * existing binding nor reads the tag. inflate and the children helper call it once they have
     * the id.
     */
    static <T extends ViewDataBinding> T bind(DataBindingComponent component,
                                              View view, int layoutId) {
        // The cast to T is unchecked here, as in bind(View), so a type mismatch shows up at the
        // caller.
        return (T) a.getDataBinder(component, view, layoutId);
    }

    /**
     * Sets layoutId as the activity's content and returns its binding. The call to setContentView
     * must come first, because the new views have to be in the content frame before its children
     * can be counted and bound.
     */
    public static <T extends ViewDataBinding> T a(Activity activity, int layoutId) {
        DataBindingComponent dbComponent = e.b;
        activity.setContentView(layoutId);
        // android.R.id.content is the frame under the window's decor view that holds the views set
        // by setContentView, so the layout's roots are its children.
        ViewGroup rootView = (ViewGroup) (activity.getWindow().getDecorView().findViewById(android.R.id.content));
        // Passes 0 as startChildren, so every child of the content frame is treated as part of the
        // new layout; with one child that child is bound alone.
        return a(dbComponent, rootView, 0, layoutId);
    }

    /**
     * Binds the children that parent gained after it held startChildren views. The count
     * difference decides between binding one root view directly and gathering several into an
     * array in their order under parent.
     */
    private static <T extends ViewDataBinding> T a(DataBindingComponent component, ViewGroup parent,
                                                   int startChildren, int layoutId) {
        // Read after inflation, so it includes both the older children and the new ones.
        final int childrenCount = parent.getChildCount();
        // Example: startChildren 2 and childrenCount 3 give 1, a single new root; a layout adding
        // two roots to the same parent gives 4 − 2 = 2. If nothing was added the value is 0.
        final int minChildrenCount = childrenCount - startChildren;
        if (minChildrenCount == 1) {
            // With exactly one new child it is the last one, because the inflater appends new
            // views after the existing children.
            final View child = parent.getChildAt(childrenCount - 1);
            return bind(component, child, layoutId);
        } else {
            // Collects the new children in parent order. Example: startChildren 2 and
            // childrenCount 5 give an array of 3 holding the children at indices 2, 3 and 4. With
            // 0 the array is empty and the loop does not run.
            final View[] children = new View[minChildrenCount];
            for (int i = 0; i < minChildrenCount; i++) {
                // Offsetting by startChildren skips the views that were there before inflation.
                children[i] = parent.getChildAt(startChildren + i);
            }
            // Cases with zero or several new children go to the array overload together with the
            // same component and layout id.
            return a(component, children, layoutId);
        }
    }
}
