/*
 * Holds the input parameters of a manager web component request and converts them to and from HTTP
 * parameters. Callers fill it through setters and the show/hide feature methods.
 * collectHttpParameterNames then lists the names of the parameters that are set, and
 * getHttpParameterValue gives the string value for each listed name, so the two are used together,
 * names first. initFromParameterMap does the reverse: it reads each known parameter out of a
 * request map and removes it. Two selection specs are kept: the main one with no name prefix, and
 * a compare one with the prefix "compare." that is written out only for the compare service.
 */
package com.valbenia.ui;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.misc.StringUtils;
import com.valbenia.interactions.Interaction;
import com.valbenia.interactions.InteractionKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.ui.perspective.DisplayDensity;
import com.valbenia.ui.perspective.DisplayDensityBridge;
import com.valbenia.ui.service.definition.UsdServiceManager;
import com.valbenia.workflow.WorkflowView;
import com.valbenia.workflow.WorkflowViewHelper;

import java.util.List;
import java.util.Locale;
import java.util.Map;

final class UIHttpManagerComponent_InputParameters
{
  /**
   * For the fields that are serialized, null means not set, and collectHttpParameterNames then
   * adds no parameter for them.
   */
  private String  userLogin;
  private String  userPassword;
  private Locale  locale;
  private DisplayDensity density;

  // [INVITE TO ASSIGN A TASK]
  private InteractionKey interactionKey;
  /**
   * Neither this flag nor the comment strategy below is written by collectHttpParameterNames or
   * read by initFromParameterMap; they are only set and read through accessors and cleared by
   * reset.
   */
  private Boolean interactionEnableReject;
  private Interaction.CommentStrategy interactionCommentStrategy;

  /**
   * Kept as Boolean so that absent (null) differs from an explicit false; only a non-null value is
   * sent.
   */
  private Boolean disableAutoComplete;

  // [STARTING TASK]
  private Boolean startWorkItem;

  /**
   * Null means no "pageSize" parameter is listed or sent.
   */
  private Integer pageSize;

  /**
   * Null is read as false by isWorkspaceCardStyle and getHttpParameterValue, but only a non-null
   * value puts "ebx_workspaceCardStyle" into the collected names.
   */
  private Boolean isWorkspaceCardStyle;

  /**
   * Parameters for specifying a List or Data View.
   */
  protected HesSelectionSpec selectionSpec = new HesSelectionSpec("");
  protected HesSelectionSpec selectorForCompare = new HesSelectionSpec("compare.");

  // VIEW FEATURES
  private WebComponentFeature tableFeatures;
  private WebComponentFeature recordFeatures;
  private WebComponentFeature dataSetFeatures;
  
  /**
   * DMA request parameter, contains the container data model.
   */
  private AdaptationReference dataModelExtensionContainer;

  protected String getUserLogin()
  {
    return userLogin;
  }

  protected void setUserLogin(
    String userLogin)
  {
    this.userLogin = userLogin;
  }

  protected String getUserPassword()
  {
    return userPassword;
  }

  protected void setUserPassword(
    String userPassword)
  {
    this.userPassword = userPassword;
  }

  protected Locale getLocale()
  {
    return locale;
  }

  protected void setLocale(
    Locale locale)
  {
    this.locale = locale;
  }

  protected DisplayDensity getDensity()
  {
    return this.density;
  }

  protected void setDensity(
    DisplayDensity density)
  {
    this.density = density;
  }

