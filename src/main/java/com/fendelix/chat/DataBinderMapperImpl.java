/*
 * Turns Android layout resource ids into data-binding objects for 121 layouts, and answers the
 * reverse questions of which layout a tag string names and which name a binding-variable id has.
 * getDataBinder maps a resource id through a static SparseIntArray to a private constant from 1 to
 * 121. It then requires the root view's tag to equal the one string accepted for that layout, and
 * constructs the matching binding class. getLayoutId and convertBrIdToString read two nested
 * lookup tables that are filled on first use. The constants, the SparseIntArray, the switch cases
 * and the tag table list the same layouts and have to be changed together.
 */
package com.fendelix.chat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.databinding.ActivityFirstRechargeBindingImpl;
import com.fendelix.chat.databinding.ActivityHomeBindingImpl;
import com.fendelix.chat.databinding.ActivityMessageChatBindingImpl;
import com.fendelix.chat.databinding.ActivitySplashBindingImpl;
import com.fendelix.chat.databinding.ActivityVipSubBindingImpl;
import com.fendelix.chat.databinding.AnchorDetailAdUnifiedBindingImpl;
import com.fendelix.chat.databinding.AppToastBindingImpl;
import com.fendelix.chat.databinding.BottomSelectDialogBindingImpl;
import com.fendelix.chat.databinding.CoinStoreFirstRechargeLayoutBindingImpl;
import com.fendelix.chat.databinding.CoinStoreItemLayoutBindingImpl;
import com.fendelix.chat.databinding.DialogAccountInfoBindingImpl;
import com.fendelix.chat.databinding.DialogAccountLoginBindingImpl;
import com.fendelix.chat.databinding.DialogBaseBindingImpl;
import com.fendelix.chat.databinding.DialogBaseCenterBindingImpl;
import com.fendelix.chat.databinding.DialogBlockUserBindingImpl;
import com.fendelix.chat.databinding.DialogDeleteAccountReminderBindingImpl;
import com.fendelix.chat.databinding.DialogDoNotDisturbReminderBindingImpl;
import com.fendelix.chat.databinding.DialogFaceVipBindingImpl;
import com.fendelix.chat.databinding.DialogLiveRechargeBindingImpl;
import com.fendelix.chat.databinding.DialogLogoutReminderBindingImpl;
import com.fendelix.chat.databinding.DialogMobilePhoneBindingImpl;
import com.fendelix.chat.databinding.DialogNotifySettingBindingImpl;
import com.fendelix.chat.databinding.DialogReportBindingImpl;
import com.fendelix.chat.databinding.DialogResubReminderBindingImpl;
import com.fendelix.chat.databinding.DialogRewardCoinsBindingImpl;
import com.fendelix.chat.databinding.DialogShareBindingImpl;
import com.fendelix.chat.databinding.DialogShowConfirmPayBindingImpl;
import com.fendelix.chat.databinding.DialogWatchAdRewardBindingImpl;
import com.fendelix.chat.databinding.FragmentAnchorVideoBindingImpl;
import com.fendelix.chat.databinding.FragmentBillingDetailBindingImpl;
import com.fendelix.chat.databinding.FragmentBottomCoinStoreBindingImpl;
import com.fendelix.chat.databinding.FragmentCoinStoreBindingImpl;
import com.fendelix.chat.databinding.FragmentConnectingBindingImpl;
import com.fendelix.chat.databinding.FragmentConversationBindingImpl;
import com.fendelix.chat.databinding.FragmentConversationChatBindingImpl;
import com.fendelix.chat.databinding.FragmentDetailBindingImpl;
import com.fendelix.chat.databinding.FragmentDiscoveryBindingImpl;
import com.fendelix.chat.databinding.FragmentEndCallConfirmBindingImpl;
import com.fendelix.chat.databinding.FragmentFaceBindingImpl;
import com.fendelix.chat.databinding.FragmentFaceConnectBindingImpl;
import com.fendelix.chat.databinding.FragmentFaceLiveBindingImpl;
import com.fendelix.chat.databinding.FragmentFreeCoinsBindingImpl;
import com.fendelix.chat.databinding.FragmentGiftBindingImpl;
import com.fendelix.chat.databinding.FragmentImageBindingImpl;
import com.fendelix.chat.databinding.FragmentLiveBindingImpl;
import com.fendelix.chat.databinding.FragmentLiveEndInsufficientBindingImpl;
import com.fendelix.chat.databinding.FragmentLoginBindingImpl;
import com.fendelix.chat.databinding.FragmentMessagesBindingImpl;
import com.fendelix.chat.databinding.FragmentMineBindingImpl;
import com.fendelix.chat.databinding.FragmentMockLiveBindingImpl;
import com.fendelix.chat.databinding.FragmentNearByBindingImpl;
import com.fendelix.chat.databinding.FragmentPayChannelsBindingImpl;
import com.fendelix.chat.databinding.FragmentPermissionDialogBindingImpl;
import com.fendelix.chat.databinding.FragmentPermissionSettingsDialogBindingImpl;
import com.fendelix.chat.databinding.FragmentSettingBindingImpl;
import com.fendelix.chat.databinding.FragmentTermOfServiceDialogBindingImpl;
import com.fendelix.chat.databinding.FragmentTextEditBindingImpl;
import com.fendelix.chat.databinding.FragmentTimGiftsBindingImpl;
import com.fendelix.chat.databinding.FragmentUserEditBindingImpl;
import com.fendelix.chat.databinding.FragmentVideoPhotoBindingImpl;
import com.fendelix.chat.databinding.FragmentVideosBindingImpl;
import com.fendelix.chat.databinding.FragmentWaitingBindingImpl;
import com.fendelix.chat.databinding.HeaderDetailBindingImpl;
import com.fendelix.chat.databinding.InvokeItemLayoutBindingImpl;
import com.fendelix.chat.databinding.ItemAboutUsHeaderBindingImpl;
import com.fendelix.chat.databinding.ItemAboutUsViewBindingImpl;
import com.fendelix.chat.databinding.ItemAdForChatBindingImpl;
import com.fendelix.chat.databinding.ItemBlockedUserBindingImpl;
import com.fendelix.chat.databinding.ItemBottomCoinStoreBindingImpl;
import com.fendelix.chat.databinding.ItemChatMsgBindingImpl;
import com.fendelix.chat.databinding.ItemCoinsOutBindingImpl;
import com.fendelix.chat.databinding.ItemConversationBindingImpl;
import com.fendelix.chat.databinding.ItemDetailBannerBindingImpl;
import com.fendelix.chat.databinding.ItemDetailVideoBindingImpl;
import com.fendelix.chat.databinding.ItemDiscoverBannerBindingImpl;
import com.fendelix.chat.databinding.ItemFaceBindingImpl;
import com.fendelix.chat.databinding.ItemFriendBindingImpl;
import com.fendelix.chat.databinding.ItemFriendRequestItemBindingImpl;
import com.fendelix.chat.databinding.ItemNearByBindingImpl;
import com.fendelix.chat.databinding.ItemOnlineFriendsBindingImpl;
import com.fendelix.chat.databinding.ItemPermissionStatusBindingImpl;
import com.fendelix.chat.databinding.ItemRechargeSupportBindingImpl;
import com.fendelix.chat.databinding.ItemRegionItemBindingImpl;
import com.fendelix.chat.databinding.ItemSearchUserBindingImpl;
import com.fendelix.chat.databinding.ItemSettingViewBindingImpl;
import com.fendelix.chat.databinding.ItemSystemChatMsgBindingImpl;
import com.fendelix.chat.databinding.ItemUserInfoBindingImpl;
import com.fendelix.chat.databinding.ItemVideoHistoryBindingImpl;
import com.fendelix.chat.databinding.LayoutAnchorVideoLockedBindingImpl;
import com.fendelix.chat.databinding.LayoutAutoHideBindingImpl;
import com.fendelix.chat.databinding.LayoutBillingDetailViewBindingImpl;
import com.fendelix.chat.databinding.LayoutDefaultTitleBindingImpl;
import com.fendelix.chat.databinding.LayoutFaceCoverBindingImpl;
import com.fendelix.chat.databinding.LayoutFaceLoadingBindingImpl;
import com.fendelix.chat.databinding.LayoutMessageGiftBindingImpl;
import com.fendelix.chat.databinding.LayoutRegionItemsBindingImpl;
import com.fendelix.chat.databinding.LayoutSearchTitleBindingImpl;
import com.fendelix.chat.databinding.MessageAdapterAskRechargeBindingImpl;
import com.fendelix.chat.databinding.PmentInvokeLayoutBindingImpl;
import com.fendelix.chat.databinding.PromptDialogBindingImpl;
import com.fendelix.chat.databinding.RatingDialogBindingImpl;
import com.fendelix.chat.databinding.RemainTimeLayoutBindingImpl;
import com.fendelix.chat.databinding.ToolbarBindingImpl;
import com.fendelix.chat.databinding.VideoGiftsBindingImpl;
import com.fendelix.chat.databinding.VideoMessageInputBindingImpl;
import com.fendelix.chat.databinding.VideoPropItemBindingImpl;
import com.fendelix.chat.databinding.VideoWidgetsFragmentBindingImpl;
import com.fendelix.chat.databinding.ViewAlarmBindingImpl;
import com.fendelix.chat.databinding.ViewAskGiftBindingImpl;
import com.fendelix.chat.databinding.ViewAskRechargeBindingImpl;
import com.fendelix.chat.databinding.ViewCountDownBindingImpl;
import com.fendelix.chat.databinding.ViewHomeHeadBindingImpl;
import com.fendelix.chat.databinding.ViewItemLiveDialogRechargeBindingImpl;
import com.fendelix.chat.databinding.ViewItemLiveFirstRechargeBindingImpl;
import com.fendelix.chat.databinding.ViewTrumpetQueueBindingImpl;
import com.fendelix.chat.databinding.ViewUserItemBindingImpl;
import com.fendelix.chat.databinding.VipSubItemLayoutBindingImpl;
import com.fendelix.chat.databinding.VipSubscribeLayoutBindingImpl;
import com.fendelix.chat.databinding.VipTopPagerBindingImpl;
import com.fendelix.chat.databinding.WebPaymentLayoutBindingImpl;
import com.fendelix.chat.databinding.WebviewLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields: all state lives in static tables that are written only while the
 * classes initialize, so separate instances return identical answers. The JVM finishes the static
 * block below before any method of the class can run, so INTERNAL_LAYOUT_ID_LOOKUP is complete
 * whenever getDataBinder reads it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers run from 1 to 121 with no gaps, one per layout this class can bind.
   * Zero is left unused because SparseIntArray.get returns 0 for a key it does not hold, and
   * getDataBinder reads 0 as "not one of ours". Numbering from 0 would make the first layout
   * indistinguishable from an unknown resource id.
   */
  private static final int LAYOUT_ACTIVITYFIRSTRECHARGE = 1;

  /**
   * The values only need to be distinct and positive. They are private and read only through their
   * names, in the lookup table and the switch, so renumbering them changes nothing outside this
   * class. Two equal values would stop the switch from compiling, since Java rejects duplicate
   * case labels.
   */
  private static final int LAYOUT_ACTIVITYHOME = 2;

  private static final int LAYOUT_ACTIVITYMESSAGECHAT = 3;

  private static final int LAYOUT_ACTIVITYSPLASH = 4;

  private static final int LAYOUT_ACTIVITYVIPSUB = 5;

  /**
   * The numbers follow the alphabetical order of the layout file names, so the activity_ layouts
   * take 1 to 5 and this one takes 6. The order is only a convention: neither the SparseIntArray
   * nor the switch depends on it.
   */
  private static final int LAYOUT_ANCHORDETAILADUNIFIED = 6;

  /**
   * Worked trace: R.layout.app_toast is stored against 7 in the static block, getDataBinder's
   * switch enters the LAYOUT_APPTOAST case, and a root view tagged layout/app_toast_0 yields a new
   * AppToastBindingImpl.
   */
  private static final int LAYOUT_APPTOAST = 7;

  private static final int LAYOUT_BOTTOMSELECTDIALOG = 8;

  private static final int LAYOUT_COINSTOREFIRSTRECHARGELAYOUT = 9;

  private static final int LAYOUT_COINSTOREITEMLAYOUT = 10;

  private static final int LAYOUT_DIALOGACCOUNTINFO = 11;

  private static final int LAYOUT_DIALOGACCOUNTLOGIN = 12;

  /**
   * LAYOUT_DIALOGBASE (13) and LAYOUT_DIALOGBASECENTER (14) are separate layouts whose tags share
   * a prefix. Because the tag check in getDataBinder uses equals rather than a prefix test,
   * layout/dialog_base_center_0 never satisfies the dialog_base case, and layout/dialog_base_0
   * never satisfies the other.
   */
  private static final int LAYOUT_DIALOGBASE = 13;

  private static final int LAYOUT_DIALOGBASECENTER = 14;

  private static final int LAYOUT_DIALOGBLOCKUSER = 15;

  private static final int LAYOUT_DIALOGDELETEACCOUNTREMINDER = 16;

  private static final int LAYOUT_DIALOGDONOTDISTURBREMINDER = 17;

  private static final int LAYOUT_DIALOGFACEVIP = 18;

  private static final int LAYOUT_DIALOGLIVERECHARGE = 19;

  private static final int LAYOUT_DIALOGLOGOUTREMINDER = 20;

  private static final int LAYOUT_DIALOGMOBILEPHONE = 21;

  private static final int LAYOUT_DIALOGNOTIFYSETTING = 22;

  private static final int LAYOUT_DIALOGREPORT = 23;

  private static final int LAYOUT_DIALOGRESUBREMINDER = 24;

  private static final int LAYOUT_DIALOGREWARDCOINS = 25;

  private static final int LAYOUT_DIALOGSHARE = 26;

  private static final int LAYOUT_DIALOGSHOWCONFIRMPAY = 27;

  private static final int LAYOUT_DIALOGWATCHADREWARD = 28;

  /**
   * Fragment layouts occupy 29 through 62, a run of 34 values. A layout added in the middle of the
   * alphabet could either shift every later constant up by one or take the next free number, 122.
   * The lookup works the same either way, as long as the constant, the put and the case agree.
   */
  private static final int LAYOUT_FRAGMENTANCHORVIDEO = 29;

  private static final int LAYOUT_FRAGMENTBILLINGDETAIL = 30;

  private static final int LAYOUT_FRAGMENTBOTTOMCOINSTORE = 31;

  /**
   * Alphabetical order puts fragment_bottom_coin_store at 31, just before fragment_coin_store at
   * 32. Similar names still get unrelated bindings, FragmentBottomCoinStoreBindingImpl and
   * FragmentCoinStoreBindingImpl, and which one is built depends only on the resource id passed
   * in.
   */
  private static final int LAYOUT_FRAGMENTCOINSTORE = 32;

  private static final int LAYOUT_FRAGMENTCONNECTING = 33;

  private static final int LAYOUT_FRAGMENTCONVERSATION = 34;

  private static final int LAYOUT_FRAGMENTCONVERSATIONCHAT = 35;

  private static final int LAYOUT_FRAGMENTDETAIL = 36;

  private static final int LAYOUT_FRAGMENTDISCOVERY = 37;

  private static final int LAYOUT_FRAGMENTENDCALLCONFIRM = 38;

  private static final int LAYOUT_FRAGMENTFACE = 39;

  private static final int LAYOUT_FRAGMENTFACECONNECT = 40;

  private static final int LAYOUT_FRAGMENTFACELIVE = 41;

  private static final int LAYOUT_FRAGMENTFREECOINS = 42;

  private static final int LAYOUT_FRAGMENTGIFT = 43;

  private static final int LAYOUT_FRAGMENTIMAGE = 44;

  private static final int LAYOUT_FRAGMENTLIVE = 45;

  /**
   * Worked trace: for R.layout.fragment_live_end_insufficient the lookup returns 46, and the
   * switch enters the LAYOUT_FRAGMENTLIVEENDINSUFFICIENT case. Only the tag
   * layout/fragment_live_end_insufficient_0 then produces a
   * FragmentLiveEndInsufficientBindingImpl; any other tag throws.
   */
  private static final int LAYOUT_FRAGMENTLIVEENDINSUFFICIENT = 46;

  private static final int LAYOUT_FRAGMENTLOGIN = 47;

  private static final int LAYOUT_FRAGMENTMESSAGES = 48;

  private static final int LAYOUT_FRAGMENTMINE = 49;

  private static final int LAYOUT_FRAGMENTMOCKLIVE = 50;

  private static final int LAYOUT_FRAGMENTNEARBY = 51;

  private static final int LAYOUT_FRAGMENTPAYCHANNELS = 52;

  private static final int LAYOUT_FRAGMENTPERMISSIONDIALOG = 53;

  private static final int LAYOUT_FRAGMENTPERMISSIONSETTINGSDIALOG = 54;

  private static final int LAYOUT_FRAGMENTSETTING = 55;

  private static final int LAYOUT_FRAGMENTTERMOFSERVICEDIALOG = 56;

  private static final int LAYOUT_FRAGMENTTEXTEDIT = 57;

  private static final int LAYOUT_FRAGMENTTIMGIFTS = 58;

  private static final int LAYOUT_FRAGMENTUSEREDIT = 59;

  private static final int LAYOUT_FRAGMENTVIDEOPHOTO = 60;

  private static final int LAYOUT_FRAGMENTVIDEOS = 61;

  private static final int LAYOUT_FRAGMENTWAITING = 62;

  /**
   * Constants from 63 onward are handled exactly like those below them. The switch has no grouping
   * or ranges, so a layout's position in this list affects nothing but its number.
   */
  private static final int LAYOUT_HEADERDETAIL = 63;

  private static final int LAYOUT_INVOKEITEMLAYOUT = 64;

  private static final int LAYOUT_ITEMABOUTUSHEADER = 65;

  private static final int LAYOUT_ITEMABOUTUSVIEW = 66;

  private static final int LAYOUT_ITEMADFORCHAT = 67;

  private static final int LAYOUT_ITEMBLOCKEDUSER = 68;

  private static final int LAYOUT_ITEMBOTTOMCOINSTORE = 69;

  private static final int LAYOUT_ITEMCHATMSG = 70;

  private static final int LAYOUT_ITEMCOINSOUT = 71;

  private static final int LAYOUT_ITEMCONVERSATION = 72;

  private static final int LAYOUT_ITEMDETAILBANNER = 73;

  private static final int LAYOUT_ITEMDETAILVIDEO = 74;

  private static final int LAYOUT_ITEMDISCOVERBANNER = 75;

  private static final int LAYOUT_ITEMFACE = 76;

  private static final int LAYOUT_ITEMFRIEND = 77;

  private static final int LAYOUT_ITEMFRIENDREQUESTITEM = 78;

  private static final int LAYOUT_ITEMNEARBY = 79;

  private static final int LAYOUT_ITEMONLINEFRIENDS = 80;

  private static final int LAYOUT_ITEMPERMISSIONSTATUS = 81;

  private static final int LAYOUT_ITEMRECHARGESUPPORT = 82;

  private static final int LAYOUT_ITEMREGIONITEM = 83;

  private static final int LAYOUT_ITEMSEARCHUSER = 84;

  private static final int LAYOUT_ITEMSETTINGVIEW = 85;

  private static final int LAYOUT_ITEMSYSTEMCHATMSG = 86;

  private static final int LAYOUT_ITEMUSERINFO = 87;

  private static final int LAYOUT_ITEMVIDEOHISTORY = 88;

  /**
   * The constant name is the upper-cased file name with underscores removed, as in the other names
   * here. That is why the file layout_anchor_video_locked gives LAYOUT_LAYOUTANCHORVIDEOLOCKED,
   * with the word repeated.
   */
  private static final int LAYOUT_LAYOUTANCHORVIDEOLOCKED = 89;

  private static final int LAYOUT_LAYOUTAUTOHIDE = 90;

  private static final int LAYOUT_LAYOUTBILLINGDETAILVIEW = 91;

  private static final int LAYOUT_LAYOUTDEFAULTTITLE = 92;

  private static final int LAYOUT_LAYOUTFACECOVER = 93;

  private static final int LAYOUT_LAYOUTFACELOADING = 94;

  private static final int LAYOUT_LAYOUTMESSAGEGIFT = 95;

  private static final int LAYOUT_LAYOUTREGIONITEMS = 96;

  private static final int LAYOUT_LAYOUTSEARCHTITLE = 97;

  private static final int LAYOUT_MESSAGEADAPTERASKRECHARGE = 98;

  private static final int LAYOUT_PMENTINVOKELAYOUT = 99;

  private static final int LAYOUT_PROMPTDIALOG = 100;

  private static final int LAYOUT_RATINGDIALOG = 101;

  private static final int LAYOUT_REMAINTIMELAYOUT = 102;

  /**
   * toolbar is the shortest file name in the list and gets LAYOUT_TOOLBAR = 103. Its tag,
   * layout/toolbar_0, is spelled the same way in the switch and in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_TOOLBAR = 103;

  private static final int LAYOUT_VIDEOGIFTS = 104;

  private static final int LAYOUT_VIDEOMESSAGEINPUT = 105;

  private static final int LAYOUT_VIDEOPROPITEM = 106;

  private static final int LAYOUT_VIDEOWIDGETSFRAGMENT = 107;

  private static final int LAYOUT_VIEWALARM = 108;

  private static final int LAYOUT_VIEWASKGIFT = 109;

  private static final int LAYOUT_VIEWASKRECHARGE = 110;

  private static final int LAYOUT_VIEWCOUNTDOWN = 111;

  private static final int LAYOUT_VIEWHOMEHEAD = 112;

  private static final int LAYOUT_VIEWITEMLIVEDIALOGRECHARGE = 113;

  private static final int LAYOUT_VIEWITEMLIVEFIRSTRECHARGE = 114;

  private static final int LAYOUT_VIEWTRUMPETQUEUE = 115;

  private static final int LAYOUT_VIEWUSERITEM = 116;

  private static final int LAYOUT_VIPSUBITEMLAYOUT = 117;

  private static final int LAYOUT_VIPSUBSCRIBELAYOUT = 118;

  private static final int LAYOUT_VIPTOPPAGER = 119;

  private static final int LAYOUT_WEBPAYMENTLAYOUT = 120;

  /**
   * 121 is both the largest value and the number of layouts, matching the initial capacities of
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys. A 122nd layout would still work with
   * those capacities, because both collections grow when they fill up.
   */
  private static final int LAYOUT_WEBVIEWLAYOUT = 121;

  /**
   * Keys are R.layout resource ids and values are the constants above. The initial capacity of 121
   * covers the 121 puts in the static block, so the backing arrays do not have to grow while it
   * runs. get on a missing key returns 0, which getDataBinder uses as its "unknown layout" signal.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(121);

  static {
    // SparseIntArray keeps its keys sorted and finds them by binary search, so the order of these
    // puts has no effect on lookups. Distinct R.layout fields carry distinct ids, so no put
    // overwrites another. A layout needs four things: a constant, a put here, a case in
    // getDataBinder and a key in InnerLayoutIdLookup. Leaving out this put makes getDataBinder
    // return null for that layout even if its case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_first_recharge, LAYOUT_ACTIVITYFIRSTRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_chat, LAYOUT_ACTIVITYMESSAGECHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip_sub, LAYOUT_ACTIVITYVIPSUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anchor_detail_ad_unified, LAYOUT_ANCHORDETAILADUNIFIED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_toast, LAYOUT_APPTOAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_select_dialog, LAYOUT_BOTTOMSELECTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coin_store_first_recharge_layout, LAYOUT_COINSTOREFIRSTRECHARGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coin_store_item_layout, LAYOUT_COINSTOREITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_account_info, LAYOUT_DIALOGACCOUNTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_account_login, LAYOUT_DIALOGACCOUNTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_base, LAYOUT_DIALOGBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_base_center, LAYOUT_DIALOGBASECENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_block_user, LAYOUT_DIALOGBLOCKUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete_account_reminder, LAYOUT_DIALOGDELETEACCOUNTREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_do_not_disturb_reminder, LAYOUT_DIALOGDONOTDISTURBREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_face_vip, LAYOUT_DIALOGFACEVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_live_recharge, LAYOUT_DIALOGLIVERECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_logout_reminder, LAYOUT_DIALOGLOGOUTREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_mobile_phone, LAYOUT_DIALOGMOBILEPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_notify_setting, LAYOUT_DIALOGNOTIFYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_report, LAYOUT_DIALOGREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_resub_reminder, LAYOUT_DIALOGRESUBREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_reward_coins, LAYOUT_DIALOGREWARDCOINS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_share, LAYOUT_DIALOGSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_show_confirm_pay, LAYOUT_DIALOGSHOWCONFIRMPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_watch_ad_reward, LAYOUT_DIALOGWATCHADREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_anchor_video, LAYOUT_FRAGMENTANCHORVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_billing_detail, LAYOUT_FRAGMENTBILLINGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_coin_store, LAYOUT_FRAGMENTBOTTOMCOINSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coin_store, LAYOUT_FRAGMENTCOINSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_connecting, LAYOUT_FRAGMENTCONNECTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_conversation, LAYOUT_FRAGMENTCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_conversation_chat, LAYOUT_FRAGMENTCONVERSATIONCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail, LAYOUT_FRAGMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_discovery, LAYOUT_FRAGMENTDISCOVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_end_call_confirm, LAYOUT_FRAGMENTENDCALLCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_face, LAYOUT_FRAGMENTFACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_face_connect, LAYOUT_FRAGMENTFACECONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_face_live, LAYOUT_FRAGMENTFACELIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_free_coins, LAYOUT_FRAGMENTFREECOINS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gift, LAYOUT_FRAGMENTGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image, LAYOUT_FRAGMENTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live, LAYOUT_FRAGMENTLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_end_insufficient, LAYOUT_FRAGMENTLIVEENDINSUFFICIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_messages, LAYOUT_FRAGMENTMESSAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    // Binary search over 121 sorted keys needs at most seven comparisons, since 2^7 = 128. A
    // lookup for fragment_mock_live therefore costs the same as one for any other layout, wherever
    // it sits in this list.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mock_live, LAYOUT_FRAGMENTMOCKLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_near_by, LAYOUT_FRAGMENTNEARBY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pay_channels, LAYOUT_FRAGMENTPAYCHANNELS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_permission_dialog, LAYOUT_FRAGMENTPERMISSIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_permission_settings_dialog, LAYOUT_FRAGMENTPERMISSIONSETTINGSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_term_of_service_dialog, LAYOUT_FRAGMENTTERMOFSERVICEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_text_edit, LAYOUT_FRAGMENTTEXTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tim_gifts, LAYOUT_FRAGMENTTIMGIFTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_edit, LAYOUT_FRAGMENTUSEREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_photo, LAYOUT_FRAGMENTVIDEOPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_videos, LAYOUT_FRAGMENTVIDEOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_waiting, LAYOUT_FRAGMENTWAITING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_detail, LAYOUT_HEADERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.invoke_item_layout, LAYOUT_INVOKEITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_about_us_header, LAYOUT_ITEMABOUTUSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_about_us_view, LAYOUT_ITEMABOUTUSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ad_for_chat, LAYOUT_ITEMADFORCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_blocked_user, LAYOUT_ITEMBLOCKEDUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bottom_coin_store, LAYOUT_ITEMBOTTOMCOINSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_msg, LAYOUT_ITEMCHATMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coins_out, LAYOUT_ITEMCOINSOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_conversation, LAYOUT_ITEMCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_detail_banner, LAYOUT_ITEMDETAILBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_detail_video, LAYOUT_ITEMDETAILVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_discover_banner, LAYOUT_ITEMDISCOVERBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_face, LAYOUT_ITEMFACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_friend, LAYOUT_ITEMFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_friend_request_item, LAYOUT_ITEMFRIENDREQUESTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_near_by, LAYOUT_ITEMNEARBY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_online_friends, LAYOUT_ITEMONLINEFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_permission_status, LAYOUT_ITEMPERMISSIONSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recharge_support, LAYOUT_ITEMRECHARGESUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_region_item, LAYOUT_ITEMREGIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_user, LAYOUT_ITEMSEARCHUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_view, LAYOUT_ITEMSETTINGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_system_chat_msg, LAYOUT_ITEMSYSTEMCHATMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_info, LAYOUT_ITEMUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_history, LAYOUT_ITEMVIDEOHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_anchor_video_locked, LAYOUT_LAYOUTANCHORVIDEOLOCKED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_auto_hide, LAYOUT_LAYOUTAUTOHIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_billing_detail_view, LAYOUT_LAYOUTBILLINGDETAILVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_default_title, LAYOUT_LAYOUTDEFAULTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_face_cover, LAYOUT_LAYOUTFACECOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_face_loading, LAYOUT_LAYOUTFACELOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_message_gift, LAYOUT_LAYOUTMESSAGEGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_region_items, LAYOUT_LAYOUTREGIONITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_search_title, LAYOUT_LAYOUTSEARCHTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_adapter_ask_recharge, LAYOUT_MESSAGEADAPTERASKRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pment_invoke_layout, LAYOUT_PMENTINVOKELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prompt_dialog, LAYOUT_PROMPTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rating_dialog, LAYOUT_RATINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.remain_time_layout, LAYOUT_REMAINTIMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar, LAYOUT_TOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_gifts, LAYOUT_VIDEOGIFTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_message_input, LAYOUT_VIDEOMESSAGEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_prop_item, LAYOUT_VIDEOPROPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_widgets_fragment, LAYOUT_VIDEOWIDGETSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_alarm, LAYOUT_VIEWALARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_ask_gift, LAYOUT_VIEWASKGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_ask_recharge, LAYOUT_VIEWASKRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_count_down, LAYOUT_VIEWCOUNTDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_home_head, LAYOUT_VIEWHOMEHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_live_dialog_recharge, LAYOUT_VIEWITEMLIVEDIALOGRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_live_first_recharge, LAYOUT_VIEWITEMLIVEFIRSTRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_trumpet_queue, LAYOUT_VIEWTRUMPETQUEUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_user_item, LAYOUT_VIEWUSERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_sub_item_layout, LAYOUT_VIPSUBITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_subscribe_layout, LAYOUT_VIPSUBSCRIBELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_top_pager, LAYOUT_VIPTOPPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web_payment_layout, LAYOUT_WEBPAYMENTLAYOUT);
    // This last put brings the table to 121 entries. After the static block ends, nothing in the
    // class writes to INTERNAL_LAYOUT_ID_LOOKUP again, so its contents stay fixed for the life of
    // the process.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.webview_layout, LAYOUT_WEBVIEWLAYOUT);
  }

  /**
   * Builds the binding for a layout with a single root view. The layout resource id is first
   * turned into an internal constant, and ids this class does not know skip straight to the final
   * return null. For a known id, the root view must carry a tag equal to the one string accepted
   * for that layout, or an exception is thrown. Example: layoutId R.layout.activity_home gives 2,
   * the tag layout/activity_home_0 matches, and a new ActivityHomeBindingImpl over the given
   * component and view is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layout id not put in the static block comes back as 0 here, including ids belonging to
    // other modules' layouts.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive results name a layout. A 0 from a missed lookup falls past the whole block to
    // the null return, so an unknown id never reaches the tag check and never throws.
    if(localizedLayoutId > 0) {
      // The tag is read once and reused by the comparison in whichever case is taken.
      final Object tag = view.getTag();
      // The tag check comes before the switch, so any known layout with an untagged root fails
      // here with a RuntimeException. Its message does not name the layout, unlike the per-case
      // IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has exactly one case for each of the 121 constants and no default. Each case
      // either returns a new binding or throws, so control reaches the return null below only for
      // ids the lookup did not know.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFIRSTRECHARGE: {
          // The literal is the receiver of equals, so a tag of any type is compared without a cast
          // or null risk. A non-String tag, or a String with a different layout name or suffix,
          // fails the match. Only the _0 form is accepted for this layout.
          if ("layout/activity_first_recharge_0".equals(tag)) {
            // The binding receives the component and root view exactly as passed in. This method
            // keeps no reference to the result, so each successful call creates a new instance.
            return new ActivityFirstRechargeBindingImpl(component, view);
          }
          // The received tag is appended by string concatenation, so an Integer tag of 7 is shown
          // as Received: 7. Example: a call with R.layout.activity_first_recharge and a view
          // tagged layout/activity_home_0 lands here instead of building an
          // ActivityHomeBindingImpl, because the case is chosen from layoutId and not from the
          // tag.
          throw new IllegalArgumentException("The tag for activity_first_recharge is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMESSAGECHAT: {
          if ("layout/activity_message_chat_0".equals(tag)) {
            return new ActivityMessageChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message_chat is invalid. Received: " + tag);
        }
        // Worked trace: R.layout.activity_splash maps to 4, and this case accepts the tag
        // layout/activity_splash_0, giving an ActivitySplashBindingImpl. A view with that tag
        // passed together with R.layout.activity_home would instead throw in the case for 2.
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIPSUB: {
          if ("layout/activity_vip_sub_0".equals(tag)) {
            return new ActivityVipSubBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip_sub is invalid. Received: " + tag);
        }
        case  LAYOUT_ANCHORDETAILADUNIFIED: {
          if ("layout/anchor_detail_ad_unified_0".equals(tag)) {
            return new AnchorDetailAdUnifiedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anchor_detail_ad_unified is invalid. Received: " + tag);
        }
        case  LAYOUT_APPTOAST: {
          if ("layout/app_toast_0".equals(tag)) {
            return new AppToastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_toast is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSELECTDIALOG: {
          if ("layout/bottom_select_dialog_0".equals(tag)) {
            return new BottomSelectDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_select_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_COINSTOREFIRSTRECHARGELAYOUT: {
          if ("layout/coin_store_first_recharge_layout_0".equals(tag)) {
            return new CoinStoreFirstRechargeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for coin_store_first_recharge_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COINSTOREITEMLAYOUT: {
          if ("layout/coin_store_item_layout_0".equals(tag)) {
            return new CoinStoreItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for coin_store_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGACCOUNTINFO: {
          if ("layout/dialog_account_info_0".equals(tag)) {
            return new DialogAccountInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_account_info is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGACCOUNTLOGIN: {
          if ("layout/dialog_account_login_0".equals(tag)) {
            return new DialogAccountLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_account_login is invalid. Received: " + tag);
        }
        // dialog_base and the following dialog_base_center have separate cases. A view whose tag
        // names the other layout throws here, because its layout id selected this case and equals
        // does not accept the longer tag.
        case  LAYOUT_DIALOGBASE: {
          if ("layout/dialog_base_0".equals(tag)) {
            return new DialogBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_base is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBASECENTER: {
          if ("layout/dialog_base_center_0".equals(tag)) {
            return new DialogBaseCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_base_center is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBLOCKUSER: {
          if ("layout/dialog_block_user_0".equals(tag)) {
            return new DialogBlockUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_block_user is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDELETEACCOUNTREMINDER: {
          if ("layout/dialog_delete_account_reminder_0".equals(tag)) {
            return new DialogDeleteAccountReminderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_delete_account_reminder is invalid. Received: " + tag);
        }
        // The tag is compared in full, including the layout/ prefix and the _0 suffix. A bare
        // dialog_do_not_disturb_reminder or layout/dialog_do_not_disturb_reminder without the
        // suffix fails and reaches the throw.
        case  LAYOUT_DIALOGDONOTDISTURBREMINDER: {
          if ("layout/dialog_do_not_disturb_reminder_0".equals(tag)) {
            return new DialogDoNotDisturbReminderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_do_not_disturb_reminder is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFACEVIP: {
          if ("layout/dialog_face_vip_0".equals(tag)) {
            return new DialogFaceVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_face_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLIVERECHARGE: {
          if ("layout/dialog_live_recharge_0".equals(tag)) {
            return new DialogLiveRechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_live_recharge is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGOUTREMINDER: {
          if ("layout/dialog_logout_reminder_0".equals(tag)) {
            return new DialogLogoutReminderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_logout_reminder is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMOBILEPHONE: {
          if ("layout/dialog_mobile_phone_0".equals(tag)) {
            return new DialogMobilePhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_mobile_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNOTIFYSETTING: {
          if ("layout/dialog_notify_setting_0".equals(tag)) {
            return new DialogNotifySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_notify_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREPORT: {
          if ("layout/dialog_report_0".equals(tag)) {
            return new DialogReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_report is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRESUBREMINDER: {
          if ("layout/dialog_resub_reminder_0".equals(tag)) {
            return new DialogResubReminderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_resub_reminder is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREWARDCOINS: {
          if ("layout/dialog_reward_coins_0".equals(tag)) {
            return new DialogRewardCoinsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_reward_coins is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHARE: {
          if ("layout/dialog_share_0".equals(tag)) {
            return new DialogShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_share is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHOWCONFIRMPAY: {
          if ("layout/dialog_show_confirm_pay_0".equals(tag)) {
            return new DialogShowConfirmPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_show_confirm_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWATCHADREWARD: {
          if ("layout/dialog_watch_ad_reward_0".equals(tag)) {
            return new DialogWatchAdRewardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_watch_ad_reward is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTANCHORVIDEO: {
          if ("layout/fragment_anchor_video_0".equals(tag)) {
            return new FragmentAnchorVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_anchor_video is invalid. Received: " + tag);
        }
        // Like the other cases, this one builds nothing before the tag check succeeds. A failed
        // check therefore leaves no partly built FragmentBillingDetailBindingImpl behind, only the
        // exception.
        case  LAYOUT_FRAGMENTBILLINGDETAIL: {
          if ("layout/fragment_billing_detail_0".equals(tag)) {
            return new FragmentBillingDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_billing_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOTTOMCOINSTORE: {
          if ("layout/fragment_bottom_coin_store_0".equals(tag)) {
            return new FragmentBottomCoinStoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bottom_coin_store is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOINSTORE: {
          if ("layout/fragment_coin_store_0".equals(tag)) {
            return new FragmentCoinStoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coin_store is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONNECTING: {
          if ("layout/fragment_connecting_0".equals(tag)) {
            return new FragmentConnectingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_connecting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONVERSATION: {
          if ("layout/fragment_conversation_0".equals(tag)) {
            return new FragmentConversationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_conversation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONVERSATIONCHAT: {
          if ("layout/fragment_conversation_chat_0".equals(tag)) {
            return new FragmentConversationChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_conversation_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAIL: {
          if ("layout/fragment_detail_0".equals(tag)) {
            return new FragmentDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDISCOVERY: {
          if ("layout/fragment_discovery_0".equals(tag)) {
            return new FragmentDiscoveryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_discovery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENDCALLCONFIRM: {
          if ("layout/fragment_end_call_confirm_0".equals(tag)) {
            return new FragmentEndCallConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_end_call_confirm is invalid. Received: " + tag);
        }
        // Cases 39, 40 and 41 handle fragment_face, fragment_face_connect and fragment_face_live,
        // whose tags differ only after fragment_face. A view tagged layout/fragment_face_live_0
        // but passed with R.layout.fragment_face throws here rather than being routed to case 41.
        case  LAYOUT_FRAGMENTFACE: {
          if ("layout/fragment_face_0".equals(tag)) {
            return new FragmentFaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_face is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFACECONNECT: {
          if ("layout/fragment_face_connect_0".equals(tag)) {
            return new FragmentFaceConnectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_face_connect is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFACELIVE: {
          if ("layout/fragment_face_live_0".equals(tag)) {
            return new FragmentFaceLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_face_live is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFREECOINS: {
          if ("layout/fragment_free_coins_0".equals(tag)) {
            return new FragmentFreeCoinsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_free_coins is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGIFT: {
          if ("layout/fragment_gift_0".equals(tag)) {
            return new FragmentGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gift is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMAGE: {
          if ("layout/fragment_image_0".equals(tag)) {
            return new FragmentImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image is invalid. Received: " + tag);
        }
        // Case 45 accepts only layout/fragment_live_0. A view tagged for
        // fragment_live_end_insufficient but passed with this layout id throws below; it is not
        // redirected to case 46.
        case  LAYOUT_FRAGMENTLIVE: {
          if ("layout/fragment_live_0".equals(tag)) {
            return new FragmentLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIVEENDINSUFFICIENT: {
          if ("layout/fragment_live_end_insufficient_0".equals(tag)) {
            return new FragmentLiveEndInsufficientBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_end_insufficient is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGES: {
          if ("layout/fragment_messages_0".equals(tag)) {
            return new FragmentMessagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_messages is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOCKLIVE: {
          if ("layout/fragment_mock_live_0".equals(tag)) {
            return new FragmentMockLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mock_live is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEARBY: {
          if ("layout/fragment_near_by_0".equals(tag)) {
            return new FragmentNearByBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_near_by is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYCHANNELS: {
          if ("layout/fragment_pay_channels_0".equals(tag)) {
            return new FragmentPayChannelsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pay_channels is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERMISSIONDIALOG: {
          if ("layout/fragment_permission_dialog_0".equals(tag)) {
            return new FragmentPermissionDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_permission_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERMISSIONSETTINGSDIALOG: {
          if ("layout/fragment_permission_settings_dialog_0".equals(tag)) {
            return new FragmentPermissionSettingsDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_permission_settings_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTERMOFSERVICEDIALOG: {
          if ("layout/fragment_term_of_service_dialog_0".equals(tag)) {
            return new FragmentTermOfServiceDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_term_of_service_dialog is invalid. Received: " + tag);
        }
        // Both exceptions in this method are unchecked, so callers are not forced to handle a
        // wrong tag. It propagates to whoever asked for the binding.
        case  LAYOUT_FRAGMENTTEXTEDIT: {
          if ("layout/fragment_text_edit_0".equals(tag)) {
            return new FragmentTextEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_text_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTIMGIFTS: {
          if ("layout/fragment_tim_gifts_0".equals(tag)) {
            return new FragmentTimGiftsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tim_gifts is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSEREDIT: {
          if ("layout/fragment_user_edit_0".equals(tag)) {
            return new FragmentUserEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOPHOTO: {
          if ("layout/fragment_video_photo_0".equals(tag)) {
            return new FragmentVideoPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOS: {
          if ("layout/fragment_videos_0".equals(tag)) {
            return new FragmentVideosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_videos is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWAITING: {
          if ("layout/fragment_waiting_0".equals(tag)) {
            return new FragmentWaitingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_waiting is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERDETAIL: {
          if ("layout/header_detail_0".equals(tag)) {
            return new HeaderDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_INVOKEITEMLAYOUT: {
          if ("layout/invoke_item_layout_0".equals(tag)) {
            return new InvokeItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for invoke_item_layout is invalid. Received: " + tag);
        }
        // The braces around each case body declare no locals, and every body ends in return or
        // throw. No case can fall through into the next, so adding a case in the middle cannot
        // change how its neighbours behave.
        case  LAYOUT_ITEMABOUTUSHEADER: {
          if ("layout/item_about_us_header_0".equals(tag)) {
            return new ItemAboutUsHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_about_us_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMABOUTUSVIEW: {
          if ("layout/item_about_us_view_0".equals(tag)) {
            return new ItemAboutUsViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_about_us_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADFORCHAT: {
          if ("layout/item_ad_for_chat_0".equals(tag)) {
            return new ItemAdForChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ad_for_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLOCKEDUSER: {
          if ("layout/item_blocked_user_0".equals(tag)) {
            return new ItemBlockedUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_blocked_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOTTOMCOINSTORE: {
          if ("layout/item_bottom_coin_store_0".equals(tag)) {
            return new ItemBottomCoinStoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bottom_coin_store is invalid. Received: " + tag);
        }
        // item_chat_msg (70) and item_system_chat_msg (86) are bound by separate cases and
        // separate binding classes. The tag layout/item_system_chat_msg_0 does not match here even
        // though it contains chat_msg, because equals compares the whole string.
        case  LAYOUT_ITEMCHATMSG: {
          if ("layout/item_chat_msg_0".equals(tag)) {
            return new ItemChatMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOINSOUT: {
          if ("layout/item_coins_out_0".equals(tag)) {
            return new ItemCoinsOutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_coins_out is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONVERSATION: {
          if ("layout/item_conversation_0".equals(tag)) {
            return new ItemConversationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_conversation is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDETAILBANNER: {
          if ("layout/item_detail_banner_0".equals(tag)) {
            return new ItemDetailBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_detail_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDETAILVIDEO: {
          if ("layout/item_detail_video_0".equals(tag)) {
            return new ItemDetailVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_detail_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDISCOVERBANNER: {
          if ("layout/item_discover_banner_0".equals(tag)) {
            return new ItemDiscoverBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_discover_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFACE: {
          if ("layout/item_face_0".equals(tag)) {
            return new ItemFaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_face is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRIEND: {
          if ("layout/item_friend_0".equals(tag)) {
            return new ItemFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRIENDREQUESTITEM: {
          if ("layout/item_friend_request_item_0".equals(tag)) {
            return new ItemFriendRequestItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_friend_request_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEARBY: {
          if ("layout/item_near_by_0".equals(tag)) {
            return new ItemNearByBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_near_by is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMONLINEFRIENDS: {
          if ("layout/item_online_friends_0".equals(tag)) {
            return new ItemOnlineFriendsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_online_friends is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPERMISSIONSTATUS: {
          if ("layout/item_permission_status_0".equals(tag)) {
            return new ItemPermissionStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_permission_status is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECHARGESUPPORT: {
          if ("layout/item_recharge_support_0".equals(tag)) {
            return new ItemRechargeSupportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recharge_support is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREGIONITEM: {
          if ("layout/item_region_item_0".equals(tag)) {
            return new ItemRegionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_region_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHUSER: {
          if ("layout/item_search_user_0".equals(tag)) {
            return new ItemSearchUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTINGVIEW: {
          if ("layout/item_setting_view_0".equals(tag)) {
            return new ItemSettingViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_setting_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSYSTEMCHATMSG: {
          if ("layout/item_system_chat_msg_0".equals(tag)) {
            return new ItemSystemChatMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_system_chat_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUSERINFO: {
          if ("layout/item_user_info_0".equals(tag)) {
            return new ItemUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOHISTORY: {
          if ("layout/item_video_history_0".equals(tag)) {
            return new ItemVideoHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_history is invalid. Received: " + tag);
        }
        // LAYOUT_LAYOUTANCHORVIDEOLOCKED = 89 routes here. The accepted tag uses the lowercase
        // file name with underscores, layout/layout_anchor_video_locked_0, not the spelling of the
        // constant.
        case  LAYOUT_LAYOUTANCHORVIDEOLOCKED: {
          if ("layout/layout_anchor_video_locked_0".equals(tag)) {
            return new LayoutAnchorVideoLockedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_anchor_video_locked is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTAUTOHIDE: {
          if ("layout/layout_auto_hide_0".equals(tag)) {
            return new LayoutAutoHideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_auto_hide is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBILLINGDETAILVIEW: {
          if ("layout/layout_billing_detail_view_0".equals(tag)) {
            return new LayoutBillingDetailViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_billing_detail_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDEFAULTTITLE: {
          if ("layout/layout_default_title_0".equals(tag)) {
            return new LayoutDefaultTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_default_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFACECOVER: {
          if ("layout/layout_face_cover_0".equals(tag)) {
            return new LayoutFaceCoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_face_cover is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFACELOADING: {
          if ("layout/layout_face_loading_0".equals(tag)) {
            return new LayoutFaceLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_face_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMESSAGEGIFT: {
          if ("layout/layout_message_gift_0".equals(tag)) {
            return new LayoutMessageGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_message_gift is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREGIONITEMS: {
          if ("layout/layout_region_items_0".equals(tag)) {
            return new LayoutRegionItemsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_region_items is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSEARCHTITLE: {
          if ("layout/layout_search_title_0".equals(tag)) {
            return new LayoutSearchTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_search_title is invalid. Received: " + tag);
        }
        // Worked trace: R.layout.message_adapter_ask_recharge gives 98, and with the tag
        // layout/message_adapter_ask_recharge_0 the result is a
        // MessageAdapterAskRechargeBindingImpl. Any other tag ends in the IllegalArgumentException
        // two lines below.
        case  LAYOUT_MESSAGEADAPTERASKRECHARGE: {
          if ("layout/message_adapter_ask_recharge_0".equals(tag)) {
            return new MessageAdapterAskRechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_adapter_ask_recharge is invalid. Received: " + tag);
        }
        case  LAYOUT_PMENTINVOKELAYOUT: {
          if ("layout/pment_invoke_layout_0".equals(tag)) {
            return new PmentInvokeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pment_invoke_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PROMPTDIALOG: {
          if ("layout/prompt_dialog_0".equals(tag)) {
            return new PromptDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for prompt_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_RATINGDIALOG: {
          if ("layout/rating_dialog_0".equals(tag)) {
            return new RatingDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rating_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_REMAINTIMELAYOUT: {
          if ("layout/remain_time_layout_0".equals(tag)) {
            return new RemainTimeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for remain_time_layout is invalid. Received: " + tag);
        }
        // Even the shortest tag in the table is checked in full. A root tagged toolbar, without
        // the layout/ prefix and _0 suffix, throws here.
        case  LAYOUT_TOOLBAR: {
          if ("layout/toolbar_0".equals(tag)) {
            return new ToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOGIFTS: {
          if ("layout/video_gifts_0".equals(tag)) {
            return new VideoGiftsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_gifts is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOMESSAGEINPUT: {
          if ("layout/video_message_input_0".equals(tag)) {
            return new VideoMessageInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_message_input is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOPROPITEM: {
          if ("layout/video_prop_item_0".equals(tag)) {
            return new VideoPropItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_prop_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOWIDGETSFRAGMENT: {
          if ("layout/video_widgets_fragment_0".equals(tag)) {
            return new VideoWidgetsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_widgets_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWALARM: {
          if ("layout/view_alarm_0".equals(tag)) {
            return new ViewAlarmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_alarm is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWASKGIFT: {
          if ("layout/view_ask_gift_0".equals(tag)) {
            return new ViewAskGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_ask_gift is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWASKRECHARGE: {
          if ("layout/view_ask_recharge_0".equals(tag)) {
            return new ViewAskRechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_ask_recharge is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOUNTDOWN: {
          if ("layout/view_count_down_0".equals(tag)) {
            return new ViewCountDownBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_count_down is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOMEHEAD: {
          if ("layout/view_home_head_0".equals(tag)) {
            return new ViewHomeHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_home_head is invalid. Received: " + tag);
        }
        // Cases 113 and 114 handle view_item_live_dialog_recharge and
        // view_item_live_first_recharge. The tags share the view_item_live_ prefix, and exact
        // equality keeps them apart.
        case  LAYOUT_VIEWITEMLIVEDIALOGRECHARGE: {
          if ("layout/view_item_live_dialog_recharge_0".equals(tag)) {
            return new ViewItemLiveDialogRechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_live_dialog_recharge is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMLIVEFIRSTRECHARGE: {
          if ("layout/view_item_live_first_recharge_0".equals(tag)) {
            return new ViewItemLiveFirstRechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_live_first_recharge is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTRUMPETQUEUE: {
          if ("layout/view_trumpet_queue_0".equals(tag)) {
            return new ViewTrumpetQueueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_trumpet_queue is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWUSERITEM: {
          if ("layout/view_user_item_0".equals(tag)) {
            return new ViewUserItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_user_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPSUBITEMLAYOUT: {
          if ("layout/vip_sub_item_layout_0".equals(tag)) {
            return new VipSubItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_sub_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPSUBSCRIBELAYOUT: {
          if ("layout/vip_subscribe_layout_0".equals(tag)) {
            return new VipSubscribeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_subscribe_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPTOPPAGER: {
          if ("layout/vip_top_pager_0".equals(tag)) {
            return new VipTopPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_top_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_WEBPAYMENTLAYOUT: {
          if ("layout/web_payment_layout_0".equals(tag)) {
            return new WebPaymentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for web_payment_layout is invalid. Received: " + tag);
        }
        // This is the last case, for the constant 121. A larger value could come only from a put
        // using a constant that has no case here, and it would leave the switch and return null.
        case  LAYOUT_WEBVIEWLAYOUT: {
          if ("layout/webview_layout_0".equals(tag)) {
            return new WebviewLayoutBindingImpl(component, view);
          }
          // The final throw in the switch. Since every case before it also returns or throws, no
          // path from inside the switch reaches the return null that follows.
          throw new IllegalArgumentException("The tag for webview_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids the lookup does not know. null tells the caller this mapper has
    // no binding for the id; the exceptions above instead mean the id is known but the view's tag
    // does not fit it.
    return null;
  }

  /**
   * Variant for layouts whose root is several views rather than one. It returns null for a null or
   * empty array and for any id the lookup does not know. For a known id it checks only views[0]
   * and throws if that view has no tag. Otherwise it still returns null, because no layout in this
   * mapper has a multi-view binding. Example: R.layout.fragment_login with a tagged first view
   * gives null; with an untagged first view it throws a RuntimeException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The length check guards the views[0] access below. Without it, an empty array would throw
    // ArrayIndexOutOfBoundsException before the layout id was even considered.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is read; tags on views[1] onward are never examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this method that does not throw ends here with null.
    return null;
  }

  /**
   * The reverse of the binding lookup: it turns a tag string into the layout resource id it names.
   * Example: layout/fragment_login_0 yields R.layout.fragment_login, while layout/fragment_login_1
   * has no entry and yields 0, as does null. Reading InnerLayoutIdLookup.sKeys is the only use of
   * that nested class, so the first call with a non-null tag runs its static initializer and fills
   * the map.
   */
  @Override
  public int getLayoutId(String tag) {
    // null is answered before the map is touched. Unknown tags also return 0, so a caller cannot
    // tell a null tag from an unrecognised one.
    if (tag == null) {
      return 0;
    }
    // The map stores boxed Integers, and get returns null for a missing key. Unboxing that null
    // directly would throw a NullPointerException, so it is tested before returning.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names the binding variable with the given id. Example: 1 gives click and 0 gives _all;
   * SparseArray.get returns null for any other id, such as 2 or -1, and that null goes straight
   * back to the caller. The first call triggers InnerBrLookup's static initializer.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Supplies another mapper alongside this one. The list holds a single entry, a new instance of
   * the data-binding library's base-adapters mapper created on every call, and the capacity of 1
   * matches that one add.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The package prefix is required because that class is also named DataBinderMapperImpl; the
    // simple name alone would refer to this class and build a second copy of it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the binding-variable names. As a nested static class, its table is built only when
   * convertBrIdToString first reads sKeys, not when DataBinderMapperImpl itself loads. Its
   * capacity of 2 matches the two puts below.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 maps to _all and id 1 to click. convertBrIdToString returns these stored strings as
      // they are, so their spelling is what callers see.
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
    }
  }

  /**
   * The tag-to-resource-id table used by getLayoutId. Like InnerBrLookup, it is a nested static
   * class, so its 121 string keys are built only on the first getLayoutId call that passes a
   * non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A HashMap keyed by the full tag string. Lookups hash and compare the whole string, so a tag
     * must match character for character, including case, the layout/ prefix and the _0 suffix.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(121);

    static {
      // These keys are the same strings that getDataBinder compares against, and the values are
      // the same R.layout ids used as keys in INTERNAL_LAYOUT_ID_LOOKUP. Passing a tag through
      // getLayoutId, then calling getDataBinder with the result and a view carrying that tag,
      // returns the matching binding. If the two spellings ever differed, getLayoutId would still
      // succeed but getDataBinder would throw IllegalArgumentException for that same view.
      sKeys.put("layout/activity_first_recharge_0", R.layout.activity_first_recharge);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_message_chat_0", R.layout.activity_message_chat);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_vip_sub_0", R.layout.activity_vip_sub);
      sKeys.put("layout/anchor_detail_ad_unified_0", R.layout.anchor_detail_ad_unified);
      sKeys.put("layout/app_toast_0", R.layout.app_toast);
      sKeys.put("layout/bottom_select_dialog_0", R.layout.bottom_select_dialog);
      sKeys.put("layout/coin_store_first_recharge_layout_0", R.layout.coin_store_first_recharge_layout);
      sKeys.put("layout/coin_store_item_layout_0", R.layout.coin_store_item_layout);
      sKeys.put("layout/dialog_account_info_0", R.layout.dialog_account_info);
      sKeys.put("layout/dialog_account_login_0", R.layout.dialog_account_login);
      sKeys.put("layout/dialog_base_0", R.layout.dialog_base);
      sKeys.put("layout/dialog_base_center_0", R.layout.dialog_base_center);
      sKeys.put("layout/dialog_block_user_0", R.layout.dialog_block_user);
      sKeys.put("layout/dialog_delete_account_reminder_0", R.layout.dialog_delete_account_reminder);
      sKeys.put("layout/dialog_do_not_disturb_reminder_0", R.layout.dialog_do_not_disturb_reminder);
      sKeys.put("layout/dialog_face_vip_0", R.layout.dialog_face_vip);
      sKeys.put("layout/dialog_live_recharge_0", R.layout.dialog_live_recharge);
      sKeys.put("layout/dialog_logout_reminder_0", R.layout.dialog_logout_reminder);
      sKeys.put("layout/dialog_mobile_phone_0", R.layout.dialog_mobile_phone);
      sKeys.put("layout/dialog_notify_setting_0", R.layout.dialog_notify_setting);
      sKeys.put("layout/dialog_report_0", R.layout.dialog_report);
      sKeys.put("layout/dialog_resub_reminder_0", R.layout.dialog_resub_reminder);
      sKeys.put("layout/dialog_reward_coins_0", R.layout.dialog_reward_coins);
      sKeys.put("layout/dialog_share_0", R.layout.dialog_share);
      sKeys.put("layout/dialog_show_confirm_pay_0", R.layout.dialog_show_confirm_pay);
      sKeys.put("layout/dialog_watch_ad_reward_0", R.layout.dialog_watch_ad_reward);
      sKeys.put("layout/fragment_anchor_video_0", R.layout.fragment_anchor_video);
      sKeys.put("layout/fragment_billing_detail_0", R.layout.fragment_billing_detail);
      sKeys.put("layout/fragment_bottom_coin_store_0", R.layout.fragment_bottom_coin_store);
      sKeys.put("layout/fragment_coin_store_0", R.layout.fragment_coin_store);
      sKeys.put("layout/fragment_connecting_0", R.layout.fragment_connecting);
      sKeys.put("layout/fragment_conversation_0", R.layout.fragment_conversation);
      sKeys.put("layout/fragment_conversation_chat_0", R.layout.fragment_conversation_chat);
      sKeys.put("layout/fragment_detail_0", R.layout.fragment_detail);
      sKeys.put("layout/fragment_discovery_0", R.layout.fragment_discovery);
      sKeys.put("layout/fragment_end_call_confirm_0", R.layout.fragment_end_call_confirm);
      sKeys.put("layout/fragment_face_0", R.layout.fragment_face);
      sKeys.put("layout/fragment_face_connect_0", R.layout.fragment_face_connect);
      sKeys.put("layout/fragment_face_live_0", R.layout.fragment_face_live);
      sKeys.put("layout/fragment_free_coins_0", R.layout.fragment_free_coins);
      sKeys.put("layout/fragment_gift_0", R.layout.fragment_gift);
      sKeys.put("layout/fragment_image_0", R.layout.fragment_image);
      sKeys.put("layout/fragment_live_0", R.layout.fragment_live);
      sKeys.put("layout/fragment_live_end_insufficient_0", R.layout.fragment_live_end_insufficient);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_messages_0", R.layout.fragment_messages);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_mock_live_0", R.layout.fragment_mock_live);
      sKeys.put("layout/fragment_near_by_0", R.layout.fragment_near_by);
      sKeys.put("layout/fragment_pay_channels_0", R.layout.fragment_pay_channels);
      sKeys.put("layout/fragment_permission_dialog_0", R.layout.fragment_permission_dialog);
      sKeys.put("layout/fragment_permission_settings_dialog_0", R.layout.fragment_permission_settings_dialog);
      sKeys.put("layout/fragment_setting_0", R.layout.fragment_setting);
      sKeys.put("layout/fragment_term_of_service_dialog_0", R.layout.fragment_term_of_service_dialog);
      sKeys.put("layout/fragment_text_edit_0", R.layout.fragment_text_edit);
      sKeys.put("layout/fragment_tim_gifts_0", R.layout.fragment_tim_gifts);
      sKeys.put("layout/fragment_user_edit_0", R.layout.fragment_user_edit);
      sKeys.put("layout/fragment_video_photo_0", R.layout.fragment_video_photo);
      sKeys.put("layout/fragment_videos_0", R.layout.fragment_videos);
      sKeys.put("layout/fragment_waiting_0", R.layout.fragment_waiting);
      sKeys.put("layout/header_detail_0", R.layout.header_detail);
      sKeys.put("layout/invoke_item_layout_0", R.layout.invoke_item_layout);
      sKeys.put("layout/item_about_us_header_0", R.layout.item_about_us_header);
      sKeys.put("layout/item_about_us_view_0", R.layout.item_about_us_view);
      sKeys.put("layout/item_ad_for_chat_0", R.layout.item_ad_for_chat);
      sKeys.put("layout/item_blocked_user_0", R.layout.item_blocked_user);
      sKeys.put("layout/item_bottom_coin_store_0", R.layout.item_bottom_coin_store);
      sKeys.put("layout/item_chat_msg_0", R.layout.item_chat_msg);
      sKeys.put("layout/item_coins_out_0", R.layout.item_coins_out);
      sKeys.put("layout/item_conversation_0", R.layout.item_conversation);
      sKeys.put("layout/item_detail_banner_0", R.layout.item_detail_banner);
      sKeys.put("layout/item_detail_video_0", R.layout.item_detail_video);
      sKeys.put("layout/item_discover_banner_0", R.layout.item_discover_banner);
      sKeys.put("layout/item_face_0", R.layout.item_face);
      sKeys.put("layout/item_friend_0", R.layout.item_friend);
      sKeys.put("layout/item_friend_request_item_0", R.layout.item_friend_request_item);
      sKeys.put("layout/item_near_by_0", R.layout.item_near_by);
      sKeys.put("layout/item_online_friends_0", R.layout.item_online_friends);
      sKeys.put("layout/item_permission_status_0", R.layout.item_permission_status);
      sKeys.put("layout/item_recharge_support_0", R.layout.item_recharge_support);
      sKeys.put("layout/item_region_item_0", R.layout.item_region_item);
      sKeys.put("layout/item_search_user_0", R.layout.item_search_user);
      sKeys.put("layout/item_setting_view_0", R.layout.item_setting_view);
      sKeys.put("layout/item_system_chat_msg_0", R.layout.item_system_chat_msg);
      sKeys.put("layout/item_user_info_0", R.layout.item_user_info);
      sKeys.put("layout/item_video_history_0", R.layout.item_video_history);
      sKeys.put("layout/layout_anchor_video_locked_0", R.layout.layout_anchor_video_locked);
      sKeys.put("layout/layout_auto_hide_0", R.layout.layout_auto_hide);
      sKeys.put("layout/layout_billing_detail_view_0", R.layout.layout_billing_detail_view);
      sKeys.put("layout/layout_default_title_0", R.layout.layout_default_title);
      sKeys.put("layout/layout_face_cover_0", R.layout.layout_face_cover);
      sKeys.put("layout/layout_face_loading_0", R.layout.layout_face_loading);
      sKeys.put("layout/layout_message_gift_0", R.layout.layout_message_gift);
      sKeys.put("layout/layout_region_items_0", R.layout.layout_region_items);
      sKeys.put("layout/layout_search_title_0", R.layout.layout_search_title);
      sKeys.put("layout/message_adapter_ask_recharge_0", R.layout.message_adapter_ask_recharge);
      sKeys.put("layout/pment_invoke_layout_0", R.layout.pment_invoke_layout);
      sKeys.put("layout/prompt_dialog_0", R.layout.prompt_dialog);
      sKeys.put("layout/rating_dialog_0", R.layout.rating_dialog);
      sKeys.put("layout/remain_time_layout_0", R.layout.remain_time_layout);
      // Round trip for one layout: layout/toolbar_0 maps to R.layout.toolbar here, and
      // R.layout.toolbar maps to 103 in INTERNAL_LAYOUT_ID_LOOKUP, whose case accepts the same tag
      // again.
      sKeys.put("layout/toolbar_0", R.layout.toolbar);
      sKeys.put("layout/video_gifts_0", R.layout.video_gifts);
      sKeys.put("layout/video_message_input_0", R.layout.video_message_input);
      sKeys.put("layout/video_prop_item_0", R.layout.video_prop_item);
      sKeys.put("layout/video_widgets_fragment_0", R.layout.video_widgets_fragment);
      sKeys.put("layout/view_alarm_0", R.layout.view_alarm);
      sKeys.put("layout/view_ask_gift_0", R.layout.view_ask_gift);
      sKeys.put("layout/view_ask_recharge_0", R.layout.view_ask_recharge);
      sKeys.put("layout/view_count_down_0", R.layout.view_count_down);
      sKeys.put("layout/view_home_head_0", R.layout.view_home_head);
      sKeys.put("layout/view_item_live_dialog_recharge_0", R.layout.view_item_live_dialog_recharge);
      sKeys.put("layout/view_item_live_first_recharge_0", R.layout.view_item_live_first_recharge);
      sKeys.put("layout/view_trumpet_queue_0", R.layout.view_trumpet_queue);
      sKeys.put("layout/view_user_item_0", R.layout.view_user_item);
      sKeys.put("layout/vip_sub_item_layout_0", R.layout.vip_sub_item_layout);
      sKeys.put("layout/vip_subscribe_layout_0", R.layout.vip_subscribe_layout);
      sKeys.put("layout/vip_top_pager_0", R.layout.vip_top_pager);
      sKeys.put("layout/web_payment_layout_0", R.layout.web_payment_layout);
      // The 121st entry, which gives this map one key for each layout in
      // INTERNAL_LAYOUT_ID_LOOKUP. Nothing writes to the map after this block, so its contents
      // stay fixed once built.
      sKeys.put("layout/webview_layout_0", R.layout.webview_layout);
    }
  }
}
