/*
 * Checks that a dataset-name value names an existing dataset in a resolved dataspace and that the
 * dataset belongs to the configured dataset set. Schema compilation fills the Java bean properties
 * (branch, version, dataspaceSelector, repeated include/exclude specs, filter spec), and setup
 * turns them into either a static targetHomeKey or a selector node with its value path, plus
 * sorted include and exclude restrictions and a filter instance. At validation time
 * checkOccurrence resolves the dataspace statically or by reading the selector value through
 * getReferredHomeKey, finds the dataset and delegates membership to the inherited accept.
 * getDataspace, toUserDocumentation and displayTypeOccurrence reuse the same resolution, so setup
 * must run after the setters and before any of them.
 */
package com.valbenia.schema.types.dataset;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.PathUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.OLayout;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageWithDefault;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.UserMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.instance.VersionKey;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaNodeContextAbstract;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.info.SchemaFacetDatasetSet;
import com.valbenia.schema.info.SchemaFacetDynamic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A constraint denoting that a dataset reference must point to a dataset belonging to dataset set.
 * 
 */
@EBXReflection
public final class DatasetSetConstraint extends DatasetSetForType implements Constraint<String>, SchemaFacetDatasetSet, OLayout, SchemaFacetDynamic
{

  /**
   * Bean specification of the optional dataset filter; setupFilter instantiates it into filter,
   * and it stays null when no filter property was declared.
   */
  private JavaBeanSpecification filterSpec;

  /**
   * Specifications collected by setInclude and setExclude, one entry per call; setup turns each
   * into a restriction, and the lists stay null when the property never appeared.
   */
  private List<JavaBeanSpecification> includeSpecs;
  private List<JavaBeanSpecification> excludeSpecs;

  // Statically defined target dataspace
  private HomeKey targetHomeKey;

  // Resolution policy
  private Path dataspaceSelectorPath;
  /**
   * Path used to read the selector value when the selector node sits under a list: the declared
   * path if it is relative, otherwise the path computed from this node to the selector node.
   */
  private Path relativePathToValue; 
  /**
   * Selector node resolved from dataspaceSelector; non-null only after a successful selector
   * setup, and its presence makes validation and documentation take the dynamic dataspace route.
   */
  private TNode dataspaceNode;
  private DatasetSetFilter filter;


  /**
   * Enclosing facet, captured only when every setup step succeeded; addValidationMessage reads its
   * custom severity and message.
   */
  private RtcFacet containerFacet;

  @Override
  public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
      throws InvalidSchemaException
  {

    // Resolution runs in two exclusive branches: a static key from branch or version, or a key
    // read from the selector node. Setup rejects declaring both, so at most one branch normally
    // sets dataspace.
    AdaptationName datasetName = AdaptationName.forName(aValue);
    AdaptationHome dataspace = null;

    // Static case: an unknown branch or version is reported with its key name, and the dataset
    // lookup is skipped.
    if (targetHomeKey != null)
    {
      Repository repository = aValidationContext.getHome().getRepository();
      dataspace = repository.lookupHome(targetHomeKey);

      if (dataspace == null)
      {
        addValidationMessage(UserMessages.get_Facet_FacetDatasetSet_Dataspace_NotExist(datasetName.getStringName(), targetHomeKey.getName()), aValidationContext);
        return;
      }
    }

    // Dynamic case: an empty selector value yields a null key and is reported as a missing
    // dataset, while an unparsable value throws IllegalArgumentException and is reported as an
    // invalid selector.
    if (dataspaceNode != null)
    {
      HomeKey referredHomeKey ;
      try {
        referredHomeKey = getReferredHomeKey(aValidationContext);
        if (referredHomeKey == null)
        {
          addValidationMessage(UserMessages.get_Facet_FacetDatasetSet_Dataset_NotExist(datasetName.getStringName()), aValidationContext);
          return;
        }
      } catch (IllegalArgumentException ex)
      {
        addValidationMessage(UserMessages.get_Facet_FacetDatasetSet_DataspaceSelector_Invalid(dataspaceNode), aValidationContext);
        return;
      }

      dataspace = aValidationContext.getHome().getRepository().lookupHome(referredHomeKey);

      if (dataspace == null)
      {
        addValidationMessage(UserMessages.get_Facet_FacetDatasetSet_Dataspace_NotExist(datasetName.getStringName(), referredHomeKey.getName()), aValidationContext);
        return;
      }
    }

    // If neither branch produced a dataspace, control falls straight to the "not allowed" message
    // below.
    if (dataspace != null ) {
      Adaptation dataset = dataspace.findAdaptationOrNull(datasetName);
      if (dataset == null)
      {
        addValidationMessage(UserMessages.get_Facet_FacetDatasetSet_Dataset_NotExist(datasetName.getStringName()), aValidationContext);
        return;
      }

      // Membership is decided by the inherited accept, fed by the restrictions and filter set up
      // here; a rejected dataset falls through to the "not allowed" message.
      if (accept(dataset))
      {
        return;
      }
    }
    addValidationMessage(UserMessages.get_Facet_FacetDatasetSet_Dataset_NotAllowed(datasetName.getStringName()), aValidationContext);

  }

