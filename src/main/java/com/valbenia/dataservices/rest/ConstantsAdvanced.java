/*
 * Declares further REST API constants on top of Constants, which this interface extends, so every
 * Constants group is reachable through it as well. Data and Pagination extend their namesakes,
 * keep every inherited constant and add a few names. Hierarchy is new and holds names, parameters
 * and string defaults for hierarchical tables, plus one unmodifiable list of member content
 * parameters built when the interface is initialized. There is no state and no call order.
 */
package com.valbenia.dataservices.rest;

import com.valbenia.build.EBXAddonAPI;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Enumeration of the advanced constants for the REST API.
 *
 */
@EBXAddonAPI
public interface ConstantsAdvanced extends Constants {

  /**
   * Within ConstantsAdvanced, the simple name Data resolves to this sub-interface rather than to
   * Constants.Data, yet it still inherits all of that parent's fields.
   */
  @EBXAddonAPI
  public interface Data extends Constants.Data {
    public final static String PARAM_VIEW_ID      = "viewId";
  }


  /**
   * Enumeration of the constants for hierarchical tables.
   */
  @SuppressWarnings("javadoc")
  @EBXAddonAPI
  public interface Hierarchy {
    public final static String KEY_BRANCH  = "branch";
    public final static String KEY_DETAILS = "details";
    public final static String KEY_EXTENDED_PARAMETERS = "extendedParameters";
    public final static String KEY_LABEL   = "label";
    // Typically for LevelInfo
    public final static String KEY_LEVEL_INDEX = "levelIndex";
    public final static String KEY_IS_HIDDEN   = "isHidden";
    public final static String KEY_IS_CYCLING  = "isCycling";
    public final static String KEY_IS_LEAF     = "isLeaf";

    public final static String KEY_MEMBER         = "member";
    public final static String KEY_MEMBER_VALUE   = "memberValue";

    public final static String KEY_MEMBERS        = "members";
    public final static String KEY_NEXT           = "next";
    public final static String KEY_PARENT         = "parent";
    public final static String KEY_PREVIOUS       = "previous";

    /**
     * Short literals ("Vpns", "Vids") that break from the camel-case pattern of the other names,
     * so they must be matched exactly.
     */
    public final static String KEY_SEGMENT_PUBLICATION_NAME = "Vpns";
    public final static String KEY_SEGMENT_VIEW_ID = "Vids";
    public final static String KEY_SUBMEMBERS = "submembers";
    public final static String KEY_SKIP_MEMBERS = "skip_members";
    public final static String KEY_TYPE = "type";

    // Construct the facets from a prefix
    public final static String PARAM_FILTER_X      = Data.PARAM_FILTER + "_";
    public final static String PARAM_SEARCH_LEVEL  = "searchLevel";

    public final static String VALUE_SEARCH_LEVEL_ALL    = "all";
    public final static String VALUE_SEARCH_LEVEL_TARGET = "target";

    /**
     * Only yes and no are declared here, while Constants.Data also has "all".
     */
    public final static String PARAM_INCLUDE_LABEL      = "includeLabel";
    public final static String VALUE_INCLUDE_LABEL_YES  = "yes";
    public final static String VALUE_INCLUDE_LABEL_NO   = "no";

    /**
     * Each include flag below has a string default of "false".
     */
    public final static String PARAM_INCLUDE_DETAILED_INFO         = "includeDetailedInfo";
    public final static String DEFAULT_VALUE_INCLUDE_DETAILED_INFO = "false";
    public final static String PARAM_INCLUDE_IS_LEAF               = "includeIsLeaf";
    public final static String DEFAULT_VALUE_INCLUDE_IS_LEAF       = "false";
    public final static String PARAM_INCLUDE_SIBLING               = "includeSibling";
    public final static String DEFAULT_VALUE_INCLUDE_SIBLING       = "false";

    /**
     * Both indent names are declared here without deprecation, whereas Constants.Data deprecates
     * PARAM_INDENT in favour of PARAM_EBX_INDENT.
     */
    public final static String PARAM_EBX_INDENT      = "ebx-indent";
    public final static String PARAM_INDENT          = "indent";
    public final static String DEFAULT_VALUE_INDENT  = "false";

    public final static String PARAM_FILTER          = "filter";
    public final static String PARAM_FILTER_         = "filter_";
    public final static String PARAM_SEARCH          = "search";
    public final static String PARAM_IS_PRUNED       = "isPruned";
    public final static String DEFAULT_VALUE_IS_PRUNED = "false";
    public final static String PARAM_MAX_SIZE        = "maxSize";

    // Parameters that affect the content of a member
    public final static List<String> MEMBER_CONTENT_PARAMETERS = Collections.unmodifiableList(
        Arrays.asList(new String[] { PARAM_INCLUDE_DETAILED_INFO, PARAM_INCLUDE_LABEL, PARAM_INCLUDE_IS_LEAF,
            PARAM_INCLUDE_SIBLING }));
  }

  /**
   * Inherits every Constants.Pagination name and adds the cursor and contains parameters.
   */
  @EBXAddonAPI
  public interface Pagination extends Constants.Pagination {

    public final static String PARAM_PAGE_CURSOR = "pageCursor";

    public final static String PARAM_PAGE_CONTAINS = "pageContains";
  }

}
