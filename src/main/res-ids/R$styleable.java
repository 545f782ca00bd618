/*
 * Attribute arrays and index constants for reading custom view attributes. Each int[] lists R$attr
 * IDs in ascending order. Each Name_attr constant is that attribute's position in the array called
 * Name: for example, IconView_txt is 4, and IconView[4] is 0x7f030556, which equals R$attr.txt.
 */
package cn.lorlevo.elephant.ai;

public final class R$styleable {
    public static int CentralRadioButton_ic_height=0;
    public static int CentralRadioButton_ic_width=1;
    public static int IconView_iconSize=0;
    public static int IconView_normalIcon=1;
    public static int IconView_selected=2;
    public static int IconView_selectedIcon=3;
    public static int IconView_txt=4;
    public static int IconView_txtNormalColor=5;
    public static int IconView_txtSelectedColor=6;
    public static int IconView_txtSize=7;
    public static int LoadingView_loadingText=0;
    /**
     * ResizeableRadioButton uses icon_height and icon_width while CentralRadioButton uses
     * ic_height and ic_width; the indices 0 and 1 are the same, but the attribute IDs behind them
     * differ.
     */
    public static int ResizeableRadioButton_icon_height=0;
    public static int ResizeableRadioButton_icon_width=1;
    public static int[] CentralRadioButton = {
            0x7f030249, 0x7f03024a
    };
    /**
     * IconView_iconSize to IconView_txtSize, 0 to 7, match the eight positions of this array, so a
     * TypedArray from obtainStyledAttributes with this array returns the value for R$attr.selected
     * at index IconView_selected.
     */
    public static int[] IconView = {
            0x7f03024f, 0x7f030397, 0x7f03041b, 0x7f03041c,
            0x7f030556, 0x7f030557, 0x7f030558, 0x7f030559
    };
    public static int[] LoadingView = {
            0x7f0302f8
    };
    public static int[] ResizeableRadioButton = {
            0x7f030254, 0x7f030255
    };
    private R$styleable() {}
}
