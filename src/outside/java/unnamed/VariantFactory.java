/*
 * Implements many small callback interfaces in one class; each instance carries only a variantId
 * byte, and methods that differ by variant switch on it while the rest behave the same for every
 * instance. Static helpers build click-action and styled-text models from ActionProto, ButtonProto
 * and TextProto, rejecting missing colors. They also log impression events after turning a
 * "_valueToSum" string into a number. Instance methods supply a strong-key, weak-value cache entry
 * strategy, barcode encoder dispatch by format, bitmap creation and recycling, clock reads and
 * component wrapping for a ComponentRegistrar.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.internal.overlay.zzr;
import com.google.android.gms.internal.ads.zzbvg;
import com.google.android.gms.internal.ads.zzdjz;
import com.google.android.gms.internal.ads.zzdlo;
import com.google.android.gms.internal.ads.zzgcd;
import com.google.android.gms.internal.consent_sdk.zzqp;
import com.google.android.gms.internal.measurement.zzaio;
import com.google.android.gms.internal.measurement.zzajg;
import com.google.android.gms.measurement.internal.zzgo;
import com.google.firebase.components.ComponentRegistrar;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class VariantFactory implements
    EntryHelper,
    zzqp,
    BitmapFactoryHook,
    RegistrarProcessor,
    TimeSource,
    HandleFactory,
    BarcodeEncoder,
    JsonConverter,
    ComponentFactoryHook,
    SizeFunction,
    IntListener,
    zzbvg,
    zzdjz,
    zzgcd {

    /**
     * Read by the switches in d_4, createComponent, toString and zza_5; an id none of them matches
     * takes each switch's default branch.
     */
    public final byte variantId;

    /**
     * Shared instances per id; since variantId is the only instance field, a new instance with the
     * same id behaves identically.
     */
    public static final VariantFactory variantZero = new VariantFactory((byte) 0);
    public static final VariantFactory variantOne = new VariantFactory((byte) 1);
    public static final VariantFactory variantTwo = new VariantFactory((byte) 2);
    public static final VariantFactory variantThree = new VariantFactory((byte) 3);
    public static final VariantFactory variantFour = new VariantFactory((byte) 4);
    public static final VariantFactory variantFive = new VariantFactory((byte) 5);

    public static final VariantFactory variantEighteen = new VariantFactory((byte) 18);
    public static final VariantFactory variantTwenty = new VariantFactory((byte) 20);
    public static final VariantFactory variantTwentyOne = new VariantFactory((byte) 21);
    public static final VariantFactory variantTwentyTwo = new VariantFactory((byte) 22);
    public static final VariantFactory variantTwentyThree = new VariantFactory((byte) 23);
    public static final VariantFactory variantTwentyFour = new VariantFactory((byte) 24);
    public static final VariantFactory variantTwentyFive = new VariantFactory((byte) 25);
    public static final VariantFactory variantTwentySix = new VariantFactory((byte) 26);
    public static final VariantFactory variantTwentySeven = new VariantFactory((byte) 27);

    public static volatile VariantFactory sharedInstance;

    public VariantFactory(byte variantId) {
        this.variantId = variantId;
    }

    public static ClickAction createButtonComponent(ActionProto buttonComponent, ButtonProto textComponent) {
        MultiRoleHolder resultBuilder = createBaseModel(buttonComponent);

        // A button equal to the default instance counts as absent, so the action carries only the
        // target and secondary is left as created.
        if (!textComponent.equals(ButtonProto.getDefaultInstance())) {
            // Empty strings become null here and below, so an empty color fails the same checks as
            // a missing one.
            String backgroundColor = !TextUtils.isEmpty(textComponent.getButtonColor()) ? textComponent.getButtonColor() : null;
            StyledText textModel = null;
            if (textComponent.hasText()) {
                TextProto textBlock = textComponent.getText();
                String contentDescription, textColor;
                contentDescription = !TextUtils.isEmpty(textBlock.getText()) ? textBlock.getText() : null;
                textColor = !TextUtils.isEmpty(textBlock.getHexColor()) ? textBlock.getHexColor() : null;
                // Text color is checked before the button color, so a button missing both fails
                // with the text message; if the report call returns, the method returns null.
                if (TextUtils.isEmpty(textColor)) {
                    VariantHolder.throwIllegalArgumentWithMessage("Text model must have a color");
                    return null;
                }
                textModel = new StyledText(contentDescription, textColor);
            }

            if (TextUtils.isEmpty(backgroundColor)) {
                VariantHolder.throwIllegalArgumentWithMessage("Button model must have a color");
                return null;
            }

            // Reached when hasText() is false; the text content itself may be null, only its color
            // is required.
            if (textModel == null) {
                VariantHolder.throwIllegalArgumentWithMessage("Button model must have text");
                return null;
            }

            resultBuilder.secondary = new StyledButton(textModel, backgroundColor);
        }

        return new ClickAction((String) resultBuilder.primary, (StyledButton) resultBuilder.secondary);
    }

    /**
     * Same rule as the inline text check above: empty content becomes null, and a missing or empty
     * color is rejected, returning null if the report call comes back.
     */
    public static StyledText createTextModel(TextProto textBlock) {
        String textColor;
        textColor = !TextUtils.isEmpty(textBlock.getHexColor()) ? textBlock.getHexColor() : null;
        String contentDescription = !TextUtils.isEmpty(textBlock.getText()) ? textBlock.getText() : null;

        if (!TextUtils.isEmpty(textColor)) {
            return new StyledText(contentDescription, textColor);
        } else {
            VariantHolder.throwIllegalArgumentWithMessage("Text model must have a color");
            return null;
        }
    }

    public static MultiRoleHolder createBaseModel(ActionProto baseComponent) {
        MultiRoleHolder resultBuilder = new MultiRoleHolder((byte)8, false);
        String primaryText = !TextUtils.isEmpty(baseComponent.getTarget()) ? baseComponent.getTarget() : null;
        // Only a non-empty target is stored; otherwise primary keeps whatever the constructor set.
        if (!TextUtils.isEmpty(primaryText)) {
            resultBuilder.primary = primaryText;
        }
        return resultBuilder;
    }

    public static final void logImpressionEvent(final EventBinding appCustomEventBuilder,
            final View rootView, final View hostView) {

        // The whole method does nothing while VariantFactory.class is in ErrorReporter2.reported.
        if (ErrorReporter2.reported.contains(VariantFactory.class)) {
            return;
        }

        try {
            String eventName = appCustomEventBuilder.eventName;
            Bundle params = EventMatcher.extractor.getParameters(appCustomEventBuilder, rootView, hostView);
            // Runs on the shared variantZero, whose own reported-set guard is checked apart from
            // the class guard above.
            variantZero.normalizeValueToSum(params);
            com.facebook.y.c().execute(new DispatchTask3(eventName, params, (byte) 26));
        } catch (Throwable e) {
            // Any failure during extraction, normalization or dispatch is reported against the
            // class instead of reaching the caller.
            ErrorReporter2.report(VariantFactory.class, e);
        }
    }

    @Override
    public final List collectComponents(ComponentRegistrar container) {
        ArrayList<ComponentSpec> components = new ArrayList<>();
        for (ComponentSpec component : (List<ComponentSpec>) (List) container.getComponents()) {
            String agentName = component.name;
            if (agentName != null) {
                TaggedDispatcher probe = new TaggedDispatcher(agentName,
                    component, (byte) 3);

                // valueComponent is a boolean but this constructor takes an int, so true becomes 1
                // and false 0.
                component = new ComponentSpec(agentName, component.interfaces, component.dependencies, component.instantiation,
                    component.valueComponent ? 1 : 0, probe, component.publishedEvents);
            }
            components.add(component);
        }
        return components;
    }

    @Override
    public final void accept(Object source) {}

    @Override
    public final Object b(JSONObject json) {
        return json;
    }

    @Override
    public final CreatedHandle c(CreationRequest request) {
        return new DefaultHandle();
    }

    @Override
    public final void d_4(Object realObj) {
        // Variant 22 treats the argument as zzr and calls s5; every other variant treats it as
        // zzdlo and calls I, so an object of the other type throws ClassCastException.
        switch(variantId) {
            case (byte) 22:
                ((zzr) realObj).s5();
                break;
            default:
                ((zzdlo) realObj).I();
                break;
        }
    }

    @Override
    public final Bitmap e(int width, int height, Bitmap.Config arrConfig) {
        return Bitmap.createBitmap(width, height, arrConfig);
    }
    @Override
    public final JSONObject f_3(Object json) {
        return (JSONObject) json;
    }
    @Override
    public void g(Bitmap bitmap) {
        bitmap.recycle();
    }
    @Override
    public final int h(Object obj) {
        return ((SizedItem) obj).getSize();
    }
    @Override
    public final long i() {
        // Counts from boot including deep sleep and doesn't jump when the wall clock changes, so
        // the difference of two readings is a valid duration.
        return SystemClock.elapsedRealtime();
    }
    @Override
    public final ReferenceStrength j() {
        return ReferenceStrength.WEAK;
    }
    @Override
    public final Object createComponent(ActivityBinding binding) {
        switch(variantId) {
            // Only variant 17 builds a TranslateModelManager from the binding's ModelStore and
            // FileUtils3; every other id gets a new PlainComponent.
            case (byte) 17:
                return new TranslateModelManager((ModelStore) binding.get(ModelStore.class),
                    (FileUtils3) binding.get(FileUtils3.class));
            default:
                return new PlainComponent();
        }
    }
    @Override
    public final void l(CacheSegment tree, CacheEntry node, Object value) {
        WeakValueSegment segment = (WeakValueSegment) tree;
        StrongKeyEntry entry = (StrongKeyEntry) node;
        ValueHolder oldChildren = entry.valueHolder;
        // The new holder is installed before the old one is cleared, so the entry already points
        // at the new value when the old holder is cleared.
        entry.valueHolder = new WeakValueHolder(segment.queue, value, entry);
        oldChildren.clear();
    }
    @Override
    public final CacheEntry m(CacheSegment tree, Object key, int hash, CacheEntry next) {
        WeakValueSegment segment = (WeakValueSegment) tree;
        StrongKeyEntry nextEntry = (StrongKeyEntry) next;
        // A head entry with no successor is a plain StrongKeyEntry; otherwise a
        // ChainedStrongKeyEntry links ahead of next. The two constructors take hash and key in
        // opposite orders.
        if (nextEntry == null) {
            return new StrongKeyEntry(hash, key);
        }
        return new ChainedStrongKeyEntry(key, hash, nextEntry);
    }
    @Override
    public final void n(int value) {}
    @Override
    public final void o() {}
    @Override
    public final EncodedMatrix p(String content, int format, EnumMap hints) {
        BarcodeEncoder dispatcher;

        // The encoder is chosen by the format's ordinal and then called with the same content,
        // format and hints; e.g. ordinal 5 goes to a GridEncoder. Ordinals 9, 12, 13 and any above
        // 15 have no encoder and are rejected with the format's name in the message. LinearEncoder
        // serves four ordinals, distinguished only by its byte.
        switch (FormatIds.ordinalOf(format)) {
            case 0:
                dispatcher = new MultiRoleEncoder((byte)6);
                break;
            case 1:
                dispatcher = new DirectEncoder();
                break;
            case 2:
                dispatcher = new LinearEncoder((byte)2);
                break;
            case 3:
                dispatcher = new LinearEncoder((byte)3);
                break;
            case 4:
                dispatcher = new LinearEncoder((byte)1);
                break;
            case 5:
                dispatcher = new GridEncoder((byte)8);
                break;
            case 6:
                dispatcher = new ProductCodeEncoder((byte)1);
                break;
            case 7:
                dispatcher = new ProductCodeEncoder((byte)0);
                break;
            case 8:
                dispatcher = new LinearEncoder((byte)0);
                break;
            case 10:
                dispatcher = new StackedEncoder((byte)13);
                break;
            case 11:
                dispatcher = new SquareEncoder((byte)14);
                break;
            case 14:
                dispatcher = new RetailEncoder((byte)15);
                break;
            case 15:
                dispatcher = new ProductCodeEncoder((byte)2);
                break;
            default:
                VariantHolder.throwIllegalArgumentWithMessage("No encoder available for format ".concat(FormatIds.nameOf(format)));
                return null;
        }
        return dispatcher.p(content, format, hints);
    }
    @Override
    public final Bitmap q(int width, int height, Bitmap.Config arrConfig) {
        return Bitmap.createBitmap(width, height, arrConfig);
    }
    @Override
    public final CacheSegment r(SegmentedMap owner, int key) {
        return new WeakValueSegment(owner, key);
    }
    @Override
    public final ReferenceStrength s() {
        return ReferenceStrength.STRONG;
    }
    @Override
    public final CacheEntry t(CacheSegment tree, CacheEntry node, CacheEntry next) {
        WeakValueSegment segment = (WeakValueSegment) tree;
        StrongKeyEntry entry = (StrongKeyEntry) node;
        StrongKeyEntry nextEntry = (StrongKeyEntry) next;
        int threshold = CacheSegment.threshold;
        // A value already cleared yields null instead of a copy, so the caller gets no entry for
        // it.
        if (entry.getValue() == null) {
            return null;
        }
        StrongKeyEntry copy = nextEntry == null ? new StrongKeyEntry(entry.hash, entry.key) : new ChainedStrongKeyEntry(entry.key, entry.hash, nextEntry);
        copy.valueHolder = entry.valueHolder.copyFor(segment.queue, copy);
        return copy;
    }
    @Override
    public String toString() {
        // Ids 11 and 15 return fixed names; all others use Object's class-name-and-hash form.
        switch(variantId) {
            case (byte) 11:
                return "EmptyConsumer";
            case (byte) 15:
                return "SharingStarted.Eagerly";
            default:
                return super.toString();
        }
    }


    // Replaces the "_valueToSum" text with the number found in it, parsed in the app's locale (0 if none).
    public final void normalizeValueToSum(Bundle eventParameters) {
        if (ErrorReporter2.reported.contains(this)) {
            return;
        }

        try {
            String valueStr = eventParameters.getString("_valueToSum");
            if (valueStr != null) {
                // Starts at 0 so an unmatched string or a ParseException still stores 0; when the
                // key is absent nothing is stored.
                double valueVal = 0;

                try {
                    // Takes the first run of digits with optional leading signs and dot- or
                    // comma-separated groups; e.g. "Total: $1,234.50" yields "1,234.50", which an
                    // en-US NumberFormat parses to 1234.5.
                    Pattern pattern = Pattern
                        .compile("[-+]*\\d+([.,]\\d+)*([.,]\\d+)?", 8);
                    Matcher matcher = pattern.matcher(valueStr);

                    if (matcher.find()) {
                        String stripedString = matcher.group(0);

                        Locale currentLocale = null;

                        try {
                            // The app's configured locale is preferred; an exception reading it,
                            // or a null locale, falls back to the JVM default.
                            currentLocale = com.facebook.y.a()
                                .getResources()
                                .getConfiguration().locale;
                        } catch (Exception ignored) {}

                        if (currentLocale == null) {
                            currentLocale = Locale.getDefault();
                        }

                        NumberFormat numberFormat
                            = NumberFormat.getNumberInstance(currentLocale);
                        // NumberFormat.parse stops at the first character it can't use, so
                        // separators meant for another locale shorten the number instead of
                        // failing.
                        valueVal = numberFormat.parse(stripedString).doubleValue();
                    }
                } catch (ParseException ignored) {}

                // The string under this key is replaced by a double.
                eventParameters.putDouble("_valueToSum", valueVal);
            }

            // Set on every pass through this block, whether or not "_valueToSum" was present.
            eventParameters.putString("_is_fb_codeless", "1");
        } catch (Throwable e) {
            // Failures are reported against this instance instead of propagating, so the bundle
            // may be left partly updated.
            ErrorReporter2.report(this, e);
        }
    }

    /**
     * NameNotFoundException reaches the caller when no package with that name is installed.
     */
    public Signature[] getPackageSignatures(PackageManager manager, String packageName)
            throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = manager.getPackageInfo(
            packageName,
            PackageManager.GET_SIGNATURES
        );
        return packageInfo.signatures;
    }
    @Override
    public final Object zza_5() {
        switch(variantId) {
            case (byte) 18:
                boolean IsOldEnough;
                IsOldEnough = zzajg.b.get().M();
                return Boolean.valueOf(IsOldEnough);
            case (byte) 20:
                List components2 = zzgo.a;
                return (int) zzaio.b.get().A0();
            case (byte) 21:
                List components3 = zzgo.a;
                return (int) zzaio.b.get().a();
            case (byte) 24:
                List components4 = zzgo.a;
                return zzaio.b.get().H();
            case (byte) 25:
                List components5 = zzgo.a;
                return zzaio.b.get().P();
            case (byte) 26:
                List components6 = zzgo.a;
                return zzaio.b.get().m0();
            default:
                List components7 = zzgo.a;
                return zzaio.b.get().r();
        }
    }
}
