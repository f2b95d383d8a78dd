/*
 * Holds a WorkInfoRecord; the constructor rejects null through getClass().
 */
package unnamed;

public final class Delegator {
    public final WorkInfoRecord delegate;

    public Delegator(WorkInfoRecord workInfoRecord) {
        workInfoRecord.getClass();
        this.delegate = workInfoRecord;
    }
}
