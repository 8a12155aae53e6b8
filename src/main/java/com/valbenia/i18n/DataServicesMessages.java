/*
 * Turns fixed message keys into message reference objects for the data services area, with one
 * static factory per key. Each key string lives in a public constant. The matching factory wraps
 * that constant, the shared BASE_NAME, the shared CLASS_LOADER and the caller's arguments in a new
 * UserMessageRefXML with Severity.INFO. The factories read only static finals set during class
 * initialization, so they need no setup and can be called in any order. Arguments go into the
 * Object array in parameter order, so param0 always lands at index 0.
 */
package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Holds only static members. Every factory reads the same BASE_NAME and CLASS_LOADER, so changing
 * either one changes the base name or loader carried by every reference built below.
 */
@EBXInternalAPI
public final class DataServicesMessages
{
  /**
   * This base name is passed unchanged to every UserMessageRefXML built here, and the key
   * constants below always travel paired with it. A key constant used with a different base name
   * is outside what these factories produce.
   */
  public static final String                       BASE_NAME                                                                                                     = "com.valbenia.i18n.dataServicesMessages";
  /**
   * Captured once, when the class is initialized, as the loader that defined DataServicesMessages.
   * Because it is static final, every reference receives this same loader instance, never the
   * calling thread's context loader.
   */
  public static final ClassLoader                  CLASS_LOADER                                                                                                  = DataServicesMessages.class.getClassLoader();
  /**
   * The key constants are public so callers can name a key without building a reference. Each
   * factory below passes exactly one of them, and the string value is what the reference carries.
   * Editing a value here therefore changes the key for direct users and for the factory alike.
   */
  public static final String                       PDataservices_BaseURLConfiguration_Description                                                                = "dataservices.baseURLConfiguration.description";
  public static final String                       PDataservices_BaseURLConfiguration_Error                                                                       = "dataservices.baseURLConfiguration.error";
  public static final String                       PDataservices_EntityName_NotValid                                                                             = "dataservices.entityName.notValid";
  public static final String                       PDataservices_Forbidden_ProfileForOperation                                                                    = "dataservices.forbidden.profileForOperation";
  /**
   * The three administration keys all have zero-argument factories, so their references always
   * carry an empty argument array.
   */
  public static final String                       PDataservices_Handler_Administration_SystemInformation_MessagePattern                                          = "dataservices.handler.administration.systemInformation.messagePattern";
  public static final String                       PDataservices_Handler_Administration_UserInterface_Close_MessagePattern                                        = "dataservices.handler.administration.userInterface.close.messagePattern";
  public static final String                       PDataservices_Handler_Administration_UserInterface_Open_MessagePattern                                         = "dataservices.handler.administration.userInterface.open.messagePattern";
  /**
   * Changes and ChangesOnInstance are distinct keys even though one string starts like the other.
   * Nothing here relates them, and each factory passes only its own constant.
   */
  public static final String                       PDataservices_Handler_Changes_MessagePattern                                                                   = "dataservices.handler.changes.messagePattern";
  public static final String                       PDataservices_Handler_ChangesOnInstance_IncludeInstanceUpdates_MessagePattern                                  = "dataservices.handler.changesOnInstance.includeInstanceUpdates.messagePattern";
  public static final String                       PDataservices_Handler_ChangesOnInstance_MessagePattern                                                         = "dataservices.handler.changesOnInstance.messagePattern";
  public static final String                       PDataservices_Handler_CloseBranch_MessagePattern                                                               = "dataservices.handler.closeBranch.messagePattern";
  public static final String                       PDataservices_Handler_Count_MessagePattern                                                                     = "dataservices.handler.count.messagePattern";
  public static final String                       PDataservices_Handler_CreateBranch_MessagePattern                                                              = "dataservices.handler.createBranch.messagePattern";
  public static final String                       PDataservices_Handler_CreateVersion_MessagePattern                                                             = "dataservices.handler.createVersion.messagePattern";
  public static final String                       PDataservices_Handler_Credentials_MessagePattern                                                               = "dataservices.handler.credentials.messagePattern";
  public static final String                       PDataservices_Handler_Delete_MessagePattern                                                                    = "dataservices.handler.delete.messagePattern";
  public static final String                       PDataservices_Handler_EndWorkflow_MessagePattern                                                               = "dataservices.handler.endWorkflow.messagePattern";
  public static final String                       PDataservices_Handler_Insert_MessagePattern                                                                    = "dataservices.handler.insert.messagePattern";
  public static final String                       PDataservices_Handler_LockBranch_MessagePattern                                                                = "dataservices.handler.lockBranch.messagePattern";
  public static final String                       PDataservices_Handler_MergeBranch_MessagePattern                                                               = "dataservices.handler.mergeBranch.messagePattern";
  public static final String                       PDataservices_Handler_Multi_MessagePattern                                                                     = "dataservices.handler.multi.messagePattern";
  public static final String                       PDataservices_Handler_ReplicationRefresh_MessagePattern                                                        = "dataservices.handler.replicationRefresh.messagePattern";
  /**
   * This key has no messagePattern suffix, but its factory builds the reference exactly like the
   * pattern keys: INFO severity, shared base name and loader, and here an empty argument array.
   */
  public static final String                       PDataservices_Handler_ReplicationRefresh_UnitName                                                              = "dataservices.handler.replicationRefresh.unitName";
  /**
   * Every key from Repository_Branch through Repository_WaitForLockingDuration has a zero-argument
   * factory. Any of them that needs runtime values would need a new factory signature, because the
   * arity is fixed by the method.
   */
  public static final String                       PDataservices_Handler_Repository_Branch                                                                        = "dataservices.handler.repository.branch";
  public static final String                       PDataservices_Handler_Repository_BranchToCopyPermissionsFrom                                                   = "dataservices.handler.repository.branchToCopyPermissionsFrom";
  public static final String                       PDataservices_Handler_Repository_ChildBranch                                                                   = "dataservices.handler.repository.childBranch";
  public static final String                       PDataservices_Handler_Repository_DeleteDataOnClose                                                             = "dataservices.handler.repository.deleteDataOnClose";
  public static final String                       PDataservices_Handler_Repository_DeleteDataOnMerge                                                             = "dataservices.handler.repository.deleteDataOnMerge";
  public static final String                       PDataservices_Handler_Repository_DeleteHistoryOnClose                                                          = "dataservices.handler.repository.deleteHistoryOnClose";
  public static final String                       PDataservices_Handler_Repository_DeleteHistoryOnMerge                                                          = "dataservices.handler.repository.deleteHistoryOnMerge";
  public static final String                       PDataservices_Handler_Repository_DetailedReport                                                                = "dataservices.handler.repository.detailedReport";
  public static final String                       PDataservices_Handler_Repository_EnsureActivation                                                              = "dataservices.handler.repository.ensureActivation";
  public static final String                       PDataservices_Handler_Repository_HomeOwner                                                                     = "dataservices.handler.repository.homeOwner";
  public static final String                       PDataservices_Handler_Repository_InstanceToValidate                                                            = "dataservices.handler.repository.instanceToValidate";
  public static final String                       PDataservices_Handler_Repository_LockedMessage                                                                 = "dataservices.handler.repository.lockedMessage";
  public static final String                       PDataservices_Handler_Repository_SeverityThreshold                                                             = "dataservices.handler.repository.severityThreshold";
  public static final String                       PDataservices_Handler_Repository_Version                                                                       = "dataservices.handler.repository.version";
  public static final String                       PDataservices_Handler_Repository_WaitForLockingDuration                                                        = "dataservices.handler.repository.waitForLockingDuration";
  public static final String                       PDataservices_Handler_ResumeWorkflow_MessagePattern                                                            = "dataservices.handler.resumeWorkflow.messagePattern";
  public static final String                       PDataservices_Handler_Select_MessagePattern                                                                    = "dataservices.handler.select.messagePattern";
  public static final String                       PDataservices_Handler_SelectInstance_MessagePattern                                                            = "dataservices.handler.selectInstance.messagePattern";
  public static final String                       PDataservices_Handler_StartWorkflow_MessagePattern                                                             = "dataservices.handler.startWorkflow.messagePattern";
  /**
   * Every Table key, including the Pagination group, has a zero-argument factory that differs from
   * its neighbours only in the constant it passes.
   */
  public static final String                       PDataservices_Handler_Table_BlockingConstraintsDisabled                                                        = "dataservices.handler.table.blockingConstraintsDisabled";
  public static final String                       PDataservices_Handler_Table_Branch                                                                             = "dataservices.handler.table.branch";
  public static final String                       PDataservices_Handler_Table_ByDelta                                                                            = "dataservices.handler.table.byDelta";
  public static final String                       PDataservices_Handler_Table_CompareWithBranch                                                                  = "dataservices.handler.table.compareWithBranch";
  public static final String                       PDataservices_Handler_Table_CompareWithInstance                                                                = "dataservices.handler.table.compareWithInstance";
  public static final String                       PDataservices_Handler_Table_CompareWithVersion                                                                 = "dataservices.handler.table.compareWithVersion";
  public static final String                       PDataservices_Handler_Table_Details                                                                            = "dataservices.handler.table.details";
  public static final String                       PDataservices_Handler_Table_DisableRedirectionToLastBroadcast                                                  = "dataservices.handler.table.disableRedirectionToLastBroadcast";
  public static final String                       PDataservices_Handler_Table_ExportCredentials                                                                  = "dataservices.handler.table.exportCredentials";
  public static final String                       PDataservices_Handler_Table_IncludesMetadata                                                                   = "dataservices.handler.table.includesMetadata";
  public static final String                       PDataservices_Handler_Table_Instance                                                                           = "dataservices.handler.table.instance";
  /**
   * The pagination keys share the prefix dataservices.handler.table.pagination. The prefix
   * grouping is only a naming convention, because this class treats every key as an opaque string.
   */
  public static final String                       PDataservices_Handler_Table_Pagination_Context                                                                 = "dataservices.handler.table.pagination.context";
  public static final String                       PDataservices_Handler_Table_Pagination_Identifier                                                              = "dataservices.handler.table.pagination.identifier";
  public static final String                       PDataservices_Handler_Table_Pagination_LastRecordPredicate                                                     = "dataservices.handler.table.pagination.lastRecordPredicate";
  public static final String                       PDataservices_Handler_Table_Pagination_PageNumber                                                              = "dataservices.handler.table.pagination.pageNumber";
  public static final String                       PDataservices_Handler_Table_Pagination_PageSize                                                                = "dataservices.handler.table.pagination.pageSize";
  public static final String                       PDataservices_Handler_Table_Pagination_PreviousPageLastRecord                                                  = "dataservices.handler.table.pagination.previousPageLastRecord";
  public static final String                       PDataservices_Handler_Table_Pagination_TotalPages                                                              = "dataservices.handler.table.pagination.totalPages";
  public static final String                       PDataservices_Handler_Table_Predicate                                                                          = "dataservices.handler.table.predicate";
  public static final String                       PDataservices_Handler_Table_ResolvedMode                                                                       = "dataservices.handler.table.resolvedMode";
  public static final String                       PDataservices_Handler_Table_TechnicalInformation                                                               = "dataservices.handler.table.technicalInformation";
  public static final String                       PDataservices_Handler_Table_UpdateOrInsert                                                                     = "dataservices.handler.table.updateOrInsert";
  public static final String                       PDataservices_Handler_Table_Version                                                                            = "dataservices.handler.table.version";
  public static final String                       PDataservices_Handler_Table_ViewId                                                                             = "dataservices.handler.table.viewId";
  public static final String                       PDataservices_Handler_Table_ViewPublication                                                                    = "dataservices.handler.table.viewPublication";
  public static final String                       PDataservices_Handler_UnlockBranch_MessagePattern                                                              = "dataservices.handler.unlockBranch.messagePattern";
  public static final String                       PDataservices_Handler_Update_MessagePattern                                                                    = "dataservices.handler.update.messagePattern";
  public static final String                       PDataservices_Handler_UserInterface_Closed_DisplayMessage                                                      = "dataservices.handler.userInterface.closed.displayMessage";
  public static final String                       PDataservices_Handler_ValidateBranch_MessagePattern                                                            = "dataservices.handler.validateBranch.messagePattern";
  public static final String                       PDataservices_Handler_ValidateInstance_MessagePattern                                                          = "dataservices.handler.validateInstance.messagePattern";
  /**
   * The AlreadyExists key extends the NotUnique key string with one more segment. Their factories
   * take two and three arguments respectively, so the two keys are not interchangeable at call
   * sites.
   */
  public static final String                       PDataservices_TableName_NotUnique                                                                              = "dataservices.tableName.notUnique";
  public static final String                       PDataservices_TableName_NotUnique_AlreadyExists                                                                = "dataservices.tableName.notUnique.alreadyExists";
  /**
   * Its factory takes two arguments, stored at indices 0 and 1 in call order.
   */
  public static final String                       PDataservices_Undefined_Attribute                                                                             = "dataservices.undefined.attribute";
  public static final String                       PDataservices_Wsdl_Download                                                                                    = "dataservices.wsdl.download";
  
