/*
 * Describes one template with its Arg list and makes it Parcelable so it can be passed between
 * Android components. writeToParcel and the Parcel constructor must stay mirror images: both
 * handle the fields in one fixed order, and CREATOR rebuilds instances from that stream.
 */
package cn.lorlevo.elephant.ai.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({ "unused", "BooleanMethodIsAlwaysInverted" })
public class Template implements Parcelable {
  // Starts as an empty list for instances built with the no-arg constructor; the Parcel
  // constructor replaces it with a new list built from the stream.
  private List<Arg> args = new ArrayList<>();
  private String content;
  private String templateDesc;
  private String templateIcon;
  private int templateId;
  private String templateName;
  private int templateType;
  private boolean vip;

  public List<Arg> getArgs() {
    return args;
  }

  public String getContent() {
    return content;
  }

  public String getTemplateDesc() {
    return templateDesc;
  }

  public String getTemplateIcon() {
    return templateIcon;
  }

  public int getTemplateId() {
    return templateId;
  }

  public String getTemplateName() {
    return templateName;
  }

  public int getTemplateType() {
    return templateType;
  }

  public boolean isVip() {
    return vip;
  }

  public void setArgs(List<Arg> args) {
    this.args = args;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setTemplateDesc(String templateDesc) {
    this.templateDesc = templateDesc;
  }

  public void setTemplateIcon(String templateIcon) {
    this.templateIcon = templateIcon;
  }

  public void setTemplateId(int templateId) {
    this.templateId = templateId;
  }

  public void setTemplateName(String templateName) {
    this.templateName = templateName;
  }

  public void setTemplateType(int templateType) {
    this.templateType = templateType;
  }

  public void setVip(boolean vip) {
    this.vip = vip;
  }

  // Returns 0 because no file descriptors are written into the parcel.
  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(@NonNull Parcel dest, int flags) {
    dest.writeInt(this.templateId);
    dest.writeString(this.templateIcon);
    dest.writeString(this.templateName);
    dest.writeString(this.templateDesc);
    dest.writeString(this.content);
    // vip goes out as one byte, 1 for true and 0 for false; the constructor reads any nonzero byte
    // as true.
    dest.writeByte(this.vip ? (byte) 1 : (byte) 0);
    dest.writeInt(this.templateType);
    // Written last, so it must also be read last; each Arg writes itself, and reading it back
    // needs Arg.CREATOR.
    dest.writeTypedList(this.args);
  }

  public Template() {
  }

  // Reads in exactly the order writeToParcel wrote; adding or reordering a field on one side only
  // shifts every later read and corrupts the object.
  public Template(Parcel in) {
    this.templateId = in.readInt();
    this.templateIcon = in.readString();
    this.templateName = in.readString();
    this.templateDesc = in.readString();
    this.content = in.readString();
    this.vip = in.readByte() != 0;
    this.templateType = in.readInt();
    this.args = in.createTypedArrayList(Arg.CREATOR);
  }

  public static final Creator<Template> CREATOR = new Creator<Template>() {
    @Override public Template createFromParcel(Parcel source) {
      return new Template(source);
    }

    @Override public Template[] newArray(int size) {
      return new Template[size];
    }
  };
}
