/*
 * Base for platform-defined services that fixes their identity as root-module, non-module services
 * with no resource path or class name, and gives each one a default confirmation when it is built.
 * Subclasses pick one of three chained constructors, and the shorter ones fill in defaults before
 * reaching the superclass. Activation on table occurrences comes from the selection modes a
 * subclass reports. Visibility in permissions is a flag that subclasses can clear but never set
 * back. The many getLink overloads and getLocalParameters supply toolbar links and hierarchy URL
 * parameters, and every getLink returns null unless a subclass overrides it.
 */
package com.valbenia.ui.service.definition.builtin;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.validation.RootThreadSafeCompiler;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.association.SncSpecificParameter;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.URLQuery;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.service.definition.AbstractUsdService;
import com.valbenia.ui.service.definition.UsdConfirmationOnServiceLaunch;
import com.valbenia.ui.service.definition.UsdReservedDisplayContext;
import com.valbenia.ui.toolbar.internal.CtbAction;
import com.valbenia.userservice.permission.UserServicePermission;
import com.valbenia.view.HriSpecificParameter;
import com.valbenia.view.hierarchy.HierarchyFacade;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base class for all built-in services.
 * <br>
 * The built-in services are services which are defined by the platform.
 */
@EBXInternalAPI
public abstract class UsdAbstractBuiltInService extends AbstractUsdService implements UsdBuiltInService
{
  /**
   * Read by isAvailableInPermission; it starts true and can only be cleared, through
   * hideInPermissions.
   */
  private boolean isAvailableInPermission = true;

  protected UsdAbstractBuiltInService(
    ServiceKey               aKey,
    ServiceGroupKey          aGroupKey,
    UserServicePermission    aDefaultPermissionForProfile,
    Set<UsdReservedDisplayContext> someReservedDisplayContext,
    Set<EntitySelectionType> enabledSelectionTypes)
  {
    // Fills in the defaults: available as a toolbar action and no schema declaration; the next
    // constructor then adds a null resource class.
    this(
      aKey,
      aGroupKey,
      aDefaultPermissionForProfile,
      someReservedDisplayContext,
      enabledSelectionTypes,
      true,
      null);
  }

  protected UsdAbstractBuiltInService(
    ServiceKey               aKey,
    ServiceGroupKey          aGroupKey,
    UserServicePermission    userServicePermission,
    Set<UsdReservedDisplayContext> serviceTypes,
    Set<EntitySelectionType> enabledSelectionTypes,
    boolean isAvailableAsToolbarAction,
    JBSServiceDeclaration gettingFromSchemaToBeRemoved)
  {
    this(aKey, aGroupKey, userServicePermission, serviceTypes, enabledSelectionTypes, isAvailableAsToolbarAction, null, gettingFromSchemaToBeRemoved);
  }

  protected UsdAbstractBuiltInService(
    ServiceKey               aKey,
    ServiceGroupKey          aGroupKey,
    UserServicePermission    userServicePermission,
    Set<UsdReservedDisplayContext> serviceTypes,
    Set<EntitySelectionType> enabledSelectionTypes,
    boolean isAvailableAsToolbarAction,
    JavaBeanSpecification    aResourceClass,
    JBSServiceDeclaration gettingFromSchemaToBeRemoved)
  {
    // Every built-in service gets a fresh confirmation run through setupConfirmation with no
    // compiler, so none of the constructor arguments affect it.
    super(aKey, aGroupKey, userServicePermission, serviceTypes, enabledSelectionTypes, isAvailableAsToolbarAction, gettingFromSchemaToBeRemoved);
    // Default confirmation.
    setupConfirmation(new UsdConfirmationOnServiceLaunch(), null);
  }

  @Override
  public final String getResourcePath()
  {
    return null;
  }
  
  /**
   * Always null for built-in services.
   */
  public final String getClassName()
  {
    return null;
  }

  @Override
  public final boolean isModuleService()
  {
    return false;
  }

  @Override
  public boolean isDisplayInMenu()
  {
    return true;
  }

  @SuppressWarnings("deprecation")
  protected final void setupConfirmation(UsdConfirmationOnServiceLaunch confirmation, SchemaCompiler aCompiler)
  {
    // The raw text decides the flag: an empty value leaves confirmation enabled; otherwise
    // Boolean.valueOf applies, so "TRUE" disables it while "yes" gives false and keeps it enabled.
    String rawConfirmation = confirmation.getRawConfirmation();
    if(StringUtils.isEmpty(rawConfirmation))
    {
      confirmation.setDisableConfirmation(false);
    }
    else
    {
      confirmation.setDisableConfirmation(Boolean.valueOf(rawConfirmation));
    }
  }

  /**
   * Returns the selection modes for which this service is activated on a table view; empty by default.
   */
  @Override
  public List<Integer> getAllSelectionModeForTableView(TNode gettingFromSchemaToBeRemoved)
  {
    return Collections.emptyList();
  }
  
