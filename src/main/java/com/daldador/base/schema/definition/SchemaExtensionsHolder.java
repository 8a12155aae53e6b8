/*
 * Collects what a data model's extensions bean declares while the schema is compiled, and answers
 * lookups by node path afterwards. The bean comes either from the 'osd:extensions' specification
 * through setup_createBeanAndInitializeIt, or from setExtensions. setup_callContainerMethod must
 * run after that, so that the bean's defineExtensions can call back the setters of this context.
 * Rules on nodes are appended to one list of RuleOnNodes per kind and looked up from the end.
 * Record permission rules and view settings are kept in maps keyed by table path, and user
 * services go straight to the schema's service registry.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.view.hierarchy.configuration.HSpecifics;
import com.valbenia.permissions.RecordPermissionsAccessRule;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaExtensions;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessRule;
import com.valbenia.service.AccessRuleForCreate;
import com.valbenia.service.ServiceKey;
import com.valbenia.teamup.configuration.model.TeamUpConfigurationManager;
import com.valbenia.ui.RecordFormNodesDisplayMode;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.service.definition.dataModel.UsdDataModelService;
import com.valbenia.userservice.declaration.ActivationContext;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.UserServiceExtensionDeclaration;
import com.valbenia.userservice.permission.PermissionSpecHolder;
import com.valbenia.userservice.permission.ServicePermissionRule;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the extensions of a data model: the specification or the instance of its
 * {@link SchemaExtensions} bean, and what that bean declares through this context when the schema
 * is compiled (access rules, service permission rules, user services, default views).
 * <p>
 * A rule set on a node and its descendants applies to every node whose path starts with the given
 * path (or only to its direct children when it is not recursive). When several rules apply to a
 * node, the rule set last wins.
 */
public final class SchemaExtensionsHolder implements SchemaExtensionsContext
{

  /**
   * The owning schema: it gives the bean the root node, and gives user services the registry and
   * compiler they are registered with.
   */
  private final Schema schema;

  /** Specification of the extensions bean, as declared by 'osd:extensions'. */
  private JavaBeanSpecification extensionsSpec;

  /** The extensions bean, created from the specification or set directly. */
  private SchemaExtensions extensions;

  /**
   * A single rule for the whole dataset: each call to setAccessRuleOnInstance replaces the rule
   * together with its message instead of adding to a list.
   */
  private AccessRule accessRuleOnInstance;
  private UserMessage accessRuleOnInstanceMessage;

  /**
   * These lists only grow, in the order the bean set its rules. findRule and
   * getServicePermissionRuleOnNode read them from the end, so the rule set last wins.
   */
  private final List<RuleOnNodes<AccessRule>> accessRulesOnNodes = new ArrayList<>();
  private final List<RuleOnNodes<AccessRuleForCreate>> accessRulesForCreate = new ArrayList<>();
  private final List<RuleOnNodes<AccessRule>> accessRulesOnOccurrences = new ArrayList<>();
  private final List<RuleOnNodes<ServicePermissionRule<? extends EntitySelection>>> servicePermissionRules = new ArrayList<>();

  /**
   * One rule per table path: setting a second rule for the same path replaces the first, unlike
   * the lists above.
   */
  private final Map<Path, RecordPermissionsAccessRule> recordPermissionsAccessRules = new HashMap<>();

  /** Null when the data model specifies no service permissions. */
  private PermissionSpecHolder permissionSpecHolder;

  private TeamUpConfigurationManager teamUpConfigurationManager;

  /** Null when the data model does not specify it. */
  private RecordFormNodesDisplayMode recordFormNodesDisplayMode;

  /**
   * View settings for each table, keyed by table path; a later put for the same path replaces the
   * earlier value.
   */
  private final Map<Path, String> defaultHierarchiesOnTableNodes = new HashMap<>();
  private final Map<Path, String> defaultHierarchiesXmlOnTableNodes = new HashMap<>();
  private final Map<Path, HSpecifics> defaultHierarchiesSpecificsOnTableNodes = new HashMap<>();
  private final Map<Path, ServiceKey> userServicesForDefaultTableViews = new HashMap<>();
  /**
   * Values kept when the data model sets nothing: not monochromatic, with custom and default views
   * enabled.
   */
  private boolean isTableViewMonochromatic = false;
  private boolean isCustomViewEnabled = true;
  private boolean isDefaultViewEnabled = true;

