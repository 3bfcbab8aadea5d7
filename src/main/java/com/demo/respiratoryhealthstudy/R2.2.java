package com.demo.respiratoryhealthstudy;

/** Integer constants for the attribute indices of several view styles,
 from Chip through ConstraintSet. */
public final class R2 {

  /**
   * Every member here is a static final int set from a literal, so Java treats it as a
   * compile-time constant. Other classes copy the number in when they are compiled rather than
   * reading this field at run time. Changing a value therefore only reaches code that is
   * recompiled against this class. The same rule lets these names serve as switch case labels and
   * annotation arguments.
   */
  public static final class styleable {

    /**
     * The values in this class are all distinct, and code may depend on that. Two names with the
     * same number used as labels in one switch would be rejected as a duplicate case label. The
     * Chip entries run without a gap from 5680 to 5697.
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
     * CircleImageView starts at 5705, so no constant in this class takes 5698 through 5704. A name
     * added there must not reuse a number already held elsewhere in the class.
     */
    public static final int CircleImageView_civ_border_color = 5705;
    public static final int CircleImageView_civ_border_overlay = 5706;
    public static final int CircleImageView_civ_border_width = 5707;
    public static final int CircleImageView_civ_fill_color = 5708;
    /**
     * CircleProgressView, CircledImageView, CircularProgressIndicator, CircularProgressLayout,
     * ClassicsFooter, ClassicsHeader, ClockFaceView, ClockHandView and CollapsingToolbarLayout
     * follow on from 5709 with no gaps. Each group takes the next number after the previous one
     * ends.
     */
    public static final int CircleProgressView_bar_color = 5709;
    public static final int CircleProgressView_bar_width = 5710;
    public static final int CircleProgressView_max = 5711;
    public static final int CircleProgressView_progress = 5712;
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
    public static final int CircularProgressIndicator_indicatorDirectionCircular = 5728;
    public static final int CircularProgressIndicator_indicatorInset = 5729;
    public static final int CircularProgressIndicator_indicatorSize = 5730;
    public static final int CircularProgressLayout_backgroundColor = 5731;
    public static final int CircularProgressLayout_colorSchemeColors = 5732;
    public static final int CircularProgressLayout_indeterminate = 5733;
    public static final int CircularProgressLayout_strokeWidth = 5734;
    /**
     * ClassicsFooter and ClassicsHeader share many attribute suffixes but not their numbers. For
     * example, srlAccentColor is 5735 for the footer and 5753 for the header. A value must always
     * be read through the constant of the matching group, never swapped for its twin.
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
    public static final int ClockFaceView_clockFaceBackgroundColor = 5775;
    public static final int ClockFaceView_clockNumberTextColor = 5776;
    public static final int ClockHandView_clockHandColor = 5777;
    public static final int ClockHandView_materialCircleRadius = 5778;
    public static final int ClockHandView_selectorSize = 5779;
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
    /**
     * The CollapsingToolbarLayout_Layout entries carry straight on from 5796 to 5797 and 5798.
     * They form a separate group from CollapsingToolbarLayout even though the names share a
     * prefix.
     */
    public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 5797;
    public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 5798;
    /**
     * Lines are sorted by name, not by value. Here the android_ entries hold the lower numbers:
     * android_color is 5799, android_alpha is 5800 and alpha is 5801. Reordering these lines
     * changes nothing, but renumbering them would.
     */
    public static final int ColorStateListItem_alpha = 5801;
    public static final int ColorStateListItem_android_alpha = 5800;
    public static final int ColorStateListItem_android_color = 5799;
    /**
     * CompoundButton ends at 5805, and ConstraintLayout_Layout begins at 5916. No constant in this
     * class takes 5806 through 5915.
     */
    public static final int CompoundButton_android_button = 5802;
    public static final int CompoundButton_buttonCompat = 5803;
    public static final int CompoundButton_buttonTint = 5804;
    public static final int CompoundButton_buttonTintMode = 5805;
    /**
     * The android_ entries of ConstraintLayout_Layout fill 5916 through 5929, ahead of every other
     * entry in the group. Their values do not follow the alphabetical line order. For instance,
     * android_orientation is 5916 and android_elevation is 5929.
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
     * From barrierAllowsGoneWidgets at 5930, the remaining ConstraintLayout_Layout entries rise by
     * one per line in name order, up to optimizationLevel at 6006.
     */
    public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 5930;
    public static final int ConstraintLayout_Layout_barrierDirection = 5931;
    public static final int ConstraintLayout_Layout_barrierMargin = 5932;
    public static final int ConstraintLayout_Layout_chainUseRtl = 5933;
    public static final int ConstraintLayout_Layout_constraintSet = 5934;
    public static final int ConstraintLayout_Layout_constraint_referenced_ids = 5935;
    public static final int ConstraintLayout_Layout_constraint_referenced_tags = 5936;
    /**
     * ConstraintLayout_Layout and ConstraintSet carry the same flow_ and layout_constraint
     * suffixes. Their numbers differ, for example flow_firstHorizontalBias is 5937 in one and 6047
     * in the other. A constant from one group cannot stand in for the other.
     */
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
     * ConstraintLayout_placeholder takes 6007 and 6008, right after the last
     * ConstraintLayout_Layout value. ConstraintSet then starts at 6009, so there is no slack on
     * either side of this pair.
     */
    public static final int ConstraintLayout_placeholder_content = 6007;
    public static final int ConstraintLayout_placeholder_placeholder_emptyVisibility = 6008;
    /**
     * The android_ entries of ConstraintSet fill 6009 through 6037 in an order unrelated to their
     * names. For example, android_orientation is 6009, android_id is 6010 and android_elevation is
     * 6037. Every number in that range is taken exactly once.
     */
    public static final int ConstraintSet_android_alpha = 6024;
    public static final int ConstraintSet_android_elevation = 6037;
    /**
     * ConstraintSet has android_id, which ConstraintLayout_Layout does not. That is one reason the
     * two groups' android_ ranges differ in length: 29 values here against 14 there.
     */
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
     * From animate_relativeTo at 6038, the non-android ConstraintSet entries rise by one per line
     * in name order, up to layout_constraintWidth_percent at 6106.
     */
    public static final int ConstraintSet_animate_relativeTo = 6038;
    public static final int ConstraintSet_barrierAllowsGoneWidgets = 6039;
    public static final int ConstraintSet_barrierDirection = 6040;
    public static final int ConstraintSet_barrierMargin = 6041;
    public static final int ConstraintSet_chainUseRtl = 6042;
    public static final int ConstraintSet_constraint_referenced_ids = 6043;
    public static final int ConstraintSet_constraint_referenced_tags = 6044;
    /**
     * deriveConstraintsFrom and drawPath appear only in ConstraintSet. Because of them, the
     * ConstraintSet flow_ numbers do not sit at a fixed offset from the matching
     * ConstraintLayout_Layout numbers.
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
}
