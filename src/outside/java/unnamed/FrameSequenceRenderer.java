/*
 * Serves two unrelated jobs over the same Object fields, chosen by which constructor ran; each
 * method casts the fields to the types its own constructor stored. The Bitmap-configured
 * constructor drives animation drawing: drawFrameOrFallback tries a cached frame, a reused
 * fallback bitmap, a freshly obtained bitmap, then the last drawn frame, and drawFrame paints and
 * caches what it draws. The list-based constructor drives ranked candidate selection: pollNext
 * starts unstarted candidates up to capacity, onLoaded and onFailed record outcomes, and finish
 * completes the future with the best-ranked result once nothing better is pending or in flight.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.android.gms.internal.ads.zzeqo;
import com.google.android.gms.internal.ads.zzeqp;
import com.google.android.gms.internal.ads.zzeqs;
import com.google.android.gms.internal.ads.zzeqv;
import com.google.android.gms.internal.ads.zzflq;
import com.google.android.gms.internal.ads.zzfma;
import com.google.android.gms.internal.ads.zzfmb;
import com.google.android.gms.internal.ads.zzhcz;
import com.google.android.gms.internal.ads.zzhfd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class FrameSequenceRenderer {
  /**
   * In candidate mode, the priority of the best loaded candidate so far, where lower ranks higher;
   * in drawing mode, the bitmap width passed to getBitmap.
   */
  public int threshold;
  public final Object callback;

  public final Object bitmapProvider;
  public final Object frameDecoder;
  public final Object future;
  /**
   * In drawing mode, routes calls to the renderer instead of the frame cache; in candidate mode,
   * set while a candidate with v0 runs, so canStartNext refuses further starts until it reports
   * back.
   */
  public boolean blocking;

  public final Object config;
  public final Object frameCache;
  public final Object renderer;
  /**
   * In candidate mode, the most candidates allowed in flight at once; in drawing mode, the bitmap
   * height passed to getBitmap.
   */
  public int capacity;

  /**
   * In candidate mode, the best loaded result, or null until one arrives.
   */
  public Object result;
  /**
   * In drawing mode, the rectangle frames are scaled into, or null to draw at the origin unscaled;
   * in candidate mode, the item behind result.
   */
  public Object bounds;

  public FrameSequenceRenderer(zzfmb request, zzeqo tracker, zzhfd resultFuture) {
    this.bitmapProvider = new HashMap();
    this.frameCache = new ArrayList();
    this.frameDecoder = new ArrayList();
    this.renderer = new HashSet();
    // Starting at Integer.MAX_VALUE makes any listed candidate rank above the best until one
    // loads.
    this.threshold = Integer.MAX_VALUE;
    this.blocking = false;
    zzfma settings = request.b;
    this.capacity = settings.b.r;
    this.callback = tracker;
    this.future = resultFuture;
    this.config = zzeqv.a(request);
    // A candidate's priority is its list index; if two candidates are equal map keys, the later
    // put overwrites, so both get the later index.
    List candidates = settings.a;

    // Remember the original position of every candidate as its priority.
    for (int index = 0; index < candidates.size(); ++index) {
      ((HashMap) this.bitmapProvider).put((zzflq) candidates.get(index), index);
    }

    ((ArrayList) this.frameCache).addAll(candidates);
  }

  public FrameSequenceRenderer(BitmapProvider provider, FrameCache frameCache, FrameFuture frameFuture, FrameDecoder frameDecoder, boolean blocking, FrameRenderer renderer, PendingResult result) {
    Objects.requireNonNull(provider);
    this.bitmapProvider = provider;
    this.frameCache = frameCache;
    this.future = frameFuture;
    this.frameDecoder = frameDecoder;
    this.blocking = blocking;
    this.renderer = renderer;
    this.result = result;
    this.config = Bitmap.Config.ARGB_8888;
    this.callback = new Paint(6);
    // Must run after frameDecoder is assigned; bounds is still null here, so an unknown -1 width
    // or height stays -1.
    this.updateBitmapDimensions();
  }

  /**
   * Releases all held frames: in blocking mode it clears the renderer, otherwise it closes
   * lastFrame and every cached frame under the cache lock before emptying the map.
   */
  public final void clearFrames() {
    if (this.blocking) {
      FrameRenderer frameRenderer = (FrameRenderer) this.renderer;
      if (frameRenderer != null) {
        frameRenderer.clear();
      }

      return;
    }

    FrameCache gifFrameLoader = (FrameCache) this.frameCache;
    synchronized (gifFrameLoader) {
      BitmapResource.closeSafely((BitmapResource) gifFrameLoader.lastFrame);
      gifFrameLoader.lastFrame = null;

      int size = ((SparseArray) gifFrameLoader.frames).size();
      for (int i = 0; i < size; ++i) {
        BitmapResource.closeSafely((BitmapResource) ((SparseArray) gifFrameLoader.frames).valueAt(i));
      }

      ((SparseArray) gifFrameLoader.frames).clear();
    }
  }

  /**
   * Returns false without drawing when the resource is null or not valid; frame type 3 is the last
   * drawn frame, so it is drawn but not cached again.
   */
  public final boolean drawFrame(int i, BitmapResource bitmapResource, Canvas canvas, int i2) {
    if (bitmapResource != null && BitmapResource.isValid(bitmapResource)) {
      Bitmap bitmap = (Bitmap) bitmapResource.get();
      Paint paint = (Paint) this.callback;
      Rect rect = (Rect) this.bounds;
      if (rect == null) {
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
      } else {
        rect.width();
        rect.height();
        canvas.drawBitmap(bitmap, null, rect, paint);
      }

      // Caching happens under the FrameCache lock, the same lock the case 3 copy of lastFrame
      // uses.
      if (i2 != 3 && !this.blocking) {
        FrameCache gifFrameLoader = (FrameCache) this.frameCache;
        synchronized (gifFrameLoader) {
          Objects.requireNonNull(bitmapResource);
          // Slot i is evicted before the new frame is cached under key (imageKey, i).
          gifFrameLoader.evictFrame(i);
          BitmapResource bitmapResource2 = null;

          try {
            DecodedFrame decodedFrame = new DecodedFrame(bitmapResource,
                FrameQuality.DEFAULT, 0, 0);
            bitmapResource2 = BitmapResource.of(decodedFrame);
            if (bitmapResource2 != null) {
              // The previous lastFrame is closed before being replaced by whatever the memory
              // cache call returns.
              BitmapResource.closeSafely((BitmapResource) gifFrameLoader.lastFrame);
              ChatListBinding binding = (ChatListBinding) gifFrameLoader.binding;
              MemoryCache memoryCache = (MemoryCache) binding.cache;
              FrameKey key = new FrameKey((ImageCacheKey) binding.imageKey, i);
              EntryObserver observer = (EntryObserver) binding.observer;
              gifFrameLoader.lastFrame = memoryCache.cache(key, bitmapResource2, observer);
            }
          } finally {
            // The local wrapper is closed whether or not caching succeeded; lastFrame keeps only
            // the reference returned by the cache.
            BitmapResource.closeSafely(bitmapResource2);
          }
        }
      }
      return true;
    }
    return false;
  }

  // Draws the frame from the given source, falling back to the next source when it fails.
  public final boolean drawFrameOrFallback(Canvas canvas, int val, int a) {
    try {
      FrameDecoder decoder = (FrameDecoder) this.frameDecoder;
      FrameRenderer frameRenderer = (FrameRenderer) this.renderer;
      FrameCache gifFrameLoader = (FrameCache) this.frameCache;

      // Blocking path: renders at the canvas size and returns false, after telling the renderer
      // that size, when no open frame comes back; the frame is closed on every exit.
      if (this.blocking) {
        BitmapResource frame = null;
        boolean drawn = false;
        try {
          if (frameRenderer != null) {
            frame = frameRenderer.renderFrame(val, canvas.getWidth(), canvas.getHeight());
          }
          if (frame == null || !frame.isOpen()) {
            if (frameRenderer != null) {
              frameRenderer.updateSize(canvas.getWidth(), canvas.getHeight());
            }
          } else {
            Bitmap bitmap = (Bitmap) frame.get();
            Paint paint = (Paint) this.callback;
            Rect rect = (Rect) this.bounds;
            if (rect == null) {
              canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
            } else {
              rect.width();
              rect.height();
              canvas.drawBitmap(bitmap, null, rect, paint);
            }
            drawn = true;
          }
        } catch (Throwable thrown) {
          BitmapResource.closeSafely(frame);
          throw thrown;
        }

        if (!drawn) {
          BitmapResource.closeSafely(frame);
          return false;
        }

        frame.close();
        return true;
      }

      BitmapResource frame = null;
      int nextType = -1;
      boolean d = false;
      try {
        // Fallback chain 0 cached, 1 fallback bitmap, 2 new bitmap, 3 last frame; for example a=0
        // with no cached frame makes drawFrame return false, and the call recurses with 1.
        switch (a) {
          case 0:
            frame = gifFrameLoader.getCachedFrame(val);
            d = this.drawFrame(val, frame, canvas, 0);
            nextType = 1;
            break;
          case 1:
            frame = gifFrameLoader.getFallbackFrame();
            if (frame != null && frame.isOpen()) {
              d = decoder.renderFrame((Bitmap) frame.get(), val);
              if (!d) {
                frame.close();
              }
            } else {
              d = false;
            }
            // Drawing happens only if the decoder filled the bitmap.
            d = d && this.drawFrame(val, frame, canvas, 1);
            nextType = 2;
            break;
          case 2:
            try {
              // Requests a bitmap of threshold by capacity, that is width by height, in the
              // configured format.
              frame = ((BitmapProvider) this.bitmapProvider).getBitmap(this.threshold, this.capacity, (Bitmap.Config) this.config);
            } catch (RuntimeException exception) {
              if (FrameLog.isLoggable(5)) {
                FrameLog.log(exception, 5, FrameSequenceRenderer.class.getSimpleName(), "Failed to create frame bitmap");
              }

              // A failed allocation returns false at once and does not try case 3.
              return false;
            }
            if (frame.isOpen()) {
              d = decoder.renderFrame((Bitmap) frame.get(), val);
              if (!d) {
                frame.close();
              }
            } else {
              d = false;
            }
            d = d && this.drawFrame(val, frame, canvas, 2);
            nextType = 3;
            break;
          case 3:
            synchronized (gifFrameLoader) {
              // The last frame is copied under the cache lock so drawFrame cannot replace it
              // during the copy.
              frame = FrameRefs.copyOf(BitmapResource.cloneOrNull((BitmapResource) gifFrameLoader.lastFrame));
            }
            d = this.drawFrame(val, frame, canvas, 3);
            nextType = -1;
            break;
          default:
            return false;
        }
      } finally {
        // Each step's frame is closed before any recursion, so at most one step's frame is held at
        // a time.
        BitmapResource.closeSafely(frame);
      }

      // Recursion goes at most three levels, since case 3 sets nextType to -1.
      if (!d && nextType != -1) {
        return this.drawFrameOrFallback(canvas, val, nextType);
      } else {
        return d;
      }
    } catch (Throwable thrown) {
      // Rethrows the original throwable, checked or not, without wrapping it.
      throw sneakyThrow(thrown);
    }
  }

  public final void updateBitmapDimensions() {
    FrameDecoder decoder = (FrameDecoder) this.frameDecoder;
    // A width of -1 means unknown, in which case the width of bounds is used, or -1 if there are
    // no bounds; for example width -1 with 200x100 bounds gives 200.
    this.threshold = ((AnimationSource) decoder.source).image.getWidth();
    if (this.threshold == -1) {
      Rect rect = (Rect) this.bounds;
      this.threshold = rect != null ? rect.width() : -1;
    }

    this.capacity = ((AnimationSource) decoder.source).image.getHeight();
    if (this.capacity == -1) {
      Rect rect = (Rect) this.bounds;
      this.capacity = rect != null ? rect.height() : -1;
    }
  }

  /**
   * Returns the first pending candidate whose key has not been started, moving it from pending to
   * in flight, or null when canStartNext refuses or every pending key is already started.
   */
  public final zzflq pollNext() {
    synchronized (this) {
      if (!this.canStartNext()) {
        return null;
      } else {
        zzflq candidate = null;

        byte found;
        int index;
        searchLoop:
        {
          for (index = 0; index < ((ArrayList) this.frameCache).size(); ++index) {
            zzflq item = (zzflq) ((ArrayList) this.frameCache).get(index);
            candidate = item;
            String key = candidate.t0;
            if (!((HashSet) this.renderer).contains(key)) {
              found = 1;
              break searchLoop;
            }
          }

          found = 0;
        }

        if (found == 0) {
          return null;
        } else {
          // Starting a v0 candidate sets blocking, so no other start happens until it loads or
          // fails.
          if (candidate.v0) {
            this.blocking = true;
          }

          String key = candidate.t0;
          // Empty or null keys are never recorded, so such candidates are never excluded as
          // already started.
          if (!TextUtils.isEmpty(key)) {
            ((HashSet) this.renderer).add(key);
          }

          ((ArrayList) this.frameDecoder).add(candidate);
          // Removing by index keeps the remaining pending candidates in their original order.
          candidate = (zzflq) ((ArrayList) this.frameCache).remove(index);
          return candidate;
        }
      }
    }
  }

  /**
   * Records a loaded candidate: a result arriving after the future is done is passed to N and
   * dropped, and one that ranks below the current best is reported to the tracker through c and
   * dropped.
   */
  public final void onLoaded(zzeqp loaded, zzflq item) {
    synchronized (this) {
      this.blocking = false;
      ((ArrayList) this.frameDecoder).remove(item);
      if (((zzhfd) this.future).isDone()) {
        loaded.N();
        return;
      }

      // A candidate missing from the priority map ranks last, at Integer.MAX_VALUE.
      Integer position = (Integer) ((HashMap) this.bitmapProvider).get(item);
      int priority = Integer.MAX_VALUE;
      if (position != null) {
        priority = position.intValue();
      }

      // Equal priority does not return here, so a tie replaces the current best.
      if (priority > this.threshold) {
        ((zzeqo) this.callback).c(item);
        return;
      }

      // The displaced best item is reported to the tracker through c before being replaced.
      if (((zzeqp) this.result) != null) {
        ((zzeqo) this.callback).c((zzflq) this.bounds);
      }

      this.threshold = priority;
      this.result = loaded;
      this.bounds = item;
      // Waits while a better candidate is pending or in flight; for example best 0 with pending
      // priorities 2 and 3 finishes at once.
      if (this.hasBetterPending(true) || this.hasBetterInFlight()) {
        return;
      }

      this.finish();
    }
  }

  /**
   * Records a failure; removing its key lets another pending candidate with the same key be
   * started later.
   */
  public final void onFailed(zzflq item) {
    synchronized (this) {
      this.blocking = false;
      ((ArrayList) this.frameDecoder).remove(item);
      ((HashSet) this.renderer).remove(item.t0);
      if (((zzhfd) this.future).isDone()) {
        return;
      }

      if (this.hasBetterPending(true) || this.hasBetterInFlight()) {
        return;
      }

      // With no result recorded, finish fails the future.
      this.finish();
    }
  }

  public final boolean canStartNext() {
    synchronized (this) {
      if (this.blocking) {
        return false;
      }

      ArrayList pending = (ArrayList) this.frameCache;
      // A v0 candidate at the head of the pending list waits until nothing is in flight.
      if (!pending.isEmpty() && ((zzflq) pending.get(0)).v0 && !((ArrayList) this.frameDecoder).isEmpty()) {
        return false;
      }

      // A start is allowed only while the future is open, in-flight count is below capacity, and
      // an unstarted pending candidate ranks above the best.
      if (!((zzhfd) this.future).isDone()
          && ((ArrayList) this.frameDecoder).size() < this.capacity
          && this.hasBetterPending(false)) {
        return true;
      }

      return false;
    }
  }

  // Whether a pending candidate ranks above the current best result.
  public final boolean hasBetterPending(boolean includeInUse) {
    synchronized (this) {
      // Relies on pending priorities rising in list order, which holds because indices are
      // assigned in list order and removal keeps that order; the scan stops at the first candidate
      // ranked below the best.
      for (Object entry : (ArrayList) this.frameCache) {
        zzflq item = (zzflq) entry;
        Integer position = (Integer) ((HashMap) this.bitmapProvider).get(item);
        int priority = position != null ? position.intValue() : Integer.MAX_VALUE;
        // With includeInUse false, candidates whose key was already started are skipped.
        if (!includeInUse && ((HashSet) this.renderer).contains(item.t0)) {
          continue;
        }

        // For example best 3 with pending priorities 1 and 4 returns true at 1; with 4 and 5 it
        // stops at 4 and returns false.
        if (priority < this.threshold) {
          return true;
        }

        if (priority > this.threshold) {
          break;
        }
      }

      return false;
    }
  }

  // Whether a candidate still in flight ranks above the current best result.
  public final boolean hasBetterInFlight() {
    synchronized (this) {
      // The in-flight list has no order, so every entry is checked.
      for (Object entry : (ArrayList) this.frameDecoder) {
        Integer position = (Integer) ((HashMap) this.bitmapProvider).get((zzflq) entry);
        if ((position != null ? position.intValue() : Integer.MAX_VALUE) < this.threshold) {
          return true;
        }
      }

      return false;
    }
  }

  /**
   * Records elapsed time on the tracker as the clock's elapsedRealtime minus its field i, reports
   * the best item through f, and sets g under the tracker lock; then completes the future.
   */
  public final synchronized void finish() {
    zzeqo tracker = (zzeqo) this.callback;
    zzflq best = (zzflq) this.bounds;
    synchronized (tracker) {
      tracker.h = tracker.a.elapsedRealtime() - tracker.i;
      if (best != null) {
        tracker.f.a(best);
      }

      tracker.g = true;
    }

    zzeqp loaded = (zzeqp) this.result;
    zzhcz resultFuture = (zzhcz) this.future;
    if (loaded != null) {
      resultFuture.c(loaded);
    } else {
      // With no loaded result the future gets a zzeqs error built from the config string.
      resultFuture.d(new zzeqs(3, (String) this.config));
    }
  }

  /**
   * The cast to T is unchecked and erased, so any throwable escapes without being declared; the
   * return type lets callers write throw.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
