package com.demo.respiratoryhealthstudy;

/**
 * Holder for int constants only. It declares no methods and no instance state, so nothing here
 * runs at startup or holds memory beyond the constants themselves.
 */
public final class R2 {

    /**
     * Every field is static final int with a literal value, which makes each one a compile-time
     * constant. Code that uses these is compiled with the number copied in, not a reference to the
     * field. So after any value here changes, every class that uses it must be recompiled, or it
     * keeps the old number. Being constants also lets them appear as switch case labels and
     * annotation arguments.
     */
    public static final class styleable {
    /**
     * The ActionBar entries run without gaps from 5351 to 5379, which is 29 values for 29 names.
     * Within this group the values rise in the same order as the names are listed.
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
     * Values continue the same counter straight after the previous group: 5379 is followed by
     * 5380. Inserting or removing one entry in a group would shift the numbers of every later
     * entry if they were renumbered, so each value must be read as given, not worked out from its
     * position.
     */
    public static final int ActionBarLayout_android_layout_gravity = 5380;
    public static final int ActionMenuItemView_android_minWidth = 5381;
    public static final int ActionMode_background = 5382;
    public static final int ActionMode_backgroundSplit = 5383;
    public static final int ActionMode_closeItemLayout = 5384;
    public static final int ActionMode_height = 5385;
    public static final int ActionMode_subtitleTextStyle = 5386;
    public static final int ActionMode_titleTextStyle = 5387;
    public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 5388;
    public static final int ActivityChooserView_initialActivityCount = 5389;
    public static final int AlertDialog_android_layout = 5390;
    public static final int AlertDialog_buttonIconDimen = 5391;
    public static final int AlertDialog_buttonPanelSideLayout = 5392;
    public static final int AlertDialog_listItemLayout = 5393;
    public static final int AlertDialog_listLayout = 5394;
    public static final int AlertDialog_multiChoiceItemLayout = 5395;
    public static final int AlertDialog_showTitle = 5396;
    public static final int AlertDialog_singleChoiceItemLayout = 5397;
    /**
     * Listing order is not value order here. dither is 5398 and is the lowest value of this group,
     * visible is 5399, variablePadding is 5400, and constantSize is 5401. Code that walks these by
     * value gets a different sequence than the text shows.
     */
    public static final int AnimatedStateListDrawableCompat_android_constantSize = 5401;
    public static final int AnimatedStateListDrawableCompat_android_dither = 5398;
    public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 5402;
    public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 5403;
    public static final int AnimatedStateListDrawableCompat_android_variablePadding = 5400;
    public static final int AnimatedStateListDrawableCompat_android_visible = 5399;
    /**
     * id (5404) has a lower value than drawable (5405), although drawable is listed first.
     */
    public static final int AnimatedStateListDrawableItem_android_drawable = 5405;
    public static final int AnimatedStateListDrawableItem_android_id = 5404;
    /**
     * The values run drawable 5406, toId 5407, fromId 5408, reversible 5409. That does not match
     * the listed order of fromId, reversible, toId.
     */
    public static final int AnimatedStateListDrawableTransition_android_drawable = 5406;
    public static final int AnimatedStateListDrawableTransition_android_fromId = 5408;
    public static final int AnimatedStateListDrawableTransition_android_reversible = 5409;
    public static final int AnimatedStateListDrawableTransition_android_toId = 5407;
    /**
     * touchscreenBlocksFocus (5411) comes before keyboardNavigationCluster (5412) by value, the
     * reverse of the listed order.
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
     * These four state entries take 5418 to 5421. They sit numerically between the AppBarLayout
     * entries, which end at 5417, and the AppBarLayout_Layout entries, which start at 5422.
     */
    public static final int AppBarLayoutStates_state_collapsed = 5418;
    public static final int AppBarLayoutStates_state_collapsible = 5419;
    public static final int AppBarLayoutStates_state_liftable = 5420;
    public static final int AppBarLayoutStates_state_lifted = 5421;
    public static final int AppBarLayout_Layout_layout_scrollFlags = 5422;
    public static final int AppBarLayout_Layout_layout_scrollInterpolator = 5423;
    public static final int AppCompatImageView_android_src = 5424;
    public static final int AppCompatImageView_srcCompat = 5425;
    public static final int AppCompatImageView_tint = 5426;
    public static final int AppCompatImageView_tintMode = 5427;
    public static final int AppCompatSeekBar_android_thumb = 5428;
    public static final int AppCompatSeekBar_tickMark = 5429;
    public static final int AppCompatSeekBar_tickMarkTint = 5430;
    public static final int AppCompatSeekBar_tickMarkTintMode = 5431;
    /**
     * For this group the values start at textAppearance (5432), then drawableTop 5433,
     * drawableBottom 5434, drawableLeft 5435, drawableRight 5436, drawableStart 5437 and
     * drawableEnd 5438. The listed order is alphabetical and does not follow that sequence.
     */
    public static final int AppCompatTextHelper_android_drawableBottom = 5434;
    public static final int AppCompatTextHelper_android_drawableEnd = 5438;
    public static final int AppCompatTextHelper_android_drawableLeft = 5435;
    public static final int AppCompatTextHelper_android_drawableRight = 5436;
    public static final int AppCompatTextHelper_android_drawableStart = 5437;
    public static final int AppCompatTextHelper_android_drawableTop = 5433;
    public static final int AppCompatTextHelper_android_textAppearance = 5432;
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
     * The AppCompatTheme group spans 5460 to 5586, which is 127 values for 127 names. Its lowest
     * two values belong to the android_ entries listed further down. actionBarDivider, listed
     * first, is the third value.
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
     * windowIsFloating (5460) and windowAnimationStyle (5461) hold the lowest values of the whole
     * AppCompatTheme group.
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
     * Badge takes 5587 to 5593, starting straight after the last AppCompatTheme value, 5586.
     */
    public static final int Badge_backgroundColor = 5587;
    public static final int Badge_badgeGravity = 5588;
    public static final int Badge_badgeTextColor = 5589;
    public static final int Badge_horizontalOffset = 5590;
    public static final int Badge_maxCharacterCount = 5591;
    public static final int Badge_number = 5592;
    public static final int Badge_verticalOffset = 5593;
    public static final int BaseProgressIndicator_android_indeterminate = 5594;
    public static final int BaseProgressIndicator_hideAnimationBehavior = 5595;
    public static final int BaseProgressIndicator_indicatorColor = 5596;
    public static final int BaseProgressIndicator_minHideDelay = 5597;
    public static final int BaseProgressIndicator_showAnimationBehavior = 5598;
    public static final int BaseProgressIndicator_showDelay = 5599;
    public static final int BaseProgressIndicator_trackColor = 5600;
    public static final int BaseProgressIndicator_trackCornerRadius = 5601;
    public static final int BaseProgressIndicator_trackThickness = 5602;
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
    public static final int BoxInsetLayout_Layout_boxedEdges = 5639;
    public static final int ButtonBarLayout_allowStacking = 5640;
    public static final int Capability_queryPatterns = 5641;
    public static final int Capability_shortcutMatchRequired = 5642;
    /**
     * minWidth (5643) has a lower value than minHeight (5644), though minHeight is listed first.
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
     * The Chip group spans 5656 to 5679, which is 24 values for 24 names. Of its android_ entries,
     * textAppearance holds the lowest value (5656), then textSize 5657, textColor 5658, ellipsize
     * 5659, maxWidth 5660, text 5661 and checkable 5662. The Chip-specific entries begin at 5663.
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
     * The counter jumps here. Chip ends at 5679 and ChipGroup starts at 5698, so 5680 to 5697 (18
     * values) belong to no field in this class. ChipGroup then runs without gaps from 5698 to
     * 5704, which is 7 values for 7 names.
     */
    public static final int ChipGroup_checkedChip = 5698;
    public static final int ChipGroup_chipSpacing = 5699;
    public static final int ChipGroup_chipSpacingHorizontal = 5700;
    public static final int ChipGroup_chipSpacingVertical = 5701;
    public static final int ChipGroup_selectionRequired = 5702;
    public static final int ChipGroup_singleLine = 5703;
    /**
     * Every value in this class is distinct. Two constants with the same number could not both be
     * case labels in one switch, and a lookup by value could not tell them apart. Any added entry
     * has to keep the values unique.
     */
    public static final int ChipGroup_singleSelection = 5704;
  }
}
