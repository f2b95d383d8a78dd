/*
 * Holds one shared DataConverter2, built from ConverterDefaults.CONFIG at class load.
 */
package unnamed;

public abstract class Defaults2 {

    public static final DataConverter2 DEFAULT = new DataConverter2(ConverterDefaults.CONFIG);

}
