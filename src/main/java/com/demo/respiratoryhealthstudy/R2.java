/*
 * Declares named int constants, split across the nested classes styleable, attr, bool and color,
 * for other code to reference as R2.<class>.<name>. Every field is public static final int with a
 * literal initializer, so each one is a compile-time constant. The compiler copies the number into
 * any class that references it, which lets these names appear in annotation values and switch case
 * labels. The same copying means a changed number reaches a referencing class only when that class
 * is recompiled. Nothing here holds state or runs code, so no call order applies, and the four
 * classes use ranges that never overlap: attr 53 to 123, bool 1143 to 1149, color 1150 to 1530 and
 * styleable 5351 to 6106.
 */
package com.demo.respiratoryhealthstudy;

/**
 * Has no fields or methods of its own, only the four nested holder classes. Because it is final,
 * no subclass can declare a same-named field, so R2.color.x and the like always resolve to the
 * declarations below. No constructor is written, so the default one exists, but an instance would
 * carry nothing since every member is static. Renaming the outer class or any nested class breaks
 * every qualified reference at compile time, which at least makes such a change loud rather than
 * silent.
 */
public final class R2 {

    /**
     * Every name here joins a prefix and an attribute part with an underscore, from
     * ActionBar_background = 5351 up to ConstraintSet_layout_constraintWidth_percent = 6106.
     * Within a prefix the numbers often do not follow declaration order, so callers must always
     * use the name and never assume the next line holds the next number. Each value is its own
     * literal, so adding, deleting or moving a line leaves every other number as it was; any
     * renumbering has to be done field by field.
     */
    public static final class styleable {
    /**
     * The ActionBar_ run climbs one per line from 5351 at background to 5379 at titleTextStyle, in
     * the alphabetical order of the part after the underscore; for example customNavigationLayout
     * = 5360 sits after contentInsetStartWithNavigation = 5359 because "cu" sorts after "co".
     */
    public static final int ActionBar_background = 5351;
    public static final int ActionBar_backgroundSplit = 5352;
    public static final int ActionBar_backgroundStacked = 5353;
    public static final int ActionBar_contentInsetEnd = 5354;
    public static final int ActionBar_contentInsetEndWithActions = 5355;
    public static final int ActionBar_contentInsetLeft = 5356;
    public static final int ActionBar_contentInsetRight = 5357;
    public static final int ActionBar_contentInsetStart = 5358;
    public static final int ActionBar_contentInsetStartWithNavigation = 5359;
    public static final int ActionBar_customNavigationLayout = 5360;
    public static final int ActionBar_displayOptions = 5361;
    public static final int ActionBar_divider = 5362;
    public static final int ActionBar_elevation = 5363;
    public static final int ActionBar_height = 5364;
    public static final int ActionBar_hideOnContentScroll = 5365;
    public static final int ActionBar_homeAsUpIndicator = 5366;
    public static final int ActionBar_homeLayout = 5367;
    public static final int ActionBar_icon = 5368;
    public static final int ActionBar_indeterminateProgressStyle = 5369;
    public static final int ActionBar_itemPadding = 5370;
    public static final int ActionBar_logo = 5371;
    public static final int ActionBar_navigationMode = 5372;
    public static final int ActionBar_popupTheme = 5373;
    public static final int ActionBar_progressBarPadding = 5374;
    public static final int ActionBar_progressBarStyle = 5375;
    public static final int ActionBar_subtitle = 5376;
    public static final int ActionBar_subtitleTextStyle = 5377;
    public static final int ActionBar_title = 5378;
    public static final int ActionBar_titleTextStyle = 5379;
    /**
     * ActionBarLayout_ is a separate prefix from ActionBar_ even though the names start alike. Its
     * single constant takes 5380, the number right after the whole ActionBar_ run ends at 5379,
     * instead of falling among those names.
     */
    public static final int ActionBarLayout_android_layout_gravity = 5380;
    public static final int ActionMenuItemView_android_minWidth = 5381;
    /**
     * ActionMode_ spans 5382 to 5387. ActionMode_background = 5382 and ActionBar_background = 5351
     * share the part after the underscore but are distinct numbers, so picking the wrong prefix
     * silently yields a different value rather than a compile error.
     */
    public static final int ActionMode_background = 5382;
    public static final int ActionMode_backgroundSplit = 5383;
    public static final int ActionMode_closeItemLayout = 5384;
    public static final int ActionMode_height = 5385;
    public static final int ActionMode_subtitleTextStyle = 5386;
    public static final int ActionMode_titleTextStyle = 5387;
    /**
     * ActivityChooserView_ holds the two numbers 5388 and 5389, one for each of its names, in
     * declaration order.
     */
    public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 5388;
    public static final int ActivityChooserView_initialActivityCount = 5389;
    /**
     * AlertDialog_ spans 5390 to 5397, and its android_-prefixed entry, android_layout, takes the
     * lowest number of the run. The others follow alphabetically, so showTitle = 5396 precedes
     * singleChoiceItemLayout = 5397 because "h" sorts before "i".
     */
    public static final int AlertDialog_android_layout = 5390;
    public static final int AlertDialog_buttonIconDimen = 5391;
    public static final int AlertDialog_buttonPanelSideLayout = 5392;
    public static final int AlertDialog_listItemLayout = 5393;
    public static final int AlertDialog_listLayout = 5394;
    public static final int AlertDialog_multiChoiceItemLayout = 5395;
    public static final int AlertDialog_showTitle = 5396;
    public static final int AlertDialog_singleChoiceItemLayout = 5397;
    /**
     * This prefix is declared alphabetically, but its numbers run in a different order. dither =
     * 5398, visible = 5399, variablePadding = 5400, constantSize = 5401, enterFadeDuration = 5402
     * and exitFadeDuration = 5403. So constantSize, the first line, holds 5401 and not 5398, and
     * dither, the second line, holds the lowest value.
     */
    public static final int AnimatedStateListDrawableCompat_android_constantSize = 5401;
    public static final int AnimatedStateListDrawableCompat_android_dither = 5398;
    public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 5402;
    public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 5403;
    public static final int AnimatedStateListDrawableCompat_android_variablePadding = 5400;
    public static final int AnimatedStateListDrawableCompat_android_visible = 5399;
    /**
     * Only two names share this prefix, and their order is reversed against their numbers:
     * drawable is declared first but holds 5405, while id holds 5404.
     */
    public static final int AnimatedStateListDrawableItem_android_drawable = 5405;
    public static final int AnimatedStateListDrawableItem_android_id = 5404;
    /**
     * The four Transition constants run drawable = 5406, toId = 5407, fromId = 5408, reversible =
     * 5409. toId is numerically below fromId even though fromId is declared first.
     */
    public static final int AnimatedStateListDrawableTransition_android_drawable = 5406;
    public static final int AnimatedStateListDrawableTransition_android_fromId = 5408;
    public static final int AnimatedStateListDrawableTransition_android_reversible = 5409;
    public static final int AnimatedStateListDrawableTransition_android_toId = 5407;
    /**
     * AppBarLayout_ spans 5410 to 5417, with its three android_ entries first: background = 5410,
     * touchscreenBlocksFocus = 5411, keyboardNavigationCluster = 5412. The unprefixed names then
     * continue alphabetically from elevation = 5413 to statusBarForeground = 5417.
     */
    public static final int AppBarLayout_android_background = 5410;
    public static final int AppBarLayout_android_keyboardNavigationCluster = 5412;
    public static final int AppBarLayout_android_touchscreenBlocksFocus = 5411;
    public static final int AppBarLayout_elevation = 5413;
    public static final int AppBarLayout_expanded = 5414;
    public static final int AppBarLayout_liftOnScroll = 5415;
    public static final int AppBarLayout_liftOnScrollTargetViewId = 5416;
    public static final int AppBarLayout_statusBarForeground = 5417;
    /**
     * AppBarLayoutStates_ is its own prefix with the four numbers 5418 to 5421, placed directly
     * after the last AppBarLayout_ value of 5417.
     */
    public static final int AppBarLayoutStates_state_collapsed = 5418;
    public static final int AppBarLayoutStates_state_collapsible = 5419;
    public static final int AppBarLayoutStates_state_liftable = 5420;
    public static final int AppBarLayoutStates_state_lifted = 5421;
    /**
     * AppBarLayout_Layout_ holds 5422 and 5423 and is a third run, distinct from AppBarLayout_ and
     * AppBarLayoutStates_. A name starting with AppBarLayout_ is therefore not guaranteed to fall
     * in the 5410 to 5417 block.
     */
    public static final int AppBarLayout_Layout_layout_scrollFlags = 5422;
    public static final int AppBarLayout_Layout_layout_scrollInterpolator = 5423;
    /**
     * AppCompatImageView_ takes 5424 to 5427, with android_src first at 5424 and srcCompat, tint
     * and tintMode after it.
     */
    public static final int AppCompatImageView_android_src = 5424;
    public static final int AppCompatImageView_srcCompat = 5425;
    public static final int AppCompatImageView_tint = 5426;
    public static final int AppCompatImageView_tintMode = 5427;
    /**
     * AppCompatSeekBar_ takes 5428 to 5431, again with the android_ entry, android_thumb, on the
     * lowest number.
     */
    public static final int AppCompatSeekBar_android_thumb = 5428;
    public static final int AppCompatSeekBar_tickMark = 5429;
    public static final int AppCompatSeekBar_tickMarkTint = 5430;
    public static final int AppCompatSeekBar_tickMarkTintMode = 5431;
    /**
     * Here the numbers run textAppearance = 5432, drawableTop = 5433, drawableBottom = 5434,
     * drawableLeft = 5435, drawableRight = 5436, drawableStart = 5437, drawableEnd = 5438. As a
     * result, drawableEnd, the second line, holds the highest value and textAppearance, the last
     * line, holds the lowest.
     */
    public static final int AppCompatTextHelper_android_drawableBottom = 5434;
    public static final int AppCompatTextHelper_android_drawableEnd = 5438;
    public static final int AppCompatTextHelper_android_drawableLeft = 5435;
    public static final int AppCompatTextHelper_android_drawableRight = 5436;
    public static final int AppCompatTextHelper_android_drawableStart = 5437;
    public static final int AppCompatTextHelper_android_drawableTop = 5433;
    public static final int AppCompatTextHelper_android_textAppearance = 5432;
    /**
     * AppCompatTextView_android_textAppearance = 5439 and
     * AppCompatTextHelper_android_textAppearance = 5432 end in the same words but are seven apart.
     * The AppCompatTextView_ run continues one per line to textLocale = 5459.
     */
    public static final int AppCompatTextView_android_textAppearance = 5439;
    public static final int AppCompatTextView_autoSizeMaxTextSize = 5440;
    public static final int AppCompatTextView_autoSizeMinTextSize = 5441;
    public static final int AppCompatTextView_autoSizePresetSizes = 5442;
    public static final int AppCompatTextView_autoSizeStepGranularity = 5443;
    public static final int AppCompatTextView_autoSizeTextType = 5444;
    public static final int AppCompatTextView_drawableBottomCompat = 5445;
    public static final int AppCompatTextView_drawableEndCompat = 5446;
    public static final int AppCompatTextView_drawableLeftCompat = 5447;
    public static final int AppCompatTextView_drawableRightCompat = 5448;
    public static final int AppCompatTextView_drawableStartCompat = 5449;
    public static final int AppCompatTextView_drawableTint = 5450;
    public static final int AppCompatTextView_drawableTintMode = 5451;
    public static final int AppCompatTextView_drawableTopCompat = 5452;
    public static final int AppCompatTextView_firstBaselineToTopHeight = 5453;
    public static final int AppCompatTextView_fontFamily = 5454;
    public static final int AppCompatTextView_fontVariationSettings = 5455;
    public static final int AppCompatTextView_lastBaselineToBottomHeight = 5456;
    public static final int AppCompatTextView_lineHeight = 5457;
    public static final int AppCompatTextView_textAllCaps = 5458;
    public static final int AppCompatTextView_textLocale = 5459;
    /**
     * The first declared AppCompatTheme_ name holds 5462, not the lowest number of its prefix. The
     * two android_ entries declared further down take 5460 and 5461, so the run as a whole spans
     * 5460 to 5586.
     */
    public static final int AppCompatTheme_actionBarDivider = 5462;
    public static final int AppCompatTheme_actionBarItemBackground = 5463;
    public static final int AppCompatTheme_actionBarPopupTheme = 5464;
    public static final int AppCompatTheme_actionBarSize = 5465;
    public static final int AppCompatTheme_actionBarSplitStyle = 5466;
    public static final int AppCompatTheme_actionBarStyle = 5467;
    public static final int AppCompatTheme_actionBarTabBarStyle = 5468;
    public static final int AppCompatTheme_actionBarTabStyle = 5469;
    public static final int AppCompatTheme_actionBarTabTextStyle = 5470;
    public static final int AppCompatTheme_actionBarTheme = 5471;
    public static final int AppCompatTheme_actionBarWidgetTheme = 5472;
    public static final int AppCompatTheme_actionButtonStyle = 5473;
    public static final int AppCompatTheme_actionDropDownStyle = 5474;
    public static final int AppCompatTheme_actionMenuTextAppearance = 5475;
    public static final int AppCompatTheme_actionMenuTextColor = 5476;
    public static final int AppCompatTheme_actionModeBackground = 5477;
    public static final int AppCompatTheme_actionModeCloseButtonStyle = 5478;
    public static final int AppCompatTheme_actionModeCloseContentDescription = 5479;
    public static final int AppCompatTheme_actionModeCloseDrawable = 5480;
    public static final int AppCompatTheme_actionModeCopyDrawable = 5481;
    public static final int AppCompatTheme_actionModeCutDrawable = 5482;
    public static final int AppCompatTheme_actionModeFindDrawable = 5483;
    public static final int AppCompatTheme_actionModePasteDrawable = 5484;
    public static final int AppCompatTheme_actionModePopupWindowStyle = 5485;
    public static final int AppCompatTheme_actionModeSelectAllDrawable = 5486;
    public static final int AppCompatTheme_actionModeShareDrawable = 5487;
    public static final int AppCompatTheme_actionModeSplitBackground = 5488;
    public static final int AppCompatTheme_actionModeStyle = 5489;
    public static final int AppCompatTheme_actionModeTheme = 5490;
    public static final int AppCompatTheme_actionModeWebSearchDrawable = 5491;
    public static final int AppCompatTheme_actionOverflowButtonStyle = 5492;
    public static final int AppCompatTheme_actionOverflowMenuStyle = 5493;
    public static final int AppCompatTheme_activityChooserViewStyle = 5494;
    public static final int AppCompatTheme_alertDialogButtonGroupStyle = 5495;
    public static final int AppCompatTheme_alertDialogCenterButtons = 5496;
    public static final int AppCompatTheme_alertDialogStyle = 5497;
    public static final int AppCompatTheme_alertDialogTheme = 5498;
    /**
     * These two android_ entries are placed among the "a" names by alphabetical position but carry
     * the two lowest AppCompatTheme_ numbers. windowIsFloating holds 5460, one below
     * windowAnimationStyle at 5461, although it is declared after it.
     */
    public static final int AppCompatTheme_android_windowAnimationStyle = 5461;
    public static final int AppCompatTheme_android_windowIsFloating = 5460;
    public static final int AppCompatTheme_autoCompleteTextViewStyle = 5499;
    public static final int AppCompatTheme_borderlessButtonStyle = 5500;
    public static final int AppCompatTheme_buttonBarButtonStyle = 5501;
    public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 5502;
    public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 5503;
    public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 5504;
    public static final int AppCompatTheme_buttonBarStyle = 5505;
    public static final int AppCompatTheme_buttonStyle = 5506;
    public static final int AppCompatTheme_buttonStyleSmall = 5507;
    public static final int AppCompatTheme_checkboxStyle = 5508;
    public static final int AppCompatTheme_checkedTextViewStyle = 5509;
    /**
     * AppCompatTheme_colorAccent = 5510 is unrelated to R2.color.colorAccent = 1228 and to any
     * attr entry; the nested class and prefix together pick the number, so the full qualified name
     * must always be written.
     */
    public static final int AppCompatTheme_colorAccent = 5510;
    public static final int AppCompatTheme_colorBackgroundFloating = 5511;
    public static final int AppCompatTheme_colorButtonNormal = 5512;
    public static final int AppCompatTheme_colorControlActivated = 5513;
    public static final int AppCompatTheme_colorControlHighlight = 5514;
    public static final int AppCompatTheme_colorControlNormal = 5515;
    public static final int AppCompatTheme_colorError = 5516;
    public static final int AppCompatTheme_colorPrimary = 5517;
    public static final int AppCompatTheme_colorPrimaryDark = 5518;
    public static final int AppCompatTheme_colorSwitchThumbNormal = 5519;
    public static final int AppCompatTheme_controlBackground = 5520;
    public static final int AppCompatTheme_dialogCornerRadius = 5521;
    public static final int AppCompatTheme_dialogPreferredPadding = 5522;
    public static final int AppCompatTheme_dialogTheme = 5523;
    public static final int AppCompatTheme_dividerHorizontal = 5524;
    public static final int AppCompatTheme_dividerVertical = 5525;
    public static final int AppCompatTheme_dropDownListViewStyle = 5526;
    public static final int AppCompatTheme_dropdownListPreferredItemHeight = 5527;
    public static final int AppCompatTheme_editTextBackground = 5528;
    public static final int AppCompatTheme_editTextColor = 5529;
    public static final int AppCompatTheme_editTextStyle = 5530;
    public static final int AppCompatTheme_homeAsUpIndicator = 5531;
    public static final int AppCompatTheme_imageButtonStyle = 5532;
    public static final int AppCompatTheme_listChoiceBackgroundIndicator = 5533;
    public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 5534;
    public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 5535;
    public static final int AppCompatTheme_listDividerAlertDialog = 5536;
    public static final int AppCompatTheme_listMenuViewStyle = 5537;
    public static final int AppCompatTheme_listPopupWindowStyle = 5538;
    public static final int AppCompatTheme_listPreferredItemHeight = 5539;
    public static final int AppCompatTheme_listPreferredItemHeightLarge = 5540;
    public static final int AppCompatTheme_listPreferredItemHeightSmall = 5541;
    public static final int AppCompatTheme_listPreferredItemPaddingEnd = 5542;
    public static final int AppCompatTheme_listPreferredItemPaddingLeft = 5543;
    public static final int AppCompatTheme_listPreferredItemPaddingRight = 5544;
    public static final int AppCompatTheme_listPreferredItemPaddingStart = 5545;
    public static final int AppCompatTheme_panelBackground = 5546;
    public static final int AppCompatTheme_panelMenuListTheme = 5547;
    public static final int AppCompatTheme_panelMenuListWidth = 5548;
    public static final int AppCompatTheme_popupMenuStyle = 5549;
    public static final int AppCompatTheme_popupWindowStyle = 5550;
    public static final int AppCompatTheme_radioButtonStyle = 5551;
    public static final int AppCompatTheme_ratingBarStyle = 5552;
    public static final int AppCompatTheme_ratingBarStyleIndicator = 5553;
    public static final int AppCompatTheme_ratingBarStyleSmall = 5554;
    public static final int AppCompatTheme_searchViewStyle = 5555;
    public static final int AppCompatTheme_seekBarStyle = 5556;
    public static final int AppCompatTheme_selectableItemBackground = 5557;
    public static final int AppCompatTheme_selectableItemBackgroundBorderless = 5558;
    public static final int AppCompatTheme_spinnerDropDownItemStyle = 5559;
    public static final int AppCompatTheme_spinnerStyle = 5560;
    public static final int AppCompatTheme_switchStyle = 5561;
    public static final int AppCompatTheme_textAppearanceLargePopupMenu = 5562;
    public static final int AppCompatTheme_textAppearanceListItem = 5563;
    public static final int AppCompatTheme_textAppearanceListItemSecondary = 5564;
    public static final int AppCompatTheme_textAppearanceListItemSmall = 5565;
    public static final int AppCompatTheme_textAppearancePopupMenuHeader = 5566;
    public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 5567;
    public static final int AppCompatTheme_textAppearanceSearchResultTitle = 5568;
    public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 5569;
    public static final int AppCompatTheme_textColorAlertDialogListItem = 5570;
    public static final int AppCompatTheme_textColorSearchUrl = 5571;
    public static final int AppCompatTheme_toolbarNavigationButtonStyle = 5572;
    public static final int AppCompatTheme_toolbarStyle = 5573;
    public static final int AppCompatTheme_tooltipForegroundColor = 5574;
    public static final int AppCompatTheme_tooltipFrameBackground = 5575;
    public static final int AppCompatTheme_viewInflaterClass = 5576;
    public static final int AppCompatTheme_windowActionBar = 5577;
    public static final int AppCompatTheme_windowActionBarOverlay = 5578;
    public static final int AppCompatTheme_windowActionModeOverlay = 5579;
    public static final int AppCompatTheme_windowFixedHeightMajor = 5580;
    public static final int AppCompatTheme_windowFixedHeightMinor = 5581;
    public static final int AppCompatTheme_windowFixedWidthMajor = 5582;
    public static final int AppCompatTheme_windowFixedWidthMinor = 5583;
    public static final int AppCompatTheme_windowMinWidthMajor = 5584;
    public static final int AppCompatTheme_windowMinWidthMinor = 5585;
    public static final int AppCompatTheme_windowNoTitle = 5586;
    /**
     * Badge_ spans 5587 to 5593, starting one past AppCompatTheme_windowNoTitle at 5586.
     * Badge_backgroundColor = 5587 differs from CircularProgressLayout_backgroundColor = 5731 and
     * from R2.attr.backgroundColor = 115.
     */
    public static final int Badge_backgroundColor = 5587;
    public static final int Badge_badgeGravity = 5588;
    public static final int Badge_badgeTextColor = 5589;
    public static final int Badge_horizontalOffset = 5590;
    public static final int Badge_maxCharacterCount = 5591;
    public static final int Badge_number = 5592;
    public static final int Badge_verticalOffset = 5593;
    /**
     * BaseProgressIndicator_ spans 5594 to 5602, with its only android_ entry,
     * android_indeterminate, holding the first number.
     */
    public static final int BaseProgressIndicator_android_indeterminate = 5594;
    public static final int BaseProgressIndicator_hideAnimationBehavior = 5595;
    public static final int BaseProgressIndicator_indicatorColor = 5596;
    public static final int BaseProgressIndicator_minHideDelay = 5597;
    public static final int BaseProgressIndicator_showAnimationBehavior = 5598;
    public static final int BaseProgressIndicator_showDelay = 5599;
    public static final int BaseProgressIndicator_trackColor = 5600;
    public static final int BaseProgressIndicator_trackCornerRadius = 5601;
    public static final int BaseProgressIndicator_trackThickness = 5602;
    /**
     * BottomAppBar_ spans 5603 to 5613. The same attribute part "elevation" appears under several
     * prefixes, each with its own number: ActionBar_ 5363, AppBarLayout_ 5413, BottomAppBar_ 5604
     * and BottomNavigationView_ 5615.
     */
    public static final int BottomAppBar_backgroundTint = 5603;
    public static final int BottomAppBar_elevation = 5604;
    public static final int BottomAppBar_fabAlignmentMode = 5605;
    public static final int BottomAppBar_fabAnimationMode = 5606;
    public static final int BottomAppBar_fabCradleMargin = 5607;
    public static final int BottomAppBar_fabCradleRoundedCornerRadius = 5608;
    public static final int BottomAppBar_fabCradleVerticalOffset = 5609;
    public static final int BottomAppBar_hideOnScroll = 5610;
    public static final int BottomAppBar_paddingBottomSystemWindowInsets = 5611;
    public static final int BottomAppBar_paddingLeftSystemWindowInsets = 5612;
    public static final int BottomAppBar_paddingRightSystemWindowInsets = 5613;
    /**
     * BottomNavigationView_ takes 5614 to 5625, alphabetically from backgroundTint to menu, with
     * no android_ entries.
     */
    public static final int BottomNavigationView_backgroundTint = 5614;
    public static final int BottomNavigationView_elevation = 5615;
    public static final int BottomNavigationView_itemBackground = 5616;
    public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 5617;
    public static final int BottomNavigationView_itemIconSize = 5618;
    public static final int BottomNavigationView_itemIconTint = 5619;
    public static final int BottomNavigationView_itemRippleColor = 5620;
    public static final int BottomNavigationView_itemTextAppearanceActive = 5621;
    public static final int BottomNavigationView_itemTextAppearanceInactive = 5622;
    public static final int BottomNavigationView_itemTextColor = 5623;
    public static final int BottomNavigationView_labelVisibilityMode = 5624;
    public static final int BottomNavigationView_menu = 5625;
    /**
     * BottomSheetBehavior_Layout_ spans 5626 to 5638, its android_elevation at 5626 again taking
     * the lowest slot before the alphabetical run from backgroundTint = 5627 to
     * shapeAppearanceOverlay = 5638.
     */
    public static final int BottomSheetBehavior_Layout_android_elevation = 5626;
    public static final int BottomSheetBehavior_Layout_backgroundTint = 5627;
    public static final int BottomSheetBehavior_Layout_behavior_draggable = 5628;
    public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 5629;
    public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 5630;
    public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 5631;
    public static final int BottomSheetBehavior_Layout_behavior_hideable = 5632;
    public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 5633;
    public static final int BottomSheetBehavior_Layout_behavior_saveFlags = 5634;
    public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 5635;
    public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 5636;
    public static final int BottomSheetBehavior_Layout_shapeAppearance = 5637;
    public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 5638;
    /**
     * BoxInsetLayout_Layout_ (5639), ButtonBarLayout_ (5640) and Capability_ (5641 and 5642) are
     * short runs placed back to back, each continuing from the previous prefix's last number.
     */
    public static final int BoxInsetLayout_Layout_boxedEdges = 5639;
    public static final int ButtonBarLayout_allowStacking = 5640;
    public static final int Capability_queryPatterns = 5641;
    public static final int Capability_shortcutMatchRequired = 5642;
    /**
     * CardView_ spans 5643 to 5655. android_minHeight is declared first but holds 5644, while
     * android_minWidth on the next line holds 5643.
     */
    public static final int CardView_android_minHeight = 5644;
    public static final int CardView_android_minWidth = 5643;
    public static final int CardView_cardBackgroundColor = 5645;
    public static final int CardView_cardCornerRadius = 5646;
    public static final int CardView_cardElevation = 5647;
    public static final int CardView_cardMaxElevation = 5648;
    public static final int CardView_cardPreventCornerOverlap = 5649;
    public static final int CardView_cardUseCompatPadding = 5650;
    public static final int CardView_contentPadding = 5651;
    public static final int CardView_contentPaddingBottom = 5652;
    public static final int CardView_contentPaddingLeft = 5653;
    public static final int CardView_contentPaddingRight = 5654;
    public static final int CardView_contentPaddingTop = 5655;
    /**
     * The seven Chip_android_ entries fill 5656 to 5662 in an order unlike their declaration.
     * textAppearance = 5656, textSize = 5657, textColor = 5658, ellipsize = 5659, maxWidth = 5660,
     * text = 5661, checkable = 5662. So checkable, declared first, holds the highest of the seven.
     */
    public static final int Chip_android_checkable = 5662;
    public static final int Chip_android_ellipsize = 5659;
    public static final int Chip_android_maxWidth = 5660;
    public static final int Chip_android_text = 5661;
    public static final int Chip_android_textAppearance = 5656;
    public static final int Chip_android_textColor = 5658;
    public static final int Chip_android_textSize = 5657;
    public static final int Chip_checkedIcon = 5663;
    public static final int Chip_checkedIconEnabled = 5664;
    public static final int Chip_checkedIconTint = 5665;
    public static final int Chip_checkedIconVisible = 5666;
    public static final int Chip_chipBackgroundColor = 5667;
    public static final int Chip_chipCornerRadius = 5668;
    public static final int Chip_chipEndPadding = 5669;
    public static final int Chip_chipIcon = 5670;
    public static final int Chip_chipIconEnabled = 5671;
    public static final int Chip_chipIconSize = 5672;
    public static final int Chip_chipIconTint = 5673;
    public static final int Chip_chipIconVisible = 5674;
    public static final int Chip_chipMinHeight = 5675;
    public static final int Chip_chipMinTouchTargetSize = 5676;
    public static final int Chip_chipStartPadding = 5677;
    public static final int Chip_chipStrokeColor = 5678;
    public static final int Chip_chipStrokeWidth = 5679;
    /**
     * ChipGroup_ is declared in the middle of the Chip_ names, between chipStrokeWidth = 5679 and
     * chipSurfaceColor = 5680. Its numbers, 5698 to 5704, come after every Chip_ number, since
     * Chip_ ends at 5697.
     */
    public static final int ChipGroup_checkedChip = 5698;
    public static final int ChipGroup_chipSpacing = 5699;
    public static final int ChipGroup_chipSpacingHorizontal = 5700;
    public static final int ChipGroup_chipSpacingVertical = 5701;
    public static final int ChipGroup_selectionRequired = 5702;
    public static final int ChipGroup_singleLine = 5703;
    public static final int ChipGroup_singleSelection = 5704;