  protected SchemaExtensionsHolder(Schema aSchema)
  {
    this.schema = aSchema;
  }

  // /////////////////////////////////////////////////////////////////////////////////////////
  // Extensions bean
  // /////////////////////////////////////////////////////////////////////////////////////////

  public JavaBeanSpecification getExtensionsSpec()
  {
    return this.extensionsSpec;
  }

  public void setExtensionsSpec(JavaBeanSpecification aSpec)
  {
    this.extensionsSpec = aSpec;
  }

  /**
   * Sets the extensions bean directly, for data models built in Java and for data model modifiers.
   */
  public void setExtensions(SchemaExtensions anExtensions)
  {
    this.extensions = anExtensions;
  }

  /**
   * @return the extensions bean if it extends {@link SchemaExtensionsForAdvancedIntegration}, else
   *         null.
   */
  public SchemaExtensionsForAdvancedIntegration getExtensionsForBuiltInDataModel()
  {
    // instanceof is false for null, so this also returns null when no bean has been set.
    if (this.extensions instanceof SchemaExtensionsForAdvancedIntegration)
    {
      return (SchemaExtensionsForAdvancedIntegration) this.extensions;
    }
    return null;
  }

  /**
   * Creates the extensions bean from its specification, if any. A bean that does not implement
   * {@link SchemaExtensions} is reported to the compiler.
   */
  public void setup_createBeanAndInitializeIt(SchemaCompiler aCompiler)
  {
    // With no 'osd:extensions' element, extensions stays as it is, so a bean passed earlier to
    // setExtensions is kept.
    if (this.extensionsSpec == null)
    {
      return;
    }
    Object bean = this.extensionsSpec.createBeanAndInitializeIt(aCompiler);
    // A bean that cannot be created has already been reported.
    if (bean == null)
    {
      return;
    }
    // A bean of the wrong type is reported as a compilation error and then dropped, which leaves
    // extensions unchanged.
    if (!(bean instanceof SchemaExtensions))
    {
      aCompiler.addSpecificCompilationError("Extensions '" + this.extensionsSpec.getBeanClassName()
          + "' defined in element 'osd:extensions' must implement " + SchemaExtensions.class.getName() + ".");
      return;
    }
    // This replaces any bean given earlier to setExtensions.
    this.extensions = (SchemaExtensions) bean;
  }

  /**
   * Lets the extensions bean, if any, declare its extensions on this context.
   */
  public void setup_callContainerMethod(@SuppressWarnings("unused") SchemaCompiler aCompiler)
  {
    // There is nothing to call when neither the specification nor setExtensions produced a bean,
    // including when creating the bean failed.
    if (this.extensions == null)
    {
      return;
    }
    // The bean calls back the setters and register methods of this holder, so the lists and maps
    // are filled during this call; a lookup made before it finds nothing.
    this.extensions.defineExtensions(this);
  }

  @Override
  public SchemaNode getSchemaNode()
  {
    return this.schema.getRootTNode();
  }

  // /////////////////////////////////////////////////////////////////////////////////////////
  // Access rules
  // /////////////////////////////////////////////////////////////////////////////////////////

  @Override
  public void setAccessRuleOnInstance(AccessRule aRule)
  {
    // The short form passes null, so it also clears any reject message set before.
    this.setAccessRuleOnInstance(aRule, null);
  }

  @Override
  public void setAccessRuleOnInstance(AccessRule aRule, UserMessage aRejectMessage)
  {
    this.accessRuleOnInstance = aRule;
    this.accessRuleOnInstanceMessage = aRejectMessage;
  }

  /**
   * @return the rule on the dataset, or null.
   */
  public AccessRule getAccessRuleOnInstance()
  {
    return this.accessRuleOnInstance;
  }

  @Override
  public void setAccessRuleOnNode(Path pathSpec, AccessRule aRule)
  {
    this.setAccessRuleOnNode(pathSpec, aRule, null);
  }

  @Override
  public void setAccessRuleOnNode(Path pathSpec, AccessRule aRule, UserMessage aRejectMessage)
  {
    // Scope.NODE: the rule applies only to the exact path given.
    this.accessRulesOnNodes.add(new RuleOnNodes<>(pathSpec, Scope.NODE, aRule, aRejectMessage));
  }

  @Override
  public void setAccessRuleOnNodeAndAllDescendants(Path pathSpec, boolean recursive, AccessRule aRule)
  {
    this.setAccessRuleOnNodeAndAllDescendants(pathSpec, recursive, aRule, null);
  }

