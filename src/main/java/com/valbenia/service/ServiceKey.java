package com.valbenia.service;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.constant.TypeScriptConstant;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaInModuleName;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.service.definition.UsdKeyDelegate;

/**
 * A unique identifier for a service.
 */
@EBXPublicAPI
public class ServiceKey {

  /** Built-in default service. */
  @TypeScriptConstant(typeScriptAlias = "SERVICE_KEY_DEFAULT")
  public static final ServiceKey DEFAULT_SERVICE = forBuiltInName("default");

  /** Built-in close service. */
  public static final ServiceKey CLOSE = forBuiltInName("close");

  /** Built-in creation service. */
  public static final ServiceKey CREATE =
      forBuiltInName("creation");

  /** Built-in duplicate service. */
  public static final ServiceKey DUPLICATE = forBuiltInName("duplicate");

  /** Built-in validation service. */
  public static final ServiceKey VALIDATION = forBuiltInName("validation");

  /** Built-in merge service. */
  public static final ServiceKey MERGE = forBuiltInName("merge");

  /** Built-in merge view service. */
  public static final ServiceKey MERGE_VIEW = forBuiltInName("merge.view");

  /** Built-in compare service. */
  public static final ServiceKey COMPARE = forBuiltInName("compare");

  /** Built-in exportToXML service. */
  public static final ServiceKey EXPORT_TO_XML = forBuiltInName("exportToXML");

  /** Built-in export to csv service. */
  public static final ServiceKey EXPORT_TO_CSV = forBuiltInName("exportToCSV");

  /** Built-in importFromXML service. */
  public static final ServiceKey IMPORT_FROM_XML = forBuiltInName("importFromXML");

  /** Built-in importFromCSV service. */
  public static final ServiceKey IMPORT_FROM_CSV = forBuiltInName("importFromCSV");

  /** Built-in optimize service. */
  public static final ServiceKey OPTIMIZE = forBuiltInName("optimize");

  /** Built-in massdelete service. */
  public static final ServiceKey MASSDELETE = forBuiltInName("massdelete");
  
  /** Built-in workflow service. */
  @TypeScriptConstant(typeScriptAlias = "SERVICE_KEY_WORKFLOW")
  public static final ServiceKey WORKFLOW =
      forBuiltInName("workflow");

  /** Built-in selectDataSpace service. */
  @TypeScriptConstant(typeScriptAlias = "SERVICE_KEY_SELECT_DATASPACE")
  public static final ServiceKey SELECT_DATASPACE = forBuiltInName("selectDataSpace");

  /** Built-in hierarchyMassMove service. */
  public static final ServiceKey HIERARCHY_MASS_MOVE = forBuiltInName("hierarchyMassMove");

  /** Built-in hierarchyEditLinkRecord service. */
  public static final ServiceKey HIERARCHY_EDIT_LINK_RECORD = forBuiltInName("hierarchyEditLinkRecord");

  /** Built-in openLinkRecord service. */
  public static final ServiceKey OPEN_LINK_RECORD = forBuiltInName("openLinkRecord");

  /** Built-in inherit service. */
  public static final ServiceKey INHERIT = forBuiltInName("inherit");

  /** Built-in overwrite service. */
  public static final ServiceKey OVERWRITE = forBuiltInName("overwrite");

  /** Built-in massUpdate service. */  
  public static final ServiceKey MASS_UPDATE = forBuiltInName("massUpdate");
  
  /** Built-in associationAttach service. */  
  public static final ServiceKey ASSOCIATION_ATTACH = forBuiltInName("associationAttach");
  
  /** Built-in associationDetach service. */  
  public static final ServiceKey ASSOCIATION_DETACH = forBuiltInName("associationDetach");
  
  /** Built-in associationMove service. */  
  public static final ServiceKey ASSOCIATION_MOVE = forBuiltInName("associationMove");
  
  /** Built-in refreshReplicas service. */
  public static final ServiceKey REFRESH_REPLICAS = forBuiltInName("refreshReplicas");
  
  /** Built-in viewHistory service. */
  public static final ServiceKey VIEW_HISTORY = forBuiltInName("viewHistory");

  /** Built-in myProfile service. */  
  public static final ServiceKey MY_PROFILE = forBuiltInName("myProfile");
  
/**
 * Equality, hashing and toString all go through the delegate's full name.
 */
private final UsdKeyDelegate keyDelegate;

