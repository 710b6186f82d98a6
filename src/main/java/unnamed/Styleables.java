/*
 * Holds groups of int arrays, each with index constants named after it. The constants of a group
 * cover every position of their array exactly once, and within each array the values ascend by
 * one. Constants are listed alphabetically rather than in array order, so a position must be read
 * from a constant's value. Reordering an array's entries changes which value every matching
 * constant selects.
 */
package unnamed;

public final class Styleables {
    /**
     * Nine entries for nine constants, 0 to 8; e.g. PasswordView_cols = 7 picks the eighth value.
     */
    public static final int[] PasswordView= { 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989 };
    public static final int PasswordView_cols= 7;
    public static final int PasswordView_horizontalSpacing= 0;
    public static final int PasswordView_maxHScale= 5;
    public static final int PasswordView_maxHeight= 3;
    public static final int PasswordView_maxVScale= 4;
    public static final int PasswordView_maxWidth= 2;
    public static final int PasswordView_rows= 6;
    public static final int PasswordView_squareChildren= 8;
    public static final int PasswordView_verticalSpacing= 1;
    public static final int[] PatternView= { 2130771990, 2130771991, 2130771992 };
    public static final int PatternView_defaultCircleColor= 1;
    public static final int PatternView_gridSize= 2;
    public static final int PatternView_maxSize= 0;
    /**
     * Four entries; the two title constants take indices 0 and 2, and the description ones take 1
     * and 3.
     */
    public static final int[] ProItemView= { 2130771994, 2130771995, 2130771996, 2130771997 };
    public static final int ProItemView_proDescription= 1;
    public static final int ProItemView_proDescriptionColor= 3;
    public static final int ProItemView_proTitle= 0;
    public static final int ProItemView_proTitleColor= 2;
    public static final int[] ProPreference= { 2130771993 };
    public static final int ProPreference_isPro= 0;
    public static final int[] ShimmerView= { 2130771977 };
    public static final int ShimmerView_reflectionColor= 0;
    /**
     * Seven entries; SlidingDrawer_orientation = 0 picks the first and SlidingDrawer_content = 6
     * picks the last.
     */
    public static final int[] SlidingDrawer= { 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004 };
    public static final int SlidingDrawer_allowSingleTap= 3;
    public static final int SlidingDrawer_animateOnClick= 4;
    public static final int SlidingDrawer_bottomOffset= 1;
    public static final int SlidingDrawer_content= 6;
    public static final int SlidingDrawer_handle= 5;
    public static final int SlidingDrawer_orientation= 0;
    public static final int SlidingDrawer_topOffset= 2;
    /**
     * Nine entries; SlidingUpPanelLayout_initialState = 8 is the last index.
     */
    public static final int[] SlidingUpPanelLayout= { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976 };
    public static final int SlidingUpPanelLayout_anchorPoint= 7;
    public static final int SlidingUpPanelLayout_dragView= 5;
    public static final int SlidingUpPanelLayout_fadeColor= 3;
    public static final int SlidingUpPanelLayout_flingVelocity= 4;
    public static final int SlidingUpPanelLayout_initialState= 8;
    public static final int SlidingUpPanelLayout_overlay= 6;
    public static final int SlidingUpPanelLayout_panelHeight= 0;
    public static final int SlidingUpPanelLayout_paralaxOffset= 2;
    public static final int SlidingUpPanelLayout_shadowHeight= 1;
    /**
     * The lower-case prefix is used as written; roundedimageview_border_thickness = 0 picks the
     * first of three entries.
     */
    public static final int[] roundedimageview= { 2130771978, 2130771979, 2130771980 };
    public static final int roundedimageview_border_inside_color= 1;
    public static final int roundedimageview_border_outside_color= 2;
    public static final int roundedimageview_border_thickness= 0;
}
