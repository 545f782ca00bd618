/*
 * Resource IDs of the two animator resources, bot_path and gpt_path, one static int each.
 */
package cn.lorlevo.elephant.ai;

public final class R$animator {
    public static int bot_path=0x7f020000;
    public static int gpt_path=0x7f02000a;
    private R$animator() {}
}
