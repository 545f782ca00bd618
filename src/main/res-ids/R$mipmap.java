/*
 * Resource IDs of the mipmap resources, seven entries from 0x7f0f0000 to 0x7f0f0006 in name order.
 */
package cn.lorlevo.elephant.ai;

public final class R$mipmap {
    public static int ic_launcher=0x7f0f0000;
    public static int ic_launcher_round=0x7f0f0001;
    public static int logo=0x7f0f0002;
    public static int logo_dark=0x7f0f0003;
    public static int logo_dark_round=0x7f0f0004;
    public static int logo_light=0x7f0f0005;
    public static int logo_light_round=0x7f0f0006;
    private R$mipmap() {}
}