    /**
     * Chip_ resumes here at 5680 and climbs to textStartPadding = 5697. Together with the block
     * above, Chip_ covers 5656 to 5697 split across two places in the file.
     */
    public static final int Chip_chipSurfaceColor = 5680;
    public static final int Chip_closeIcon = 5681;
    public static final int Chip_closeIconEnabled = 5682;
    public static final int Chip_closeIconEndPadding = 5683;
    public static final int Chip_closeIconSize = 5684;
    public static final int Chip_closeIconStartPadding = 5685;
    public static final int Chip_closeIconTint = 5686;
    public static final int Chip_closeIconVisible = 5687;
    public static final int Chip_ensureMinTouchTargetSize = 5688;
    public static final int Chip_hideMotionSpec = 5689;
    public static final int Chip_iconEndPadding = 5690;
    public static final int Chip_iconStartPadding = 5691;
    public static final int Chip_rippleColor = 5692;
    public static final int Chip_shapeAppearance = 5693;
    public static final int Chip_shapeAppearanceOverlay = 5694;
    public static final int Chip_showMotionSpec = 5695;
    public static final int Chip_textEndPadding = 5696;
    public static final int Chip_textStartPadding = 5697;
    /**
     * CircleImageView_ holds 5705 to 5708; the civ_ part is part of each name as written and is
     * kept unchanged when these constants are referenced.
     */
    public static final int CircleImageView_civ_border_color = 5705;
    public static final int CircleImageView_civ_border_overlay = 5706;
    public static final int CircleImageView_civ_border_width = 5707;
    public static final int CircleImageView_civ_fill_color = 5708;
    /**
     * CircleProgressView_ holds 5709 to 5712. Its max and progress entries are plain int constants
     * like every other field, not limits or current values.
     */
    public static final int CircleProgressView_bar_color = 5709;
    public static final int CircleProgressView_bar_width = 5710;
    public static final int CircleProgressView_max = 5711;
    public static final int CircleProgressView_progress = 5712;
    /**
     * CircledImageView_ spans 5713 to 5727, android_src first at 5713. Pairs such as
     * background_radius = 5718 and background_radius_percent = 5719 sit next to each other because
     * the longer name sorts right after the shorter.
     */
    public static final int CircledImageView_android_src = 5713;
    public static final int CircledImageView_background_border_cap = 5714;
    public static final int CircledImageView_background_border_color = 5715;
    public static final int CircledImageView_background_border_width = 5716;
    public static final int CircledImageView_background_color = 5717;
    public static final int CircledImageView_background_radius = 5718;
    public static final int CircledImageView_background_radius_percent = 5719;
    public static final int CircledImageView_background_radius_pressed = 5720;
    public static final int CircledImageView_background_radius_pressed_percent = 5721;
    public static final int CircledImageView_background_shadow_width = 5722;
    public static final int CircledImageView_clip_dimen = 5723;
    public static final int CircledImageView_img_circle_percentage = 5724;
    public static final int CircledImageView_img_horizontal_offset_percentage = 5725;
    public static final int CircledImageView_img_padding = 5726;
    public static final int CircledImageView_img_tint = 5727;
    /**
     * CircularProgressIndicator_ takes 5728 to 5730, and CircularProgressLayout_ follows with 5731
     * to 5734. These are two prefixes that share a stem, as with the AppBarLayout_ runs.
     */
    public static final int CircularProgressIndicator_indicatorDirectionCircular = 5728;
    public static final int CircularProgressIndicator_indicatorInset = 5729;
    public static final int CircularProgressIndicator_indicatorSize = 5730;
    public static final int CircularProgressLayout_backgroundColor = 5731;
    public static final int CircularProgressLayout_colorSchemeColors = 5732;
    public static final int CircularProgressLayout_indeterminate = 5733;
    public static final int CircularProgressLayout_strokeWidth = 5734;
    /**
     * ClassicsFooter_ spans 5735 to 5752 and ClassicsHeader_ 5753 to 5774, and the two share many
     * attribute parts without a fixed gap between them. srlAccentColor is 5735 against 5753, a gap
     * of 18, but srlTextSizeTitle is 5752 against 5772, a gap of 20, because the header has extra
     * names such as srlEnableLastTime. One constant must never be derived from its twin by adding
     * an offset.
     */
    public static final int ClassicsFooter_srlAccentColor = 5735;
    public static final int ClassicsFooter_srlClassicsSpinnerStyle = 5736;
    public static final int ClassicsFooter_srlDrawableArrow = 5737;
    public static final int ClassicsFooter_srlDrawableArrowSize = 5738;
    public static final int ClassicsFooter_srlDrawableMarginRight = 5739;
    public static final int ClassicsFooter_srlDrawableProgress = 5740;
    public static final int ClassicsFooter_srlDrawableProgressSize = 5741;
    public static final int ClassicsFooter_srlDrawableSize = 5742;
    public static final int ClassicsFooter_srlFinishDuration = 5743;
    public static final int ClassicsFooter_srlPrimaryColor = 5744;
    public static final int ClassicsFooter_srlTextFailed = 5745;
    public static final int ClassicsFooter_srlTextFinish = 5746;
    public static final int ClassicsFooter_srlTextLoading = 5747;
    public static final int ClassicsFooter_srlTextNothing = 5748;
    public static final int ClassicsFooter_srlTextPulling = 5749;
    public static final int ClassicsFooter_srlTextRefreshing = 5750;
    public static final int ClassicsFooter_srlTextRelease = 5751;
    public static final int ClassicsFooter_srlTextSizeTitle = 5752;
    /**
     * The header run holds entries the footer lacks, srlEnableLastTime = 5761, srlTextSecondary =
     * 5770, srlTextSizeTime = 5771, srlTextTimeMarginTop = 5773 and srlTextUpdate = 5774. The
     * footer's srlTextNothing = 5748 has no counterpart here.
     */
    public static final int ClassicsHeader_srlAccentColor = 5753;
    public static final int ClassicsHeader_srlClassicsSpinnerStyle = 5754;
    public static final int ClassicsHeader_srlDrawableArrow = 5755;
    public static final int ClassicsHeader_srlDrawableArrowSize = 5756;
    public static final int ClassicsHeader_srlDrawableMarginRight = 5757;
    public static final int ClassicsHeader_srlDrawableProgress = 5758;
    public static final int ClassicsHeader_srlDrawableProgressSize = 5759;
    public static final int ClassicsHeader_srlDrawableSize = 5760;
    public static final int ClassicsHeader_srlEnableLastTime = 5761;
    public static final int ClassicsHeader_srlFinishDuration = 5762;
    public static final int ClassicsHeader_srlPrimaryColor = 5763;
    public static final int ClassicsHeader_srlTextFailed = 5764;
    public static final int ClassicsHeader_srlTextFinish = 5765;
    public static final int ClassicsHeader_srlTextLoading = 5766;
    public static final int ClassicsHeader_srlTextPulling = 5767;
    public static final int ClassicsHeader_srlTextRefreshing = 5768;
    public static final int ClassicsHeader_srlTextRelease = 5769;
    public static final int ClassicsHeader_srlTextSecondary = 5770;
    public static final int ClassicsHeader_srlTextSizeTime = 5771;
    public static final int ClassicsHeader_srlTextSizeTitle = 5772;
    public static final int ClassicsHeader_srlTextTimeMarginTop = 5773;
    public static final int ClassicsHeader_srlTextUpdate = 5774;
    /**
     * ClockFaceView_ (5775 and 5776) and ClockHandView_ (5777 to 5779) run back to back in
     * alphabetical order of their prefixes.
     */
    public static final int ClockFaceView_clockFaceBackgroundColor = 5775;
    public static final int ClockFaceView_clockNumberTextColor = 5776;
    public static final int ClockHandView_clockHandColor = 5777;
    public static final int ClockHandView_materialCircleRadius = 5778;
    public static final int ClockHandView_selectorSize = 5779;
    /**
     * CollapsingToolbarLayout_ spans 5780 to 5796. The companion prefix
     * CollapsingToolbarLayout_Layout_ takes 5797 and 5798 directly after it.
     */
    public static final int CollapsingToolbarLayout_collapsedTitleGravity = 5780;
    public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 5781;
    public static final int CollapsingToolbarLayout_contentScrim = 5782;
    public static final int CollapsingToolbarLayout_expandedTitleGravity = 5783;
    public static final int CollapsingToolbarLayout_expandedTitleMargin = 5784;
    public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 5785;
    public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 5786;
    public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 5787;
    public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 5788;
    public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 5789;
    public static final int CollapsingToolbarLayout_maxLines = 5790;
    public static final int CollapsingToolbarLayout_scrimAnimationDuration = 5791;
    public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 5792;
    public static final int CollapsingToolbarLayout_statusBarScrim = 5793;
    public static final int CollapsingToolbarLayout_title = 5794;
    public static final int CollapsingToolbarLayout_titleEnabled = 5795;
    public static final int CollapsingToolbarLayout_toolbarId = 5796;
    public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 5797;
    public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 5798;
    /**
     * ColorStateListItem_ has three numbers in reverse declaration order: android_color = 5799,
     * android_alpha = 5800, alpha = 5801. alpha and android_alpha are two distinct constants two
     * apart, so the android_ in a name is significant and cannot be dropped.
     */
    public static final int ColorStateListItem_alpha = 5801;
    public static final int ColorStateListItem_android_alpha = 5800;
    public static final int ColorStateListItem_android_color = 5799;
    /**
     * CompoundButton_ ends this stretch at 5805. The next styleable value, at the start of
     * ConstraintLayout_Layout_, is 5916, so no constant in this class uses any of the 110 numbers
     * from 5806 to 5915.
     */
    public static final int CompoundButton_android_button = 5802;
    public static final int CompoundButton_buttonCompat = 5803;
    public static final int CompoundButton_buttonTint = 5804;
    public static final int CompoundButton_buttonTintMode = 5805;
    /**
     * ConstraintLayout_Layout_'s fourteen android_ entries hold 5916 to 5929 in an order unrelated
     * to their names. orientation = 5916, padding = 5917, paddingLeft = 5918, paddingTop = 5919,
     * paddingRight = 5920, paddingBottom = 5921, visibility = 5922, maxWidth = 5923, maxHeight =
     * 5924, minWidth = 5925, minHeight = 5926, paddingStart = 5927, paddingEnd = 5928, elevation =
     * 5929.
     */
    public static final int ConstraintLayout_Layout_android_elevation = 5929;
    public static final int ConstraintLayout_Layout_android_maxHeight = 5924;
    public static final int ConstraintLayout_Layout_android_maxWidth = 5923;
    public static final int ConstraintLayout_Layout_android_minHeight = 5926;
    public static final int ConstraintLayout_Layout_android_minWidth = 5925;
    public static final int ConstraintLayout_Layout_android_orientation = 5916;
    public static final int ConstraintLayout_Layout_android_padding = 5917;
    public static final int ConstraintLayout_Layout_android_paddingBottom = 5921;
    public static final int ConstraintLayout_Layout_android_paddingEnd = 5928;
    public static final int ConstraintLayout_Layout_android_paddingLeft = 5918;
    public static final int ConstraintLayout_Layout_android_paddingRight = 5920;
    public static final int ConstraintLayout_Layout_android_paddingStart = 5927;
    public static final int ConstraintLayout_Layout_android_paddingTop = 5919;
    public static final int ConstraintLayout_Layout_android_visibility = 5922;
    /**
     * The unprefixed ConstraintLayout_Layout_ names continue one per line from 5930 to
     * layout_optimizationLevel = 6006, in alphabetical order. For example,
     * layout_constraintBaseline_creator = 5958 precedes layout_constraintBaseline_toBaselineOf =
     * 5959.
     */
    public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 5930;
    public static final int ConstraintLayout_Layout_barrierDirection = 5931;
    public static final int ConstraintLayout_Layout_barrierMargin = 5932;
    public static final int ConstraintLayout_Layout_chainUseRtl = 5933;
    public static final int ConstraintLayout_Layout_constraintSet = 5934;
    public static final int ConstraintLayout_Layout_constraint_referenced_ids = 5935;
    public static final int ConstraintLayout_Layout_constraint_referenced_tags = 5936;
    public static final int ConstraintLayout_Layout_flow_firstHorizontalBias = 5937;
    public static final int ConstraintLayout_Layout_flow_firstHorizontalStyle = 5938;
    public static final int ConstraintLayout_Layout_flow_firstVerticalBias = 5939;
    public static final int ConstraintLayout_Layout_flow_firstVerticalStyle = 5940;
    public static final int ConstraintLayout_Layout_flow_horizontalAlign = 5941;
    public static final int ConstraintLayout_Layout_flow_horizontalBias = 5942;
    public static final int ConstraintLayout_Layout_flow_horizontalGap = 5943;
    public static final int ConstraintLayout_Layout_flow_horizontalStyle = 5944;
    public static final int ConstraintLayout_Layout_flow_lastHorizontalBias = 5945;
    public static final int ConstraintLayout_Layout_flow_lastHorizontalStyle = 5946;
    public static final int ConstraintLayout_Layout_flow_lastVerticalBias = 5947;
    public static final int ConstraintLayout_Layout_flow_lastVerticalStyle = 5948;
    public static final int ConstraintLayout_Layout_flow_maxElementsWrap = 5949;
    public static final int ConstraintLayout_Layout_flow_verticalAlign = 5950;
    public static final int ConstraintLayout_Layout_flow_verticalBias = 5951;
    public static final int ConstraintLayout_Layout_flow_verticalGap = 5952;
    public static final int ConstraintLayout_Layout_flow_verticalStyle = 5953;
    public static final int ConstraintLayout_Layout_flow_wrapMode = 5954;
    public static final int ConstraintLayout_Layout_layoutDescription = 5955;
    public static final int ConstraintLayout_Layout_layout_constrainedHeight = 5956;
    public static final int ConstraintLayout_Layout_layout_constrainedWidth = 5957;
    public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator = 5958;
    public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf = 5959;
    public static final int ConstraintLayout_Layout_layout_constraintBottom_creator = 5960;
    public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf = 5961;
    public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf = 5962;
    public static final int ConstraintLayout_Layout_layout_constraintCircle = 5963;
    public static final int ConstraintLayout_Layout_layout_constraintCircleAngle = 5964;
    public static final int ConstraintLayout_Layout_layout_constraintCircleRadius = 5965;
    public static final int ConstraintLayout_Layout_layout_constraintDimensionRatio = 5966;
    public static final int ConstraintLayout_Layout_layout_constraintEnd_toEndOf = 5967;
    public static final int ConstraintLayout_Layout_layout_constraintEnd_toStartOf = 5968;
    public static final int ConstraintLayout_Layout_layout_constraintGuide_begin = 5969;
    public static final int ConstraintLayout_Layout_layout_constraintGuide_end = 5970;
    public static final int ConstraintLayout_Layout_layout_constraintGuide_percent = 5971;
    public static final int ConstraintLayout_Layout_layout_constraintHeight_default = 5972;
    public static final int ConstraintLayout_Layout_layout_constraintHeight_max = 5973;
    public static final int ConstraintLayout_Layout_layout_constraintHeight_min = 5974;
    public static final int ConstraintLayout_Layout_layout_constraintHeight_percent = 5975;
    public static final int ConstraintLayout_Layout_layout_constraintHorizontal_bias = 5976;
    public static final int ConstraintLayout_Layout_layout_constraintHorizontal_chainStyle = 5977;
    public static final int ConstraintLayout_Layout_layout_constraintHorizontal_weight = 5978;
    public static final int ConstraintLayout_Layout_layout_constraintLeft_creator = 5979;
    public static final int ConstraintLayout_Layout_layout_constraintLeft_toLeftOf = 5980;
    public static final int ConstraintLayout_Layout_layout_constraintLeft_toRightOf = 5981;
    public static final int ConstraintLayout_Layout_layout_constraintRight_creator = 5982;
    public static final int ConstraintLayout_Layout_layout_constraintRight_toLeftOf = 5983;
    public static final int ConstraintLayout_Layout_layout_constraintRight_toRightOf = 5984;
    public static final int ConstraintLayout_Layout_layout_constraintStart_toEndOf = 5985;
    public static final int ConstraintLayout_Layout_layout_constraintStart_toStartOf = 5986;
    public static final int ConstraintLayout_Layout_layout_constraintTag = 5987;
    public static final int ConstraintLayout_Layout_layout_constraintTop_creator = 5988;
    public static final int ConstraintLayout_Layout_layout_constraintTop_toBottomOf = 5989;
    public static final int ConstraintLayout_Layout_layout_constraintTop_toTopOf = 5990;
    public static final int ConstraintLayout_Layout_layout_constraintVertical_bias = 5991;
    public static final int ConstraintLayout_Layout_layout_constraintVertical_chainStyle = 5992;
    public static final int ConstraintLayout_Layout_layout_constraintVertical_weight = 5993;
    public static final int ConstraintLayout_Layout_layout_constraintWidth_default = 5994;
    public static final int ConstraintLayout_Layout_layout_constraintWidth_max = 5995;
    public static final int ConstraintLayout_Layout_layout_constraintWidth_min = 5996;
    public static final int ConstraintLayout_Layout_layout_constraintWidth_percent = 5997;
    public static final int ConstraintLayout_Layout_layout_editor_absoluteX = 5998;
    public static final int ConstraintLayout_Layout_layout_editor_absoluteY = 5999;
    public static final int ConstraintLayout_Layout_layout_goneMarginBottom = 6000;
    public static final int ConstraintLayout_Layout_layout_goneMarginEnd = 6001;
    public static final int ConstraintLayout_Layout_layout_goneMarginLeft = 6002;
    public static final int ConstraintLayout_Layout_layout_goneMarginRight = 6003;
    public static final int ConstraintLayout_Layout_layout_goneMarginStart = 6004;
    public static final int ConstraintLayout_Layout_layout_goneMarginTop = 6005;
    public static final int ConstraintLayout_Layout_layout_optimizationLevel = 6006;
    /**
     * ConstraintLayout_placeholder_ is its own prefix holding 6007 and 6008. It is separate from
     * ConstraintLayout_Layout_, which stops at 6006.
     */
    public static final int ConstraintLayout_placeholder_content = 6007;
    public static final int ConstraintLayout_placeholder_placeholder_emptyVisibility = 6008;
    /**
     * ConstraintSet_'s android_ entries fill 6009 to 6037 in a fixed order unlike the alphabetical
     * declarations. It starts orientation = 6009, id = 6010, visibility = 6011, layout_width =
     * 6012, layout_height = 6013. Further along are alpha = 6024, translationZ = 6036 and
     * elevation = 6037. So alpha, the first line, is neither the lowest nor the highest value.
     */
    public static final int ConstraintSet_android_alpha = 6024;
    public static final int ConstraintSet_android_elevation = 6037;
    public static final int ConstraintSet_android_id = 6010;
    public static final int ConstraintSet_android_layout_height = 6013;
    public static final int ConstraintSet_android_layout_marginBottom = 6017;
    public static final int ConstraintSet_android_layout_marginEnd = 6035;
    public static final int ConstraintSet_android_layout_marginLeft = 6014;
    public static final int ConstraintSet_android_layout_marginRight = 6016;
    public static final int ConstraintSet_android_layout_marginStart = 6034;
    public static final int ConstraintSet_android_layout_marginTop = 6015;
    public static final int ConstraintSet_android_layout_width = 6012;
    public static final int ConstraintSet_android_maxHeight = 6019;
    public static final int ConstraintSet_android_maxWidth = 6018;
    public static final int ConstraintSet_android_minHeight = 6021;
    public static final int ConstraintSet_android_minWidth = 6020;
    public static final int ConstraintSet_android_orientation = 6009;
    public static final int ConstraintSet_android_pivotX = 6022;
    public static final int ConstraintSet_android_pivotY = 6023;
    public static final int ConstraintSet_android_rotation = 6031;
    public static final int ConstraintSet_android_rotationX = 6032;
    public static final int ConstraintSet_android_rotationY = 6033;
    public static final int ConstraintSet_android_scaleX = 6029;
    public static final int ConstraintSet_android_scaleY = 6030;
    public static final int ConstraintSet_android_transformPivotX = 6025;
    public static final int ConstraintSet_android_transformPivotY = 6026;
    public static final int ConstraintSet_android_translationX = 6027;
    public static final int ConstraintSet_android_translationY = 6028;
    public static final int ConstraintSet_android_translationZ = 6036;
    public static final int ConstraintSet_android_visibility = 6011;
    /**
     * The unprefixed ConstraintSet_ names run from 6038 to 6106 and mirror many
     * ConstraintLayout_Layout_ names, but the gap between twins is not fixed. barrierMargin is
     * 5932 against 6041 (109 apart), constraint_referenced_ids is 5935 against 6043 (108) and
     * flow_wrapMode is 5954 against 6064 (110), because each run has names the other lacks, such
     * as constraintSet or drawPath.
     */
    public static final int ConstraintSet_animate_relativeTo = 6038;
    public static final int ConstraintSet_barrierAllowsGoneWidgets = 6039;
    public static final int ConstraintSet_barrierDirection = 6040;
    public static final int ConstraintSet_barrierMargin = 6041;
    public static final int ConstraintSet_chainUseRtl = 6042;
    public static final int ConstraintSet_constraint_referenced_ids = 6043;
    public static final int ConstraintSet_constraint_referenced_tags = 6044;
    /**
     * deriveConstraintsFrom = 6045 and drawPath = 6046 exist only under ConstraintSet_; they push
     * every later ConstraintSet_ name one step further from its ConstraintLayout_Layout_ twin.
     */
    public static final int ConstraintSet_deriveConstraintsFrom = 6045;
    public static final int ConstraintSet_drawPath = 6046;
    public static final int ConstraintSet_flow_firstHorizontalBias = 6047;
    public static final int ConstraintSet_flow_firstHorizontalStyle = 6048;
    public static final int ConstraintSet_flow_firstVerticalBias = 6049;
    public static final int ConstraintSet_flow_firstVerticalStyle = 6050;
    public static final int ConstraintSet_flow_horizontalAlign = 6051;
    public static final int ConstraintSet_flow_horizontalBias = 6052;
    public static final int ConstraintSet_flow_horizontalGap = 6053;
    public static final int ConstraintSet_flow_horizontalStyle = 6054;
    public static final int ConstraintSet_flow_lastHorizontalBias = 6055;
    public static final int ConstraintSet_flow_lastHorizontalStyle = 6056;
    public static final int ConstraintSet_flow_lastVerticalBias = 6057;
    public static final int ConstraintSet_flow_lastVerticalStyle = 6058;
    public static final int ConstraintSet_flow_maxElementsWrap = 6059;
    public static final int ConstraintSet_flow_verticalAlign = 6060;
    public static final int ConstraintSet_flow_verticalBias = 6061;
    public static final int ConstraintSet_flow_verticalGap = 6062;
    public static final int ConstraintSet_flow_verticalStyle = 6063;
    public static final int ConstraintSet_flow_wrapMode = 6064;
    public static final int ConstraintSet_layout_constrainedHeight = 6065;
    public static final int ConstraintSet_layout_constrainedWidth = 6066;
    public static final int ConstraintSet_layout_constraintBaseline_creator = 6067;
    public static final int ConstraintSet_layout_constraintBaseline_toBaselineOf = 6068;
    public static final int ConstraintSet_layout_constraintBottom_creator = 6069;
    public static final int ConstraintSet_layout_constraintBottom_toBottomOf = 6070;
    public static final int ConstraintSet_layout_constraintBottom_toTopOf = 6071;
    public static final int ConstraintSet_layout_constraintCircle = 6072;
    public static final int ConstraintSet_layout_constraintCircleAngle = 6073;
    public static final int ConstraintSet_layout_constraintCircleRadius = 6074;
    public static final int ConstraintSet_layout_constraintDimensionRatio = 6075;
    public static final int ConstraintSet_layout_constraintEnd_toEndOf = 6076;
    public static final int ConstraintSet_layout_constraintEnd_toStartOf = 6077;
    public static final int ConstraintSet_layout_constraintGuide_begin = 6078;
    public static final int ConstraintSet_layout_constraintGuide_end = 6079;
    public static final int ConstraintSet_layout_constraintGuide_percent = 6080;
    public static final int ConstraintSet_layout_constraintHeight_default = 6081;
    public static final int ConstraintSet_layout_constraintHeight_max = 6082;
    public static final int ConstraintSet_layout_constraintHeight_min = 6083;
    public static final int ConstraintSet_layout_constraintHeight_percent = 6084;
    public static final int ConstraintSet_layout_constraintHorizontal_bias = 6085;
    public static final int ConstraintSet_layout_constraintHorizontal_chainStyle = 6086;
    public static final int ConstraintSet_layout_constraintHorizontal_weight = 6087;
    public static final int ConstraintSet_layout_constraintLeft_creator = 6088;
    public static final int ConstraintSet_layout_constraintLeft_toLeftOf = 6089;
    public static final int ConstraintSet_layout_constraintLeft_toRightOf = 6090;
    public static final int ConstraintSet_layout_constraintRight_creator = 6091;
    public static final int ConstraintSet_layout_constraintRight_toLeftOf = 6092;
    public static final int ConstraintSet_layout_constraintRight_toRightOf = 6093;
    public static final int ConstraintSet_layout_constraintStart_toEndOf = 6094;
    public static final int ConstraintSet_layout_constraintStart_toStartOf = 6095;
    public static final int ConstraintSet_layout_constraintTag = 6096;
    public static final int ConstraintSet_layout_constraintTop_creator = 6097;
    public static final int ConstraintSet_layout_constraintTop_toBottomOf = 6098;
    public static final int ConstraintSet_layout_constraintTop_toTopOf = 6099;
    public static final int ConstraintSet_layout_constraintVertical_bias = 6100;
    public static final int ConstraintSet_layout_constraintVertical_chainStyle = 6101;
    public static final int ConstraintSet_layout_constraintVertical_weight = 6102;
    public static final int ConstraintSet_layout_constraintWidth_default = 6103;
    public static final int ConstraintSet_layout_constraintWidth_max = 6104;
    public static final int ConstraintSet_layout_constraintWidth_min = 6105;
    public static final int ConstraintSet_layout_constraintWidth_percent = 6106;
    }

