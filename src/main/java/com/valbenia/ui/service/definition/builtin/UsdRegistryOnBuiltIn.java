/*
 * Registers the platform's built-in services and service groups, and turns declarations into
 * built-in service objects. The entry point, setupServices, works in a set order: for the root
 * module only, it first registers two fallback service groups and then the hard-coded singleton
 * services; for any module, it then calls setupService on every definition the registry holds.
 * mapBuiltInDeclaration maps a schema declaration's service key to a new service instance. The two
 * declaration paths give a UserServiceDeclaration its web component context and then wrap it in
 * UsdBuiltInServiceAPI. Service extensions are not compiled here.
 */
package com.valbenia.ui.service.definition.builtin;

import com.daldador.base.repository.ModuleCompiler;
import com.daldador.base.repository.ModuleDefinitionException;
import com.valbenia.i18n.module.BuiltInMessages;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.schema.extensions.JBSServiceDeclarationExtension;
import com.valbenia.schema.extensions.JBSServiceDeclarationKey;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.service.definition.UsdGroup;
import com.valbenia.ui.service.definition.UsdRegistry;
import com.valbenia.ui.service.definition.UsdReservedDisplayContext;
import com.valbenia.userservice.declaration.ActivationContext;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.UserServiceExtensionDeclaration;
import com.valbenia.userservice.declaration.internal.WebComponentDeclarationContextImpl;

import java.util.EnumSet;

public final class UsdRegistryOnBuiltIn extends UsdRegistry<UsdBuiltInService, ModuleCompiler>
{
  @Override
  public void setupServices(ModuleCompiler aCompiler)
  {
    // Group and hard-coded service registration happens only when compiling the root module; other
    // modules go straight to the setup loop.
    if(aCompiler.getModule().isRootModule())
    {
      this.initHardCodedServiceGroups(aCompiler);
      this.initHardCodedServices(aCompiler);
    }
    // Covers every definition returned by getAllServiceDefinitions, not only the singletons
    // registered just above.
    for(UsdBuiltInService service: this.getAllServiceDefinitions())
    {
      service.setupService(aCompiler);
    }
  }

  private void initHardCodedServiceGroups(ModuleCompiler aCompiler)
  {
    // Two fallback groups, each with a localized label and description from BuiltInMessages.
    registerServiceGroupDefinition(
      new UsdGroup(
        ServiceGroupKey.EBX_SERVICES_WITHOUT_GROUP,
        BuiltInMessages.get_ServiceGroup_OtherEbxServices_Label(),
        BuiltInMessages.get_ServiceGroup_OtherEbxServices_Description()),
      aCompiler);
    registerServiceGroupDefinition(
      new UsdGroup(
        ServiceGroupKey.CUSTOM_SERVICES_WITHOUT_GROUP,
        BuiltInMessages.get_ServiceGroup_OtherCustomServices_Label(), 
        BuiltInMessages.get_ServiceGroup_OtherCustomServices_Description()),
      aCompiler);
  }

  private void initHardCodedServices(ModuleCompiler aCompiler)
  {
    // The same static SINGLETON instances are registered each time the root module is set up.
    this.registerService(UslReplication.SINGLETON, aCompiler);
    this.registerService(UslTreeOptimizeAndRefactor.SINGLETON, aCompiler);
    this.registerService(UslMassDelete.SINGLETON, aCompiler);
    this.registerService(UslMassUpdate.SINGLETON, aCompiler);

    this.registerService(UslAssociationAttach.SINGLETON, aCompiler);
    this.registerService(UslAssociationDetach.SINGLETON, aCompiler);
    this.registerService(UslAssociationMove.SINGLETON, aCompiler);

    this.registerService(UslOverwrite.SINGLETON, aCompiler);
    this.registerService(UslInherit.SINGLETON, aCompiler);
    this.registerService(UslViewHistory.SINGLETON, aCompiler);

    this.registerService(UslHierarchyMassMove.SINGLETON, aCompiler);

    this.registerService(UslHierarchyEditJoinRecord.SINGLETON, aCompiler);
    this.registerService(UslSncEditJoinRecord.SINGLETON, aCompiler);
  }
  
  /**
   * Throws ModuleDefinitionException when no class exists for the key, and IllegalStateException
   * when the created service reports a key other than the declared one.
   */
  public static UsdAbstractBuiltInService mapBuiltInDeclaration(JBSServiceDeclaration aDeclaration, ServiceGroupKey serviceGroupKey, ModuleCompiler aCompiler)
  {
    // The key may be null; newServiceForDeclaration maps a null key to UslAccessData.
    ServiceKey key = aDeclaration.getServiceDeclarationKey().getServiceKey();
    UsdAbstractBuiltInService service = newServiceForDeclaration(key, serviceGroupKey, aDeclaration);
    // The identity test runs first, so two null keys match without calling equals; otherwise the
    // created service must report a key equal to the declared one.
    if (key == service.getServiceKey() || service.getServiceKey().equals(key))
    {
      return service;
    }
    throw new IllegalStateException("Invalid association for key " + key);
  }

