/*
 * Holds the whole user-interface selection in mutable fields and converts it to and from request
 * parameters. Reading goes through HesSelectionSpecHelper, which takes the prefixed parameters out
 * of a map and fills a new spec. Writing walks PARAMETER_NAMES: collectHttpParameterNames and
 * getHttpParameterValue both format each field through getParameterValue and prefix each name
 * through getFullName. The node or record XPath is not stored as such: setXPath splits it into
 * nodePath, recordPredicate and recordNodePath, and getXPath joins them again, so the two methods
 * must stay inverse of each other. Instances hold no locks.
 */
package com.valbenia.ui;

import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.XPathExpressionHelper;
import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.SessionSelection;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.ui.header.HeaderMenuItemKey;
import com.valbenia.ui.service.definition.UsdServiceManager;
import com.valbenia.ui.service.definition.dataModel.UsdServiceCallMode;
import com.valbenia.ui.view.TabularViewCustomizerKey;
import com.valbenia.ui.view.ViewPublicationName;
import com.valbenia.workflow.WorkflowMode;
import com.valbenia.workflow.WorkflowView;
import com.valbenia.workflow.WorkflowViewHelper;

import java.util.List;
import java.util.Map;

/**
 * The selection of the user interface: functional category, dataspace or snapshot, dataset, node
 * or record, service, perspective and view settings. It is read from and written to HTTP request
 * parameters whose names carry the prefix of the spec, so that several specs can travel in the same
 * request.
 * <p>
 * The selected node and record are held as a node path, a record predicate and a node path in the
 * record; the XPath expression of the selection is built from them.
 * </p>
 *
 * @see HesSelectionSpecHelper
 */
@EBXInternalAPI
public final class HesSelectionSpec implements SessionSelection
{
  /**
   * Parameter read for the tabular view customizer key; it carries no prefix.
   */
  private static final String TABULAR_VIEW_CUSTOMIZER_PNAME = "ebx-viewCustomizer";

  /**
   * Prepended to every parameter name except TABULAR_VIEW_CUSTOMIZER_PNAME; never null, because
   * the constructor turns null into the empty string.
   */
  private final String parameterNamePrefix;

  private ServiceKey service;
  private UsdServiceCallMode serviceMode;
  private String themeName;

  private FunctionalCategory functionalCategory;
  private HomeKey homeKey;
  private AdaptationReference instanceReference;
  private CfContentType instanceContentType;

  /** The selected node, the table when a record is selected. */
  private Path nodePath;
  /**
   * The predicate text found between brackets by XPathExpressionHelper.getPredicateForXPath, or
   * null when the expression has none; isRecordSelected decides whether it names one record or
   * filters the table.
   */
  private String recordPredicate;
  /** The selected node in the selected record, null for the record itself. */
  private Path recordNodePath;
  /**
   * Written as the primaryKey parameter; when it is not empty, isRecordSelected reports a selected
   * record without looking at the predicate.
   */
  private String recordFormattedPK;
  /**
   * Written as the srs parameter; only its setter is shown.
   */
  private String recordSelectionForService;
  /**
   * Written as the hripath parameter, independently of the three XPath fields.
   */
  private MemberPath hriNodePath;

  private CustomViewKey viewKey;
  private ViewPublicationName viewPublication;
  private TabularViewCustomizerKey tabularViewCustomizerKey;
  /**
   * For most services this is written as workflowMode; for the workflow service it is converted to
   * the workflowView parameter instead.
   */
  private WorkflowMode workflowMode;
  private HeaderMenuItemKey headerMenuItemKey;
  private String nodeCategory;

  private String perspectiveName;
  /**
   * Both action fields are cleared by setPerspectiveName when the perspective changes, unless the
   * caller asks to keep them.
   */
  private String perspectiveActionID;
  private String perspectiveActionName;

  /**
   * Written together with firstCallDisplayAttribute as a single firstCallDisplay parameter; when
   * this field is null, the attribute is not written.
   */
  private FirstCallDisplay firstCallDisplay;
  private FirstCallDisplayAttribute firstCallDisplayAttribute;

