/*
 * Builds ready-made message references for the staging area. Each string constant is one key in
 * the bundle named by BASE_NAME. Each get_ method wraps its key, its arguments, BASE_NAME and
 * CLASS_LOADER in a new UserMessageRefXML at Severity.INFO. A method copies its arguments, in
 * declared order, into a fresh Object array sized to its argument count, so a method with no
 * arguments passes an empty array. The class keeps no mutable state: the only shared values are
 * the compile-time key strings, BASE_NAME and the class loader captured when the class
 * initializes. Calls need no order, and each call returns a new object.
 */
package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * The resource bundle of the origin "staging".
 * 
 * Do not use directly this class.
 */
@EBXInternalAPI
public final class StagingMessages
{
  /**
   * Bundle base name sent with every key. Every factory method pairs it with exactly one key
   * constant, so all messages here are looked up against the same bundle. It is a compile-time
   * constant, so Java inlines it into calling classes; changing it means those classes must be
   * recompiled to see the new value.
   */
  public static final String BASE_NAME = "com.valbenia.i18n.stagingMessages";
  
  /**
   * Each key is a literal passed unchanged to the message reference, so its exact characters,
   * casing included, are the key. A key change must move together with the matching bundle entry.
   * Because the field is a compile-time constant, callers that read it directly hold an inlined
   * copy until they are recompiled.
   */
  public static final String PStaging_Components_Automatic_Save =
    "staging.components.automatic.save";

  /**
   * Paired with get_Staging_Field_Edit, which supplies one argument. The revert, save and saving
   * keys below follow the same one-argument shape, while the no-modifications key between them
   * takes none.
   */
  public static final String PStaging_Field_Edit =
    "staging.field.edit";

  public static final String PStaging_Field_No_Modifications =
    "staging.field.no.modifications";

  public static final String PStaging_Field_Revert =
    "staging.field.revert";

  public static final String PStaging_Field_Save =
    "staging.field.save";

  public static final String PStaging_Field_Saving =
    "staging.field.saving";

  /**
   * Most label keys from here on take no arguments. The exceptions are the content key (one
   * value), the dependency keys (one to three values), the push keys (one to three), the report
   * keys (one each) and the truncate key (two).
   */
  public static final String PStaging_Label_Categories =
    "staging.label.categories";

  /**
   * Its getter passes one value, named size, and it is the only argument the content key receives.
   */
  public static final String PStaging_Label_Content =
    "staging.label.content";

  public static final String PStaging_Label_Content_Type_Information =
    "staging.label.content.type.information";

  public static final String PStaging_Label_Data =
    "staging.label.data";

  /**
   * One of three keys whose getter passes three values. The other two are the missing-dependency
   * push keys further down.
   */
  public static final String PStaging_Label_Dependency_Field =
    "staging.label.dependency.field";

  public static final String PStaging_Label_Dependency_Java =
    "staging.label.dependency.java";

  public static final String PStaging_Label_Dependency_Module =
    "staging.label.dependency.module";

  /**
   * The key's last segment uses camel case (schemaInModule). Because the literal is passed through
   * as it is, a bundle entry spelled with another casing would be a different key.
   */
  public static final String PStaging_Label_Dependency_SchemaInModule =
    "staging.label.dependency.schemaInModule";

  public static final String PStaging_Label_Dependency_SelectionService =
    "staging.label.dependency.selectionService";

  public static final String PStaging_Label_Dependency_Table =
    "staging.label.dependency.table";

  public static final String PStaging_Label_Dependency_Url =
    "staging.label.dependency.url";

  public static final String PStaging_Label_Dependency_UserService =
    "staging.label.dependency.userService";

  /**
   * Element keys each have a getter with no arguments. Where a plural form exists, it is a
   * separate key under staging.label.element.plural with its own getter, not something derived
   * from this singular key at run time.
   */
  public static final String PStaging_Label_Element_Administration =
    "staging.label.element.administration";

  public static final String PStaging_Label_Element_DataTable =
    "staging.label.element.dataTable";

  public static final String PStaging_Label_Element_Datamodel =
    "staging.label.element.datamodel";

  public static final String PStaging_Label_Element_DatamodelPublication =
    "staging.label.element.datamodelPublication";

  public static final String PStaging_Label_Element_DatasetInformation =
    "staging.label.element.datasetInformation";

  public static final String PStaging_Label_Element_DatasetPermissions =
    "staging.label.element.datasetPermissions";

  public static final String PStaging_Label_Element_DataspaceInformation =
    "staging.label.element.dataspaceInformation";

