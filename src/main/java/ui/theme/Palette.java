/*
 * Holds the app's fixed color swatches as packed color longs, each computed once during class
 * initialization through ColorUtils.fromArgb. Swatches 1 to 4 are set by their field initializers
 * and the rest in the static block. Java runs both in textual order, so those four are ready
 * first.
 */
package ui.theme;

import app.drawing.ColorUtils;

public final class Palette {

    /**
     * Each swatch declared without an initializer is a blank static final, so it must be assigned
     * exactly once in the static block below, or the class will not compile.
     */
    public static final long colorSwatch1 = ColorUtils.fromArgb(4279374354L);
    /**
     * These are raw longs with no color wrapper, so callers such as MutedColor pass them straight
     * on as longs.
     */
    public static final long colorSwatch10;
    public static final long colorSwatch11;
    public static final long colorSwatch12;

    public static final long colorSwatch13;
    public static final long colorSwatch14;
    public static final long colorSwatch15;

    public static final long colorSwatch16;

    public static final long colorSwatch17;

    public static final long colorSwatch18;

    public static final long colorSwatch19;
    public static final long colorSwatch2 = ColorUtils.fromArgb(4280361249L);

    public static final long colorSwatch20;
    public static final long colorSwatch21;

    public static final long colorSwatch22;
    public static final long colorSwatch23;

    public static final long colorSwatch24;
    public static final long colorSwatch25;

    public static final long colorSwatch26;
    public static final long colorSwatch27;
    public static final long colorSwatch28;

    public static final long colorSwatch29;
    public static final long colorSwatch3 = ColorUtils.fromArgb(4278196788L);

    public static final long colorSwatch30;

    public static final long colorSwatch31;
    public static final long colorSwatch32;

    public static final long colorSwatch4 = ColorUtils.fromArgb(4279120487L);
    public static final long colorSwatch5;
    public static final long colorSwatch6;
    public static final long colorSwatch7;
    public static final long colorSwatch8;
    public static final long colorSwatch9;

    static {
        // Swatch numbers follow the assignment order in this block, from colorSwatch5 to
        // colorSwatch32, not the order of the field declarations above.
        ColorUtils.fromArgb(4281179355L);
        colorSwatch5 = ColorUtils.fromArgb(4280559667L);
        colorSwatch6 = ColorUtils.fromArgb(4281677109L);
        colorSwatch7 = ColorUtils.fromArgb(4286481556L);
        colorSwatch8 = ColorUtils.fromArgb(4288258226L);
        ColorUtils.fromArgb(4287532691L);
        colorSwatch9 = ColorUtils.fromArgb(4289177511L);
        colorSwatch10 = ColorUtils.fromArgb(4289573046L);
        // MutedColor.MUTED uses this swatch as its ripple color.
        colorSwatch11 = ColorUtils.fromArgb(4292073440L);
        colorSwatch12 = ColorUtils.fromArgb(4293520367L);
        colorSwatch13 = ColorUtils.fromArgb(4294704124L);
        colorSwatch14 = ColorUtils.fromArgb(4293388782L);
        colorSwatch15 = ColorUtils.fromArgb(4293256677L);
        colorSwatch16 = ColorUtils.fromArgb(4291414473L);
        colorSwatch17 = ColorUtils.fromArgb(4290624957L);
        colorSwatch18 = ColorUtils.fromArgb(4293716971L);
        colorSwatch19 = ColorUtils.fromArgb(4292138457L);
        colorSwatch20 = ColorUtils.fromArgb(4292730333L);
        colorSwatch21 = ColorUtils.fromArgb(4293717228L);
        ColorUtils.fromArgb(4289901234L);
        colorSwatch22 = ColorUtils.fromArgb(4294243830L);
        colorSwatch23 = ColorUtils.fromArgb(4294309365L);
        ColorUtils.fromArgb(4294111209L);
        colorSwatch24 = ColorUtils.fromArgb(4294967295L);
        colorSwatch25 = ColorUtils.fromArgb(4294769916L);
        colorSwatch26 = ColorUtils.fromArgb(4294657863L);
        ColorUtils.fromArgb(4293613409L);
        colorSwatch27 = ColorUtils.fromArgb(4293618539L);
        ColorUtils.fromArgb(4293613399L);
        colorSwatch28 = ColorUtils.fromArgb(4294932343L);
        ColorUtils.fromArgb(4280997254L);
        colorSwatch29 = ColorUtils.fromArgb(4294822671L);
        colorSwatch30 = ColorUtils.fromArgb(4294757126L);
        colorSwatch31 = ColorUtils.fromArgb(4294800194L);
        ColorUtils.fromArgb(4294089034L);
        // This is the last assignment in the block. A swatch added to the declarations needs its
        // own line here, and its number should keep the sequence in step with this order.
        colorSwatch32 = ColorUtils.fromArgb(4284228297L);
    }
}
