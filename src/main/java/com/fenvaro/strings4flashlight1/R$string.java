/*
 * Integer IDs for the app's string resources, used to look up text through Android resources. The
 * IDs use Android's 0xPPTTEEEE layout. For example, app_name 0x7f11001e splits into package 0x7f,
 * type 0x11 and entry 0x001e, and every constant here shares the 0x7f11 prefix. Each value must
 * match the compiled resource table; if one is changed by hand, lookups return the wrong text or
 * throw Resources.NotFoundException.
 */
package com.fenvaro.strings4flashlight1;

public final class R$string {
  public static final int app_name = 0x7f11001e;
  public static final int camera_open_error_tip = 0x7f110022;
  public static final int color_add_success = 0x7f110030;
  public static final int color_delete_success = 0x7f110031;
  public static final int fenvaro_check_update = 0x7f110060;
  public static final int fenvaro_remove_ads_desc = 0x7f1100a4;
  public static final int fenvaro_setting_feedback_title = 0x7f1100b1;
  public static final int exit = 0x7f1100e7;
  public static final int flashlight = 0x7f1100ec;
  public static final int flashlight_close = 0x7f1100ed;
  public static final int flashlight_open = 0x7f1100ee;
  public static final int no_flashlight_tip = 0x7f110135;
  public static final int ok = 0x7f11013d;
  public static final int pemission_tip = 0x7f110143;
  public static final int screen_light_stage_color_tip = 0x7f11015b;
  public static final int setting = 0x7f11015d;
  public static final int setting_flashlight_stay_on = 0x7f11015e;
  public static final int setting_flashlight_stay_on_desc = 0x7f11015f;
  public static final int setting_notify_txt = 0x7f110160;
  public static final int setting_set_automatic_on = 0x7f110161;
  public static final int setting_set_automatic_on_desc = 0x7f110162;
  public static final int setting_share_app = 0x7f110163;
  /**
   * The timing IDs follow name order, not duration: 10_m is 0x7f110166 and 10_s is 0x7f110167.
   * Code must not rank durations by comparing these IDs.
   */
  public static final int timing_10_m = 0x7f110166;
  public static final int timing_10_s = 0x7f110167;
  public static final int timing_15_s = 0x7f110168;
  public static final int timing_1_m = 0x7f110169;
  public static final int timing_30_m = 0x7f11016a;
  public static final int timing_30_s = 0x7f11016b;
  public static final int timing_3_m = 0x7f11016c;
  public static final int timing_5_m = 0x7f11016d;
  public static final int timing_off = 0x7f11016e;
  public static final int timing_title = 0x7f11016f;
  public static final int tip = 0x7f110170;

  /**
   * The private constructor and the final class keep this a holder of constants only, with no
   * instances or subclasses.
   */
  private R$string() {}
}
