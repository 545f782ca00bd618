/*
 * Resource IDs of the animation resources, one static int per resource, listed by name with values
 * rising in that order.
 */
package cn.lorlevo.elephant.ai;

public final class R$anim {
    public static int bottom_in=0x7f01000c;
    public static int bottom_out=0x7f01000d;
    public static int bottom_to_top=0x7f01000e;
    public static int scale=0x7f010047;
    private R$anim() {}
}
