/*
 * Value pair for one spinner entry: the text to show and a flag saying whether its icon is
 * displayed.
 */
package cn.lorlevo.elephant.ai.ui.bean;

public class SpinnerItem {

    private String itemName;
    private boolean displayIcon;

    /**
     * Both values come straight from the caller; a null name is stored as is.
     */
    public SpinnerItem(String itemName, boolean displayIcon) {
        this.itemName = itemName;
        this.displayIcon = displayIcon;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public boolean isDisplayIcon() {
        return displayIcon;
    }

    public void setDisplayIcon(boolean displayIcon) {
        this.displayIcon = displayIcon;
    }
}
