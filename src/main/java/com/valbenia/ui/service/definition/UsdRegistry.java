/*
 * Abstract per-subclass registry that collects services, service groups and service extension
 * declarations while a compiler runs. Services are indexed by key and also listed per group.
 * Subclasses turn user declarations into services through the abstract compile hooks, and both
 * paths end in rawRegisterService. The public registration methods first check the compiler's
 * state. getAllServiceDeclarations builds its combined result on the first call and caches it, so
 * anything registered after that call is left out.
 */
package com.valbenia.ui.service.definition;

import com.daldador.base.misc.OToString;
import com.daldador.base.repository.ModuleCompiler;
import com.daldador.base.validation.RootThreadSafeCompiler;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.schema.extensions.JBSServiceDeclarationExtension;
import com.valbenia.schema.extensions.JBSServiceDeclarations;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.userservice.declaration.ActivationContext;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.UserServiceExtensionDeclaration;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@EBXInternalAPI
public abstract class UsdRegistry<T extends UsdService, C extends RootThreadSafeCompiler>
{

  /*
   * FIELDS
   */

  private final Map<ServiceKey, T> registeredServices = new HashMap<>();
  /**
   * Stays null until the first getAllServiceDeclarations call, then holds the cached combined
   * result.
   */
  private JBSServiceDeclarations registeredJBSServiceDeclarations = null;
  /**
   * Its only add path is registerJBSServiceExtensionDeclaration, so every entry is a
   * JBSServiceDeclarationExtension. The casts in getAllServiceDeclarations and
   * findServiceExtension rely on this.
   */
  private final JBSServiceDeclarations registeredJBSServiceExtensionDeclarations = new JBSServiceDeclarations();
  private final Map<ServiceGroupKey, UsdGroup> registeredServiceGroups = new HashMap<>();
  /**
   * Lists each group's services in registration order. A duplicate service key appears twice here,
   * while registeredServices keeps only the last one.
   */
  private final Map<ServiceGroupKey, Collection<T>> servicesByGroupMap = new HashMap<>();

  protected UsdRegistry()
  {
  }

  /*
   * SERVICES
   */

  public final void registerService(T aService, C aCompiler)
  {
    // Registration goes ahead when either compiler check returns true. It throws only when
    // compilation is neither in progress in this thread nor not yet done.
    if (!aCompiler.isCompilationInProgressInCurrentThread()
        && !aCompiler.isCompilationNotDone())
    {
      throw new IllegalStateException("Compilation should be in progress for " + aCompiler.toString()
          + ".");
    }
    rawRegisterService(aService, aCompiler);
  }

  /**
   * Does no compiler-state check, so subclasses can register while their own setup runs. A
   * duplicate key is reported as a compilation error but does not stop registration, and the new
   * service replaces the earlier map entry.
   */
  protected final void rawRegisterService(T aService, C aCompiler)
  {
    ServiceKey key = aService.getServiceKey();
    if (registeredServices.containsKey(key))
    {
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      // The stack trace is captured into the error text to show which call registered the service
      // a second time.
      new Exception().printStackTrace(pw);
      aCompiler.addSpecificCompilationError("Service '" + key.format() + "' is defined more than once."
          + sw);
    }
    ServiceGroupKey serviceGroupKey = aService.getServiceGroupKey();
    registeredServices.put(key, aService);

    // The group list is created on first use, so a group only has an entry once it has at least
    // one service.
    if (!servicesByGroupMap.containsKey(serviceGroupKey))
    {
      servicesByGroupMap.put(serviceGroupKey, new ArrayList<>());
    }
    servicesByGroupMap.get(serviceGroupKey)
        .add(aService);
  }

  public final void registerServiceExtensionDeclaration(
      UserServiceExtensionDeclaration aUserServiceExtensionDeclaration, C aCompiler)
  {
    if (!aCompiler.isCompilationInProgressInCurrentThread()
        && !aCompiler.isCompilationNotDone())
    {
      throw new IllegalStateException("Compilation should be in progress for "
          + aCompiler.toString() + ".");
    }
    JBSServiceDeclarationExtension serviceExtensionCompiledFromDeclaration = compileServiceDeclarationExtension(
        aUserServiceExtensionDeclaration, aCompiler);
    // A null result from the compile hook means nothing is registered.
    if (serviceExtensionCompiledFromDeclaration != null)
    {
      registerJBSServiceExtensionDeclaration(serviceExtensionCompiledFromDeclaration);
    }
  }

  protected abstract JBSServiceDeclarationExtension compileServiceDeclarationExtension(
      UserServiceExtensionDeclaration aDeclaration, C aCompiler);

  protected void registerJBSServiceExtensionDeclaration(
      JBSServiceDeclarationExtension serviceDeclarationExtension)
  {
    if (serviceDeclarationExtension != null)
    {
      registeredJBSServiceExtensionDeclarations.add(serviceDeclarationExtension);
    }
  }

