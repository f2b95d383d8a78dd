/*
 * Single shared instance bundling a metadata cache, a lock, and a source that reads metadata from
 * a fixed classpath resource path; all three are created once along with INSTANCE.
 */
package unnamed;

public final class PhoneNumberMetadata {
    public static final PhoneNumberMetadata INSTANCE = new PhoneNumberMetadata();
    public final MetadataCache sharedCache = new MetadataCache();
    public final MetadataLock sharedLock = new MetadataLock();
    public final ResourceMetadataSource metadataSource = new ResourceMetadataSource("/com/google/i18n/phonenumbers/data/PhoneNumberMetadataProto");

    public PhoneNumberMetadata() {
        SwitchingAction action = new SwitchingAction((byte) 12);
        new DynamicHolder(action);
        SwitchingProvider provider = new SwitchingProvider((byte) 12);
        new DynamicHolder(provider);
    }
}
