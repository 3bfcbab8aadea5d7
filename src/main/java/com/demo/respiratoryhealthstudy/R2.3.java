package com.demo.respiratoryhealthstudy;

/**
 * Every field here is a static final int set from a literal, so each one is a compile-time
 * constant. Java copies such a value into every class that reads it. If you edit a number here,
 * the change only reaches those callers once they are recompiled too. Being constants, the fields
 * can also appear in annotation values and switch case labels.
 */
public final class R2 {
    /**
     * There are 71 fields here, numbered 53 to 123 in ASCII name order, one apart. Numbers 124
     * through 1142 are used by no field in this class, so bool starting at 1143 leaves that span
     * free. An insertion here can take a number from that span without colliding with bool or
     * color.
     */
    public static final class attr {
        /**
         * attr starts at 53 rather than 0 or 1. Nothing in this class takes 0 through 52, so code
         * that treats 0 as "no value" cannot mistake it for any field here.
         */
        public static final int actionBarDivider = 53;
        public static final int actionBarItemBackground = 54;
        public static final int actionBarPopupTheme = 55;
        public static final int actionBarSize = 56;
        public static final int actionBarSplitStyle = 57;
        public static final int actionBarStyle = 58;
        public static final int actionBarTabBarStyle = 59;
        public static final int actionBarTabStyle = 60;
        public static final int actionBarTabTextStyle = 61;
        public static final int actionBarTheme = 62;
        public static final int actionBarWidgetTheme = 63;
        public static final int actionButtonStyle = 64;
        public static final int actionDropDownStyle = 65;
        public static final int actionLayout = 66;
        public static final int actionMenu = 67;
        public static final int actionMenuTextAppearance = 68;
        public static final int actionMenuTextColor = 69;
        public static final int actionModeBackground = 70;
        public static final int actionModeCloseButtonStyle = 71;
        public static final int actionModeCloseContentDescription = 72;
        public static final int actionModeCloseDrawable = 73;
        public static final int actionModeCopyDrawable = 74;
        public static final int actionModeCutDrawable = 75;
        public static final int actionModeFindDrawable = 76;
        public static final int actionModePasteDrawable = 77;
        public static final int actionModePopupWindowStyle = 78;
        public static final int actionModeSelectAllDrawable = 79;
        public static final int actionModeShareDrawable = 80;
        public static final int actionModeSplitBackground = 81;
        public static final int actionModeStyle = 82;
        public static final int actionModeTheme = 83;
        public static final int actionModeWebSearchDrawable = 84;
        public static final int actionOverflowButtonStyle = 85;
        public static final int actionOverflowMenuStyle = 86;
        public static final int actionProviderClass = 87;
        public static final int actionTextColorAlpha = 88;
        public static final int actionViewClass = 89;
        public static final int activityChooserViewStyle = 90;
        public static final int alertDialogButtonGroupStyle = 91;
        public static final int alertDialogCenterButtons = 92;
        public static final int alertDialogStyle = 93;
        public static final int alertDialogTheme = 94;
        public static final int allowStacking = 95;
        public static final int alpha = 96;
        public static final int alphabeticModifiers = 97;
        public static final int altSrc = 98;
        /**
         * animate_relativeTo (99) comes before animationMode (100) because 'e' sorts before 'i' at
         * the first point where the two names differ. The underscore only decides order when the
         * names are equal up to that point.
         */
        public static final int animate_relativeTo = 99;
        public static final int animationMode = 100;
        public static final int appBarLayoutStyle = 101;
        public static final int applyMotionScene = 102;
        public static final int arcMode = 103;
        public static final int arrowHeadLength = 104;
        public static final int arrowShaftLength = 105;
        public static final int attributeName = 106;
        public static final int autoCompleteTextViewStyle = 107;
        public static final int autoSizeMaxTextSize = 108;
        public static final int autoSizeMinTextSize = 109;
        public static final int autoSizePresetSizes = 110;
        public static final int autoSizeStepGranularity = 111;
        public static final int autoSizeTextType = 112;
        public static final int autoTransition = 113;
        public static final int background = 114;
        public static final int backgroundColor = 115;
        public static final int backgroundInsetBottom = 116;
        public static final int backgroundInsetEnd = 117;
        public static final int backgroundInsetStart = 118;
        public static final int backgroundInsetTop = 119;
        public static final int backgroundOverlayColorAlpha = 120;
        public static final int backgroundSplit = 121;
        public static final int backgroundStacked = 122;
        public static final int backgroundTint = 123;
    }
    /**
     * There are seven fields, 1143 to 1149, and the range runs straight into color at 1150. A new
     * entry placed in sorted order would have to take 1150 or shift color. Either choice changes
     * values that callers have already inlined.
     */
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 1143;
        public static final int abc_config_actionMenuItemAllCaps = 1144;
        public static final int enable_system_alarm_service_default = 1145;
        public static final int enable_system_foreground_service_default = 1146;
        public static final int enable_system_job_service_default = 1147;
        public static final int mtrl_btn_textappearance_all_caps = 1148;
        public static final int workmanager_test_configuration = 1149;
    }
    /**
     * There are 381 fields here, numbered 1150 to 1530 and rising by one per line in ASCII name
     * order. Uppercase letters sort before the underscore. So colorUnusable2 (1246) comes before
     * color_199BFF (1247), and active_1C9CFF (1177) comes before active_green (1178). The numbers
     * are literals, so adding a name in its sorted place does not renumber the fields below it.
     * Either renumber those fields, up to the start of the next range, and recompile every user,
     * or give the new field an out-of-sequence number that is still unused.
     */
    public static final class color {
        public static final int abc_background_cache_hint_selector_material_dark = 1150;
        public static final int abc_background_cache_hint_selector_material_light = 1151;
        public static final int abc_btn_colored_borderless_text_material = 1152;
        public static final int abc_btn_colored_text_material = 1153;
        public static final int abc_color_highlight_material = 1154;
        public static final int abc_decor_view_status_guard = 1155;
        public static final int abc_decor_view_status_guard_light = 1156;
        public static final int abc_hint_foreground_material_dark = 1157;
        public static final int abc_hint_foreground_material_light = 1158;
        public static final int abc_primary_text_disable_only_material_dark = 1159;
        public static final int abc_primary_text_disable_only_material_light = 1160;
        public static final int abc_primary_text_material_dark = 1161;
        public static final int abc_primary_text_material_light = 1162;
        public static final int abc_search_url_text = 1163;
        public static final int abc_search_url_text_normal = 1164;
        public static final int abc_search_url_text_pressed = 1165;
        public static final int abc_search_url_text_selected = 1166;
        public static final int abc_secondary_text_material_dark = 1167;
        public static final int abc_secondary_text_material_light = 1168;
        public static final int abc_tint_btn_checkable = 1169;
        public static final int abc_tint_default = 1170;
        public static final int abc_tint_edittext = 1171;
        public static final int abc_tint_seek_thumb = 1172;
        public static final int abc_tint_spinner = 1173;
        public static final int abc_tint_switch_track = 1174;
        public static final int accent_material_dark = 1175;
        public static final int accent_material_light = 1176;
        /**
         * This name, like color_199BFF and the other color_ entries, is used exactly as written by
         * its callers. Changing the spelling breaks those references, even though the number stays
         * the same.
         */
        public static final int active_1C9CFF = 1177;
        public static final int active_green = 1178;
        public static final int active_red = 1179;
        public static final int active_yellow = 1180;
        public static final int alp_blue = 1181;
        public static final int alpha_bg_guide = 1182;
        public static final int alpha_bg_guide_1 = 1183;
        public static final int androidx_core_ripple_material_light = 1184;
        public static final int androidx_core_secondary_text_default_material_light = 1185;
        public static final int background_floating_material_dark = 1186;
        public static final int background_floating_material_light = 1187;
        public static final int background_material_dark = 1188;
        public static final int background_material_light = 1189;
        public static final int bar_bg = 1190;
        public static final int bar_blue = 1191;
        public static final int bar_green = 1192;
        public static final int bar_orange = 1193;
        public static final int bar_red = 1194;
        public static final int bg_black = 1195;
        public static final int bg_current_device = 1196;
        public static final int bg_grey = 1197;
        public static final int bg_guide = 1198;
        public static final int bg_transparent = 1199;
        public static final int bg_white = 1200;
        public static final int black_text = 1201;
        public static final int blue_opp = 1202;
        public static final int blue_oppp = 1203;
        public static final int bottom_paint = 1204;
        public static final int bright_foreground_disabled_material_dark = 1205;
        public static final int bright_foreground_disabled_material_light = 1206;
        public static final int bright_foreground_inverse_material_dark = 1207;
        public static final int bright_foreground_inverse_material_light = 1208;
        public static final int bright_foreground_material_dark = 1209;
        public static final int bright_foreground_material_light = 1210;
        public static final int btn_text = 1211;
        public static final int button_material_dark = 1212;
        public static final int button_material_light = 1213;
        public static final int calendar_blue = 1214;
        public static final int calendar_green = 1215;
        public static final int calendar_orange = 1216;
        public static final int calendar_red = 1217;
        public static final int cardview_dark_background = 1218;
        public static final int cardview_light_background = 1219;
        public static final int cardview_shadow_end_color = 1220;
        public static final int cardview_shadow_start_color = 1221;
        public static final int checkbox_themeable_attribute_color = 1222;
        public static final int circular_progress_layout_background_color = 1223;
        public static final int circular_progress_layout_blue = 1224;
        public static final int circular_progress_layout_green = 1225;
        public static final int circular_progress_layout_red = 1226;
        public static final int circular_progress_layout_yellow = 1227;
        public static final int colorAccent = 1228;
        public static final int colorAppMain = 1229;
        public static final int colorAppMain2 = 1230;
        public static final int colorBlack = 1231;
        public static final int colorDivider = 1232;
        public static final int colorGray1 = 1233;
        /**
         * colorGray10 gets 1234, between colorGray1 at 1233 and colorGray2 at 1235. Names are
         * sorted character by character, not by their numeric suffix. Do not read the numeric
         * order of these fields as the order of the numbered grays.
         */
        public static final int colorGray10 = 1234;
        public static final int colorGray2 = 1235;
        public static final int colorGray3 = 1236;
        public static final int colorGray4 = 1237;
        public static final int colorGray5 = 1238;
        public static final int colorGray6 = 1239;
        public static final int colorGray7 = 1240;
        public static final int colorGray9 = 1241;
        public static final int colorPrimary = 1242;
        public static final int colorPrimaryDark = 1243;
        public static final int colorRed = 1244;
        public static final int colorUnusable = 1245;
        public static final int colorUnusable2 = 1246;
        public static final int color_199BFF = 1247;
        public static final int color_373839 = 1248;
        public static final int color_5d5d5e = 1249;
        public static final int color_656666 = 1250;
        public static final int color_656666_half = 1251;
        public static final int color_666666 = 1252;
        public static final int color_DADAE4 = 1253;
        public static final int color_F1F1F1 = 1254;
        public static final int color_activity = 1255;
        public static final int color_contract_main = 1256;
        public static final int color_ecedef = 1257;
        public static final int color_green = 1258;
        public static final int color_red_transparent = 1259;
        public static final int design_bottom_navigation_shadow_color = 1260;
        public static final int design_box_stroke_color = 1261;
        public static final int design_dark_default_color_background = 1262;
        public static final int design_dark_default_color_error = 1263;
        public static final int design_dark_default_color_on_background = 1264;
        public static final int design_dark_default_color_on_error = 1265;
        public static final int design_dark_default_color_on_primary = 1266;
        public static final int design_dark_default_color_on_secondary = 1267;
        public static final int design_dark_default_color_on_surface = 1268;
        public static final int design_dark_default_color_primary = 1269;
        public static final int design_dark_default_color_primary_dark = 1270;
        public static final int design_dark_default_color_primary_variant = 1271;
        public static final int design_dark_default_color_secondary = 1272;
        public static final int design_dark_default_color_secondary_variant = 1273;
        public static final int design_dark_default_color_surface = 1274;
        public static final int design_default_color_background = 1275;
        public static final int design_default_color_error = 1276;
        public static final int design_default_color_on_background = 1277;
        public static final int design_default_color_on_error = 1278;
        public static final int design_default_color_on_primary = 1279;
        public static final int design_default_color_on_secondary = 1280;
        public static final int design_default_color_on_surface = 1281;
        public static final int design_default_color_primary = 1282;
        public static final int design_default_color_primary_dark = 1283;
        public static final int design_default_color_primary_variant = 1284;
        public static final int design_default_color_secondary = 1285;
        public static final int design_default_color_secondary_variant = 1286;
        public static final int design_default_color_surface = 1287;
        public static final int design_error = 1288;
        public static final int design_fab_shadow_end_color = 1289;
        public static final int design_fab_shadow_mid_color = 1290;
        public static final int design_fab_shadow_start_color = 1291;
        public static final int design_fab_stroke_end_inner_color = 1292;
        public static final int design_fab_stroke_end_outer_color = 1293;
        public static final int design_fab_stroke_top_inner_color = 1294;
        public static final int design_fab_stroke_top_outer_color = 1295;
        public static final int design_icon_tint = 1296;
        public static final int design_snackbar_background_color = 1297;
        public static final int device_info_page = 1298;
        public static final int device_page_bg = 1299;
        public static final int dim_foreground_disabled_material_dark = 1300;
        public static final int dim_foreground_disabled_material_light = 1301;
        public static final int dim_foreground_material_dark = 1302;
        public static final int dim_foreground_material_light = 1303;
        public static final int divider_gray = 1304;
        public static final int emui_color_gray_1 = 1305;
        public static final int emui_color_gray_10 = 1306;
        public static final int emui_color_gray_7 = 1307;
        public static final int error_color_material_dark = 1308;
        public static final int error_color_material_light = 1309;
        public static final int font_blue = 1310;
        public static final int foreground_material_dark = 1311;
        public static final int foreground_material_light = 1312;
        public static final int grey_text = 1313;
        public static final int highlighted_text_material_dark = 1314;
        public static final int highlighted_text_material_light = 1315;
        public static final int home_card_blue = 1316;
        public static final int home_card_green = 1317;
        public static final int home_card_red = 1318;
        public static final int home_card_yellow = 1319;
        public static final int home_text = 1320;
        public static final int hwid_auth_button_color_black = 1321;
        public static final int hwid_auth_button_color_blue = 1322;
        public static final int hwid_auth_button_color_border = 1323;
        public static final int hwid_auth_button_color_gray = 1324;
        public static final int hwid_auth_button_color_red = 1325;
        public static final int hwid_auth_button_color_text_black = 1326;
        public static final int hwid_auth_button_color_text_white = 1327;
        public static final int hwid_auth_button_color_white = 1328;
        public static final int input_tip = 1329;
        public static final int level_line = 1330;
        public static final int light_blue = 1331;
        public static final int line_black = 1332;
        public static final int line_grey = 1333;
        public static final int line_infect = 1334;
        public static final int line_over = 1335;
        public static final int list_line = 1336;
        public static final int main_blue = 1337;
        public static final int main_green = 1338;
        public static final int main_red = 1339;
        public static final int main_tab = 1340;
        public static final int main_yellow = 1341;
        public static final int material_blue_grey_800 = 1342;
        public static final int material_blue_grey_900 = 1343;
        public static final int material_blue_grey_950 = 1344;
        public static final int material_cursor_color = 1345;
        public static final int material_deep_teal_200 = 1346;
        public static final int material_deep_teal_500 = 1347;
        public static final int material_grey_100 = 1348;
        public static final int material_grey_300 = 1349;
        public static final int material_grey_50 = 1350;
        public static final int material_grey_600 = 1351;
        public static final int material_grey_800 = 1352;
        public static final int material_grey_850 = 1353;
        public static final int material_grey_900 = 1354;
        public static final int material_on_background_disabled = 1355;
        public static final int material_on_background_emphasis_high_type = 1356;
        public static final int material_on_background_emphasis_medium = 1357;
        public static final int material_on_primary_disabled = 1358;
        public static final int material_on_primary_emphasis_high_type = 1359;
        public static final int material_on_primary_emphasis_medium = 1360;
        public static final int material_on_surface_disabled = 1361;
        public static final int material_on_surface_emphasis_high_type = 1362;
        public static final int material_on_surface_emphasis_medium = 1363;
        public static final int material_on_surface_stroke = 1364;
        public static final int material_slider_active_tick_marks_color = 1365;
        public static final int material_slider_active_track_color = 1366;
        public static final int material_slider_halo_color = 1367;
        public static final int material_slider_inactive_tick_marks_color = 1368;
        public static final int material_slider_inactive_track_color = 1369;
        public static final int material_slider_thumb_color = 1370;
        public static final int material_timepicker_button_background = 1371;
        public static final int material_timepicker_button_stroke = 1372;
        public static final int material_timepicker_clock_text_color = 1373;
        public static final int material_timepicker_clockface = 1374;
        public static final int material_timepicker_modebutton_tint = 1375;
        public static final int mine_bg = 1376;
        public static final int mine_bg_only = 1377;
        public static final int mis_actionbar_color = 1378;
        public static final int mis_default_text_color = 1379;
        public static final int mis_folder_text_color = 1380;
        public static final int mtrl_bottom_nav_colored_item_tint = 1381;
        public static final int mtrl_bottom_nav_colored_ripple_color = 1382;
        public static final int mtrl_bottom_nav_item_tint = 1383;
        public static final int mtrl_bottom_nav_ripple_color = 1384;
        public static final int mtrl_btn_bg_color_selector = 1385;
        public static final int mtrl_btn_ripple_color = 1386;
        public static final int mtrl_btn_stroke_color_selector = 1387;
        public static final int mtrl_btn_text_btn_bg_color_selector = 1388;
        public static final int mtrl_btn_text_btn_ripple_color = 1389;
        public static final int mtrl_btn_text_color_disabled = 1390;
        public static final int mtrl_btn_text_color_selector = 1391;
        public static final int mtrl_btn_transparent_bg_color = 1392;
        public static final int mtrl_calendar_item_stroke_color = 1393;
        public static final int mtrl_calendar_selected_range = 1394;
        public static final int mtrl_card_view_foreground = 1395;
        public static final int mtrl_card_view_ripple = 1396;
        public static final int mtrl_chip_background_color = 1397;
        public static final int mtrl_chip_close_icon_tint = 1398;
        public static final int mtrl_chip_surface_color = 1399;
        public static final int mtrl_chip_text_color = 1400;
        public static final int mtrl_choice_chip_background_color = 1401;
        public static final int mtrl_choice_chip_ripple_color = 1402;
        public static final int mtrl_choice_chip_text_color = 1403;
        public static final int mtrl_error = 1404;
        public static final int mtrl_fab_bg_color_selector = 1405;
        public static final int mtrl_fab_icon_text_color_selector = 1406;
        public static final int mtrl_fab_ripple_color = 1407;
        public static final int mtrl_filled_background_color = 1408;
        public static final int mtrl_filled_icon_tint = 1409;
        public static final int mtrl_filled_stroke_color = 1410;
        public static final int mtrl_indicator_text_color = 1411;
        public static final int mtrl_navigation_item_background_color = 1412;
        public static final int mtrl_navigation_item_icon_tint = 1413;
        public static final int mtrl_navigation_item_text_color = 1414;
        public static final int mtrl_on_primary_text_btn_text_color_selector = 1415;
        public static final int mtrl_on_surface_ripple_color = 1416;
        public static final int mtrl_outlined_icon_tint = 1417;
        public static final int mtrl_outlined_stroke_color = 1418;
        public static final int mtrl_popupmenu_overlay_color = 1419;
        public static final int mtrl_scrim_color = 1420;
        public static final int mtrl_tabs_colored_ripple_color = 1421;
        public static final int mtrl_tabs_icon_color_selector = 1422;
        public static final int mtrl_tabs_icon_color_selector_colored = 1423;
        public static final int mtrl_tabs_legacy_text_color_selector = 1424;
        public static final int mtrl_tabs_ripple_color = 1425;
        public static final int mtrl_text_btn_text_color_selector = 1426;
        public static final int mtrl_textinput_default_box_stroke_color = 1427;
        public static final int mtrl_textinput_disabled_color = 1428;
        public static final int mtrl_textinput_filled_box_default_background_color = 1429;
        public static final int mtrl_textinput_focused_box_stroke_color = 1430;
        public static final int mtrl_textinput_hovered_box_stroke_color = 1431;
        public static final int no_data_blue = 1432;
        public static final int notification_action_color_filter = 1433;
        public static final int notification_icon_bg_color = 1434;
        public static final int notification_material_background_media_default_color = 1435;
        public static final int primary_dark_material_dark = 1436;
        public static final int primary_dark_material_light = 1437;
        public static final int primary_material_dark = 1438;
        public static final int primary_material_light = 1439;
        public static final int primary_text_default_material_dark = 1440;
        public static final int primary_text_default_material_light = 1441;
        public static final int primary_text_disabled_material_dark = 1442;
        public static final int primary_text_disabled_material_light = 1443;
        public static final int radiobutton_themeable_attribute_color = 1444;
        public static final int rate_text = 1445;
        public static final int rec_blue = 1446;
        public static final int rect = 1447;
        public static final int ripple_material_dark = 1448;
        public static final int ripple_material_light = 1449;
        public static final int ripple_standard = 1450;
        public static final int ripple_standard_deep = 1451;
        public static final int risk1 = 1452;
        public static final int risk2 = 1453;
        public static final int risk3 = 1454;
        public static final int risk_no = 1455;
        public static final int secondary_text_default_material_dark = 1456;
        public static final int secondary_text_default_material_light = 1457;
        public static final int secondary_text_disabled_material_dark = 1458;
        public static final int secondary_text_disabled_material_light = 1459;
        public static final int select_text_color = 1460;
        public static final int selector_tab = 1461;
        public static final int selector_tab_grey = 1462;
        public static final int sport_hsport_base_color = 1463;
        public static final int sport_hsport_over_color = 1464;
        public static final int sport_lsport_base_color = 1465;
        public static final int sport_lsport_over_color = 1466;
        public static final int sport_msport_base_color = 1467;
        public static final int sport_msport_over_color = 1468;
        public static final int state_title = 1469;
        public static final int switch_thumb_disabled_material_dark = 1470;
        public static final int switch_thumb_disabled_material_light = 1471;
        public static final int switch_thumb_material_dark = 1472;
        public static final int switch_thumb_material_light = 1473;
        public static final int switch_thumb_normal_material_dark = 1474;
        public static final int switch_thumb_normal_material_light = 1475;
        public static final int tab_blue = 1476;
        public static final int temperature_blue = 1477;
        public static final int temperature_green = 1478;
        public static final int temperature_grey = 1479;
        public static final int temperature_red = 1480;
        public static final int tes = 1481;
        public static final int test = 1482;
        public static final int test_mtrl_calendar_day = 1483;
        public static final int test_mtrl_calendar_day_selected = 1484;
        /**
         * text (1485) sorts before textChange (1486), which sorts before text_black (1487). A name
         * that is a prefix of another comes first, and 'C' sorts before '_'. Keep this order in
         * mind when working out where a new text field belongs.
         */
        public static final int text = 1485;
        public static final int textChange = 1486;
        public static final int text_black = 1487;
        public static final int text_blue = 1488;
        public static final int text_color_day = 1489;
        public static final int text_color_month = 1490;
        public static final int text_color_pre_null = 1491;
        public static final int text_current_device_title = 1492;
        public static final int text_default = 1493;
        public static final int text_gray = 1494;
        public static final int text_more = 1495;
        public static final int text_re_conn = 1496;
        public static final int text_shallow = 1497;
        public static final int text_subtitle = 1498;
        public static final int text_title = 1499;
        public static final int text_white = 1500;
        public static final int text_yellow_2 = 1501;
        public static final int time_grey = 1502;
        public static final int tip = 1503;
        public static final int toolbar_title = 1504;
        public static final int tooltip_background_dark = 1505;
        public static final int tooltip_background_light = 1506;
        public static final int update_default_theme_color = 1507;
        public static final int upsdk_color_gray_1 = 1508;
        public static final int upsdk_color_gray_10 = 1509;
        public static final int upsdk_color_gray_7 = 1510;
        public static final int wave_color_red = 1511;
        public static final int wave_line = 1512;
        public static final int wm_bg_white = 1513;
        public static final int ws_switch_thumb_color_material = 1514;
        public static final int ws_switch_track_color_material = 1515;
        public static final int ww_colorAppMain = 1516;
        public static final int ww_colorUnusable = 1517;
        public static final int ww_colorUnusable2 = 1518;
        public static final int ww_color_text_cancel = 1519;
        public static final int ww_dialog_divider = 1520;
        public static final int ww_dialog_standard_bg = 1521;
        public static final int ww_dialog_text_msg = 1522;
        public static final int ww_dialog_text_shallow = 1523;
        public static final int ww_dialog_text_title = 1524;
        public static final int ww_ripple = 1525;
        public static final int ww_text_black = 1526;
        public static final int ww_text_subtitle_99 = 1527;
        public static final int ww_text_tip = 1528;
        public static final int yellow_intro = 1529;
        public static final int yellow_risk = 1530;
    }
}
