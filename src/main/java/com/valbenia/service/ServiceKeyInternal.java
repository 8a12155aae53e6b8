/*
 * Keys of services reserved for internal use, all created once when the interface is initialized.
 * Names passed to forBuiltInName are first turned into built-in names by UsdKeyDelegate, and
 * ServiceKeyBridge.forBuiltInName delegates to the same method. Keys made with forName are parsed
 * from the name exactly as written. Two keys are equal only when their full names match, so the
 * factory chosen for a constant decides which lookups will find it.
 */
package com.valbenia.service;

import com.daldador.base.misc.constant.TypeScriptConstant;
import com.valbenia.build.EBXInternalAPI;

/**
 * Service keys for internal use.
 */
@EBXInternalAPI
@SuppressWarnings("nls")
public interface ServiceKeyInternal { // $codepro.audit.disable
	
  /**
   * Interface fields are implicitly public, static and final; the modifiers here only restate
   * that.
   */
  public static final ServiceKey DATASPACE_ARCHIVE_EXPORT = ServiceKey.forBuiltInName("dataspaceArchiveExport");    

  /** Built-in workflow publication history service key. */
  public static final ServiceKey WORKFLOW_PUBLICATION_HISTORY = ServiceKey.forName("WfPublicationHistoryService");

  /** Built-in web component generator on dataset service key. */
  public static final ServiceKey WEB_COMPONENT_GENERATOR_ON_DATASET = ServiceKey.forBuiltInName("webComponentGeneratorOnDataset");

  /** Built-in web component generator on dataspace service key. */
  public static final ServiceKey WEB_COMPONENT_GENERATOR_ON_DATASPACE = ServiceKey.forBuiltInName("webComponentGeneratorOnSpace");

  /** Built-in manage recommended perspectives service key. */
  public static final ServiceKey MANAGE_RECOMMENDED_PERSPECTIVES = ServiceKey.forName("manageRecommendedPerspectives");

  /** Workflow : publish an instance */
  public static final ServiceKey PUBLISH_INSTANCE = ServiceKey.forName("PublishInstance");
  
  /** Workflow : mass publish tasks */
  public static final ServiceKey WORKFLOW_MASS_PUBLISH =ServiceKeyBridge.forBuiltInName("WorkflowMassPublish");
  
  public static final ServiceKey GRID_EDIT = ServiceKey.forBuiltInName("gridEditor");
  
  public static final ServiceKey SNC_GRID_EDIT = ServiceKey.forBuiltInName("SncGridEdit");
  
  /**
   * The layout and component keys below use forName, so their full names come from the plain name
   * and not from the built-in form.
   */
  public static final ServiceKey LAYOUT_EDITOR = ServiceKey.forName("layoutEditor");
  
  public static final ServiceKey LAYOUT_EDITOR_PREVIEW = ServiceKey.forName("layoutEditorPreview");
  
  public static final ServiceKey LAYOUT_CREATE = ServiceKey.forName("layoutCreate");
  
  public static final ServiceKey LAYOUT_DUPLICATE = ServiceKey.forName("layoutDuplicate");
  
  public static final ServiceKey LAYOUT_DELETE = ServiceKey.forName("layoutDelete");
   
  public static final ServiceKey LAYOUT_GENERATE_STUB = ServiceKey.forName("layoutGenerateStub");
  
  public static final ServiceKey COMPONENT_EDITOR = ServiceKey.forName("componentEditor");
  
  public static final ServiceKey COMPONENT_DUPLICATE = ServiceKey.forName("componentDuplicate");
  
  public static final ServiceKey COMPONENT_DELETE = ServiceKey.forName("componentDelete");
  
  public static final ServiceKey DEFAULT_TABLE_LAYOUT_CONFIGURATOR = ServiceKey.forName("configureDefaultLayoutForTable");
  
  /**
   * The TypeScript alias exposes this key under the given constant name, as it does for the other
   * annotated keys here.
   */
  @TypeScriptConstant(typeScriptAlias = "SERVICE_KEY_ADMIN")
  public static final ServiceKey ADMIN = ServiceKey.forBuiltInName("admin");
  
  @TypeScriptConstant(typeScriptAlias = "SERVICE_KEY_DATA_SERVICES")
  public static final ServiceKey DATA_SERVICES = ServiceKey.forBuiltInName("dataServices");
  
  public static final ServiceKey WORKFLOW_LAUNCHER = ServiceKey.forBuiltInName("workflowLauncher");
  
  @TypeScriptConstant(typeScriptAlias = "SERVICE_KEY_VALIDATION_REPORT")
  public static final ServiceKey VALIDATION_REPORT = ServiceKey.forBuiltInName("validationReport");
  
  public static final ServiceKey SEARCH_TEMPLATES_CONFIGURATOR = ServiceKey.forBuiltInName("configureSearchTemplates");
  
  public static final ServiceKey DISPLAY_TEAMUP_DATASET = ServiceKey.forBuiltInName("displayTeamUpDataset");
  
  public static final ServiceKey TEAMUP_FEATURES_CONFIG = ServiceKey.forBuiltInName("teamUpFeaturesConfig");
  
  public static final ServiceKey PERMISSIONS_GRID_SERVICE = ServiceKey.forBuiltInName("permissionsGridService");  
}
