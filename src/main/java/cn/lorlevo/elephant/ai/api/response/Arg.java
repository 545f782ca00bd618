/*
 * Describes one input argument together with the user's input for it: id, name, type, character
 * limit, line count, hint, option list, required flag, a set of selected integers and entered
 * text. It is Parcelable so it can pass between Android components. writeToParcel writes nine
 * fields in a fixed order, and the Parcel constructor reads them back in that same order. CREATOR
 * is the entry point the framework uses to rebuild instances.
 */
package cn.lorlevo.elephant.ai.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Keep
public class Arg implements Parcelable {

    /**
     * Parcelable needs this public static field. createFromParcel delegates to the Parcel
     * constructor, and newArray only allocates an array of the given size, filled with nulls.
     */
    public static final Creator<Arg> CREATOR = new Creator<Arg>() {
        @Override
        public Arg createFromParcel(Parcel in) {
            return new Arg(in);
        }

        @Override
        public Arg[] newArray(int size) {
            return new Arg[size];
        }
    };
    private int argId;
    private String argName;
    private int argType;
    private int limit;
    private int line;
    private String hint;
    private List<String> options;
    private boolean required;
    private Set<Integer> selectedItem;
    private String text;

    public Arg() {
        // Both collections start empty, so a freshly built Arg can be filled through getOptions
        // and getSelectedItem without a null check.
        options = new ArrayList<>();
        selectedItem = new HashSet<>();
    }

    /**
     * Reads must follow writeToParcel's order exactly, because a Parcel holds no field names.
     * Swapping two reads of the same type would silently mix their values, and reading a wrong
     * type would misalign everything after it.
     */
    public Arg(Parcel in) {
        // selectedItem is not parceled, start with an empty set
        selectedItem = new HashSet<>();
        argId = in.readInt();
        argName = in.readString();
        argType = in.readInt();
        limit = in.readInt();
        line = in.readInt();
        hint = in.readString();
        // Returns null if a null list was written, so options can be null after unparceling even
        // though the no-arg constructor starts it as an empty list.
        options = in.createStringArrayList();
        // A boolean travels as one byte: true is written as 1 and read back as 1 != 0, which gives
        // true; 0 gives false.
        required = in.readByte() != 0;
        text = in.readString();
    }

    public int getArgId() {
        return argId;
    }

    public String getArgName() {
        return argName;
    }

    public int getArgType() {
        return argType;
    }

    public String getHint() {
        return hint;
    }

    /***
     * 字符限制
     */
    public int getLimit() {
        return limit;
    }

    /***
     * 行数
     */
    public int getLine() {
        return line;
    }

    public List<String> getOptions() {
        return options;
    }

    public Set<Integer> getSelectedItem() {
        return selectedItem;
    }

    public String getText() {
        return text;
    }

    public boolean isRequired() {
        return required;
    }

    public void setArgId(int argId) {
        this.argId = argId;
    }

    public void setArgName(String argName) {
        this.argName = argName;
    }

    public void setArgType(int argType) {
        this.argType = argType;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setSelectedItem(Set<Integer> selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(argId);
        dest.writeString(argName);
        dest.writeInt(argType);
        dest.writeInt(limit);
        dest.writeInt(line);
        dest.writeString(hint);
        dest.writeStringList(options);
        dest.writeByte((byte) (required ? 1 : 0));
        dest.writeString(text);
    }
}
