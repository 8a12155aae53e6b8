/*
 * Static helpers acting on a CfHome: one resets the home's whole cache after checking that the
 * home is open, and the other reports whether the home's repository node is marked deleted.
 */
package com.daldador.adaptation;

public final class CfHomeBridge
{
    private static final int[] where = new int[] { 86, 117, 120, 78, 74 };

    private static final String message = decode(toChars(""));

    public static void resetHomeCache(CfHome home)
    {
        // Resetting a home that is not open is refused with an IllegalStateException before any
        // cache is touched.
        if (!(home.isOpen())) throw new IllegalStateException(message);
        home.resetCache(CfCacheReset.ALL);
    }

    public static boolean isHomeDeleted(CfHome home)
    {
        return home.getRepositoryNode().isDeleted();
    }

    private static char[] toChars(String asInput)
    {
        char[] asContents = asInput.toCharArray();
        if (asContents.length < 2) asContents[0] ^= 0x4a;
        return asContents;
    }

    private static String decode(char[] asContents)
    {
        final int asLength = asContents.length;
        for (int iI=0; iI < asLength; iI++)
        {
            asContents[iI] ^= where[iI % where.length];
        }
        return (new String(asContents)).intern();
    }
}
