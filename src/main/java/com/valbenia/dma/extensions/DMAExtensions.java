/*
 * Registers the extensions for a meta-model schema: access rules on its tables and fields,
 * built-in and user services, service permission rules, and a default hierarchy view for the
 * toolbar node table. The single entry point defineExtensions runs the per-table rule definers
 * first, then registers the services, then attaches permission rules, and finally sets the
 * hierarchy XML. All work is written into the SchemaExtensionsContext passed in. Several methods
 * cast that context to SchemaExtensionsHolder to call addServiceDefinition and
 * setDefaultHierarchyXmlOnTableNode on it. The Node and NodeRef tables share three helpers that
 * append the same relative constraint and property paths to whichever table path they receive.
 */
package com.valbenia.dma.extensions;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.schema.definition.SchemaExtensionsHolder;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.datamodelextension.UsdDisableExtension;
import com.valbenia.dma.datamodelextension.UsdEditExtension;
import com.valbenia.dma.datamodelextension.UsdEditExtensionContentType;
import com.valbenia.dma.datamodelextension.UsdEnableExtension;
import com.valbenia.dma.datamodelextension.UsdLaunchServiceOnExtension;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.services.DMAServiceSpecification;
import com.valbenia.dma.services.associateService.TServiceSpec_AssociateService;
import com.valbenia.dma.services.convertAnonymousComplexToType.TServiceSpec_ConvertAnonymousComplexToType;
import com.valbenia.dma.services.createComplexType.TServiceSpec_CreateComplexType;
import com.valbenia.dma.services.createElement.TServiceSpec_CreateRoot;
import com.valbenia.dma.services.createElement.TServiceSpec_DuplicateField;
import com.valbenia.dma.services.createElement.TServiceSpec_DuplicateType;
import com.valbenia.dma.services.createSimpleType.TServiceSpec_CreateSimpleType;
import com.valbenia.dma.services.deleteElement.TServiceSpec_DeleteElement;
import com.valbenia.dma.services.deleteType.TServiceSpec_DeleteType;
import com.valbenia.dma.services.exportXSD.TServiceSpec_ExportXSD;
import com.valbenia.dma.services.importXSD.TServiceSpec_ImportXSD;
import com.valbenia.dma.services.managePublications.TServiceSpec_ManagePublications;
import com.valbenia.dma.services.manageVersions.TServiceSpec_ManageVersions;
import com.valbenia.dma.services.publish.TServiceSpec_PublishDataModel;
import com.valbenia.dma.services.toolbars.associateToolbar.TServiceSpec_AssociateToolbar;
import com.valbenia.dma.services.toolbars.createToolbarNode.TServiceSpec_CreateToolbar;
import com.valbenia.dma.services.toolbars.createToolbarNode.TServiceSpec_CreateToolbarNode;
import com.valbenia.dma.services.toolbars.createToolbarNode.TServiceSpec_InsertToolbarNodeAfter;
import com.valbenia.dma.services.toolbars.createToolbarNode.TServiceSpec_InsertToolbarNodeBefore;
import com.valbenia.dma.services.toolbars.deleteToolbarNode.TServiceSpec_DeleteToolbarNode;
import com.valbenia.dma.services.toolbars.duplicateToolbarNode.TServiceSpec_DuplicateToolbarNode;
import com.valbenia.dma.services.toolbars.selectAll.TServiceSpec_SelectAllToolbarNode;
import com.valbenia.dma.services.toolbars.unselectAll.TServiceSpec_UnselectAllToolbarNode;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsWithBuiltInServices;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.HierarchyEntitySelection;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.ui.toolbar.internal.CtbAdaptaterTable;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;

/**
 * The class is final and has no fields, so every call to defineExtensions only writes into the
 * context it is handed; nothing carries over between calls or between schemas.
 */
@EBXReflection
public final class DMAExtensions extends SchemaExtensionsWithBuiltInServices
{
  /**
   * Returns null for every key without reading aDataSetKey, so this extension contributes no
   * dataset label of its own.
   */
  @Override
  public UserMessage getDataSetLabel(AdaptationReference aDataSetKey)
  {
    return null;
  }

  /**
   * Constant answer: returns true on every call, independent of the schema or of any context.
   */
  @Override
  public boolean isDependentOnReservedHome()
  {
    return true;
  }

  /**
   * Also a constant true for every call; nothing in this class changes it at runtime.
   */
  @Override
  public boolean isSchemaToCompileInOneShot()
  {
    return true;
  }