  public static final String PStaging_Label_Element_DataspacePermissions =
    "staging.label.element.dataspacePermissions";

  public static final String PStaging_Label_Element_FilteredTable =
    "staging.label.element.filteredTable";

  /**
   * This sub-key extends the filtered-table key by one more segment. It is looked up by its full
   * string, and nothing in this class builds it from the parent constant.
   */
  public static final String PStaging_Label_Element_FilteredTable_CustomFilter =
    "staging.label.element.filteredTable.customFilter";

  public static final String PStaging_Label_Element_FilteredTable_FilteredView =
    "staging.label.element.filteredTable.filteredView";

  public static final String PStaging_Label_Element_GlobalPermissions =
    "staging.label.element.globalPermissions";

  public static final String PStaging_Label_Element_HistoryProfile =
    "staging.label.element.historyProfile";

  /**
   * The permissions keys end in a segment whose first letter is a capital here and in the next
   * eleven keys, but lowercase in globalPermissions and viewPublication. Copy each literal exactly
   * when adding a bundle entry or a new key.
   */
  public static final String PStaging_Label_Element_Permissions_AutoIncrement =
    "staging.label.element.permissions.AutoIncrement";

  public static final String PStaging_Label_Element_Permissions_DataModel =
    "staging.label.element.permissions.DataModel";

  public static final String PStaging_Label_Element_Permissions_DataModeling =
    "staging.label.element.permissions.DataModeling";

  public static final String PStaging_Label_Element_Permissions_DataspaceAdministration =
    "staging.label.element.permissions.DataspaceAdministration";

  public static final String PStaging_Label_Element_Permissions_HistoryAndLogs =
    "staging.label.element.permissions.HistoryAndLogs";

  public static final String PStaging_Label_Element_Permissions_Perspective =
    "staging.label.element.permissions.Perspective";

  public static final String PStaging_Label_Element_Permissions_RecommendedPerspective =
    "staging.label.element.permissions.RecommendedPerspective";

  public static final String PStaging_Label_Element_Permissions_TaskScheduler =
    "staging.label.element.permissions.TaskScheduler";

  public static final String PStaging_Label_Element_Permissions_WorkflowExecution =
    "staging.label.element.permissions.WorkflowExecution";

  public static final String PStaging_Label_Element_Permissions_WorkflowHistory =
    "staging.label.element.permissions.WorkflowHistory";

  public static final String PStaging_Label_Element_Permissions_WorkflowInteraction =
    "staging.label.element.permissions.WorkflowInteraction";

  public static final String PStaging_Label_Element_Permissions_WorkflowLauncher =
    "staging.label.element.permissions.WorkflowLauncher";

  /**
   * Lowercase first letter in the last segment, unlike the twelve permissions keys above it. Its
   * getter passes this constant, so callers never retype the string.
   */
  public static final String PStaging_Label_Element_Permissions_GlobalPermissions =
    "staging.label.element.permissions.globalPermissions";

  public static final String PStaging_Label_Element_Permissions_ViewPublication =
    "staging.label.element.permissions.viewPublication";

  public static final String PStaging_Label_Element_Perspective =
    "staging.label.element.perspective";

  /**
   * Plural keys start here. Each is a full literal of its own, and no getter in this class picks
   * singular or plural from a count, so that choice stays with the caller.
   */
  public static final String PStaging_Label_Element_Plural_DataTable =
    "staging.label.element.plural.dataTable";

  public static final String PStaging_Label_Element_Plural_Datamodel =
    "staging.label.element.plural.datamodel";

  public static final String PStaging_Label_Element_Plural_DatamodelPublication =
    "staging.label.element.plural.datamodelPublication";

  public static final String PStaging_Label_Element_Plural_DatasetInformation =
    "staging.label.element.plural.datasetInformation";

  public static final String PStaging_Label_Element_Plural_DatasetPermissions =
    "staging.label.element.plural.datasetPermissions";

  public static final String PStaging_Label_Element_Plural_DataspaceInformation =
    "staging.label.element.plural.dataspaceInformation";

  public static final String PStaging_Label_Element_Plural_DataspacePermissions =
    "staging.label.element.plural.dataspacePermissions";

  public static final String PStaging_Label_Element_Plural_FilteredTable =
    "staging.label.element.plural.filteredTable";

  public static final String PStaging_Label_Element_Plural_GlobalPermissions =
    "staging.label.element.plural.globalPermissions";

  public static final String PStaging_Label_Element_Plural_HistoryProfile =
    "staging.label.element.plural.historyProfile";

  public static final String PStaging_Label_Element_Plural_Perspective =
    "staging.label.element.plural.perspective";

