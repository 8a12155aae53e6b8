/*
 * Checked exception raised when no adaptation exists for a given name. It keeps the name for
 * callers and builds its message by placing the name's string form between two fixed parts created
 * once in the static initializer. The message is fixed at construction, so getName is how handlers
 * get the structured value back.
 */
package com.daldador.adaptation;

public final class AdaptationNotFoundException extends Exception
{
    /**
     * Lets handlers act on the missing name without parsing the message text.
     */
    private final AdaptationName name;
    private static final String[] strings;
    
    public AdaptationNotFoundException(final AdaptationName name) {
        // The name must not be null, because getStringName is called on it while the message is
        // built, before the field is assigned.
        super(AdaptationNotFoundException.strings[0] + name.getStringName() + AdaptationNotFoundException.strings[1]);
        this.name = name;
    }
    
    public AdaptationName getName() {
        return this.name;
    }
    
    // First step of decoding the obfuscated string constants.
    private static char[] xorChars(final String a) {
        // Arrays shorter than two chars get their first element XORed with one key, and longer
        // ones are returned as they are.
        final char[] charArray = a.toCharArray();
        if (charArray.length < 2) {
            final int n = 0;
            charArray[n] ^= '\"';
        }
        return charArray;
    }
    
    // Second step of decoding: XOR with a five-key cycle, then intern.
    private static String xorString(final char[] array) {
        // Each char is XORed with the key for its index mod 5, so index 9 falls to the default
        // key; the array is changed in place and the result interned.
        for (int length = array.length, i = 0; i < length; ++i) {
            final char[] array2 = array;
            final int n = i;
            final char c = array2[n];
            int n2 = 0;
            switch (i % 5) {
                case 0: {
                    n2 = 85;
                    break;
                }
                case 1: {
                    n2 = 28;
                    break;
                }
                case 2: {
                    n2 = 99;
                    break;
                }
                case 3: {
                    n2 = 83;
                    break;
                }
                default: {
                    n2 = 34;
                    break;
                }
            }
            array2[n] = (char)(c ^ n2);
        }
        return new String(array).intern();
    }
    
    static {
        // Runs before any constructor, so strings is already filled when super builds the message.
        final String[] strings2 = new String[2];
        strings2[0] = xorString(xorChars(""));
        strings2[1] = xorString(xorChars(""));
        strings = strings2;
    }
}