  @Override
  public final boolean isActivatedForOccurrences(TNode aTableOccurrenceRootNode)
  {
    // Subclasses supply the modes; a null list counts as not activated, and the default empty list
    // also yields false.
    List<Integer> allActivatedForNumbers = getAllSelectionModeForTableView(aTableOccurrenceRootNode);
    if(allActivatedForNumbers == null)
    {
      return false;
    }
    for (int number : allActivatedForNumbers)
    {
      // A mode of -1 or any positive mode activates the service: for example, [0, 3] returns true
      // on 3, while [0] or [-2] falls through to false.
      if(number==-1 || number>0)
      {
        return true;
      }
    } 
    return false;
  }
  
  /**
   * Final and empty for every subclass, though UsdRegistryOnBuiltIn still calls it on each
   * registered built-in service.
   */
  @Override
  public final void setupService(RootThreadSafeCompiler aCompiler)
  {
    // Nothing to set up.
  }
  /**
   * Always on root module for legacy built-in services.
   */
  @Override
  public ModuleName getModuleName()
  {
    return ModuleName.ROOT_NAME;
  }

  @Override
  public boolean isAvailableInPermission()
  {
    return this.isAvailableInPermission;
  }

  /**
   * In order not to display the representation
   * of this service in permissions.
   */
  protected final void hideInPermissions()
  {
    isAvailableInPermission = false;
  }

  /**
   * Each getLink overload here returns null; a subclass overrides the ones it supports, and
   * callers must treat null as no link for that context.
   */
  public CtbAction getLink(String actionLabel, 
    String tableName, 
    int associationIndex, 
    AssociationLink association, 
    AdaptationTable targetTable, 
    Adaptation sourceRecord,UIBuilder builder)
  {
    return null;
  }

  public CtbAction getLink(String actionLabel,
    AssociationLink association, 
    Adaptation sourceRecord,
    Adaptation targetRecord, UIBuilder builder)
  {
    return null;
  }

  public CtbAction getLink(String actionLabel,
    String tableName,
    int associationIndex, 
    TNode associationNode, 
    AdaptationTable targetTable,
    Adaptation record,UIBuilder builder)
  {
    return null;
  }

  public CtbAction getLink(String actionLabel,
    String tableName,
    SncSpecificParameter sncParameter,
    TNode targetTableNode, 
    Adaptation targetRecord, 
    Adaptation relationshipRecord,UIBuilder builder)
  {
    return null;
  }

  public CtbAction getLink(String actionLabel,
    String tableName,
    int associationIndex,
    Adaptation target,
    UIBuilder builder)
  {
    return null;
  }

  public CtbAction getLink(String actionLabel,
    String sourceTableName,
    SncSpecificParameter sncParamSource,
    Adaptation relationship,UIBuilder builder)
  {
    return null;
  }

  public CtbAction getLink(String actionLabel,
    String tableName,
    SncSpecificParameter sncParameter,
    TNode targetTableNode, 
    Adaptation contextRecord,UIBuilder builder)
  {
    return null;
  }

  public CtbAction getLink(String actionLabel,
    String tableName,
    SncSpecificParameter sncParameter,
    UIBuilder builder)
  {
    return null;
  }

  public CtbAction getLink(String actionLabel,
    String tableName, 
    SncSpecificParameter sncParameter,
    AdaptationTable targetTable,UIBuilder builder)
  {
    return null;
  }

  public CtbAction getLink(String actionLabel,UIBuilder builder)
  {
    return null;
  }

  public CtbAction getLink(String actionLabel, Object aTable,UIBuilder builder)
  {
    return null;
  }

  public CtbAction getLink(String actionLabel, Adaptation record,UIBuilder builder)
  {
    return null;
  }

  /**
   * Returns null, like the getLink overloads, unless a subclass overrides it.
   */
  public CtbAction getLinkWithContentType(Adaptation aTableRecord, UIBuilder builder)
  {
    return null;
  }

  public CtbAction getLink(String actionLabel, Adaptation record, Map<ParameterName, String> additionalParameters, UIBuilder builder)
  {
    return null;
  }

  public CtbAction getLink(String actionLabel, AdaptationHome aHome, UIBuilder builder)
  {
    return null;
  }

  protected final URLQuery getLocalParameters(UIBuilder builder)
  {
    // The cast requires the builder's session context to be an AbstractManagerContext; any other
    // type throws ClassCastException.
    AbstractManagerContext managerContext = (AbstractManagerContext)AbstractManagerContext.getSessionContext(builder);
    HierarchyFacade hierarchy = managerContext.getSelectedHierarchy();
    // Without a selected hierarchy there are no local parameters and null is returned, so callers
    // must check for it.
    if(hierarchy != null)
    {
      URLQuery query = new URLQuery();
      // The only entry, ebx_hri, is built from the manager context's current table name through
      // HriSpecificParameter.format().
      query.add("ebx_hri", new HriSpecificParameter(managerContext.getTableNameOrNull()).format());
      return query;
    }
    return null;
  }
}
