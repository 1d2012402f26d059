/*
 * Gives every string resource a named int ID, so the rest of the app can look up text with calls
 * such as Context.getString or Resources.getString instead of raw numbers. The class holds nothing
 * but constant fields, so callers only read from it, and nothing needs to be called in any order.
 * Fields appear in ascending character-code order of their names, and each value is exactly one
 * higher than the one before it. Each field is a static final int with a constant initializer, so
 * javac copies the number into every class that uses it. Callers therefore keep the old value
 * until they are recompiled, and the numbers must match the resource table packaged with the app.
 */
package tiktok.video.download.nowatermark.tiktokdownloader;

/**
 * Marked final and holding only static constants, so it serves purely as a namespace; an instance
 * would carry no data. Code should refer to a string by field name, such as R$string.app_name, and
 * never by its number.
 */
public final class R$string {
    /**
     * This is the lowest ID in the class, and every later field adds one to it. Subtracting this
     * value from any field gives that field's zero-based position: app_name is 2131755063 −
     * 2131755008 = 55, so it is the 56th entry.
     */
    public final static int REQUEST_PERMISSION_DENIED_DESCRIPTION = 2131755008;
    /**
     * The uppercase group comes before every lowercase name because 'A'–'Z' have lower character
     * codes than 'a'–'z'. Within the group, DENIED sorts before DESCRIPT because 'N' comes before
     * 'S'.
     */
    public final static int REQUEST_PERMISSION_DESCRIPT_AUDIO = 2131755009;
    public final static int REQUEST_PERMISSION_DESCRIPT_CALENDAR = 2131755010;
    public final static int REQUEST_PERMISSION_DESCRIPT_CAMERA = 2131755011;
    public final static int REQUEST_PERMISSION_DESCRIPT_CONTACT = 2131755012;
    public final static int REQUEST_PERMISSION_DESCRIPT_EXTERNAL_STORAGE = 2131755013;
    public final static int REQUEST_PERMISSION_DESCRIPT_LOCATION = 2131755014;
    public final static int REQUEST_PERMISSION_DESCRIPT_SMS = 2131755015;
    /**
     * The READ_MEDIA names follow all the DESCRIPT names because 'R' sorts after 'D'. This closes
     * a block of ten uppercase fields, from 2131755008 to 2131755017.
     */
    public final static int REQUEST_PERMISSION_READ_MEDIA_IMAGES = 2131755016;
    public final static int REQUEST_PERMISSION_READ_MEDIA_VIDEOS = 2131755017;
    /**
     * The first lowercase name continues straight on at 2131755018, one above the last uppercase
     * field, so there is no gap between the two case groups.
     */
    public final static int abc_action_bar_home_description = 2131755018;
    public final static int abc_action_bar_up_description = 2131755019;
    public final static int abc_action_menu_overflow_description = 2131755020;
    public final static int abc_action_mode_done = 2131755021;
    public final static int abc_activity_chooser_view_see_all = 2131755022;
    public final static int abc_activitychooserview_choose_application = 2131755023;
    /**
     * Don't derive one ID from another by arithmetic, such as abc_capital_on = abc_capital_off +
     * 1. That holds only for this exact set of names, because inserting a name that sorts earlier
     * shifts every value after it.
     */
    public final static int abc_capital_off = 2131755024;
    public final static int abc_capital_on = 2131755025;
    public final static int abc_menu_alt_shortcut_label = 2131755026;
    public final static int abc_menu_ctrl_shortcut_label = 2131755027;
    public final static int abc_menu_delete_shortcut_label = 2131755028;
    public final static int abc_menu_enter_shortcut_label = 2131755029;
    public final static int abc_menu_function_shortcut_label = 2131755030;
    public final static int abc_menu_meta_shortcut_label = 2131755031;
    public final static int abc_menu_shift_shortcut_label = 2131755032;
    public final static int abc_menu_space_shortcut_label = 2131755033;
    public final static int abc_menu_sym_shortcut_label = 2131755034;
    public final static int abc_prepend_shortcut_label = 2131755035;
    public final static int abc_search_hint = 2131755036;
    public final static int abc_searchview_description_clear = 2131755037;
    public final static int abc_searchview_description_query = 2131755038;
    public final static int abc_searchview_description_search = 2131755039;
    public final static int abc_searchview_description_submit = 2131755040;
    public final static int abc_searchview_description_voice = 2131755041;
    public final static int abc_shareactionprovider_share_with = 2131755042;
    public final static int abc_shareactionprovider_share_with_application = 2131755043;
    public final static int abc_toolbar_collapse_description = 2131755044;
    /**
     * The eight about_us names sit together, from 2131755045 to 2131755052, only because they
     * share a prefix and sorting puts them side by side. The class itself has no nesting or
     * grouping.
     */
    public final static int about_us = 2131755045;
    public final static int about_us_contact = 2131755046;
    public final static int about_us_contact_email = 2131755047;
    public final static int about_us_copy_to_qq = 2131755048;
    public final static int about_us_feedback_qq_group = 2131755049;
    public final static int about_us_privacy = 2131755050;
    public final static int about_us_qq_group = 2131755051;
    public final static int about_us_service = 2131755052;
    public final static int ad_model = 2131755053;
    public final static int add_fail = 2131755054;
    public final static int add_success = 2131755055;
    public final static int add_time = 2131755056;
    public final static int add_view_error_tips = 2131755057;
    public final static int allow = 2131755058;
    public final static int allow_float_permission_tips = 2131755059;
    public final static int allow_float_permission_tips2 = 2131755060;
    public final static int also_delete_file = 2131755061;
    public final static int androidx_startup = 2131755062;
    /**
     * app_name comes before app_slogan ('n' before 's'), and both come before
     * appbar_scrolling_view_behavior because '_' (0x5F) has a lower code than 'b' (0x62).
     */
    public final static int app_name = 2131755063;
    public final static int app_slogan = 2131755064;
    public final static int appbar_scrolling_view_behavior = 2131755065;
    public final static int back_again_tips = 2131755066;
    public final static int batch_delete = 2131755067;
    public final static int batch_download = 2131755068;
    public final static int batch_download_count = 2131755069;
    /**
     * bottom_sheet_behavior sorts before bottomsheet_action_expand_halfway because, at the first
     * point where they differ, '_' comes before 's'. Near-identical names can therefore sit apart
     * from each other, or in an unexpected order.
     */
    public final static int bottom_sheet_behavior = 2131755070;
    public final static int bottomsheet_action_expand_halfway = 2131755071;
    public final static int buy = 2131755072;
    public final static int buy_error_title = 2131755073;
    public final static int buy_error_title2 = 2131755074;
    public final static int buy_success = 2131755075;
    public final static int call_service = 2131755076;
    public final static int can_not_pay = 2131755077;
    public final static int cancel = 2131755078;
    public final static int cancel2 = 2131755079;
    public final static int cancel_all = 2131755080;
    public final static int cancelled_text = 2131755081;
    public final static int change = 2131755082;
    public final static int change_language_tips = 2131755083;
    public final static int character_counter_content_description = 2131755084;
    public final static int character_counter_overflowed_content_description = 2131755085;
    public final static int character_counter_pattern = 2131755086;
    public final static int chip_text = 2131755087;
    public final static int clear_text_end_icon_content_description = 2131755088;
    public final static int click_copy_link = 2131755089;
    /**
     * Fifteen names share the common_google_play_services_ prefix, from 2131755090 to 2131755104.
     * Like every other field, each is only a lookup key; the text it stands for lives in the
     * resource table.
     */
    public final static int common_google_play_services_enable_button = 2131755090;
    public final static int common_google_play_services_enable_text = 2131755091;
    public final static int common_google_play_services_enable_title = 2131755092;
    public final static int common_google_play_services_install_button = 2131755093;
    public final static int common_google_play_services_install_text = 2131755094;
    public final static int common_google_play_services_install_title = 2131755095;
    public final static int common_google_play_services_notification_channel_name = 2131755096;
    public final static int common_google_play_services_notification_ticker = 2131755097;
    public final static int common_google_play_services_unknown_issue = 2131755098;
    public final static int common_google_play_services_unsupported_text = 2131755099;
    public final static int common_google_play_services_update_button = 2131755100;
    public final static int common_google_play_services_update_text = 2131755101;
    public final static int common_google_play_services_update_title = 2131755102;
    public final static int common_google_play_services_updating_text = 2131755103;
    public final static int common_google_play_services_wear_update_text = 2131755104;
    public final static int common_open_on_phone = 2131755105;
    public final static int common_signin_button_text = 2131755106;
    public final static int common_signin_button_text_long = 2131755107;
    public final static int completed = 2131755108;
    public final static int confirm = 2131755109;
    public final static int confirm2 = 2131755110;
    /**
     * The name copid_to_clipboard is used as it stands, and every caller must spell it the same
     * way. It sorts before copy_description because 'i' comes before 'y'.
     */
    public final static int copid_to_clipboard = 2131755111;
    public final static int copy_description = 2131755112;
    public final static int copy_details = 2131755113;
    public final static int copy_email = 2131755114;
    public final static int copy_from = 2131755115;
    public final static int copy_is_empty = 2131755116;
    public final static int copy_text = 2131755117;
    public final static int copy_to_qq = 2131755118;
    public final static int copy_video_link = 2131755119;
    public final static int copying_file = 2131755120;
    public final static int copyright = 2131755121;
    public final static int copyright2 = 2131755122;
    public final static int copyright3 = 2131755123;
    public final static int copyright_info = 2131755124;
    public final static int crash_while_repair = 2131755125;
    public final static int data_is_empty = 2131755126;
    public final static int delete = 2131755127;
    public final static int delete_count = 2131755128;
    public final static int delete_failed = 2131755129;
    public final static int delete_selected_history = 2131755130;
    public final static int delete_success = 2131755131;
    public final static int description_copied = 2131755132;
    public final static int description_is_null = 2131755133;
    public final static int description_text = 2131755134;
    public final static int deselect_all = 2131755135;
    public final static int detail_text = 2131755136;
    public final static int dialog_delete_tips = 2131755137;
    public final static int dialog_delete_title = 2131755138;
    public final static int dialog_privacy_agree = 2131755139;
    public final static int dialog_privacy_disagree = 2131755140;
    public final static int done = 2131755141;
    /**
     * Wherever a name ends in _tips and has a sibling ending in _title, the tips ID is one lower,
     * because "tips" sorts before "title" ('p' before 't'). Here download_error_tips is 2131755142
     * and download_error_title is 2131755143.
     */
    public final static int download_error_tips = 2131755142;
    public final static int download_error_title = 2131755143;
    public final static int download_failed = 2131755144;
    public final static int download_failed_again = 2131755145;
    public final static int download_music = 2131755146;
    public final static int download_no_watermark = 2131755147;
    public final static int download_service = 2131755148;
    public final static int download_text = 2131755149;
    /**
     * downloader_ready follows download_text because, once "download" matches, '_' (0x5F) sorts
     * before 'e' (0x65). Every download_ name therefore comes before every downloader name.
     */
    public final static int downloader_ready = 2131755150;
    public final static int downloading = 2131755151;
    public final static int downloading_goto_history = 2131755152;
    public final static int downloading_text = 2131755153;
    public final static int downloading_waid = 2131755154;
    public final static int edit = 2131755155;
    public final static int edit_video = 2131755156;
    public final static int enable_float_icon = 2131755157;
    public final static int enable_system_setting_to_use = 2131755158;
    public final static int error = 2131755159;
    public final static int error_gif = 2131755160;
    public final static int error_icon_content_description = 2131755161;
    public final static int exposed_dropdown_menu_content_description = 2131755162;
    public final static int extract_audio = 2131755163;
    public final static int fab_transformation_scrim_behavior = 2131755164;
    public final static int fab_transformation_sheet_behavior = 2131755165;
    public final static int feedback = 2131755166;
    public final static int feedback_dialog_title = 2131755167;
    public final static int file_error = 2131755168;
    public final static int file_is_deleted = 2131755169;
    public final static int file_not_broken = 2131755170;
    public final static int file_not_broken_tips = 2131755171;
    public final static int file_type = 2131755172;
    public final static int filer_error_not_handle = 2131755173;
    public final static int first_download_music_tips = 2131755174;
    public final static int first_download_video_tips = 2131755175;
    public final static int float_permission_guide = 2131755176;
    public final static int forbid_ad = 2131755177;
    public final static int format_text = 2131755178;
    public final static int free = 2131755179;
    public final static int frequently_downloaded = 2131755180;
    public final static int frequently_downloaded_tips = 2131755181;
    /**
     * This mixed-case name still fits the order: "gcm" falls after frequently_downloaded_tips and
     * before good_commit, since 'c' comes before 'o'. The field holds only a resource ID; the
     * configured text is fetched at run time through the resource lookup.
     */
    public final static int gcm_defaultSenderId = 2131755182;
    public final static int good_commit = 2131755183;
    /**
     * google_api_key, google_app_id, google_crash_reporting_api_key and google_storage_bucket hold
     * IDs, not the values themselves. Reading the actual text needs a resource lookup with a
     * Context.
     */
    public final static int google_api_key = 2131755184;
    public final static int google_app_id = 2131755185;
    public final static int google_crash_reporting_api_key = 2131755186;
    public final static int google_storage_bucket = 2131755187;
    public final static int got_it = 2131755188;
    /**
     * goto_change comes after got_it because "got_" and "goto" differ at the fourth character,
     * where '_' sorts before 'o'.
     */
    public final static int goto_change = 2131755189;
    public final static int goto_feedback = 2131755190;
    public final static int goto_tt_see_more = 2131755191;
    public final static int grant_permission_success = 2131755192;
    public final static int green_screen = 2131755193;
    public final static int guide = 2131755194;
    public final static int guide_float_title = 2131755195;
    public final static int had_copy = 2131755196;
    public final static int handing_not_exit = 2131755197;
    public final static int hide_bottom_view_on_scroll_behavior = 2131755198;
    public final static int homepage_text = 2131755199;
    public final static int how_to_download = 2131755200;
    public final static int icon_content_description = 2131755201;
    /**
     * image_str, music_str and video_str are unrelated fields that sort apart. Code that picks a
     * label by media type has to choose among them explicitly, because no naming pattern links
     * them.
     */
    public final static int image_str = 2131755202;
    public final static int invalid_tips = 2131755203;
    public final static int invalid_video = 2131755204;
    public final static int is_fixed = 2131755205;
    public final static int is_not_tiktok = 2131755206;
    public final static int item_view_role_description = 2131755207;
    public final static int join_community = 2131755208;
    public final static int language = 2131755209;
    public final static int language_auto = 2131755210;
    public final static int last_modified = 2131755211;
    public final static int like_i_repair = 2131755212;
    public final static int link_error = 2131755213;
    public final static int link_error_retry = 2131755214;
    public final static int link_is_copied = 2131755215;
    public final static int link_is_empty = 2131755216;
    public final static int link_is_null = 2131755217;
    public final static int load_failed_retry = 2131755218;
    public final static int loading_title = 2131755219;
    public final static int local_file_path = 2131755220;
    /**
     * The material_ block comes before matisse_ because "mate" and "mati" differ at the fourth
     * character ('e' before 'i'). matisse_ in turn comes before mtrl_ because 'a' sorts before
     * 't'.
     */
    public final static int material_clock_display_divider = 2131755221;
    public final static int material_clock_toggle_content_description = 2131755222;
    public final static int material_hour_selection = 2131755223;
    public final static int material_hour_suffix = 2131755224;
    public final static int material_minute_selection = 2131755225;
    public final static int material_minute_suffix = 2131755226;
    public final static int material_motion_easing_accelerated = 2131755227;
    public final static int material_motion_easing_decelerated = 2131755228;
    public final static int material_motion_easing_emphasized = 2131755229;
    public final static int material_motion_easing_linear = 2131755230;
    public final static int material_motion_easing_standard = 2131755231;
    public final static int material_slider_range_end = 2131755232;
    public final static int material_slider_range_start = 2131755233;
    public final static int material_timepicker_am = 2131755234;
    public final static int material_timepicker_clock_mode_description = 2131755235;
    public final static int material_timepicker_hour = 2131755236;
    public final static int material_timepicker_minute = 2131755237;
    public final static int material_timepicker_pm = 2131755238;
    public final static int material_timepicker_select_time = 2131755239;
    public final static int material_timepicker_text_input_mode_description = 2131755240;
    /**
     * Ten matisse_ names follow, from 2131755241 to 2131755250. Like the other prefixed runs, they
     * are contiguous only because they share a prefix.
     */
    public final static int matisse_back = 2131755241;
    public final static int matisse_camera_permission_denied = 2131755242;
    public final static int matisse_cannot_select_both_picture_and_video_at_the_same_time = 2131755243;
    public final static int matisse_default_bucket_name = 2131755244;
    public final static int matisse_limit_the_number_of_media = 2131755245;
    public final static int matisse_no_apps_support_take_picture = 2131755246;
    public final static int matisse_preview = 2131755247;
    public final static int matisse_read_media_permission_denied = 2131755248;
    public final static int matisse_sure = 2131755249;
    public final static int matisse_write_external_storage_permission_denied = 2131755250;
    public final static int mtrl_badge_numberless_content_description = 2131755251;
    public final static int mtrl_chip_close_icon_content_description = 2131755252;
    public final static int mtrl_exceed_max_badge_number_content_description = 2131755253;
    public final static int mtrl_exceed_max_badge_number_suffix = 2131755254;
    /**
     * The longest single-prefix run in the class: 31 mtrl_picker_ names, from 2131755255 to
     * 2131755285.
     */
    public final static int mtrl_picker_a11y_next_month = 2131755255;
    public final static int mtrl_picker_a11y_prev_month = 2131755256;
    public final static int mtrl_picker_announce_current_selection = 2131755257;
    public final static int mtrl_picker_cancel = 2131755258;
    public final static int mtrl_picker_confirm = 2131755259;
    public final static int mtrl_picker_date_header_selected = 2131755260;
    public final static int mtrl_picker_date_header_title = 2131755261;
    public final static int mtrl_picker_date_header_unselected = 2131755262;
    public final static int mtrl_picker_day_of_week_column_header = 2131755263;
    public final static int mtrl_picker_invalid_format = 2131755264;
    public final static int mtrl_picker_invalid_format_example = 2131755265;
    public final static int mtrl_picker_invalid_format_use = 2131755266;
    public final static int mtrl_picker_invalid_range = 2131755267;
    public final static int mtrl_picker_navigate_to_year_description = 2131755268;
    public final static int mtrl_picker_out_of_range = 2131755269;
    public final static int mtrl_picker_range_header_only_end_selected = 2131755270;
    public final static int mtrl_picker_range_header_only_start_selected = 2131755271;
    public final static int mtrl_picker_range_header_selected = 2131755272;
    public final static int mtrl_picker_range_header_title = 2131755273;
    public final static int mtrl_picker_range_header_unselected = 2131755274;
    public final static int mtrl_picker_save = 2131755275;
    public final static int mtrl_picker_text_input_date_hint = 2131755276;
    public final static int mtrl_picker_text_input_date_range_end_hint = 2131755277;
    public final static int mtrl_picker_text_input_date_range_start_hint = 2131755278;
    public final static int mtrl_picker_text_input_day_abbr = 2131755279;
    public final static int mtrl_picker_text_input_month_abbr = 2131755280;
    public final static int mtrl_picker_text_input_year_abbr = 2131755281;
    public final static int mtrl_picker_toggle_to_calendar_input_mode = 2131755282;
    public final static int mtrl_picker_toggle_to_day_selection = 2131755283;
    public final static int mtrl_picker_toggle_to_text_input_mode = 2131755284;
    public final static int mtrl_picker_toggle_to_year_selection = 2131755285;
    public final static int music_author = 2131755286;
    public final static int music_is_null = 2131755287;
    public final static int music_str = 2131755288;
    public final static int music_title = 2131755289;
    public final static int music_url = 2131755290;
    public final static int network_error_check_network = 2131755291;
    public final static int next = 2131755292;
    public final static int nick_name = 2131755293;
    public final static int no_sound = 2131755294;
    public final static int no_text = 2131755295;
    public final static int no_thanks = 2131755296;
    /**
     * no_url_detected comes before not_corrupted_video because, at the third character, '_' sorts
     * before 't'. The no_ names and not_ names form two separate runs.
     */
    public final static int no_url_detected = 2131755297;
    public final static int not_corrupted_video = 2131755298;
    public final static int not_enough_storage_tips = 2131755299;
    public final static int not_enough_storage_title = 2131755300;
    public final static int not_goto_sys_player = 2131755301;
    public final static int not_more_data = 2131755302;
    public final static int not_normal_link = 2131755303;
    /**
     * notification_content_stop follows not_normal_link because "not_" and "noti" differ at the
     * fourth character, where '_' comes first.
     */
    public final static int notification_content_stop = 2131755304;
    public final static int notification_description = 2131755305;
    public final static int ok_file_error_tips = 2131755306;
    public final static int ok_file_error_title = 2131755307;
    public final static int ok_text = 2131755308;
    public final static int open_and_click_share = 2131755309;
    public final static int open_failed_goto_manual = 2131755310;
    public final static int open_tiktok_copy_link = 2131755311;
    public final static int original_link = 2131755312;
    public final static int other = 2131755313;
    public final static int others_hint = 2131755314;
    public final static int owner = 2131755315;
    public final static int params_error = 2131755316;
    /**
     * parse_failed comes before parsing_text because they differ at the fifth character: 'e' sorts
     * before 'i'.
     */
    public final static int parse_failed = 2131755317;
    public final static int parsing_text = 2131755318;
    public final static int password_toggle_content_description = 2131755319;
    public final static int paste_link = 2131755320;
    public final static int paste_link_here = 2131755321;
    public final static int path_password_eye = 2131755322;
    public final static int path_password_eye_mask_strike_through = 2131755323;
    public final static int path_password_eye_mask_visible = 2131755324;
    public final static int path_password_strike_through = 2131755325;
    public final static int pinned_text = 2131755326;
    /**
     * A shorter name always sorts before a longer name that begins with it. So play (2131755327)
     * comes before play_failed (2131755328), and about_us and error follow the same rule.
     */
    public final static int play = 2131755327;
    public final static int play_failed = 2131755328;
    public final static int play_music = 2131755329;
    public final static int play_speed_name = 2131755330;
    public final static int play_video = 2131755331;
    public final static int please_select_file = 2131755332;
    public final static int please_select_file_delete = 2131755333;
    public final static int praise_dialog_tips = 2131755334;
    public final static int premium_features = 2131755335;
    public final static int preparing = 2131755336;
    public final static int preparing_msg = 2131755337;
    public final static int preparing_tips = 2131755338;
    public final static int preview = 2131755339;
    public final static int preview_watermark = 2131755340;
    public final static int privacy_policy = 2131755341;
    public final static int processing_error_please_again = 2131755342;
    public final static int processing_success = 2131755343;
    public final static int project_id = 2131755344;
    /**
     * The qa_ names interleave by number, with each tips entry one below its title entry;
     * qa_1_tips is 2131755345 and qa_1_title is 2131755346. qa_name comes after every numbered
     * pair because digits sort before letters, and qa_ready_ follows qa_name because 'r' comes
     * after 'n'.
     */
    public final static int qa_1_tips = 2131755345;
    public final static int qa_1_title = 2131755346;
    public final static int qa_2_tips = 2131755347;
    public final static int qa_2_title = 2131755348;
    public final static int qa_3_tips = 2131755349;
    public final static int qa_3_title = 2131755350;
    public final static int qa_4_tips = 2131755351;
    public final static int qa_4_title = 2131755352;
    public final static int qa_name = 2131755353;
    public final static int qa_ready_1_tips = 2131755354;
    public final static int qa_ready_1_title = 2131755355;
    public final static int qq_group = 2131755356;
    /**
     * read_clipboard_title comes before ready because, after "read", '_' sorts before 'y'.
     */
    public final static int read_clipboard_title = 2131755357;
    public final static int ready = 2131755358;
    public final static int ready_msg = 2131755359;
    public final static int recoverable_videos = 2131755360;
    public final static int reference_video = 2131755361;
    public final static int repair_again = 2131755362;
    public final static int repair_finish_msg1 = 2131755363;
    public final static int repair_finish_msg2 = 2131755364;
    /**
     * Every repair_ name comes before repairable_100, because "repair_" and "repaira" differ at
     * the seventh character and '_' sorts before 'a'. Inside the repairable_ names, repairable_100
     * comes before repairable_tips because '1' sorts before 't'.
     */
    public final static int repair_now = 2131755365;
    public final static int repair_text = 2131755366;
    public final static int repair_time_msg = 2131755367;
    public final static int repairable_100 = 2131755368;
    public final static int repairable_tips = 2131755369;
    /**
     * repairing follows repairable_tips because "repairab" and "repairin" differ at the eighth
     * character, where 'a' comes before 'i'. reparse_text then follows, because "repai" sorts
     * before "repar".
     */
    public final static int repairing = 2131755370;
    public final static int reparse_text = 2131755371;
    public final static int reparse_tips = 2131755372;
    public final static int repeat_add = 2131755373;
    public final static int resume = 2131755374;
    public final static int resume_fail_tips = 2131755375;
    public final static int resume_purchase = 2131755376;
    public final static int resume_success_tips = 2131755377;
    public final static int retry = 2131755378;
    public final static int retry_tips = 2131755379;
    public final static int ringtone_success = 2131755380;
    public final static int save = 2131755381;
    /**
     * The name save_ing2 is used as it stands. It follows save because the shorter prefix sorts
     * first.
     */
    public final static int save_ing2 = 2131755382;
    public final static int scr_dialog_permission_btn = 2131755383;
    public final static int scr_dialog_permission_title = 2131755384;
    public final static int scr_privacy = 2131755385;
    public final static int scr_privacy_title = 2131755386;
    public final static int search_menu_title = 2131755387;
    public final static int see_more = 2131755388;
    public final static int select_all = 2131755389;
    public final static int select_file_error = 2131755390;
    public final static int select_language = 2131755391;
    public final static int select_ok_video = 2131755392;
    public final static int select_video = 2131755393;
    public final static int send_feedback = 2131755394;
    public final static int service_agreement = 2131755395;
    public final static int set_ringtone = 2131755396;
    public final static int set_ringtone_alarm_success = 2131755397;
    public final static int set_ringtone_notification_success = 2131755398;
    public final static int set_ringtone_phone_success = 2131755399;
    public final static int set_vip_model = 2131755400;
    public final static int set_wallpaper = 2131755401;
    /**
     * settings comes after set_wallpaper because "set_" sorts before "sett". As a result, every
     * set_ name comes before the settings names.
     */
    public final static int settings = 2131755402;
    public final static int settings_about_us = 2131755403;
    public final static int settings_common_issue = 2131755404;
    public final static int settings_feedback = 2131755405;
    public final static int settings_has_copy = 2131755406;
    public final static int share = 2131755407;
    public final static int share_link = 2131755408;
    public final static int share_prefix = 2131755409;
    public final static int share_video = 2131755410;
    public final static int shortcut_msg = 2131755411;
    public final static int show_on_top = 2131755412;
    public final static int size_text = 2131755413;
    public final static int status_bar_notification_info_overflow = 2131755414;
    public final static int stop = 2131755415;
    /**
     * The name stoped is used as it stands. It sorts between stop and storage_path: "stop" is a
     * prefix of "stoped", and "stop" comes before "stor".
     */
    public final static int stoped = 2131755416;
    public final static int storage_path = 2131755417;
    public final static int storage_permission_msg = 2131755418;
    public final static int submit = 2131755419;
    public final static int submit_success = 2131755420;
    public final static int system_share = 2131755421;
    public final static int tap_to_extract_audio = 2131755422;
    public final static int tell_us_problems = 2131755423;
    public final static int the_end = 2131755424;
    public final static int title_history = 2131755425;
    public final static int title_home = 2131755426;
    public final static int title_text = 2131755427;
    public final static int try_anyway = 2131755428;
    public final static int tt_not_installed = 2131755429;
    public final static int unplayable_videos = 2131755430;
    /**
     * The six url_ names, from 2131755431 to 2131755436, are IDs of string resources. The
     * addresses they stand for are read from resources at run time, not from this class.
     */
    public final static int url_53_call = 2131755431;
    public final static int url_common_issue = 2131755432;
    public final static int url_feedback = 2131755433;
    public final static int url_float_permission_guide = 2131755434;
    public final static int url_privacy_policy = 2131755435;
    public final static int url_service_agreement = 2131755436;
    /**
     * use_tips1 through use_tips8 line up with their numbers only because each has a single digit.
     * A name like use_tips10 would sort between use_tips1 and use_tips2 and push every later value
     * up by one.
     */
    public final static int use_tips1 = 2131755437;
    public final static int use_tips2 = 2131755438;
    public final static int use_tips3 = 2131755439;
    public final static int use_tips4 = 2131755440;
    public final static int use_tips5 = 2131755441;
    public final static int use_tips6 = 2131755442;
    public final static int use_tips7 = 2131755443;
    public final static int use_tips8 = 2131755444;
    public final static int video_download_link = 2131755445;
    public final static int video_edit_saving_tips = 2131755446;
    public final static int video_error_not_play = 2131755447;
    public final static int video_had_save_goto_album = 2131755448;
    public final static int video_has_watermark = 2131755449;
    public final static int video_lag = 2131755450;
    public final static int video_link = 2131755451;
    public final static int video_save_album_error_retry = 2131755452;
    public final static int video_str = 2131755453;
    public final static int vip_dialog_content = 2131755454;
    public final static int vip_dialog_tips = 2131755455;
    public final static int vip_dialog_title = 2131755456;
    /**
     * vip_dialog_title2 comes right after vip_dialog_title, because a trailing digit places a name
     * directly after its shorter base.
     */
    public final static int vip_dialog_title2 = 2131755457;
    public final static int vip_qa_1_tips = 2131755458;
    public final static int vip_qa_1_title = 2131755459;
    public final static int vip_qa_2_tips = 2131755460;
    public final static int vip_qa_2_title = 2131755461;
    public final static int yes_text = 2131755462;
    /**
     * This is the last and highest ID, 2131755463. That is 455 above the first, so the class holds
     * 456 consecutive values. you_hava_read_terms sorts after yes_text because 'o' comes after
     * 'e'.
     */
    public final static int you_hava_read_terms = 2131755463;
}