  /**
   * Plural profile key. Its singular counterpart is declared further down, after the plural block,
   * because the constants follow the alphabetical order of their keys rather than grouping each
   * pair.
   */
  public static final String PStaging_Label_Element_Plural_Profile =
    "staging.label.element.plural.profile";

  public static final String PStaging_Label_Element_Plural_RecommendedPerspectives =
    "staging.label.element.plural.recommendedPerspectives";

  public static final String PStaging_Label_Element_Plural_ScheduledTask =
    "staging.label.element.plural.scheduledTask";

  public static final String PStaging_Label_Element_Plural_ViewPublication =
    "staging.label.element.plural.viewPublication";

  public static final String PStaging_Label_Element_Plural_Workflow =
    "staging.label.element.plural.workflow";

  public static final String PStaging_Label_Element_Plural_WorkflowLauncher =
    "staging.label.element.plural.workflowLauncher";

  public static final String PStaging_Label_Element_Plural_WorkflowModel =
    "staging.label.element.plural.workflowModel";

  public static final String PStaging_Label_Element_Plural_WorkflowModelPermissions =
    "staging.label.element.plural.workflowModelPermissions";

  public static final String PStaging_Label_Element_Plural_WorkflowTechnical =
    "staging.label.element.plural.workflowTechnical";

  /**
   * Singular counterpart of the plural profile key above. The two are separate literals and
   * separate getters.
   */
  public static final String PStaging_Label_Element_Profile =
    "staging.label.element.profile";

  public static final String PStaging_Label_Element_RecommendedPerspectives =
    "staging.label.element.recommendedPerspectives";

  public static final String PStaging_Label_Element_ScheduledTask =
    "staging.label.element.scheduledTask";

  public static final String PStaging_Label_Element_ViewPublication =
    "staging.label.element.viewPublication";

  public static final String PStaging_Label_Element_Workflow =
    "staging.label.element.workflow";

  public static final String PStaging_Label_Element_WorkflowLauncher =
    "staging.label.element.workflowLauncher";

  public static final String PStaging_Label_Element_WorkflowModel =
    "staging.label.element.workflowModel";

  public static final String PStaging_Label_Element_WorkflowModelPermissions =
    "staging.label.element.workflowModelPermissions";

  public static final String PStaging_Label_Element_WorkflowTechnical =
    "staging.label.element.workflowTechnical";

  /**
   * Sub-key of the workflowTechnical key that adds a name segment. Like every key here, it is
   * passed whole and not assembled from its parent.
   */
  public static final String PStaging_Label_Element_WorkflowTechnical_Name =
    "staging.label.element.workflowTechnical.name";

  public static final String PStaging_Label_Form_SaveMessage =
    "staging.label.form.saveMessage";

  public static final String PStaging_Label_Permissions =
    "staging.label.permissions";

  /**
   * Push keys carry between one and three values. ComponentAlreadyHere and ComponentFiltered take
   * one label, ComponentAlreadyPushed takes from and to, and the two missing-dependency keys take
   * from, to and label.
   */
  public static final String PStaging_Label_Push_ComponentAlreadyHere =
    "staging.label.push.componentAlreadyHere";

  public static final String PStaging_Label_Push_ComponentAlreadyPushed =
    "staging.label.push.componentAlreadyPushed";

  public static final String PStaging_Label_Push_ComponentFiltered =
    "staging.label.push.componentFiltered";

  public static final String PStaging_Label_Push_MissingDependency =
    "staging.label.push.missingDependency";

  public static final String PStaging_Label_Push_MissingWeakDependency =
    "staging.label.push.missingWeakDependency";

  /**
   * There are six report keys: component and domain variants of errors, success and warnings,
   * giving 2 × 3 = 6. Each getter takes a single value named isError and passes it on unchanged.
   */
  public static final String PStaging_Label_Report_Push_Component_Errors =
    "staging.label.report.push.component.errors";

  public static final String PStaging_Label_Report_Push_Component_Success =
    "staging.label.report.push.component.success";

  public static final String PStaging_Label_Report_Push_Component_Warnings =
    "staging.label.report.push.component.warnings";

  public static final String PStaging_Label_Report_Push_Domain_Errors =
    "staging.label.report.push.domain.errors";

  public static final String PStaging_Label_Report_Push_Domain_Success =
    "staging.label.report.push.domain.success";

  public static final String PStaging_Label_Report_Push_Domain_Warnings =
    "staging.label.report.push.domain.warnings";

  /**
   * The two selection keys take no arguments.
   */
  public static final String PStaging_Label_Selection_DeselectAll =
    "staging.label.selection.deselectAll";

