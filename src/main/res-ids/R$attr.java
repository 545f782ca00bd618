/*
 * Resource IDs of custom view attributes; the same values make up the arrays in R$styleable, so
 * iconSize, 0x7f03024f, is entry 0 of R$styleable.IconView.
 */
package cn.lorlevo.elephant.ai;

public final class R$attr {
    public static int ic_height=0x7f030249;
    public static int ic_width=0x7f03024a;
    public static int iconSize=0x7f03024f;
    public static int icon_height=0x7f030254;
    public static int icon_width=0x7f030255;
    public static int loadingText=0x7f0302f8;
    public static int normalIcon=0x7f030397;
    public static int selected=0x7f03041b;
    public static int selectedIcon=0x7f03041c;
    public static int txt=0x7f030556;
    public static int txtNormalColor=0x7f030557;
    public static int txtSelectedColor=0x7f030558;
    public static int txtSize=0x7f030559;
    private R$attr() {}
}
