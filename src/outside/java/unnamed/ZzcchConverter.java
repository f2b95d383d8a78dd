/*
 * Converts a zzcch value into a ListenableTask through one method.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcch;

public interface ZzcchConverter {
  ListenableTask convert(zzcch zzcch);
}