  /**
   * Single-argument factory. The value given as param0 becomes element 0 of a fresh one-element
   * array, so calling it with x yields a reference whose arguments are exactly {x}.
   */
  public static UserMessageRef get_Dataservices_BaseURLConfiguration_Description(
                                                                                            Object param0)
  {
    // No check is made on param0. A null is stored as-is at index 0 and handed on unchanged by
    // this method.
    return new UserMessageRefXML(Severity.INFO, PDataservices_BaseURLConfiguration_Description,
        BASE_NAME, new Object[]
        { param0}, CLASS_LOADER);
  }
  
  /**
   * Every factory here fixes the severity to Severity.INFO and offers no parameter for it. A
   * reference with another severity has to be constructed directly from the key constant,
   * BASE_NAME and CLASS_LOADER.
   */
  public static UserMessageRef get_Dataservices_BaseURLConfiguration_Error(
                                                                           Object param0)
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_BaseURLConfiguration_Error,
        BASE_NAME, new Object[]
        { param0}, CLASS_LOADER);
  }
  
  /**
   * The two arguments keep their call order: calling it with a and b produces the array {a, b},
   * with a at index 0 and b at index 1. Swapping the arguments at a call site swaps their
   * positions in the reference.
   */
  public static UserMessageRef get_Dataservices_EntityName_NotValid(
                                                                    Object param0, Object param1)
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_EntityName_NotValid, BASE_NAME,
        new Object[]
        { param0, param1}, CLASS_LOADER);
  }
  
  /**
   * Uses the same two-slot layout as the entity-name factory: param0 at index 0, param1 at index
   * 1. Neither value is validated or converted, since both are typed Object.
   */
  public static UserMessageRef get_Dataservices_Forbidden_ProfileForOperation(
                                                                              Object param0,
                                                                              Object param1)
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Forbidden_ProfileForOperation,
        BASE_NAME, new Object[]
        { param0, param1}, CLASS_LOADER);
  }
  
  /**
   * Zero-argument factory. The reference carries a newly allocated array of length 0, not null, so
   * code reading the arguments finds no elements.
   */
  public static UserMessageRef get_Dataservices_Handler_Administration_SystemInformation_MessagePattern(
                                                                                                        )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Administration_SystemInformation_MessagePattern, BASE_NAME,
        new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * The close and open administration messages are separate keys with separate factories. Both
   * take no arguments and differ only in the constant they pass.
   */
  public static UserMessageRef get_Dataservices_Handler_Administration_UserInterface_Close_MessagePattern(
                                                                                                          )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Administration_UserInterface_Close_MessagePattern, BASE_NAME,
        new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * The parameter list is empty, so the array literal has length 0. This is the counterpart of the
   * close factory just above.
   */
  public static UserMessageRef get_Dataservices_Handler_Administration_UserInterface_Open_MessagePattern(
                                                                                                         )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Administration_UserInterface_Open_MessagePattern, BASE_NAME,
        new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * One argument, stored at index 0. The ChangesOnInstance factories below use other keys, so
   * calling this one never produces their references.
   */
  public static UserMessageRef get_Dataservices_Handler_Changes_MessagePattern(
                                                                               Object param0)
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Changes_MessagePattern,
        BASE_NAME, new Object[]
        { param0}, CLASS_LOADER);
  }
  
  /**
   * Zero-argument variant whose key adds an includeInstanceUpdates segment to the
   * ChangesOnInstance key string. A caller choosing between the two picks a different factory, not
   * a flag.
   */
  public static UserMessageRef get_Dataservices_Handler_ChangesOnInstance_IncludeInstanceUpdates_MessagePattern(
                                                                                                                )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_ChangesOnInstance_IncludeInstanceUpdates_MessagePattern, BASE_NAME,
        new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * One argument at index 0; for example, calling it with x gives the argument array {x}.
   */
  public static UserMessageRef get_Dataservices_Handler_ChangesOnInstance_MessagePattern(
                                                                                         Object param0)
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_ChangesOnInstance_MessagePattern,
        BASE_NAME, new Object[]
        { param0}, CLASS_LOADER);
  }
  
  /**
   * Each call allocates a new reference and a new empty array, and nothing is cached. Two calls
   * therefore return distinct objects even though the key, base name and loader are identical.
   */
  public static UserMessageRef get_Dataservices_Handler_CloseBranch_MessagePattern(
                                                                                   )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_CloseBranch_MessagePattern,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * The argument is not formatted here. Passing the int 5 stores Integer.valueOf(5) at index 0
   * through autoboxing, and that boxed value is what the reference carries.
   */
  public static UserMessageRef get_Dataservices_Handler_Count_MessagePattern(
                                                                             Object param0)
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Count_MessagePattern,
        BASE_NAME, new Object[]
        { param0}, CLASS_LOADER);
  }
  
  /**
   * Takes no arguments, so the reference names only the key. Any branch details a caller wants to
   * show must go through another key.
   */
  public static UserMessageRef get_Dataservices_Handler_CreateBranch_MessagePattern(
                                                                                    )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_CreateBranch_MessagePattern,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Zero-argument factory built the same way as the branch-creation one, passing a different key
   * constant.
   */
  public static UserMessageRef get_Dataservices_Handler_CreateVersion_MessagePattern(
                                                                                     )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_CreateVersion_MessagePattern,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * One argument at index 0. Whatever object the caller passes is stored by reference in the
   * array, not turned into a string here.
   */
  public static UserMessageRef get_Dataservices_Handler_Credentials_MessagePattern(
                                                                                   Object param0)
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Credentials_MessagePattern,
        BASE_NAME, new Object[]
        { param0}, CLASS_LOADER);
  }
  
  /**
   * Single-argument factory, as for insert, update and select. A call such as
   * get_Dataservices_Handler_Delete_MessagePattern(x) yields the array {x}.
   */
  public static UserMessageRef get_Dataservices_Handler_Delete_MessagePattern(
                                                                              Object param0)
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Delete_MessagePattern,
        BASE_NAME, new Object[]
        { param0}, CLASS_LOADER);
  }
  
  /**
   * Takes no arguments. The ending, starting and resuming workflow factories all share this
   * empty-array shape.
   */
  public static UserMessageRef get_Dataservices_Handler_EndWorkflow_MessagePattern(
                                                                                   )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_EndWorkflow_MessagePattern,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * One argument at index 0, mirroring delete and update, whose factories differ only in the key
   * constant.
   */
  public static UserMessageRef get_Dataservices_Handler_Insert_MessagePattern(
                                                                              Object param0)
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Insert_MessagePattern,
        BASE_NAME, new Object[]
        { param0}, CLASS_LOADER);
  }
  
  /**
   * Takes no arguments. The lock, merge and unlock branch factories differ only in the constant
   * they pass.
   */
  public static UserMessageRef get_Dataservices_Handler_LockBranch_MessagePattern(
                                                                                  )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_LockBranch_MessagePattern,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Zero-argument factory. The reference carries the merge key with an empty argument array.
   */
  public static UserMessageRef get_Dataservices_Handler_MergeBranch_MessagePattern(
                                                                                   )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_MergeBranch_MessagePattern,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Takes no arguments, so the reference carries only the multi key with an empty argument array.
   */
  public static UserMessageRef get_Dataservices_Handler_Multi_MessagePattern(
                                                                             )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Multi_MessagePattern,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * One argument at index 0. The related UnitName key just below has its own zero-argument factory
   * and is not combined with this one here.
   */
  public static UserMessageRef get_Dataservices_Handler_ReplicationRefresh_MessagePattern(
                                                                                          Object param0)
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_ReplicationRefresh_MessagePattern,
        BASE_NAME, new Object[]
        { param0}, CLASS_LOADER);
  }
  
  /**
   * Zero-argument factory for a key without the messagePattern suffix. It is built with the same
   * severity, base name and loader as the pattern factories.
   */
  public static UserMessageRef get_Dataservices_Handler_ReplicationRefresh_UnitName(
                                                                                    )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_ReplicationRefresh_UnitName,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * First of the repository-label factories, all of which take no arguments and return a new INFO
   * reference for their key.
   */
  public static UserMessageRef get_Dataservices_Handler_Repository_Branch(
                                                                          )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Repository_Branch,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Zero-argument factory whose only difference from its neighbours is the key constant passed to
   * the constructor.
   */
  public static UserMessageRef get_Dataservices_Handler_Repository_BranchToCopyPermissionsFrom(
                                                                                               )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Repository_BranchToCopyPermissionsFrom, BASE_NAME,
        new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Takes no arguments. The child-branch and branch keys are separate constants, so each has its
   * own factory.
   */
  public static UserMessageRef get_Dataservices_Handler_Repository_ChildBranch(
                                                                               )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Repository_ChildBranch,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * The delete-on-close and delete-on-merge keys for data and for history are four separate
   * constants. Each has its own zero-argument factory, so a call site chooses one by method, not
   * by flag.
   */
  public static UserMessageRef get_Dataservices_Handler_Repository_DeleteDataOnClose(
                                                                                     )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Repository_DeleteDataOnClose, BASE_NAME,
        new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Zero-argument factory; a new reference with an empty array is returned on every call.
   */
  public static UserMessageRef get_Dataservices_Handler_Repository_DeleteDataOnMerge(
                                                                                     )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Repository_DeleteDataOnMerge, BASE_NAME,
        new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Takes no arguments and passes the history-on-close key; otherwise identical to the
   * data-on-close factory.
   */
  public static UserMessageRef get_Dataservices_Handler_Repository_DeleteHistoryOnClose(
                                                                                        )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Repository_DeleteHistoryOnClose, BASE_NAME,
        new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Takes no arguments and passes the history-on-merge key.
   */
  public static UserMessageRef get_Dataservices_Handler_Repository_DeleteHistoryOnMerge(
                                                                                        )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Repository_DeleteHistoryOnMerge, BASE_NAME,
        new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Zero-argument factory. The reference carries only the detailed-report key.
   */
  public static UserMessageRef get_Dataservices_Handler_Repository_DetailedReport(
                                                                                  )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Repository_DetailedReport,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Takes no arguments. The reference carries the ensure-activation key with an empty array.
   */
  public static UserMessageRef get_Dataservices_Handler_Repository_EnsureActivation(
                                                                                     )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Repository_EnsureActivation, BASE_NAME,
        new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Zero-argument factory for the home-owner key.
   */
  public static UserMessageRef get_Dataservices_Handler_Repository_HomeOwner(
                                                                             )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Repository_HomeOwner,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Takes no arguments and passes the instance-to-validate key.
   */
  public static UserMessageRef get_Dataservices_Handler_Repository_InstanceToValidate(
                                                                                      )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Repository_InstanceToValidate, BASE_NAME,
        new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Zero-argument factory. Any runtime value a caller wants shown with this key cannot be passed
   * through here, because the argument array is always empty.
   */
  public static UserMessageRef get_Dataservices_Handler_Repository_LockedMessage(
                                                                                 )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Repository_LockedMessage,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Zero-argument factory for the severity-threshold key. The reference itself is still fixed at
   * Severity.INFO, whatever the key refers to.
   */
  public static UserMessageRef get_Dataservices_Handler_Repository_SeverityThreshold(
                                                                                     )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Repository_SeverityThreshold, BASE_NAME,
        new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Takes no arguments and passes the repository version key. It is a separate constant from the
   * table version key further down.
   */
  public static UserMessageRef get_Dataservices_Handler_Repository_Version(
                                                                           )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Repository_Version,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Last of the repository factories, with the same zero-argument shape.
   */
  public static UserMessageRef get_Dataservices_Handler_Repository_WaitForLockingDuration(
                                                                                          )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Repository_WaitForLockingDuration, BASE_NAME,
        new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Takes no arguments, matching the start and end workflow factories.
   */
  public static UserMessageRef get_Dataservices_Handler_ResumeWorkflow_MessagePattern(
                                                                                     )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_ResumeWorkflow_MessagePattern,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * One argument at index 0; calling it with x gives {x}. The instance-select factory just below
   * uses a different key.
   */
  public static UserMessageRef get_Dataservices_Handler_Select_MessagePattern(
                                                                              Object param0)
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Select_MessagePattern,
        BASE_NAME, new Object[]
        { param0}, CLASS_LOADER);
  }
  
  /**
   * Single-argument factory for the instance-select key; param0 is stored unchanged at index 0.
   */
  public static UserMessageRef get_Dataservices_Handler_SelectInstance_MessagePattern(
                                                                                      Object param0)
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_SelectInstance_MessagePattern,
        BASE_NAME, new Object[]
        { param0}, CLASS_LOADER);
  }
  
  /**
   * Takes no arguments and passes the start-workflow key.
   */
  public static UserMessageRef get_Dataservices_Handler_StartWorkflow_MessagePattern(
                                                                                     )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_StartWorkflow_MessagePattern,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * First of the table-label factories, every one of which takes no arguments and returns a new
   * INFO reference.
   */
  public static UserMessageRef get_Dataservices_Handler_Table_BlockingConstraintsDisabled(
                                                                                          )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Table_BlockingConstraintsDisabled, BASE_NAME,
        new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Zero-argument factory for the table branch key, which is distinct from the repository branch
   * key above.
   */
  public static UserMessageRef get_Dataservices_Handler_Table_Branch(
                                                                     )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Table_Branch,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Takes no arguments and passes the by-delta key.
   */
  public static UserMessageRef get_Dataservices_Handler_Table_ByDelta(
                                                                      )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Table_ByDelta,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * The compare-with factories for branch, instance and version use three separate keys, each with
   * an empty argument array.
   */
  public static UserMessageRef get_Dataservices_Handler_Table_CompareWithBranch(
                                                                                )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Table_CompareWithBranch,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Zero-argument factory for the compare-with-instance key.
   */
  public static UserMessageRef get_Dataservices_Handler_Table_CompareWithInstance(
                                                                                  )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Table_CompareWithInstance,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Zero-argument factory for the compare-with-version key.
   */
  public static UserMessageRef get_Dataservices_Handler_Table_CompareWithVersion(
                                                                                 )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Table_CompareWithVersion,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Takes no arguments and passes the table details key.
   */
  public static UserMessageRef get_Dataservices_Handler_Table_Details(
                                                                      )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Table_Details,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Zero-argument factory; nothing about redirection happens here, only the key is wrapped.
   */
  public static UserMessageRef get_Dataservices_Handler_Table_DisableRedirectionToLastBroadcast(
                                                                                                )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Table_DisableRedirectionToLastBroadcast, BASE_NAME,
        new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Takes no arguments and passes the export-credentials key. It is separate from the one-argument
   * credentials pattern factory above.
   */
  public static UserMessageRef get_Dataservices_Handler_Table_ExportCredentials(
                                                                                )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Table_ExportCredentials,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Zero-argument factory for the includes-metadata key.
   */
  public static UserMessageRef get_Dataservices_Handler_Table_IncludesMetadata(
                                                                               )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Table_IncludesMetadata,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Takes no arguments and passes the table instance key.
   */
  public static UserMessageRef get_Dataservices_Handler_Table_Instance(
                                                                       )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Table_Instance,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * First of the pagination factories, all zero-argument. Page numbers or sizes are not passed
   * through these references.
   */
  public static UserMessageRef get_Dataservices_Handler_Table_Pagination_Context(
                                                                                 )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Table_Pagination_Context,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Zero-argument factory for the pagination identifier key.
   */
  public static UserMessageRef get_Dataservices_Handler_Table_Pagination_Identifier(
                                                                                    )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Table_Pagination_Identifier, BASE_NAME,
        new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Takes no arguments and passes the last-record-predicate key.
   */
  public static UserMessageRef get_Dataservices_Handler_Table_Pagination_LastRecordPredicate(
                                                                                             )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Table_Pagination_LastRecordPredicate, BASE_NAME,
        new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Zero-argument factory. A caller cannot supply the page number itself, because the argument
   * array is always empty.
   */
  public static UserMessageRef get_Dataservices_Handler_Table_Pagination_PageNumber(
                                                                                    )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Table_Pagination_PageNumber, BASE_NAME,
        new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Zero-argument factory for the page-size key.
   */
  public static UserMessageRef get_Dataservices_Handler_Table_Pagination_PageSize(
                                                                                  )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Table_Pagination_PageSize,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Takes no arguments and passes the previous-page-last-record key.
   */
  public static UserMessageRef get_Dataservices_Handler_Table_Pagination_PreviousPageLastRecord(
                                                                                                )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Table_Pagination_PreviousPageLastRecord, BASE_NAME,
        new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Zero-argument factory for the total-pages key.
   */
  public static UserMessageRef get_Dataservices_Handler_Table_Pagination_TotalPages(
                                                                                    )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Table_Pagination_TotalPages,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Takes no arguments and passes the table predicate key.
   */
  public static UserMessageRef get_Dataservices_Handler_Table_Predicate(
                                                                        )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Table_Predicate,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Zero-argument factory for the resolved-mode key.
   */
  public static UserMessageRef get_Dataservices_Handler_Table_ResolvedMode(
                                                                           )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Table_ResolvedMode,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Takes no arguments and passes the technical-information key.
   */
  public static UserMessageRef get_Dataservices_Handler_Table_TechnicalInformation(
                                                                                   )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Table_TechnicalInformation,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Zero-argument factory for the update-or-insert key.
   */
  public static UserMessageRef get_Dataservices_Handler_Table_UpdateOrInsert(
                                                                             )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Table_UpdateOrInsert,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Takes no arguments and passes the table version key.
   */
  public static UserMessageRef get_Dataservices_Handler_Table_Version(
                                                                      )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Table_Version,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Zero-argument factory for the view-id key.
   */
  public static UserMessageRef get_Dataservices_Handler_Table_ViewId(
                                                                     )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Table_ViewId,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Takes no arguments; it is the last of the table-label factories.
   */
  public static UserMessageRef get_Dataservices_Handler_Table_ViewPublication(
                                                                              )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Table_ViewPublication,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Zero-argument factory for the unlock-branch key, the counterpart of the lock-branch factory.
   */
  public static UserMessageRef get_Dataservices_Handler_UnlockBranch_MessagePattern(
                                                                                    )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_UnlockBranch_MessagePattern,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * One argument at index 0, mirroring the insert and delete factories. A null argument is stored
   * without a check.
   */
  public static UserMessageRef get_Dataservices_Handler_Update_MessagePattern(
                                                                              Object param0)
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_Update_MessagePattern,
        BASE_NAME, new Object[]
        { param0}, CLASS_LOADER);
  }
  
  /**
   * Takes no arguments. Its key ends in displayMessage rather than messagePattern, but the
   * reference is built identically.
   */
  public static UserMessageRef get_Dataservices_Handler_UserInterface_Closed_DisplayMessage(
                                                                                            )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_UserInterface_Closed_DisplayMessage,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Zero-argument factory. The validate-branch and validate-instance keys each have their own
   * method.
   */
  public static UserMessageRef get_Dataservices_Handler_ValidateBranch_MessagePattern(
                                                                                      )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_ValidateBranch_MessagePattern,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Takes no arguments and passes the validate-instance key.
   */
  public static UserMessageRef get_Dataservices_Handler_ValidateInstance_MessagePattern(
                                                                                        )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Handler_ValidateInstance_MessagePattern,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
  
  /**
   * Two arguments in call order: calling it with a and b yields {a, b}. The longer AlreadyExists
   * key below needs its own three-argument factory.
   */
  public static UserMessageRef get_Dataservices_TableName_NotUnique(
                                                                    Object param0, Object param1)
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_TableName_NotUnique, BASE_NAME,
        new Object[]
        { param0, param1}, CLASS_LOADER);
  }
  
  /**
   * The three arguments land at indices 0, 1 and 2 in parameter order; calling it with a, b and c
   * yields {a, b, c}. Omitting one is a compile error, since the arity is fixed.
   */
  public static UserMessageRef get_Dataservices_TableName_NotUnique_AlreadyExists(
                                                                                  Object param0,
                                                                                  Object param1,
                                                                                  Object param2)
  {
    // The array is built fresh per call, so later changes to the caller's variables do not alter
    // it. Mutable objects passed in are still shared, however.
    return new UserMessageRefXML(Severity.INFO, PDataservices_TableName_NotUnique_AlreadyExists,
        BASE_NAME, new Object[]
        { param0, param1, param2}, CLASS_LOADER);
  }
  
  /**
   * Two arguments, stored at indices 0 and 1. Neither is checked for null, so either slot may hold
   * null.
   */
  public static UserMessageRef get_Dataservices_Undefined_Attribute(
                                                                    Object param0, Object param1)
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Undefined_Attribute, BASE_NAME,
        new Object[]
        { param0, param1}, CLASS_LOADER);
  }
  
  /**
   * The last factory takes no arguments. Its reference carries the WSDL download key with an empty
   * array, the same shape as the other zero-argument factories.
   */
  public static UserMessageRef get_Dataservices_Wsdl_Download(
                                                              )
  {
    return new UserMessageRefXML(Severity.INFO, PDataservices_Wsdl_Download,
        BASE_NAME, new Object[]
        {}, CLASS_LOADER);
  }
}
