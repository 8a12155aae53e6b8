/*
 * Bean describing a table-reference (foreign key) constraint. It records the referenced table
 * path, an optional container dataset and branch, and JavaBean specifications for the filter,
 * display, validation, validation message and breadcrumb. Display comes in two forms. One is an
 * explicit 'display' specification. The other is the displayKey and labelPaths settings, which
 * accumulate as properties on a specification for RtcTableRefDisplayOldLabelsImpl. setDisplay and
 * initDisplaySpecToBefore47 reject mixing the two forms, whichever is set first. The filter and
 * display specifications can each be set only once, while the validation, message and breadcrumb
 * specifications are simply replaced.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.validation.constraint.RtcTableRefDisplayOldLabelsImpl;
import com.valbenia.cce.validation.constraint.RtcTableRefXPathFilter;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;

/**
 * This class defines all the constraints (programmatic or not) that
 * can be attached to a table reference, 
 * i.e. a foreign key that references a table.
 * <p>
 * A table reference has a filter and can display additional information 
 * to help a user to select a foreign key.  
 * 
 */
@EBXInternalAPI
public final class TableRefSpec
{
  // Definition
  private Path tablePath;
  private AdaptationReference containerReference;
  private HomeKey branchReference;
  private JavaBeanSpecification filterSpec;
  private JavaBeanSpecification displaySpec;
  private JavaBeanSpecification validationMessageSpec;
  private JavaBeanSpecification validationSpec;
  private JavaBeanSpecification breadcrumbSpec;

  // Implementation
  public static final String TABLE_PATH_PROPERTY = "tablePath";
  public static final String TABLE_CONTAINER_PROPERTY = "container";
  public static final String TABLE_HOME_PROPERTY = "branch";
  public static final String TABLE_FILTER_PROPERTY = "filter";  
  
  public static final String TABLE_DISPLAY_PROPERTY = "display";
  public static final String TABLE_DISPLAYKEY__PROPERTY = "displayKey";
  public static final String TABLE_LABELPATHS__PROPERTY = "labelPaths";
  public static final String TABLE_VALIDATION = "validation";
  public static final String TABLE_VALIDATION_MESSAGE = "validationMessage";
  public static final String TABLE_BREADCRUMB = "breadcrumb";
  
  public static final String TABLE_BREADCRUMB_DISPLAY_LABEL = "displayLabel";
  
  public static TableRefSpec createBeanAndInitializeIt(
		  final JavaBeanSpecification aSpec, 
		  final SchemaCompiler aCompiler)
  {
	// The cast requires the specification to create a TableRefSpec; a null bean is returned as
	// null.
	return (TableRefSpec) aSpec.createBeanAndInitializeIt(aCompiler);
  }
  
  public TableRefSpec() {
  }
  
  public final Path getTablePath()
  {
    return this.tablePath;
  }
  
  /**
   * Path of the referenced table.
   */
  @EBXInternalAPI
  public final void setTablePath(Path tablePath)
  {
    this.tablePath = tablePath;
  }

  public final AdaptationReference getContainerReference()
  {
	return this.containerReference;
  }

  /**
   * Returns HomeKey of the table instance referenced by the constraint
   * @return HomeKey
   */
  public HomeKey getContainerHome() {
    // Null unless setBranch has been called.
    return branchReference;
  }
  
  @EBXInternalAPI
  public final void setContainer(String containerInstanceReference)
  { 
    // The name is trimmed before use, and null or blank values are rejected. For example, " ds1 "
    // becomes "ds1".
    if (containerInstanceReference == null)
      throw new IllegalArgumentException("Element 'container' cannot be null.");
    String ref = containerInstanceReference.trim();
    if (ref.length() == 0)
      throw new IllegalArgumentException("Element 'container' cannot be empty.");
    this.containerReference = AdaptationReference.forPersistentName(ref);
  }
  
  @EBXInternalAPI
  public final void setBranch(String aBranch)
  {
    if (aBranch == null) {
      throw new IllegalArgumentException("Element 'home' cannot be null.");
    }
    // Same rule as setContainer: null or all-blank branch names throw, and surrounding spaces are
    // removed.
    String homeRef = aBranch.trim();
    if (homeRef.length() == 0) {
      throw new IllegalArgumentException("Element 'home' cannot be empty.");
    }
    this.branchReference = HomeKey.forBranchName(homeRef);
  }

  public JavaBeanSpecification getFilterSpec() {
    return filterSpec;
  }
  
