/*
 * Table of int color ids, each a public static final field. Every field except linkColor is given
 * its value where it is declared, which makes it a constant that the compiler copies into the
 * classes that use it. linkColor is a blank final set in the static block, so it is not a constant
 * variable: readers fetch it when the class initializes, and it cannot be used as a switch case
 * label.
 */
package app.res.ids;

public final class ColorIds {
  /**
   * Names run in alphabetical character order and the values rise with them, but not always by
   * one: these first two differ by one, and the next value jumps by three.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 2131099650;
  
  public static final int abc_background_cache_hint_selector_material_light = 2131099651;
  
  public static final int abc_color_highlight_material = 2131099654;
  
  public static final int abc_input_method_navigation_guard = 2131099657;
  
  public static final int abc_primary_text_disable_only_material_dark = 2131099658;
  
  public static final int abc_primary_text_disable_only_material_light = 2131099659;
  
  public static final int abc_primary_text_material_dark = 2131099660;
  
  public static final int abc_primary_text_material_light = 2131099661;
  
  public static final int abc_search_url_text = 2131099662;
  
  public static final int abc_search_url_text_normal = 2131099663;
  
  public static final int abc_search_url_text_pressed = 2131099664;
  
  public static final int abc_search_url_text_selected = 2131099665;
  
  public static final int abc_secondary_text_material_dark = 2131099666;
  
  public static final int abc_secondary_text_material_light = 2131099667;
  
  public static final int accent_material_dark = 2131099674;
  
  public static final int accent_material_light = 2131099675;
  
  /**
   * These four names take consecutive values, from the one ending 678 to the one ending 681.
   */
  public static final int authui_colorAccent = 2131099678;
  
  public static final int authui_colorActivated = 2131099679;
  
  public static final int authui_colorPrimary = 2131099680;
  
  public static final int authui_colorPrimaryDark = 2131099681;
  
  public static final int background_floating_material_dark = 2131099682;
  
  public static final int background_floating_material_light = 2131099683;
  
  public static final int background_material_dark = 2131099684;
  
  public static final int background_material_light = 2131099685;
  
  public static final int bodyTextColor = 2131099694;
  
  public static final int bright_foreground_disabled_material_dark = 2131099695;
  
  public static final int bright_foreground_disabled_material_light = 2131099696;
  
  public static final int bright_foreground_inverse_material_dark = 2131099697;
  
  public static final int bright_foreground_inverse_material_light = 2131099698;
  
  public static final int bright_foreground_material_dark = 2131099699;
  
  public static final int bright_foreground_material_light = 2131099700;
  
  public static final int buttonColor = 2131099705;
  
  public static final int buttonColorPressed = 2131099706;
  
  public static final int buttonTextColor = 2131099707;
  
  public static final int button_material_dark = 2131099708;
  
  public static final int button_material_light = 2131099709;
  
  public static final int cardview_dark_background = 2131099710;
  
  public static final int cardview_light_background = 2131099711;
  
  public static final int cardview_shadow_end_color = 2131099712;
  
  public static final int cardview_shadow_start_color = 2131099713;
  
  /**
   * The com_facebook names take twenty consecutive values, from the one ending 721 through the one
   * ending 740, with no gaps.
   */
  public static final int com_facebook_blue = 2131099721;
  
  public static final int com_facebook_button_background_color = 2131099722;
  
  public static final int com_facebook_button_background_color_disabled = 2131099723;
  
  public static final int com_facebook_button_background_color_focused = 2131099724;
  
  public static final int com_facebook_button_background_color_focused_disabled = 2131099725;
  
  public static final int com_facebook_button_background_color_pressed = 2131099726;
  
  public static final int com_facebook_button_background_color_selected = 2131099727;
  
  public static final int com_facebook_button_border_color_focused = 2131099728;
  
  public static final int com_facebook_button_login_silver_background_color = 2131099729;
  
  public static final int com_facebook_button_login_silver_background_color_pressed = 2131099730;
  
  public static final int com_facebook_button_send_background_color = 2131099731;
  
  public static final int com_facebook_button_send_background_color_pressed = 2131099732;
  
  public static final int com_facebook_button_text_color = 2131099733;
  
  public static final int com_facebook_device_auth_text = 2131099734;
  
  public static final int com_facebook_likeboxcountview_border_color = 2131099735;
  
  public static final int com_facebook_likeboxcountview_text_color = 2131099736;
  
  public static final int com_facebook_likeview_text_color = 2131099737;
  
  public static final int com_facebook_messenger_blue = 2131099738;
  
  public static final int com_facebook_send_button_text_color = 2131099739;
  
  public static final int com_facebook_share_button_text_color = 2131099740;
  
  /**
   * These ten values continue directly from the com_facebook block, running from the one ending
   * 741 to the one ending 750.
   */
  public static final int common_google_signin_btn_text_dark = 2131099741;
  
  public static final int common_google_signin_btn_text_dark_default = 2131099742;
  
