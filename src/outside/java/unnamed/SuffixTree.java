/*
 * Holds an integer-symbol text and a suffix tree over it, with an active point made of activeNode,
 * activeIndex and remainder. walkDown moves that point down whole edges, followSuffixLink moves it
 * across a suffix link or back to the root and then walks down again, and toString renders the
 * tree as a Graphviz digraph through appendEdges.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;

public final class SuffixTree {
    public final SuffixNode root;
    public final int[] text;
    public SuffixNode activeNode;
    public int activeIndex;
    public int phaseOffset;
    public int remainder;

    public SuffixTree(int[] text) {
        this.text = text;
        root = new SuffixNode(-1, -1);
        this.activeNode = root;
    }

    /**
     * Skips whole edges while remainder is at least the edge length. Example: remainder 5 and an
     * edge with start 2 and end 4, length 3, raise activeIndex by 3 and leave remainder 2; a next
     * edge of length 3 then stops the walk.
     */
    public final void walkDown() {
        if (this.remainder == 0) {
            return;
        }

        SuffixNode nextEdge = (SuffixNode) activeNode.children.get(text[this.activeIndex]);
        while (true) {
            int edgeLen = nextEdge.end - nextEdge.start + 1;
            if (edgeLen > this.remainder) {
                return;
            }
            this.activeIndex += edgeLen;
            this.activeNode = nextEdge;
            this.remainder -= edgeLen;
            // Once remainder reaches 0 the same edge is checked again, and its positive length
            // ends the loop.
            if (this.remainder > 0) {
                nextEdge = (SuffixNode) activeNode.children.get(text[this.activeIndex]);
            }
        }
    }

    public final void followSuffixLink() {
        SuffixNode parentOfLeaf = this.activeNode.suffixLink;
        if (parentOfLeaf != null) {
            this.activeNode = parentOfLeaf;
        } else {
            this.activeNode = this.root;
            // Without a suffix link the point restarts at the root with one fewer pending symbol,
            // and activeIndex advances only when phaseOffset is positive.
            if (this.remainder > 0) {
                this.remainder--;
            }
            if (this.phaseOffset > 0) {
                this.activeIndex++;
            }
        }
        this.walkDown();
    }

    public final void appendEdges(SuffixNode node, StringBuilder sb) {
        // Edges are emitted depth-first, each labelled with its symbols; end + 1 is clipped to the
        // text length so an open leaf end stays in range.
        for (SuffixNode child : (Collection<SuffixNode>) node.children.values()) {
            sb.append("  ").append(node).append(" -> ").append(child)
                    .append(" [label=\"")
                    .append(Arrays.toString(Arrays.copyOfRange(this.text, child.start, Math.min(this.text.length, child.end + 1))))
                    .append("\"]\n");

            this.appendEdges(child, sb);
        }
    }


    /**
     * Negative starts never match. Both ends are clipped to the last text index before the region
     * lengths are compared. Example: starts 0 and 4 with ends 3 and 7 give equal lengths of 3.
     */
    public final boolean regionMatches(int start1, int endLeaf1, int start2, int endLeaf2) {

        if (start1 < 0 || start2 < 0) {
            return false;
        }

        int[] text = this.text;
        int len = text.length;

        endLeaf1 = Math.min(len - 1, endLeaf1);

        int len1 = endLeaf1 - start1;
        int len2 = Math.min(len - 1, endLeaf2) - start2;
        if (len1 != len2)
            return false;
        for (int i = start1; i <= endLeaf1; i++) {
            if (text[i] != text[i - start1 + start2])
                return false;
        }
        return true;
    }


    @Override
    public String toString() {
        StringBuilder sb = (new StringBuilder("digraph {\n"));
        this.appendEdges(this.root, sb);
        return sb.append('}').toString();
    }
}
