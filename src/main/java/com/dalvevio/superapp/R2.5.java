package com.dalvevio.superapp;

import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;

// Nested attr and array resource-ID holders, which map attribute and array
// names to their resource IDs.
public final class R2 {
	/**
	 * Array IDs share the type byte 0x03 and run consecutively in name order from entry 0x0000.
	 * Adding or renaming an array therefore shifts the IDs of every later name, so these values
	 * must be regenerated together rather than edited by hand.
	 */
	public static final class array {
		/**
		 * The 0x7f030000 layout reads as package byte 0x7f, type byte 0x03 and a 16-bit entry
		 * index, which is 0 here.
		 */
		@ArrayRes
		public static final int auto_shutdown_display=0x7f030000;

		@ArrayRes
		public static final int day_display=0x7f030001;

		@ArrayRes
		public static final int default_rooms=0x7f030002;

		@ArrayRes
		public static final int empty_display=0x7f030003;

		@ArrayRes
		public static final int hour_display=0x7f030004;

		@ArrayRes
		public static final int km36_style_display=0x7f030005;

		@ArrayRes
		public static final int minute_display=0x7f030006;

		@ArrayRes
		public static final int month=0x7f030007;

		@ArrayRes
		public static final int month_display=0x7f030008;

		@ArrayRes
		public static final int profile_senior=0x7f030009;

		@ArrayRes
		public static final int profile_setting=0x7f03000a;

		@ArrayRes
		public static final int remind_display=0x7f03000b;

		@ArrayRes
		public static final int rings_name=0x7f03000c;

		@ArrayRes
		public static final int style_display=0x7f03000d;

		@ArrayRes
		public static final int style_display_light_strips=0x7f03000e;

		@ArrayRes
		public static final int switch_display=0x7f03000f;

		@ArrayRes
		public static final int switch_nums=0x7f030010;

		@ArrayRes
		public static final int temperature_display=0x7f030011;

		@ArrayRes
		public static final int time_zone_data=0x7f030012;

		@ArrayRes
		public static final int timing_styles=0x7f030013;

		/**
		 * year_display is entry 0x14, which is 20, so it is the twenty-first and last array ID in
		 * this class.
		 */
		@ArrayRes
		public static final int year_display=0x7f030014;
	}
	/**
	 * Attribute IDs use type byte 0x04, so an attr ID never equals an array ID even when the names
	 * match.
	 */
	public static final class attr {
		/**
		 * The entry index is 0x185, which is 389. From here, each name in alphabetical order takes
		 * the next index.
		 */
		@AttrRes
		public static final int state_collapsed=0x7f040185;

		@AttrRes
		public static final int state_collapsible=0x7f040186;

		@AttrRes
		public static final int statusBarBackground=0x7f040187;

		@AttrRes
		public static final int statusBarScrim=0x7f040188;

		@AttrRes
		public static final int style=0x7f040189;

		@AttrRes
		public static final int subMenuArrow=0x7f04018a;

		@AttrRes
		public static final int submitBackground=0x7f04018b;

		@AttrRes
		public static final int subtitle=0x7f04018c;

		@AttrRes
		public static final int subtitleTextAppearance=0x7f04018d;

		@AttrRes
		public static final int subtitleTextColor=0x7f04018e;

		@AttrRes
		public static final int subtitleTextStyle=0x7f04018f;

		@AttrRes
		public static final int suggestionRowLayout=0x7f040190;

		@AttrRes
		public static final int sweepAngle=0x7f040191;

		@AttrRes
		public static final int switchMinWidth=0x7f040192;

		@AttrRes
		public static final int switchPadding=0x7f040193;

		@AttrRes
		public static final int switchStyle=0x7f040194;

		@AttrRes
		public static final int switchTextAppearance=0x7f040195;

		@AttrRes
		public static final int tabBackground=0x7f040196;

		@AttrRes
		public static final int tabContentStart=0x7f040197;

		@AttrRes
		public static final int tabGravity=0x7f040198;

		@AttrRes
		public static final int tabIndicatorColor=0x7f040199;

		@AttrRes
		public static final int tabIndicatorHeight=0x7f04019a;

		@AttrRes
		public static final int tabMaxWidth=0x7f04019b;

		@AttrRes
		public static final int tabMinWidth=0x7f04019c;

		@AttrRes
		public static final int tabMode=0x7f04019d;

		@AttrRes
		public static final int tabPadding=0x7f04019e;

		@AttrRes
		public static final int tabPaddingBottom=0x7f04019f;

		@AttrRes
		public static final int tabPaddingEnd=0x7f0401a0;

		@AttrRes
		public static final int tabPaddingStart=0x7f0401a1;

		@AttrRes
		public static final int tabPaddingTop=0x7f0401a2;

		@AttrRes
		public static final int tabSelectedTextColor=0x7f0401a3;

		@AttrRes
		public static final int tabTextAppearance=0x7f0401a4;