  public static final String PStaging_Label_Selection_SelectAll =
    "staging.label.selection.selectAll";

  /**
   * None of the download and upload service keys takes arguments, so every getter for them passes
   * an empty array.
   */
  public static final String PStaging_Label_Service_Download_Download =
    "staging.label.service.download.download";

  public static final String PStaging_Label_Service_Download_Fail =
    "staging.label.service.download.fail";

  public static final String PStaging_Label_Service_Download_Generating =
    "staging.label.service.download.generating";

  public static final String PStaging_Label_Service_Download_Start =
    "staging.label.service.download.start";

  public static final String PStaging_Label_Service_Download_Success =
    "staging.label.service.download.success";

  public static final String PStaging_Label_Service_Download_Title =
    "staging.label.service.download.title";

  /**
   * Upload options come in pairs: a short key and a key ending in Description, each with its own
   * getter. The four pairs are dry run, force update on identical, force update on same hash, and
   * import definition.
   */
  public static final String PStaging_Label_Service_Upload_DryRun =
    "staging.label.service.upload.dryRun";

  public static final String PStaging_Label_Service_Upload_DryRunDescription =
    "staging.label.service.upload.dryRunDescription";

  public static final String PStaging_Label_Service_Upload_ForceUpdateOnIdentical =
    "staging.label.service.upload.forceUpdateOnIdentical";

  public static final String PStaging_Label_Service_Upload_ForceUpdateOnIdenticalDescription =
    "staging.label.service.upload.forceUpdateOnIdenticalDescription";

  public static final String PStaging_Label_Service_Upload_ForceUpdateOnSameHash =
    "staging.label.service.upload.forceUpdateOnSameHash";

  public static final String PStaging_Label_Service_Upload_ForceUpdateOnSameHashDescription =
    "staging.label.service.upload.forceUpdateOnSameHashDescription";

  public static final String PStaging_Label_Service_Upload_ImportDefinition =
    "staging.label.service.upload.importDefinition";

  public static final String PStaging_Label_Service_Upload_ImportDefinitionDescription =
    "staging.label.service.upload.importDefinitionDescription";

  public static final String PStaging_Label_Service_Upload_Name =
    "staging.label.service.upload.name";

  public static final String PStaging_Label_Service_Upload_Success =
    "staging.label.service.upload.success";

  public static final String PStaging_Label_Service_Upload_Title =
    "staging.label.service.upload.title";

  public static final String PStaging_Label_Service_Upload_Upload =
    "staging.label.service.upload.upload";

  /**
   * Key with two values, categoryName and categorySize, in that slot order.
   */
  public static final String PStaging_Label_Truncate =
    "staging.label.truncate";

  /**
   * Three of the four push-ignore keys take one label value. The workflow-launchers key takes
   * none.
   */
  public static final String PStaging_Push_IgnoreModelWhenNoDMA =
    "staging.push.ignoreModelWhenNoDMA";

  public static final String PStaging_Push_IgnoreProfileWhenNotDefaultDirectory =
    "staging.push.ignoreProfileWhenNotDefaultDirectory";

  public static final String PStaging_Push_IgnoreProfileWhenUser =
    "staging.push.ignoreProfileWhenUser";

  public static final String PStaging_Push_IgnoreWorkflowLaunchersWhenNoHome =
    "staging.push.ignoreWorkflowLaunchersWhenNoHome";

  /**
   * The scheduled-task delete description and label are two independent keys, each with its own
   * argument-free getter.
   */
  public static final String PStaging_ScheduledTask_Delete_Description =
    "staging.scheduledTask.delete.description";

  public static final String PStaging_ScheduledTask_Delete_Label =
    "staging.scheduledTask.delete.label";

  /**
   * Captured once, during class initialization, and handed together with BASE_NAME to every
   * UserMessageRefXML built here. Class.getClassLoader can return null for a class loaded by the
   * bootstrap loader, and the value is passed on as returned.
   */
  public static final ClassLoader CLASS_LOADER = StagingMessages.class.getClassLoader();
  
