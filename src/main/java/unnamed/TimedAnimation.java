/*
 * Holds an animation's id, interpolator, progress and duration for subclasses.
 * getInterpolatedProgress maps the stored progress through the interpolator when one is set, and
 * getWeight is fixed at 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class TimedAnimation {
  public final short duration;

  public float progress;

  public final Interpolator interpolator;
  public final int id;
  private final long fullDuration;

  /**
   * The duration field is a short, so larger values are truncated there; getDuration returns the full value.
   */
  public TimedAnimation(int id, Interpolator interpolator, long duration) {
    this.id = id;
    this.interpolator = interpolator;
    // The cast keeps only the low 16 bits, so 40000 becomes -25536 here while fullDuration keeps
    // 40000.
    this.duration = (short) duration;
    this.fullDuration = duration;
  }
  public float getWeight() {
    return 1f;
  }

  public long getDuration() {
    return fullDuration;
  }

  public float getInterpolatedProgress() {
    float progress = this.progress;
    Interpolator interpolator = this.interpolator;
    // Without an interpolator the raw progress is returned, so 0.3 stays 0.3.
    return interpolator != null ? interpolator.getInterpolation(progress) : progress;
  }

  public int getId() {
    return id;
  }

  public void setProgress(float progress) {
    this.progress = progress;
  }
}
