/*
 * Listens to SurfaceHolder and TextureView events and forwards surface and size changes to the
 * owning ServiceGraph. It also converts an incoming error callback and reports it. For a
 * TextureView, it creates a Surface from the texture, sets it on the owner, records it as
 * ownedSurface and reports the size; on destruction it clears the surface and reports 0 by 0. For
 * a SurfaceHolder, only sizes are forwarded and no surface is set here.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.google.android.gms.internal.ads.zzaaa;
import com.google.android.gms.internal.ads.zzaff;
import com.google.android.gms.internal.ads.zzby;
import com.google.android.gms.internal.ads.zzfb;
import com.google.android.gms.internal.ads.zzfi;
import com.google.android.gms.internal.ads.zzjr;
import com.google.android.gms.internal.ads.zzsd;
import com.google.android.gms.internal.ads.zzws;

public final class SurfaceCallbacks implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener, zzaff, zzsd, zzaaa, zzws, zzby, zzfb {
    public final ServiceGraph owner;

    public SurfaceCallbacks(ServiceGraph serviceGraph) {
        this.owner = serviceGraph;
    }

    @Override // com.google.android.gms.internal.ads.zzfb
    public final void a(zzfi zzfi) {
        // The incoming error is wrapped with code 1003 before being reported to the owner.
        zzjr error = zzjr.d(zzfi, 1003);
        this.owner.reportError(error);
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Surface surface = new Surface(surfaceTexture);
        ServiceGraph serviceGraph = this.owner;
        serviceGraph.setSurface(surface);
        // Recorded after setSurface, so the owner holds the Surface this listener created from the
        // texture.
        serviceGraph.ownedSurface = surface;
        serviceGraph.onSurfaceSizeChanged(width, height);
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        ServiceGraph serviceGraph = this.owner;
        serviceGraph.setSurface(null);
        serviceGraph.onSurfaceSizeChanged(0, 0);
        // Returning true tells TextureView that the SurfaceTexture may be released as soon as this
        // call returns.
        return true;
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        this.owner.onSurfaceSizeChanged(width, height);
    }

    /**
     * Per-frame texture updates need no action here.
     */
    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        this.owner.onSurfaceSizeChanged(width, height);
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Only a 0 by 0 size is reported; the holder path never set a surface on the owner, so
        // none is cleared.
        this.owner.onSurfaceSizeChanged(0, 0);
    }
}