  @Override
  public void setAccessRuleOnNodeAndAllDescendants(Path pathSpec, boolean recursive, AccessRule aRule, UserMessage aRejectMessage)
  {
    // recursive=false maps to NODE_AND_CHILDREN, not NODE, so even the non-recursive form covers
    // the direct children.
    this.accessRulesOnNodes.add(new RuleOnNodes<>(pathSpec, Scope.forRecursive(recursive), aRule, aRejectMessage));
  }

  /**
   * @return the rule that applies to the node, or null.
   */
  public AccessRule getAccessRuleOnNode(Path aPath)
  {
    // Example: rule A is set on /root/T with recursive true, then rule B on /root/T/f. A lookup of
    // /root/T/f gets B, and /root/T/g gets A. Set in the other order, /root/T/f gets A, because A
    // is then later and also applies.
    return findRule(this.accessRulesOnNodes, aPath);
  }

  @Override
  public void setAccessRuleForCreateOnNode(Path pathSpec, AccessRuleForCreate aRule)
  {
    this.setAccessRuleForCreateOnNode(pathSpec, aRule, null);
  }

  @Override
  public void setAccessRuleForCreateOnNode(Path pathSpec, AccessRuleForCreate aRule, UserMessage aRejectMessage)
  {
    // Creation rules use the same RuleOnNodes matching and last-wins lookup as the access rules on
    // nodes, but in a list of their own.
    this.accessRulesForCreate.add(new RuleOnNodes<>(pathSpec, Scope.NODE, aRule, aRejectMessage));
  }

  @Override
  public void setAccessRuleForCreateOnNodeAndAllDescendants(Path pathSpec, boolean recursive, AccessRuleForCreate aRule)
  {
    this.setAccessRuleForCreateOnNodeAndAllDescendants(pathSpec, recursive, aRule, null);
  }

  @Override
  public void setAccessRuleForCreateOnNodeAndAllDescendants(Path pathSpec, boolean recursive, AccessRuleForCreate aRule,
      UserMessage aRejectMessage)
  {
    this.accessRulesForCreate.add(new RuleOnNodes<>(pathSpec, Scope.forRecursive(recursive), aRule, aRejectMessage));
  }

  /**
   * @return the rule for the creation of records in the table at the given path, or null.
   */
  public AccessRuleForCreate getAccessRuleForCreateOnNode(Path aPath)
  {
    return findRule(this.accessRulesForCreate, aPath);
  }

  @Override
  public void setAccessRuleOnOccurrence(Path pathSpec, AccessRule aRule)
  {
    this.setAccessRuleOnOccurrence(pathSpec, aRule, null);
  }

  @Override
  public void setAccessRuleOnOccurrence(Path pathSpec, AccessRule aRule, UserMessage aRejectMessage)
  {
    // Rules on records are only ever stored with Scope.NODE, so getAccessRuleOnTableOccurrence
    // matches the exact table path only.
    this.accessRulesOnOccurrences.add(new RuleOnNodes<>(pathSpec, Scope.NODE, aRule, aRejectMessage));
  }

  /**
   * @return the rule on the records of the table at the given path, or null.
   */
  public AccessRule getAccessRuleOnTableOccurrence(Path aTablePath)
  {
    return findRule(this.accessRulesOnOccurrences, aTablePath);
  }

  public void setRecordPermissionsAccessRule(Path aTablePath, RecordPermissionsAccessRule aRule)
  {
    this.recordPermissionsAccessRules.put(aTablePath, aRule);
  }

  /**
   * @return the record permissions rule of the table at the given path, or null.
   */
  public RecordPermissionsAccessRule getRecordPermissionsAccessRule(Path aTablePath)
  {
    return this.recordPermissionsAccessRules.get(aTablePath);
  }

  // /////////////////////////////////////////////////////////////////////////////////////////
  // Service permissions
  // /////////////////////////////////////////////////////////////////////////////////////////

  @Override
  public void setServicePermissionRuleOnNode(Path pathSpec, ServiceKey serviceKey, ServicePermissionRule<? extends EntitySelection> aRule)
  {
    this.setServicePermissionRuleOnNode(pathSpec, serviceKey, aRule, null);
  }