  /**
   * Returns null when there is no filter and the bean class name when the filter is programmatic.
   * For an XPath filter it returns the trimmed "predicate" parameter, or null if that parameter is
   * empty.
   */
  public final String getDefaultXPathFilterString()
  {
    JavaBeanSpecification filterSpec = getFilterSpec();
    if (filterSpec == null) return null;
	if (!filterSpec.getBeanClassName().equals(RtcTableRefXPathFilter.class.getName()))
	  return filterSpec.getBeanClassName(); // Programmatic filter
	final String predicate = filterSpec.getParameterStringValueOrNull("predicate");
	if (StringUtils.isEmpty(predicate))
	  return null;
	return predicate.trim();
  }
  
  @EBXInternalAPI
  public final void setFilter(JavaBeanSpecification filter)
  {
	// A filter can be assigned once; any second call throws InvalidSchemaException.
	if (filterSpec != null)
	  throw new InvalidSchemaException("A programmatic filter has already been defined.");
    this.filterSpec = filter;
  }
  
  public JavaBeanSpecification getDisplaySpec()
  {
    return displaySpec;
  }
  
  @EBXInternalAPI
  public void setDisplay(JavaBeanSpecification tableRefDisplaySpec) {
    // An existing specification built by the legacy setters gives the mixing error; any other
    // existing specification means 'display' was given twice.
    if (this.displaySpec != null) {
      if (isDisplayOnOldLabels()) {
        throw new InvalidSchemaException("The 'display' property cannot be defined along with 'labelPaths' or 'displayKey' property.");
      }
      throw new InvalidSchemaException("The 'display' property is defined twice.");
    }
    this.displaySpec = tableRefDisplaySpec;
  }
  
  
  private void initDisplaySpecToBefore47() {
    // The first legacy setter creates the old-labels specification in the root module. Later
    // legacy setters reuse it, so displayKey and labelPaths both add properties to the same bean.
    if (this.displaySpec == null) {
      this.displaySpec = new JavaBeanSpecification(RtcTableRefDisplayOldLabelsImpl.class.getName(), ModuleName.ROOT_NAME);
      return;
    }
    if (this.isDisplayOnOldLabels()) {
      return;
    }
    // Reached only when an explicit 'display' specification was set before a legacy setter.
    throw new InvalidSchemaException("The 'display' property cannot be defined along with  'labelPaths' or 'displayKey' property.");
  }
  
  public boolean isDisplayOnOldLabels() {
    if (this.displaySpec == null) {
      return false;
    }
    // Recognises the legacy form by its bean class name alone.
    return RtcTableRefDisplayOldLabelsImpl.class.getName().equals(this.displaySpec.getBeanClassName());
  }
  
  /**
   * Sets the flag to display the primary key of the selected record.
   */
  public void setDisplayKey(final boolean displayKey)
  {
    this.initDisplaySpecToBefore47();
    this.displaySpec.addProperty(TABLE_DISPLAYKEY__PROPERTY, String.valueOf(displayKey));
  }
  
  /**
  * Sets the paths of the nodes to display in the selection screen.
  */
  public void setLabelPath(final String paths)
  {
    // Alias that forwards the singular property name to setLabelPaths.
    setLabelPaths(paths);
  }

  /**
   * Sets the paths of the nodes to display in the selection screen.  
   */
  public void setLabelPaths(final String paths)
  {
    this.initDisplaySpecToBefore47();
    this.displaySpec.addProperty(TABLE_LABELPATHS__PROPERTY, paths);
  }
  
  /**
   * the constraint as used in the schema definition
   */
  public void setValidationMessage(final JavaBeanSpecification aSpec)
  {
     // Replaces any earlier value without a check, unlike the filter and display setters.
     this.validationMessageSpec = aSpec;
  }


  public JavaBeanSpecification getValidationMessageSpec()
  {
    return this.validationMessageSpec;
  }

  /**
   * the constraint as used in the schema definition
   */
  @EBXInternalAPI
  public void setValidation(final JavaBeanSpecification aSpec)
  {
     this.validationSpec = aSpec;
  }


  public JavaBeanSpecification getValidationSpec()
  {
    return this.validationSpec;
  }


  public void setBreadcrumb(final JavaBeanSpecification aSpec)
  {
     this.breadcrumbSpec = aSpec;
  }


  public JavaBeanSpecification getBreadcrumbSpec()
  {
    return this.breadcrumbSpec;
  }
}
