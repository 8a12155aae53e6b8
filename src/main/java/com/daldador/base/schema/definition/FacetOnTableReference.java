package com.daldador.base.schema.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContentType;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.JavaBeanCompiler;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.JavaBeanSpecificationSerializer;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageLocalized;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.validation.constraint.RtcTableRefDisplayDefaultImpl;
import com.valbenia.cce.validation.constraint.RtcTableRefDisplayOldLabelsImpl;
import com.valbenia.cce.validation.constraint.RtcTableRefXPathFilter;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.schema.TableRefDisplay;
import com.valbenia.schema.TableRefFilter;
import com.valbenia.schema.linkedField.LinkedFieldFKHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This facet defines the link to the referenced table for a foreign key to the primary key of this table.
 * <p>
 * This facet use a bean specification instead of classically using directly a TableRefSpec spec. The class used for bean specification is {@link TableRefSpec}.
 *
 */


@EBXInternalAPI
public final class FacetOnTableReference
    extends FacetEnumOnList
{

  /**
   * Holds every setting of the reference as named properties: "branch", "container", "tablePath",
   * "filter", "display", "validation" and "validationMessage". The getters and the clone methods
   * read these same names.
   */
  private final JavaBeanSpecification javaBeanSpec;
  private final TNode tnodeForSearch;
  /**
   * Set after construction and never copied into clones. cloneForSearch reads it from the source
   * facet to replace a non-XPath filter.
   */
  private String predicateForSearch;
  private CfContentType targetContentTypeOrNull;
  
  /**
   * Without a node for search, isForSearch returns false.
   */
  public FacetOnTableReference (final JavaBeanSpecification spec)
  {
	this (spec, null);	  
  }

  public FacetOnTableReference (final JavaBeanSpecification spec, final TNode aNodeForSearch)
  {
    this.javaBeanSpec = spec;
    this.tnodeForSearch = aNodeForSearch;	  
  }
  
  public FacetOnTableReference (final String aTablePath, final SchemaCompiler aCompiler)
  {
	// Only "tablePath" is stored, so getContainerReference and getContainerHome return null for
	// this facet.
	this (new JavaBeanSpecification(TableRefSpec.class.getName(),aCompiler.getModuleName()));
	this.javaBeanSpec.addProperty("tablePath", aTablePath);
  }

/**
 * Creates a reference to the table at the given path, in the given branch and container when they are not empty.
 *
 * @param aBranchName
 *      Branch of the referenced table
 * @param anInstanceName
 *      Container of the referenced table
 * @param aTablePath
 *      Path of the referenced table
 * @param aCompiler
 *      Compiler providing the name of the module where this Java bean specification is defined.
 */
  public FacetOnTableReference (final String aBranchName, final String anInstanceName, final String aTablePath, final SchemaCompiler aCompiler)
  {
    this (aBranchName, anInstanceName,aTablePath, aCompiler.getModuleName(),null);
  }

  public FacetOnTableReference (final String aBranchName, final String anInstanceName, final String aTablePath, ModuleName aModuleName, final TNode aNodeForSearch)
  {
	this (new JavaBeanSpecification(TableRefSpec.class.getName(),aModuleName),aNodeForSearch);
	// Null or empty branch and container names are not stored, so the matching getters return null
	// rather than an empty key.
	if(StringUtils.isNotEmpty(aBranchName))
		this.javaBeanSpec.addProperty("branch", aBranchName);
	if(StringUtils.isNotEmpty(anInstanceName))
		this.javaBeanSpec.addProperty("container", anInstanceName);
	this.javaBeanSpec.addProperty("tablePath", aTablePath);
  }

  @Override
  public void accept (final FacetVisitor visitor)
  {
    visitor.visitFacetOnTableReference(this);
  }

  @Override
  public final boolean isEnumerationTableRef ()
  {
    return true;
  }

  @Override
  protected void toStringDetail (final OToString anOToString)
  {
    if (this.javaBeanSpec != null)
    {
    anOToString.appendItem(this.javaBeanSpec.getBeanClassName());
    }
  }

  @Override
  public final String toDisplayString (final Locale aLocale)
  {
    return "osd:tableRef";
  }

  @Override
  public JavaBeanSpecification getJavaBeanSpecificationOrNull ()
  {
    return this.javaBeanSpec;
  }

  @Override
  public boolean isOSDExtension ()
  {
    return true;
  }

  @Override
  public final boolean isXMLSchemaCompatible ()
  {
    return false;
  }

  /**
   * Get the reference to the other container.
   */
  public AdaptationReference getContainerReference ()
  {
    if (this.javaBeanSpec == null)
    {
      return null;
    }
    final String container = this.javaBeanSpec.getParameterStringValueOrNull("container");

    // A missing or empty value yields null. Otherwise surrounding spaces are trimmed before the
    // name is parsed.
    return StringUtils.isEmpty(container) ? null : AdaptationReference.forPersistentName(container.trim());
  }

  /**
   * Get the name of the branch of the other container.
   */
  public HomeKey getContainerHome ()
  {
    if (this.javaBeanSpec == null)
    {
      return null;
    }
    String home = this.javaBeanSpec.getParameterStringValueOrNull("branch");
    return StringUtils.isEmpty(home) ? null : HomeKey.forBranchName(home.trim());
  }


  /**
   * Get the path to the other table (in the other container).
   */
  public com.valbenia.schema.Path getTablePath ()
  {
    if (this.javaBeanSpec == null)
    {
      return null;
    }
    String tablePath = this.javaBeanSpec.getParameterStringValueOrNull("tablePath");
    return StringUtils.isEmpty(tablePath) ? null : com.valbenia.schema.Path.parse(tablePath.trim());
  }

  /**
   * Get a filter as a string. It means that the filter is an instance of {@link RtcTableRefXPathFilter} class and the predicate will be returned. If it has a different class, just the class will be returned.
   */
  public String getDefaultXPathFilterString ()
  {
    // Returns null when there is no filter. For a non-XPath filter it returns the filter's class
    // name. For an XPath filter it returns the trimmed predicate, or null if that predicate is
    // empty.
    JavaBeanSpecification filterSpec = this.javaBeanSpec.getParameterJBSValueOrNull("filter");
    if (filterSpec == null)
    {
      return null;
    }

    if (!filterSpec.getBeanClassName().equals(RtcTableRefXPathFilter.class.getName()))
    {
      return filterSpec.getBeanClassName();
    }
    
    String predicate = filterSpec.getParameterStringValueOrNull ("predicate");
    return StringUtils.isEmpty(predicate) ? null : predicate.trim();
  }

  /**
   * Get the predicate of the filter stored in the constraint.
   */
  public String getPredicateFilterString ()
  {
    JavaBeanSpecification filterSpec = this.javaBeanSpec.getParameterJBSValueOrNull("filter");
    if (filterSpec == null)
    {
      return null;
    }

    if (!filterSpec.getBeanClassName().equals(RtcTableRefXPathFilter.class.getName()))
    {
      return null;
    }
    // Unlike getDefaultXPathFilterString, this gives null for non-XPath filters and returns the
    // predicate untrimmed.
    return filterSpec.getParameterStringValueOrNull ("predicate");    
  }

  /**
   * Add an XPath filter to the reference.
   */
  public PredicateFilter addPredicateFilter (String aPredicate)
  {
    JavaBeanSpecification predicatefilterSpec = new JavaBeanSpecification(RtcTableRefXPathFilter.class.getName(), javaBeanSpec.getModuleName());
    predicatefilterSpec.addProperty ("predicate", aPredicate);   
    this.javaBeanSpec.addProperty("filter", predicatefilterSpec);
    // The returned wrapper holds the same spec object stored under "filter", so messages added
    // through it land on this facet's filter.
    return new PredicateFilter (predicatefilterSpec);
  }

  /**
   * Add a filter to the reference with specified class name.
   */
  public JavaBeanSpecification addFilter (Class<? extends TableRefFilter> aFilter)
  {
    JavaBeanSpecification filterSpec = new JavaBeanSpecification(aFilter.getName(), javaBeanSpec.getModuleName());
    this.javaBeanSpec.addProperty("filter", filterSpec);
    return filterSpec;
  }

  /**
   * Get the display specification of the reference.
   */
  public JavaBeanSpecification getDisplaySpec ()
  {
    return this.javaBeanSpec.getParameterJBSValueOrNull("display");
  }

  /**
   * True only for the two built-in pattern display classes. A display added with addDisplay and
   * another class returns false, so cloneForSearch does not carry it over.
   */
  private boolean isDisplayPatternDefined()
  {
    JavaBeanSpecification displaySpec = getDisplaySpec();
    if (displaySpec == null)
      return false;
    
    String tableRefDisplayClassName = displaySpec.getBeanClassName ();
    if (RtcTableRefDisplayOldLabelsImpl.class.getName().equals(tableRefDisplayClassName))
    {
      return true;
    }
    else if (RtcTableRefDisplayDefaultImpl.class.getName().equals(tableRefDisplayClassName))
      return true;
    // No displayPattern found
    return false;
  }

  /**
   * Add the display pattern using reference label format
   */
  public JavaBeanSpecification addDisplayPattern (UserMessage aPattern)
  {
    JavaBeanSpecification displaySpec = new JavaBeanSpecification(RtcTableRefDisplayDefaultImpl.class.getName(), javaBeanSpec.getModuleName());
    displaySpec.addLocalizableProperty("pattern", aPattern);
    addDisplaySpec (displaySpec);
    return displaySpec;
  }

  /**
   * Add the customized display pattern with specified class name.
   */
  public JavaBeanSpecification addDisplay (Class<? extends TableRefDisplay> aDisplay)
  {
    JavaBeanSpecification displaySpec = new JavaBeanSpecification(aDisplay.getName(), javaBeanSpec.getModuleName());
    addDisplaySpec (displaySpec);
    return displaySpec;
  }

  private void addDisplaySpec(JavaBeanSpecification aDisplaySpec)
  {
    this.javaBeanSpec.addProperty("display", aDisplaySpec);
  }

  /**
   * Get the filter specification of the reference.
   */
  public JavaBeanSpecification getFilterSpec ()
  {
    return this.javaBeanSpec.getParameterJBSValueOrNull("filter");
  }

  /**
   * Get the validation specification of the reference.
   */
  public JavaBeanSpecification getValidationSpec ()
  {
    return this.javaBeanSpec.getParameterJBSValueOrNull("validation");
  }

  /**
   * Get the validation message specification of the reference.
   */
  public JavaBeanSpecification getValidationMessageSpec ()
  {
    return this.javaBeanSpec.getParameterJBSValueOrNull("validationMessage");
  }

  public String getXMLStringTableRefRepresentation()
  {
    List<String> elementToIgnore = new ArrayList<String>();
    // The display and error message elements are left out of the XML.
    elementToIgnore.add (SchemaConstants.OSD_ATTR_DISPLAY.getName());
    elementToIgnore.add("errorMessage");

    // These class names are dropped from the output because getTableRefFromXMLString restores them
    // as defaults for the "tableRef" and filter elements. The two lists must stay in step.
    List<String> osdClassToDiscard = new ArrayList<String>();
    osdClassToDiscard.add(RtcTableRefXPathFilter.class.getName());
    osdClassToDiscard.add(TableRefSpec.class.getName());

    return JavaBeanSpecificationSerializer.createXMLStringFromJavaBeanSpecification(this.javaBeanSpec,elementToIgnore, osdClassToDiscard, "tableRef", SchemaConstants.OSD_NAMESPACE);
  }

  public TableRefSpec getTableRefFromXMLString(String anXMLString, ModuleName aModuleName)
  {
    JavaBeanCompiler aCompiler = new JavaBeanCompiler (this.toStringForLog());
    Map<String, String> defaultClasses = new HashMap<String, String>();
    defaultClasses.put("tableRef", TableRefSpec.class.getName());
    defaultClasses.put(SchemaConstants.OSD_ATTR_FILTER.getName(), RtcTableRefXPathFilter.class.getName());

    JavaBeanSpecification spec =  JavaBeanSpecificationSerializer.createJavaBeanSpecificationFromXMLString(anXMLString, defaultClasses,aModuleName, aCompiler);
    // The compiler collects errors instead of throwing, so errors are checked only after the bean
    // is built. All of them are reported in one exception.
    Object bean = spec.createBeanAndInitializeIt(aCompiler);
    if (aCompiler.hasErrors())
    {
      throw new EbxRuntimeException (aCompiler.formatMessages());
    }

    // Reached when the XML names an explicit class other than TableRefSpec.
    if (!(bean instanceof TableRefSpec))
      throw new EbxRuntimeException ("Java bean must be a TableRefSpec object.");

    return (TableRefSpec) bean;
  }

  @Override
  protected UserMessage getDefaultValidationMessage()
  {
    return CompilationMessages.get_FacetTableRef_OccurrenceNotDefined(Severity.ERROR, "{0}");
  }

  @Override
  protected String getDomName()
  {
    return "tableRef";
  }

  @Override
  protected boolean isSameKind(Facet otherFacet) {
    // Any facet that reports itself as an enumeration table reference counts as the same kind,
    // whatever its class.
    return otherFacet.isEnumerationTableRef();
  }

  public static final class PredicateFilter
  {
    private final JavaBeanSpecification javaBeanSpec;
    public PredicateFilter(JavaBeanSpecification aJavaBeanSpec)
    {
      this.javaBeanSpec = aJavaBeanSpec;
    }
    /**
     * Add the validation message when an XPath filter is defined.
     */
    public void addPredicateValidationMessage(UserMessage aMessage)
    {
      JavaBeanSpecification messageSpec = new JavaBeanSpecification(UserMessageLocalized.class.getName(), javaBeanSpec.getModuleName());
      messageSpec.addProperty("severity",aMessage.getSeverity().getLabel());
      messageSpec.addLocalizableProperty("message", aMessage);
      javaBeanSpec.addProperty("validationMessage",messageSpec);
    }        
  }
  
  /**
   * Builds a fresh reference bound to the node being filtered, so the result reports isForSearch
   * true. The target table path must be present, because getTablePath is dereferenced without a
   * check.
   */
  public FacetOnTableReference cloneForSearch(TNode aNodeToFilter, AdaptationTable aTableToFilter, SchemaCompiler aCompiler)
  {
    HomeKey targetDataSpace;
    AdaptationReference targetDataSet;
    // For a linked node, the dataspace and dataset come from the linked field, and this facet's
    // own branch and container are ignored.
    if (aNodeToFilter.isLinkedNode())
    {
	    // An fk  over a linked node from another dataspace
	    targetDataSpace = LinkedFieldFKHelper.getResolvedContainerDataspaceOrNull(aNodeToFilter);
	    targetDataSet = LinkedFieldFKHelper.getResolvedContainerReferenceOrNull(aNodeToFilter);	   
    }    
    else
    {
    	targetDataSet = getContainerReference();
    	targetDataSpace = getContainerHome();
    }
    
    Adaptation containerAdaptation = aTableToFilter.getContainerAdaptation();
    // If no dataset is resolved, the reference falls back to the container of the table being
    // filtered. The dataspace gets no such fallback, so "branch" is then left out.
    if(targetDataSet == null)
      targetDataSet = (AdaptationReference)containerAdaptation.getAdaptationName();	  


    Path targetTablePath = getTablePath();
    // A relative path is resolved against the node being filtered. If the node is not found, the
    // relative path is kept as is.
    if(targetTablePath.isRelative())
    { // Resolve the relative table path from the node to filter
      TNode targetTableNode = (TNode)aNodeToFilter.getNode(targetTablePath);
      if (targetTableNode != null)
      {
        // Paths landing on a table occurrence root are moved to the table node itself.
        if (targetTableNode.isTableOccurrenceRootNode())
          targetTableNode = targetTableNode.getTableNode();
        targetTablePath = targetTableNode.getPathInAdaptation();
      }
    }
    
    JavaBeanSpecification newJavaBeanSpec = new JavaBeanSpecification(TableRefSpec.class.getName(),aCompiler.getModuleName());
    if (targetDataSet != null)
      newJavaBeanSpec.addProperty("container", targetDataSet.getStringName());
    if (targetDataSpace != null)
      newJavaBeanSpec.addProperty("branch", targetDataSpace.getName());
    newJavaBeanSpec.addProperty("tablePath", targetTablePath.format());
    // The new facet holds newJavaBeanSpec by reference, so the filter properties added below still
    // reach it.
    FacetOnTableReference tableRef = new FacetOnTableReference(newJavaBeanSpec, aNodeToFilter);
    
    // keep filter
    JavaBeanSpecification filterSpec = getFilterSpec();
    if (filterSpec != null)
    {
      if (filterSpec.getBeanClassName().equals(RtcTableRefXPathFilter.class.getName()))
      { // by default same predicate
        // The XPath filter spec object is shared with the source, not cloned.
        newJavaBeanSpec.addProperty ("filter",filterSpec);        
      }
      else
      { // apply the predicate update
        // Any other filter class is dropped. It is replaced by an XPath filter only when a search
        // predicate was set on this facet.
        if (StringUtils.isNotEmpty(predicateForSearch))
        {
          JavaBeanSpecification filterSpecForSearch = new JavaBeanSpecification(RtcTableRefXPathFilter.class.getName(), aCompiler.getModuleName());
          filterSpecForSearch.addProperty ("predicate", predicateForSearch);
          newJavaBeanSpec.addProperty("filter", filterSpecForSearch);
        }
      }
    }

    // keep pattern of display
    if (isDisplayPatternDefined())
    {
      // The display spec is cloned, so later changes to the copy do not affect this facet.
      tableRef.addDisplaySpec(getDisplaySpec().cloneJavaBeanSpecification());
    }

    return tableRef;
  }  


  /**
   * A filter over this table will occur in search mode only (Internal usage)
   * 
   * @return true if this instance is used as a filter over a table
   */
  public boolean isForSearch()
  {
    return this.tnodeForSearch != null;
  }
  
  /**
   * Sets the predicate to used to filter data in this table in search mode only
   * @param anXPathPredicateForSearch an XPath predicate
   */
  protected final void setXPathPredicateForSearch(String anXPathPredicateForSearch)
  {
    this.predicateForSearch = anXPathPredicateForSearch;
  }
 
  /**
   * Return the filtered node includes in a tnode - only useful if isForSearch() is true
   * 
   * @return the node to filter
   */
  public TNode getTNodeForSearch()
  {
    return this.tnodeForSearch;
  }

  
  /**
   * Return the content type handled by this table - If not null, it means that all records of this table handled this content type. Only useful if isForSearch() is true
   * 
   * @return the content type
   */
  public CfContentType getTargetContentTypeOrNull()
  {
    return this.targetContentTypeOrNull;
  }
  
  /**
   * Sets the content type of records in this table - only useful if isForSearch() is true
   * @param aContentType a content type
   */
  protected final void setTargetContentType(CfContentType aContentType)
  {
    this.targetContentTypeOrNull = aContentType;
  }

  

/**
 * Throws IllegalArgumentException for a non-linked node. The container and dataspace come only
 * from the linked field, with no fallback to a table's container.
 */
public FacetOnTableReference cloneForLinkedField(TNode linkedField, SchemaCompiler aCompiler)
  {
    if (!linkedField.isLinkedNode())
      throw new IllegalArgumentException("This should only be invoked with a linkedField");
    
    HomeKey targetDataSpace = null;
    AdaptationReference targetDataSet = null;
    targetDataSpace = LinkedFieldFKHelper.getResolvedContainerDataspaceOrNull(linkedField);
    targetDataSet = LinkedFieldFKHelper.getResolvedContainerReferenceOrNull(linkedField);

    Path targetTablePath = getTablePath();
    if(targetTablePath.isRelative())
    { // Resolve the relative table path from the linked field
      TNode targetTableNode = (TNode)linkedField.getNode(targetTablePath);
      if (targetTableNode != null)
      {
        if (targetTableNode.isTableOccurrenceRootNode())
          targetTableNode = targetTableNode.getTableNode();
        targetTablePath = targetTableNode.getPathInAdaptation();
      }
    }
    
    JavaBeanSpecification newJavaBeanSpec = new JavaBeanSpecification(TableRefSpec.class.getName(),aCompiler.getModuleName());
    if (targetDataSet != null)
      newJavaBeanSpec.addProperty("container", targetDataSet.getStringName());
    if (targetDataSpace != null)
      newJavaBeanSpec.addProperty("branch", targetDataSpace.getName());
    newJavaBeanSpec.addProperty("tablePath", targetTablePath.format());
    // Built without a search node, so isForSearch is false. Filters are not carried over.
    FacetOnTableReference tableRef = new FacetOnTableReference(newJavaBeanSpec);
    
  
    // Any display class is kept here, unlike cloneForSearch, which keeps only pattern displays.
    if (getDisplaySpec() != null)
    {
      tableRef.addDisplaySpec(getDisplaySpec().cloneJavaBeanSpecification());
    }

    return tableRef;
  }
  

}
