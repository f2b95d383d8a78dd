/*
 * Subclass of ClassTypeToken that fixes AdManagerCLDResponse as its type argument.
 */
package unnamed;

import com.google.android.ads.mediationtestsuite.dataobjects.AdManagerCLDResponse;

class AdManagerCldResponseLoader extends ClassTypeToken<AdManagerCLDResponse> {
  public AdManagerCldResponseLoader() {}
}
