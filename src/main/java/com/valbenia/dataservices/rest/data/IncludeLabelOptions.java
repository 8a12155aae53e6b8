package com.valbenia.dataservices.rest.data;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXAddonAPI;

/**
 * Options for label inclusion
 * 
 */
@EBXAddonAPI
public enum IncludeLabelOptions
{
    /**
     * No label to include
     */
    NO("no"),
    /**
     * Include label of returned record
     */
    YES("yes"),
    /**
     * Include labels of returned record and related records
     */
    ALL("all");
    
    private final String value;
    /**
     * private constructor
     * @param aValue string value
     */
    private IncludeLabelOptions(String aValue){
        this.value=aValue;
    }
    
    /**
     * @return string value for include label
     */
    protected final String getValue(){
        return this.value;
    }
    /**
     * return {@link IncludeLabelOptions} rendered from String
     * @param aValue string value
     * @return include label options or null if the value is empty or unknown
     */
    public static IncludeLabelOptions parseFromStringValue(String aValue){
        if(StringUtils.isEmpty(aValue)){
            return null;
        }
        // Lowercasing lets "YES" or "All" match. Any unknown text returns null, the same as an
        // empty value.
        String valueLowerCase = aValue.toLowerCase();
        for(IncludeLabelOptions includeLabel:IncludeLabelOptions.values()){
            if(includeLabel.getValue().equals(valueLowerCase)){
                return includeLabel;
            }
        }
        return null;
    }
    
    
    /**
     * Relies on declaration order NO < YES < ALL, so reordering the constants changes the result.
     * YES.isGreaterOrEquals(ALL) is true, ALL.isGreaterOrEquals(YES) is false, and a null argument
     * is always false.
     */
    public boolean isGreaterOrEquals(IncludeLabelOptions anOption) {
      return ( ( anOption != null ) && ( anOption.ordinal() >= this.ordinal()) );
    }
    
}