  /**
   * Appends, in a fixed order, the name of each parameter that has a value, and nothing for null
   * fields, so an empty object adds only what the selection spec itself contributes. The given
   * list is only appended to, never cleared.
   */
  protected void collectHttpParameterNames(
    List<String> parameterNamesList)
  {
    // Selection spec
    this.getSelectionSpec().collectHttpParameterNames(parameterNamesList);
    // The compare selector's names are added only when the main spec targets the compare service;
    // otherwise they are left out even if that selector holds values.
    if(ServiceKey.COMPARE.equals(this.getSelectionSpec().getService()))
    {
      this.getSelectorForCompare().collectHttpParameterNames(parameterNamesList);
    }
    // Login and password are tested with StringUtils.isEmpty rather than a null check, so a value
    // it treats as empty is not sent.
    if (!StringUtils.isEmpty(this.getUserLogin()))
    {
    parameterNamesList.add(UIHttpConstants.USER_PNAME.getName());
    }
    if (!StringUtils.isEmpty(this.getUserPassword()))
    {
    parameterNamesList.add(UIHttpConstants.PASSWORD_PNAME.getName());
    }
    if (this.getInteractionKey() != null)
    {
      parameterNamesList.add("ebx-interaction");
    }
    if (this.getDisableAutoComplete() != null)
    {
      parameterNamesList.add("disableAutoComplete");
    }
    if (this.getLocale() != null)
    {
      parameterNamesList.add("locale");
    }
    if (this.getDensity() != null)
    {
      parameterNamesList.add("density");
    }

    if(this.tableFeatures != null)
    {
      parameterNamesList.add("viewFeatures");
    }
    if(this.isWorkspaceCardStyle != null)
    {
      parameterNamesList.add("ebx_workspaceCardStyle");
    }
    if(this.recordFeatures != null)
    {
      parameterNamesList.add("recordFeatures");
    }
    if(this.dataSetFeatures != null)
    {
      parameterNamesList.add("dataSetFeatures");
    }

    if(this.getPageSize() != null)
    {
      parameterNamesList.add("pageSize");
    }

    if (this.startWorkItem != null)
    {
      parameterNamesList.add("startWorkItem");
    }
    
    // DMA
    if (this.dataModelExtensionContainer != null)
    {
      parameterNamesList.add(UIHttpConstants.PNAME_DATAMODEL_EXTENSION_CONTAINER.getName());
    }
  }

  /**
   * Tests the name against each fixed parameter in turn and returns that field's string form. Any
   * other name goes to the main selection spec and then to the compare spec, and null is returned
   * when none of them knows it. Several branches read their field without a null check, so a name
   * should be asked for only after collectHttpParameterNames has listed it.
   */
  protected String getHttpParameterValue(
    String aParameterName)
  {
    if (UIHttpConstants.USER_PNAME.getName().equals(aParameterName))
    {
      return this.getUserLogin();
    }
    else if (UIHttpConstants.PASSWORD_PNAME.getName().equals(aParameterName))
    {
      return this.getUserPassword();
    }
    else if ("locale".equals(aParameterName))
    {
      // The locale is written with LocaleUtils.xsFormat, while initFromParameterMap reads it back
      // with LocaleUtils.parseLocale.
      return LocaleUtils.xsFormat(this.getLocale());
    }
    else if ("density".equals(aParameterName))
    {
      return this.getDensity().name();
    }
    else if ("ebx-interaction".equals(aParameterName))
    {
      return this.getInteractionKey().format();
    }
    else if ("disableAutoComplete".equals(aParameterName))
    {
      return this.getDisableAutoComplete().toString();
    }
    else if("viewFeatures".equals(aParameterName))
    {
      return this.tableFeatures.format();
    }
    else if("recordFeatures".equals(aParameterName))
    {
      return this.recordFeatures.format();
    }
    else if("dataSetFeatures".equals(aParameterName))
    {
      return this.dataSetFeatures.format();
    }
    else if("pageSize".equals(aParameterName))
    {
      return this.getPageSize().toString();
    }
    else if ("startWorkItem".equals(aParameterName))
    {
      return this.startWorkItem.toString();
    }
    else if ("ebx_workspaceCardStyle".equals(aParameterName))
    {
      // Unlike the other Boolean fields, a null card style still yields "false" here instead of
      // being dereferenced.
      if(this.isWorkspaceCardStyle == null)
      {
        return "false";
      }
      return this.isWorkspaceCardStyle.toString();
    }
    // DMA
    else if (UIHttpConstants.PNAME_DATAMODEL_EXTENSION_CONTAINER.getName().equals(aParameterName))
    {
      // A null container gives null instead of a string.
      if (this.dataModelExtensionContainer == null){
        return null;
      }
      return this.getDataModelExtensionContainer().getStringName();
    }
    else
    {
      // The main spec is asked first, so if both specs answer the same name, the main spec's value
      // wins.
      HesSelectionSpec.ParameterValue pvalue = this.getSelectionSpec().getHttpParameterValue(
        aParameterName);
      if (pvalue != null)
      {
        return pvalue.getValue();
      }
      HesSelectionSpec.ParameterValue pvalueForCompare = this.getSelectorForCompare().getHttpParameterValue(aParameterName);
      if (pvalueForCompare != null) return pvalueForCompare.getValue();
      return null;
    }
  }