  /**
   * A selection whose parameters have no prefix.
   */
  public HesSelectionSpec()
  {
    this("");
  }

  /**
   * @param aParameterNamePrefix the prefix of the names of the parameters of this selection; null
   *          means no prefix.
   */
  public HesSelectionSpec(String aParameterNamePrefix)
  {
    // Normalizing null to the empty string lets getFullParameterNameFor concatenate without a
    // check; with the prefix "left_", "service" becomes "left_service".
    this.parameterNamePrefix = aParameterNamePrefix == null ? "" : aParameterNamePrefix;
  }

  /*
   * HTTP PARAMETERS
   */

  /**
   * Builds a selection from parameters without prefix, which are removed from the map as they are
   * read.
   *
   * @throws IllegalArgumentException if a parameter value is invalid.
   */
  public static HesSelectionSpec buildFromParameterMap(Map<String, ?> aParameterMap) throws IllegalArgumentException
  {
    // Uses the empty prefix and passes no service manager.
    return buildFromParameterMap("", aParameterMap, null);
  }

  /**
   * Builds a selection from the parameters of the map whose names carry the prefix; they are
   * removed from the map as they are read. The service manager, when given, resolves the services
   * extended by service extensions.
   *
   * @throws IllegalArgumentException if a parameter value is invalid.
   */
  public static HesSelectionSpec buildFromParameterMap(
    String aParameterNamePrefix,
    Map<String, ?> aParameterMap,
    UsdServiceManager aServiceManagerOrNull) throws IllegalArgumentException
  {
    return HesSelectionSpecHelper.initFromParameterMap(aParameterNamePrefix, aParameterMap, aServiceManagerOrNull);
  }

  /**
   * Adds the prefix unconditionally, even to the customizer name; getFullName is the variant that
   * leaves that one name bare.
   */
  public String getFullParameterNameFor(String aParameterName)
  {
    return this.parameterNamePrefix + aParameterName;
  }

  /**
   * Adds the names of the parameters that are set, in the form read by
   * {@link #buildFromParameterMap(String, Map, UsdServiceManager)}.
   */
  public void collectHttpParameterNames(List<String> aCollector)
  {
    // Names come out in the fixed order of PARAMETER_NAMES; a field whose formatted value is null
    // contributes no name.
    for (String parameterName : PARAMETER_NAMES)
    {
      if (this.getParameterValue(parameterName) != null)
      {
        aCollector.add(this.getFullName(parameterName));
      }
    }
  }

  /**
   * Returns the value of a parameter named by {@link #collectHttpParameterNames(List)}, or null when
   * the name is not a parameter of this selection.
   */
  public ParameterValue getHttpParameterValue(String aFullParameterName)
  {
    // Linear scan: a name matches only in its prefixed form, except the customizer name, which
    // matches bare. A known but unset parameter yields a ParameterValue holding null, while an
    // unknown name yields null itself.
    for (String parameterName : PARAMETER_NAMES)
    {
      if (this.getFullName(parameterName).equals(aFullParameterName))
      {
        return new ParameterValue(this.getParameterValue(parameterName));
      }
    }
    return null;
  }

  private String getFullName(String aParameterName)
  {
    // The customizer parameter is never prefixed, so with the prefix "p1_" its name stays
    // "ebx-viewCustomizer" and all specs of a request share it.
    if (TABULAR_VIEW_CUSTOMIZER_PNAME.equals(aParameterName))
    {
      return aParameterName;
    }
    return this.getFullParameterNameFor(aParameterName);
  }

  /**
   * Every name here needs a case in getParameterValue. A name without a case falls to the default
   * branch, yields null, and so is never collected or written.
   */
  private static final String[] PARAMETER_NAMES = {
    "service",
    "themeName",
    "functionalCategory",
    "serviceMode",
    "branch",
    "version",
    "contentType",
    "instance",
    "hripath",
    "view",
    TABULAR_VIEW_CUSTOMIZER_PNAME,
    "workflowMode",
    "workflowView",
    "headerMenuItem",
    "perspectiveName",
    "perspectiveActionId",
    "perspectiveActionName",
    "nodeCategory",
    "viewPublication",
    "primaryKey",
    "srs",
    "xpath",
    "firstCallDisplay" };

