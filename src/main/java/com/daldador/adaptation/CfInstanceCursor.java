/*
 * Forward-only cursor over a fixed array of CfInstance objects that hands them out one at a time
 * and returns null once past the end. nextContent delegates to nextInstance, so users of the
 * generic CfContentCursor see the same sequence.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;

/**
 * Modelise un curseur sur une liste d'instances.
 */
public final class CfInstanceCursor implements CfContentCursor
{
    @Override
    public int getSize()
    {
        return instances.length;
    }

    protected CfInstanceCursor(CfInstance[] instances)
    {
        // The array reference is kept as given, so later changes the caller makes to its elements
        // show through the cursor.
        this.instances = instances;
    }

    public CfInstance nextInstance()
    {
        // position is the index of the next element and stops at the array length, so calls after
        // the end keep returning null. For two instances, successive calls return the first, the
        // second, then null.
        final int index = position;
        if (index == instances.length) return null;
        ++position;
        return instances[index];
    }

    @Override
    public String toString()
    {
        // Reports how many instances have been handed out so far, together with the array length.
        return new OToString(this)
                 .appendKeyValue(strings[1], position)
                 .appendKeyValue(strings[0], instances.length)
                 .finishWithHashCode();
    }

    @Override
    public CfContent nextContent()
    {
        return nextInstance();
    }

    private int position = 0;
    private final CfInstance[] instances;

    private static final String[] strings = new String[] {decode(toChars("")), decode(toChars(""))};
    private static char[] toChars(String asInput)
    {
        char[] asContents = asInput.toCharArray();
        if (asContents.length < 2) asContents[0] ^= 0x17;
        return asContents;
    }
    private static String decode(char[] asContents)
    {
        final int asLength = asContents.length;
        for (int iI=0; iI < asLength; iI++)
        {
            switch (iI % 5)
            {
                case 0: asContents[iI] ^= 64; break;
                case 1: asContents[iI] ^= 89; break;
                case 2: asContents[iI] ^= 62; break;
                case 3: asContents[iI] ^= 74; break;
                default: asContents[iI] ^= 23; break;
            }
        }
        return (new String(asContents)).intern();
    }
}
