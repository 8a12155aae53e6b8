package com.valbenia.dma.utils;

import com.valbenia.build.EBXInternalAPI;

/**
 * Implementation of the type definition category.
 * <br>
 * "R" defines a root type.
 * "S" defines a simple type.
 * "C" defines a complex type.
 *
 */
@EBXInternalAPI
public final class CategoryTypeDefinition {
	
    private final String flagString;
    private final String label;
    
    private static final char CATEGORY_COMPLEX_FLAG = 'C';
    private static final char CATEGORY_SIMPLE_FLAG = 'S';
    private static final char CATEGORY_ROOT_FLAG = 'R';
    
    public static final CategoryTypeDefinition CATEGORY_COMPLEX = new CategoryTypeDefinition(CATEGORY_COMPLEX_FLAG, "complex type");
    public static final CategoryTypeDefinition CATEGORY_SIMPLE = new CategoryTypeDefinition(CATEGORY_SIMPLE_FLAG, "simple type");
    public static final CategoryTypeDefinition CATEGORY_ROOT = new CategoryTypeDefinition(CATEGORY_ROOT_FLAG, "root type");
    
    public CategoryTypeDefinition(final char flag, final String label) {
        this.flagString = String.valueOf(flag);
        this.label = label;
    }

	/**
	 * Getter. 
	 * @return the flag string available for this entry
	 */
	public String getFlagString() {
		return this.flagString;
	}

	/**
	 * Getter.
	 * @return the label available for this entry
	 */
	public String getLabel() {
		return this.label;
	}

    /**
     * Gives back the same one-character flag that parse reads, so parse(format()) returns the same
     * constant.
     */
    public String format() {
        return this.flagString;
    }
    
    /**
     * Accepts exactly one character and returns one of the shared constants, so the identity
     * checks in isRootType, isComplexType and isSimpleType hold for parsed values. Any other
     * length, or a character other than 'C', 'R' or 'S', throws IllegalArgumentException. A null
     * flag fails on length() with a NullPointerException.
     */
    public static CategoryTypeDefinition parse(final String aFlag) {
        if (aFlag.length() != 1) {
            throw new IllegalArgumentException("Incorrect size of definition mode flag [" + aFlag + "]. Expected size is 1.");
        }
        switch(aFlag.charAt(0)) {
        case CATEGORY_COMPLEX_FLAG: 
            return CATEGORY_COMPLEX;
        case CATEGORY_ROOT_FLAG: 
            return CATEGORY_ROOT;
        case CATEGORY_SIMPLE_FLAG: 
            return CATEGORY_SIMPLE;
        default:
            throw new IllegalArgumentException("Unknown flag: "+ aFlag);
        }
    }	
    
    /**
     * Check if this is the category of Root Types.
     *
     * @return true if the type is the category of Root Type
     */
    public boolean isRootType() {
        // Compares identity, not flag, so an instance built through the public constructor with
        // 'R' is not a root type.
        return this == CATEGORY_ROOT;
    }

    /**
     * Check if this is the category of Complex Types.
     *
     * @return true if the type is the category of Complex Type
     */
    public boolean isComplexType() {
        return this == CATEGORY_COMPLEX;
    }

    /**
     * Check if this is the category of Simple Types.
     *
     * @return true if the type is the category of Simple Type
     */
    public boolean isSimpleType() {
        return this == CATEGORY_SIMPLE;
    }        	
	
}
