/*
 * Chooses a content-info implementation by platform level: API 25 and above get
 * PlatformContentInfo, older levels get FastScrollHolder with kind 19. Both build from the same
 * content URI, description and link URI, and the second constructor wraps an existing platform
 * object.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;

public final class ClipDataHolder {
   public final ContentInfoImpl impl;

   public ClipDataHolder(Uri contentUri, ClipDescription description, Uri linkUri) {
      if (Build.VERSION.SDK_INT >= 25) {
         this.impl = new PlatformContentInfo(contentUri, description, linkUri);
      } else {
         this.impl = new FastScrollHolder(contentUri, description, linkUri, (byte)19);
      }

   }

   public ClipDataHolder(PlatformContentInfo impl) {
      this.impl = impl;
   }
}