  /**
   * Every getter has the same shape: allocate a parameter array sized to its own argument count,
   * fill it in declared order, and return a new UserMessageRefXML for its key. This one takes no
   * argument, so its array is empty.
   */
  public static UserMessageRef get_Staging_Components_Automatic_Save()
  {
    // A new empty array is allocated on every call, and nothing is cached between calls. Two calls
    // therefore return two distinct objects that hold distinct arrays.
    Object [] ps = new Object[0];
    // Constructor arguments always come in this order: severity, key, BASE_NAME, parameter array,
    // CLASS_LOADER. Severity is INFO in every getter of the class, including those whose keys
    // mention errors or failure.
    return new UserMessageRefXML(Severity.INFO,PStaging_Components_Automatic_Save, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * name is the only value. It goes to slot 0 of a one-element array.
   */
  public static UserMessageRef get_Staging_Field_Edit(Object name)
  {
    // The array length must equal the number of slots filled below. For example, a length of 0
    // here would make the next assignment throw ArrayIndexOutOfBoundsException.
    Object [] ps = new Object[1];
    // No null check is made, so a null name is stored in slot 0 as it is.
    ps[0] = name;
    return new UserMessageRefXML(Severity.INFO,PStaging_Field_Edit, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Unlike its neighbours it takes no name, so an empty array goes with the no-modifications key.
   */
  public static UserMessageRef get_Staging_Field_No_Modifications()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Field_No_Modifications, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Same layout as the edit getter: name in slot 0 of a one-element array, paired with the revert
   * key.
   */
  public static UserMessageRef get_Staging_Field_Revert(Object name)
  {
    Object [] ps = new Object[1];
    ps[0] = name;
    return new UserMessageRefXML(Severity.INFO,PStaging_Field_Revert, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Same one-slot layout, paired with the save key.
   */
  public static UserMessageRef get_Staging_Field_Save(Object name)
  {
    Object [] ps = new Object[1];
    ps[0] = name;
    return new UserMessageRefXML(Severity.INFO,PStaging_Field_Save, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Same one-slot layout, paired with the saving key. Save and saving are distinct keys and
   * distinct getters.
   */
  public static UserMessageRef get_Staging_Field_Saving(Object name)
  {
    Object [] ps = new Object[1];
    ps[0] = name;
    return new UserMessageRefXML(Severity.INFO,PStaging_Field_Saving, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Categories()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Categories, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * size is typed Object like every parameter in the class, so any value is accepted and stored in
   * slot 0 without conversion. A primitive int passed here is autoboxed to Integer before it
   * reaches the array.
   */
  public static UserMessageRef get_Staging_Label_Content(Object size)
  {
    Object [] ps = new Object[1];
    ps[0] = size;
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Content, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Content_Type_Information()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Content_Type_Information, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Argument-free label getter with an empty array.
   */
  public static UserMessageRef get_Staging_Label_Data()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Data, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Three values in declared order: table to slot 0, path to slot 1, referencedTable to slot 2.
   * Every parameter is Object, so swapping two arguments at a call site still compiles and moves
   * the values into the wrong slots.
   */
  public static UserMessageRef get_Staging_Label_Dependency_Field(Object table, Object path, Object referencedTable)
  {
    // Length 3 matches the three assignments that follow.
    Object [] ps = new Object[3];
    ps[0] = table;
    ps[1] = path;
    ps[2] = referencedTable;
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Dependency_Field, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * One value, name, in slot 0, paired with the Java dependency key.
   */
  public static UserMessageRef get_Staging_Label_Dependency_Java(Object name)
  {
    Object [] ps = new Object[1];
    ps[0] = name;
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Dependency_Java, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * One value, module, in slot 0.
   */
  public static UserMessageRef get_Staging_Label_Dependency_Module(Object module)
  {
    Object [] ps = new Object[1];
    ps[0] = module;
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Dependency_Module, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * One value, schema, in slot 0.
   */
  public static UserMessageRef get_Staging_Label_Dependency_SchemaInModule(Object schema)
  {
    Object [] ps = new Object[1];
    ps[0] = schema;
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Dependency_SchemaInModule, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * One value, service, in slot 0, paired with the selection-service key. The user-service getter
   * below has the same layout with a different key.
   */
  public static UserMessageRef get_Staging_Label_Dependency_SelectionService(Object service)
  {
    Object [] ps = new Object[1];
    ps[0] = service;
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Dependency_SelectionService, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Two values: table to slot 0 and module to slot 1, in a two-element array.
   */
  public static UserMessageRef get_Staging_Label_Dependency_Table(Object table, Object module)
  {
    Object [] ps = new Object[2];
    ps[0] = table;
    ps[1] = module;
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Dependency_Table, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * One value, url, in slot 0, stored as given without parsing.
   */
  public static UserMessageRef get_Staging_Label_Dependency_Url(Object url)
  {
    Object [] ps = new Object[1];
    ps[0] = url;
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Dependency_Url, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * One value, service, in slot 0, paired with the user-service key.
   */
  public static UserMessageRef get_Staging_Label_Dependency_UserService(Object service)
  {
    Object [] ps = new Object[1];
    ps[0] = service;
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Dependency_UserService, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Element getters from here take no arguments and differ only in the key constant they pass.
   */
  public static UserMessageRef get_Staging_Label_Element_Administration()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Administration, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_DataTable()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_DataTable, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_Datamodel()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Datamodel, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_DatamodelPublication()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_DatamodelPublication, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_DatasetInformation()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_DatasetInformation, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_DatasetPermissions()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_DatasetPermissions, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_DataspaceInformation()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_DataspaceInformation, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_DataspacePermissions()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_DataspacePermissions, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_FilteredTable()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_FilteredTable, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Passes the full customFilter constant. It does not append a suffix to the filtered-table key
   * at run time.
   */
  public static UserMessageRef get_Staging_Label_Element_FilteredTable_CustomFilter()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_FilteredTable_CustomFilter, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Passes the full filteredView sub-key constant with an empty array.
   */
  public static UserMessageRef get_Staging_Label_Element_FilteredTable_FilteredView()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_FilteredTable_FilteredView, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_GlobalPermissions()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_GlobalPermissions, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_HistoryProfile()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_HistoryProfile, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Fourteen permissions getters run from here through
   * get_Staging_Label_Element_Permissions_ViewPublication. Each passes an empty array with its own
   * key.
   */
  public static UserMessageRef get_Staging_Label_Element_Permissions_AutoIncrement()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Permissions_AutoIncrement, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_Permissions_DataModel()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Permissions_DataModel, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_Permissions_DataModeling()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Permissions_DataModeling, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_Permissions_DataspaceAdministration()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Permissions_DataspaceAdministration, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_Permissions_HistoryAndLogs()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Permissions_HistoryAndLogs, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_Permissions_Perspective()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Permissions_Perspective, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_Permissions_RecommendedPerspective()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Permissions_RecommendedPerspective, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_Permissions_TaskScheduler()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Permissions_TaskScheduler, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_Permissions_WorkflowExecution()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Permissions_WorkflowExecution, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_Permissions_WorkflowHistory()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Permissions_WorkflowHistory, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_Permissions_WorkflowInteraction()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Permissions_WorkflowInteraction, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_Permissions_WorkflowLauncher()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Permissions_WorkflowLauncher, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Its constant ends in lowercase globalPermissions. This getter is the only place the two
   * spellings are told apart, through the constant it references.
   */
  public static UserMessageRef get_Staging_Label_Element_Permissions_GlobalPermissions()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Permissions_GlobalPermissions, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_Permissions_ViewPublication()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Permissions_ViewPublication, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Singular perspective getter. The permissions-perspective and recommended-perspective keys
   * above are separate entries.
   */
  public static UserMessageRef get_Staging_Label_Element_Perspective()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Perspective, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Plural getters use the plural constants one key at a time. None takes a count, so the caller
   * decides between singular and plural.
   */
  public static UserMessageRef get_Staging_Label_Element_Plural_DataTable()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Plural_DataTable, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_Plural_Datamodel()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Plural_Datamodel, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_Plural_DatamodelPublication()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Plural_DatamodelPublication, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_Plural_DatasetInformation()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Plural_DatasetInformation, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_Plural_DatasetPermissions()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Plural_DatasetPermissions, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_Plural_DataspaceInformation()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Plural_DataspaceInformation, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_Plural_DataspacePermissions()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Plural_DataspacePermissions, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_Plural_FilteredTable()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Plural_FilteredTable, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_Plural_GlobalPermissions()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Plural_GlobalPermissions, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_Plural_HistoryProfile()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Plural_HistoryProfile, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_Plural_Perspective()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Plural_Perspective, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Plural profile getter. The singular getter appears later, after the plural block.
   */
  public static UserMessageRef get_Staging_Label_Element_Plural_Profile()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Plural_Profile, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_Plural_RecommendedPerspectives()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Plural_RecommendedPerspectives, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_Plural_ScheduledTask()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Plural_ScheduledTask, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_Plural_ViewPublication()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Plural_ViewPublication, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_Plural_Workflow()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Plural_Workflow, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_Plural_WorkflowLauncher()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Plural_WorkflowLauncher, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_Plural_WorkflowModel()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Plural_WorkflowModel, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_Plural_WorkflowModelPermissions()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Plural_WorkflowModelPermissions, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_Plural_WorkflowTechnical()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Plural_WorkflowTechnical, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Singular profile getter, with an empty array.
   */
  public static UserMessageRef get_Staging_Label_Element_Profile()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Profile, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_RecommendedPerspectives()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_RecommendedPerspectives, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_ScheduledTask()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_ScheduledTask, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_ViewPublication()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_ViewPublication, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_Workflow()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_Workflow, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_WorkflowLauncher()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_WorkflowLauncher, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_WorkflowModel()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_WorkflowModel, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_WorkflowModelPermissions()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_WorkflowModelPermissions, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Element_WorkflowTechnical()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_WorkflowTechnical, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Passes the name sub-key of workflowTechnical, not the parent key.
   */
  public static UserMessageRef get_Staging_Label_Element_WorkflowTechnical_Name()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Element_WorkflowTechnical_Name, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Form save-message getter with no arguments.
   */
  public static UserMessageRef get_Staging_Label_Form_SaveMessage()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Form_SaveMessage, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Top-level permissions label with no arguments, distinct from the element-level permissions
   * keys.
   */
  public static UserMessageRef get_Staging_Label_Permissions()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Permissions, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * label goes to slot 0 of a one-element array.
   */
  public static UserMessageRef get_Staging_Label_Push_ComponentAlreadyHere(Object label)
  {
    Object [] ps = new Object[1];
    ps[0] = label;
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Push_ComponentAlreadyHere, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * from goes to slot 0 and to goes to slot 1. The same from-then-to order opens the two
   * missing-dependency getters below.
   */
  public static UserMessageRef get_Staging_Label_Push_ComponentAlreadyPushed(Object from, Object to)
  {
    Object [] ps = new Object[2];
    ps[0] = from;
    ps[1] = to;
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Push_ComponentAlreadyPushed, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * label goes to slot 0, paired with the component-filtered key.
   */
  public static UserMessageRef get_Staging_Label_Push_ComponentFiltered(Object label)
  {
    Object [] ps = new Object[1];
    ps[0] = label;
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Push_ComponentFiltered, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * from, to and label fill slots 0, 1 and 2. The weak-dependency getter below uses the same
   * layout with its own key, so only the key tells the two messages apart.
   */
  public static UserMessageRef get_Staging_Label_Push_MissingDependency(Object from, Object to, Object label)
  {
    // Length 3, one slot for each of from, to and label.
    Object [] ps = new Object[3];
    ps[0] = from;
    ps[1] = to;
    ps[2] = label;
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Push_MissingDependency, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Same three-slot layout as the getter above, paired with the weak-dependency key.
   */
  public static UserMessageRef get_Staging_Label_Push_MissingWeakDependency(Object from, Object to, Object label)
  {
    Object [] ps = new Object[3];
    ps[0] = from;
    ps[1] = to;
    ps[2] = label;
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Push_MissingWeakDependency, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * isError is stored in slot 0 untouched. The method neither reads nor converts it, and the key
   * alone selects component errors.
   */
  public static UserMessageRef get_Staging_Label_Report_Push_Component_Errors(Object isError)
  {
    Object [] ps = new Object[1];
    ps[0] = isError;
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Report_Push_Component_Errors, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Same single-slot layout. Only the key differs, selecting component success.
   */
  public static UserMessageRef get_Staging_Label_Report_Push_Component_Success(Object isError)
  {
    Object [] ps = new Object[1];
    ps[0] = isError;
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Report_Push_Component_Success, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Same single-slot layout, selecting component warnings.
   */
  public static UserMessageRef get_Staging_Label_Report_Push_Component_Warnings(Object isError)
  {
    Object [] ps = new Object[1];
    ps[0] = isError;
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Report_Push_Component_Warnings, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * First of the three domain report getters. Its layout is identical to the component ones, and
   * only the key changes.
   */
  public static UserMessageRef get_Staging_Label_Report_Push_Domain_Errors(Object isError)
  {
    Object [] ps = new Object[1];
    ps[0] = isError;
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Report_Push_Domain_Errors, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * isError in slot 0, paired with the domain success key.
   */
  public static UserMessageRef get_Staging_Label_Report_Push_Domain_Success(Object isError)
  {
    Object [] ps = new Object[1];
    ps[0] = isError;
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Report_Push_Domain_Success, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * isError in slot 0, paired with the domain warnings key.
   */
  public static UserMessageRef get_Staging_Label_Report_Push_Domain_Warnings(Object isError)
  {
    Object [] ps = new Object[1];
    ps[0] = isError;
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Report_Push_Domain_Warnings, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Deselect-all getter with an empty array. The select-all getter below mirrors it with its own
   * key.
   */
  public static UserMessageRef get_Staging_Label_Selection_DeselectAll()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Selection_DeselectAll, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Selection_SelectAll()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Selection_SelectAll, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Download getters take no arguments and differ only in the key they pass.
   */
  public static UserMessageRef get_Staging_Label_Service_Download_Download()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Service_Download_Download, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Even for the fail key, the returned reference carries Severity.INFO, as every getter here
   * does.
   */
  public static UserMessageRef get_Staging_Label_Service_Download_Fail()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Service_Download_Fail, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Service_Download_Generating()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Service_Download_Generating, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Service_Download_Start()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Service_Download_Start, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Service_Download_Success()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Service_Download_Success, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Service_Download_Title()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Service_Download_Title, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Upload option getters each pass an empty array. The short label and its Description
   * counterpart are fetched by separate calls.
   */
  public static UserMessageRef get_Staging_Label_Service_Upload_DryRun()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Service_Upload_DryRun, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Description half of the dry-run pair, with no arguments.
   */
  public static UserMessageRef get_Staging_Label_Service_Upload_DryRunDescription()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Service_Upload_DryRunDescription, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Service_Upload_ForceUpdateOnIdentical()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Service_Upload_ForceUpdateOnIdentical, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Description half of the force-update-on-identical pair.
   */
  public static UserMessageRef get_Staging_Label_Service_Upload_ForceUpdateOnIdenticalDescription()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Service_Upload_ForceUpdateOnIdenticalDescription, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Service_Upload_ForceUpdateOnSameHash()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Service_Upload_ForceUpdateOnSameHash, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Description half of the force-update-on-same-hash pair.
   */
  public static UserMessageRef get_Staging_Label_Service_Upload_ForceUpdateOnSameHashDescription()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Service_Upload_ForceUpdateOnSameHashDescription, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Service_Upload_ImportDefinition()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Service_Upload_ImportDefinition, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Description half of the import-definition pair.
   */
  public static UserMessageRef get_Staging_Label_Service_Upload_ImportDefinitionDescription()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Service_Upload_ImportDefinitionDescription, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Upload name label with an empty array.
   */
  public static UserMessageRef get_Staging_Label_Service_Upload_Name()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Service_Upload_Name, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Upload success getter with no arguments. Severity is still INFO.
   */
  public static UserMessageRef get_Staging_Label_Service_Upload_Success()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Service_Upload_Success, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Service_Upload_Title()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Service_Upload_Title, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Label_Service_Upload_Upload()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Service_Upload_Upload, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * categoryName goes to slot 0 and categorySize to slot 1. For example, a call with "tables" and
   * 42 yields the array {"tables", 42}, with 42 autoboxed to Integer.
   */
  public static UserMessageRef get_Staging_Label_Truncate(Object categoryName, Object categorySize)
  {
    // Length 2, one slot for each parameter.
    Object [] ps = new Object[2];
    ps[0] = categoryName;
    ps[1] = categorySize;
    return new UserMessageRefXML(Severity.INFO,PStaging_Label_Truncate, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * label goes to slot 0 of a one-element array.
   */
  public static UserMessageRef get_Staging_Push_IgnoreModelWhenNoDMA(Object label)
  {
    Object [] ps = new Object[1];
    ps[0] = label;
    return new UserMessageRefXML(Severity.INFO,PStaging_Push_IgnoreModelWhenNoDMA, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Same one-slot layout, paired with the not-default-directory key.
   */
  public static UserMessageRef get_Staging_Push_IgnoreProfileWhenNotDefaultDirectory(Object label)
  {
    Object [] ps = new Object[1];
    ps[0] = label;
    return new UserMessageRefXML(Severity.INFO,PStaging_Push_IgnoreProfileWhenNotDefaultDirectory, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Same one-slot layout, paired with the user key.
   */
  public static UserMessageRef get_Staging_Push_IgnoreProfileWhenUser(Object label)
  {
    Object [] ps = new Object[1];
    ps[0] = label;
    return new UserMessageRefXML(Severity.INFO,PStaging_Push_IgnoreProfileWhenUser, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Unlike the three push-ignore getters above, this one takes no label and passes an empty array.
   */
  public static UserMessageRef get_Staging_Push_IgnoreWorkflowLaunchersWhenNoHome()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_Push_IgnoreWorkflowLaunchersWhenNoHome, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Scheduled-task delete description, with no arguments.
   */
  public static UserMessageRef get_Staging_ScheduledTask_Delete_Description()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_ScheduledTask_Delete_Description, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Scheduled-task delete label. It is a separate key from the description above and also takes no
   * arguments.
   */
  public static UserMessageRef get_Staging_ScheduledTask_Delete_Label()
  {
    Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,PStaging_ScheduledTask_Delete_Label, BASE_NAME, ps, CLASS_LOADER);
  }
}
