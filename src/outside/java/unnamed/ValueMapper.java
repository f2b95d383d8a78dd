/*
 * Function whose kind byte picks one of thirty conversions, many of them over vCard parameter and
 * property types, JSON values, text nodes or reflection fields. Most cases pass the input to a
 * single method of its own type or of a helper class. A few ignore the input and return a new
 * empty collection. The input must have the type its kind expects, or apply throws
 * ClassCastException.
 */
package unnamed;

import android.util.JsonReader;
import android.util.Log;

import com.mbridge.msdk.config.component.time.TimeCpt;

import ezvcard.SupportedVersions;
import ezvcard.VCard;
import ezvcard.io.json.JCardValue;
import ezvcard.io.json.JsonValue;
import ezvcard.parameter.AddressType;
import ezvcard.parameter.EmailType;
import ezvcard.parameter.TelephoneType;
import ezvcard.property.Address;
import ezvcard.property.Agent;
import ezvcard.property.Email;
import ezvcard.property.HasAltId;
import ezvcard.property.Telephone;
import ezvcard.property.VCardProperty;
import ezvcard.util.CaseClasses;
import ezvcard.util.ListMultimap;
import ezvcard.util.SupportedVersionsHelper;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.Function;

public final class ValueMapper implements Function {

    /**
     * Values 0 to 28 choose a case; any other value treats the input as HasAltId and returns its
     * alt id.
     */
    public final byte kind;

    public ValueMapper(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0: {
                return ((AddressType) obj).getValue();
            }
            case 1: {
                return Address.c((String) obj);
            }
            case 2: {
                return Agent.c((Map.Entry) obj);
            }
            case 3: {
                return CaseClasses.a((Field) obj);
            }
            case 4: {
                Optional of;
                File file = (File) obj;
                // Reads a profiling file and parses it as JSON. The parser's IllegalStateException
                // is rethrown as IOException, so both read and parse failures log a warning and
                // yield Optional.empty() instead of propagating.
                try {
                    ProfilingInfoParser parser = ProfilingFileStore.parser;
                    String json = ProfilingFileStore.readFile(file);
                    parser.getClass();
                    ProfilingInfo info;
                    try (JsonReader reader = new JsonReader(new StringReader(json))) {
                        info = ProfilingInfoParser.parse(reader);
                    } catch (IllegalStateException e) {
                        throw new IOException(e);
                    }
                    of = Optional.of(info);
                } catch (IOException e2) {
                    Log.w("FirebaseCrashlytics", "Unable to read the Profiling Manager file ", e2);
                    of = Optional.empty();
                }
                return of;
            }
            case 5: {
                Node2 node2 = (Node2) obj;
                // Text nodes give their text, a node named "br" gives a newline, and any other
                // node gives an empty string.
                return node2 instanceof PlainTextNode ? ((PlainTextNode) node2).getText() : node2.nameIs("br") ? "\n" : "";
            }
            case 6: {
                return ((EmailType) obj).getValue();
            }
            case 7: {
                return Email.c((String) obj);
            }
            case 8: {
                return new JsonValue(obj);
            }
            case 9: {
                return JCardValue.b(obj);
            }
            case 10: {
                return JCardValue.a(obj);
            }
            case 11: {
                // Null input throws NullPointerException here.
                return obj.toString();
            }
            case 12: {
                return ListMultimap.a(obj);
            }
            case 13: {
                // Turns each list into a stream, so the results can be flattened.
                return ((List) obj).stream();
            }
            case 14: {
                return ListMultimap.b(obj);
            }
            case 15: {
                return ((Node2) obj).render();
            }
            case 16: {
                return ((Class) obj).getName();
            }
            case 17: {
                TextAccumulator accumulator = (TextAccumulator) obj;
                // Finishes the accumulated text and then drops the builder, so the accumulator
                // holds no builder after the call.
                String k = StringUtil.finish(accumulator.builder);
                accumulator.builder = null;
                return k;
            }
            case 18: {
                Node2 node = (Node2) obj;
                // Ignores the node and returns a new empty WeakHashMap on each call.
                return new WeakHashMap();
            }
            case 19: {
                return SupportedVersionsHelper.c((Field) obj);
            }
            case 20: {
                return SupportedVersionsHelper.d((SupportedVersions) obj);
            }
            case 21: {
                String key = (String) obj;
                // Ignores the key and returns a new empty HashMap on each call.
                return new HashMap();
            }
            case 22: {
                return ((TelephoneType) obj).getValue();
            }
            case 23: {
                return Telephone.d((String) obj);
            }
            case 24: {
                return TimeCpt.q((String) obj);
            }
            case 25: {
                String key = (String) obj;
                // Ignores the key and returns a new empty ArrayList on each call.
                return new ArrayList();
            }
            case 26: {
                // Returns the entry's value cast to List; a value that is not a list fails here.
                return (List) ((Map.Entry) obj).getValue();
            }
            case 27: {
                // Read-only view of the given list; later changes to that list still show through
                // it.
                return Collections.unmodifiableList((List) obj);
            }
            case 28: {
                return VCard.c((VCardProperty) obj);
            }
            default: {
                return ((HasAltId) obj).getAltId();
            }
        }
    }
}