  /**
   * The name is first converted to its built-in form, then parsed like any other name.
   */
  protected static ServiceKey forBuiltInName(String builtInName) {  
    return forName(UsdKeyDelegate.getBuiltInName(builtInName));
  }
  
  /**
   * Empty or already built-in names are parsed as given, so an empty name yields DEFAULT_SERVICE.
   * With a schema the name stays model-contextual. Otherwise it is qualified by the module, and
   * moduleName must then be non-null.
   */
  protected static ServiceKey forRawServiceName(String serviceRawName,
                                             ModuleName moduleName,
                                             SchemaInModuleName schema) 
  {
    if (StringUtils.isEmpty(serviceRawName) || UsdKeyDelegate.isBuiltInName(serviceRawName))
      return parse(serviceRawName);
        
    if (schema != null)
      return parse(serviceRawName);
    
    return forModuleServiceName(moduleName.getStringName(),
                                serviceRawName);
  }

  /**
   * Returns the {@link ServiceKey} for a name within the context of the data model.
   *
   * @param serviceName the service name, built-in or contextual to the data model.
   * @return a {@link ServiceKey} based on this pattern.
   */
  public static ServiceKey forName(String serviceName) {
    return parse(serviceName);
  }

  /**
   * Returns the {@link ServiceKey} for a name within a module.
   *
   * @param moduleName the module name.
   * @param serviceName the module-contextual service name.
   * @return a {@link ServiceKey} based on this pattern.
   */
  public static ServiceKey forModuleServiceName(String moduleName, String serviceName) {
    return parse(UsdKeyDelegate.getModuleDefinedName(moduleName, serviceName));
  }

  /**
   * Returns the {@link ServiceKey} constructed by parsing an absolute string.
   *
   * @param s can be null or empty for {@link #DEFAULT_SERVICE}
   * @return A non null identifier pointing to the target service with this name.
   */
  public static ServiceKey parse(String s) {
    // Null and "" both map to the shared DEFAULT_SERVICE instance. That constant is declared first
    // so it is set before the other constants are built.
    if (StringUtils.isEmpty(s)) {
      return DEFAULT_SERVICE;
    }

    return new ServiceKey(s);
  }

  /**
   * Private, so every instance comes from parse, which already filters out empty names.
   */
  private ServiceKey(String aName) {
    keyDelegate = new UsdKeyDelegate(aName, true);
  }
  
  public boolean isBuiltInService() {
    return keyDelegate.isBuiltIn();
  }
  
  public boolean isIdentifierInDataModel() { // $codepro.audit.disable
    return keyDelegate.isIdentifierInDataModel();
  }
  
  public String getModuleName() { // $codepro.audit.disable
    return keyDelegate.getModuleName();
  }
  
  /**
   * Provides the name of this service.
   *
   * @return A not null String.
   */
  public String getServiceName() { // $codepro.audit.disable
    return keyDelegate.getLocalName();
  }

  /**
   * Provides a unique name for this service.
   *
   * <p>To get the simple name within a model or a module, use {@link #getServiceName()}.
   *
   * @return Provides the most complete name for the service identifier.
   */
  public String getName() { // $codepro.audit.disable
    // This full name is what equals and hashCode compare; format returns the same string.
    return keyDelegate.getFullName();
  }

  /**
   * Formats this service citation as a String.
   *
   * @return The formatted representation of this service citation as a String.
   */
  public String format() {
    return getName();
  }

  /** Compares this service to the specified object. */
  @Override
  public boolean equals(Object anObject) {
    // Shortcuts for identity and null; any non-ServiceKey object compares unequal.
    if (anObject == this) return true;

    if (anObject == null) return false;

    // Keys built by different factories are equal whenever their full names match.
    return (anObject instanceof ServiceKey)
        ? keyDelegate.getFullName().equals(((ServiceKey) anObject).keyDelegate.getFullName())
        : false;
  }

  /** Returns a hash code for this Service. */
  @Override
  public int hashCode() {
    // Uses the same full name as equals so the two stay consistent in hash-based collections.
    return keyDelegate.getFullName().hashCode();
  }

  /**
   * Returns a string representation of this object.
   *
   * @return a string representation of this object.
   */
  @Override
  public String toString() {
    OToString theOToString = new OToString(this);
    return theOToString.appendBasic(keyDelegate.getFullName()).finish();
  }
}