  /**
   * Entry point for all registrations in this class. It runs the eight table rule definers, then
   * defineBuiltInServices, then setPermissionsOnBuiltInServices, and last the toolbar hierarchy
   * view. Rules are therefore set before any service exists, and services are registered before
   * permission rules are attached to them.
   */
  @Override
  public void defineExtensions(SchemaExtensionsContext aContext)
  {
    // The cast throws ClassCastException when the context is not a SchemaExtensionsHolder. The
    // holder reference is only used at the end of the method, to set the default hierarchy XML on
    // the ToolbarNode table path.
    SchemaExtensionsHolder contextHolder = (SchemaExtensionsHolder) aContext;
    
    // Rules extensions
    defineModelConfigurationExtensions(aContext);
    // Each definer here attaches access rules to its own table of the meta-model: Node, NodeRef,
    // Service, AjaxComponents, Rules, Bindings and Replications, with model configuration handled
    // by the call just above.
    defineTableNodeExtensions(aContext);
    defineTableNodeRefExtensions(aContext);
    defineTableServiceExtensions(aContext);
    defineTableAJAXComponentsExtensions(aContext);
    defineTableRulesExtensions(aContext);
    defineTableBindingsExtensions(aContext);
    defineTableReplicationExtensions(aContext);
    
    // Services extensions
    defineBuiltInServices(aContext);
    // Runs after defineBuiltInServices, so the permission rules are attached once the service
    // definitions are already in the context.
    setPermissionsOnBuiltInServices(aContext);
    
    // Toolbar nodes hierarchy view
    contextHolder.setDefaultHierarchyXmlOnTableNode(MetaModel_All._Root_ToolbarNode.getPathInSchema(), CtbAdaptaterTable.getToolbarHierarchyViewXml());
    
  }
  
