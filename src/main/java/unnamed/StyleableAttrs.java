/*
 * Attribute id arrays for two custom views, with constants giving each attribute's position within
 * its array. The index constants must match the array order: ShimmerView has one entry at index 0.
 * SlidingUpPanelLayout's nine entries run from panelHeight at 0 to initialState at 8.
 */
package unnamed;

public final class StyleableAttrs {

    public static final int[] ShimmerView = {
            0x7f010009
    };

    public static final int ShimmerView_reflectionColor = 0;

    public static final int[] SlidingUpPanelLayout = {
            0x7f010000,
            0x7f010001,
            0x7f010002,
            0x7f010003,
            0x7f010004,
            0x7f010005,
            0x7f010006,
            0x7f010007,
            0x7f010008
    };

    public static final int SlidingUpPanelLayout_panelHeight = 0;
    public static final int SlidingUpPanelLayout_shadowHeight = 1;
    public static final int SlidingUpPanelLayout_paralaxOffset = 2;
    public static final int SlidingUpPanelLayout_fadeColor = 3;
    public static final int SlidingUpPanelLayout_flingVelocity = 4;
    public static final int SlidingUpPanelLayout_dragView = 5;
    public static final int SlidingUpPanelLayout_overlay = 6;
    public static final int SlidingUpPanelLayout_anchorPoint = 7;
    public static final int SlidingUpPanelLayout_initialState = 8;

}