		@AttrRes
		public static final int tabTextColor=0x7f0401a5;

		@AttrRes
		public static final int text=0x7f0401a6;

		@AttrRes
		public static final int textAllCaps=0x7f0401a7;

		@AttrRes
		public static final int textAppearanceLargePopupMenu=0x7f0401a8;

		@AttrRes
		public static final int textAppearanceListItem=0x7f0401a9;

		@AttrRes
		public static final int textAppearanceListItemSmall=0x7f0401aa;

		@AttrRes
		public static final int textAppearancePopupMenuHeader=0x7f0401ab;

		@AttrRes
		public static final int textAppearanceSearchResultSubtitle=0x7f0401ac;

		@AttrRes
		public static final int textAppearanceSearchResultTitle=0x7f0401ad;

		@AttrRes
		public static final int textAppearanceSmallPopupMenu=0x7f0401ae;

		@AttrRes
		public static final int textColor=0x7f0401af;

		@AttrRes
		public static final int textColorAlertDialogListItem=0x7f0401b0;

		@AttrRes
		public static final int textColorError=0x7f0401b1;

		@AttrRes
		public static final int textColorSearchUrl=0x7f0401b2;

		@AttrRes
		public static final int textIsDisplayable=0x7f0401b3;

		@AttrRes
		public static final int textLeft=0x7f0401b4;

		@AttrRes
		public static final int textLeftVisible=0x7f0401b5;

		@AttrRes
		public static final int textRight=0x7f0401b6;

		@AttrRes
		public static final int textRightVisible=0x7f0401b7;

		@AttrRes
		public static final int textSize=0x7f0401b8;

		@AttrRes
		public static final int theme=0x7f0401b9;

		@AttrRes
		public static final int thickness=0x7f0401ba;

		@AttrRes
		public static final int thumb=0x7f0401bb;

		@AttrRes
		public static final int thumbOffset=0x7f0401bc;

		@AttrRes
		public static final int thumbTextPadding=0x7f0401bd;

		@AttrRes
		public static final int thumbTint=0x7f0401be;

		@AttrRes
		public static final int thumbTintMode=0x7f0401bf;

		@AttrRes
		public static final int tickMark=0x7f0401c0;

		@AttrRes
		public static final int tickMarkTint=0x7f0401c1;

		@AttrRes
		public static final int tickMarkTintMode=0x7f0401c2;

		@AttrRes
		public static final int title=0x7f0401c3;

		@AttrRes
		public static final int titleEnabled=0x7f0401c4;

		@AttrRes
		public static final int titleMargin=0x7f0401c5;

		@AttrRes
		public static final int titleMarginBottom=0x7f0401c6;

		@AttrRes
		public static final int titleMarginEnd=0x7f0401c7;

		@AttrRes
		public static final int titleMarginStart=0x7f0401c8;

		@AttrRes
		public static final int titleMarginTop=0x7f0401c9;

		@AttrRes
		public static final int titleMargins=0x7f0401ca;

		@AttrRes
		public static final int titleTextAppearance=0x7f0401cb;

		@AttrRes
		public static final int titleTextColor=0x7f0401cc;

		@AttrRes
		public static final int titleTextStyle=0x7f0401cd;

		@AttrRes
		public static final int toolbarId=0x7f0401ce;

		@AttrRes
		public static final int toolbarNavigationButtonStyle=0x7f0401cf;

		@AttrRes
		public static final int toolbarStyle=0x7f0401d0;

		@AttrRes
		public static final int touchInside=0x7f0401d1;

		@AttrRes
		public static final int track=0x7f0401d2;

		@AttrRes
		public static final int trackTint=0x7f0401d3;

		@AttrRes
		public static final int trackTintMode=0x7f0401d4;

		@AttrRes
		public static final int useCompatPadding=0x7f0401d5;

		@AttrRes
		public static final int voiceIcon=0x7f0401d6;

		@AttrRes
		public static final int windowActionBar=0x7f0401d7;

		@AttrRes
		public static final int windowActionBarOverlay=0x7f0401d8;

		@AttrRes
		public static final int windowActionModeOverlay=0x7f0401d9;

		@AttrRes
		public static final int windowFixedHeightMajor=0x7f0401da;

		@AttrRes
		public static final int windowFixedHeightMinor=0x7f0401db;

		@AttrRes
		public static final int windowFixedWidthMajor=0x7f0401dc;

		@AttrRes
		public static final int windowFixedWidthMinor=0x7f0401dd;

		@AttrRes
		public static final int windowMinWidthMajor=0x7f0401de;

		@AttrRes
		public static final int windowMinWidthMinor=0x7f0401df;

		/**
		 * windowNoTitle is entry 0x1e0, which is 480. Counting from 0x185, that gives 92
		 * consecutive attribute IDs.
		 */
		@AttrRes
		public static final int windowNoTitle=0x7f0401e0;
	}
}
