/*
 * Turns the comma-separated "sort priority" web value into an ordered, read-only list saying which
 * sorting source (explicit sort, sort on label, sort from view) is applied first. buildFrom splits
 * the value, maps each part through parse by case-insensitive web name, and drops repeats. An
 * empty value gives DEFAULT_PRIORITY. A blank or unknown part fails the request with HTTP 400.
 */
package com.valbenia.dataservices.rest.data;

import com.daldador.base.misc.StringUtils;
import com.daldador.com.google.common.collect.ImmutableList;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Priority for sorting options.
 * 
 */
public enum DrcSortPriority
{
	/**
	 * Sorting on table paths
	 * @see DrcSortCriteria
	 */
	SORT("sort"),
	
	/**
	 * Sorting on table fields <b>displayed to user</b>
	 * @see DrcSortOnLabelCriteria
	 */
	SORT_ON_LABEL("sortOnLabel"),
	/**
	 * Sorting on table fields displayed in {@link TableViewFacet}
	 * @see DrcSortFromViewCriteria
	 */
	SORT_FROM_VIEW("sortFromView");
    
    /**
     * Returned as is when no priority is given, so callers receive the same immutable list each
     * time.
     */
    public static final List<DrcSortPriority> DEFAULT_PRIORITY = 
    		ImmutableList.of(SORT,SORT_ON_LABEL,SORT_FROM_VIEW);
    
    /**
     * char to separate sort option
     */
    private static final char COMMA = ',';
    
    /**
     * Holds the web names in declaration order, so the 400 message for an unknown name can list
     * every accepted value.
     */
    private static final List<String> WEB_VALUES;
    
    static {
        ImmutableList.Builder<String> ret = ImmutableList.builder();
        for(DrcSortPriority sort:DrcSortPriority.values()){
            ret.add(sort.getWebName());
        }
        WEB_VALUES = ret.build();
    }
    public static List<DrcSortPriority> buildFrom(String aValue){
        if (StringUtils.isEmpty(aValue)) {
            return DEFAULT_PRIORITY;
        }
                
        // split into sort option
        String[] entryPart = StringUtils.splitByCharSeparator(aValue, COMMA);
        
        // The first occurrence fixes the position, so "sortFromView,sort,SORTFROMVIEW" gives
        // [SORT_FROM_VIEW, SORT].
        List<DrcSortPriority> result = new ArrayList<>();
        for(String part:entryPart){
            DrcSortPriority sortPriority = parse(part);
            if(!result.contains(sortPriority)){
                result.add(sortPriority);
            }
        }
        
        return Collections.unmodifiableList(result);
    }
    private static DrcSortPriority parse(String aWebName){
        String webName = StringUtils.collapse(aWebName);
        // A part that is empty after collapsing, such as the middle of "sort,,sortOnLabel" if the
        // split keeps it, is rejected.
        if(StringUtils.isEmpty(webName)){
            throw new LocalizedException(400,
                RestExecutionMessages.get_Error_BadRequest_Data_Parameters_SortPriority_NameRequired());
        }
        for(DrcSortPriority v:values()){
            if(v.getWebName().equalsIgnoreCase(webName)){
                return v;
            }
        }
        // The error reports the raw, uncollapsed input together with the accepted names.
        throw new LocalizedException(400,
            RestExecutionMessages.get_Error_BadRequest_Data_Parameters_SortPriority_IllegalName(aWebName,
                WEB_VALUES));
    }
    
    private final String webName;
    /**
     * Private constructor
     * @param aWebName web name
     */
    private DrcSortPriority(String aWebName){
        this.webName = aWebName;
    }
    
    public String getWebName(){
        return this.webName;
    }
}
