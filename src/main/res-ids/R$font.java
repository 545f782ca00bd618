/*
 * Resource ID of the one font resource, icon; R$id.icon, 0x7f090140, is a different value.
 */
package cn.lorlevo.elephant.ai;

public final class R$font {
    public static int icon=0x7f080000;
    private R$font() {}
}
