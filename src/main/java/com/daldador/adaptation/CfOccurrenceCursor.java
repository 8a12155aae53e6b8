/*
 * Forward-only cursor over a fixed array of records. Each call to nextOccurrence returns the next
 * element in array order, and null once the array is used up. toString reports the current
 * position and the total size.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;

public final class CfOccurrenceCursor implements CfContentCursor
{

    /**
     * Holds the given array as it is; position starts before the first element.
     */
    protected CfOccurrenceCursor(CfOccurrence occs[])
    {
        position = 0;
        occurrences = occs;
    }

    public CfContent nextContent()
    {
        return nextOccurrence();
    }

    public CfOccurrence nextOccurrence()
    {
        // position counts the elements already returned. With two elements, calls return index 0,
        // then index 1, then null. Later calls keep returning null because position stays at 2.
        if(position == occurrences.length)
        {
            return null;
        } else
        {
            position++;
            return occurrences[position - 1];
        }
    }

    public String toString()
    {
        OToString builder = new OToString(this);
        builder.appendKeyValue(decodedStrings[0], position);
        builder.appendKeyValue(decodedStrings[1], occurrences.length);
        return builder.finishWithHashCode();
    }

    /**
     * The total size does not change as the cursor advances.
     */
    public int getSize()
    {
        return occurrences.length;
    }

    private final CfOccurrence occurrences[];
    private int position;

    private static char[] toXorChars( String mess )
    {
        char[] res = mess.toCharArray();
        if ( res.length < 2 )
            res[0] = (char) ( res[0] ^ 121 );
        return res;
    }

    // Decodes a character array with a rotating five-key XOR.
    private static String xorDecode( char c[] )
    {
        int n = c.length;
        for ( int i = 0; i < n; i++ )
        {
            switch ( i % 5 )
            {
                case 0: c[i] = (char) ( c[i] ^ 50 ); break;
                case 1: c[i] = (char) ( c[i] ^ 122 ); break;
                case 2: c[i] = (char) ( c[i] ^ 3 ); break;
                case 3: c[i] = (char) ( c[i] ^ 37 ); break;
                default: c[i] = (char) ( c[i] ^ 121 ); break;
            }
        }
        return new String( c ).intern();
    }

    /**
     * Labels for the position and size entries in toString.
     */
    private static final String[] decodedStrings = new String[]
    {
        xorDecode( toXorChars( "" ) ),
        xorDecode( toXorChars( "" ) )
    };
}
