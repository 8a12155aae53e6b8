/*
 * Describes which parts of a table view (toolbar buttons, title, breadcrumb, search pane and so
 * on) are shown or hidden, on top of the show/hide list parsing and querying inherited from
 * WebComponentFeature. The factories build an instance in show or hide mode with no listed
 * features, and parse fills a fresh instance from a parameter string, keeping only tokens that
 * getAllFeaturesList accepts. Each isHidding query asks the parent whether one feature constant
 * counts as hidden under the current mode and list.
 */
package com.valbenia.ui;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.manager.UiMessages;

import java.util.ArrayList;
import java.util.List;

@EBXInternalAPI
public final class WCFTable extends WebComponentFeature
{
  
  /**
   * Each constant pairs the token written in the parameter string with its localized label.
   */
  @EBXInternalAPI
  public enum Feature
  {
    CREATE("create", UiMessages.get_Wcg_Param_ViewFeatureValues_Enum_Create()),
    FILTERS("filters", UiMessages.get_Wcg_Param_ViewFeatureValues_Enum_Filters()),            
    VIEWS("views", UiMessages.get_Wcg_Param_ViewFeatureValues_Enum_Views()),             
    ADVANCED_SORT("advancedSort", UiMessages.get_Wcg_Param_ViewFeatureValues_Enum_AdvancedSort()),
    SERVICES("services", UiMessages.get_Wcg_Param_ViewFeatureValues_Enum_Services()),         
    SELECTION("selection", UiMessages.get_Wcg_Param_ViewFeatureValues_Enum_Selection()),         
    REFRESH("refresh", UiMessages.get_Wcg_Param_ViewFeatureValues_Enum_Refresh()),          
    TITLE("title", UiMessages.get_Wcg_Param_ViewFeatureValues_Enum_Title()),            
    SEARCH_PANE("search_pane", UiMessages.get_Wcg_Param_ViewFeatureValues_Enum_SearchPane()),    
    BREADCRUMB("breadcrumb", UiMessages.get_Wcg_Param_ViewFeatureValues_Enum_Breadcrumb());  
    
    private final String value;
    private final UserMessage label;
    
    Feature(String value, UserMessage label)
    {
      this.value = value;
      this.label = label;
    }
    
    public String getValue()
    {
      return value;
    }

    public UserMessage getLabel()
    {
      return label;
    }
    
  }

  /**
   * With an empty list in show mode, every feature counts as shown.
   */
  static final WCFTable createForShow()
  {
    final WCFTable wcfTable = new WCFTable();
    wcfTable.setForShow();
    return wcfTable;
  }

  /**
   * With an empty list in hide mode, every feature counts as hidden.
   */
  static final WCFTable createForHide()
  {
    final WCFTable wcfTable = new WCFTable();
    wcfTable.setForHide();
    return wcfTable;
  }
  
  /**
   * A new instance is passed because the parent parser writes the mode and the accepted tokens
   * into the object it is given.
   */
  static final WebComponentFeature parse(String aParameterValue) throws IllegalArgumentException
  {
    return WebComponentFeature.parse(aParameterValue, new WCFTable());
  }
  
  final boolean isHiddingFilters()
  {
    return isHiddingFeature(UIHttpManagerComponent.ViewFeatures.FILTER);
  }
  
  final boolean isHiddingCreate()
  {
    return isHiddingFeature(UIHttpManagerComponent.ViewFeatures.CREATE);
  }

  final boolean isHiddingRefresh()
  {
    return isHiddingFeature(UIHttpManagerComponent.ViewFeatures.REFRESH);
  }
  
  final boolean isHiddingRecordSelection()
  {
    // Hiding services also hides record selection, even when "selection" is not listed:
    // "hide:services" makes this return true.
    if(isHiddingServices())
    {
      return true;
    }
    return isHiddingFeature(UIHttpManagerComponent.ViewFeatures.SELECTION);
  }
  
  final boolean isHiddingServices()
  {
    return isHiddingFeature(UIHttpManagerComponent.ViewFeatures.SERVICES);
    
  }
  
  final boolean isHiddingTitle()
  {
    return isHiddingFeature(UIHttpManagerComponent.ViewFeatures.TITLE);
  }
  
  final boolean isHiddingViews()
  {
    return isHiddingFeature(UIHttpManagerComponent.ViewFeatures.VIEW);
  }
  
  final boolean isHiddingAdvancedSort()
  {
    return isHiddingFeature(UIHttpManagerComponent.ViewFeatures.ADVANCED_SORT);
  }
  
  final boolean isHiddingBreadcrumb()
  {
    return isHiddingFeature(UIHttpManagerComponent.ViewFeatures.BREADCRUMB);
  }
  
  final boolean wcfTable_isHiddingSearchPane()
  {
    return isHiddingFeature(UIHttpManagerComponent.ViewFeatures.SEARCH_PANE);
  }
  
  
  /**
   * Only these five buttons are checked; title, selection, advanced sort, breadcrumb and search
   * pane do not affect the result. For example, "hide" alone gives true, while "hide:create" gives
   * false because filters are still shown.
   */
  final boolean wcfTable_isHiddingAllToolbarButtons()
  {
    return this.isHiddingCreate() &&
        this.isHiddingFilters() &&
        this.isHiddingRefresh() &&
        this.isHiddingServices() &&
        this.isHiddingViews();
  }
  

  /**
   * A new list is built on each call. Parse drops any token that is not in it, and hideFeature and
   * isHiddingAll in the parent iterate over it.
   */
  @Override
  public final List<String> getAllFeaturesList()
  {
    final List<String> allFeatures = new ArrayList<String>();
    allFeatures.add(Feature.CREATE.getValue());
    allFeatures.add(Feature.FILTERS.getValue());
    allFeatures.add(Feature.VIEWS.getValue());
    allFeatures.add(Feature.ADVANCED_SORT.getValue());
    allFeatures.add(Feature.SERVICES.getValue());
    allFeatures.add(Feature.SELECTION.getValue());
    allFeatures.add(Feature.REFRESH.getValue());
    allFeatures.add(Feature.TITLE.getValue());
    allFeatures.add(Feature.BREADCRUMB.getValue());
    allFeatures.add(Feature.SEARCH_PANE.getValue());
    
    return allFeatures;
  }

}
