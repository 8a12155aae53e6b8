/*
 * Holds the schema paths of the history dataset: one root path and, for each of its three tables
 * (profiles, transactions and rro), a nested class whose getPathInSchema returns the table path,
 * built by appending one step to the root. Each field path starts with "./", so it is relative and
 * is resolved against one record of its table rather than the dataset root. HvmMdpHistory reads
 * profile fields with the profiles paths. HvmSchemaExtensions attaches access rules at the three
 * table paths, and Hvm_Helper matches nodes against the transactions timestamp path.
 */
package com.valbenia.history.repository;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/** The XPath expressions that can be used to access data in targets of advanced integration. */
@EBXInternalAPI
public interface HvmHistory_1_0
{
  /**
   * Root of every table path below; each nested class appends its table name to this one value, so
   * changing it moves all three tables.
   */
  Path _History = Path.parse("/history");

  @EBXInternalAPI
  public final static class _History_Profiles
  {
    /**
     * Kept private and exposed through getPathInSchema, so callers get the table path built from
     * the root, unlike the public field paths below, which are relative to a record.
     */
    private static final Path _History_Profiles = HvmHistory_1_0._History.add("profiles");

    public static Path getPathInSchema()
    {
      return _History_Profiles;
    }

    public static final Path _Profile = Path.parse("./profile");

    public static final Path _Documentation = Path.parse("./documentation");

    /**
     * These three paths go one level deeper: locale, label and description are nested under
     * localizedDocumentations, not directly under documentation.
     */
    public static final Path _Documentation_LocalizedDocumentations =
                                                                    Path.parse("./documentation/localizedDocumentations");

    public static final Path _Documentation_LocalizedDocumentations_Locale =
                                                                           Path.parse("./documentation/localizedDocumentations/locale");

    public static final Path _Documentation_LocalizedDocumentations_Label =
                                                                          Path.parse("./documentation/localizedDocumentations/label");

    public static final Path _Documentation_LocalizedDocumentations_Description =
                                                                                Path.parse("./documentation/localizedDocumentations/description");

    public static final Path _BranchesConfigurations = Path.parse("./branchesConfigurations");

    /**
     * Branch and mode sit under the branchesConfigurations node, which HvmMdpHistory reads as a
     * list.
     */
    public static final Path _BranchesConfigurations_Branch = Path.parse("./branchesConfigurations/branch");

    public static final Path _BranchesConfigurations_Mode = Path.parse("./branchesConfigurations/mode");

  }

  @EBXInternalAPI
  public final static class _History_Transactions
  {
    /**
     * Same pattern as the profiles table: the table path is the root plus this step, and the
     * fields that follow are relative to one transaction record.
     */
    private static final Path _History_Transactions = HvmHistory_1_0._History.add("transactions");

    public static Path getPathInSchema()
    {
      return _History_Transactions;
    }

    public static final Path _TxId = Path.parse("./txId");

    /**
     * Hvm_Helper compares a sub-path of this value with a node's path in the dataset, so changing
     * this step changes which node it recognizes.
     */
    public static final Path _Timestamp = Path.parse("./timestamp");

    public static final Path _HomeName = Path.parse("./homeName");

    public static final Path _HomeId = Path.parse("./homeId");

    public static final Path _UserName = Path.parse("./userName");

    public static final Path _ActionName = Path.parse("./actionName");

    public static final Path _ActionName_BuiltInActionName = Path.parse("./actionName/builtInActionName");

    public static final Path _ActionName_ProcedureName = Path.parse("./actionName/procedureName");

    public static final Path _ExecutionInfo = Path.parse("./executionInfo");

    public static final Path _Modifications = Path.parse("./modifications");

    public static final Path _Modifications_PerformedModifications = Path.parse("./modifications/performedModifications");

    public static final Path _SessionInfo = Path.parse("./sessionInfo");

    public static final Path _SessionInfo_SessionType = Path.parse("./sessionInfo/sessionType");

    public static final Path _SessionInfo_IpAddress = Path.parse("./sessionInfo/ipAddress");

    public static final Path _SessionInfo_HttpId = Path.parse("./sessionInfo/httpId");

    public static final Path _SessionInfo_TrackingInfo = Path.parse("./sessionInfo/trackingInfo");

    public static final Path _UUID = Path.parse("./UUID");

  }

  @EBXInternalAPI
  public final static class _History_Rro
  {
    /**
     * HvmSchemaExtensions puts a read-only rule on this table's whole subtree; the paths below
     * name its fields relative to one record.
     */
    private static final Path _History_Rro = HvmHistory_1_0._History.add("rro");

    public static Path getPathInSchema()
    {
      return _History_Rro;
    }

    public static final Path _Id = Path.parse("./id");

    public static final Path _ModeKey = Path.parse("./modeKey");

    public static final Path _HostName = Path.parse("./hostName");

    public static final Path _HostAddress = Path.parse("./hostAddress");

    public static final Path _ProductVersion = Path.parse("./productVersion");

    public static final Path _InsertTime = Path.parse("./insertTime");

    public static final Path _State = Path.parse("./state");

    public static final Path _StartTimeOfOwnershipRequest = Path.parse("./startTimeOfOwnershipRequest");

    public static final Path _StartTimeOfOwnershipHold = Path.parse("./startTimeOfOwnershipHold");

    public static final Path _LastHeartBeatTime = Path.parse("./lastHeartBeatTime");

    public static final Path _MarkedDeadTime = Path.parse("./markedDeadTime");

    public static final Path _MarkedDeadOrigin = Path.parse("./markedDeadOrigin");

    public static final Path _SystemInformation = Path.parse("./systemInformation");

  }

}
