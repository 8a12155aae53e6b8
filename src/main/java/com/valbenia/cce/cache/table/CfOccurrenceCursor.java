/*
 * Sequential reader over a fixed array of records. nextContent hands out elements in array order
 * and returns null once all of them have been read; the position only moves forward and cannot be
 * reset.
 */
package com.valbenia.cce.cache.table;

import com.daldador.base.misc.OToString;

//Cursor that stores an array of CfOccurrence instances
final class CfOccurrenceCursor //NOPMD
    {
    private final CfOccurrence[] array;
    /**
     * Index of the next element to return; it equals the array length once the cursor is
     * exhausted.
     */
    private int currentIndex = 0;

    CfOccurrenceCursor(CfOccurrence[] instances)
        {
        this.array = instances;
        }

    public CfOccurrence nextContent()
        {
        // Once the index reaches the array length, every later call returns null without moving
        // the index further.
        if (this.currentIndex == this.array.length)
            {
            return null;
            }
        return this.array[this.currentIndex++];
        }

    @Override
    public String toString()
        {
        return new OToString(this)
                      .appendKeyValue("current", this.currentIndex)
                      .appendKeyValue("size", this.array.length)
                      .finishWithHashCode();
        }

    public int getSize()
        {
        // This is the full array length, not the number of elements still left to read.
        return this.array.length;
        }
    }
