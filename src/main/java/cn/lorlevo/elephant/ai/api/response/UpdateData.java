/*
 * Holds update details: a title and content string, an int onlineVersion and a force flag, all
 * plain fields set and read without checks; force defaults to false and onlineVersion to 0.
 */
package cn.lorlevo.elephant.ai.api.response;

@SuppressWarnings("unused")
public class UpdateData {
  private String content;
  private boolean force;
  private int onlineVersion;
  private String title;

  public String getContent() {
    return content;
  }

  public int getOnlineVersion() {
    return onlineVersion;
  }

  public String getTitle() {
    return title;
  }

  public boolean isForce() {
    return force;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setForce(boolean force) {
    this.force = force;
  }

  public void setOnlineVersion(int onlineVersion) {
    this.onlineVersion = onlineVersion;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