  /**
   * Each getParameterValueAndRemoveFromMap call takes its entry out of the map, so afterwards the
   * map holds only the parameters not read here. Login, password and card style are removed before
   * the two selection specs are built; locale, density, features, interaction, auto-complete, page
   * size, work item and container are still in the map when the specs read it. Login, password and
   * both specs are always assigned, while the other fields are assigned only when their value is
   * present.
   */
  protected void initFromParameterMap(
    Map<String, String> parameterMap, 
    UsdServiceManager aServiceManagerOrNull)
    throws IllegalArgumentException
  {
    // Simple fields
    this.setUserLogin(HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(
      UIHttpConstants.USER_PNAME.getName(),
      parameterMap));
    this.setUserPassword(HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(
      UIHttpConstants.PASSWORD_PNAME.getName(),
      parameterMap));
    this.setWorkspaceCardStyle(HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(
      "ebx_workspaceCardStyle",
      parameterMap));
    this.setSelector(HesSelectionSpec.buildFromParameterMap("", parameterMap, aServiceManagerOrNull));

    // Compare Service
    this.setSelectorForCompare(HesSelectionSpec.buildFromParameterMap("compare.", parameterMap, aServiceManagerOrNull));

    // UI features
    String aLocale = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(
      "locale",
      parameterMap);
    // Any failure from parseLocale, checked or not, becomes an IllegalArgumentException that names
    // the bad value, which fits the declared throws clause; density below follows the same rule.
    if (aLocale != null)
    {
      try
      {
        this.setLocale(
          LocaleUtils.parseLocale(
            aLocale));
      }
      catch (Exception ex)
      {
        throw new IllegalArgumentException(
          "Incorrect value for parameter [locale="+aLocale+"]. Cause: "+ex.getMessage());
      }
    }
  
    String aDensity = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(
      "density",
      parameterMap);
    if (aDensity != null)
    {
      try
      {
        this.setDensity(DisplayDensityBridge.parse(aDensity));
      }
      catch (Exception ex)
      {
        throw new IllegalArgumentException(
          "Incorrect value for parameter [density="+aDensity+"]. Cause: "+ex.getMessage());
      }
    }

    String tableFeatures = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(
      "viewFeatures",
      parameterMap);
    // An empty value leaves any previously chosen feature set in place; the two feature blocks
    // below follow the same rule.
    if(!StringUtils.isEmpty(tableFeatures))
    {
      this.tableFeatures = WCFTable.parse(tableFeatures);
    }

    String recordFeatures = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(
      "recordFeatures",
      parameterMap);
    if(!StringUtils.isEmpty(recordFeatures))
    {
      this.recordFeatures = WCFRecord.parse(recordFeatures);
    }

    String dataSetFeatures = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(
      "dataSetFeatures",
      parameterMap);
    if(!StringUtils.isEmpty(dataSetFeatures))
    {
      this.dataSetFeatures = WCFDataSet.parse(dataSetFeatures);
    }
    
    String interactionString = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(
      "ebx-interaction",
      parameterMap);
    // Only null is skipped here; an empty interaction string is still passed to
    // InteractionKey.parse.
    if (interactionString != null)
    {
      this.setInteractionKey(InteractionKey.parse(interactionString));
    }

    String disableAutoCompleteString = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(
      "disableAutoComplete",
      parameterMap);
    if (!StringUtils.isEmpty(disableAutoCompleteString))
    {
      // Boolean.valueOf is true only for "true" in any letter case, so "yes" or "1" give false
      // rather than an error.
      this.setDisableAutoComplete(Boolean.valueOf(disableAutoCompleteString));
    }

    String numberOfRecordsByPage = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(
      "pageSize",
      parameterMap);
    if (!StringUtils.isEmpty(numberOfRecordsByPage))
    {
      // Integer.valueOf("25") gives 25, while "abc" throws NumberFormatException, a subclass of
      // IllegalArgumentException, so it leaves the method under its declared throws clause.
      this.setPageSize(Integer.valueOf(numberOfRecordsByPage));
    }

    String startWorkItem = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(
      "startWorkItem",
      parameterMap);
    if (!StringUtils.isEmpty(startWorkItem))
    {
      // Assigned straight to the field, with the same Boolean.valueOf rule as disableAutoComplete.
      this.startWorkItem = Boolean.valueOf(startWorkItem);
    }
    
    // DMA
    String dataModel = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(
        UIHttpConstants.PNAME_DATAMODEL_EXTENSION_CONTAINER.getName(),
        parameterMap);
    if (StringUtils.isNotEmpty(dataModel)) {
      // The container is kept as a reference built from its persistent name.
      this.dataModelExtensionContainer = AdaptationReference.forPersistentName(dataModel);
    }
  }

