/*
 * Combines one leaf comparator per sort field into a single comparator, pairing comparator i with
 * sign i. Every slot operation (setBottom, copy, setScorer) is applied to all fields, so that each
 * slot holds a value for every field. compareBottom and compareTop stop at the first non-zero
 * result. Skipping is passed only to the first comparator.
 */
package com.valbenia.cce.lucene.search.dataset;

import com.daldador.org.apache.lucene.search.DocIdSetIterator;
import com.daldador.org.apache.lucene.search.LeafFieldComparator;
import com.daldador.org.apache.lucene.search.Scorable;

import java.io.IOException;

/**
 * Compares on several sort fields in turn: the first field that tells two documents apart decides,
 * with its own sign. Only the first field can skip non-competitive documents.
 */
final class LxsMultiFieldLeafComparator implements LeafFieldComparator
{
    private final LeafFieldComparator[] comparators;
    private final int[] reverseMul;

    LxsMultiFieldLeafComparator(LeafFieldComparator[] someComparators, int[] aReverseMul)
    {
        // The arrays are read by the same index, so their lengths must match.
        if (someComparators.length != aReverseMul.length)
        {
            throw new IllegalArgumentException("Must have the same number of comparators and reverseMul, got "
                + someComparators.length + " and " + aReverseMul.length);
        }
        this.comparators = someComparators;
        this.reverseMul = aReverseMul;
    }

    @Override
    public void setBottom(int slot) throws IOException
    {
        for (LeafFieldComparator comparator : comparators)
        {
            // Every field compares against the same bottom slot, so the fields agree when a tie
            // falls through to the next one.
            comparator.setBottom(slot);
        }
    }

    @Override
    public int compareBottom(int doc) throws IOException
    {
        for (int i = 0; i < comparators.length; i++)
        {
            // A sign of -1 reverses the field. Example: if the first field returns 0 and the
            // second returns 3 with sign -1, the result is -3.
            final int cmp = reverseMul[i] * comparators[i].compareBottom(doc);
            if (cmp != 0)
            {
                return cmp;
            }
        }
        // All fields tie, so the documents are equal under this sort.
        return 0;
    }

    @Override
    public int compareTop(int doc) throws IOException
    {
        for (int i = 0; i < comparators.length; i++)
        {
            final int cmp = reverseMul[i] * comparators[i].compareTop(doc);
            if (cmp != 0)
            {
                return cmp;
            }
        }
        return 0;
    }

    @Override
    public void copy(int slot, int doc) throws IOException
    {
        for (LeafFieldComparator comparator : comparators)
        {
            // Every field's value is stored in the slot, so later comparisons against that slot
            // can fall through to any field.
            comparator.copy(slot, doc);
        }
    }

    @Override
    public void setScorer(Scorable scorer) throws IOException
    {
        for (LeafFieldComparator comparator : comparators)
        {
            comparator.setScorer(scorer);
        }
    }

    @Override
    public DocIdSetIterator competitiveIterator() throws IOException
    {
        // Needs at least one comparator; an empty array throws here.
        return comparators[0].competitiveIterator();
    }

    @Override
    public void setHitsThresholdReached() throws IOException
    {
        comparators[0].setHitsThresholdReached();
    }
}
