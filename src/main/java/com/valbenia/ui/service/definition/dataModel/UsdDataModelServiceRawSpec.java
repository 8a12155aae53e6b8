/*
 * Collects the raw string attributes of a data model user service, then turns them into a service
 * definition in setup, reporting each problem as a compilation error on the schema compiler.
 * Subclasses supply the label and description. Setters must run before setup, which reads the
 * stored values once. setup checks the resource path and that only one activation style is used,
 * and parses path tokens into UsdActivationOnDataModel constraints against the compiler's schema.
 * It also compiles the optional regexp, resolves the group and default permission, and then
 * applies permissions, menu settings and confirmation to the new definition.
 */
package com.valbenia.ui.service.definition.dataModel;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.Mapper_Module_Constants;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageSchema;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceGroupKeyBridge;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.ServicePermission;
import com.valbenia.ui.service.definition.UsdConfirmationOnServiceLaunch;
import com.valbenia.userservice.permission.UserServicePermission;
import com.valbenia.userservice.permission.internal.ServicePermissionRuleWrapperForCompatibility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public abstract class UsdDataModelServiceRawSpec 
{
  /** Service name */
  private final String serviceName;

  /** Resource path of the service. */
  private String resourcePath;

 
  private UsdConfirmationOnServiceLaunch confirmation;

  private String rawActivatedForPaths;
  private String rawActivatedForPathRegexp;

  /**
   * Bean specification instantiated by setupServicePermissions; null means no permission rule is
   * attached.
   */
  private JavaBeanSpecification servicePermissionsSpec;

  private String rawOrderInMenu;
  private String rawDisplayInMenu;
  private String rawGroup;
  private String rawDefaultPermission;

  UsdDataModelServiceRawSpec(String aServiceName)
  {
    this.serviceName = aServiceName;
  }

  public final ServiceKey getServiceKey()
  {
    // Rebuilt from the name on each call; addError also uses it to prefix every message.
    return ServiceKey.forName(this.serviceName);
  }

  protected final String getServiceName()
  {
    return this.serviceName;
  }

  public final String getResourcePath()
  {
    return this.resourcePath;
  }

  protected final void setResourcePath(String linkToFirstPage)
  {
    this.resourcePath = linkToFirstPage;
  }

  protected abstract UserMessage getLabel();

  protected abstract UserMessage getDescription();

  public final String getRawActivatedForPaths()
  {
    return this.rawActivatedForPaths;
  }

  /**
   * Appends a path to the space-separated list. Empty paths are ignored, and the first path is
   * stored without a leading space, so adding "a" and then "b" gives "a b".
   */
  protected final void addRawActivatedForPath(String aPath)
  {
    if (StringUtils.isEmpty(aPath))
    {
      return;
    }
    if (StringUtils.isEmpty(this.rawActivatedForPaths))
    {
      this.rawActivatedForPaths = aPath;
    }
    else
    {
      this.rawActivatedForPaths = this.rawActivatedForPaths + " " + aPath;
    }
  }

  protected final void setRawActivatedForPaths(String pathsSeparatedBySpace)
  {
    this.rawActivatedForPaths = pathsSeparatedBySpace;
  }

  protected final void setRawActivatedForPathRegexp(String regexp)
  {
    this.rawActivatedForPathRegexp = regexp;
  }

  public final String getRawActivatedForPathRegexp()
  {
    return this.rawActivatedForPathRegexp;
  }

  protected final void setConfirmation(UsdConfirmationOnServiceLaunch confirmation)
  {
    this.confirmation = confirmation;
  }

  public final UsdConfirmationOnServiceLaunch getConfirmation()
  {
    return this.confirmation;
  }
  
  public final String getRawOrderInMenu()
  {
    return this.rawOrderInMenu;
  }

  protected final void setRawOrderInMenu(String orderInMenu)
  {
    // Blank input becomes null, which setupOrderInMenu treats as not set.
    this.rawOrderInMenu = StringUtils.trimAndConvertToNullIfEmpty(orderInMenu);
  }

  public final void setRawGroup(String group)
  {
    // Trimmed, with blank input stored as null, in which case setupServiceGroupKey returns no
    // group.
    this.rawGroup = StringUtils.trimAndConvertToNullIfEmpty(group);
  }

  public final String getRawGroup()
  {
    return this.rawGroup;
  }

  public final void setRawDefaultPermission(String defaultPermission)
  {
    this.rawDefaultPermission = StringUtils.trimAndConvertToNullIfEmpty(defaultPermission);
  }

  public final String getRawDefaultPermission()
  {
    return this.rawDefaultPermission;
  }

  /**
   * Returns the configured menu position, or -1 when the value is unset or invalid. "3" gives 3
   * and "0" gives 0, while "-2" and "abc" both give -1 after an error is reported.
   */
  private final int setupOrderInMenu(SchemaCompiler aCompiler)
  {
    if (this.rawOrderInMenu == null)
    {
      // attribute not set
      return -1;
    }
    try
    {
       int position = Integer.parseInt(this.rawOrderInMenu);
       if (position >= 0)
       {
         return position;
       }
       // Force default value in error case
       addError(
         "The attribute '"
         + SchemaConstants.OSD_ATTR_ORDER_IN_MENU
         + "' defines value ["
         + this.rawOrderInMenu
         + "], but syntax is incorrect: a positive number should be defined.",
         aCompiler);
      return -1;
    }
    catch (NumberFormatException ex)
    {
      addError(
          "The attribute '"
          + SchemaConstants.OSD_ATTR_ORDER_IN_MENU
          + "' defines value ["
          + this.rawOrderInMenu
          + "], but syntax is incorrect: an integer must be defined.",
          aCompiler);
        return -1;
    }
  }
  
  /**
   * Any stored value counts as defined, even an empty string, which isDisplayInMenu treats as the
   * default.
   */
  public final boolean isDisplayInMenuDefined()
  {
    return this.rawDisplayInMenu != null;
  }
  
  /**
   * Defaults to true when the value is unset or empty. Otherwise only a case-insensitive "true"
   * gives true, so values such as "yes" or "1" give false.
   */
  public final boolean isDisplayInMenu()
  {
    if (StringUtils.isEmpty(this.rawDisplayInMenu))
    {
      return true;
    }
    return Boolean.valueOf(this.rawDisplayInMenu);
  }
  
  /**
   * Stored exactly as given, without trimming, unlike the order, group and permission setters.
   */
  protected final void setRawDisplayInMenu(String rawDisplayInMenu)
  {
    this.rawDisplayInMenu = rawDisplayInMenu;
  }
  
  protected final void setServicePermissionSpec(JavaBeanSpecification activationSpec)
  {
    this.servicePermissionsSpec = activationSpec;
  }
  
  public final JavaBeanSpecification getServicePermissionsSpec()
  {
    return this.servicePermissionsSpec;
  }
  
  /**
   * Setup service
   */
  protected final UsdDataModelService setup(SchemaCompiler aCompiler)
  {
    // A missing resource path stops setup with an error and a null result, so callers must handle
    // null.
    if (StringUtils.isEmpty(this.resourcePath))
    {
      addError("On element 'service', element 'resourcePath' must be defined.", aCompiler);
      return null;
    }

    if (StringUtils.isNotEmpty(this.resourcePath))
    {
      // The path must begin with '/': "/page" passes, while "page" stops setup and returns null.
      if (this.resourcePath.charAt(0) != '/')
      {
        addError(
          "On element 'service', the attribute '"
          + SchemaConstants.OSD_ATTR_RESOURCE_PATH.getName()
          + "' must be start with '/'.",
          aCompiler);
        return null;
      }
    }

    // Check activation parameters
    if ((this.rawActivatedForPaths != null) && (this.rawActivatedForPathRegexp != null))
    {
      // Both attributes are checked against null rather than emptiness, so even two empty strings
      // end setup with null.
      addError(
        "Cannot have both attributes ["
        + SchemaConstants.OSD_ATTR_ACTIVATION_PATHS
        + "] and ["
        + SchemaConstants.OSD_ATTR_ACTIVATION_PATH_REGEXP
        + "].",
        aCompiler);
      return null;
    }

    // Setup paths
    Pattern activatedForPathRegexp = setupActivatedForPathRegexp(aCompiler);
    // Errors in the regexp or in path tokens are reported but do not stop setup: an invalid regexp
    // becomes null, and unresolvable tokens are left out of the list.
    List<UsdActivationOnDataModel> activationConstraints = setupActivatedForPaths(aCompiler);
    ServiceGroupKey serviceGroupKey=setupServiceGroupKey(aCompiler);
    UserServicePermission serviceDefaultPermission=setupServiceDefaultPermission(aCompiler);
    ServiceKey serviceKey = getServiceKey();

    // Find schema on which attributes are defined (for
    // UserMessageSchema)
    Schema schema = aCompiler.getSchema();
    
    // Label and description are wrapped with the compiler's schema through UserMessageSchema; a
    // null label or description stays null.
    UserMessage label = null;
    if (getLabel() != null)
    {
      label = UserMessageSchema.onSchema(schema, getLabel());
    }
    
    UserMessage description = null;
    if (getDescription() != null)
    {
      description = UserMessageSchema.onSchema(schema, getDescription());
    }
    
    // The definition is created first, so permissions, menu display, order and confirmation are
    // applied to it afterwards through setters.
    UsdDataModelServiceXML serviceDefinition =
      new UsdDataModelServiceXML(
        resourcePath,
        label,
        description,
        schema,
        activatedForPathRegexp,
        activationConstraints,
        serviceKey,
        serviceGroupKey,
        serviceDefaultPermission);

    setupServicePermissions(aCompiler, serviceDefinition);
    
    boolean displayInMenu=isDisplayInMenu();
    serviceDefinition.setDisplayInMenu(displayInMenu);
    
    // An invalid order is reported and replaced by -1, the same value used when the attribute is
    // unset.
    int orderInMenu = setupOrderInMenu(aCompiler);
    serviceDefinition.setOrderInMenu(orderInMenu);
    
    if (this.confirmation != null)
    {
      // The confirmation is copied into a new object rather than reused, with its message wrapped
      // with the schema. If setupConfirmation returns error text, that text becomes a compilation
      // error, but the confirmation is still attached to the definition.
      UsdConfirmationOnServiceLaunch serviceConfirmation = new UsdConfirmationOnServiceLaunch();
      serviceConfirmation.setDisableConfirmation(this.confirmation.isConfirmationDisabled());
      serviceConfirmation.setRawConfirmation(this.confirmation.getRawConfirmation());
      
      if (this.confirmation.getConfirmationMessage() != null)
      {
        serviceConfirmation.setConfirmationMessage(UserMessageSchema.onSchema(aCompiler.getSchema(),
            this.confirmation.getConfirmationMessage()));
      }
      
      String errorMsg = serviceConfirmation.setupConfirmation();
      if (errorMsg != null)
      {
        addError(errorMsg, aCompiler);
      }
      
      serviceDefinition.setConfirmation(serviceConfirmation);
    }

    return serviceDefinition;
  }


  /**
   * An empty value means enabled. A value that does not match the module pattern is reported, but
   * a result is still returned: only the exact string "disabled" yields disabled, and any other
   * value yields enabled.
   */
  private final UserServicePermission setupServiceDefaultPermission(SchemaCompiler aCompiler)
  {
    if (StringUtils.isEmpty(this.rawDefaultPermission))
    {
      // nothing set
      return UserServicePermission.getEnabled();
    }

    if (!Mapper_Module_Constants.DEFAULT_ACTIVATION_FOR_PROFILE_PATTERN
        .matcher(this.rawDefaultPermission)
        .matches())
    {
      addError(
        "When set, attribute defaultPermission of service "
        + getServiceKey().getServiceName()
        + " must be one of the following values: enabled|disabled.",
        aCompiler);
    }

    if ("disabled".equals(this.rawDefaultPermission))
    {
      return UserServicePermission.getDisabled();
    }

    return UserServicePermission.getEnabled();
  }
  
  /**
   * Returns no group when unset; otherwise the raw name is resolved together with the compiler's
   * module name.
   */
  private final ServiceGroupKey setupServiceGroupKey(SchemaCompiler aCompiler)
  {
    if (StringUtils.isEmpty(this.rawGroup))
    {
      return null;
    }
    
    return ServiceGroupKeyBridge.forRawServiceGroupName(rawGroup, aCompiler.getModuleName());
  }

  /**
   * Parses a path list outside a real service by running it through a temporary spec. Any errors
   * are therefore reported under the placeholder service name.
   */
  protected static final List<UsdActivationOnDataModel> parseActivatedForPaths(
    String activatedForPaths,
    SchemaCompiler aCompiler)
  {
    UsdDataModelServiceRawSpec spec = new UsdDataModelServiceRawSpecOnXML("dummyService");
    spec.setRawActivatedForPaths(activatedForPaths);
    return spec.setupActivatedForPaths(aCompiler);
  }

  /**
   * Setup activation constraints with service.
   */
  private final List<UsdActivationOnDataModel> setupActivatedForPaths(SchemaCompiler aCompiler)
  {

    // An empty attribute yields an empty list. Otherwise tokens that fail to parse are skipped, so
    // the list can be shorter than the number of tokens.
    if (StringUtils.isEmpty(this.rawActivatedForPaths))
    {
      return Collections.emptyList();
    }

    // Splits on each single whitespace character, matching the single spaces that
    // addRawActivatedForPath inserts.
    String[] tokens = this.rawActivatedForPaths.split("\\s");
    List<UsdActivationOnDataModel> activationConstraints = new ArrayList<UsdActivationOnDataModel>();
    for (int i = 0; i < tokens.length; i++)
    {
      String token = tokens[i];

      UsdActivationOnDataModel constraint = setupActivatedForPaths_parseToken(token, aCompiler);
      if (constraint != null)
      {
        activationConstraints.add(constraint);
      }
    }
    return activationConstraints;
  }

  /**
   * Strips any occurrence suffix, resolves the rest as a path from the schema root and builds a
   * constraint. It returns null after reporting an error when the path or its table does not
   * exist.
   */
  private final UsdActivationOnDataModel setupActivatedForPaths_parseToken(String token, SchemaCompiler aCompiler)
  {
    boolean isOnOccurrence = false;
    boolean isOnMultipleOccurrences = false;
    int nbOccurrences = -1;
    // '{+}' is tested before the generic '{n}' form, because parsing "+" as a number would fail.
    // "/root/T{+}" becomes "/root/T" with a count of -1.
    if (token.endsWith(UsdActivationOnDataModelConstants.TABLE_ALL_OCCURRENCES_SUFFIX))
    {
      isOnMultipleOccurrences = true;
      token =
        token.substring(
          0,
          token.length() - UsdActivationOnDataModelConstants.TABLE_ALL_OCCURRENCES_SUFFIX.length());
    }
    else if (token.endsWith(UsdActivationOnDataModelConstants.TABLE_OCCURRENCE_SUFFIX))
    {
      isOnOccurrence = true;
      token =
        token.substring(
          0,
          token.length() - UsdActivationOnDataModelConstants.TABLE_OCCURRENCE_SUFFIX.length());
    }
    else
    {
      // Looks for a '{n}' count, where start > 0 requires some text before the brace. For
      // "/root/T{3}", nb is "3", and removing nb plus both braces from the end leaves "/root/T".
      int start = token.lastIndexOf("{");
      int end = token.lastIndexOf("}");
      if ((start > 0) && (end > start))
      {
        // format "completePath{nbOccurrences}"
        String nb = token.substring(start + 1, end);
        try
        {
          nbOccurrences = Integer.parseInt(nb);
          isOnMultipleOccurrences = true;
          token = token.substring(0, token.length() - nb.length() - 2);
        }
        catch (NumberFormatException ex)
        {
          // When the count is not numeric, the error is reported but the occurrence flags stay off
          // and the token keeps its braces, so the whole token is then looked up as a plain path.
          addError(
            "Syntax incorrect for [ " + token + " ] a number should be defined instead of [ " + nb + " ]",
            aCompiler);
        }
      }
    }

    // Paths are resolved from the schema's root node; an unknown path is reported and the token is
    // dropped.
    Path path = Path.parse(token);
    SchemaNode node = aCompiler.getSchema().getRootTNode().getNode(path);
    if (node == null)
    {
      addError(
        "The attribute '"
        + SchemaConstants.OSD_ATTR_ACTIVATION_PATHS.getName()
        + "' defines the path "
        + token
        + ", but this path does not exist in the data model.",
        aCompiler);
      return null;
    }
    UsdActivationOnDataModel activationConstraint;
    if (isOnOccurrence || isOnMultipleOccurrences)
    {
      // For occurrence forms the constraint is attached to the table's occurrence root node, so a
      // path that does not lead to a table is rejected.
      node = node.getTableOccurrenceRootNode();
      if (node == null)
      {
        addError(
          "The attribute '"
          + SchemaConstants.OSD_ATTR_ACTIVATION_PATHS.getName()
          + "' defines the path "
          + token
          + ", but this path does not refer to an existing table.",
          aCompiler);
        return null;
      }
      activationConstraint = new UsdActivationOnDataModel((TNode) node);
      // A single-occurrence token gets a count of 1; a multiple-occurrence token gets the parsed
      // count, or -1 for '{+}'.
      if (isOnOccurrence)
      {
        activationConstraint.setActivatedForOccurrences(true);
        activationConstraint.setOccurrencesNumberActivation(1);
      }
      if (isOnMultipleOccurrences)
      {
        activationConstraint.setActivatedForOccurrences(true);
        activationConstraint.setOccurrencesNumberActivation(nbOccurrences);
      }

    }
    else
    {
      // Without a suffix, the node kind decides the flag: a table node, a node inside a table
      // record, or any other node, which counts as instance-level.
      activationConstraint = new UsdActivationOnDataModel((TNode) node);
      if (node.isTableNode())
      {
        activationConstraint.setActivatedForTable(true);
      }
      else if (node.isTableOccurrenceNode())
      {
        activationConstraint.setActivatedForOccurrenceField(true);
      }
      else
      {
        activationConstraint.setActivatedForInstance(true);
      }
    }

    return activationConstraint;
  }

  private final Pattern setupActivatedForPathRegexp(SchemaCompiler aCompiler)
  {
    // No regexp yields null, the same result as an invalid regexp, except that an invalid one is
    // also reported.
    if (StringUtils.isEmpty(this.rawActivatedForPathRegexp))
    {
      return null;
    }
    try
    {
      return Pattern.compile(this.rawActivatedForPathRegexp);
    }
    catch (PatternSyntaxException ex)
    {
      addError(
        "Invalid regexp expression '" + this.rawActivatedForPathRegexp + "' (error: " + ex + ").",
        aCompiler);
      return null;
    }
  }
  
  /**
   * Instantiates the configured bean. A null bean returns without adding an error here, and a bean
   * that does not implement ServicePermission is reported. A valid bean is wrapped in
   * ServicePermissionRuleWrapperForCompatibility and set as the service's rule.
   */
  private void setupServicePermissions(SchemaCompiler aCompiler, UsdDataModelServiceXML aService)
  {
    if (this.servicePermissionsSpec == null)
    {
      return;
    } 
    
    Object bean = servicePermissionsSpec.createBeanAndInitializeIt(aCompiler);
    if (bean == null)
    {
      return;
    } 
    
    boolean isRuleDefined = false;
    
    if(bean instanceof ServicePermission)
    {
      aService.setPermissionRule( new ServicePermissionRuleWrapperForCompatibility((ServicePermission)bean));
      isRuleDefined = true;
    }

    if (!isRuleDefined)
    {
      addError(
        "The service class specified must implement interface "
        + ServicePermission.class.getName()
        + ".",
          aCompiler);
    }
  }

  /**
   * Adds a framework compiler error.
   * <p>
   * Internally, <code>msg</code> will be prefixed with <code>UI service &lt;service-key&gt;: </code>.
   * @param msg The error message.
   * @param aCompiler the compiler reporting the error
   */
  private final void addError(String msg, SchemaCompiler aCompiler)
  {
    String header = "UI service " + getServiceKey().format() + ": ";
    aCompiler.addSpecificCompilationError(header + msg);
  }
}