  public final void registerServiceDeclaration(UserServiceDeclaration<?, ?> aUserServiceDeclaration,
      C aCompiler)
  {
    if (!aCompiler.isCompilationInProgressInCurrentThread()
        && !aCompiler.isCompilationNotDone())
    {
      throw new IllegalStateException("Compilation should be in progress for "
          + aCompiler.toString() + ".");
    }
    // computeSelectionType returns null after reporting an error, and that null is still passed to
    // compileServiceDeclaration, which must cope with a null selection type.
    T serviceCompiledFromDeclaration = compileServiceDeclaration(aUserServiceDeclaration,
        computeSelectionType(aUserServiceDeclaration, aCompiler), aCompiler);
    if (serviceCompiledFromDeclaration != null)
    {
      rawRegisterService(serviceCompiledFromDeclaration, aCompiler);
    }
  }

  /**
   * The first matching instanceof wins, so order matters when a declaration implements several
   * sub-interfaces. For example, one implementing both OnDataspace and OnDataset gets DATASPACE.
   * DATASET_NODE has no branch and ends in the error case.
   */
  protected final EntitySelectionType computeSelectionType(
      UserServiceDeclaration<?, ?> aUserServiceDeclaration, C aCompiler)
  {
    EntitySelectionType computedSelectionType;
    if (aUserServiceDeclaration instanceof UserServiceDeclaration.OnDataspace)
    {
      computedSelectionType = EntitySelectionType.DATASPACE;
    }
    else if (aUserServiceDeclaration instanceof UserServiceDeclaration.OnDataset)
    {
      computedSelectionType = EntitySelectionType.DATASET;
    }
    else if (aUserServiceDeclaration instanceof UserServiceDeclaration.OnTableView)
    {
      computedSelectionType = EntitySelectionType.TABLE_VIEW;
    }
    else if (aUserServiceDeclaration instanceof UserServiceDeclaration.OnRecord)
    {
      computedSelectionType = EntitySelectionType.RECORD;
    }
    else if (aUserServiceDeclaration instanceof UserServiceDeclaration.OnAssociation)
    {
      computedSelectionType = EntitySelectionType.ASSOCIATION;
    }
    else if (aUserServiceDeclaration instanceof UserServiceDeclaration.OnAssociationRecord)
    {
      computedSelectionType = EntitySelectionType.ASSOCIATION_RECORD;
    }
    else if (aUserServiceDeclaration instanceof UserServiceDeclaration.OnHierarchy)
    {
      computedSelectionType = EntitySelectionType.HIERARCHY;
    }
    else if (aUserServiceDeclaration instanceof UserServiceDeclaration.OnHierarchyNode)
    {
      computedSelectionType = EntitySelectionType.HIERARCHY_NODE;
    }
    else
    {
      aCompiler.addSpecificCompilationError("Can not register service"
          + aUserServiceDeclaration.getServiceKey()
              .format()
          + ", the declaration does not implement one of UserServiceDeclaration sub interfaces.");
      return null;
    }
    return computedSelectionType;
  }

  protected abstract <S extends EntitySelection> T compileServiceDeclaration(
      UserServiceDeclaration<S, ? extends ActivationContext<S>> aUserServiceDeclaration,
      EntitySelectionType aEntitySelectionType, C aCompiler);

  /**
   * Collect service definitions in the form of
   * <ul>
   * <li>{@link UserServiceDeclaration}, or
   * <li>{@link JBSServiceDeclaration}
   * </ul>
   * @param aCompiler compiler
   */
  public abstract void setupServices(C aCompiler);

  /**
   * Returns null for a key that was never registered.
   */
  public final T findService(ServiceKey aKey)
  {
    return registeredServices.get(aKey);
  }

  /**
   * Returns the map's live values view, so later registrations show through and callers must not
   * modify it.
   */
  public final Collection<T> getAllServiceDefinitions()
  {
    return registeredServices.values();
  }

  /**
   * Synchronized so the cache is built only once. It is built in this order: each service's own
   * declaration, then the subclass's extra declarations, then each extension resolved against the
   * repository. A later call with a different repository still returns the first result.
   */
  public final synchronized JBSServiceDeclarations getAllServiceDeclarations(Repository aRepository)
  {
    if (registeredJBSServiceDeclarations == null)
    {
      registeredJBSServiceDeclarations = new JBSServiceDeclarations();
      for (UsdService service : getAllServiceDefinitions())
      {
        JBSServiceDeclaration serviceDeclaration = service.getServiceDeclaration();
        if (serviceDeclaration != null)
        {
          registeredJBSServiceDeclarations.add(serviceDeclaration);
        }
      }
      JBSServiceDeclarations additionalJBSServiceDeclarations = getAdditionalJBSServiceDeclarationsOnInit(
          aRepository);
      if (additionalJBSServiceDeclarations != null)
      {
        for (JBSServiceDeclaration sd : additionalJBSServiceDeclarations.getAllDeclarations())
        {
          registeredJBSServiceDeclarations.add(sd);
        }
      }
      for (JBSServiceDeclaration sd : registeredJBSServiceExtensionDeclarations.getAllDeclarations())
      {
        // Each extension is turned into a full declaration against the repository and this
        // registry, so it can look up the service it extends.
        JBSServiceDeclaration serviceDeclarationWithExtension = ((JBSServiceDeclarationExtension) sd)
            .getJBSServiceDeclarationWithExtension(aRepository, this);
        registeredJBSServiceDeclarations.add(serviceDeclarationWithExtension);
      }
    }
    return registeredJBSServiceDeclarations;
  }

