/*
 * Gathers many unrelated factory and callback roles in one class, and the kind byte chosen at
 * construction decides the branch in the methods that switch on it. The public static instances
 * are shared objects, one per kind. The static uploadCrashReports loads saved crash reports,
 * filters and sorts them, and sends a few. sendUpdateRequest uses resolveServiceIntent to find a
 * receiver service, binds to it, and sends it an event bundle. getFormatSupport, isSubtitleMime
 * and createSubtitleDecoder cover the same eight subtitle MIME types. The remaining methods read
 * flags, build components, do nothing, or throw.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.internal.ads.zzagr;
import com.google.android.gms.internal.ads.zzahr;
import com.google.android.gms.internal.ads.zzaia;
import com.google.android.gms.internal.ads.zzdec;
import com.google.android.gms.internal.ads.zzdjz;
import com.google.android.gms.internal.ads.zzdmj;
import com.google.android.gms.internal.ads.zzhfw;
import com.google.android.gms.internal.ads.zzhgc;
import com.google.android.gms.internal.ads.zzhgx;
import com.google.android.gms.internal.ads.zzhmq;
import com.google.android.gms.internal.ads.zzhok;
import com.google.android.gms.internal.ads.zzhou;
import com.google.android.gms.internal.ads.zzhqa;
import com.google.android.gms.internal.ads.zzhqi;
import com.google.android.gms.internal.consent_sdk.zzqp;
import com.google.android.gms.internal.games_v2.zzap;
import com.google.android.gms.internal.measurement.zzaio;
import com.google.android.gms.internal.measurement.zzajg;
import com.google.android.gms.internal.measurement.zzajv;
import com.google.android.gms.internal.measurement.zzajw;
import com.google.android.gms.internal.measurement.zzakb;
import com.google.android.gms.internal.measurement.zzakn;
import com.google.android.gms.internal.measurement.zzako;
import com.google.android.gms.measurement.internal.zzgo;

import java.io.File;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public final class TaggedFactory implements ComponentFactory, zzqp, MetadataReaderFactory, CueDecoderFactory, ExtractorSink, LifecycleHook, CueFormatSupport, ValueConsumer, zzagr, ValueSupplier, zzdjz, zzap, zzhqa {
  /**
   * Set once in the constructor. Kind values that no switch names fall through to that switch's
   * default branch.
   */
  public final byte kind;

  /**
   * Each constant is a shared instance for the kind byte it passes, so callers reuse these objects
   * instead of allocating new ones.
   */
  public static final TaggedFactory typeZero = new TaggedFactory((byte)0);
  public static final TaggedFactory typeOne = new TaggedFactory((byte)1);
  public static final TaggedProvider factoryOne = new TaggedProvider((byte)1);
  public static final TaggedProvider factoryZero = new TaggedProvider((byte)0);
  public static final TaggedFactory typeThree = new TaggedFactory((byte)3);
  public static final TaggedFactory typeFour = new TaggedFactory((byte)4);
  public static final TaggedFactory typeFive = new TaggedFactory((byte)5);
  public static final TaggedFactory typeEighteen = new TaggedFactory((byte)0x12);
  public static final TaggedFactory typeTwenty = new TaggedFactory((byte)0x14);
  public static final TaggedFactory typeTwentyOne = new TaggedFactory((byte)0x15);

  public static Boolean sharedFlag;
  public static final TaggedFactory typeTwentyThree = new TaggedFactory((byte)0x17);
  public static final TaggedFactory typeTwentyFour = new TaggedFactory((byte)0x18);
  public static final TaggedFactory typeTwentyFive = new TaggedFactory((byte)0x19);
  public static final TaggedFactory typeTwentySix = new TaggedFactory((byte)0x1A);
  public static final TaggedFactory typeTwentySeven = new TaggedFactory((byte)0x1B);
  public static final TaggedFactory typeTwentyEight = new TaggedFactory((byte)0x1C);
  public static final TaggedFactory typeTwentyNine = new TaggedFactory((byte)0x1D);

  /**
   * Loads the saved crash reports, keeps the valid ones and sorts them. It then sends up to five
   * in a single request and gives the callback the whole sorted list.
   */
  public static void uploadCrashReports() {
    // When this check is true, the method returns at once and sends nothing.
    if(com.facebook.internal.n0.A()) {
      return;
    }

    File arbitraryRoot = TextViewBindings.getReportDirectory();
    // A null directory and a null listFiles result both become an empty array. The loops then run
    // zero times, and an empty JSON array is still sent.
    File[] files = arbitraryRoot == null ?
            new File[0] : arbitraryRoot.listFiles(new TaggedFilenameFilter((byte)6));
    if(files == null) {
      files = new File[0];
    }

    // Every matching file is loaded here. Invalid reports are dropped in the next loop.
    ArrayList list = new ArrayList(files.length);
    for(int index = 0, count = files.length; index < count; ++index) {
      File f = files[index];
      list.add(CrashReporter.loadReport(f));
    }

    ArrayList list1 = new ArrayList();
    for(Object obj: list) {
      if(((CrashReport)obj).isValid()) {
        list1.add(obj);
      }
    }

    // at most the first five sorted reports are sent
    List sortedCrashLogs = ListUtils.sortedWith(list1, new TaggedComparator((byte)3));
    JSONArray array = new JSONArray();
    // Math.min caps the count: 8 valid reports give 5, 3 give 3.
    IntRangeIterator it = ViewFinder.until(0, Math.min(sortedCrashLogs.size(), 5)).iterator();
    while(it.hasNext) {
      array.put(sortedCrashLogs.get(it.nextInt()));
    }

    // The callback gets the full sorted list, not only the reports that were put into the array.
    TextViewBindings.sendReports("crash_reports", array, new ReportsCallback(sortedCrashLogs, (byte)1));
  }

  public TaggedFactory(byte _kind) {
    this.kind = _kind;
  }

  /**
   * Builds a task API call around a TaggedRemoteCall of kind 23, sets builder field d to 6701 and
   * runs it through the given GoogleApi. The kind of this instance plays no part.
   */
  @Override
  public ApiTask b(GoogleApi api) {
    TaskApiCall.Builder builder = TaskApiCall.a();
    builder.a = new TaggedRemoteCall((byte)23);
    builder.d = 6701;
    return api.e(0, builder.a());
  }

  @Override
  public Object createComponent(ActivityBinding binding) {
    switch(this.kind) {
      case 1: {
        return NumberUtil.toDispatcher((Executor)binding.getQualifiedComponent(new QualifiedType(ExecutorQualifier.class, Executor.class)));
      }
      case 3: {
        return new LanguageDetectorComponent((LanguageDetector)binding.getComponent(LanguageDetector.class), (SharedComponent)binding.getComponent(SharedComponent.class));
      }
    }

    return new ComponentEntrySet(binding.getComponentSet(QualifiedType.of(ComponentEntry.class)));
  }

  @Override
  public Object c_4(zzhgc keyData) throws GeneralSecurityException {
    zzhou key = (zzhou)keyData;
    zzhgx params = key.a;
    return new zzhmq((zzhfw)zzhok.d.b(zzhfw.class, params.a).b(params.b), zzhqi.a(params.d, key.a.e).b());
  }

  @Override
  public void endTracks() {
  }

  @Override
  public void finish() {
  }

  @Override
  public Object get() {
    return Boolean.FALSE;
  }

  // 1: sent, 2: no receiver service or binder, 3: bind or call failed, 0: disabled or error
  public int sendUpdateRequest(int responseType, String content, List args) {
    // Once this object appears in ErrorReporter2.reported, every call returns 0 and never touches
    // the service.
    if(ErrorReporter2.reported.contains(this)) {
      return 0;
    }

    try {
      Context ctx = com.facebook.y.a();
      // Starts at 2, so a successful bind that yields no binder still returns 2.
      int result = 2;
      Intent intent = this.resolveServiceIntent(ctx);
      if(intent != null) {
        RemoteServiceConnection connection = new RemoteServiceConnection();
        // Flag 1 is BIND_AUTO_CREATE, so binding may start the service.
        if(ctx.bindService(intent, connection, 1)) {
          try {
            // Waits at most five seconds and ignores whether the wait timed out. If no binder has
            // arrived by then, svc is null and the result stays 2.
            connection.latch.await(5, TimeUnit.SECONDS);
            IBinder svc = connection.binder;
            if(svc != null) {
              ReceiverService service = ReceiverServiceStub.asInterface(svc);
              Bundle payload = ViewHelper2.buildEventBundle(responseType, content, args);
              // A null bundle skips the send but still reaches result 1.
              if(payload != null) {
                ((ReceiverServiceProxy)service).sendEvents(payload);
                payload.toString();
              }

              result = 1;
            }
          }
          catch(InterruptedException ie) {
            com.facebook.y instance = com.facebook.y.a;
            return 3;
          }
          catch(RemoteException re) {
            com.facebook.y instance = com.facebook.y.a;
            return 3;
          }
          finally {
            // Runs after the success path and after both caught exceptions, so each successful
            // bind is paired with an unbind.
            ctx.unbindService(connection);
          }

          return result;
        }

        // bindService returned false.
        return 3;
      }

      return 2;
    }
    catch(Throwable th) {
      ErrorReporter2.report(this, th);
    }

    return 0;
  }

  @Override
  public Object zza_5() {
    switch(this.kind) {
      case 18: {
        boolean enabled = zzajg.b.get().zza();
        return new Boolean(enabled);
      }
      case 20: {
        // touches zzgo so its static state is loaded first
        List flags = zzgo.a;
        return zzaio.b.get().R();
      }
      case 24: {
        List flags = zzgo.a;
        return zzaio.b.get().a0();
      }
      case 25: {
        List flags = zzgo.a;
        return zzakb.b.get().zza();
      }
      case 26: {
        List flags = zzgo.a;
        return zzaio.b.get().f0();
      }
      case 27: {
        List flags = zzgo.a;
        return ((zzajw)zzajv.b.a.a).zza();
      }
    }

    List flags = zzgo.a;
    return ((zzako)zzakn.b.a.a).zzb();
  }

  @Override
  public int getFormatSupport(TrackFormat format) {
    String mimeType = format.mimeType;
    if(mimeType != null) {
      switch(mimeType) {
        case "text/x-ssa": {
          return 1;
        }
        case "application/dvbsubs": {
          return 2;
        }
        case "text/vtt": {
          return 1;
        }
        case "application/x-subrip": {
          return 1;
        }
        case "application/x-mp4-vtt": {
          return 2;
        }
        case "application/pgs": {
          return 2;
        }
        case "application/x-quicktime-tx3g": {
          return 2;
        }
        case "application/ttml+xml": {
          return 1;
        }
      }
    }

    VariantHolder.throwIllegalArgumentWithMessage(TextHelper.concat("Unsupported MIME type: ", mimeType));
    return 0;
  }

  @Override
  public boolean isSubtitleMime(TrackFormat format) {
    String mime = format.mimeType;
    return Objects.equals(mime, "text/x-ssa") || Objects.equals(mime, "text/vtt")
              || Objects.equals(mime, "application/x-mp4-vtt") || Objects.equals(mime, "application/x-subrip")
              || Objects.equals(mime, "application/x-quicktime-tx3g") || Objects.equals(mime, "application/pgs")
              || Objects.equals(mime, "application/dvbsubs") || Objects.equals(mime, "application/ttml+xml");
  }

  @Override
  public void onFlush(Object arg) {
  }

  @Override
  public void onStop() {
  }

  @Override
  public void d_4(Object resource) {
    switch(this.kind) {
      case 21 : {
        ((zzdec)resource).c();
        break;
      }
      default : {
        ((zzdmj)resource).N();
      }
    }
  }

  /**
   * Tries two fixed packages in order and returns an intent for the first one that both resolves a
   * ReceiverService and passes com.facebook.internal.p.a. Returns null when neither qualifies,
   * when there is no PackageManager, or after a reported failure.
   */
  public Intent resolveServiceIntent(Context ctx) {
    if(ErrorReporter2.reported.contains(this)) {
      return null;
    }

    try {
      PackageManager manager = ctx.getPackageManager();
      if(manager != null) {
        Intent svc1 = new Intent("ReceiverService");
        svc1.setPackage("com.facebook.katana");
        // Both conditions must hold. A package whose service resolves but fails the check is
        // skipped, and the second package is tried.
        if(manager.resolveService(svc1, 0) != null && com.facebook.internal.p.a(ctx, "com.facebook.katana")) {
          return svc1;
        }

        Intent svc2 = new Intent("ReceiverService");
        svc2.setPackage("com.facebook.wakizashi");
        if(manager.resolveService(svc2, 0) != null && com.facebook.internal.p.a(ctx, "com.facebook.wakizashi")) {
          return svc2;
        }
      }

      return null;
    }
    catch(Throwable th) {
      ErrorReporter2.report(this, th);
    }

    return null;
  }

  @Override
  public TrackSink track(int id, int type) {
    DefaultTrackSink output = new DefaultTrackSink();
    return output;
  }

  @Override
  public zzaia a(int id, int type) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void h(zzahr format) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void j() {
    throw new UnsupportedOperationException();
  }

  @Override
  public MetadataReader createMetadataReader(DialogCacheHelper input) {
    TaggedMetadataReader reader = new TaggedMetadataReader((byte)1);
    return reader;
  }

  @Override
  public void setOutput(ProcessorHost processorHost) {
  }

  @Override
  public CueDecoder createSubtitleDecoder(TrackFormat format) {
    String mimeType = format.mimeType;
    List initializationData = format.initializationData;
    CueDecoder subtitleDecoder = null;
    if(mimeType != null) {
      switch(mimeType) {
        case "text/x-ssa": {
          subtitleDecoder = new SsaCueDecoder(initializationData);
          return subtitleDecoder;
        }
        case "application/dvbsubs": {
          subtitleDecoder = new DvbCueDecoder(initializationData);
          return subtitleDecoder;
        }
        case "text/vtt": {
          subtitleDecoder = new VttCueDecoder();
          return subtitleDecoder;
        }
        case "application/x-quicktime-tx3g": {
          subtitleDecoder = new Tx3gCueDecoder(initializationData);
          return subtitleDecoder;
        }
        case "application/x-subrip": {
          subtitleDecoder = new SubripCueDecoder();
          return subtitleDecoder;
        }
        case "application/x-mp4-vtt": {
          subtitleDecoder = new Mp4VttCueDecoder((byte)0);
          return subtitleDecoder;
        }
        case "application/pgs": {
          // PGS subtitles are decoded by a SceneState of kind 0.
          subtitleDecoder = new SceneState((byte)0);
          return subtitleDecoder;
        }
        case "application/ttml+xml": {
          subtitleDecoder = new TtmlCueDecoder();
          return subtitleDecoder;
        }
      }
    }

    VariantHolder.throwIllegalArgumentWithMessage(TextHelper.concat("Unsupported MIME type: ", mimeType));
    return subtitleDecoder;
  }
}
