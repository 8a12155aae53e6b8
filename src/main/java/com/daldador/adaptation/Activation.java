/*
 * Resolves the web application path of the module that holds an activation's content, and fails
 * with a descriptive checked exception when the content has no module. Subclasses supply the
 * reference, the content and the temporary flag, and the final methods build on those three. The
 * two message parts are built once in the static initializer by passing literals through xorChars
 * and then xorString, so they are ready before any instance method runs.
 */
package com.daldador.adaptation;

import com.daldador.base.repository.Module;
import com.valbenia.ui.ModuleNotFoundException;

public abstract class Activation
{
    /**
     * Holds the parts of the module-not-found message: index 1 goes before the module name and
     * index 0 after it.
     */
    private static final String[] strings;
    
    public abstract AdaptationName getReference();
    
    /**
     * Asks the subclass for its reference on each call, so nothing is cached here.
     */
    public final String getReferenceString()
    {
        return this.getReference().getStringName();
    }
    
    public abstract CfContent getContent();
    
    public abstract boolean isTemporary();
    
    /**
     * Reads the content's module and returns its web public path. If the content has no module, it
     * throws ModuleNotFoundException with the schema's module name placed between strings[1] and
     * strings[0].
     */
    public final String getWebApplicationName() throws ModuleNotFoundException
    {
        final Module module = this.getContent().getModule();
        String s = null;
        try {
            if (module == null) {
                throw new ModuleNotFoundException(Activation.strings[1] + this.getContent().getSchema().getModuleName() + Activation.strings[0]);
            }
        }
        catch (ModuleNotFoundException ex) {
            throw ex;
        }
        s = module.getWebPublicPath();
        return s;
    }
    
    // First step of decoding the obfuscated string constants.
    private static char[] xorChars(final String a) {
        // Arrays shorter than two chars get their first element XORed with one fixed key, and
        // longer arrays come back unchanged; toCharArray returns a new array, so the argument
        // string itself is untouched.
        final char[] charArray = a.toCharArray();
        if (charArray.length < 2) {
            final int n = 0;
            charArray[n] ^= '\u0044';
        }
        return charArray;
    }
    
    // Second step of decoding: XOR with a five-key cycle, then intern.
    private static String xorString(final char[] array) {
        // Each char is XORed with a key chosen by its index mod 5, so indexes 0, 5 and 10 share
        // one key and index 7 uses the case 2 key. The array is changed in place and the result is
        // interned, so equal results share one String instance.
        for (int length = array.length, i = 0; i < length; ++i) {
            final char[] array2 = array;
            final int n = i;
            final char c = array2[n];
            int n2 = 0;
            switch (i % 5) {
                case 0: {
                    n2 = 68;
                    break;
                }
                case 1: {
                    n2 = 68;
                    break;
                }
                case 2: {
                    n2 = 14;
                    break;
                }
                case 3: {
                    n2 = 12;
                    break;
                }
                default: {
                    n2 = 68;
                    break;
                }
            }
            array2[n] = (char)(c ^ n2);
        }
        return new String(array).intern();
    }
    
    static {
        // Both parts are built into a local array before it is published through the final field.
        final String[] strings2 = new String[2];
        strings2[0] = xorString(xorChars(""));
        strings2[1] = xorString(xorChars(""));
        strings = strings2;
    }
}