  /**
   * The formatted value of a parameter, null when it is not set.
   */
  private String getParameterValue(String aParameterName)
  {
    // The workflow service reads its mode from the workflow view, and its dataspace and dataset
    // are fixed.
    boolean isWorkflowService = ServiceKey.WORKFLOW.equals(this.service);
    switch (aParameterName)
    {
      case "service":
        return this.service == null ? null : this.service.format();
      case "themeName":
        return this.themeName;
      case "functionalCategory":
        return this.functionalCategory == null ? null : this.functionalCategory.format();
      case "serviceMode":
        return this.serviceMode == null ? null : this.serviceMode.name();
      case "branch":
        // The home key is written under branch when isBranch is true and under version when
        // isVersion is true; the workflow service suppresses both.
        return this.homeKey == null || !this.homeKey.isBranch() || isWorkflowService ? null : this.homeKey.getName();
      case "version":
        return this.homeKey == null || !this.homeKey.isVersion() || isWorkflowService ? null : this.homeKey.getName();
      case "contentType":
        return this.instanceContentType == null || isWorkflowService ? null : this.instanceContentType.format();
      case "instance":
        return this.instanceReference == null || isWorkflowService ? null : this.instanceReference.getStringName();
      case "hripath":
        return this.hriNodePath == null ? null : this.hriNodePath.format();
      case "view":
        return this.viewKey == null ? null : this.viewKey.format();
      case TABULAR_VIEW_CUSTOMIZER_PNAME:
        return this.tabularViewCustomizerKey == null ? null : this.tabularViewCustomizerKey.format();
      case "workflowMode":
        return this.workflowMode == null || isWorkflowService ? null : this.workflowMode.format();
      case "workflowView":
        // workflowView is written only for the workflow service, in place of workflowMode; when
        // the helper finds no view for the mode, the parameter is left out.
        if (this.workflowMode == null || !isWorkflowService)
        {
          return null;
        }
        WorkflowView workflowView = WorkflowViewHelper.getWorkflowView(this.workflowMode);
        return workflowView == null ? null : workflowView.format();
      case "headerMenuItem":
        return this.headerMenuItemKey == null ? null : this.headerMenuItemKey.format();
      case "perspectiveName":
        return this.perspectiveName;
      case "perspectiveActionId":
        return this.perspectiveActionID;
      case "perspectiveActionName":
        return this.perspectiveActionName;
      case "nodeCategory":
        return this.nodeCategory;
      case "viewPublication":
        return this.viewPublication == null ? null : this.viewPublication.format();
      case "primaryKey":
        return this.recordFormattedPK;
      case "srs":
        return this.recordSelectionForService;
      case "xpath":
        // Not a stored field: getXPath rebuilds it from the node path, the predicate and the node
        // path in the record.
        return this.getXPath();
      case "firstCallDisplay":
        if (this.firstCallDisplay == null)
        {
          return null;
        }
        if (this.firstCallDisplayAttribute == null)
        {
          // With no attribute, only the enum name is written, with no trailing colon.
          return this.firstCallDisplay.name();
        }
        // Only the first colon separates the display from its attribute.
        return this.firstCallDisplay.name() + ":" + this.firstCallDisplayAttribute.format();
      default:
        return null;
    }
  }

  /**
   * The value of a parameter of the selection; the value itself may be null.
   */
  public static final class ParameterValue
  {
    /**
     * May be null; the wrapper lets getHttpParameterValue tell a known but unset parameter apart
     * from an unknown name.
     */
    private final String value;

    private ParameterValue(String aValue)
    {
      this.value = aValue;
    }

    public String getValue()
    {
      return this.value;
    }
  }

  /*
   * SERVICE
   */

  @Override
  public ServiceKey getService()
  {
    return this.service;
  }