  @Override
  public void setup(ConstraintContext aContext)
  {
    // The cast assumes the constraint is attached to a compiled schema node.
    TNode tnode = (TNode) aContext.getSchemaNode();

    Type type = tnode.getType();

    // The datasetSet property is only legal on osd dataset-name types; any other type gets a
    // compilation error and no further setup.
    if (type.isSimpleType_DatasetName() == false)
    {
      aContext.addMessage(CompilationMessages.get_Type_Property_NotAllowedOnType(Severity.ERROR, "datasetSet", "osd:"+SchemaTypeName.OSD_DATASET_NAME.getNameWithoutPrefix()));
      return;
    }

    // Linked nodes return here, so none of the fields below are configured for them.
    if (tnode.isLinkedNode())
    {
      return;
    }

    boolean success = setupBranchAndVersion(aContext);

    // Only the selector result is tested here; branch and version errors were already added as
    // messages by setupBranchAndVersion.
    success = setupDataspaceSelector(aContext, tnode);
    if (!success)
    {
      return;
    }

    // After both setup steps one target must exist: branch or version fill targetHomeKey, a
    // selector fills dataspaceSelectorPath.
    if (dataspaceSelectorPath == null && targetHomeKey == null)
    {
      // No dataspace specified
      aContext.addMessage(CompilationMessages.get_Facet_DatasetSet_Dataspace_Mandatory(Severity.ERROR));
      return;
    }

    // Steps run as includes, excludes, filter; the first failure returns, leaving containerFacet
    // null.
    success = setupIncludes(aContext);
    if (!success)
    {
      return;
    }
    success = setupExcludes(aContext);
    if (!success)
    {
      return;
    }

    success = setupFilter(aContext);
    if (!success)
    {
      return;
    }

    containerFacet = RtcFacetBridge.getFacet(aContext); 


  }

  private boolean setupIncludes(ConstraintContext aContext)
  {
    List<DatasetSetRestriction> includes = new ArrayList<>();

    if (includeSpecs != null && !includeSpecs.isEmpty())
    {
      for (JavaBeanSpecification spec : includeSpecs)
      {

        // A null bean aborts setup without a message from this method; otherwise the bean is cast
        // to the restriction implementation and flagged as an include before being kept.
        Object bean = spec.createBeanAndInitializeIt(((SchemaNodeContextAbstract)aContext).getCompiler());
        if (bean == null)
        {
          return false;
        }
        DatasetSetRestrictionImpl restriction = (DatasetSetRestrictionImpl) bean;
        restriction.setup(aContext);
        restriction.setIsExcludeRestriction(false);
        includes.add(restriction);
      }
      // Restrictions are reordered by the shared comparator, so evaluation order does not follow
      // declaration order.
      Collections.sort(includes, DatasetSetRestrictionComparator.SINGLETON);
      setIncludes(includes);
    }
    else
    {
      if(containerFacet != null && containerFacet.isBuiltInFacet())
      {
        // Container is a BuildIn Facet, it will handle validation of this mandatory facet if missing
        return true;
      }
      // No includes are defined mark a schema property mandatory
      aContext.addMessage(CompilationMessages.get_Schema_Property_Mandatory(Severity.ERROR,
          "osd:datasetSet/include"));
      return false;
    }

    return true;
  }

