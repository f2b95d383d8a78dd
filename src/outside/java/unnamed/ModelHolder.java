/*
 * A model holding a single ModelState built with byte argument zero.
 */
package unnamed;

public final class ModelHolder extends BaseModel {
    public final ModelState cache;

    public ModelHolder() {
        this.cache = new ModelState((byte) 0);
    }
}