  public void setService(ServiceKey aServiceKey)
  {
    this.service = aServiceKey;
  }

  public UsdServiceCallMode getServiceMode()
  {
    return this.serviceMode;
  }

  public void setServiceMode(UsdServiceCallMode aServiceMode)
  {
    this.serviceMode = aServiceMode;
  }

  /**
   * A record is being created when the selected service is the creation service.
   */
  @Override
  public boolean isCreatingRecord()
  {
    return ServiceKey.CREATE.equals(this.service);
  }

  /**
   * A record is being duplicated when the selected service is the duplication service.
   */
  @Override
  public boolean isDuplicatingRecord()
  {
    return ServiceKey.DUPLICATE.equals(this.service);
  }

  public String getThemeName()
  {
    return this.themeName;
  }

  public void setThemeName(String aThemeName)
  {
    this.themeName = aThemeName;
  }

  /*
   * DATA SELECTION
   */

  @Override
  public FunctionalCategory getFunctionalCategory()
  {
    return this.functionalCategory;
  }

  public void setFunctionalCategory(FunctionalCategory aFunctionalCategory)
  {
    this.functionalCategory = aFunctionalCategory;
  }

  public boolean isFunctionalCategorySelected()
  {
    return this.functionalCategory != null;
  }

  @Override
  public HomeKey getHomeKey()
  {
    return this.homeKey;
  }

  public void setHomeKey(HomeKey aHomeKey)
  {
    this.homeKey = aHomeKey;
  }

  public boolean isHomeSelected()
  {
    return this.homeKey != null;
  }

  @Override
  public AdaptationReference getInstanceReference()
  {
    return this.instanceReference;
  }

  public void setInstanceRef(AdaptationReference anInstanceReference)
  {
    this.instanceReference = anInstanceReference;
  }

  @Override
  public boolean isInstanceSelected()
  {
    return this.instanceReference != null;
  }

  @Override
  public CfContentType getInstanceContentType()
  {
    return this.instanceContentType;
  }

  public void setInstanceContentType(CfContentType aContentType)
  {
    this.instanceContentType = aContentType;
  }

  /**
   * Selects a dataspace or snapshot, a dataset in it and a node or record of the dataset given as
   * an XPath expression, which may be null.
   */
  public void select(HomeKey aHomeKey, AdaptationName aDatasetName, String anXPathExpression)
  {
    // The home key, dataset and XPath are all overwritten. A null dataset name clears the dataset,
    // and a null expression clears the node, the predicate and the node path in the record.
    this.setHomeKey(aHomeKey);
    if (aDatasetName == null)
    {
      this.setInstanceRef(null);
    }
    else if (aDatasetName instanceof AdaptationReference)
    {
      // An AdaptationReference is kept as it is; any other AdaptationName is rebuilt as a
      // persistent reference from its string name.
      this.setInstanceRef((AdaptationReference) aDatasetName);
    }
    else
    {
      this.setInstanceRef(AdaptationReference.forPersistentName(aDatasetName.getStringName()));
    }
    this.setXPath(anXPathExpression);
  }

  @Override
  public Path getNodePath()
  {
    return this.nodePath;
  }

  public void setNodePath(Path aNodePath)
  {
    this.nodePath = aNodePath;
  }

  /**
   * A node is selected when the node path is set and is not the root of the dataset.
   */
  public boolean isNodeSelected()
  {
    // The root counts as no selection, even though getXPath still returns the formatted root path
    // for it.
    return this.nodePath != null && !Path.ROOT.equals(this.nodePath);
  }

  @Override
  public String getRecordPredicate()
  {
    return this.recordPredicate;
  }

  public void setRecordPredicate(String aRecordPredicate)
  {
    this.recordPredicate = aRecordPredicate;
  }

  @Override
  public Path getRecordNodePath()
  {
    return this.recordNodePath;
  }

  public String getRecordFormattedPK()
  {
    return this.recordFormattedPK;
  }

  public void setRecordFormattedPK(String aRecordFormattedPK)
  {
    this.recordFormattedPK = aRecordFormattedPK;
  }