  @Override
  public void setServicePermissionRuleOnNode(Path pathSpec, ServiceKey serviceKey, ServicePermissionRule<? extends EntitySelection> aRule,
      UserMessage aRejectMessage)
  {
    // The service key is stored with the rule so that lookups can filter by service; the
    // three-argument form passes null as the message.
    this.servicePermissionRules.add(new RuleOnNodes<ServicePermissionRule<? extends EntitySelection>>(pathSpec, Scope.NODE, aRule, aRejectMessage,
        serviceKey));
  }

  @Override
  public void setServicePermissionRuleOnNodeAndAllDescendants(Path pathSpec, ServiceKey serviceKey,
      ServicePermissionRule<? extends EntitySelection> aRule)
  {
    this.setServicePermissionRuleOnNodeAndAllDescendants(pathSpec, serviceKey, aRule, null);
  }

  @Override
  public void setServicePermissionRuleOnNodeAndAllDescendants(Path pathSpec, ServiceKey serviceKey,
      ServicePermissionRule<? extends EntitySelection> aRule, UserMessage aRejectMessage)
  {
    // This is always NODE_AND_ALL_DESCENDANTS: unlike the access rules, this form has no recursive
    // flag to limit the rule to direct children.
    this.servicePermissionRules.add(new RuleOnNodes<ServicePermissionRule<? extends EntitySelection>>(pathSpec,
        Scope.NODE_AND_ALL_DESCENDANTS, aRule, aRejectMessage, serviceKey));
  }

  /**
   * Returns the rule set last for the service on the node whose selection type accepts the given
   * selection class. The selection type of a rule is the type argument its class gives to
   * {@link ServicePermissionRule}; a rule that gives none accepts every selection.
   *
   * @return the rule, or null.
   */
  @SuppressWarnings("unchecked")
  public <S extends EntitySelection> ServicePermissionRule<S> getServicePermissionRuleOnNode(ServiceKey aServiceKey,
      Class<? extends EntitySelection> anEntitySelectionClass, Path aPath)
  {
    // Scans from the rule set last. A rule for the right service and node is still skipped when
    // its selection type does not accept the class, and the scan then goes on to earlier rules.
    for (int i = this.servicePermissionRules.size() - 1; i >= 0; i--)
    {
      RuleOnNodes<ServicePermissionRule<? extends EntitySelection>> ruleOnNodes = this.servicePermissionRules.get(i);
      // Keys are compared with equals on the stored key, and the node is matched with the same
      // appliesTo as the access rules.
      if (!ruleOnNodes.serviceKey.equals(aServiceKey) || !ruleOnNodes.appliesTo(aPath))
      {
        continue;
      }
      // Example: a rule whose class implements ServicePermissionRule<X> is taken for X and for
      // subclasses of X, but skipped for any other selection class; a rule that falls back to
      // EntitySelection is taken for any class.
      if (getSelectionType(ruleOnNodes.rule.getClass()).isAssignableFrom(anEntitySelectionClass))
      {
        return (ServicePermissionRule<S>) ruleOnNodes.rule;
      }
    }
    return null;
  }

