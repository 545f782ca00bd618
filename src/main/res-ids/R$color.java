/*
 * Resource IDs of color resources, one static int per color, listed by name with values rising in
 * that order.
 */
package cn.lorlevo.elephant.ai;

/**
 * The fields are static but not final, so Java code reads each value from the field at run time
 * rather than inlining it as a compile-time constant.
 */
public final class R$color {
    public static int black=0x7f050021;
    public static int gold_selected=0x7f05006b;
    public static int gold_unselected=0x7f05006c;
    public static int image_selected=0x7f05006f;
    public static int image_unselected=0x7f050070;
    public static int primary_color=0x7f050301;
    public static int purple_200=0x7f050335;
    public static int purple_500=0x7f050336;
    public static int purple_700=0x7f050337;
    public static int random=0x7f050338;
    public static int silver_selected=0x7f05033f;
    public static int silver_unselected=0x7f050340;
    public static int sl_switch_thumb=0x7f050341;
    public static int sl_switch_track=0x7f050342;
    public static int teal_200=0x7f050349;
    public static int teal_700=0x7f05034a;
    public static int text_color_1=0x7f05034b;
    public static int text_color_2=0x7f05034c;
    public static int transparent=0x7f05034f;
    public static int w=0x7f05036c;
    public static int white=0x7f05036d;
    private R$color() {}
}
