/*
 * Pairs a success flag with a DriftingBottle; nothing here ties the two together, so
 * driftingBottle may be null whatever success holds, and success defaults to false.
 */
package cn.lorlevo.elephant.ai.api.response;

@SuppressWarnings("unused")
public class SalvageOneData {
  private DriftingBottle driftingBottle;
  private boolean success;

  public DriftingBottle getDriftingBottle() {
    return driftingBottle;
  }

  public boolean isSuccess() {
    return success;
  }

  public void setDriftingBottle(DriftingBottle driftingBottle) {
    this.driftingBottle = driftingBottle;
  }

  public void setSuccess(boolean success) {
    this.success = success;
  }
}
