/*
 * Immutable bundle of number formatting settings: decimal and grouping separators, whether
 * grouping is on and its size, and the minimum integer and fraction digits. Only this package can
 * build one. The class only stores and returns these settings; it applies none of them itself.
 */
package com.daldador.base.text;

import com.valbenia.build.EBXAddonAPI;

@EBXAddonAPI
public final class DecimalFormattingPolicy {

    private final char decimalSeparator;

    private final char groupingSeparator;

    private final boolean groupingUsed;

    private final int groupingSize;

    private final int minimumIntegerDigits;

    private final int minimumFractionDigits;

    /**
     * Each argument is stored exactly as given. Nothing here checks that the grouping size or
     * digit minimums are non-negative, or that the two separators differ.
     */
    DecimalFormattingPolicy(char decimalSeparator, char groupingSeparator, boolean groupingUsed, int groupingSize, int minimumIntegerDigits, int minimumFractionDigits) {
        this.decimalSeparator = decimalSeparator;
        this.groupingSeparator = groupingSeparator;
        this.groupingUsed = groupingUsed;
        this.groupingSize = groupingSize;
        this.minimumIntegerDigits = minimumIntegerDigits;
        this.minimumFractionDigits = minimumFractionDigits;
    }
    
    public char getDecimalSeparator(){
        return this.decimalSeparator;
    }
    
    public char getGroupingSeparator(){
        return this.groupingSeparator;
    }
    
    public boolean isGroupingUsed(){
        return this.groupingUsed;
    }
    
    public int getGroupingSize(){
        return this.groupingSize;
    }
    
    public int getMinimumIntegerDigits(){
        return this.minimumIntegerDigits;
    }
    
    public int getMinimumFractionDigits(){
        return this.minimumFractionDigits;
    }

    

}
