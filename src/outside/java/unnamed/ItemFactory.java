package unnamed;

/**
 * Builds a JsonTypeAdapter for the type in the token, using the given codec.
 */
public interface ItemFactory {
    JsonTypeAdapter create(JsonCodec jsonCodec, ClassTypeToken classTypeToken);
}