  /**
   * A record of the table is selected by its formatted primary key, or by a predicate that only
   * tests the primary key of the table. Any other predicate is a filter on the table.
   */
  public boolean isRecordSelected(AdaptationTable aTable)
  {
    // A non-empty formatted key decides alone, so the table is consulted only when the key is null
    // or empty.
    if (StringUtils.isNotEmpty(this.recordFormattedPK))
    {
      return true;
    }
    return XPathUtils.isSinglePrimaryKeyPredicate(this.recordPredicate, aTable);
  }

  public void setRecordSelectionForService(String aRecordSelection)
  {
    this.recordSelectionForService = aRecordSelection;
  }

  /**
   * The node path, followed by the record predicate between brackets and by the node path in the
   * record, if any; null when no node path is set.
   */
  @Override
  public String getXPath()
  {
    if (this.nodePath == null)
    {
      return null;
    }
    // Starts from the node path alone. When a predicate is set, the helper rebuilds the whole
    // prefix from the path and the predicate, replacing this string rather than appending to it.
    String xpath = this.nodePath.format();
    if (StringUtils.isNotEmpty(this.recordPredicate))
    {
      xpath = XPathExpressionHelper.buildXPath(this.nodePath, this.recordPredicate);
    }
    if (this.recordNodePath != null)
    {
      // Only setXPath assigns this field, and only when it found a predicate, so in practice it
      // follows the bracketed predicate.
      xpath += this.recordNodePath.format();
    }
    return xpath;
  }

  /**
   * Splits the expression into the node path, the record predicate and the node path in the
   * record. A null or empty expression clears the three of them.
   *
   * @throws com.daldador.adaptation.MalformedXPathExpressionException if a predicate is not closed.
   */
  public void setXPath(String anXPathExpression)
  {
    if (StringUtils.isEmpty(anXPathExpression))
    {
      this.nodePath = null;
      this.recordPredicate = null;
      this.recordNodePath = null;
      return;
    }
    // The table path and the predicate are both taken from the full expression.
    this.nodePath = XPathExpressionHelper.getTablePathForXPath(anXPathExpression);
    this.recordPredicate = XPathExpressionHelper.getPredicateForXPath(anXPathExpression);
    // Reset before parsing, so that an expression without a predicate leaves no node path from an
    // earlier selection.
    this.recordNodePath = null;
    if (this.recordPredicate != null)
    {
      // What follows the closing bracket of the predicate is the node path in the record.
      String hiddenXPath = XPathUtils.hideQuotedExpression(anXPathExpression);
      // The last ']' is searched for in the copy from hideQuotedExpression, and that index is
      // applied to the original expression. The copy must therefore keep the character positions
      // of the original. For "/root/table[./id=1]/field", the remainder is "/field".
      String recordNodePathExpression = anXPathExpression.substring(hiddenXPath.lastIndexOf(']') + 1);
      // An expression that ends with its predicate, such as "/root/table[./id=1]", leaves an empty
      // remainder and so no node path in the record.
      if (!recordNodePathExpression.isEmpty())
      {
        this.recordNodePath = Path.parse(recordNodePathExpression);
      }
    }
  }

  @Override
  public MemberPath getHriNodePath()
  {
    return this.hriNodePath;
  }

  public void setHriNodePath(MemberPath aHriNodePath)
  {
    this.hriNodePath = aHriNodePath;
  }

  public void setNodeCategory(String aNodeCategory)
  {
    this.nodeCategory = aNodeCategory;
  }

  /*
   * VIEW
   */

  public CustomViewKey getViewKey()
  {
    return this.viewKey;
  }

  public void setViewKey(CustomViewKey aViewKey)
  {
    this.viewKey = aViewKey;
  }

  public ViewPublicationName getViewPublication()
  {
    return this.viewPublication;
  }

  public void setViewPublication(ViewPublicationName aViewPublication)
  {
    this.viewPublication = aViewPublication;
  }

  public TabularViewCustomizerKey getTabularViewCustomizerKey()
  {
    return this.tabularViewCustomizerKey;
  }

