/*
 * Defines the fixed set of sort policies for the children of a branch: label ascending, creation
 * date ascending, creation date descending and inherit. parse maps a stored string to one of the
 * four constants and falls back to label ascending. compare dispatches on constant identity to one
 * of three private comparators. Since the constructor is private and only called in the static
 * initializer, exactly four instances exist, so == is the equality test. The enumeration
 * constraint uses the static values list and each policy's label to offer and display the choices.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.VlnValueState;
import com.valbenia.i18n.CoreSchemasMessages;

import java.util.ArrayList;
import java.util.List;

public final class AdaptationHomeSortPolicy
{
    private static final String labelAscToken;
    private static final String creationAscToken;
    private static final String creationDescToken;
    /**
     * Parsable form of the inherit value state; parse and SORT_INHERIT both use it, so the two
     * always agree.
     */
    private static final String inheritValue;
    /**
     * The string that toString prints; label is the user-facing message that the enumeration
     * formats.
     */
    private final String parsableString;
    private final UserMessage label;
    public static final AdaptationHomeSortPolicy SORT_BY_LABEL_ASC;
    public static final AdaptationHomeSortPolicy SORT_BY_CREATION_ASC;
    public static final AdaptationHomeSortPolicy SORT_BY_CREATION_DESC;
    public static final AdaptationHomeSortPolicy SORT_INHERIT;
    /**
     * Filled with three entries in the static initializer and handed out directly by getValues and
     * the enumeration, so every caller shares this one mutable list.
     */
    protected static final List<String> values;
    /**
     * Tokens that parse compares against: index 0 selects label ascending, 1 creation ascending
     * and 2 creation descending.
     */
    private static final String[] strings;
    
    private AdaptationHomeSortPolicy(final String parsableString, final UserMessage label) {
        this.parsableString = parsableString;
        this.label = label;
    }
    
    /**
     * Tests strings[0], strings[1] and strings[2] in that order, then the inherit value. equals is
     * called on the stored token, so a null argument just fails every test. Any input that matches
     * nothing, null included, yields SORT_BY_LABEL_ASC instead of an error.
     */
    public static AdaptationHomeSortPolicy parse(final String s) {
        try {
            if (AdaptationHomeSortPolicy.strings[0].equals(s)) {
                return AdaptationHomeSortPolicy.SORT_BY_LABEL_ASC;
            }
        }
        catch (IllegalArgumentException ex) {
            throw ex;
        }
        try {
            if (AdaptationHomeSortPolicy.strings[1].equals(s)) {
                return AdaptationHomeSortPolicy.SORT_BY_CREATION_ASC;
            }
        }
        catch (IllegalArgumentException ex2) {
            throw ex2;
        }
        try {
            if (AdaptationHomeSortPolicy.strings[2].equals(s)) {
                return AdaptationHomeSortPolicy.SORT_BY_CREATION_DESC;
            }
        }
        catch (IllegalArgumentException ex3) {
            throw ex3;
        }
        try {
            if (AdaptationHomeSortPolicy.inheritValue.equals(s)) {
                return AdaptationHomeSortPolicy.SORT_INHERIT;
            }
        }
        catch (IllegalArgumentException ex4) {
            throw ex4;
        }
        return AdaptationHomeSortPolicy.SORT_BY_LABEL_ASC;
    }
    
    public UserMessage getLabel() {
        return this.label;
    }
    
    /**
     * The same constant that parse falls back to.
     */
    protected static AdaptationHomeSortPolicy getDefault() {
        return AdaptationHomeSortPolicy.SORT_BY_LABEL_ASC;
    }
    
    protected String getParsableString() {
        return this.parsableString;
    }
    
    protected List<String> getValues() {
        return AdaptationHomeSortPolicy.values;
    }
    
    /**
     * Reads the child sort policy stored on the home's underlying implementation object.
     */
    public static AdaptationHomeSortPolicy getBranchChildrenPolicy(final AdaptationHome adaptationHome) {
        return AdaptationHomeBridge.basicGetHome(adaptationHome).getChildSortPolicy();
    }
    
    /**
     * Label ascending and creation ascending return directly, and creation descending stores its
     * result in n. The only other instance, SORT_INHERIT, throws IllegalArgumentException, so
     * callers must resolve an inherited policy to a concrete one before sorting.
     */
    public int compare(final AdaptationHome adaptationHome, final AdaptationHome adaptationHome2, final DisplayPolicy displayPolicy) {
        try {
            if (AdaptationHomeSortPolicy.SORT_BY_LABEL_ASC == this) {
                return this.compareByLabel(adaptationHome, adaptationHome2, displayPolicy);
            }
        }
        catch (IllegalArgumentException ex) {
            throw ex;
        }
        int n = 0;
        try {
            if (AdaptationHomeSortPolicy.SORT_BY_CREATION_ASC == this) {
                return this.compareByCreationAsc(adaptationHome, adaptationHome2, displayPolicy);
            }
        }
        catch (IllegalArgumentException ex2) {
            throw ex2;
        }
        try {
            if (AdaptationHomeSortPolicy.SORT_BY_CREATION_DESC == this) {
                n = this.compareByCreationDesc(adaptationHome, adaptationHome2, displayPolicy);
            }
            else {
                if (true) {
                    throw new IllegalArgumentException();
                }
                return n;
            }
        }
        catch (IllegalArgumentException ex3) {
            throw ex3;
        }
        return n;
    }
    
    private int compareByCreationAsc(final AdaptationHome home, final AdaptationHome home2, final DisplayPolicy displayPolicy) {
        // Compares the long timestamps instead of subtracting them, so the int result cannot
        // overflow. For example, 100 against 250 gives -1, and equal timestamps give 0.
        final long n = AdaptationHomeBridge.basicGetHome(home).getCreationDateAslong();
        final long n2 = AdaptationHomeBridge.basicGetHome(home2).getCreationDateAslong();
        try {
            if (n < n2) {
                return -1;
            }
        }
        catch (IllegalArgumentException ex) {
            throw ex;
        }
        try {
            if (n2 < n) {
                return 1;
            }
        }
        catch (IllegalArgumentException ex2) {
            throw ex2;
        }
        return 0;
    }
    
    private int compareByCreationDesc(final AdaptationHome home, final AdaptationHome home2, final DisplayPolicy displayPolicy) {
        // Same test with the signs swapped so newer homes come first: 100 against 250 gives 1.
        final long n = AdaptationHomeBridge.basicGetHome(home).getCreationDateAslong();
        final long n2 = AdaptationHomeBridge.basicGetHome(home2).getCreationDateAslong();
        try {
            if (n < n2) {
                return 1;
            }
        }
        catch (IllegalArgumentException ex) {
            throw ex;
        }
        try {
            if (n2 < n) {
                return -1;
            }
        }
        catch (IllegalArgumentException ex2) {
            throw ex2;
        }
        return 0;
    }
    
    private int compareByLabel(final AdaptationHome home, final AdaptationHome home2, final DisplayPolicy displayPolicy) {
        // Compares the text the display policy returns for each home, ignoring case, so "Alpha"
        // sorts before "beta". The cast requires a DisplayPolicyImpl, otherwise ClassCastException
        // is thrown.
        return ((DisplayPolicyImpl)displayPolicy).getAdaptationHomeLabelOrName(home).compareToIgnoreCase(((DisplayPolicyImpl)displayPolicy).getAdaptationHomeLabelOrName(home2));
    }
    
    @Override
    public String toString() {
        // Prints only the parsable string, which is enough to tell the four constants apart.
        return new OToString(this).appendBasic(this.parsableString).finish();
    }
    
    // First step of decoding the obfuscated string constants.
    private static char[] xorChars(final String a) {
        // Arrays shorter than two chars get their first element XORed with one key, and longer
        // arrays pass through unchanged.
        final char[] charArray = a.toCharArray();
        if (charArray.length < 2) {
            final int n = 0;
            charArray[n] ^= '\u0036';
        }
        return charArray;
    }
    
    // Second step of decoding: XOR with a five-key cycle, then intern.
    private static String xorString(final char[] array) {
        // Each char is XORed with the key for its index mod 5, so index 6 uses the case 1 key; the
        // array is changed in place, then interned.
        for (int length = array.length, i = 0; i < length; ++i) {
            final char[] array2 = array;
            final int n = i;
            final char c = array2[n];
            int n2 = 0;
            switch (i % 5) {
                case 0: {
                    n2 = 123;
                    break;
                }
                case 1: {
                    n2 = 117;
                    break;
                }
                case 2: {
                    n2 = 71;
                    break;
                }
                case 3: {
                    n2 = 121;
                    break;
                }
                default: {
                    n2 = 54;
                    break;
                }
            }
            array2[n] = (char)(c ^ n2);
        }
        return new String(array).intern();
    }
    
    static {
        // The tokens and inheritValue must be set before the constants are built, because
        // SORT_INHERIT uses inheritValue both as its string and as its info message text, unlike
        // the other three, which use localized catalog labels.
        final String[] strings2 = new String[3];
        creationAscToken = xorString(xorChars(""));
        creationDescToken = xorString(xorChars(""));
        labelAscToken = xorString(xorChars(""));
        strings2[0] = xorString(xorChars(""));
        strings2[1] = xorString(xorChars(""));
        strings2[2] = xorString(xorChars(""));
        strings = strings2;
        inheritValue = VlnValueState.INHERIT.toParsableString();
        SORT_BY_LABEL_ASC = new AdaptationHomeSortPolicy(xorString(xorChars("")), CoreSchemasMessages.get_RtaSchemaDefinition_TableBranch_ChildSortPolicy_LabelAsc_Label());
        SORT_BY_CREATION_ASC = new AdaptationHomeSortPolicy(xorString(xorChars("")), CoreSchemasMessages.get_RtaSchemaDefinition_TableBranch_ChildSortPolicy_CreationDateAsc_Label());
        SORT_BY_CREATION_DESC = new AdaptationHomeSortPolicy(xorString(xorChars("")), CoreSchemasMessages.get_RtaSchemaDefinition_TableBranch_ChildSortPolicy_CreationDateDesc_Label());
        SORT_INHERIT = new AdaptationHomeSortPolicy(AdaptationHomeSortPolicy.inheritValue, UserMessage.createInfo(AdaptationHomeSortPolicy.inheritValue));
        (values = new ArrayList<String>(2)).add(xorString(xorChars("")));
        AdaptationHomeSortPolicy.values.add(xorString(xorChars("")));
        AdaptationHomeSortPolicy.values.add(xorString(xorChars("")));
    }
}
