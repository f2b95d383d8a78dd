/*
 * Fail-fast iterator over an ArrayStorage (kind 1) or a HashStorage (kind 0); subclasses turn an
 * index into the returned value through itemAt or entryAt. It walks indices upward from 0 and uses
 * -1 as the end marker. Every next and remove compares the storage's modCount with the count
 * captured at construction. remove deletes the last-returned element through the storage itself,
 * then steps the cursor back by one.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgvz;

import java.util.Iterator;
import java.util.Objects;

public abstract class IndexIterator implements Iterator {
    public final Object collection;
    /**
     * Snapshot of the storage's modCount; any other change to the storage makes the next check
     * fail.
     */
    public int expectedModCount;
    public int cursor;
    /**
     * Index returned by the most recent next, or -1 when there was none or it has already been
     * removed.
     */
    public int lastReturned;
    /**
     * Set only by the constructor, and it picks the storage branch in every method.
     */
    public final byte kind;

    public abstract Object itemAt(int i);

    public IndexIterator(ArrayStorage collection) {
        this.kind = 1;
        // The array constructor rejects a null storage here; the hash constructor would instead
        // fail when it reads modCount.
        Objects.requireNonNull(collection);
        this.collection = collection;
        this.expectedModCount = collection.modCount;
        // An empty storage starts at -1, so hasNext is false at once.
        this.cursor = collection.isEmpty() ? -1 : 0;
        this.lastReturned = -1;
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                // For both kinds, any non-negative cursor means more items remain.
                return this.cursor >= 0;
            default:
                return this.cursor >= 0;
        }
    }

    @Override
    public final Object next() {
        ArrayStorage arrayStorage;
        HashStorage hashStorage;
        switch (this.kind) {
            case 0:
                hashStorage = (HashStorage) this.collection;
                // The modCount check comes before hasNext, so a modified storage is reported even
                // after iteration has ended.
                if (hashStorage.modCount == this.expectedModCount) {
                    if (hasNext()) {
                        int i = this.cursor;
                        this.lastReturned = i;
                        Object entryAt = entryAt(i);
                        int i2 = this.cursor + 1;
                        // Past the last index the cursor becomes -1; with size 3, returning index
                        // 2 sets it to -1.
                        if (i2 >= hashStorage.size) {
                            i2 = -1;
                        }
                        this.cursor = i2;
                        return entryAt;
                    }
                    ErrorLogger.throwNoSuchElement();
                    return null;
                }
                VariantHolder.throwConcurrentModification();
                return null;
            default:
                arrayStorage = (ArrayStorage) this.collection;
                if (arrayStorage.modCount == this.expectedModCount) {
                    if (hasNext()) {
                        int i3 = this.cursor;
                        this.lastReturned = i3;
                        Object itemAt = itemAt(i3);
                        int i4 = this.cursor + 1;
                        if (i4 >= arrayStorage.size) {
                            i4 = -1;
                        }
                        this.cursor = i4;
                        return itemAt;
                    }
                    ErrorLogger.throwNoSuchElement();
                    return null;
                }
                VariantHolder.throwConcurrentModification();
                return null;
        }
    }

    @Override
    public final void remove() {
        ArrayStorage arrayStorage;
        HashStorage hashStorage;
        boolean z = false;
        switch (this.kind) {
            case 0:
                hashStorage = (HashStorage) this.collection;
                if (hashStorage.modCount == this.expectedModCount) {
                    // The state check fails unless next ran since the last remove, because remove
                    // resets lastReturned to -1.
                    if (this.lastReturned >= 0) {
                        z = true;
                    }
                    StateChecks.checkState("no calls to next() since the last call to remove()", z);
                    // Raised by 32 before the storage's remove, so the next check passes only if
                    // that remove raises modCount by exactly 32.
                    this.expectedModCount += 32;
                    int i = this.lastReturned;
                    Object obj = HashStorage.DEFAULT_KEY;
                    // Removal goes by key, not index: keyAt(lastReturned) here, and
                    // elements[lastReturned] in the array case.
                    hashStorage.remove(hashStorage.keyAt(i));
                    // Stepping back makes the next call read the same index again; after returning
                    // index 1 the cursor is 2 and becomes 1. If it was already -1 it becomes -2,
                    // which still counts as finished.
                    this.cursor--;
                    this.lastReturned = -1;
                    return;
                }
                VariantHolder.throwConcurrentModification();
                return;
            default:
                arrayStorage = (ArrayStorage) this.collection;
                if (arrayStorage.modCount == this.expectedModCount) {
                    if (this.lastReturned >= 0) {
                        z = true;
                    }
                    zzgvz.g("no calls to next() since the last call to remove()", z);
                    this.expectedModCount += 32;
                    int i2 = this.lastReturned;
                    Object[] elements = arrayStorage.elements;
                    Objects.requireNonNull(elements);
                    arrayStorage.remove(elements[i2]);
                    this.cursor--;
                    this.lastReturned = -1;
                    return;
                }
                VariantHolder.throwConcurrentModification();
                return;
        }
    }

    public IndexIterator(HashStorage hashStorage) {
        this.kind = 0;
        this.collection = hashStorage;
        this.expectedModCount = hashStorage.modCount;
        this.cursor = hashStorage.isEmpty() ? -1 : 0;
        this.lastReturned = -1;
    }

    public abstract Object entryAt(int i);
}