  /**
   * The default adds nothing, and an override may return null, which the caller skips.
   */
  protected JBSServiceDeclarations getAdditionalJBSServiceDeclarationsOnInit(Repository aRepository)
  {
    return new JBSServiceDeclarations();
  }

  /**
   * Returns an empty immutable list for an unknown group. Otherwise it returns the internal list,
   * which later registrations extend.
   */
  protected final Collection<T> getAllServicesInGroup(ServiceGroupKey aGroupKey)
  {
    if (!servicesByGroupMap.containsKey(aGroupKey))
    {
      return Collections.emptyList();
    }
    return servicesByGroupMap.get(aGroupKey);
  }

  /**
   * Live key-set view of the service map.
   */
  public Collection<ServiceKey> getAllServiceKeys()
  {
    return registeredServices.keySet();
  }

  public final void addAllServicesToCollectionOfKeyString(Collection<String> aCollector)
  {
    for (UsdService service : getAllServiceDefinitions())
    {
      aCollector.add(service.getName());
    }
  }

  public final void addAllServicesTo(Collection<UsdService> aCollector)
  {
    aCollector.addAll(getAllServiceDefinitions());
  }

  public final void addServiceToCollectionOfKeyString(ServiceKey aKey,
      Collection<String> aCollector)
  {
    UsdService service = findService(aKey);
    if (service == null)
    {
      throw new IllegalArgumentException("The service " + aKey.getName()
          + " is not defined by registry of " + toDisplayString());
    }
    ServiceKey serviceKey = service.getServiceKey();
    // Compares by reference, so aKey must be the same instance that the stored service holds. An
    // equal but separate ServiceKey throws IllegalStateException.
    if (serviceKey != aKey)
    {
      throw new IllegalStateException("Inconsistent " + "service" + " " + aKey.getName()
          + " definition in registry of " + toDisplayString());
    }
    aCollector.add(serviceKey.getName());
  }

  public final void addServiceTo(ServiceKey aKey, Collection<UsdService> aCollector)
  {
    T service = findService(aKey);
    if (service == null)
    {
      throw new IllegalArgumentException("The service " + aKey.getName()
          + " is not defined by registry of " + toDisplayString());
    }
    aCollector.add(service);
  }

  protected abstract String toDisplayString();

  @Override
  public final String toString()
  {
    return new OToString(this).appendItem(toDisplayString())
        .finishWithHashCode();
  }

  /*
   * GROUPS
   */

  public final void registerServiceGroupDefinition(UsdGroup aGroup, ModuleCompiler aCompiler)
  {
    // Same compiler-state check as for services. Here it uses a ModuleCompiler rather than the
    // registry's compiler type.
    if (!aCompiler.isCompilationInProgressInCurrentThread()
        && !aCompiler.isCompilationNotDone())
    {
      throw new IllegalStateException("Compilation should be in progress for " + aCompiler.toString()
          + ".");
    }
    ServiceGroupKey key = aGroup.getKey();
    // A duplicate group key is reported as a compilation error, and the later group still replaces
    // the earlier one.
    if (registeredServiceGroups.containsKey(key))
    {
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      new Exception().printStackTrace(pw);
      aCompiler
          .addSpecificCompilationError("Service '" + key.format() + "' is defined more than once."
              + sw);
    }
    registeredServiceGroups.put(key, aGroup);
  }

  public final UsdGroup findGroup(ServiceGroupKey aKey)
  {
    return registeredServiceGroups.get(aKey);
  }

  final Collection<UsdGroup> getAllGroups()
  {
    return registeredServiceGroups.values();
  }

  /**
   * Scans the extensions in order and returns the first one whose own service key equals aKey, or
   * null when none does.
   */
  private JBSServiceDeclarationExtension findServiceExtension(ServiceKey aKey)
  {
    for (JBSServiceDeclaration aDeclaration : registeredJBSServiceExtensionDeclarations.getAllDeclarations())
    {
      if (aKey.equals(aDeclaration.getServiceDeclarationKey().getServiceKey()))
      {
        return (JBSServiceDeclarationExtension) aDeclaration;
      }
    }
    return null;
  }

  final boolean isServiceExtension(ServiceKey aServiceKey)
  {
    return (findServiceExtension(aServiceKey) != null);
  }

  /**
   * Returns the key of the service that aServiceKey extends, or null when aServiceKey is not an
   * extension.
   */
  final ServiceKey getExtendedService(ServiceKey aServiceKey)
  {
    JBSServiceDeclarationExtension serviceExtension = findServiceExtension(aServiceKey);
    if (serviceExtension != null)
    {
      return serviceExtension.getServiceExtendsDeclarationKey().getServiceKey();
    }
    return null;
  }

}