  private boolean setupExcludes(ConstraintContext aContext)
  {
    // Excludes are optional: a null list means no exclusion rules, unlike includes, whose absence
    // is an error.
    if (excludeSpecs == null)
    {
      return true;
    }
    List<DatasetSetRestriction> excludes = new ArrayList<DatasetSetRestriction>();
    for (JavaBeanSpecification spec : excludeSpecs)
    {

      Object bean = spec.createBeanAndInitializeIt(((SchemaNodeContextAbstract)aContext).getCompiler());
      if (bean == null)
      {
        return false;
      }

      DatasetSetRestrictionImpl restriction = (DatasetSetRestrictionImpl) bean;
      restriction.setup(aContext);
      restriction.setIsExcludeRestriction(true);
      excludes.add(restriction);
    }
    Collections.sort(excludes, DatasetSetRestrictionComparator.SINGLETON);
    setExcludes(excludes);

    return true;
  }

  private boolean setupBranchAndVersion(ConstraintContext aContext)
  {
    // Branch and version specifics
    if (StringUtils.isNotEmpty(getBranch()))
    {
      // Statically defined branch 
      try
      {
        // An invalid branch name throws IllegalArgumentException, reported with the attribute name
        // "branch".
        targetHomeKey = BranchKey.forBranchName(getBranch());
      }
      catch (IllegalArgumentException ex)
      {
        // branch attribute invalid
        aContext.addMessage(CompilationMessages.get_Type_TypeDatasetName_Property_DataspaceKey_Invalid(Severity.ERROR, getBranch(),"branch"));
        return false;
      }

      // Branch combined with version or a selector is a multiple-target error; the version block
      // and setupDataspaceSelector repeat the same check from their side.
      if (StringUtils.isNotEmpty(getVersion()) || StringUtils.isNotEmpty(getDataspaceSelector()))
      {
        // Multiple targets dataspace defined
        aContext.addMessage(CompilationMessages.get_Type_TypeDatasetName_Property_TargetDataspace_MultipleDefinition(Severity.ERROR, "branch", "version", "dataspaceSelector"));
        return false;
      }
    }

    if (StringUtils.isNotEmpty(getVersion()))
    {
      // Statically defined version 
      try
      {
        // Same handling as the branch case, reported with the attribute name "version".
        targetHomeKey = VersionKey.forVersionName(getVersion());
      }
      catch (IllegalArgumentException ex)
      {
        // version attribute invalid
        aContext.addMessage(CompilationMessages.get_Type_TypeDatasetName_Property_DataspaceKey_Invalid(Severity.ERROR, getVersion(),"version"));
        return false;
      }

      if (StringUtils.isNotEmpty(getBranch()) || StringUtils.isNotEmpty(getDataspaceSelector()))
      {
        // Multiple targets dataspace defined
        aContext.addMessage(CompilationMessages.get_Type_TypeDatasetName_Property_TargetDataspace_MultipleDefinition(Severity.ERROR, "branch", "version", "dataspaceSelector"));
        return false;
      }
    }
    return true;
  }

  private boolean setupFilter(ConstraintContext aContext)
  {
    if (filterSpec == null)
    {
      return true;
    }

    SchemaCompiler compiler = ((SchemaNodeContextAbstract)aContext).getCompiler();
    // A null bean fails setup; a bean of another class is rejected with its class name before the
    // cast.
    Object bean = filterSpec.createBeanAndInitializeIt(compiler);

    if (bean == null)
    {
      return false;
    }

    if (!DatasetSetFilter.class.isAssignableFrom(bean.getClass()))
    {
      aContext.addMessage(CompilationMessages.get_Facet_DatasetSet_Filter_Incompatible(Severity.ERROR, bean.getClass(), "filter",DatasetSetFilter.class.getName()));
      return false;
    }

    filter = (DatasetSetFilter) bean;
    // The filter gets its own setup context built from the schema node and compiler, so it can
    // inspect the schema at compile time.
    DatasetSetFilterSetupContextImpl filterContext =
        new DatasetSetFilterSetupContextImpl(aContext.getSchemaNode(), compiler);
    filter.setup(filterContext);

    return true;
  }