  protected InteractionKey getInteractionKey()
  {
    return interactionKey;
  }

  protected void setInteractionKey(
    InteractionKey interactionKey)
  {
    this.interactionKey = interactionKey;
  }

  protected Boolean getInteractionEnableReject()
  {
    return interactionEnableReject;
  }

  protected Interaction.CommentStrategy getInteractionCommentStrategy()
  {
    return interactionCommentStrategy;
  }

  /**
   * Clears the per-request values and replaces both selection specs with fresh ones. The new main
   * spec is given the data functional category, which the field initializer does not set. Density,
   * auto-complete, page size, card style and the three feature sets are not touched and keep their
   * values.
   */
  protected void reset()
  {
    this.userLogin = null;
    this.userPassword = null;
    this.locale = null;
    this.interactionKey = null;
    this.interactionEnableReject = null;
    this.startWorkItem = null;
    this.interactionCommentStrategy = null;
    this.selectionSpec = new HesSelectionSpec("");
    this.selectionSpec.setFunctionalCategory(FunctionalCategory.getData());
    this.selectorForCompare = new HesSelectionSpec("compare.");
    this.dataModelExtensionContainer = null;
  }

  protected void setInteractionEnableReject(
    Boolean interactionEnableReject)
  {
    this.interactionEnableReject = interactionEnableReject;
  }

  protected void setInteractionCommentStrategy(
    Interaction.CommentStrategy interactionCommentStrategy)
  {
    this.interactionCommentStrategy = interactionCommentStrategy;
  }

  public Boolean getDisableAutoComplete()
  {
    return disableAutoComplete;
  }

  public void setDisableAutoComplete(
    Boolean disableAutoComplete)
  {
    this.disableAutoComplete = disableAutoComplete;
  }

  /**
   * A start flag that was never set reads as false.
   */
  public boolean isStartingWorkItem()
  {
    if (this.startWorkItem == null)
    {
      return false;
    }
    return this.startWorkItem;
  }

  /**
   * Boxes the primitive and delegates, so both overloads write the same field.
   */
  public void setStartWorkItem(boolean startWorkItem)
  {
    this.setStartWorkItem(Boolean.valueOf(startWorkItem));
  }

  public void setStartWorkItem(Boolean startWorkItem)
  {
    this.startWorkItem = startWorkItem;
  }
  

  /* ********************************************************************* */
  /* SELECTOR                                                              */
  /* ********************************************************************* */
  protected HesSelectionSpec getSelectionSpec()
  {
    return this.selectionSpec;
  }

  protected void setSelector(
    HesSelectionSpec selector)
  {
    this.selectionSpec = selector;
  }

  protected HesSelectionSpec getSelectorForCompare()
  {
    return this.selectorForCompare;
  }

  protected void setSelectorForCompare(
    HesSelectionSpec selectorForCompare)
  {
    this.selectorForCompare = selectorForCompare;
  }

  /* ********************************************************************* */
  /* TABLE FEATURES                                                        */
  /* ********************************************************************* */
  protected void showAllViewFeatures()
  {
    this.tableFeatures = WCFTable.createForShow();
  }
  
