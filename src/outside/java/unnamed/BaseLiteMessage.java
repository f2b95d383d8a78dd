/*
 * Abstract subclass of zzgvn that declares no members of its own.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgvn;

public abstract class BaseLiteMessage extends zzgvn {
}