  private boolean setupDataspaceSelector(ConstraintContext aContext, TNode tnode)
  {
    if (StringUtils.isEmpty(getDataspaceSelector()))
    {
      return true;
    }

    // The path is parsed before the exclusivity check, so dataspaceSelectorPath can be set even
    // when setup then fails.
    dataspaceSelectorPath = Path.parse(getDataspaceSelector());

    if (StringUtils.isNotEmpty(getBranch()) || StringUtils.isNotEmpty(getVersion()))
    {
      // Multiple targets dataspace defined
      aContext.addMessage(CompilationMessages.get_Type_TypeDatasetName_Property_TargetDataspace_MultipleDefinition(Severity.ERROR, "branch", "version", "dataspaceSelector"));
      return false;
    }

    dataspaceNode = tnode.getTNode(dataspaceSelectorPath, true, false);
    if (dataspaceNode == null)
    {
      aContext.addMessage(CompilationMessages.get_Facet_DatasetSet_DataspaceSelector_Path_NotExist(Severity.ERROR, "dataspaceSelector", dataspaceSelectorPath));
      return false;
    }

    // A relative path is used as written; an absolute one is converted into a path relative to
    // this node for reads from inside list occurrences.
    if (dataspaceSelectorPath.isRelative()) {
      relativePathToValue=dataspaceSelectorPath;
    } else {
      relativePathToValue = PathUtils.getRelativePathBetweenNode(tnode, dataspaceNode);
    }


    // A node cannot select its own dataspace, since its value would then be both dataset name and
    // dataspace key.
    if (tnode.equals(dataspaceNode))
    {
      aContext.addMessage(CompilationMessages.get_Facet_DatasetSet_DataspaceSelector_Path_Self(Severity.ERROR, "dataspaceSelector"));
      return false;
    }

    // The selector must yield exactly one value, so list and complex nodes are rejected.
    if (dataspaceNode.isList())
    {
      // An XPath which returns on multiple nodes
      aContext.addMessage(CompilationMessages.get_Facet_DatasetSet_DataspaceSelector_Path_List(Severity.ERROR, "dataspaceSelector", dataspaceNode));
      return false;
    }

    if (dataspaceNode.isComplex())
    {
      aContext.addMessage(CompilationMessages.get_Facet_DatasetSet_DataspaceSelector_Path_Complex(Severity.ERROR, "dataspaceSelector", dataspaceNode));
      return false;
    }

    // A field of a table record may only use a selector in the same table; a field outside any
    // table record may not point into a record.
    if (tnode.isTableOccurrenceNode() && dataspaceNode.isTableOccurrenceNode())
    {
      if (!tnode.getTableNode().equals(dataspaceNode.getTableNode()))
      {
        aContext.addMessage(CompilationMessages.get_Facet_DatasetSet_DataspaceSelector_Path_NotSameTable(Severity.ERROR, "dataspaceSelector", dataspaceNode));
        return false;
      }
    }
    else
    {
      if (dataspaceNode.isTableOccurrenceNode())
      {
        aContext.addMessage(CompilationMessages.get_Facet_DatasetSet_DataspaceSelector_Path_InstanceNodeToTable(Severity.ERROR, "dataspaceSelector", dataspaceNode));
        return false;
      }
    }

    // Under a list, the selector must lie in the same or an enclosing occurrence so that
    // relativePathToValue reaches a single value.
    if (dataspaceNode.isUnderListInAdaptation() && !SchemaFacetDynamic.SchemaFacetDynamicCompilationHelper.isTargetNodeInSameOrParentOccurrence(tnode,dataspaceNode))
    {
      aContext.addMessage(CompilationMessages.get_Facet_DatasetSet_DataspaceSelector_Path_AncestorList(Severity.ERROR, "dataspaceSelector", dataspaceNode));
      return false;
    }

    Type referredType = dataspaceNode.getType();
    // Only string or dataspace-key values are accepted, because getReferredHomeKey parses the
    // value as a string.
    if (!referredType.isSimpleType_String() && !referredType.isSimpleType_DataspaceKey())
    {
      aContext.addMessage(CompilationMessages.get_Facet_DatasetSet_DataspaceSelector_Path_InvalidType(Severity.ERROR, "dataspaceSelector",
          dataspaceNode,(referredType.isXSDefined()?"xs:":"osd:")+referredType.getXsTypeName() , "xs:"+ SchemaTypeName.XS_STRING.getNameWithoutPrefix(), "osd:"+SchemaTypeName.OSD_DATASPACE_KEY.getNameWithoutPrefix()));
      return false;
    }

    return true;

  }

