/*
 * Resource IDs of style and theme resources; Theme_AiHelper_Main, at 0x7f13023c, follows
 * Theme_AiHelper, at 0x7f13023b, in name order.
 */
package cn.lorlevo.elephant.ai;

public final class R$style {
    public static int BottomRadioButton=0x7f130121;
    public static int EditTextStyle=0x7f130125;
    public static int GenderRadioButton=0x7f130126;
    public static int SpinnerStyle=0x7f1301c2;
    public static int Theme_AiHelper=0x7f13023b;
    public static int Theme_AiHelper_Main=0x7f13023c;
    public static int TopTabTextAppearance=0x7f130316;
    public static int common_switch=0x7f130490;
    private R$style() {}
}