  public void setTabularViewCustomizerKey(TabularViewCustomizerKey aTabularViewCustomizerKey)
  {
    this.tabularViewCustomizerKey = aTabularViewCustomizerKey;
  }

  /**
   * @throws IllegalArgumentException if the key is not of the form
   *           <code>moduleName@customizerName</code>.
   */
  public void setTabularViewCustomizerKey(String aFormattedKey)
  {
    // Null clears the key instead of being parsed.
    this.tabularViewCustomizerKey = aFormattedKey == null ? null : TabularViewCustomizerKey.parse(aFormattedKey);
  }

  public WorkflowMode getWorkflowMode()
  {
    return this.workflowMode;
  }

  public void setWorkflowMode(WorkflowMode aWorkflowMode)
  {
    this.workflowMode = aWorkflowMode;
  }

  public void setHeaderMenuItemKey(HeaderMenuItemKey aHeaderMenuItemKey)
  {
    this.headerMenuItemKey = aHeaderMenuItemKey;
  }

  /**
   * The hierarchy is displayed expanded, or not, on the first call.
   */
  public void setFirstCallDisplay(boolean isHierarchyExpanded, FirstCallDisplay aFirstCallDisplay)
  {
    this.setFirstCallDisplay(FirstCallDisplayAttribute.createForHierarchyExpanded(isHierarchyExpanded), aFirstCallDisplay);
  }

  /**
   * The first record matching the predicate is displayed on the first call; a null or empty
   * predicate sets no attribute.
   */
  public void setFirstCallDisplay(String aRecordPredicate, FirstCallDisplay aFirstCallDisplay)
  {
    // Routes through the three-argument overload, so the attribute and the display are always
    // replaced together.
    this.setFirstCallDisplay(
      StringUtils.isEmpty(aRecordPredicate) ? null : FirstCallDisplayAttribute.createForRecordPredicate(aRecordPredicate),
      aFirstCallDisplay);
  }

  public void setFirstCallDisplay(FirstCallDisplayAttribute anAttribute, FirstCallDisplay aFirstCallDisplay)
  {
    // Both fields are overwritten even when the display is null, in which case getParameterValue
    // writes nothing whatever the attribute holds.
    this.firstCallDisplayAttribute = anAttribute;
    this.firstCallDisplay = aFirstCallDisplay;
  }

  /*
   * PERSPECTIVE
   */

  public String getPerspectiveName()
  {
    return this.perspectiveName;
  }

  public boolean isPerspectiveSelected()
  {
    // An empty name counts as no perspective, just like null.
    return StringUtils.isNotEmpty(this.perspectiveName);
  }

  /**
   * Selecting another perspective clears the selected perspective action.
   */
  public void setPerspectiveName(String aPerspectiveName)
  {
    this.setPerspectiveName(aPerspectiveName, true);
  }

  /**
   * @param isActionToBeReset whether the selected perspective action is cleared when the
   *          perspective changes.
   */
  public void setPerspectiveName(String aPerspectiveName, boolean isActionToBeReset)
  {
    // Compares with null handled on both sides: null to null and "a" to "a" are not changes, while
    // "a" to null and null to "a" are. Setting the same name again therefore keeps the selected
    // action.
    boolean isChanged = aPerspectiveName == null ? this.perspectiveName != null : !aPerspectiveName.equals(this.perspectiveName);
    if (isActionToBeReset && isChanged)
    {
      this.perspectiveActionID = null;
      this.perspectiveActionName = null;
    }
    this.perspectiveName = aPerspectiveName;
  }

  public String getPerspectiveActionID()
  {
    return this.perspectiveActionID;
  }

  public void setPerspectiveActionID(String aPerspectiveActionID)
  {
    this.perspectiveActionID = aPerspectiveActionID;
  }

  public String getPerspectiveActionName()
  {
    return this.perspectiveActionName;
  }

  public void setPerspectiveActionName(String aPerspectiveActionName)
  {
    this.perspectiveActionName = aPerspectiveActionName;
  }
}