    /**
     * Seventy-one constants with no prefix, rising one per line from actionBarDivider = 53 to
     * backgroundTint = 123. Their names repeat the attribute parts of styleable entries, but their
     * numbers do not. R2.attr.actionBarDivider is 53 while
     * R2.styleable.AppCompatTheme_actionBarDivider is 5462, so code must choose the nested class
     * deliberately.
     */
    public static final class attr {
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
        /**
         * attr.alpha = 96 stands apart from both ColorStateListItem_alpha = 5801 and
         * ColorStateListItem_android_alpha = 5800. Three names that all end in alpha give three
         * different numbers.
         */
        public static final int alpha = 96;
        public static final int alphabeticModifiers = 97;
        public static final int altSrc = 98;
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
        /**
         * attr.background = 114 and attr.backgroundColor = 115 are adjacent only because of
         * alphabetical order; the styleable entries ActionBar_background = 5351 and
         * Badge_backgroundColor = 5587 are unrelated to them.
         */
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
     * Despite the class name, each of its seven fields is an int, not a boolean, and the values
     * run 1143 to 1149 one per line. Reading one as a truth value would require code elsewhere;
     * here they are only numbers.
     */
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 1143;
        public static final int abc_config_actionMenuItemAllCaps = 1144;
        public static final int enable_system_alarm_service_default = 1145;
        public static final int enable_system_foreground_service_default = 1146;
        public static final int enable_system_job_service_default = 1147;
        public static final int mtrl_btn_textappearance_all_caps = 1148;
        /**
         * workmanager_test_configuration holds 1149, the last bool number, and color starts at
         * 1150 on the next class. The two ranges touch but do not overlap.
         */
        public static final int workmanager_test_configuration = 1149;
    }
    /**
     * Every member is an int, numbered in step with declaration order from
     * abc_background_cache_hint_selector_material_dark = 1150 to yellow_risk = 1530. That makes
     * 381 constants, with each line one above the line before it; for example, colorAccent is 1228
     * and no_data_blue is 1432.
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
        /**
         * color.colorAccent = 1228 and styleable.AppCompatTheme_colorAccent = 5510 share a final
         * word but live in different nested classes with unrelated numbers; the same holds for
         * colorPrimary = 1242 versus AppCompatTheme_colorPrimary = 5517.
         */
        public static final int colorAccent = 1228;
        public static final int colorAppMain = 1229;
        public static final int colorAppMain2 = 1230;
        public static final int colorBlack = 1231;
        public static final int colorDivider = 1232;
        /**
         * Order here is by character, not by the numeric suffix. colorGray1 = 1233 is followed by
         * colorGray10 = 1234 and only then colorGray2 = 1235, so a name's trailing digits never
         * predict its value.
         */
        public static final int colorGray1 = 1233;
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
        /**
         * The design_dark_default_color_ names (1262 to 1274) and the design_default_color_ names
         * (1275 to 1287) are two parallel runs of thirteen. Matching entries sit exactly 13 apart,
         * as with primary at 1269 and 1282.
         */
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
        /**
         * Because both parallel runs list the same thirteen suffixes in the same order, adding a
         * suffix to one run but not the other would break the 13-step match between them. Each
         * value, though, stays a separate literal that has to be set by hand.
         */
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
        /**
         * Names with the emui_, upsdk_ and ww_ prefixes are ordinary members of this class and
         * follow the same alphabetical numbering. For example, emui_color_gray_1 = 1305 and
         * upsdk_color_gray_1 = 1508 end alike but are far apart.
         */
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
        /**
         * The eight hwid_auth_button_color_ entries fill 1321 to 1328 in alphabetical order of
         * their final words, from black at 1321 to white at 1328.
         */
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
        /**
         * no_data_blue = 1432 follows mtrl_textinput_hovered_box_stroke_color = 1431 by plain
         * character order, since "n" follows "m"; a name's grouping prefix has no effect on where
         * it lands.
         */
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
        /**
         * The ww_ block from ww_colorAppMain = 1516 to ww_text_tip = 1528 sits apart from
         * colorAppMain = 1229. A reference that drops the ww_ picks a different number without any
         * compile error.
         */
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
        /**
         * yellow_risk = 1530 is the highest value in the whole file outside styleable. Any new
         * constant added here with a higher literal would still stay below styleable's lowest
         * value of 5351, so the class ranges would remain disjoint.
         */
        public static final int yellow_risk = 1530;
    }
}