  /**
   * Each show or hide call replaces the whole table set with a new one in that mode before adding
   * to it. For example, showViewFeature("a") followed by showViewFeature("b") leaves only "b"
   * shown, so pass a list to show or hide several features at once.
   */
  protected void showViewFeatures(
    List<String> aFeaturesListToDisplay)
  {
    this.tableFeatures = WCFTable.createForShow();
    this.tableFeatures.addFeatures(aFeaturesListToDisplay);
  }

  protected void showViewFeature(
    String aFeature)
  {
    this.tableFeatures = WCFTable.createForShow();
    this.tableFeatures.addFeature(aFeature);
  }

  protected void hideAllViewFeatures()
  {
    this.tableFeatures = WCFTable.createForHide();
  }
  
  protected void hideViewFeatures(
    List<String> aFeaturesListToHide)
  {
    this.tableFeatures = WCFTable.createForHide();
    this.tableFeatures.addFeatures(aFeaturesListToHide);
  }
  
  protected void hideViewFeature(
    String aFeature)
  {
    this.tableFeatures =  WCFTable.createForHide();
    this.tableFeatures.addFeature(aFeature);
  }

  protected WCFTable getTableFeatures()
  {
    // The cast relies on tableFeatures being assigned only by WCFTable methods in this class; it
    // returns null when no set was chosen.
    return (WCFTable) this.tableFeatures;
  }

  /* ********************************************************************* */
  /* RECORD FEATURES                                                       */
  /* ********************************************************************* */
  protected void showAllRecordFeatures()
  {
    this.recordFeatures = WCFRecord.createForShow();
  }
  
  /**
   * The record and dataset feature methods follow the same replace-then-add rule as the table
   * features.
   */
  protected void showRecordFeatures(
    List<String> aFeaturesListToDisplay)
  {
    this.recordFeatures = WCFRecord.createForShow();
    this.recordFeatures.addFeatures(aFeaturesListToDisplay);
  }

  protected void showRecordFeature(
    String aFeature)
  {
    this.recordFeatures = WCFRecord.createForShow();
    this.recordFeatures.addFeature(aFeature);
  }

  protected void hideAllRecordFeatures()
  {
    this.recordFeatures = WCFRecord.createForHide();
  }
  
  protected void hideRecordFeatures(
    List<String> aFeaturesListToHide)
  {
    this.recordFeatures = WCFRecord.createForHide();
    this.recordFeatures.addFeatures(aFeaturesListToHide);
  }
  
  protected void hideRecordFeature(
    String aFeature)
  {
    this.recordFeatures =  WCFRecord.createForHide();
    this.recordFeatures.addFeature(aFeature);
  }

  protected WCFRecord getRecordFeatures()
  {
    return (WCFRecord) this.recordFeatures;
  }

  protected void setRecordFeatures(
    WCFRecord aRecordFeatures)
  {
    // Unlike the table and dataset sets, the record set can be assigned directly, including to
    // null, which drops "recordFeatures" from the collected names.
    this.recordFeatures = aRecordFeatures;
  }

  /* ********************************************************************* */
  /* DATASET FEATURES                                                      */
  /* ********************************************************************* */
  protected void showAllDataSetFeatures()
  {
    this.dataSetFeatures = WCFDataSet.createForShow();
  }
  
  protected void showDataSetFeatures(
    List<String> aFeaturesListToDisplay)
  {
    this.dataSetFeatures = WCFDataSet.createForShow();
    this.dataSetFeatures.addFeatures(aFeaturesListToDisplay);
  }

  protected void showDataSetFeature(
    String aFeature)
  {
    this.dataSetFeatures = WCFDataSet.createForShow();
    this.dataSetFeatures.addFeature(aFeature);
  }

  protected void hideAllDataSetFeatures()
  {
    this.dataSetFeatures = WCFDataSet.createForHide();
  }
  
  protected void hideDataSetFeatures(
    List<String> aFeaturesListToHide)
  {
    this.dataSetFeatures = WCFDataSet.createForHide();
    this.dataSetFeatures.addFeatures(aFeaturesListToHide);
  }
  