  private void addValidationMessage(UserMessage aDefaultValidationMessage, ValueContextForValidation aValidationContext)
  {

    // Start with the default Message
    UserMessageWithDefault validationMessage = new UserMessageWithDefault(aDefaultValidationMessage);

    // Starts from the default message and copies over the enclosing facet's severity and specific
    // message before adding it to the validation context.
    UserMessageWithDefault facetValidationMessage = (UserMessageWithDefault) RtcFacetBridge.getFacetValidationMessage(containerFacet);

    // Custom severity if set
    validationMessage.setSeverity(facetValidationMessage.getSeverity());
    
    // Custom message if set
    validationMessage.setSpecificMessage(facetValidationMessage.getSpecificMessage());

    aValidationContext.addMessage(validationMessage);

  }

  @Override
  public BranchKey getBranchKey()
  {
    // Returns a key only for a static branch; a version target or a dynamic selector gives null.
    // getVersionKey mirrors this for versions.
    if (targetHomeKey == null)
    {
      return null;
    }

    if (targetHomeKey.isBranch())
    {
      return (BranchKey) targetHomeKey;
    }

    return null;
  }

  @Override
  public VersionKey getVersionKey()
  {
    if (targetHomeKey == null)
    {
      return null;
    }

    if (targetHomeKey.isVersion())
    {
      return (VersionKey) targetHomeKey;
    }

    return null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Path getDataspaceSelectorPath()
  {
    return dataspaceSelectorPath;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public SchemaNode getDataspaceSelectorNode()
  {
    return dataspaceNode;
  }

  public void setFilter(JavaBeanSpecification aSpec)
  {
    filterSpec = aSpec;
  }


  @Override
  public AdaptationHome getDataspace(ValueContext aValueContext)
  {
    return getDataspace(false, aValueContext);
  }

  @Override
  public AdaptationHome getDataspace(boolean isD3Lookup, ValueContext aValueContext)
  {
    // A null context is rejected outright because both routes need its repository.
    if (aValueContext == null)
    {
      throw new IllegalArgumentException("A value context must be specified.");
    }
    Repository repository = aValueContext.getHome().getRepository();
    // Static key first; otherwise the selector value is read, and an invalid or empty value
    // returns null instead of throwing, leaving the report to validation.
    if (this.targetHomeKey != null)
    {
      return repository.lookupHome(isD3Lookup, this.targetHomeKey);
    }

    // dynamic
    HomeKey targetHomeKey;
    try {
      targetHomeKey = getReferredHomeKey(aValueContext);
    } catch (IllegalArgumentException ex)
    {
      // Invalid path defined return null which will be handled by validation message
      return null;
    }

    if (null == targetHomeKey)
    {
      return null;
    }

    return aValueContext.getHome().getRepository().lookupHome(isD3Lookup, targetHomeKey);

  }

  /**
   * Return the home key refered by this set.
   * @param aValueContext current location.
   * @return a {@link HomeKey}, or null if no dataspace selector value is defined.
   * @throws IllegalArgumentException if the dataspace selector is not valid.
   */
  private HomeKey getReferredHomeKey(ValueContext aValueContext) throws IllegalArgumentException
  {
    // Returns null when no selector is configured or its value is null; HomeKey.parse throws
    // IllegalArgumentException on malformed text, which callers map to a message or a null
    // dataspace.
    if (dataspaceNode ==null) {
      return null;
    }
    Object aDataspaceNodeValue; 
    // Under a list the value is read through the relative path so it comes from the current
    // occurrence; elsewhere the node gives a single value.
    if (dataspaceNode.isUnderListInAdaptation())
    {
      // get value for relative Path
      aDataspaceNodeValue = aValueContext.getValue(relativePathToValue);
    } 
    else 
    {
      aDataspaceNodeValue = aValueContext.getValue(dataspaceNode);
    }
    if (aDataspaceNodeValue == null)
    {
      return null;
    }
    return HomeKey.parse((String) aDataspaceNodeValue);
  }

  @Override
  public DatasetSetFilter getDatasetFilter()
  {
    return filter;
  }


  @Override
  public String toUserDocumentation(Locale aLocale, ValueContext aContext) throws InvalidSchemaException
  {
    DisplayPolicyImpl displayPolicy = DisplayPolicyFactory.getPolicyForLocale(aLocale);

    // Result starts empty and stays empty if neither a selector nor a static key is set; a
    // non-empty filter text is appended after a space, e.g. "<dataspace text> <filter text>".
    String message = "";
    if (dataspaceNode != null)
    {
      // dynamic
      message = displayPolicy.formatUserMessage(UserMessages.get_Facet_FacetDatasetSet_Documentation_DataspaceSelector(displayPolicy.getSchemaNodeLabelOrName(dataspaceNode)));
    }
    else
    {
      if (targetHomeKey != null)
      {
        // When the static dataspace cannot be found, its key name is shown instead of its label.
        AdaptationHome dataspace = getDataspace(aContext);
        String targetDataspaceLabel;
        if (dataspace != null)
        {
          targetDataspaceLabel = dataspace.getLabelOrName(aLocale);
        }
        else
        {
          targetDataspaceLabel = targetHomeKey.getName(); 
        }
        message = displayPolicy.formatUserMessage(UserMessages.get_Facet_FacetDatasetSet_Documentation_Dataspace(targetDataspaceLabel));
      }
    }
    if (filter != null)
    {
      String filterDocumentation = filter.toUserDocumentation(displayPolicy.getDefaultLocale(), aContext);
      if (StringUtils.isNotEmpty(filterDocumentation))
      {
        message = message + " " + filterDocumentation;
      }
    }
    return message;


  }

  @Override
  public String displayTypeOccurrence(Object anObject, OFormat aFormat, ValueContextAbstract aContext, DisplayPolicyImpl displayPolicy)
  {
    // Empty input gives null; if the dataspace or dataset cannot be resolved the raw name is
    // returned, otherwise the dataset's label or name.
    String rawDataset = (String) anObject;

    if (StringUtils.isEmpty(rawDataset))
    {
      return null;
    }

    AdaptationName datasetName = AdaptationName.forName(rawDataset);
    AdaptationHome dataspace = getDataspace(aContext);

    if (dataspace == null) {
      return rawDataset;
    } 

    Adaptation dataset = dataspace.findAdaptationOrNull(datasetName); 
    if (dataset == null)
    {
      return rawDataset;
    }

    return displayPolicy.getAdaptationLabelOrName(dataset);    
  }

  @Override
  public boolean isDisplayDependingOnCurrentNode()
  {
    // Always true, since the dataspace used for the label may depend on the selector value at the
    // displayed node.
    return true;
  }

  /*******************************************************************************************
   * Java beans properties of the facet
   *
   ******************************************************************************************/

  public final JavaBeanSpecification getFilterSpec()
  {
    return filterSpec;
  }

  /**
   * Java Bean setter.
   * @param anInclude the restriction included
   */
  public final void setInclude(JavaBeanSpecification anInclude)
  {
    // Each call appends, so a repeated include property in the schema yields several
    // specifications; setExclude works the same way.
    if (includeSpecs == null)
    {
      includeSpecs = new ArrayList<JavaBeanSpecification>();
    }
    includeSpecs.add(anInclude);
  }

  /**
   * Java Bean setter.
   * @param anExclude the restriction excluded
   */
  public final void setExclude(JavaBeanSpecification anExclude)
  {
    if (excludeSpecs == null)
    {
      excludeSpecs = new ArrayList<JavaBeanSpecification>();
    }
    excludeSpecs.add(anExclude);
  }

  public final List<JavaBeanSpecification> getIncludeSpecs()
  {
    return includeSpecs;
  }

  public final List<JavaBeanSpecification> getExcludeSpecs()
  {
    return excludeSpecs;
  }

  /**
   * Null unless a valid dataspaceSelector was set up.
   */
  @Override
  public Path getRelativePathToValue()
  {    
    return relativePathToValue;
  }

}
