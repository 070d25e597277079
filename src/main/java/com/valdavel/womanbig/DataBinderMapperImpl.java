/*
 * Turns Android data binding requests for 95 layouts into answers: a layout resource id plus its
 * inflated root view becomes the matching ViewDataBinding, a root tag string becomes a layout
 * resource id, and a variable id becomes its name. getDataBinder turns the resource id into a
 * dense number from 1 to 95 through layoutIdLookup and requires the view to carry a tag. It then
 * hands numbers 1 to 50 to createBindingGroupOne and 51 to 95 to createBindingGroupTwo, where the
 * tag must equal the one string expected for that layout. getLayoutId goes the opposite way
 * through LayoutIdMap, and convertBrIdToString reads InnerBrLookup. The numbering is shared by the
 * constants, layoutIdLookup and the switch cases, and each tag string appears both in a case and
 * in LayoutIdMap, so these change together.
 */
package com.valdavel.womanbig;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.binding.ResourceListBindingImpl;
import com.valdavel.womanbig.binding.ViewPagerBindingImpl;
import com.valdavel.womanbig.binding.TextItemBinding;
import com.valdavel.womanbig.binding.EditFormBinding;
import com.valdavel.womanbig.binding.SimpleLayoutBinding;
import com.valdavel.womanbig.binding.ArticleItemBinding;
import com.valdavel.womanbig.binding.ImageTextItemBinding;
import com.valdavel.womanbig.binding.ImageItemBinding;
import com.valdavel.womanbig.binding.ImageViewBinding;
import com.valdavel.womanbig.binding.WebViewBinding;
import com.valdavel.womanbig.binding.GridMenuBinding;
import com.valdavel.womanbig.binding.KeyViewItemBinding;
import com.valdavel.womanbig.binding.BaseItemBinding2;
import com.valdavel.womanbig.binding.SingleViewBinding;
import com.valdavel.womanbig.binding.ResourceStateBinding;
import com.valdavel.womanbig.binding.AuthorItemBinding;
import com.valdavel.womanbig.binding.ItemCheckableBinding;
import com.valdavel.womanbig.binding.ActivityEditProfileBinding;
import com.valdavel.womanbig.binding.ItemProductBinding;
import com.valdavel.womanbig.binding.ItemArticleBinding;
import com.valdavel.womanbig.binding.ItemImageBinding;
import com.valdavel.womanbig.binding.ActivityStatusBinding;
import com.valdavel.womanbig.binding.ActivityMainBinding;
import com.valdavel.womanbig.binding.ItemHeaderBinding;
import com.valdavel.womanbig.binding.DialogBigpicBinding;
import com.valdavel.womanbig.binding.FragmentMyNotificationBinding;
import com.valdavel.womanbig.binding.ListItemMemberExclusiveBinding;
import com.valdavel.womanbig.binding.ListItemTalkTopBinding;
import com.valdavel.womanbig.binding.ViewLoadingBinding;
import com.valdavel.womanbig.binding.ViewStatusMyNotificationBinding;
import com.valdavel.womanbig.binding.ActivityModifyMemberBinding;
import com.valdavel.womanbig.binding.ResourceStatusBinding;
import com.valdavel.womanbig.binding.TextItemBinding2;
import com.valdavel.womanbig.binding.FeaturedTabsBinding;
import com.valdavel.womanbig.binding.TabPagerBinding;
import com.valdavel.womanbig.binding.TalentItemBinding2;
import com.valdavel.womanbig.binding.ProductItemBinding2;
import com.valdavel.womanbig.binding.ActionButtonBinding;
import com.valdavel.womanbig.binding.MyCollectionBinding;
import com.valdavel.womanbig.binding.ImageItemBinding2;
import com.valdavel.womanbig.binding.ResourceListBinding2;
import com.valdavel.womanbig.binding.DivideListBinding;
import com.valdavel.womanbig.binding.ArticleItemBinding2;
import com.valdavel.womanbig.binding.RecyclerItemBinding;
import com.valdavel.womanbig.binding.ButtonBinding;
import com.valdavel.womanbig.binding.FollowListBinding;
import com.valdavel.womanbig.binding.ImageGuidelineBinding;
import com.valdavel.womanbig.binding.StatusRefreshBinding;
import com.valdavel.womanbig.binding.SearchBarBinding;
import com.valdavel.womanbig.binding.ProductItemBinding3;
import com.valdavel.womanbig.binding.ProfileHeaderBinding;
import com.valdavel.womanbig.binding.ButtonItemBinding;
import com.valdavel.womanbig.binding.MyCollectionBinding3;
import com.valdavel.womanbig.binding.SpannedTextBinding2;
import com.valdavel.womanbig.binding.ResourceListBinding3;
import com.valdavel.womanbig.binding.SearchResultBinding;
import com.valdavel.womanbig.binding.TalentCardBinding;
import com.valdavel.womanbig.binding.TalentItemBinding3;
import com.valdavel.womanbig.binding.ImageBindingImpl;
import com.valdavel.womanbig.binding.SearchResultBindingImpl;
import com.valdavel.womanbig.binding.GuidelineImageBindingImpl;
import com.valdavel.womanbig.binding.RefreshListBinding;
import com.valdavel.womanbig.binding.RefreshListBindingImpl;
import com.valdavel.womanbig.binding.FeaturedBinding;
import com.valdavel.womanbig.binding.BannerBinding2;
import com.valdavel.womanbig.binding.SingleViewBinding2;
import com.valdavel.womanbig.binding.ButtonBinding2;
import com.valdavel.womanbig.binding.SearchResultBinding3;
import com.valdavel.womanbig.binding.TitleBinding;
import com.valdavel.womanbig.binding.ResourceListBinding4;
import com.valdavel.womanbig.binding.AdItemBinding;
import com.valdavel.womanbig.binding.TitleDividerBinding;
import com.valdavel.womanbig.binding.ProfileHeaderBinding2;
import com.valdavel.womanbig.binding.ImageRowBinding;
import com.valdavel.womanbig.binding.NameBinding;
import com.valdavel.womanbig.binding.TitleBinding2;
import com.valdavel.womanbig.binding.MainPageBinding;
import com.valdavel.womanbig.binding.BeanItemBinding;
import com.valdavel.womanbig.binding.CardTitleBinding;
import com.valdavel.womanbig.binding.TextImageBinding;
import com.valdavel.womanbig.binding.TextOnlyBinding;
import com.valdavel.womanbig.binding.ResourceListBinding5;
import com.valdavel.womanbig.binding.SpannedLayoutBinding;
import com.valdavel.womanbig.binding.FormBinding;
import com.valdavel.womanbig.binding.BigCardBinding;
import com.valdavel.womanbig.binding.ArticleBinding;
import com.valdavel.womanbig.binding.TitleBinding3;
import com.valdavel.womanbig.binding.ActionBinding;
import com.valdavel.womanbig.binding.MainBinding;
import com.valdavel.womanbig.binding.TextItemBinding3;
import com.valdavel.womanbig.binding.MemberInfoBinding;
import com.valdavel.womanbig.binding.ContainerBinding2;
import com.valdavel.womanbig.binding.TitleBinding4;
import com.valdavel.womanbig.binding.TextItemBinding4;
import com.valdavel.womanbig.binding.ButtonPanelBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields and every table is static: layoutIdLookup is filled when this class
 * initialises, and the two nested tables are filled on first use, so separate instances answer
 * every call identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder treats any value not above 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYCONTENT = 1;

  /**
   * Numbers follow the alphabetical order of the layout names with no gaps, from activity_content
   * at 1 to view_status_my_notification at 95. A layout inserted in that order shifts every later
   * number up by one, which can move a layout across the 50 boundary between the two group
   * methods.
   */
  private static final int LAYOUT_ACTIVITYCONTENTPLAYLIST = 2;

  private static final int LAYOUT_ACTIVITYMAINNOTIFICATION = 3;

  private static final int LAYOUT_ACTIVITYMODIFYMEMBER = 4;

  private static final int LAYOUT_ACTIVITYMOREFOLLOW = 5;

  private static final int LAYOUT_ACTIVITYMYCOLLECTION = 6;

  private static final int LAYOUT_ACTIVITYMYFOLLOW = 7;

  private static final int LAYOUT_ACTIVITYRECOMMANDMORE = 8;

  private static final int LAYOUT_ACTIVITYSEARCHRESULT = 9;

  private static final int LAYOUT_ACTIVITYSEARCHRESULTMORE = 10;

  private static final int LAYOUT_ACTIVITYSPLASH = 11;

  private static final int LAYOUT_ACTIVITYTALKCONTENT = 12;

  private static final int LAYOUT_ACTIVITYWOMANBIG = 13;

  private static final int LAYOUT_BEGINNERPAGE = 14;

  private static final int LAYOUT_COLLECTIONIMAGEVIEW = 15;

  private static final int LAYOUT_CONTENTITEMAUTHOR = 16;

  private static final int LAYOUT_CONTENTITEMIMG = 17;

  private static final int LAYOUT_CONTENTITEMIMGSHAKE = 18;

  private static final int LAYOUT_CONTENTITEMMORE = 19;

  private static final int LAYOUT_CONTENTITEMMSG = 20;

  private static final int LAYOUT_CONTENTITEMQOUTE = 21;

  private static final int LAYOUT_CONTENTITEMSHAKE = 22;

  private static final int LAYOUT_CONTENTITEMTAG = 23;

  private static final int LAYOUT_CONTENTITEMTALKTAG = 24;

  private static final int LAYOUT_CONTENTITEMTEXT = 25;

  private static final int LAYOUT_CONTENTITEMTIP = 26;

  private static final int LAYOUT_CONTENTITEMTITLE = 27;

  private static final int LAYOUT_CONTENTITEMWEBVIEW = 28;

  private static final int LAYOUT_CONTENTTABS = 29;

  private static final int LAYOUT_DIALOGBIGPIC = 30;

  private static final int LAYOUT_FRAGMENTFEATUREDMAIN = 31;

  private static final int LAYOUT_FRAGMENTLISTBASE = 32;

  private static final int LAYOUT_FRAGMENTLISTBASEMEMBEREXCLUSIVE = 33;

  private static final int LAYOUT_FRAGMENTMCARTICLE = 34;

  private static final int LAYOUT_FRAGMENTMCPRODUCT = 35;

  private static final int LAYOUT_FRAGMENTMCVIDEO = 36;

  private static final int LAYOUT_FRAGMENTMEMBER = 37;

  private static final int LAYOUT_FRAGMENTMODIFYMEMBERADDRESS = 38;

  private static final int LAYOUT_FRAGMENTMODIFYMEMBERCHILD = 39;

  private static final int LAYOUT_FRAGMENTMODIFYMEMBERCONTENT = 40;

  private static final int LAYOUT_FRAGMENTMODIFYMEMBERMAIN = 41;

  private static final int LAYOUT_FRAGMENTMODIFYMEMBERPASSWORD = 42;

  private static final int LAYOUT_FRAGMENTMYNOTIFICATION = 43;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONMAIN = 44;

  private static final int LAYOUT_FRAGMENTSEARCHAUTOCOMPLETE = 45;

  private static final int LAYOUT_FRAGMENTSEARCHPARENT = 46;

  private static final int LAYOUT_FRAGMENTSEARCHTIP = 47;

  private static final int LAYOUT_FRAGMENTSTORE = 48;

  private static final int LAYOUT_LISTITEMADCARD = 49;

  /**
   * Last number served by createBindingGroupOne, since (50 - 1) / 50 = 0; a shift of one would
   * make it 51 and require moving its case.
   */
  private static final int LAYOUT_LISTITEMBIGCARD = 50;

  /**
   * First number of the second group: (51 - 1) / 50 = 1, so its case must sit in
   * createBindingGroupTwo; placed in createBindingGroupOne it would never be reached and
   * getDataBinder would return null for it.
   */
  private static final int LAYOUT_LISTITEMBIGCARDTV = 51;

  private static final int LAYOUT_LISTITEMBOTTOMLINE = 52;

  private static final int LAYOUT_LISTITEMDEFAULT = 53;

  private static final int LAYOUT_LISTITEMKEYVIEW = 54;

  private static final int LAYOUT_LISTITEMMCPRODUCT = 55;

  private static final int LAYOUT_LISTITEMMEMBEREXCLUSIVE = 56;

  private static final int LAYOUT_LISTITEMMYFOLLOWVPTALK = 57;

  private static final int LAYOUT_LISTITEMNORMAL = 58;

  private static final int LAYOUT_LISTITEMRECOMMENDCOMMODITY = 59;

  private static final int LAYOUT_LISTITEMRECOMMENDTALK = 60;

  private static final int LAYOUT_LISTITEMROTATE = 61;

  private static final int LAYOUT_LISTITEMSEARCHAUTOCOMPLETE = 62;

  private static final int LAYOUT_LISTITEMSEARCHKEYWORD = 63;

  private static final int LAYOUT_LISTITEMSEARCHRESULTCOMMODITY = 64;

  private static final int LAYOUT_LISTITEMSEARCHTIP = 65;

  private static final int LAYOUT_LISTITEMSMALLCARD = 66;

  private static final int LAYOUT_LISTITEMTALENTSCARD = 67;

  private static final int LAYOUT_LISTITEMTALKSMALL = 68;

  private static final int LAYOUT_LISTITEMTALKTOP = 69;

  private static final int LAYOUT_LISTITEMVIDEOCOMMODITY = 70;

  private static final int LAYOUT_LISTITEMVP = 71;

  private static final int LAYOUT_LISTITEMVPMORE = 72;

  private static final int LAYOUT_LISTITEMVPTALK = 73;

  private static final int LAYOUT_MEMBERDIVIDEV = 74;

  private static final int LAYOUT_VIEWACTIONBARBACK = 75;

  private static final int LAYOUT_VIEWACTIONBARBACKANDCAR = 76;

  private static final int LAYOUT_VIEWACTIONBARBACKSEARCHRESULT = 77;

  private static final int LAYOUT_VIEWACTIONBARBACKSEARCHRESULTMORE = 78;

  private static final int LAYOUT_VIEWACTIONBARBACKTALK = 79;

  private static final int LAYOUT_VIEWDIVIDE = 80;

  private static final int LAYOUT_VIEWFEATUREDACTIONBAR = 81;

  private static final int LAYOUT_VIEWLOADING = 82;

  private static final int LAYOUT_VIEWMCEMPTYARTICLE = 83;

  private static final int LAYOUT_VIEWMCEMPTYPRODUCT = 84;

  private static final int LAYOUT_VIEWMCEMPTYVIDEO = 85;

  private static final int LAYOUT_VIEWMEMBERNOTALLOW = 86;

  private static final int LAYOUT_VIEWNODATAMYFOLLOW = 87;

  private static final int LAYOUT_VIEWNODATAMYNOTIFICATION = 88;

  private static final int LAYOUT_VIEWNOTDATA = 89;

  private static final int LAYOUT_VIEWNOTINTENT = 90;

  private static final int LAYOUT_VIEWRELOAD = 91;

  private static final int LAYOUT_VIEWSEARCHNOTHING = 92;

  private static final int LAYOUT_VIEWSTATUS = 93;

  private static final int LAYOUT_VIEWSTATUSMYFOLLOW = 94;

  /**
   * Highest number in use, matching the capacity of 95 given to layoutIdLookup and tagToLayoutId.
   * Numbers up to 100 would still route to group two because (100 - 1) / 50 = 1, but 101 gives 2,
   * which the switch in getDataBinder has no case for, so it would return null.
   */
  private static final int LAYOUT_VIEWSTATUSMYNOTIFICATION = 95;

  /**
   * Maps R.layout resource ids to the internal numbers above; the capacity of 95 matches the 95
   * puts below. A resource id missing here reads back as 0, and getDataBinder then returns null
   * without looking at the view.
   */
  private static final SparseIntArray layoutIdLookup = new SparseIntArray(95);

  static {
    // Filled once during class initialisation, before any getDataBinder call can read it.
    // SparseIntArray keeps keys sorted and finds them by binary search, so the resource id values
    // may arrive in any order; putting the same resource id twice keeps only the later number.
    layoutIdLookup.put(R.layout.activity_content, LAYOUT_ACTIVITYCONTENT);
    layoutIdLookup.put(R.layout.activity_content_playlist, LAYOUT_ACTIVITYCONTENTPLAYLIST);
    layoutIdLookup.put(R.layout.activity_main_notification, LAYOUT_ACTIVITYMAINNOTIFICATION);
    layoutIdLookup.put(R.layout.activity_modify_member, LAYOUT_ACTIVITYMODIFYMEMBER);
    layoutIdLookup.put(R.layout.activity_more_follow, LAYOUT_ACTIVITYMOREFOLLOW);
    layoutIdLookup.put(R.layout.activity_my_collection, LAYOUT_ACTIVITYMYCOLLECTION);
    layoutIdLookup.put(R.layout.activity_my_follow, LAYOUT_ACTIVITYMYFOLLOW);
    layoutIdLookup.put(R.layout.activity_recommand_more, LAYOUT_ACTIVITYRECOMMANDMORE);
    layoutIdLookup.put(R.layout.activity_search_result, LAYOUT_ACTIVITYSEARCHRESULT);
    layoutIdLookup.put(R.layout.activity_search_result_more, LAYOUT_ACTIVITYSEARCHRESULTMORE);
    layoutIdLookup.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    layoutIdLookup.put(R.layout.activity_talk_content, LAYOUT_ACTIVITYTALKCONTENT);
    layoutIdLookup.put(R.layout.activity_woman_big, LAYOUT_ACTIVITYWOMANBIG);
    layoutIdLookup.put(R.layout.beginner_page, LAYOUT_BEGINNERPAGE);
    layoutIdLookup.put(R.layout.collection_imageview, LAYOUT_COLLECTIONIMAGEVIEW);
    layoutIdLookup.put(R.layout.content_item_author, LAYOUT_CONTENTITEMAUTHOR);
    layoutIdLookup.put(R.layout.content_item_img, LAYOUT_CONTENTITEMIMG);
    layoutIdLookup.put(R.layout.content_item_img_shake, LAYOUT_CONTENTITEMIMGSHAKE);
    layoutIdLookup.put(R.layout.content_item_more, LAYOUT_CONTENTITEMMORE);
    layoutIdLookup.put(R.layout.content_item_msg, LAYOUT_CONTENTITEMMSG);
    layoutIdLookup.put(R.layout.content_item_qoute, LAYOUT_CONTENTITEMQOUTE);
    layoutIdLookup.put(R.layout.content_item_shake, LAYOUT_CONTENTITEMSHAKE);
    layoutIdLookup.put(R.layout.content_item_tag, LAYOUT_CONTENTITEMTAG);
    layoutIdLookup.put(R.layout.content_item_talktag, LAYOUT_CONTENTITEMTALKTAG);
    layoutIdLookup.put(R.layout.content_item_text, LAYOUT_CONTENTITEMTEXT);
    layoutIdLookup.put(R.layout.content_item_tip, LAYOUT_CONTENTITEMTIP);
    layoutIdLookup.put(R.layout.content_item_title, LAYOUT_CONTENTITEMTITLE);
    layoutIdLookup.put(R.layout.content_item_webview, LAYOUT_CONTENTITEMWEBVIEW);
    layoutIdLookup.put(R.layout.content_tabs, LAYOUT_CONTENTTABS);
    layoutIdLookup.put(R.layout.dialog_bigpic, LAYOUT_DIALOGBIGPIC);
    layoutIdLookup.put(R.layout.fragment_featured_main, LAYOUT_FRAGMENTFEATUREDMAIN);
    layoutIdLookup.put(R.layout.fragment_list_base, LAYOUT_FRAGMENTLISTBASE);
    layoutIdLookup.put(R.layout.fragment_list_base_member_exclusive, LAYOUT_FRAGMENTLISTBASEMEMBEREXCLUSIVE);
    layoutIdLookup.put(R.layout.fragment_mc_article, LAYOUT_FRAGMENTMCARTICLE);
    layoutIdLookup.put(R.layout.fragment_mc_product, LAYOUT_FRAGMENTMCPRODUCT);
    layoutIdLookup.put(R.layout.fragment_mc_video, LAYOUT_FRAGMENTMCVIDEO);
    layoutIdLookup.put(R.layout.fragment_member, LAYOUT_FRAGMENTMEMBER);
    layoutIdLookup.put(R.layout.fragment_modify_member_address, LAYOUT_FRAGMENTMODIFYMEMBERADDRESS);
    layoutIdLookup.put(R.layout.fragment_modify_member_child, LAYOUT_FRAGMENTMODIFYMEMBERCHILD);
    layoutIdLookup.put(R.layout.fragment_modify_member_content, LAYOUT_FRAGMENTMODIFYMEMBERCONTENT);
    layoutIdLookup.put(R.layout.fragment_modify_member_main, LAYOUT_FRAGMENTMODIFYMEMBERMAIN);
    layoutIdLookup.put(R.layout.fragment_modify_member_password, LAYOUT_FRAGMENTMODIFYMEMBERPASSWORD);
    layoutIdLookup.put(R.layout.fragment_my_notification, LAYOUT_FRAGMENTMYNOTIFICATION);
    layoutIdLookup.put(R.layout.fragment_notification_main, LAYOUT_FRAGMENTNOTIFICATIONMAIN);
    layoutIdLookup.put(R.layout.fragment_search_autocomplete, LAYOUT_FRAGMENTSEARCHAUTOCOMPLETE);
    layoutIdLookup.put(R.layout.fragment_search_parent, LAYOUT_FRAGMENTSEARCHPARENT);
    layoutIdLookup.put(R.layout.fragment_search_tip, LAYOUT_FRAGMENTSEARCHTIP);
    layoutIdLookup.put(R.layout.fragment_store, LAYOUT_FRAGMENTSTORE);
    layoutIdLookup.put(R.layout.list_item_ad_card, LAYOUT_LISTITEMADCARD);
    layoutIdLookup.put(R.layout.list_item_big_card, LAYOUT_LISTITEMBIGCARD);
    layoutIdLookup.put(R.layout.list_item_big_card_tv, LAYOUT_LISTITEMBIGCARDTV);
    layoutIdLookup.put(R.layout.list_item_bottom_line, LAYOUT_LISTITEMBOTTOMLINE);
    layoutIdLookup.put(R.layout.list_item_default, LAYOUT_LISTITEMDEFAULT);
    layoutIdLookup.put(R.layout.list_item_keyview, LAYOUT_LISTITEMKEYVIEW);
    layoutIdLookup.put(R.layout.list_item_mc_product, LAYOUT_LISTITEMMCPRODUCT);
    layoutIdLookup.put(R.layout.list_item_member_exclusive, LAYOUT_LISTITEMMEMBEREXCLUSIVE);
    layoutIdLookup.put(R.layout.list_item_my_follow_vp_talk, LAYOUT_LISTITEMMYFOLLOWVPTALK);
    layoutIdLookup.put(R.layout.list_item_normal, LAYOUT_LISTITEMNORMAL);
    layoutIdLookup.put(R.layout.list_item_recommend_commodity, LAYOUT_LISTITEMRECOMMENDCOMMODITY);
    layoutIdLookup.put(R.layout.list_item_recommend_talk, LAYOUT_LISTITEMRECOMMENDTALK);
    layoutIdLookup.put(R.layout.list_item_rotate, LAYOUT_LISTITEMROTATE);
    layoutIdLookup.put(R.layout.list_item_search_autocomplete, LAYOUT_LISTITEMSEARCHAUTOCOMPLETE);
    layoutIdLookup.put(R.layout.list_item_search_keyword, LAYOUT_LISTITEMSEARCHKEYWORD);
    layoutIdLookup.put(R.layout.list_item_search_result_commodity, LAYOUT_LISTITEMSEARCHRESULTCOMMODITY);
    layoutIdLookup.put(R.layout.list_item_search_tip, LAYOUT_LISTITEMSEARCHTIP);
    layoutIdLookup.put(R.layout.list_item_small_card, LAYOUT_LISTITEMSMALLCARD);
    layoutIdLookup.put(R.layout.list_item_talents_card, LAYOUT_LISTITEMTALENTSCARD);
    layoutIdLookup.put(R.layout.list_item_talk_small, LAYOUT_LISTITEMTALKSMALL);
    layoutIdLookup.put(R.layout.list_item_talk_top, LAYOUT_LISTITEMTALKTOP);
    layoutIdLookup.put(R.layout.list_item_video_commodity, LAYOUT_LISTITEMVIDEOCOMMODITY);
    layoutIdLookup.put(R.layout.list_item_vp, LAYOUT_LISTITEMVP);
    layoutIdLookup.put(R.layout.list_item_vp_more, LAYOUT_LISTITEMVPMORE);
    layoutIdLookup.put(R.layout.list_item_vp_talk, LAYOUT_LISTITEMVPTALK);
    layoutIdLookup.put(R.layout.member_divide_v, LAYOUT_MEMBERDIVIDEV);
    layoutIdLookup.put(R.layout.view_actionbar_back, LAYOUT_VIEWACTIONBARBACK);
    layoutIdLookup.put(R.layout.view_actionbar_back_and_car, LAYOUT_VIEWACTIONBARBACKANDCAR);
    layoutIdLookup.put(R.layout.view_actionbar_back_searchresult, LAYOUT_VIEWACTIONBARBACKSEARCHRESULT);
    layoutIdLookup.put(R.layout.view_actionbar_back_searchresultmore, LAYOUT_VIEWACTIONBARBACKSEARCHRESULTMORE);
    layoutIdLookup.put(R.layout.view_actionbar_back_talk, LAYOUT_VIEWACTIONBARBACKTALK);
    layoutIdLookup.put(R.layout.view_divide, LAYOUT_VIEWDIVIDE);
    layoutIdLookup.put(R.layout.view_featured_actionbar, LAYOUT_VIEWFEATUREDACTIONBAR);
    layoutIdLookup.put(R.layout.view_loading, LAYOUT_VIEWLOADING);
    layoutIdLookup.put(R.layout.view_mc_empty_article, LAYOUT_VIEWMCEMPTYARTICLE);
    layoutIdLookup.put(R.layout.view_mc_empty_product, LAYOUT_VIEWMCEMPTYPRODUCT);
    layoutIdLookup.put(R.layout.view_mc_empty_video, LAYOUT_VIEWMCEMPTYVIDEO);
    layoutIdLookup.put(R.layout.view_member_not_allow, LAYOUT_VIEWMEMBERNOTALLOW);
    layoutIdLookup.put(R.layout.view_no_data_my_follow, LAYOUT_VIEWNODATAMYFOLLOW);
    layoutIdLookup.put(R.layout.view_no_data_my_notification, LAYOUT_VIEWNODATAMYNOTIFICATION);
    layoutIdLookup.put(R.layout.view_not_data, LAYOUT_VIEWNOTDATA);
    layoutIdLookup.put(R.layout.view_not_intent, LAYOUT_VIEWNOTINTENT);
    layoutIdLookup.put(R.layout.view_reload, LAYOUT_VIEWRELOAD);
    layoutIdLookup.put(R.layout.view_search_nothing, LAYOUT_VIEWSEARCHNOTHING);
    layoutIdLookup.put(R.layout.view_status, LAYOUT_VIEWSTATUS);
    layoutIdLookup.put(R.layout.view_status_my_follow, LAYOUT_VIEWSTATUSMYFOLLOW);
    layoutIdLookup.put(R.layout.view_status_my_notification, LAYOUT_VIEWSTATUSMYNOTIFICATION);
  }

  /**
   * Builds the binding for internal numbers 1 to 50. Each case accepts only the single tag string
   * its layout's root carries and otherwise throws IllegalArgumentException naming the layout and
   * echoing the received tag. A number with no case here falls out of the switch and yields null.
   * When called from getDataBinder the tag is already known to be non-null, so every failure here
   * means a tag of the wrong value or type.
   */
  private final ViewDataBinding createBindingGroupOne(DataBindingComponent component, View view, int internalId,
      Object tag) {
    // Case labels are the constants above; a layout whose number crosses 50 needs its whole case
    // block moved to createBindingGroupTwo, because getDataBinder chooses the method from the
    // number alone.
    switch(internalId) {
      // Worked route: a view inflated from R.layout.activity_content maps to 1 in layoutIdLookup,
      // (1 - 1) / 50 = 0 sends it to this method, and its tag must then equal the string below
      // exactly or the throw runs.
      case  LAYOUT_ACTIVITYCONTENT: {
        // The constant string is the receiver of equals, so a tag that is not a String simply
        // fails the comparison instead of needing a cast, and the case falls through to the throw.
        if ("layout/activity_content_0".equals(tag)) {
          return new ResourceListBindingImpl(component, view);
        }
        // The message carries the received tag, so a log shows which layout's tag the view
        // actually had when it reached this case.
        throw new IllegalArgumentException("The tag for activity_content is invalid. Received: " + tag);
      }
      // activity_content_playlist builds RefreshListBinding, while fragment_mc_product at number
      // 35 builds RefreshListBindingImpl; the two are separate classes, so check the case number
      // rather than the class name when editing either.
      case  LAYOUT_ACTIVITYCONTENTPLAYLIST: {
        if ("layout/activity_content_playlist_0".equals(tag)) {
          return new RefreshListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_content_playlist is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAINNOTIFICATION: {
        if ("layout/activity_main_notification_0".equals(tag)) {
          return new ActivityMainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMODIFYMEMBER: {
        if ("layout/activity_modify_member_0".equals(tag)) {
          return new ActivityModifyMemberBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_modify_member is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMOREFOLLOW: {
        if ("layout/activity_more_follow_0".equals(tag)) {
          return new ResourceStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_more_follow is invalid. Received: " + tag);
      }
      // activity_my_collection builds MyCollectionBinding, while activity_recommand_more at number
      // 8 builds MyCollectionBinding3; the similar names belong to different cases.
      case  LAYOUT_ACTIVITYMYCOLLECTION: {
        if ("layout/activity_my_collection_0".equals(tag)) {
          return new MyCollectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_collection is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYFOLLOW: {
        if ("layout/activity_my_follow_0".equals(tag)) {
          return new FollowListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_follow is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECOMMANDMORE: {
        if ("layout/activity_recommand_more_0".equals(tag)) {
          return new MyCollectionBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recommand_more is invalid. Received: " + tag);
      }
      // Three search layouts use look-alike classes: activity_search_result builds
      // SearchResultBindingImpl, activity_search_result_more at 10 builds SearchResultBinding3,
      // and fragment_search_tip at 47 builds SearchResultBinding. Each case constructs the class
      // paired with its own layout.
      case  LAYOUT_ACTIVITYSEARCHRESULT: {
        if ("layout/activity_search_result_0".equals(tag)) {
          return new SearchResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCHRESULTMORE: {
        if ("layout/activity_search_result_more_0".equals(tag)) {
          return new SearchResultBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_result_more is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new NameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTALKCONTENT: {
        if ("layout/activity_talk_content_0".equals(tag)) {
          return new ResourceListBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_talk_content is invalid. Received: " + tag);
      }
      // activity_woman_big builds MainBinding, whereas activity_main_notification at 3 builds
      // ActivityMainBinding and fragment_member at 37 builds MainPageBinding; these three names
      // are easy to confuse across cases.
      case  LAYOUT_ACTIVITYWOMANBIG: {
        if ("layout/activity_woman_big_0".equals(tag)) {
          return new MainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_woman_big is invalid. Received: " + tag);
      }
      case  LAYOUT_BEGINNERPAGE: {
        if ("layout/beginner_page_0".equals(tag)) {
          return new ViewPagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for beginner_page is invalid. Received: " + tag);
      }
      case  LAYOUT_COLLECTIONIMAGEVIEW: {
        if ("layout/collection_imageview_0".equals(tag)) {
          return new ImageViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for collection_imageview is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTITEMAUTHOR: {
        if ("layout/content_item_author_0".equals(tag)) {
          return new AuthorItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for content_item_author is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTITEMIMG: {
        if ("layout/content_item_img_0".equals(tag)) {
          return new ItemHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for content_item_img is invalid. Received: " + tag);
      }
      // The TextItemBinding classes are spread over four layouts: content_item_img_shake builds
      // TextItemBinding2, content_item_tip at 26 TextItemBinding3, content_item_title at 27
      // TextItemBinding, and view_actionbar_back_searchresultmore at 78 TextItemBinding4.
      case  LAYOUT_CONTENTITEMIMGSHAKE: {
        if ("layout/content_item_img_shake_0".equals(tag)) {
          return new TextItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for content_item_img_shake is invalid. Received: " + tag);
      }
      // content_item_more builds ImageItemBinding2, while view_search_nothing at 92 in the second
      // group builds ImageItemBinding.
      case  LAYOUT_CONTENTITEMMORE: {
        if ("layout/content_item_more_0".equals(tag)) {
          return new ImageItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for content_item_more is invalid. Received: " + tag);
      }
      // content_item_msg builds ImageGuidelineBinding, while content_item_shake at 22 builds
      // GuidelineImageBindingImpl; the two names differ only in word order.
      case  LAYOUT_CONTENTITEMMSG: {
        if ("layout/content_item_msg_0".equals(tag)) {
          return new ImageGuidelineBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for content_item_msg is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTITEMQOUTE: {
        if ("layout/content_item_qoute_0".equals(tag)) {
          return new SpannedTextBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for content_item_qoute is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTITEMSHAKE: {
        if ("layout/content_item_shake_0".equals(tag)) {
          return new GuidelineImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_item_shake is invalid. Received: " + tag);
      }
      // The TitleBinding classes are split across both groups: content_item_tag builds
      // TitleBinding, content_item_talktag at 24 TitleBinding2, view_actionbar_back_searchresult
      // at 77 TitleBinding3, and list_item_search_tip at 65 TitleBinding4.
      case  LAYOUT_CONTENTITEMTAG: {
        if ("layout/content_item_tag_0".equals(tag)) {
          return new TitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for content_item_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTITEMTALKTAG: {
        if ("layout/content_item_talktag_0".equals(tag)) {
          return new TitleBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for content_item_talktag is invalid. Received: " + tag);
      }
      // content_item_text builds SpannedLayoutBinding, while content_item_qoute at 21 builds
      // SpannedTextBinding2.
      case  LAYOUT_CONTENTITEMTEXT: {
        if ("layout/content_item_text_0".equals(tag)) {
          return new SpannedLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for content_item_text is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTITEMTIP: {
        if ("layout/content_item_tip_0".equals(tag)) {
          return new TextItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for content_item_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTITEMTITLE: {
        if ("layout/content_item_title_0".equals(tag)) {
          return new TextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for content_item_title is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTITEMWEBVIEW: {
        if ("layout/content_item_webview_0".equals(tag)) {
          return new WebViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for content_item_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTTABS: {
        if ("layout/content_tabs_0".equals(tag)) {
          return new ItemCheckableBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for content_tabs is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGBIGPIC: {
        if ("layout/dialog_bigpic_0".equals(tag)) {
          return new DialogBigpicBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bigpic is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFEATUREDMAIN: {
        if ("layout/fragment_featured_main_0".equals(tag)) {
          return new FeaturedTabsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_featured_main is invalid. Received: " + tag);
      }
      // Five layouts use the ResourceList classes: activity_content at 1 builds
      // ResourceListBindingImpl, this case ResourceListBinding2, fragment_mc_article at 34
      // ResourceListBinding3, fragment_mc_video at 36 ResourceListBinding4, and
      // activity_talk_content at 12 ResourceListBinding5.
      case  LAYOUT_FRAGMENTLISTBASE: {
        if ("layout/fragment_list_base_0".equals(tag)) {
          return new ResourceListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_list_base is invalid. Received: " + tag);
      }
      // Status-named classes are likewise one per layout: StatusRefreshBinding here,
      // ResourceStatusBinding for activity_more_follow at 5, ResourceStateBinding for view_status
      // at 93 and ActivityStatusBinding for view_status_my_follow at 94.
      case  LAYOUT_FRAGMENTLISTBASEMEMBEREXCLUSIVE: {
        if ("layout/fragment_list_base_member_exclusive_0".equals(tag)) {
          return new StatusRefreshBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_list_base_member_exclusive is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMCARTICLE: {
        if ("layout/fragment_mc_article_0".equals(tag)) {
          return new ResourceListBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mc_article is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMCPRODUCT: {
        if ("layout/fragment_mc_product_0".equals(tag)) {
          return new RefreshListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mc_product is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMCVIDEO: {
        if ("layout/fragment_mc_video_0".equals(tag)) {
          return new ResourceListBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mc_video is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMEMBER: {
        if ("layout/fragment_member_0".equals(tag)) {
          return new MainPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_member is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMODIFYMEMBERADDRESS: {
        if ("layout/fragment_modify_member_address_0".equals(tag)) {
          return new FormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_modify_member_address is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMODIFYMEMBERCHILD: {
        if ("layout/fragment_modify_member_child_0".equals(tag)) {
          return new MemberInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_modify_member_child is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMODIFYMEMBERCONTENT: {
        if ("layout/fragment_modify_member_content_0".equals(tag)) {
          return new EditFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_modify_member_content is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMODIFYMEMBERMAIN: {
        if ("layout/fragment_modify_member_main_0".equals(tag)) {
          return new GridMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_modify_member_main is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMODIFYMEMBERPASSWORD: {
        if ("layout/fragment_modify_member_password_0".equals(tag)) {
          return new ActivityEditProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_modify_member_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYNOTIFICATION: {
        if ("layout/fragment_my_notification_0".equals(tag)) {
          return new FragmentMyNotificationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNOTIFICATIONMAIN: {
        if ("layout/fragment_notification_main_0".equals(tag)) {
          return new TabPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notification_main is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHAUTOCOMPLETE: {
        if ("layout/fragment_search_autocomplete_0".equals(tag)) {
          return new DivideListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_autocomplete is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHPARENT: {
        if ("layout/fragment_search_parent_0".equals(tag)) {
          return new SearchBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_parent is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHTIP: {
        if ("layout/fragment_search_tip_0".equals(tag)) {
          return new SearchResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTORE: {
        if ("layout/fragment_store_0".equals(tag)) {
          return new FeaturedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_store is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMADCARD: {
        if ("layout/list_item_ad_card_0".equals(tag)) {
          return new AdItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_ad_card is invalid. Received: " + tag);
      }
      // Last case of this method, for number 50: (50 - 1) / 50 = 0 still routes here, while 51
      // goes to createBindingGroupTwo.
      case  LAYOUT_LISTITEMBIGCARD: {
        if ("layout/list_item_big_card_0".equals(tag)) {
          return new BeanItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_big_card is invalid. Received: " + tag);
      }
    }
    // Every number from 1 to 50 has a case above, so getDataBinder does not arrive here with the
    // current tables; this null is returned only for a number in that range without a case, and
    // getDataBinder passes it straight back to its caller.
    return null;
  }

  /**
   * Builds the binding for internal numbers 51 to 95, with the same tag rule as
   * createBindingGroupOne: an exact match constructs the layout's class, any other tag throws
   * IllegalArgumentException, and a number with no case here yields null. Its 45 cases run from
   * list_item_big_card_tv to view_status_my_notification.
   */
  private final ViewDataBinding createBindingGroupTwo(DataBindingComponent component, View view, int internalId,
      Object tag) {
    switch(internalId) {
      // Number 51, the first of this group: (51 - 1) / 50 = 1 in getDataBinder sends it here.
      case  LAYOUT_LISTITEMBIGCARDTV: {
        if ("layout/list_item_big_card_tv_0".equals(tag)) {
          return new BigCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_big_card_tv is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMBOTTOMLINE: {
        if ("layout/list_item_bottom_line_0".equals(tag)) {
          return new ContainerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_bottom_line is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMDEFAULT: {
        if ("layout/list_item_default_0".equals(tag)) {
          return new SimpleLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_default is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMKEYVIEW: {
        if ("layout/list_item_keyview_0".equals(tag)) {
          return new KeyViewItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_keyview is invalid. Received: " + tag);
      }
      // Product items use three unrelated-looking names: list_item_mc_product builds
      // ItemProductBinding, list_item_recommend_commodity at 59 ProductItemBinding3, and
      // list_item_video_commodity at 70 ProductItemBinding2.
      case  LAYOUT_LISTITEMMCPRODUCT: {
        if ("layout/list_item_mc_product_0".equals(tag)) {
          return new ItemProductBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_mc_product is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMEMBEREXCLUSIVE: {
        if ("layout/list_item_member_exclusive_0".equals(tag)) {
          return new ListItemMemberExclusiveBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_member_exclusive is invalid. Received: " + tag);
      }
      // Talent-named classes: list_item_my_follow_vp_talk builds TalentItemBinding2,
      // list_item_vp_talk at 73 TalentItemBinding3, and list_item_recommend_talk at 60
      // TalentCardBinding.
      case  LAYOUT_LISTITEMMYFOLLOWVPTALK: {
        if ("layout/list_item_my_follow_vp_talk_0".equals(tag)) {
          return new TalentItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_my_follow_vp_talk is invalid. Received: " + tag);
      }
      // Article-named classes: list_item_normal builds ArticleItemBinding2, list_item_small_card
      // at 66 ArticleItemBinding, list_item_search_result_commodity at 64 ArticleBinding, and
      // list_item_talk_small at 68 ItemArticleBinding.
      case  LAYOUT_LISTITEMNORMAL: {
        if ("layout/list_item_normal_0".equals(tag)) {
          return new ArticleItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_normal is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMRECOMMENDCOMMODITY: {
        if ("layout/list_item_recommend_commodity_0".equals(tag)) {
          return new ProductItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_recommend_commodity is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMRECOMMENDTALK: {
        if ("layout/list_item_recommend_talk_0".equals(tag)) {
          return new TalentCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_recommend_talk is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMROTATE: {
        if ("layout/list_item_rotate_0".equals(tag)) {
          return new BannerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_rotate is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMSEARCHAUTOCOMPLETE: {
        if ("layout/list_item_search_autocomplete_0".equals(tag)) {
          return new TitleDividerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_search_autocomplete is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMSEARCHKEYWORD: {
        if ("layout/list_item_search_keyword_0".equals(tag)) {
          return new CardTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_search_keyword is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMSEARCHRESULTCOMMODITY: {
        if ("layout/list_item_search_result_commodity_0".equals(tag)) {
          return new ArticleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_search_result_commodity is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMSEARCHTIP: {
        if ("layout/list_item_search_tip_0".equals(tag)) {
          return new TitleBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_search_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMSMALLCARD: {
        if ("layout/list_item_small_card_0".equals(tag)) {
          return new ArticleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_small_card is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMTALENTSCARD: {
        if ("layout/list_item_talents_card_0".equals(tag)) {
          return new BaseItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_talents_card is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMTALKSMALL: {
        if ("layout/list_item_talk_small_0".equals(tag)) {
          return new ItemArticleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_talk_small is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMTALKTOP: {
        if ("layout/list_item_talk_top_0".equals(tag)) {
          return new ListItemTalkTopBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_talk_top is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMVIDEOCOMMODITY: {
        if ("layout/list_item_video_commodity_0".equals(tag)) {
          return new ProductItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_video_commodity is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMVP: {
        if ("layout/list_item_vp_0".equals(tag)) {
          return new RecyclerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_vp is invalid. Received: " + tag);
      }
      // list_item_vp_more builds ProfileHeaderBinding, while view_actionbar_back_and_car at 76
      // builds ProfileHeaderBinding2.
      case  LAYOUT_LISTITEMVPMORE: {
        if ("layout/list_item_vp_more_0".equals(tag)) {
          return new ProfileHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_vp_more is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMVPTALK: {
        if ("layout/list_item_vp_talk_0".equals(tag)) {
          return new TalentItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_vp_talk is invalid. Received: " + tag);
      }
      // member_divide_v builds SingleViewBinding2, while view_divide at 80 builds
      // SingleViewBinding.
      case  LAYOUT_MEMBERDIVIDEV: {
        if ("layout/member_divide_v_0".equals(tag)) {
          return new SingleViewBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for member_divide_v is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWACTIONBARBACK: {
        if ("layout/view_actionbar_back_0".equals(tag)) {
          return new TextImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_actionbar_back is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWACTIONBARBACKANDCAR: {
        if ("layout/view_actionbar_back_and_car_0".equals(tag)) {
          return new ProfileHeaderBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_actionbar_back_and_car is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWACTIONBARBACKSEARCHRESULT: {
        if ("layout/view_actionbar_back_searchresult_0".equals(tag)) {
          return new TitleBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for view_actionbar_back_searchresult is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWACTIONBARBACKSEARCHRESULTMORE: {
        if ("layout/view_actionbar_back_searchresultmore_0".equals(tag)) {
          return new TextItemBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for view_actionbar_back_searchresultmore is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWACTIONBARBACKTALK: {
        if ("layout/view_actionbar_back_talk_0".equals(tag)) {
          return new ImageTextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_actionbar_back_talk is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWDIVIDE: {
        if ("layout/view_divide_0".equals(tag)) {
          return new SingleViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_divide is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFEATUREDACTIONBAR: {
        if ("layout/view_featured_actionbar_0".equals(tag)) {
          return new ItemImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_featured_actionbar is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLOADING: {
        if ("layout/view_loading_0".equals(tag)) {
          return new ViewLoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_loading is invalid. Received: " + tag);
      }
      // The three view_mc_empty layouts at 83 to 85 build ActionButtonBinding, ButtonBinding and
      // ButtonItemBinding in turn, and view_no_data_my_follow at 87 builds ButtonBinding2.
      case  LAYOUT_VIEWMCEMPTYARTICLE: {
        if ("layout/view_mc_empty_article_0".equals(tag)) {
          return new ActionButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_mc_empty_article is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMCEMPTYPRODUCT: {
        if ("layout/view_mc_empty_product_0".equals(tag)) {
          return new ButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_mc_empty_product is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMCEMPTYVIDEO: {
        if ("layout/view_mc_empty_video_0".equals(tag)) {
          return new ButtonItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_mc_empty_video is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMEMBERNOTALLOW: {
        if ("layout/view_member_not_allow_0".equals(tag)) {
          return new ImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_member_not_allow is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWNODATAMYFOLLOW: {
        if ("layout/view_no_data_my_follow_0".equals(tag)) {
          return new ButtonBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_no_data_my_follow is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWNODATAMYNOTIFICATION: {
        if ("layout/view_no_data_my_notification_0".equals(tag)) {
          return new ImageRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_no_data_my_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWNOTDATA: {
        if ("layout/view_not_data_0".equals(tag)) {
          return new TextOnlyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_not_data is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWNOTINTENT: {
        if ("layout/view_not_intent_0".equals(tag)) {
          return new ActionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_not_intent is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWRELOAD: {
        if ("layout/view_reload_0".equals(tag)) {
          return new ButtonPanelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_reload is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSEARCHNOTHING: {
        if ("layout/view_search_nothing_0".equals(tag)) {
          return new ImageItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_search_nothing is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSTATUS: {
        if ("layout/view_status_0".equals(tag)) {
          return new ResourceStateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_status is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSTATUSMYFOLLOW: {
        if ("layout/view_status_my_follow_0".equals(tag)) {
          return new ActivityStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_status_my_follow is invalid. Received: " + tag);
      }
      // Number 95, the highest in use and the last case; (95 - 1) / 50 = 1 routes it here.
      case  LAYOUT_VIEWSTATUSMYNOTIFICATION: {
        if ("layout/view_status_my_notification_0".equals(tag)) {
          return new ViewStatusMyNotificationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_status_my_notification is invalid. Received: " + tag);
      }
    }
    // Numbers 51 to 95 all have cases above, so getDataBinder does not arrive here with the
    // current tables; a number above 95 that still gives quotient 1 would end here and come back
    // as null.
    return null;
  }

  /**
   * Returns a new one-element list on every call, holding a new instance of the base-adapters
   * mapper from the androidx data binding library. The data binding runtime registers the mappers
   * returned here along with this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single element added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null without touching the view when layoutId is not in layoutIdLookup. For a known
   * layout it throws RuntimeException if the root view has no tag, and otherwise returns whatever
   * the chosen group method produces: the binding on a tag match, or an IllegalArgumentException
   * on a mismatch.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a resource id it does not hold; since internal numbers
    // start at 1, the test below tells known layouts from unknown ones with no separate lookup.
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once here and passed down, so the group methods compare against this value
      // instead of reading the view again.
      final Object tag = view.getTag();
      if(tag == null) {
        // A RuntimeException, rather than the IllegalArgumentException the cases throw,
        // distinguishes a view with no tag at all from a view whose tag belongs to a different
        // layout.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are dispatched in groups of 50
      switch((localizedLayoutId - 1) / 50) {
        // Integer division after subtracting 1: numbers 1 and 50 give 0 and go to group one, 51
        // and 95 give 1 and go to group two. Without the subtraction, 50 / 50 = 1 would send
        // number 50 to createBindingGroupTwo, which has no case for it and would return null.
        case 0: {
          return createBindingGroupOne(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return createBindingGroupTwo(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for resource ids missing from layoutIdLookup, and for any internal number whose
    // quotient is neither 0 nor 1, that is 101 or above, which the numbering up to 95 does not
    // produce.
    return null;
  }

  /**
   * Variant taking several root views. It returns null for a null or empty array, and for a known
   * layout reads only the first view's tag, throwing RuntimeException when that tag is null. No
   * path in it constructs a binding: once the tag check passes, it returns null just as it does
   * for an unknown layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is indexed, so a null or empty array returns null instead of
    // throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; tags on the remaining views are never examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that passes the array check and does not throw ends here, so a known layout with
    // a tagged first view also gets null.
    return null;
  }

  /**
   * Turns a data binding variable id into its name through InnerBrLookup. Ids with no entry,
   * namely 4, 11, 17 and 19, anything above 20 and any negative id, come back as null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // No range check is needed: SparseArray.get returns null for any key it does not hold. The
    // first call also initialises InnerBrLookup.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Holder class: the JVM initialises it on the first access to sKeys, so its table is built once
   * and lazily, and class initialisation finishes before any thread can read it.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 17 equals the number of puts below, whose keys run from 0 to 20 with gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(17);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "text");
      sKeys.put(2, "viewModel");
      sKeys.put(3, "url");
      // There is no entry for 4, so convertBrIdToString(4) returns null.
      sKeys.put(5, "flag");
      sKeys.put(6, "item");
      sKeys.put(7, "checked");
      sKeys.put(8, "content");
      sKeys.put(9, "title");
      sKeys.put(10, "quote");
      // There is no entry for 11; 10 is followed directly by 12.
      sKeys.put(12, "resource");
      sKeys.put(13, "position");
      sKeys.put(14, "loadState");
      sKeys.put(15, "label");
      sKeys.put(16, "subtitle");
      // Keys 17 and 19 are absent, leaving 18 and 20 as the last two entries.
      sKeys.put(18, "imageUrl");
      sKeys.put(20, "memberInfo");
    }
  }

  /**
   * Inverse of the tag test in the group methods: the tag string a case compares against maps back
   * to that layout's R.layout id. A null tag or a tag not in the map gives 0, the same value
   * layoutIdLookup returns for a missing key.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching LayoutIdMap, so such a call does not trigger that
    // table's initialisation.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.tagToLayoutId.get(tag);
    // tmpVal is a boxed Integer; the null test comes before unboxing, which would throw
    // NullPointerException for a tag absent from the map.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder class like InnerBrLookup: the map is built on the first getLayoutId call with a
   * non-null tag, and the JVM completes that initialisation before the map can be read.
   */
  private static class LayoutIdMap {
    /**
     * Capacity 95 gives a table of 128 buckets with a resize threshold of 128 × 0.75 = 96, so the
     * 95 puts below finish without a rehash.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(95);
    static {
      // Each key is the exact string the matching case compares the view's tag against; editing
      // one without the other makes getLayoutId return 0 for tags that getDataBinder accepts, or
      // the reverse.
      tagToLayoutId.put("layout/activity_content_0", R.layout.activity_content);
      tagToLayoutId.put("layout/activity_content_playlist_0", R.layout.activity_content_playlist);
      tagToLayoutId.put("layout/activity_main_notification_0", R.layout.activity_main_notification);
      tagToLayoutId.put("layout/activity_modify_member_0", R.layout.activity_modify_member);
      tagToLayoutId.put("layout/activity_more_follow_0", R.layout.activity_more_follow);
      tagToLayoutId.put("layout/activity_my_collection_0", R.layout.activity_my_collection);
      tagToLayoutId.put("layout/activity_my_follow_0", R.layout.activity_my_follow);
      tagToLayoutId.put("layout/activity_recommand_more_0", R.layout.activity_recommand_more);
      tagToLayoutId.put("layout/activity_search_result_0", R.layout.activity_search_result);
      tagToLayoutId.put("layout/activity_search_result_more_0", R.layout.activity_search_result_more);
      tagToLayoutId.put("layout/activity_splash_0", R.layout.activity_splash);
      tagToLayoutId.put("layout/activity_talk_content_0", R.layout.activity_talk_content);
      tagToLayoutId.put("layout/activity_woman_big_0", R.layout.activity_woman_big);
      tagToLayoutId.put("layout/beginner_page_0", R.layout.beginner_page);
      tagToLayoutId.put("layout/collection_imageview_0", R.layout.collection_imageview);
      tagToLayoutId.put("layout/content_item_author_0", R.layout.content_item_author);
      tagToLayoutId.put("layout/content_item_img_0", R.layout.content_item_img);
      tagToLayoutId.put("layout/content_item_img_shake_0", R.layout.content_item_img_shake);
      tagToLayoutId.put("layout/content_item_more_0", R.layout.content_item_more);
      tagToLayoutId.put("layout/content_item_msg_0", R.layout.content_item_msg);
      tagToLayoutId.put("layout/content_item_qoute_0", R.layout.content_item_qoute);
      tagToLayoutId.put("layout/content_item_shake_0", R.layout.content_item_shake);
      tagToLayoutId.put("layout/content_item_tag_0", R.layout.content_item_tag);
      tagToLayoutId.put("layout/content_item_talktag_0", R.layout.content_item_talktag);
      tagToLayoutId.put("layout/content_item_text_0", R.layout.content_item_text);
      tagToLayoutId.put("layout/content_item_tip_0", R.layout.content_item_tip);
      tagToLayoutId.put("layout/content_item_title_0", R.layout.content_item_title);
      tagToLayoutId.put("layout/content_item_webview_0", R.layout.content_item_webview);
      tagToLayoutId.put("layout/content_tabs_0", R.layout.content_tabs);
      tagToLayoutId.put("layout/dialog_bigpic_0", R.layout.dialog_bigpic);
      tagToLayoutId.put("layout/fragment_featured_main_0", R.layout.fragment_featured_main);
      tagToLayoutId.put("layout/fragment_list_base_0", R.layout.fragment_list_base);
      tagToLayoutId.put("layout/fragment_list_base_member_exclusive_0", R.layout.fragment_list_base_member_exclusive);
      tagToLayoutId.put("layout/fragment_mc_article_0", R.layout.fragment_mc_article);
      tagToLayoutId.put("layout/fragment_mc_product_0", R.layout.fragment_mc_product);
      tagToLayoutId.put("layout/fragment_mc_video_0", R.layout.fragment_mc_video);
      tagToLayoutId.put("layout/fragment_member_0", R.layout.fragment_member);
      tagToLayoutId.put("layout/fragment_modify_member_address_0", R.layout.fragment_modify_member_address);
      tagToLayoutId.put("layout/fragment_modify_member_child_0", R.layout.fragment_modify_member_child);
      tagToLayoutId.put("layout/fragment_modify_member_content_0", R.layout.fragment_modify_member_content);
      tagToLayoutId.put("layout/fragment_modify_member_main_0", R.layout.fragment_modify_member_main);
      tagToLayoutId.put("layout/fragment_modify_member_password_0", R.layout.fragment_modify_member_password);
      tagToLayoutId.put("layout/fragment_my_notification_0", R.layout.fragment_my_notification);
      tagToLayoutId.put("layout/fragment_notification_main_0", R.layout.fragment_notification_main);
      tagToLayoutId.put("layout/fragment_search_autocomplete_0", R.layout.fragment_search_autocomplete);
      tagToLayoutId.put("layout/fragment_search_parent_0", R.layout.fragment_search_parent);
      tagToLayoutId.put("layout/fragment_search_tip_0", R.layout.fragment_search_tip);
      tagToLayoutId.put("layout/fragment_store_0", R.layout.fragment_store);
      tagToLayoutId.put("layout/list_item_ad_card_0", R.layout.list_item_ad_card);
      tagToLayoutId.put("layout/list_item_big_card_0", R.layout.list_item_big_card);
      tagToLayoutId.put("layout/list_item_big_card_tv_0", R.layout.list_item_big_card_tv);
      tagToLayoutId.put("layout/list_item_bottom_line_0", R.layout.list_item_bottom_line);
      tagToLayoutId.put("layout/list_item_default_0", R.layout.list_item_default);
      tagToLayoutId.put("layout/list_item_keyview_0", R.layout.list_item_keyview);
      tagToLayoutId.put("layout/list_item_mc_product_0", R.layout.list_item_mc_product);
      tagToLayoutId.put("layout/list_item_member_exclusive_0", R.layout.list_item_member_exclusive);
      tagToLayoutId.put("layout/list_item_my_follow_vp_talk_0", R.layout.list_item_my_follow_vp_talk);
      tagToLayoutId.put("layout/list_item_normal_0", R.layout.list_item_normal);
      tagToLayoutId.put("layout/list_item_recommend_commodity_0", R.layout.list_item_recommend_commodity);
      tagToLayoutId.put("layout/list_item_recommend_talk_0", R.layout.list_item_recommend_talk);
      tagToLayoutId.put("layout/list_item_rotate_0", R.layout.list_item_rotate);
      tagToLayoutId.put("layout/list_item_search_autocomplete_0", R.layout.list_item_search_autocomplete);
      tagToLayoutId.put("layout/list_item_search_keyword_0", R.layout.list_item_search_keyword);
      tagToLayoutId.put("layout/list_item_search_result_commodity_0", R.layout.list_item_search_result_commodity);
      tagToLayoutId.put("layout/list_item_search_tip_0", R.layout.list_item_search_tip);
      tagToLayoutId.put("layout/list_item_small_card_0", R.layout.list_item_small_card);
      tagToLayoutId.put("layout/list_item_talents_card_0", R.layout.list_item_talents_card);
      tagToLayoutId.put("layout/list_item_talk_small_0", R.layout.list_item_talk_small);
      tagToLayoutId.put("layout/list_item_talk_top_0", R.layout.list_item_talk_top);
      tagToLayoutId.put("layout/list_item_video_commodity_0", R.layout.list_item_video_commodity);
      tagToLayoutId.put("layout/list_item_vp_0", R.layout.list_item_vp);
      tagToLayoutId.put("layout/list_item_vp_more_0", R.layout.list_item_vp_more);
      tagToLayoutId.put("layout/list_item_vp_talk_0", R.layout.list_item_vp_talk);
      tagToLayoutId.put("layout/member_divide_v_0", R.layout.member_divide_v);
      tagToLayoutId.put("layout/view_actionbar_back_0", R.layout.view_actionbar_back);
      tagToLayoutId.put("layout/view_actionbar_back_and_car_0", R.layout.view_actionbar_back_and_car);
      tagToLayoutId.put("layout/view_actionbar_back_searchresult_0", R.layout.view_actionbar_back_searchresult);
      tagToLayoutId.put("layout/view_actionbar_back_searchresultmore_0", R.layout.view_actionbar_back_searchresultmore);
      tagToLayoutId.put("layout/view_actionbar_back_talk_0", R.layout.view_actionbar_back_talk);
      tagToLayoutId.put("layout/view_divide_0", R.layout.view_divide);
      tagToLayoutId.put("layout/view_featured_actionbar_0", R.layout.view_featured_actionbar);
      tagToLayoutId.put("layout/view_loading_0", R.layout.view_loading);
      tagToLayoutId.put("layout/view_mc_empty_article_0", R.layout.view_mc_empty_article);
      tagToLayoutId.put("layout/view_mc_empty_product_0", R.layout.view_mc_empty_product);
      tagToLayoutId.put("layout/view_mc_empty_video_0", R.layout.view_mc_empty_video);
      tagToLayoutId.put("layout/view_member_not_allow_0", R.layout.view_member_not_allow);
      tagToLayoutId.put("layout/view_no_data_my_follow_0", R.layout.view_no_data_my_follow);
      tagToLayoutId.put("layout/view_no_data_my_notification_0", R.layout.view_no_data_my_notification);
      tagToLayoutId.put("layout/view_not_data_0", R.layout.view_not_data);
      tagToLayoutId.put("layout/view_not_intent_0", R.layout.view_not_intent);
      tagToLayoutId.put("layout/view_reload_0", R.layout.view_reload);
      tagToLayoutId.put("layout/view_search_nothing_0", R.layout.view_search_nothing);
      tagToLayoutId.put("layout/view_status_0", R.layout.view_status);
      tagToLayoutId.put("layout/view_status_my_follow_0", R.layout.view_status_my_follow);
      // The 95th entry, one per internal number, keeping this map the same size as layoutIdLookup.
      tagToLayoutId.put("layout/view_status_my_notification_0", R.layout.view_status_my_notification);
    }
  }
}
