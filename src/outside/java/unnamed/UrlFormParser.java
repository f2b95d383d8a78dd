/*
 * Parses application/x-www-form-urlencoded text from a reader into a FormTarget, splitting pairs
 * on '&' and each pair on its first '='. Names and values are URL-decoded only when wrap is true.
 * Each value is parsed into the matching field's type, whether scalar, array or collection; names
 * with no field go, as raw strings, into lists when the target is a Map. FORM_CONTENT_TYPE gives
 * the media type for such bodies with a UTF-8 charset.
 */
package unnamed;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public abstract class UrlFormParser {

    /**
     * Built once at class load from the form media type plus a charset parameter of UTF-8.
     */
    public static final String FORM_CONTENT_TYPE;
    static {
        ContentTypeBuilder contentType = new ContentTypeBuilder("application/x-www-form-urlencoded");
        Charset charset = StandardCharsets.UTF_8; 
        contentType.setParameter("charset", (charset == null ? null : charset.name()));
        FORM_CONTENT_TYPE = contentType.build();
    }

    public static void parseForm(StringReader r, FormTarget obj, boolean wrap)  {
        try {

        FieldRegistry registry = FieldRegistry.forClass(FormTarget.class, false);
        
        Type[] targets = {FormTarget.class}; 

        List<Type> generics = Arrays.asList(targets);

        // These checks test the FormTarget class itself, not obj's runtime class, so they give the
        // same answer on every call.
        MapSetter value 
        = MapSetter.class.isAssignableFrom(FormTarget.class) ? (MapSetter) obj : null;

        Map map 
        = Map.class.isAssignableFrom(FormTarget.class) ? 
        (Map) obj : null;

        DialogCacheHelper helper = new DialogCacheHelper(obj);

        String param, cache;
        // True while reading a name, false after a pair's first '='.
        boolean isName = true;


        StringWriter paramWriter = new StringWriter();
        StringWriter cacheWriter =  new StringWriter();


        for(; ; ) {

            int n = r.read();

            // '&' or end of input closes a pair, so "a=1&b=2" yields two pairs and a trailing '&'
            // yields an empty one.
            if(n == -1 || n == '&') {

                param = paramWriter.toString();

                if(wrap) {
                    param = UriDecoder.decode(param);
                }

                // Pairs with an empty name are skipped, for example "&&" or "=x"; a pair with no
                // '=' such as "flag" has an empty value.
                if(param.length() != 0) {

                    if(wrap) {
                        cache = cacheWriter.toString();
                        cache = UriDecoder.decode(cache);
                    } else {
                        cache = cacheWriter.toString();
                    }

                    // A name with no matching field goes to the map when there is one, and is
                    // otherwise dropped.
                    FieldAccessor prop = registry.getField(param);

                    if(prop != null) {

                        Field field = prop.field;                            

                        Type generic = FormValues.resolveType(generics, field.getGenericType());

                        // Array fields hand each value to the helper with its element class; the
                        // helper's mergeFieldMaps call after the loop completes them.
                        if(TypeChecks.isArrayType(generic)) {
                            Type componentType = TypeChecks.arrayComponentType(generic);
                            Class<?> elementClass = TypeChecks.toRawClass(generics, componentType);
                            helper.addFieldValue(field, elementClass, FormValues.parseValue(cache, FormValues.resolveType(generics, elementClass)));

                        } else {

                            Class<?> class_ = TypeChecks.toRawClass(generics, generic);



                            if (TypeChecks.isAssignableTo(class_, Iterable.class)) {
                                @SuppressWarnings("unchecked")
                                Collection<Object> collection 
                                = (Collection<Object>) FieldAccessor.getValue(obj, field);

                                // A null collection field is created from the field's generic type
                                // and stored before the first add.
                                if (collection == null) {
                                    collection = FormValues.newCollection(generic);
                                    prop.setValue(obj, collection);
                                }

                                // A field declared as Object gets a null element type, so its
                                // values are parsed without a target type.
                                Type generic1 = generic == Object.class ? null : TypeChecks.iterableTypeParameter(generic, Iterable.class, 0);

                                // Repeated names append, so "t=a&t=b" adds both values.
                                collection.add(FormValues.parseValue(cache, FormValues.resolveType(generics, generic1)));

                            } else {
                                // Scalar fields keep the last value when a name repeats.
                                prop.setValue(obj, FormValues.parseValue(cache, FormValues.resolveType(generics, generic)));
                            }
                        }
                    } else if (map != null) {

                        @SuppressWarnings("unchecked")
                        ArrayList<String> values = (ArrayList<String>) map.get(param);

                        // The first value for a name creates its list, stored through
                        // MapSetter.set when the target supports it, else through put.
                        if (values == null) {
                            values = new ArrayList<>();
                            if (value != null) {
                                value.set(param, values);
                            } else {
                                map.put(param, values);
                            }
                        }

                        // Map values stay as strings, decoded only when wrap is true and never
                        // parsed.
                        values.add(cache);

                    }
                }                    

                // Fresh writers keep one pair's text from leaking into the next.
                paramWriter = new StringWriter();
                cacheWriter =  new StringWriter();
                
                if(n == -1) {
                    break;
                } else {
                    isName = true;
                    continue;
                }                
            }

            // Only the first '=' splits; later ones stay in the value, so "a=b=c" gives name a and
            // value "b=c".
            if(n == '=') {

                if(isName) {
                    isName = false;
                } else {
                    cacheWriter.write(n);
                }

            } else {

                if(isName) {
                    paramWriter.write(n);
                } else {
                    cacheWriter.write(n);
                }
            }
        }

        // Runs once after the end of input, after every pair has been applied.
        helper.mergeFieldMaps();
        } catch (Throwable thrown) {
            // Reader failures and other checked exceptions leave unwrapped through the unchecked
            // rethrow.
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