  public static final int common_google_signin_btn_text_dark_disabled = 2131099743;
  
  public static final int common_google_signin_btn_text_dark_focused = 2131099744;
  
  public static final int common_google_signin_btn_text_dark_pressed = 2131099745;
  
  public static final int common_google_signin_btn_text_light = 2131099746;
  
  public static final int common_google_signin_btn_text_light_default = 2131099747;
  
  public static final int common_google_signin_btn_text_light_disabled = 2131099748;
  
  public static final int common_google_signin_btn_text_light_focused = 2131099749;
  
  public static final int common_google_signin_btn_text_light_pressed = 2131099750;
  
  /**
   * After a step of 34 from the previous value, the seven design_fab names run in order from the
   * one ending 784 to the one ending 790.
   */
  public static final int design_fab_shadow_end_color = 2131099784;
  
  public static final int design_fab_shadow_mid_color = 2131099785;
  
  public static final int design_fab_shadow_start_color = 2131099786;
  
  public static final int design_fab_stroke_end_inner_color = 2131099787;
  
  public static final int design_fab_stroke_end_outer_color = 2131099788;
  
  public static final int design_fab_stroke_top_inner_color = 2131099789;
  
  public static final int design_fab_stroke_top_outer_color = 2131099790;
  
  /**
   * Skips one value: the previous field ends in 790 and this one ends in 792.
   */
  public static final int design_snackbar_background_color = 2131099792;
  
  public static final int dim_foreground_disabled_material_dark = 2131099793;
  
  public static final int dim_foreground_disabled_material_light = 2131099794;
  
  public static final int dim_foreground_material_dark = 2131099795;
  
  public static final int dim_foreground_material_light = 2131099796;
  
  public static final int errorColor = 2131099798;
  
  public static final int foreground_material_dark = 2131099803;
  
  public static final int foreground_material_light = 2131099804;
  
  public static final int headingColor = 2131099812;
  
  public static final int highlighted_text_material_dark = 2131099813;
  
  public static final int highlighted_text_material_light = 2131099814;
  
  public static final int inputLabelColor = 2131099815;
  
  /**
   * Has no initializer here; Java requires the static block to assign it exactly once. Its value
   * ends in 818, between inputLabelColor and material_blue_grey_800, so the rising order still
   * holds.
   */
  public static final int linkColor;
  
  /**
   * The twelve material names take consecutive values from the one ending 819 to the one ending
   * 830.
   */
  public static final int material_blue_grey_800 = 2131099819;
  
  public static final int material_blue_grey_900 = 2131099820;
  
  public static final int material_blue_grey_950 = 2131099821;
  
  public static final int material_deep_teal_200 = 2131099822;
  
  public static final int material_deep_teal_500 = 2131099823;
  
  public static final int material_grey_100 = 2131099824;
  
  public static final int material_grey_300 = 2131099825;
  
  /**
   * Sits after material_grey_300 and has the higher value, so ordering follows the characters of
   * the names, not the numbers at their ends.
   */
  public static final int material_grey_50 = 2131099826;
  
  public static final int material_grey_600 = 2131099827;
  
  public static final int material_grey_800 = 2131099828;
  
  public static final int material_grey_850 = 2131099829;
  
  public static final int material_grey_900 = 2131099830;
  
  /**
   * The value rises by 73 from material_grey_900, then continues with small gaps to the end of the
   * table.
   */
  public static final int primary_dark_material_dark = 2131099903;
  
  public static final int primary_dark_material_light = 2131099904;
  
  public static final int primary_material_dark = 2131099905;
  
  public static final int primary_material_light = 2131099906;
  
  public static final int primary_text_default_material_dark = 2131099908;
  
  public static final int primary_text_default_material_light = 2131099909;
  
  public static final int primary_text_disabled_material_dark = 2131099910;
  
  public static final int primary_text_disabled_material_light = 2131099911;
  
  public static final int ripple_material_dark = 2131099915;
  
  public static final int ripple_material_light = 2131099916;
  
  public static final int secondary_text_default_material_dark = 2131099917;
  
  public static final int secondary_text_default_material_light = 2131099918;
  
  public static final int secondary_text_disabled_material_dark = 2131099919;
  
  public static final int secondary_text_disabled_material_light = 2131099920;
  
  public static final int shadowColor = 2131099922;
  
  /**
   * The last six names take consecutive values, from the one ending 928 to the one ending 933.
   */
  public static final int switch_thumb_disabled_material_dark = 2131099928;
  
  public static final int switch_thumb_disabled_material_light = 2131099929;
  
  public static final int switch_thumb_material_dark = 2131099930;
  
  public static final int switch_thumb_material_light = 2131099931;
  
  public static final int switch_thumb_normal_material_dark = 2131099932;
  
  public static final int switch_thumb_normal_material_light = 2131099933;
  
  static {
    // The only assignment to linkColor; it runs once, when ColorIds is initialized.
    linkColor = 2131099818;
  }
}
