/*
 * Thumbnail provider whose constructor passes the executor service and holder on to
 * ExecutorLoader.
 */
package unnamed;

import android.graphics.Rect;

import java.util.concurrent.ExecutorService;

public final class ThumbnailLoader extends ExecutorLoader implements ThumbnailProvider {
   static {
      new Rect(0, 0, 512, 384);
      new Rect(0, 0, 96, 96);
   }

   public ThumbnailLoader(ExecutorService service, DynamicHolder holder) {
      super(service, holder);
   }
}
