/*
 * Abstract Drawable base that exposes a constant default value of zero.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class BaseDrawable extends Drawable {

  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

}
