/*
 * Fetches encoded image bytes from local app content, either through an AssetManager (kind 0) or
 * through Resources (kind 1), depending on which constructor was used. fetchImage turns the
 * request URI path into an asset path or a numeric resource id and opens a stream. It then opens a
 * file descriptor separately to learn the byte length, closes it, and hands the stream and length
 * to createEncodedImage. When the length cannot be read it stays -1. getProducerName reports the
 * name for the kind in use.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;

public final class LocalSourceFetchProducer extends BaseFetchProducer {
    /**
     * 0 means source is an AssetManager and 1 means it is Resources. The kind is fixed by the
     * constructor and decides the cast in fetchImage.
     */
    public final byte kind;
    public final Object source;

    public LocalSourceFetchProducer(ExecutorService executorService, DynamicHolder dynamicHolder, AssetManager assetManager) {
        super(executorService, dynamicHolder);
        this.kind = 0;
        this.source = assetManager;
    }

    @Override
    public final EncodedResult fetchImage(MediaRequest request) throws IOException {
        byte kind = this.kind;
        // -1 marks an unknown length and is passed on unchanged when no descriptor length is read.
        int length = -1;
        Object source = this.source;
        EncodedResult result = null;
        AssetFileDescriptor descriptor = null;
        switch (kind) {
            case 0:
                {
                    AssetManager assetManager = (AssetManager) source;
                    String path = request.getSourceUri().getPath();
                    // The first character of the URI path is dropped, so the path /img/a.png opens
                    // the asset img/a.png.
                    InputStream stream = assetManager.open(path.substring(1), 2);
                    // The descriptor is opened only to read the length.
                    try {
                        String fdPath = request.getSourceUri().getPath();
                        descriptor = assetManager.openFd(fdPath.substring(1));
                        length = (int) descriptor.getLength();
                    } catch (IOException e) {
                        // If openFd itself fails, the image is built from the stream with length
                        // -1. If a descriptor is already open, control falls through so that it is
                        // closed first.
                        if (descriptor == null) {
                            return createEncodedImage(stream, length);
                        }
                    } catch (Throwable e) {
                        // Any other failure closes an open descriptor and is rethrown. Close
                        // errors are ignored so the original throwable is the one that escapes.
                        if (descriptor != null) {
                            try {
                                descriptor.close();
                            } catch (IOException closeError) {}
                        }
                        throw e;
                    }
                    try {
                        // Reached only with a non-null descriptor, because the null case has
                        // already returned above.
                        descriptor.close();
                    } catch (IOException e) {}
                    return createEncodedImage(stream, length);
                }
            default:
                {
                    Resources resources = (Resources) source;
                    String path = request.getSourceUri().getPath();
                    if (path != null) {
                        // The path after its first character must be a decimal resource id, so /42
                        // opens resource 42. A non-numeric path throws NumberFormatException here,
                        // outside the try.
                        InputStream stream = resources.openRawResource(Integer.parseInt(path.substring(1)));
                        readLength: {
                            try {
                                String fdPath = request.getSourceUri().getPath();
                                // The path is read again here, and a null from this second call
                                // throws IllegalStateException, which the Throwable handler below
                                // rethrows.
                                if (fdPath == null) {
                                    throw new IllegalStateException("Required value was null.");
                                }
                                descriptor = resources.openRawResourceFd(Integer.parseInt(fdPath.substring(1)));
                                length = (int) descriptor.getLength();
                            } catch (Resources.NotFoundException e) {
                                // A NotFoundException before any descriptor exists leaves the
                                // length at -1 and leaves the labeled block, skipping the close
                                // step.
                                if (descriptor == null) {
                                    break readLength;
                                }
                            } catch (Throwable e) {
                                if (descriptor != null) {
                                    try {
                                        descriptor.close();
                                    } catch (IOException closeError) {}
                                }
                                throw e;
                            }
                            try {
                                descriptor.close();
                            } catch (IOException e) {}
                        }
                        result = createEncodedImage(stream, length);
                    } else {
                        // A null path opens nothing; if this call returns, fetchImage returns
                        // null.
                        ErrorUtils.illegalState("Required value was null.");
                    }
                    return result;
                }
        }
    }

    @Override
    public final String getProducerName() {
        // Kind 0 names the asset producer, and any other kind names the resource producer.
        switch (kind) {
            case 0:
                return "LocalAssetFetchProducer";
            default:
                return "LocalResourceFetchProducer";
        }
    }

    /**
     * Selects the resource path by setting kind to 1.
     */
    public LocalSourceFetchProducer(ExecutorService executorService, DynamicHolder dynamicHolder, Resources resources) {
        super(executorService, dynamicHolder);
        this.kind = 1;
        this.source = resources;
    }
}