  /**
   * A null key and DEFAULT_SERVICE both map to UslAccessData. Every other key must match one of
   * the constants below, or a ModuleDefinitionException is thrown.
   */
  private static UsdAbstractBuiltInService newServiceForDeclaration(ServiceKey aKey, ServiceGroupKey aServiceGroupKey, JBSServiceDeclaration aServiceDeclaration)
  {
    // Each test calls equals on the constant, so a null key never reaches equals. For example,
    // EXPORT_TO_CSV fails the first four tests and returns a new UslExportTable_CSV. Each call
    // creates a fresh instance, unlike the singletons in initHardCodedServices.
    if (aKey == null || ServiceKey.DEFAULT_SERVICE.equals(aKey))
    {
      return new UslAccessData(aServiceDeclaration, aServiceGroupKey);
    }
    if (ServiceKey.CREATE.equals(aKey))
    {
      return new UslCreate(aServiceDeclaration, aServiceGroupKey);
    }
    if (ServiceKey.DUPLICATE.equals(aKey))
    {
      return new UslDuplicate(aServiceDeclaration, aServiceGroupKey);
    }
    
    if (ServiceKey.EXPORT_TO_XML.equals(aKey))
    {
      return new UslExportTable_XML(aServiceDeclaration, aServiceGroupKey);
    }
    if (ServiceKey.EXPORT_TO_CSV.equals(aKey))
    {
      return new UslExportTable_CSV(aServiceDeclaration, aServiceGroupKey);
    }
    if (ServiceKey.IMPORT_FROM_XML.equals(aKey))
    {
      return new UslImportTable_XML(aServiceDeclaration, aServiceGroupKey);
    }
    if (ServiceKey.IMPORT_FROM_CSV.equals(aKey))
    {
      return new UslImportTable_CSV(aServiceDeclaration, aServiceGroupKey);
    }

    if (ServiceKey.SELECT_DATASPACE.equals(aKey))
    {
      return new UslSelectDataspace(aServiceDeclaration, aServiceGroupKey);
    }
    if (ServiceKey.VALIDATION.equals(aKey))
    {
      return new UslValidation(aServiceDeclaration, aServiceGroupKey);
    }
    
    if (ServiceKey.MERGE.equals(aKey))
    {
      return new UslMerge(aServiceDeclaration, aServiceGroupKey);
    }
    if (ServiceKey.MERGE_VIEW.equals(aKey))
    {
      return new UslMergeView(aServiceDeclaration, aServiceGroupKey);
    }
    if (ServiceKey.COMPARE.equals(aKey))
    {
      return new UslCompareData(aServiceDeclaration, aServiceGroupKey);
    }
    if (ServiceKey.WORKFLOW.equals(aKey))
    {
      return new UslWorkflow(aServiceDeclaration, aServiceGroupKey);
    }
    
    // aKey cannot be null here, because the first test already handled null. The module is being
    // read, not compiled: the error ends the reading of its 'module.xml'.
    throw new ModuleDefinitionException("No built-in service is defined for key " + aKey.getName() + ".");
  }

  @Override
  protected String toDisplayString()
  {
    return "built-in services";
  }
  
  @Override
  protected <S extends EntitySelection> UsdBuiltInService compileServiceDeclaration(UserServiceDeclaration<S, ? extends ActivationContext<S>> aUserServiceDeclaration, EntitySelectionType aComputedSelectionType, ModuleCompiler aCompiler)
  {
    // The raw key is parsed without a module prefix, unlike registerBuiltInServiceDeclaration,
    // which prepends the module name.
    String rawServiceKey = aUserServiceDeclaration.getServiceKey().format();
    WebComponentDeclarationContextImpl computedWebComponentDeclaration = new WebComponentDeclarationContextImpl(JBSServiceDeclarationKey.parse(rawServiceKey), aComputedSelectionType, aCompiler);
    // The declaration fills this context, and the same context object is then handed to the
    // wrapper, which uses the short constructor's defaults.
    aUserServiceDeclaration.declareWebComponent(computedWebComponentDeclaration);
    return new UsdBuiltInServiceAPI<S>(aUserServiceDeclaration, aComputedSelectionType, computedWebComponentDeclaration, aCompiler);
  }

  public <S extends EntitySelection> void registerBuiltInServiceDeclaration(
    UserServiceDeclaration<S, ? extends ActivationContext<S>> aUserServiceDeclaration,
    EnumSet<UsdReservedDisplayContext> availabilityInReservedDisplayContext,
    boolean isAvailableInPermission,
    boolean isSuperNatureAllowed,
    ModuleCompiler moduleCompiler)
  {
    // Registration is refused only when both checks return false: this thread is not compiling and
    // isCompilationNotDone reports false.
    if(!moduleCompiler.isCompilationInProgressInCurrentThread() && !moduleCompiler.isCompilationNotDone())
    {
      throw new IllegalStateException("Compilation should be in progress for "+moduleCompiler.toString()+".");
    }
    // The selection type is computed once and shared by the web component context and the wrapper.
    EntitySelectionType computedSelectionType = computeSelectionType(aUserServiceDeclaration, moduleCompiler);
    
    String rawServiceKey = aUserServiceDeclaration.getServiceKey().format();
    // The module's string name is joined directly before the formatted service key, with no
    // separator added here.
    WebComponentDeclarationContextImpl computedWebComponentDeclaration = new WebComponentDeclarationContextImpl(
      JBSServiceDeclarationKey.parse(moduleCompiler.getModuleName().getStringName()+rawServiceKey), computedSelectionType, moduleCompiler);
    aUserServiceDeclaration.declareWebComponent(computedWebComponentDeclaration);
    
    UsdBuiltInServiceAPI<S> serviceCompiledFromDeclaration = new UsdBuiltInServiceAPI<S>(aUserServiceDeclaration, computedSelectionType, computedWebComponentDeclaration, availabilityInReservedDisplayContext, isAvailableInPermission, isSuperNatureAllowed, moduleCompiler);
    // Registers through rawRegisterService rather than registerService, and applies the caller's
    // display contexts and flags instead of the defaults.
    this.rawRegisterService(serviceCompiledFromDeclaration, moduleCompiler);
  }

  @Override
  protected JBSServiceDeclarationExtension compileServiceDeclarationExtension(UserServiceExtensionDeclaration aUserServiceExtensionDeclaration, ModuleCompiler aCompiler)
  {
    // Returns null for every extension declaration, so this registry compiles no extensions.
    return null;
  }
}
