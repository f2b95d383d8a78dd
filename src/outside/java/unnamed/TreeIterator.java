/*
 * Walks a binary tree of element sequences in left-to-right order and yields every leaf element in
 * turn. Inner SequenceNodes are descended and kept on a stack until their right side is visited.
 * CollectionView leaves are read through their own iterator, and other leaves are read by index.
 * advance prefetches one element and sets prepared, so repeated hasNext calls do not move forward;
 * next hands the element out and clears prepared.
 */
package unnamed;

import java.util.ArrayList;

public final class TreeIterator implements EntryIterator {
    /**
     * Leaf currently being read by index; null when no indexed leaf is active.
     */
    public ElementSequence currentLeaf;
    public int leafIndex;
    /**
     * Iterator of the CollectionView leaf being drained; while it is set, it takes priority over
     * everything else.
     */
    public EntryIterator leafIterator;
    public Element nextValue;
    /**
     * Subtree still to be descended; it is cleared once its left spine has been pushed.
     */
    public SequenceNode root;
    /**
     * Nodes whose right child has not been visited yet, with the deepest node last.
     */
    public final ArrayList stack = new ArrayList();
    /**
     * True when nextValue and hasNextValue already describe the next element, so advance returns
     * without doing anything.
     */
    public boolean prepared = false;
    public boolean hasNextValue = false;

    public TreeIterator(SequenceNode root) {
        this.root = root;
    }

    /**
     * Sources are tried in a fixed order: the active leaf iterator, then the indexed leaf, then
     * descending root, and finally popping the stack for a right child. For example, a node with
     * left [a, b] and right [c] yields a and b from the left leaf, then c after the pop, then
     * ends.
     */
    public final void advance() throws AccessException {
        if (!this.prepared) {
            while (true) {
                EntryIterator entryIterator = this.leafIterator;
                ArrayList arrayList = this.stack;
                if (entryIterator != null) {
                    if (entryIterator.hasNext()) {
                        this.nextValue = this.leafIterator.next();
                        this.hasNextValue = true;
                        break;
                    }
                    this.leafIterator = null;
                } else {
                    ElementSequence leaf = this.currentLeaf;
                    if (leaf != null) {
                        int size = leaf.size();
                        int i = this.leafIndex;
                        if (i < size) {
                            this.leafIndex = i + 1;
                            this.nextValue = this.currentLeaf.get(i);
                            this.hasNextValue = true;
                            break;
                        }
                        this.currentLeaf = null;
                    } else {
                        SequenceNode node = this.root;
                        if (node != null) {
                            this.root = null;
                            arrayList.add(node);
                            ElementSequence child;
                            // Walk down the left spine, remembering each node to visit its right side later
                            while (true) {
                                child = node.left;
                                if (child instanceof SequenceNode) {
                                    node = (SequenceNode) child;
                                    arrayList.add(node);
                                } else {
                                    break;
                                }
                            }
                            if (child instanceof CollectionView) {
                                this.leafIterator = ((CollectionView) child).iterator();
                                this.currentLeaf = null;
                            } else {
                                this.currentLeaf = child;
                                this.leafIndex = 0;
                                this.leafIterator = null;
                            }
                            continue;
                        }
                    }
                }
                // Nothing is left in the current leaf or root, and no right side is pending, so
                // iteration ends; prepared stays true, and later calls report false at once.
                if (arrayList.isEmpty()) {
                    this.nextValue = null;
                    this.hasNextValue = false;
                    break;
                }
                // The deepest pending node's right child becomes the next source: a node is
                // descended, and a leaf is read directly.
                ElementSequence right = ((SequenceNode) arrayList.remove(arrayList.size() - 1)).right;
                if (right instanceof SequenceNode) {
                    this.root = (SequenceNode) right;
                } else if (right instanceof CollectionView) {
                    this.leafIterator = ((CollectionView) right).iterator();
                    this.currentLeaf = null;
                } else {
                    this.currentLeaf = right;
                    this.leafIndex = 0;
                    this.leafIterator = null;
                }
            }
            this.prepared = true;
        }
    }

    @Override
    public final boolean hasNext() throws AccessException {
        advance();
        return this.hasNextValue;
    }

    @Override
    public final Element next() throws AccessException {
        advance();
        if (this.hasNextValue) {
            Element element = this.nextValue;
            // Clearing prepared makes the following call fetch a fresh element instead of
            // returning the same one again.
            this.prepared = false;
            this.nextValue = null;
            return element;
        }
        // Calling next with nothing left throws instead of returning null.
        throw new AccessException("The collection has no more elements.", null, null);
    }
}
