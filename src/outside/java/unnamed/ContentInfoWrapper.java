/*
 * Adapts a platform ContentInfo to the ContentInfoAccess interface by forwarding source, clip and
 * flags to the wrapped object. The constructor rejects null through getClass(), so every getter
 * can use the field without checks.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public final class ContentInfoWrapper implements ContentInfoAccess {
    public final ContentInfo contentInfo;

    public ContentInfoWrapper(ContentInfo contentInfo2) {
        contentInfo2.getClass();
        contentInfo = contentInfo2;
    }

    @Override
    public final ContentInfo getContentInfo() {
        return contentInfo;
    }

    @Override
    public final int getSource() {
        return contentInfo.getSource();
    }

    @Override
    public final ClipData getClip() {
        return contentInfo.getClip();
    }

    @Override
    public final int getFlags() {
        return contentInfo.getFlags();
    }

    @Override
    public final String toString() {
        return "ContentInfoCompat{" + contentInfo + "}";
    }
}
