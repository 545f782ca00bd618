/*
 * Describes one selectable language option: an icon value, display name, language code and whether
 * it is currently checked.
 */
package cn.lorlevo.elephant.ai.ui.bean;

public class Lang {

    private int icon;

    private String lang;

    private String langCode;

    private boolean checked;

    /**
     * Arguments run icon, name, checked flag, then code, which is not the field order; the boolean
     * goes third.
     */
    public Lang(int icon, String lang, boolean checked, String langCode) {
        this.icon = icon;
        this.lang = lang;
        this.checked = checked;
        this.langCode = langCode;
    }

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
