package com.valbenia.dataservices.rest.data;

import com.valbenia.build.EBXReflection;
import com.valbenia.rest.internal.serialization.utils.PageAction;
import com.valbenia.rest.internal.serialization.utils.PaginationConfig;

import java.util.Map;

/**
 * Query parameters for a {@link DrhRequestAbstract}
 *
 *
 * @see DrhRequestAbstract
 */
@EBXReflection
public interface DrhParameters {

  /**
   * isFilter and isFilters are separate flags. The plural one goes with getFilters, which maps
   * each 'filter$xxx' suffix to its value.
   */
  public boolean isFilter() ;

  public boolean isFilters() ;

  public boolean isIncludeIsLeaf() ;

  public boolean isIncludeSibling() ;
  
  public boolean isIndent();
  
  public boolean isPruned();

  public String getSearchLevel() ;

  /**
   * This single value is separate from the 'filter$xxx' entries returned by getFilters.
   */
  public String getFilter() ;

  /** When 'search' exists, return its value */
  public String getSearch();
  
  /** When 'filter$xxx' exists, return xxx->value */
  public Map<String, String> getFilters() ;

  /** Return query string (all parameters names and values into a map) */
  public  Map<String, String> getAllParameters();

  /** The include.label value */
  public IncludeLabelOptions getIncludeLabel()  ;

  /**
   * Basic pagination (not cursor): size of the page
   *  
   * @return size of the page or a negative value if no pagination is applied
   */
  public abstract int getMaxSize();
  
  /**
   * Basic pagination (not cursor): type of the page
   *   
   * @return action to perform to select the page (null if not basic pagination)
   */
  public abstract PageAction getPageAction() ;

  /**
   * Basic pagination (not cursor): contained value asked for the search
   *   
   * @return label to search in the page (null if not basic pagination)
   */
  public abstract String getPageContains() ;
  
  /**
   * Cursor pagination: cursor 
   *   
   * @return cursor of the page (null if not cursor pagination)
   */
  public abstract String getPageCursor() ;
  /**
   * Pagination Information (Basic &Cursor)
   * 
   * @return pagination configuration
   */
  public abstract PaginationConfig getPaginationConfig() ;
  
  /** Return the value associated to "include.detailedInfo" parameter (default value is false) */
  public boolean isIncludeDetailedInfo();

}