  /**
   * The Replications table gets a single rule covering the table node and everything below it. It
   * has no separate per-field rules, unlike Node and NodeRef.
   */
  private void defineTableReplicationExtensions(SchemaExtensionsContext aContext)
  {
    aContext.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_Replications.getPathInSchema(), true, DMARules.TABLE_REPLICATIONS_RULE);
  }

  /**
   * Ten meta-model tables get the same five standard services disabled. The ToolbarNode table is
   * not among them. It gets its own mix of disabled, execution-only and dynamic rules in
   * defineToolbarsServicesPermissions, called last.
   */
  private void setPermissionsOnBuiltInServices(SchemaExtensionsContext aContext)
  {
    disableBuiltInServicesOnTable(MetaModel_All._Root_SchemasIncluded.getPathInSchema(),aContext);
    disableBuiltInServicesOnTable(MetaModel_All._Root_Addons.getPathInSchema(),aContext);
    disableBuiltInServicesOnTable(MetaModel_All._Root_Node.getPathInSchema(),aContext);
    disableBuiltInServicesOnTable(MetaModel_All._Root_NodeRef.getPathInSchema(),aContext);
    disableBuiltInServicesOnTable(MetaModel_All._Root_EntityMappings.getPathInSchema(),aContext);
    disableBuiltInServicesOnTable(MetaModel_All._Root_Service.getPathInSchema(),aContext);
    disableBuiltInServicesOnTable(MetaModel_All._Root_Rules.getPathInSchema(),aContext);
    disableBuiltInServicesOnTable(MetaModel_All._Root_AjaxComponents.getPathInSchema(),aContext);
    disableBuiltInServicesOnTable(MetaModel_All._Root_Bindings.getPathInSchema(),aContext);
    disableBuiltInServicesOnTable(MetaModel_All._Root_Replications.getPathInSchema(),aContext);
    defineToolbarsServicesPermissions(aContext);
  }
  
  /**
   * Disables validation, XML export and import, and CSV export and import on one table path. Other
   * standard services such as create or duplicate are left at whatever the base class or context
   * defines.
   */
  private void disableBuiltInServicesOnTable(Path aTablePath, SchemaExtensionsContext aContext)
  {
    aContext.setServicePermissionRuleOnNode(aTablePath, ServiceKey.VALIDATION, ServicePermissionRule.ALWAYS_DISABLED);
    aContext.setServicePermissionRuleOnNode(aTablePath, ServiceKey.EXPORT_TO_XML, ServicePermissionRule.ALWAYS_DISABLED);
    aContext.setServicePermissionRuleOnNode(aTablePath, ServiceKey.IMPORT_FROM_XML, ServicePermissionRule.ALWAYS_DISABLED);

    aContext.setServicePermissionRuleOnNode(aTablePath, ServiceKey.EXPORT_TO_CSV, ServicePermissionRule.ALWAYS_DISABLED);
    aContext.setServicePermissionRuleOnNode(aTablePath, ServiceKey.IMPORT_FROM_CSV, ServicePermissionRule.ALWAYS_DISABLED);
  }

  /**
   * Registers 23 DMAServiceSpecification singletons through registerBuiltInService, followed by
   * five user service declarations through the context's registerUserService. The singletons are
   * shared instances. Each one is turned into a service definition using the current context every
   * time this method runs.
   */
  private void defineBuiltInServices(SchemaExtensionsContext aContext)
  {
    // One local variable is reassigned for each service. Only the spec held at the moment of each
    // call is registered, so adding a service means adding a new assignment-and-register pair.
    DMAServiceSpecification serviceSpec = TServiceSpec_PublishDataModel.SINGLETON;
    registerBuiltInService(serviceSpec, aContext);
    
    serviceSpec = TServiceSpec_ImportXSD.SINGLETON;
    registerBuiltInService(serviceSpec, aContext);
    
    serviceSpec = TServiceSpec_ExportXSD.SINGLETON;
    registerBuiltInService(serviceSpec, aContext);
    
    serviceSpec = TServiceSpec_ManagePublications.SINGLETON;
    registerBuiltInService(serviceSpec, aContext);
 
    serviceSpec = TServiceSpec_ManageVersions.SINGLETON;
    registerBuiltInService(serviceSpec, aContext);
    
    serviceSpec = TServiceSpec_DeleteElement.SINGLETON;
    registerBuiltInService(serviceSpec, aContext);
    
    serviceSpec = TServiceSpec_DuplicateField.SINGLETON;
    registerBuiltInService(serviceSpec, aContext);
    
    serviceSpec = TServiceSpec_AssociateService.SINGLETON;
    registerBuiltInService(serviceSpec, aContext);
    
    serviceSpec = TServiceSpec_CreateSimpleType.SINGLETON;
    registerBuiltInService(serviceSpec, aContext);
    
    serviceSpec = TServiceSpec_CreateComplexType.SINGLETON;
    registerBuiltInService(serviceSpec, aContext);
    
    serviceSpec = TServiceSpec_DeleteType.SINGLETON;
    registerBuiltInService(serviceSpec, aContext);
    
    serviceSpec = TServiceSpec_DuplicateType.SINGLETON;
    registerBuiltInService(serviceSpec, aContext);
  
    serviceSpec = TServiceSpec_ConvertAnonymousComplexToType.SINGLETON;
    registerBuiltInService(serviceSpec, aContext);
    
    serviceSpec = TServiceSpec_CreateRoot.SINGLETON;
    registerBuiltInService(serviceSpec, aContext);
    
    // The toolbar-related services start here. The ToolbarNode table they act on gets its own
    // permission rules in defineToolbarsServicesPermissions rather than the blanket disabling used
    // for the other tables.
    serviceSpec = TServiceSpec_CreateToolbar.SINGLETON;
    registerBuiltInService(serviceSpec, aContext);
    
    serviceSpec = TServiceSpec_DeleteToolbarNode.SINGLETON;
    registerBuiltInService(serviceSpec, aContext);
    
    serviceSpec = TServiceSpec_DuplicateToolbarNode.SINGLETON;
    registerBuiltInService(serviceSpec, aContext);
    
    serviceSpec = TServiceSpec_CreateToolbarNode.SINGLETON;
    registerBuiltInService(serviceSpec, aContext);
    
    serviceSpec = TServiceSpec_InsertToolbarNodeBefore.SINGLETON;
    registerBuiltInService(serviceSpec, aContext);
    
    serviceSpec = TServiceSpec_InsertToolbarNodeAfter.SINGLETON;
    registerBuiltInService(serviceSpec, aContext);
    
    serviceSpec = TServiceSpec_AssociateToolbar.SINGLETON;
    registerBuiltInService(serviceSpec, aContext);

    serviceSpec = TServiceSpec_SelectAllToolbarNode.SINGLETON;
    registerBuiltInService(serviceSpec, aContext);
    
    serviceSpec = TServiceSpec_UnselectAllToolbarNode.SINGLETON;
    registerBuiltInService(serviceSpec, aContext);
    
    // The user service declarations are created fresh on each call and are not passed through
    // registerBuiltInService. They go straight to the context rather than being added as
    // definitions on the holder.
    aContext.registerUserService(new UsdEnableExtension());
    
    aContext.registerUserService(new UsdDisableExtension());
    
    aContext.registerUserService(new UsdEditExtension());
    
    aContext.registerUserService(new UsdEditExtensionContentType());
    
    aContext.registerUserService(new UsdLaunchServiceOnExtension());
      
  }
    
  /**
   * Public so a single specification can be added outside defineBuiltInServices. The context is
   * both cast to SchemaExtensionsHolder, which throws ClassCastException otherwise, and passed to
   * getServiceSpecification. The spec can therefore build its definition from the same context it
   * is registered into.
   */
  public void registerBuiltInService(DMAServiceSpecification aService, SchemaExtensionsContext aContext)
  {
    SchemaExtensionsHolder contextImpl = (SchemaExtensionsHolder) aContext;
    contextImpl.addServiceDefinition(aService.getServiceSpecification(aContext));
  }
  
  /**
   * Permission rules for the ToolbarNode table only. CREATE and DUPLICATE stay executable,
   * validation, mass delete and CSV transfer are disabled, and hierarchy mass move is decided per
   * call by the anonymous rule below.
   */
  private void defineToolbarsServicesPermissions(SchemaExtensionsContext aContext)
  {
    SchemaExtensionsHolder context = (SchemaExtensionsHolder)aContext;
    // ENABLED_FOR_EXECUTION_ONLY is used for CREATE and DUPLICATE, while the other standard keys
    // on this table get ALWAYS_DISABLED. XML export and import are not set on this table here.
    context.setServicePermissionRuleOnNode(MetaModel_All._Root_ToolbarNode.getPathInSchema(), ServiceKey.CREATE, ServicePermissionRule.ENABLED_FOR_EXECUTION_ONLY);
    context.setServicePermissionRuleOnNode(MetaModel_All._Root_ToolbarNode.getPathInSchema(), ServiceKey.VALIDATION, ServicePermissionRule.ALWAYS_DISABLED);
    context.setServicePermissionRuleOnNode(MetaModel_All._Root_ToolbarNode.getPathInSchema(), ServiceKey.DUPLICATE, ServicePermissionRule.ENABLED_FOR_EXECUTION_ONLY);
    context.setServicePermissionRuleOnNode(MetaModel_All._Root_ToolbarNode.getPathInSchema(), ServiceKey.MASSDELETE, ServicePermissionRule.ALWAYS_DISABLED);

    context.setServicePermissionRuleOnNode(MetaModel_All._Root_ToolbarNode.getPathInSchema(), ServiceKey.EXPORT_TO_CSV, ServicePermissionRule.ALWAYS_DISABLED);
    context.setServicePermissionRuleOnNode(MetaModel_All._Root_ToolbarNode.getPathInSchema(), ServiceKey.IMPORT_FROM_CSV, ServicePermissionRule.ALWAYS_DISABLED);
    context.setServicePermissionRuleOnNode(MetaModel_All._Root_ToolbarNode.getPathInSchema(), ServiceKey.IMPORT_FROM_CSV, ServicePermissionRule.ALWAYS_DISABLED);
    
    // HIERARCHY_MASS_MOVE gets a rule object instead of a constant, so the permission is computed
    // each time from the toolbar location in the rule context.
    context.setServicePermissionRuleOnNode(MetaModel_All._Root_ToolbarNode.getPathInSchema(), ServiceKey.HIERARCHY_MASS_MOVE, new ServicePermissionRule<HierarchyEntitySelection>()
    {
      // The parameter aContext here is the ServicePermissionRuleContext of the rule and shadows
      // the outer SchemaExtensionsContext of the same name. Inside this method, aContext never
      // refers to the schema extensions context.
      @Override
      public UserServicePermission getPermission(ServicePermissionRuleContext<HierarchyEntitySelection> aContext)
      {
        // Reference comparison against one location. A call from HIERARCHICAL_VIEW_TOP returns
        // disabled, while any other location, and also a null location, falls to the else branch
        // and returns enabled.
        if (aContext.getToolbarLocation()==ToolbarLocation.HIERARCHICAL_VIEW_TOP)
        {
          return UserServicePermission.getDisabled();
        }
        else
        {
          return UserServicePermission.getEnabled();
        }
      }
    } );
  }
    
  /**
   * Model configuration fields each get their own rule, with the flag set to true, covering the
   * schema root, module name, path in module, class location, min-occurs check, extension,
   * inheritance and resource bundle.
   */
  private void defineModelConfigurationExtensions(SchemaExtensionsContext context)
  {
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_Schema, true, DMARules.MODELCONFIGURATION_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_Schema_ModuleName, true, DMARules.MODELCONFIGURATION_MODULENAME_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_Schema_PathInModule, true, DMARules.MODELCONFIGURATION_PATHINMODULE_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_Schema_LocationForClasses, true, DMARules.MODELCONFIGURATION_LOCATIONSOURCES_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_Schema_DisableMinOccursCheck, true, DMARules.DISABLEMINOCCURSCHECKRULE_RULE);
    
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_Schema_Extension, true, DMARules.MODELCONFIGURATION_EXTENSION_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_Schema_Inheritance, true, DMARules.MODELCONFIGURATION_INHERITANCE_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_Schema_ResourceBundle, true, DMARules.MODELCONFIGURATION_RESOURCEBUNDLE_RULE);   
  }

  /**
   * The Node table receives TABLE_NODE_RULE twice: once for its occurrences and once on the table
   * node and all its descendants. More specific rules for individual fields are then registered
   * after these two calls.
   */
  private void defineTableNodeExtensions(SchemaExtensionsContext context)
  {
    // Table rule definition
    context.setAccessRuleOnOccurrence(MetaModel_All._Root_Node.getPathInSchema(), DMARules.TABLE_NODE_RULE);
    // Each field path below is built by appending a relative path from the
    // MetaModel_All._Root_Node constants to the table path, so every rule targets one field of
    // this table.
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_Node.getPathInSchema(),true ,DMARules.TABLE_NODE_RULE);

    // UUID
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_Node.getPathInSchema().add(MetaModel_All._Root_Node._Uuid),true ,DMARules.UUID_RULE);

    // Type Definition
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_Node.getPathInSchema().add(MetaModel_All._Root_Node._TypeNamespace),true ,DMARules.TYPENAMESPACE_RULE);
    // The type definition fields (namespace, name, base type, external base type) each get a
    // distinct rule from DMARules.
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_Node.getPathInSchema().add(MetaModel_All._Root_Node._TypeName),true ,DMARules.TYPENAME_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_Node.getPathInSchema().add(MetaModel_All._Root_Node._BaseType),true ,DMARules.BASETYPE_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_Node.getPathInSchema().add(MetaModel_All._Root_Node._ExternalBaseType),true ,DMARules.EXTERNALBASETYPE_RULE);
    
    // Additional Information
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_Node.getPathInSchema().add(MetaModel_All._Root_Node._Documentation),true ,DMARules.DOCUMENTATION_RULE);
    // Documentation and information use the same DOCUMENTATION_RULE and INFORMATION_RULE that the
    // NodeRef table reuses for its own fields of the same names.
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_Node.getPathInSchema().add(MetaModel_All._Root_Node._Information),true ,DMARules.INFORMATION_RULE);

    // XsElement
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_Node.getPathInSchema().add(MetaModel_All._Root_Node._NodeCategory),true ,DMARules.NODE_CATEGORY_RULE);
    // Occurrence bounds use MIN_OCCURS_RULE and MAX_OCCURS_RULE. These two rules are also shared
    // with NodeRef.
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_Node.getPathInSchema().add(MetaModel_All._Root_Node._MinOccurs),true ,DMARules.MIN_OCCURS_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_Node.getPathInSchema().add(MetaModel_All._Root_Node._MaxOccurs),true ,DMARules.MAX_OCCURS_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_Node.getPathInSchema().add(MetaModel_All._Root_Node._XsDefaultValue),true ,DMARules.DEFAULT_VALUE_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_Node.getPathInSchema().add(MetaModel_All._Root_Node._ConversionErrorMessage),true ,DMARules.CONVERTION_ERROR_MESSAGE_RULE);

    // Additional Constraints
    definedConstraintSimpleExtensions(context, MetaModel_All._Root_Node.getPathInSchema());
    // The three shared helpers add the simple constraint, advanced constraint and advanced
    // property rules under the Node table path. The same three are called with the NodeRef path in
    // defineTableNodeRefExtensions.
    definedConstraintAdvancedExtensions(context, MetaModel_All._Root_Node.getPathInSchema());
    definedPropertiesAdvancedExtensions(context, MetaModel_All._Root_Node.getPathInSchema());
    
  }
  
  /**
   * Unlike Node, NodeRef gets no occurrence rule. Its table-wide call is also the only one in this
   * class that passes false as the second argument to setAccessRuleOnNodeAndAllDescendants.
   */
  private void defineTableNodeRefExtensions(SchemaExtensionsContext context)
  {
    // Table rule definition
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_NodeRef.getPathInSchema(),false , DMARules.TABLE_NODEREF_RULE);

    // UUID
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_NodeRef.getPathInSchema().add(MetaModel_All._Root_NodeRef._Uuid),true ,DMARules.UUID_RULE);
    
    // Field rules here use the MetaModel_All._Root_NodeRef constants as relative paths, which
    // covers fields that Node does not list, such as element name, node id, external type, path
    // and container.
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_NodeRef.getPathInSchema().add(MetaModel_All._Root_NodeRef._ElementName),true ,DMARules.ELEMENT_NAME_RULE);    
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_NodeRef.getPathInSchema().add(MetaModel_All._Root_NodeRef._NodeId),true ,DMARules.NODE_ID_RULE);    
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_NodeRef.getPathInSchema().add(MetaModel_All._Root_NodeRef._ExternalType),true ,DMARules.EXTERNALTYPE_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_NodeRef.getPathInSchema().add(MetaModel_All._Root_NodeRef._Path),true ,DMARules.PATH_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_NodeRef.getPathInSchema().add(MetaModel_All._Root_NodeRef._Container),true ,DMARules.CONTAINER_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_NodeRef.getPathInSchema().add(MetaModel_All._Root_NodeRef._MinOccurs),true ,DMARules.MIN_OCCURS_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_NodeRef.getPathInSchema().add(MetaModel_All._Root_NodeRef._MaxOccurs),true ,DMARules.MAX_OCCURS_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_NodeRef.getPathInSchema().add(MetaModel_All._Root_NodeRef._Documentation),true ,DMARules.DOCUMENTATION_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_NodeRef.getPathInSchema().add(MetaModel_All._Root_NodeRef._Information),true ,DMARules.INFORMATION_RULE);

    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_NodeRef.getPathInSchema().add(MetaModel_All._Root_NodeRef._NodeCategory),true ,DMARules.NODE_CATEGORY_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_NodeRef.getPathInSchema().add(MetaModel_All._Root_NodeRef._XsDefaultValue),true ,DMARules.DEFAULT_VALUE_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_NodeRef.getPathInSchema().add(MetaModel_All._Root_NodeRef._ConversionErrorMessage),true ,DMARules.CONVERTION_ERROR_MESSAGE_RULE);

    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_NodeRef.getPathInSchema().add(MetaModel_All._Root_NodeRef._ValidationRules),true ,DMARules.VALIDATIONRULES_RULE);
    // UUID_RULE is reused for the uuid nested under validation rules and under the computation
    // rule, as well as for the table's own uuid and Node's uuid.
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_NodeRef.getPathInSchema().add(MetaModel_All._Root_NodeRef._ValidationRules_Uuid),true ,DMARules.UUID_RULE);

    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_NodeRef.getPathInSchema().add(MetaModel_All._Root_NodeRef._ComputationRule),true ,DMARules.COMPUTATIONRULE_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_NodeRef.getPathInSchema().add(MetaModel_All._Root_NodeRef._ComputationRule_Uuid),true ,DMARules.UUID_RULE);
    
    // The function field gets FUNCTION_RULE. It is the last NodeRef-specific field before the
    // shared constraint and property helpers.
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_NodeRef.getPathInSchema().add(MetaModel_All._Root_NodeRef._Function),true ,DMARules.FUNCTION_RULE);

    // Additional Constraints
    definedConstraintSimpleExtensions(context, MetaModel_All._Root_NodeRef.getPathInSchema());
    // The helpers append _Root_Node relative paths to the NodeRef table path. With the NodeRef
    // path as tablePath, for example, the simple constraints group is registered at that path plus
    // _Root_Node._ConstraintsSimple.
    definedConstraintAdvancedExtensions(context, MetaModel_All._Root_NodeRef.getPathInSchema());
    definedPropertiesAdvancedExtensions(context, MetaModel_All._Root_NodeRef.getPathInSchema());
  }
  
  /**
   * A single rule covers the whole Service table node and its descendants. The table also has its
   * standard services disabled in setPermissionsOnBuiltInServices.
   */
  private void defineTableServiceExtensions(SchemaExtensionsContext context)
  {
    // Service table
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_Service.getPathInSchema(),true, DMARules.TABLE_SERVICES_RULE);
  }
  
  /**
   * Same pattern as the Service table: one rule for the AjaxComponents table and all its
   * descendants, with no per-field rules.
   */
  private void defineTableAJAXComponentsExtensions(SchemaExtensionsContext context)
  {
    // AJAXComponents table
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_AjaxComponents.getPathInSchema(),true, DMARules.TABLE_AJAXCOMPONENTS_RULE);
  }
  
  /**
   * The Rules table gets TABLE_RULES_RULE both on the table node with its descendants and on its
   * occurrences. Only its module name field has a separate rule.
   */
  private void defineTableRulesExtensions(SchemaExtensionsContext context)
  {
    // Rules table
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_Rules.getPathInSchema(),true, DMARules.TABLE_RULES_RULE);
    
    // Rule definition for occurrences
    context.setAccessRuleOnOccurrence(MetaModel_All._Root_Rules.getPathInSchema(), DMARules.TABLE_RULES_RULE);
    
    // The module name path is appended to the Rules table path, so the dedicated rule targets that
    // one field under the table.
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_Rules.getPathInSchema().add(MetaModel_All._Root_Rules._ModuleName),true, DMARules.TABLE_RULES_MODULENAMERULE);
  }
  
  /**
   * One rule for the Bindings table and all its descendants. No field below it gets its own rule
   * in this class.
   */
  private void defineTableBindingsExtensions(SchemaExtensionsContext context)
  {
    // Bindings table
    context.setAccessRuleOnNodeAndAllDescendants(MetaModel_All._Root_Bindings.getPathInSchema(),true, DMARules.TABLE_BINDINGS_RULE);
  }

  /**
   * The relative paths come from the MetaModel_All._Root_Node constants regardless of which table
   * path is passed. Each one is appended to tablePath, so calling this helper with both the Node
   * and the NodeRef paths registers the same set of simple facet rules under each table.
   */
  private void definedConstraintSimpleExtensions(SchemaExtensionsContext context,Path tablePath)
  { 
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._ConstraintsSimple),true, DMARules.CONSTRAINT_SIMPLE_RULE);
    // Exact, minimum and maximum length all use FACET_XS_MIN_MAX_LENGTH_RULE. A change to that
    // rule affects all three fields, and also the three advanced length fields further down.
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._ConstraintsSimple_XsLength),true, DMARules.FACET_XS_MIN_MAX_LENGTH_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._ConstraintsSimple_XsMinLength),true, DMARules.FACET_XS_MIN_MAX_LENGTH_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._ConstraintsSimple_XsMaxLength),true, DMARules.FACET_XS_MIN_MAX_LENGTH_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._ConstraintsSimple_XsFractionDigit),true, DMARules.FACET_XS_FRACTION_DIGIT_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._ConstraintsSimple_XsPattern),true, DMARules.FACET_XS_PATTERN_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._ConstraintsSimple_XsTotalDigit),true, DMARules.FACET_XS_TOTALDIGIT_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._ConstraintsSimple_XsEnumeration),true, DMARules.FACET_XS_ENUMERATION_RULE);
    // The enumeration field and its validation messages share FACET_XS_ENUMERATION_RULE, so both
    // are governed by one rule.
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._ConstraintsSimple_XsEnumerationValidationMessages),true, DMARules.FACET_XS_ENUMERATION_RULE);

    // Minimum and maximum constant boundaries share FACET_XS_MIN_MAX_BOUNDARY_RULE.
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._ConstraintsSimple_XsMinConstants),true, DMARules.FACET_XS_MIN_MAX_BOUNDARY_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._ConstraintsSimple_XsMaxConstants),true, DMARules.FACET_XS_MIN_MAX_BOUNDARY_RULE);
  }
  
  
  /**
   * Advanced constraint rules are built the same way as the simple ones: _Root_Node relative paths
   * appended to the given table path, each with the flag set to true.
   */
  private void definedConstraintAdvancedExtensions(SchemaExtensionsContext context, Path tablePath)
  {      
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._ConstraintsAdvanced),true, DMARules.CONSTRAINT_ADVANCED_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._ConstraintsAdvanced_OsdConstraint),true, DMARules.FACET_CONSTRAINT_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._ConstraintsAdvanced_OsdConstraintEnumeration),true, DMARules.FACET_CONSTRAINT_ENUMERATION_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._ConstraintsAdvanced_OsdConstraintEnumerationPath),true, DMARules.FACET_CONSTRAINT_ENUMERATION_PATH_RULE);
    // Each enumeration path and nomenclature path field shares its rule with the matching
    // validation messages field, so the pairs are governed together.
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._ConstraintsAdvanced_OsdConstraintEnumerationPathValidationMessages),true, DMARules.FACET_CONSTRAINT_ENUMERATION_PATH_RULE);
    
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._ConstraintsAdvanced_OsdConstraintNomenclature),true, DMARules.FACET_CONSTRAINT_NOMENCLATURE_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._ConstraintsAdvanced_OsdConstraintNomenclaturePath),true, DMARules.FACET_CONSTRAINT_NOMENCLATURE_PATH_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._ConstraintsAdvanced_OsdConstraintNomenclaturePathValidationMessages),true, DMARules.FACET_CONSTRAINT_NOMENCLATURE_PATH_RULE);
    
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._ConstraintsAdvanced_OsdConstraintOnTable),true, DMARules.FACET_CONSTRAINT_ON_TABLE_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._ConstraintsAdvanced_OsdExcludeSegment),true, DMARules.FACET_EXCLUDE_SEGMENT_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._ConstraintsAdvanced_OsdExcludeValues),true, DMARules.FACET_EXCLUDE_VALUES_RULE);
    // Dynamic maximum and minimum use the same FACET_MIN_MAX_VALUE__DYNAMIC_RULE, registered here
    // with the maximum first.
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._ConstraintsAdvanced_OsdMaxDynamic),true, DMARules.FACET_MIN_MAX_VALUE__DYNAMIC_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._ConstraintsAdvanced_OsdMinDynamic),true, DMARules.FACET_MIN_MAX_VALUE__DYNAMIC_RULE);
    
    // The advanced length, minimum length and maximum length fields reuse
    // FACET_XS_MIN_MAX_LENGTH_RULE from the simple constraints group.
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._ConstraintsAdvanced_OsdLength),true, DMARules.FACET_XS_MIN_MAX_LENGTH_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._ConstraintsAdvanced_OsdMinLength),true, DMARules.FACET_XS_MIN_MAX_LENGTH_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._ConstraintsAdvanced_OsdMaxLength),true, DMARules.FACET_XS_MIN_MAX_LENGTH_RULE);
    
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._ConstraintsAdvanced_OsdResource),true, DMARules.FACET_ORESOURCE_RULE);
    // The resource module name field under the resource facet gets its own rule, separate from the
    // rule on the resource facet itself.
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._ConstraintsAdvanced_OsdResource_ModuleName),true, DMARules.FACET_ORESOURCE_MODULENAME_RULE_RULE);
    
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._ConstraintsAdvanced_OsdTableRef),true, DMARules.FACET_TABLEREF_RULE);
    // The dataspace set and dataset set constraints each get a dedicated rule; they close the
    // advanced constraints group.
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._ConstraintsAdvanced_OsdDataspaceSetConstraint),true, DMARules.FACETDATASPACESET);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._ConstraintsAdvanced_OsdDatasetSetConstraint),true,DMARules.FACETDATASETSET);
  }
  
  /**
   * Every advanced property field gets its own rule under tablePath. The group node itself gets
   * PROPERTIESADVANCED_RULE first, and the individual fields follow after it.
   */
  private void definedPropertiesAdvancedExtensions(SchemaExtensionsContext context, Path tablePath)
  {
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._PropertiesAdvanced),true, DMARules.PROPERTIESADVANCED_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._PropertiesAdvanced_OsdAccess),true, DMARules.PROPERTYADVANCED_ACCESS_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._PropertiesAdvanced_OsdAutoIncrement),true, DMARules.PROPERTYADVANCED_AUTO_INCREMENT_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._PropertiesAdvanced_OsdCategory),true, DMARules.PROPERTYADVANCED_CATEGORY_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._PropertiesAdvanced_OsdCheckNullInput),true, DMARules.PROPERTYADVANCED_CHECKNULLINPUT_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._PropertiesAdvanced_OsdClass),true, DMARules.PROPERTYADVANCED_CLASS_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._PropertiesAdvanced_DefaultView),true, DMARules.PROPERTYADVANCED_DEFAULTVIEW);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._PropertiesAdvanced_OsdFunction),true, DMARules.PROPERTYADVANCED_FUNCTION_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._PropertiesAdvanced_History),true, DMARules.PROPERTYADVANCED_HISTORY_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._PropertiesAdvanced_Replication),true, DMARules.PROPERTYADVANCED_REPLICATION_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._PropertiesAdvanced_OsdInheritanceSpec),true, DMARules.PROPERTYADVANCED_INHERITANCESPEC_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._PropertiesAdvanced_OsdSelect),true, DMARules.PROPERTYADVANCED_SELECT_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._PropertiesAdvanced_OsdAssociation),true, DMARules.PROPERTYADVANCED_OSDASSOCIATIONRULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._PropertiesAdvanced_OsdLinkedField),true, DMARules.PROPERTYADVANCED_OSDLINKEDFIELD);
    
    // Table, transform, trigger, catalog path and UI bean properties each get a distinct rule, in
    // the same append-to-tablePath form used for all other fields.
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._PropertiesAdvanced_OsdTable),true, DMARules.PROPERTYADVANCED_TABLE_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._PropertiesAdvanced_OsdTransform),true, DMARules.PROPERTYADVANCED_TRANSFORM_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._PropertiesAdvanced_OsdTrigger),true, DMARules.PROPERTYADVANCED_TRIGGER_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._PropertiesAdvanced_OsdUDACatalogPath),true, DMARules.PROPERTYADVANCED_UDACATALOGPATH_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._PropertiesAdvanced_OsdUiBean),true, DMARules.PROPERTYADVANCED_UIBEAN_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._PropertiesAdvanced_XsUnique),true, DMARules.PROPERTYADVANCED_UNIQUE_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._PropertiesAdvanced_OsdComparison),true, DMARules.PROPERTYADVANCED_OSDCOMPARISON_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._PropertiesAdvanced_OsdApplyLastModification),true, DMARules.PROPERTYADVANCED_OSDAPPLYLASTMODIFICATION_RULE);
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._PropertiesAdvanced_OsdTrim),true, DMARules.PROPERTYADVANCED_OSDTRIM);
    // Disable validation is the last advanced property registered. Adding a new property field
    // means adding one more call of this same form, which applies it to both Node and NodeRef.
    context.setAccessRuleOnNodeAndAllDescendants(tablePath.add(MetaModel_All._Root_Node._PropertiesAdvanced_OsdDisableValidation),true, DMARules.PROPERTYADVANCED_OSDDISABLEVALIDATIONRULE);
    
  }
}