  protected void hideDataSetFeature(
    String aFeature)
  {
    this.dataSetFeatures =  WCFDataSet.createForHide();
    this.dataSetFeatures.addFeature(aFeature);
  }

  /**
   * Get the dataset features to render.
   * 
   * @return the existing features
   */
  public WCFDataSet getDataSetFeatures()
  {
    // Null when no dataset features were chosen or parsed.
    return (WCFDataSet) this.dataSetFeatures;
  }

  protected final Integer getPageSize()
  {
    return this.pageSize;
  }

  protected final void setPageSize(Integer aPageSize)
  {
    this.pageSize = aPageSize;
  }

  /**
   * This and the first-call and perspective methods below write into the current selectionSpec.
   * setSelector, initFromParameterMap and reset replace that spec, so values set here before those
   * calls are lost.
   */
  protected final void setWorkflowView(WorkflowView aWorkflowView)
  {
    this.selectionSpec.setWorkflowMode(WorkflowViewHelper.getWorkflowMode(aWorkflowView));
  }
  
  protected final void setFirstCallDisplay(boolean isHierarchyExpanded, FirstCallDisplay aFirstCallDisplay)
  {
    this.selectionSpec.setFirstCallDisplay(isHierarchyExpanded, aFirstCallDisplay);
  }
  
  protected final void setFirstCallDisplay(String aFirstCallDisplayPredicate, FirstCallDisplay aFirstCallDisplay)
  {
    this.selectionSpec.setFirstCallDisplay(aFirstCallDisplayPredicate, aFirstCallDisplay);
  }

  
  protected final String getPerspectiveName()
  {
    return this.selectionSpec.getPerspectiveName();
  }
  
  protected final void setPerspectiveName(String aPerspectiveName)
  {
    this.selectionSpec.setPerspectiveName(aPerspectiveName);
  }
  
  protected final String getPerspectiveActionID()
  {
    return this.selectionSpec.getPerspectiveActionID();
  }

  protected final void setPerspectiveActionID(String aPerspectiveActionID)
  {
    this.selectionSpec.setPerspectiveActionID(aPerspectiveActionID);
  }
  
  protected final String getPerspectiveActionName()
  {
    return this.selectionSpec.getPerspectiveActionName();
  }
  
  protected final void setPerspectiveActionName(String aPerspectiveActionName)
  {
    this.selectionSpec.setPerspectiveActionName(aPerspectiveActionName);
  }
  
  /**
   * DMA
   * 
   * @return
   *         a reference to the data model container for data model extension, null if none
   */
  protected AdaptationReference getDataModelExtensionContainer()
  {
    return this.dataModelExtensionContainer;
  }
  
  /**
   * DMA
   * 
   * @param containerDataModel
   *          a reference to the data model container for data model extension, null if none
   */
  protected void setDataModelExtensionContainer(AdaptationReference containerDataModel)
  {
    this.dataModelExtensionContainer = containerDataModel;
  }
  
  /**
   * Used by initFromParameterMap: an empty value keeps the current setting, and
   * Boolean.parseBoolean turns "TRUE" into true but "1" or "on" into false.
   */
  private void setWorkspaceCardStyle(String aWorkspaceCardSyle)
  {
    if(StringUtils.isEmpty(aWorkspaceCardSyle))
    {
      return;
    }
    
    this.setWorkspaceCardStyle(Boolean.parseBoolean(aWorkspaceCardSyle));
  }
  
  /**
   * 
   * @param isWorkspaceCardStyle
   *        if true, workspace card style will be rendered from workspace webcomponent
   */
  public void setWorkspaceCardStyle(boolean isWorkspaceCardStyle)
  {
    this.isWorkspaceCardStyle = isWorkspaceCardStyle;
  }

  /**
   * 
   * @return
   *         true if workspace card style will be rendered from workspace webcomponent
   */
  public boolean isWorkspaceCardStyle()
  {
    // A card style that was never set counts as false.
    if(this.isWorkspaceCardStyle == null)
    {
      return false;
    }
    return this.isWorkspaceCardStyle;
  }

}
