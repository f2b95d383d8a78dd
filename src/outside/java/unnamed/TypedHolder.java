/*
 * Holds one untyped payload plus a kind byte and implements many unrelated callback interfaces.
 * Each method casts payload to the type it needs, so an instance supports only the methods that
 * match the object it was built with, and any other call fails with ClassCastException. Over a
 * Bundle it reads notification parameters, falling back from gcm.n. keys to gcm.notification.
 * keys; over a RecyclerView layout manager it measures children along the vertical axis; over an
 * API client it records connection results under the client's lock. kind picks the default payload
 * in the byte constructor and the branch taken in f and r.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.client.zzv;
import com.google.android.gms.ads.internal.util.zzbt;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zabu;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.zzaaw;
import com.google.android.gms.internal.ads.zzaaz;
import com.google.android.gms.internal.ads.zzbg;
import com.google.android.gms.internal.ads.zzbus;
import com.google.android.gms.internal.ads.zzbyi;
import com.google.android.gms.internal.ads.zzbys;
import com.google.android.gms.internal.ads.zzchc;
import com.google.android.gms.internal.ads.zzchh;
import com.google.android.gms.internal.ads.zzcly;
import com.google.android.gms.internal.ads.zzcnj;
import com.google.android.gms.internal.ads.zzdeg;
import com.google.android.gms.internal.ads.zzdjz;
import com.google.android.gms.internal.ads.zzdoy;
import com.google.android.gms.internal.ads.zzgyy;
import com.google.android.gms.internal.ads.zzgzb;
import com.google.android.gms.internal.ads.zzhed;
import com.google.android.gms.internal.consent_sdk.zztk;
import com.google.android.gms.internal.games_v2.zzav;
import com.google.android.gms.internal.games_v2.zzbq;
import com.google.android.gms.internal.games_v2.zzfy;
import com.google.android.gms.internal.games_v2.zzhh;
import com.google.android.gms.internal.games_v2.zzq;
import com.google.android.gms.internal.play_billing.zzbw;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.MissingFormatArgumentException;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TypedHolder implements PAGNativeAdInteractionListener, ChildBoundsCallback, DataLoaderFactory, OnCompleteListener, MenuItemClickListener, ViewMatcher, BatchCompletionListener, zabu, zzaaz, zztk, zzav, zzhh, zzhed, zzchc, SignalCallbacks, zzcnj, ValueSupplier, zzdjz {
   public Object payload;
   public final byte kind;

   /**
    * Kind 8 gets an empty LinkedHashSet and kind 9 a KindHolder of kind 14; every other kind gets
    * a BoundedCache sized 500.
    */
   public TypedHolder(byte kind) {
      this.kind = kind;
      switch (kind) {
         case 8:
            this.payload = new LinkedHashSet();
            return;
         case 9:
            this.payload = new KindHolder((byte)14);
            return;
         default:
            this.payload = new BoundedCache(500L);
      }
   }

   public TypedHolder(Bundle bundle) {
      this.kind = (byte)1;
      // Copying into a new Bundle means later puts or removes on the caller's bundle are not seen
      // here.
      this.payload = new Bundle(bundle);
   }

   public TypedHolder(Object payload, byte kind) {
      this.kind = kind;
      this.payload = payload;
   }

   /**
    * For example, "gcm.n.title" becomes "title"; keys without the prefix come back unchanged.
    */
   public static String stripGcmPrefix(String key) {
      return key.startsWith("gcm.n.") ? key.substring(6) : key;
   }

   public static boolean isNotificationFlagSet(Bundle bundle) {
      // Checks "gcm.n.e" first, then its "gcm.notification.e" form, and is true only when either
      // value is exactly "1".
      return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
   }

   /**
    * The list must be non-empty and, once play_pass_subs entries are ignored, hold at most one
    * product type. A list of subs and play_pass_subs passes, but inapp with subs reaches the
    * same-type error.
    */
   public final void setProductList(List products) {
      if (!products.isEmpty()) {
         HashSet productTypes = new HashSet();
         for (ProductSpec product : (List<ProductSpec>)products) {
            if (!"play_pass_subs".equals(product.productType)) {
               productTypes.add(product.productType);
            }
         }

         if (productTypes.size() <= 1) {
            this.payload = zzbw.v(products);
            return;
         }

         VariantHolder.throwIllegalArgumentWithMessage("All products should be of the same product type.");
         return;
      }

      VariantHolder.throwIllegalArgumentWithMessage("Product list cannot be empty.");
   }

   /**
    * Works on a games manager payload and moves its state from UNINITIALIZED to AUTHENTICATING
    * with compareAndSet. On success, any older pending TaskCompletionSource is failed with
    * IllegalStateException, a new one is stored, the sign-in type is set to AUTOMATIC, and
    * manager.b starts the attempt. In every case the result comes from zzbq.d over the current
    * state and pending source.
    */
   public final AuthenticationOutcome startAuthenticationIfNecessary() {
      zzbq manager = (zzbq)this.payload;
      AtomicReference pendingSource = manager.d;
      AtomicReference signInType = manager.b;
      // length only sizes the StringBuilder; the logged text always names signInType 1.
      int length = String.valueOf(1).length();
      zzfy.a("GamesApiManager", new StringBuilder(length + 45).append("startAuthenticationIfNecessary() signInType: 1").toString());
      Preconditions.e("Must be called on the main thread.");
      AtomicReference state = manager.a;

      // Loops only while the state is still observed as uninitialized.
      while(true) {
         AuthenticationState uninitialized = AuthenticationState.UNINITIALIZED;
         if (state.compareAndSet(uninitialized, AuthenticationState.AUTHENTICATING)) {
            TaskCompletionSource previous = (TaskCompletionSource)pendingSource.get();
            if (previous != null) {
               previous.c(new IllegalStateException("New authentication attempt in progress"));
            }

            TaskCompletionSource source = new TaskCompletionSource();
            pendingSource.set(source);
            signInType.set(SignInType.AUTOMATIC);
            manager.b(source, new zzq(1, null));
         } else {
            // A failed compareAndSet while the state still reads UNINITIALIZED means it changed
            // and changed back, so the swap is retried instead of being logged as skipped.
            if (state.get() == uninitialized) {
               continue;
            }

            zzfy.a("GamesApiManager", "Authentication attempt skipped. Already authenticated or authenticating. State: ".concat(String.valueOf(state.get())));
         }

         return zzbq.d(state, (TaskCompletionSource)pendingSource.get());
      }
   }

   /**
    * Tries the exact key first. If it is absent and starts with gcm.n., the gcm.notification. form
    * is tried, and when neither is present getString on the original key returns null. For
    * example, a missing "gcm.n.title" is looked up as "gcm.notification.title".
    */
   public final String getParam(String key) {
      Bundle bundle = (Bundle)this.payload;
      String resolvedKey = key;
      if (!bundle.containsKey(key)) {
         resolvedKey = key;
         if (key.startsWith("gcm.n.")) {
            if (key.startsWith("gcm.n.")) {
               resolvedKey = key.replace("gcm.n.", "gcm.notification.");
            } else {
               resolvedKey = key;
            }

            resolvedKey = bundle.containsKey(resolvedKey) ? resolvedKey : key;
         }
      }

      return bundle.getString(resolvedKey);
   }

   public final boolean getBooleanParam(String key) {
      String value = this.getParam(key);
      // True for "1" or any case of "true"; a missing value gives false.
      return "1".equals(value) || Boolean.parseBoolean(value);
   }

   /**
    * Missing or empty values give null; "12" gives 12, while "1.5" or "abc" is logged with the
    * prefix-stripped key and also gives null.
    */
   public final Integer getIntParam(String key) {
      String value = this.getParam(key);
      if (TextUtils.isEmpty(value)) {
         return null;
      } else {
         try {
            int parsed = Integer.parseInt(value);
            return parsed;
         } catch (NumberFormatException e) {
            StringBuilder message = new StringBuilder("Couldn't parse value of ");
            message.append(stripGcmPrefix(key));
            message.append("(");
            message.append(value);
            message.append(") into an int");
            Log.w("NotificationParams", message.toString());
            return null;
         }
      }
   }

   /**
    * Missing or empty values and malformed JSON give null, and malformed JSON is also logged.
    */
   public final JSONArray getJsonArrayParam(String key) {
      String value = this.getParam(key);
      if (TextUtils.isEmpty(value)) {
         return null;
      } else {
         try {
            JSONArray array = new JSONArray(value);
            return array;
         } catch (JSONException e) {
            StringBuilder message = new StringBuilder("Malformed JSON for key ");
            message.append(stripGcmPrefix(key));
            message.append(": ");
            message.append(value);
            message.append(", falling back to default");
            Log.w("NotificationParams", message.toString());
            return null;
         }
      }
   }

   /**
    * Resolution order is: a literal value under key, then a string resource named by key_loc_key
    * in packageName, formatted with key_loc_args when present. Any missing resource, unknown
    * identifier or short argument list gives null. For example, with no "gcm.n.body",
    * "gcm.n.body_loc_key" = "welcome" and "gcm.n.body_loc_args" = ["5"], the result is the welcome
    * string formatted with "5".
    */
   public final String getLocalizedText(Resources resources, String packageName, String key) {
      String value = this.getParam(key);
      if (!TextUtils.isEmpty(value)) {
         return value;
      } else {
         String locKey = this.getParam(key.concat("_loc_key"));
         if (TextUtils.isEmpty(locKey)) {
            return null;
         } else {
            int identifier = resources.getIdentifier(locKey, "string", packageName);
            // getIdentifier returns 0 when no such string resource exists in packageName.
            if (identifier == 0) {
               StringBuilder message = new StringBuilder(stripGcmPrefix(key.concat("_loc_key")));
               message.append(" resource not found: ");
               message.append(key);
               message.append(" Default value will be used.");
               Log.w("NotificationParams", message.toString());
               return null;
            } else {
               String[] formatArgs = null;
               JSONArray argsArray = this.getJsonArrayParam(key.concat("_loc_args"));
               if (argsArray != null) {
                  int count = argsArray.length();
                  formatArgs = new String[count];

                  for(int index = 0; index < count; ++index) {
                     // optString turns each element to text, so numbers in the JSON array become
                     // format strings such as "5".
                     formatArgs[index] = argsArray.optString(index);
                  }
               }

               if (formatArgs == null) {
                  return resources.getString(identifier);
               } else {
                  try {
                     String text = resources.getString(identifier, (Object[])formatArgs);
                     return text;
                  } catch (MissingFormatArgumentException e) {
                     StringBuilder message = new StringBuilder("Missing format argument for ");
                     message.append(stripGcmPrefix(key));
                     message.append(": ");
                     message.append(Arrays.toString(formatArgs));
                     message.append(" Default value will be used.");
                     Log.w("NotificationParams", message.toString(), e);
                     return null;
                  }
               }
            }
         }
      }
   }

   /**
    * Keeps only keys starting with google.c.a. plus "from". It iterates the original's key set and
    * removes from the copy, so the set being walked is never changed during the loop.
    */
   public final Bundle stripNonCustomKeys() {
      Bundle source = (Bundle)this.payload;
      Bundle result = new Bundle(source);

      for (String key : source.keySet()) {
         if (!key.startsWith("google.c.a.") && !key.equals("from")) {
            result.remove(key);
         }
      }

      return result;
   }

   /**
    * A null array gives an empty list, and any entry that is not a JSON object is skipped rather
    * than failing.
    */
   public TypedHolder(JSONArray array) {
      this.kind = (byte)3;
      ArrayList records = new ArrayList();
      this.payload = records;
      if (array != null) {
         for(int index = 0; index < array.length(); ++index) {
            JSONObject object = array.optJSONObject(index);
            if (object != null) {
               records.add(new JsonRecord(object));
            }
         }
      }

   }

   @Override
   public final void onBatchCompleted(ArrayList items, boolean succeeded) {
      items.size();
      // Only a successful batch leaves the tracker's pending set; failed items stay pending. The
      // pending set itself is the lock that guards removal.
      if (succeeded) {
         synchronized(((BatchTracker)this.payload).pending) {
            ((BatchTracker)this.payload).pending.removeAll(items);
         }
      }
   }

   /**
    * A child's start is its decorated top minus its top margin, so the margin counts as part of
    * the child.
    */
   @Override
   public final int getChildStart(View view) {
      ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams)view.getLayoutParams();
      return ((RecyclerView.LayoutManager)this.payload).getDecoratedTop(view) - layoutParams.topMargin;
   }

   @Override
   public final void onSuccess(String signal) {
      try {
         ((zzbyi)this.payload).o(signal);
      } catch (RemoteException e) {
         zzo.d((String)"", e);
      }

   }

   /**
    * Hands the zzdoy payload to the listener's S.
    */
   @Override
   public final void d_4(Object listener) {
      ((zzdeg)listener).S((zzdoy)this.payload);
   }

   public final ProductQueryParams createBuilder() {
      // Requires setProductList to have run with a valid list first.
      if (((zzbw)this.payload) == null) {
         VariantHolder.throwIllegalArgumentWithMessage("Product list must be set to a non empty list.");
         return null;
      } else {
         return new ProductQueryParams(this);
      }
   }

   @Override
   public final void f(Object result) {
      // Kind 23 treats result as a URL and runs a zzbt for the web view payload, adding
      // attribution info from X when X is non-null. Every other kind writes 1 into the payload's
      // b, while r writes -1 there on failure.
      switch(this.kind) {
      case 23:
         String url = (String)result;
         zzcly webView = (zzcly)this.payload;
         zzv attributionInfo;
         if (webView.X() != null) {
            attributionInfo = webView.X().x0;
         } else {
            attributionInfo = null;
         }

         (new zzbt(webView.getContext(), webView.Q().a, url, attributionInfo)).b();
         break;
      default:
         ((zzchh)this.payload).b.set(1);
      }
   }

   @Override
   public final void onFailure(AdError error) {
      // The error is forwarded as the value of error.b(), and a RemoteException from the callback
      // is logged rather than rethrown.
      try {
         ((zzbyi)this.payload).d(error.b());
      } catch (RemoteException e) {
         zzo.d((String)"", e);
      }

   }

   @Override
   public final int getParentStart() {
      // The parent's usable start is its top padding.
      return ((RecyclerView.LayoutManager)this.payload).getPaddingTop();
   }

   /**
    * Marks the client as connected by storing ConnectionResult.f and re-evaluating through
    * client.i, all under the client's lock m.
    */
   @Override
   public final void i(Bundle bundle) {
      com.google.android.gms.common.api.internal.f client = (com.google.android.gms.common.api.internal.f)this.payload;
      ReentrantLock lock = client.m;
      lock.lock();

      try {
         client.k = ConnectionResult.f;
         client.i();
      } finally {
         lock.unlock();
      }

   }

   @Override
   public final boolean matches(View view) {
      ViewPager2 pager = (ViewPager2)view;
      SceneState state = (SceneState)this.payload;
      // The next item comes from the pager being matched, but it is applied to state.target and
      // only when target.r is true. The match itself always succeeds.
      int nextItem = pager.getCurrentItem() + 1;
      ViewPager2 target = (ViewPager2)state.target;
      if (target.r) {
         target.b(nextItem);
      }

      return true;
   }

   /**
    * Bridges a finished Task to a continuation. An exception resumes with FailureResult, no
    * exception with l() true cancels, and otherwise the value from j() is passed on.
    */
   @Override
   public final void onComplete(Task task) {
      TaskContinuation continuation = (TaskContinuation)this.payload;
      Exception exception = task.i();
      if (exception == null) {
         if (task.l()) {
            continuation.cancel(null);
            return;
         }

         continuation.resumeWith(task.j());
         return;
      }

      continuation.resumeWith(new FailureResult(exception));
   }

   @Override
   public final void onAdClicked() {
      // A null adCallback means the click is dropped without error.
      MediationAdCallback callback = ((NativeAdMapper)this.payload).adCallback;
      if (callback != null) {
         callback.f();
      }
   }

   @Override
   public final void onAdDismissed() {
   }

   @Override
   public final void onAdShowed() {
      MediationAdCallback callback = ((NativeAdMapper)this.payload).adCallback;
      if (callback != null) {
         callback.e();
      }
   }

   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      return ((ToolbarActionHost)this.payload).menuCallback.windowCallback.onMenuItemSelected(0, item);
   }

   /**
    * Suspensions alternate on flag l. The first sets l and reports to d; the next clears l,
    * forwards the cause to b, and drops the stored result k and j. The lock m guards the whole
    * toggle.
    */
   @Override
   public final void p(int cause) {
      com.google.android.gms.common.api.internal.f client = (com.google.android.gms.common.api.internal.f)this.payload;
      client.m.lock();

      try {
         if (client.l) {
            client.l = false;
            client.b.p(cause);
            client.k = null;
            client.j = null;
            return;
         }

         client.l = true;
         client.d.onConnectionSuspended(cause);
      } finally {
         client.m.unlock();
      }

   }

   @Override
   public final DataLoader build(Builder builder) {
      // Resources are paired with the loader that builder provides for Uri to InputStream.
      return new ResourceModelLoader((Resources)this.payload, builder.build(Uri.class, InputStream.class));
   }

   @Override
   public final void r(Throwable error) {
      switch(this.kind) {
      case 23:
         // Kind 23 only logs the error; the other kinds record -1 as the outcome.
         zzt.B.h.d("DefaultGmsgHandlers.attributionReportingManager", error);
         break;
      default:
         ((zzchh)this.payload).b.set(-1);
      }

   }

   @Override
   public final int getParentEnd() {
      RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager)this.payload;
      // The parent's usable end is its height minus bottom padding; for example, a height of 1000
      // with padding 40 gives 960.
      return layoutManager.getHeight() - layoutManager.getPaddingBottom();
   }

   /**
    * Produces one TrackCandidate for each track in the group, paired with the payload's parameters
    * and that track's entry in supports. supports therefore needs at least trackGroup.a entries.
    */
   @Override
   public final com.google.android.gms.internal.ads.s w(int rendererIndex, zzbg trackGroup, int[] supports) {
      EmptyListSentinel emptyList = zzgzb.b;
      zzgyy builder = new zzgyy(4);

      for(int trackIndex = 0; trackIndex < trackGroup.a; ++trackIndex) {
         zzaaw parameters = (zzaaw)this.payload;
         builder.c(new TrackCandidate(rendererIndex, trackGroup, trackIndex, parameters, supports[trackIndex]));
      }

      return builder.f();
   }

   @Override
   public final void x(ConnectionResult result) {
      // Stores the given connection result and re-evaluates under the same lock as i, so a failure
      // result replaces any earlier success.
      com.google.android.gms.common.api.internal.f client = (com.google.android.gms.common.api.internal.f)this.payload;
      ReentrantLock lock = client.m;
      lock.lock();

      try {
         client.k = result;
         client.i();
      } finally {
         lock.unlock();
      }

   }

   @Override
   public final View getChildAt(int index) {
      return ((RecyclerView.LayoutManager)this.payload).getChildAt(index);
   }

   @Override
   public final int getChildEnd(View view) {
      ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams)view.getLayoutParams();
      // A child's end is its decorated bottom plus its bottom margin, mirroring getChildStart.
      return ((RecyclerView.LayoutManager)this.payload).getDecoratedBottom(view) + layoutParams.bottomMargin;
   }

   @Override
   public final Object zza_5() {
      // The context is read through the payload's provider, which must be an AppContextHolder2.
      Context context = ((AppContextHolder2)((ContextHolder)this.payload).provider).context;
      return new SignalValue(context);
   }

   @Override
   public final Object zzb() {
      ModuleBindings bindings = (ModuleBindings)this.payload;
      return new TaggedDispatcher3(bindings.source);
   }

   @Override
   public final void zza_3() {
      ((zzbus)this.payload).d.e();
   }

   /**
    * Kind 24 with a required non-null service.
    */
   public TypedHolder(zzbus service) {
      this.kind = (byte)24;
      this.payload = Objects.requireNonNull(service);
   }

   /**
    * Kind 25 keeps only the callback; the adapter is not stored.
    */
   public TypedHolder(zzbys adapter, zzbyi callback) {
      this.kind = (byte)25;
      this.payload = callback;
   }

   /**
    * Leaves payload null, so it has to be set before any method that reads it is called.
    */
   public TypedHolder(byte kind, boolean unused) {
      this.kind = kind;
   }
}