  /**
   * @return the type argument that the class (or one of its superclasses) gives to
   *         ServicePermissionRule, or EntitySelection if it gives none.
   */
  private static Class<?> getSelectionType(Class<?> aRuleClass)
  {
    // Walks up the superclass chain but looks only at the interfaces each class itself declares,
    // so an interface that merely extends ServicePermissionRule is not followed.
    for (Class<?> c = aRuleClass; c != null; c = c.getSuperclass())
    {
      for (Type type : c.getGenericInterfaces())
      {
        if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == ServicePermissionRule.class)
        {
          // The first and only type argument of ServicePermissionRule.
          Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
          if (argument instanceof Class)
          {
            return (Class<?>) argument;
          }
          // A parameterized argument such as Sel<Foo> yields its raw class Sel. A type variable or
          // a wildcard matches neither branch, and the search goes on.
          if (argument instanceof ParameterizedType)
          {
            return (Class<?>) ((ParameterizedType) argument).getRawType();
          }
        }
      }
    }
    // EntitySelection is assignable from every selection class, so a rule with this type accepts
    // any selection.
    return EntitySelection.class;
  }

  /**
   * @return the holder of the service permissions specification, or null if the data model has
   *         none.
   */
  public PermissionSpecHolder getPermissionSpecHolder()
  {
    return this.permissionSpecHolder;
  }

  /**
   * Takes the permissions specification and the service permission rules of the source, for example
   * for the history data model of a data model.
   */
  protected void copyPermissionSpecAndServicePermissionRules(SchemaExtensionsHolder aSource)
  {
    // The spec holder is the same object as the source's and is not copied.
    this.permissionSpecHolder = aSource.permissionSpecHolder;
    // The source's rules are appended after this holder's own rules. Under last-wins they take
    // precedence over rules set here before, and rules set afterwards override them. The
    // RuleOnNodes objects are shared, and their fields are final.
    this.servicePermissionRules.addAll(aSource.servicePermissionRules);
  }

  /**
   * Describes the rules that apply to the node: each entry gives the kind of a rule and its message,
   * or the name of its class when it was set without a message.
   *
   * @return a new map, empty if no rule applies.
   */
  public Map<UserMessage, UserMessage> getPermissionRulesDescriptionsForNode(Path aPath)
  {
    // LinkedHashMap keeps insertion order: access rules, then rules on records, then creation
    // rules, then service rules, each kind in the order it was set.
    Map<UserMessage, UserMessage> descriptions = new LinkedHashMap<>();
    addDescriptions(descriptions, this.accessRulesOnNodes, aPath, "Access rule");
    addDescriptions(descriptions, this.accessRulesOnOccurrences, aPath, "Access rule on records");
    addDescriptions(descriptions, this.accessRulesForCreate, aPath, "Access rule for creation");
    // Service rules are matched by node only, whatever their service key; the key goes into the
    // description instead.
    for (RuleOnNodes<ServicePermissionRule<? extends EntitySelection>> ruleOnNodes : this.servicePermissionRules)
    {
      if (ruleOnNodes.appliesTo(aPath))
      {
        descriptions.put(UserMessage.createInfo("Service permission rule on '" + ruleOnNodes.serviceKey.format() + "'"),
            ruleOnNodes.getDescription());
      }
    }
    return descriptions;
  }

  private static void addDescriptions(Map<UserMessage, UserMessage> aCollector, List<? extends RuleOnNodes<?>> someRules, Path aPath,
      String aKind)
  {
    // Unlike findRule, this goes from first to last and reports every rule that applies, not only
    // the one that wins.
    for (RuleOnNodes<?> ruleOnNodes : someRules)
    {
      if (ruleOnNodes.appliesTo(aPath))
      {
        aCollector.put(UserMessage.createInfo(aKind), ruleOnNodes.getDescription());
      }
    }
  }

  // /////////////////////////////////////////////////////////////////////////////////////////
  // User services
  // /////////////////////////////////////////////////////////////////////////////////////////

  @Override
  public <S extends EntitySelection, T extends ActivationContext<S>> void registerUserService(UserServiceDeclaration<S, T> declaration)
  {
    // The declaration goes to the registry at once, together with the schema's compiler, instead
    // of being stored in this holder.
    this.schema.getServiceRegistry().registerServiceDeclaration(declaration, this.schema.getSchemaCompiler());
  }

  @Override
  public void registerUserServiceExtension(UserServiceExtensionDeclaration declaration)
  {
    this.schema.getServiceRegistry().registerServiceExtensionDeclaration(declaration, this.schema.getSchemaCompiler());
  }

  /**
   * Registers a service already defined, such as a built-in service of the data modeling.
   */
  public void addServiceDefinition(UsdDataModelService aService)
  {
    // Same path as registerUserService, but for a service that is already built rather than
    // declared.
    this.schema.getServiceRegistry().registerService(aService, this.schema.getSchemaCompiler());
  }

  // /////////////////////////////////////////////////////////////////////////////////////////
  // Views
  // /////////////////////////////////////////////////////////////////////////////////////////

  /**
   * @param aDimension the dimension of the hierarchy, such as "target:/root/T,recursive:/root/L/from"
   */
  public void setDefaultHierarchyOnTableNode(Path aTablePath, String aDimension)
  {
    // This replaces any dimension set before for the same table. The string form and the XML form
    // are kept in separate maps, and setting one leaves the other as it was.
    this.defaultHierarchiesOnTableNodes.put(aTablePath, aDimension);
  }

  /**
   * @param aDimensionXml the dimension of the hierarchy in its XML form
   */
  public void setDefaultHierarchyXmlOnTableNode(Path aTablePath, String aDimensionXml)
  {
    this.defaultHierarchiesXmlOnTableNodes.put(aTablePath, aDimensionXml);
  }

  public void setDefaultHierarchySpecificsOnTableNode(Path aTablePath, HSpecifics aSpecifics)
  {
    this.defaultHierarchiesSpecificsOnTableNodes.put(aTablePath, aSpecifics);
  }

  public void setUserServiceForDefaultTableView(Path aTablePath, ServiceKey aServiceKey)
  {
    this.userServicesForDefaultTableViews.put(aTablePath, aServiceKey);
  }

  public void setTableViewMonochromatic(boolean isMonochromatic)
  {
    this.isTableViewMonochromatic = isMonochromatic;
  }

  public void setCustomViewEnabled(boolean isEnabled)
  {
    this.isCustomViewEnabled = isEnabled;
  }

  public void setDefaultViewEnabled(boolean isEnabled)
  {
    this.isDefaultViewEnabled = isEnabled;
  }

  /**
   * @return the display mode of the groups in record forms that the data model specifies, or null.
   */
  public RecordFormNodesDisplayMode getRecordFormNodesDisplayMode()
  {
    return this.recordFormNodesDisplayMode;
  }

  public void setRecordFormNodesDisplayMode(RecordFormNodesDisplayMode aMode)
  {
    this.recordFormNodesDisplayMode = aMode;
  }

  public TeamUpConfigurationManager getTeamUpConfigurationManager()
  {
    return this.teamUpConfigurationManager;
  }

  public void setTeamUpConfigurationManager(TeamUpConfigurationManager aManager)
  {
    this.teamUpConfigurationManager = aManager;
  }

  // /////////////////////////////////////////////////////////////////////////////////////////
  // Rules on nodes
  // /////////////////////////////////////////////////////////////////////////////////////////

  private static <R> R findRule(List<RuleOnNodes<R>> someRules, Path aPath)
  {
    // Goes from the last rule backwards, so the first match found is the most recent rule that
    // applies; an empty list or no match gives null.
    for (int i = someRules.size() - 1; i >= 0; i--)
    {
      RuleOnNodes<R> ruleOnNodes = someRules.get(i);
      if (ruleOnNodes.appliesTo(aPath))
      {
        return ruleOnNodes.rule;
      }
    }
    return null;
  }

  private enum Scope
  {
    NODE, NODE_AND_CHILDREN, NODE_AND_ALL_DESCENDANTS;

    /**
     * recursive=false gives NODE_AND_CHILDREN; NODE is used only by the setters that target a
     * single node.
     */
    static Scope forRecursive(boolean recursive)
    {
      return recursive ? NODE_AND_ALL_DESCENDANTS : NODE_AND_CHILDREN;
    }
  }

  /**
   * Immutable pairing of a path and a scope with a rule, its optional message and, for service
   * rules only, the service key.
   */
  private static final class RuleOnNodes<R>
  {
    private final Path path;
    private final Scope scope;
    private final R rule;
    private final UserMessage message;
    /** For a service permission rule only. */
    private final ServiceKey serviceKey;

    RuleOnNodes(Path aPath, Scope aScope, R aRule, UserMessage aMessage)
    {
      this(aPath, aScope, aRule, aMessage, null);
    }

    RuleOnNodes(Path aPath, Scope aScope, R aRule, UserMessage aMessage, ServiceKey aServiceKey)
    {
      this.path = aPath;
      this.scope = aScope;
      this.rule = aRule;
      this.message = aMessage;
      this.serviceKey = aServiceKey;
    }

    boolean appliesTo(Path aPath)
    {
      // The exact path always matches, whatever the scope.
      if (this.path.equals(aPath))
      {
        return true;
      }
      switch (this.scope)
      {
        case NODE_AND_CHILDREN:
          // Example: for a rule path of size 2, a path of size 3 that starts with it matches. A
          // path of size 4 does not, and neither does a sibling of size 3 with a different start.
          return aPath.getSize() == this.path.getSize() + 1 && aPath.startsWith(this.path);
        case NODE_AND_ALL_DESCENDANTS:
          // Every path that starts with the rule's path matches, at any depth.
          return aPath.startsWith(this.path);
        default:
          // Scope.NODE is reached only when the exact match above failed, so it never matches
          // here.
          return false;
      }
    }

    UserMessage getDescription()
    {
      if (this.message != null)
      {
        return this.message;
      }
      // Without a message, the rule's class name stands for the rule; for example, a rule of class
      // p.MyRule is described as 'p.MyRule'.
      return UserMessage.createInfo(this.rule.getClass().getName());
    }
  }
}
