/*
 * Defines one string key per schema node and field, and turns each key into an informational
 * message reference. Each public String constant holds one dotted key. Each get_ method wraps
 * exactly one of those constants in a new UserMessageRefXML, together with Severity.INFO, an empty
 * argument array, BASE_NAME and CLASS_LOADER. The class holds no mutable state: BASE_NAME and
 * CLASS_LOADER are set once during class initialization and shared by every getter, so the getters
 * can be called in any order. Constants and getters are both listed in the ASCII order of the key
 * text, and the getters follow the same sequence as the constants they read.
 */
package com.valbenia.i18n.xsdSchema;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class HistoryMessages
{
    /**
     * Passed unchanged as the third constructor argument in each of the 212 getters below, so
     * every message reference built here names this one base; changing it moves all of them
     * together, not one key at a time.
     */
    public static final String BASE_NAME="com.valbenia.i18n.xsdSchema.history";

    /**
     * Captured once, when the class is initialized, from the loader that loaded HistoryMessages
     * itself, and handed to every UserMessageRefXML as its last argument; Class.getClassLoader
     * returns null only for classes loaded by the bootstrap loader.
     */
    public static final ClassLoader CLASS_LOADER=HistoryMessages.class.getClassLoader();

    /**
     * Every key below is a compile-time constant, so Java copies its text into any class that
     * reads it, and callers must be recompiled after a value changes or they keep the old text.
     * Java names come from the key by adding P, raising the first letter of each dotted segment
     * and joining segments with underscores: complexType.DocumentationType.label becomes
     * PComplexType_DocumentationType_Label.
     */
    public static final String PComplexType_DocumentationType_Label=                                                                           "complexType.DocumentationType.label";
    /**
     * The key nests description under localizedDocumentations and then ends in label, so
     * Description_Label here is two key segments, not a description paired with a label.
     */
    public static final String PComplexType_DocumentationType_LocalizedDocumentations_Description_Label=                                      "complexType.DocumentationType.localizedDocumentations.description.label";
    /**
     * Sorts before the next constant because its key is a prefix of the next key, and a prefix
     * always sorts first in ASCII order.
     */
    public static final String PComplexType_DocumentationType_LocalizedDocumentations_Label=                                                  "complexType.DocumentationType.localizedDocumentations.label";
    /**
     * The repeated label segment is part of the key text itself; dropping either segment would
     * give the key of the line above instead.
     */
    public static final String PComplexType_DocumentationType_LocalizedDocumentations_Label_Label=                                            "complexType.DocumentationType.localizedDocumentations.label.label";
    /**
     * ProfileType keys start here; branch.description and branch.label sit one level below
     * branchesConfigurations, and they sort before that node's own description and label because b
     * precedes d.
     */
    public static final String PComplexType_ProfileType_BranchesConfigurations_Branch_Description=                                            "complexType.ProfileType.branchesConfigurations.branch.description";
    public static final String PComplexType_ProfileType_BranchesConfigurations_Branch_Label=                                                  "complexType.ProfileType.branchesConfigurations.branch.label";
    /**
     * The node pair for branchesConfigurations, placed after its branch child because branch
     * starts with b.
     */
    public static final String PComplexType_ProfileType_BranchesConfigurations_Description=                                                   "complexType.ProfileType.branchesConfigurations.description";
    public static final String PComplexType_ProfileType_BranchesConfigurations_Label=                                                         "complexType.ProfileType.branchesConfigurations.label";
    /**
     * The mode node has one description, one label and three enumeration labels; enumeration keys
     * take the form mode.enumeration.<value>.label, here all, children and root in ASCII order.
     */
    public static final String PComplexType_ProfileType_BranchesConfigurations_Mode_Description=                                              "complexType.ProfileType.branchesConfigurations.mode.description";
    /**
     * All, children and root each end in .label; no description key exists for any enumeration
     * value in this list.
     */
    public static final String PComplexType_ProfileType_BranchesConfigurations_Mode_Enumeration_All_Label=                                    "complexType.ProfileType.branchesConfigurations.mode.enumeration.all.label";
    public static final String PComplexType_ProfileType_BranchesConfigurations_Mode_Enumeration_Children_Label=                               "complexType.ProfileType.branchesConfigurations.mode.enumeration.children.label";
    public static final String PComplexType_ProfileType_BranchesConfigurations_Mode_Enumeration_Root_Label=                                    "complexType.ProfileType.branchesConfigurations.mode.enumeration.root.label";
    /**
     * The mode label sorts after the enumeration keys because e precedes l; the same rule puts the
     * rro modeKey and state labels after their enumeration keys.
     */
    public static final String PComplexType_ProfileType_BranchesConfigurations_Mode_Label=                                                     "complexType.ProfileType.branchesConfigurations.mode.label";
    /**
     * Documentation sorts after branchesConfigurations and before the type's own label, because
     * whole key strings are compared: b, d, l, p.
     */
    public static final String PComplexType_ProfileType_Documentation_Description=                                                            "complexType.ProfileType.documentation.description";
    public static final String PComplexType_ProfileType_Documentation_Label=                                                                  "complexType.ProfileType.documentation.label";
    /**
     * Label for the ProfileType node itself; no ProfileType.description constant exists, so this
     * node level has only a label key.
     */
    public static final String PComplexType_ProfileType_Label=                                                                                 "complexType.ProfileType.label";
    /**
     * The profile pair ends the ProfileType keys and with them all complexType keys; every element
     * key sorts after these because c precedes e.
     */
    public static final String PComplexType_ProfileType_Profile_Description=                                                                   "complexType.ProfileType.profile.description";
    public static final String PComplexType_ProfileType_Profile_Label=                                                                         "complexType.ProfileType.profile.label";
    /**
     * The history element has only a label key, while its children rro and transactions each have
     * both a description key and a label key.
     */
    public static final String PElement_History_Label=                                                                                         "element.history.label";
    /**
     * The rro keys run from here through table.defaultLabel; most fields come as a description and
     * label pair sharing the prefix element.history.rro.
     */
    public static final String PElement_History_Rro_Description=                                                                               "element.history.rro.description";
    /**
     * hostAddress sorts before hostName because A precedes N; the Java name keeps the segment's
     * inner capitals and only raises the first letter.
     */
    public static final String PElement_History_Rro_HostAddress_Description=                                                                   "element.history.rro.hostAddress.description";
    public static final String PElement_History_Rro_HostAddress_Label=                                                                         "element.history.rro.hostAddress.label";
    /**
     * The key segment hostName and the name segment HostName differ only in their first letter.
     */
    public static final String PElement_History_Rro_HostName_Description=                                                                      "element.history.rro.hostName.description";
    public static final String PElement_History_Rro_HostName_Label=                                                                            "element.history.rro.hostName.label";
    /**
     * With two letters, the segment id becomes Id in the name and nothing else changes.
     */
    public static final String PElement_History_Rro_Id_Description=                                                                            "element.history.rro.id.description";
    public static final String PElement_History_Rro_Id_Label=                                                                                  "element.history.rro.id.label";
    /**
     * The rro node's own label sorts between id and lastHeartBeatTime: comparing label with
     * lastHeartBeatTime, b (98) comes before s (115).
     */
    public static final String PElement_History_Rro_Label=                                                                                     "element.history.rro.label";
    public static final String PElement_History_Rro_LastHeartBeatTime_Description=                                                             "element.history.rro.lastHeartBeatTime.description";
    public static final String PElement_History_Rro_LastHeartBeatTime_Label=                                                                   "element.history.rro.lastHeartBeatTime.label";
    /**
     * markedDeadOrigin and markedDeadTime share the prefix markedDead, so O (79) before T (84)
     * settles their order.
     */
    public static final String PElement_History_Rro_MarkedDeadOrigin_Description=                                                              "element.history.rro.markedDeadOrigin.description";
    public static final String PElement_History_Rro_MarkedDeadOrigin_Label=                                                                    "element.history.rro.markedDeadOrigin.label";
    /**
     * The markedDeadTime pair ends the markedDead fields; modeKey follows because mo sorts after
     * ma.
     */
    public static final String PElement_History_Rro_MarkedDeadTime_Description=                                                                "element.history.rro.markedDeadTime.description";
    public static final String PElement_History_Rro_MarkedDeadTime_Label=                                                                      "element.history.rro.markedDeadTime.label";
    /**
     * modeKey has four enumeration values: disabled, failovermain, failoverstandby and unique.
     * Their segments are lower case in the key, and the name raises only the first letter, so it
     * reads Failovermain, not FailoverMain.
     */
    public static final String PElement_History_Rro_ModeKey_Description=                                                                       "element.history.rro.modeKey.description";
    public static final String PElement_History_Rro_ModeKey_Enumeration_Disabled_Label=                                                        "element.history.rro.modeKey.enumeration.disabled.label";
    public static final String PElement_History_Rro_ModeKey_Enumeration_Failovermain_Label=                                                    "element.history.rro.modeKey.enumeration.failovermain.label";
    public static final String PElement_History_Rro_ModeKey_Enumeration_Failoverstandby_Label=                                                 "element.history.rro.modeKey.enumeration.failoverstandby.label";
    public static final String PElement_History_Rro_ModeKey_Enumeration_Unique_Label=                                                          "element.history.rro.modeKey.enumeration.unique.label";
    public static final String PElement_History_Rro_ModeKey_Label=                                                                             "element.history.rro.modeKey.label";
    /**
     * The productVersion pair follows the whole modeKey block because p sorts after m.
     */
    public static final String PElement_History_Rro_ProductVersion_Description=                                                                "element.history.rro.productVersion.description";
    public static final String PElement_History_Rro_ProductVersion_Label=                                                                      "element.history.rro.productVersion.label";
    /**
     * startTime.description sorts before startTimeOfOwnershipHold because the dot (46) is lower
     * than O (79); the same rule places every shorter node ahead of longer node names that extend
     * it.
     */
    public static final String PElement_History_Rro_StartTime_Description=                                                                     "element.history.rro.startTime.description";
    public static final String PElement_History_Rro_StartTime_Label=                                                                           "element.history.rro.startTime.label";
    /**
     * The OwnershipHold pair comes before the OwnershipRequest pair, since H (72) sorts before R
     * (82).
     */
    public static final String PElement_History_Rro_StartTimeOfOwnershipHold_Description=                                                      "element.history.rro.startTimeOfOwnershipHold.description";
    public static final String PElement_History_Rro_StartTimeOfOwnershipHold_Label=                                                            "element.history.rro.startTimeOfOwnershipHold.label";
    public static final String PElement_History_Rro_StartTimeOfOwnershipRequest_Description=                                                   "element.history.rro.startTimeOfOwnershipRequest.description";
    public static final String PElement_History_Rro_StartTimeOfOwnershipRequest_Label=                                                         "element.history.rro.startTimeOfOwnershipRequest.label";
    public static final String PElement_History_Rro_State_Description=                                                                         "element.history.rro.state.description";
    /**
     * The state enumeration values are single capital letters in the key: D, N, O and S. They stay
     * unchanged in the name and sort ahead of state.label because enumeration precedes label.
     */
    public static final String PElement_History_Rro_State_Enumeration_D_Label=                                                                 "element.history.rro.state.enumeration.D.label";
    public static final String PElement_History_Rro_State_Enumeration_N_Label=                                                                 "element.history.rro.state.enumeration.N.label";
    public static final String PElement_History_Rro_State_Enumeration_O_Label=                                                                 "element.history.rro.state.enumeration.O.label";
    public static final String PElement_History_Rro_State_Enumeration_S_Label=                                                                 "element.history.rro.state.enumeration.S.label";
    public static final String PElement_History_Rro_State_Label=                                                                               "element.history.rro.state.label";
    /**
     * systemInformation is the last rro field before the table key, because sy sorts before ta.
     */
    public static final String PElement_History_Rro_SystemInformation_Description=                                                             "element.history.rro.systemInformation.description";
    public static final String PElement_History_Rro_SystemInformation_Label=                                                                   "element.history.rro.systemInformation.label";
    /**
     * This key ends in table.defaultLabel instead of label or description; the same suffix ends
     * the table key of transactions, ctp, cxs, lxs, rpu, txr, txs and xs.
     */
    public static final String PElement_History_Rro_Table_DefaultLabel=                                                                        "element.history.rro.table.defaultLabel";
    /**
     * UUID is the first transactions key, even though it names an ordinary field. Upper-case U
     * (85) sorts before every lower-case segment such as actionName, so the list follows ASCII
     * order, not case-insensitive order.
     */
    public static final String PElement_History_Transactions_UUID_Description=                                                                 "element.history.transactions.UUID.description";
    public static final String PElement_History_Transactions_UUID_Label=                                                                       "element.history.transactions.UUID.label";
    /**
     * actionName has two children, builtInActionName and procedureName, each with its own
     * description and label key, and the node's own pair sits between them.
     */
    public static final String PElement_History_Transactions_ActionName_BuiltInActionName_Description=                                         "element.history.transactions.actionName.builtInActionName.description";
    public static final String PElement_History_Transactions_ActionName_BuiltInActionName_Label=                                               "element.history.transactions.actionName.builtInActionName.label";
    /**
     * The actionName node pair: builtInActionName sorts before it (b before d) and procedureName
     * after it (p after l).
     */
    public static final String PElement_History_Transactions_ActionName_Description=                                                           "element.history.transactions.actionName.description";
    public static final String PElement_History_Transactions_ActionName_Label=                                                                 "element.history.transactions.actionName.label";
    public static final String PElement_History_Transactions_ActionName_ProcedureName_Description=                                             "element.history.transactions.actionName.procedureName.description";
    public static final String PElement_History_Transactions_ActionName_ProcedureName_Label=                                                   "element.history.transactions.actionName.procedureName.label";
    public static final String PElement_History_Transactions_Description=                                                                      "element.history.transactions.description";
    /**
     * The executionInfo pair, ahead of homeName since e precedes h.
     */
    public static final String PElement_History_Transactions_ExecutionInfo_Description=                                                        "element.history.transactions.executionInfo.description";
    public static final String PElement_History_Transactions_ExecutionInfo_Label=                                                              "element.history.transactions.executionInfo.label";
    /**
     * The homeName pair; the transactions node label follows it because l sorts after h.
     */
    public static final String PElement_History_Transactions_HomeName_Description=                                                             "element.history.transactions.homeName.description";
    public static final String PElement_History_Transactions_HomeName_Label=                                                                   "element.history.transactions.homeName.label";
    public static final String PElement_History_Transactions_Label=                                                                            "element.history.transactions.label";
    /**
     * The modifications pair; its only child, performedModifications, follows with one more key
     * segment.
     */
    public static final String PElement_History_Transactions_Modifications_Description=                                                        "element.history.transactions.modifications.description";
    public static final String PElement_History_Transactions_Modifications_Label=                                                              "element.history.transactions.modifications.label";
    /**
     * performedModifications nests under modifications, so its key has one more segment than the
     * pair above, and it follows the modifications label because l sorts before p.
     */
    public static final String PElement_History_Transactions_Modifications_PerformedModifications_Description=                                 "element.history.transactions.modifications.performedModifications.description";
    public static final String PElement_History_Transactions_Modifications_PerformedModifications_Label=                                       "element.history.transactions.modifications.performedModifications.label";
    /**
     * sessionInfo has four child fields, httpId, ipAddress, sessionType and trackingInfo, each
     * with a description and label key; the node's own label sorts between ipAddress and
     * sessionType.
     */
    public static final String PElement_History_Transactions_SessionInfo_Description=                                                          "element.history.transactions.sessionInfo.description";
    public static final String PElement_History_Transactions_SessionInfo_HttpId_Description=                                                   "element.history.transactions.sessionInfo.httpId.description";
    public static final String PElement_History_Transactions_SessionInfo_HttpId_Label=                                                         "element.history.transactions.sessionInfo.httpId.label";
    public static final String PElement_History_Transactions_SessionInfo_IpAddress_Description=                                                "element.history.transactions.sessionInfo.ipAddress.description";
    public static final String PElement_History_Transactions_SessionInfo_IpAddress_Label=                                                      "element.history.transactions.sessionInfo.ipAddress.label";
    public static final String PElement_History_Transactions_SessionInfo_Label=                                                                "element.history.transactions.sessionInfo.label";
    /**
     * The sessionType pair follows the sessionInfo label, s sorting after l.
     */
    public static final String PElement_History_Transactions_SessionInfo_SessionType_Description=                                              "element.history.transactions.sessionInfo.sessionType.description";
    public static final String PElement_History_Transactions_SessionInfo_SessionType_Label=                                                    "element.history.transactions.sessionInfo.sessionType.label";
    public static final String PElement_History_Transactions_SessionInfo_TrackingInfo_Description=                                             "element.history.transactions.sessionInfo.trackingInfo.description";
    public static final String PElement_History_Transactions_SessionInfo_TrackingInfo_Label=                                                   "element.history.transactions.sessionInfo.trackingInfo.label";
    public static final String PElement_History_Transactions_Table_DefaultLabel=                                                               "element.history.transactions.table.defaultLabel";
    /**
     * The timestamp pair comes after table.defaultLabel, because ta sorts before ti.
     */
    public static final String PElement_History_Transactions_Timestamp_Description=                                                            "element.history.transactions.timestamp.description";
    public static final String PElement_History_Transactions_Timestamp_Label=                                                                  "element.history.transactions.timestamp.label";
    /**
     * The txId pair: tx sorts after ti and before ui, so it sits between timestamp and the filter
     * keys.
     */
    public static final String PElement_History_Transactions_TxId_Description=                                                                 "element.history.transactions.txId.description";
    public static final String PElement_History_Transactions_TxId_Label=                                                                       "element.history.transactions.txId.label";
    /**
     * The uiFilter keys are the only ones here ending in .empty; each of the two filters has an
     * empty key and a label key, and the filter segment keeps its mixed case, as in
     * HvgDataSpaceUIFilter.
     */
    public static final String PElement_History_Transactions_UiFilter_HvgDataSpaceUIFilter_Empty=                                             "element.history.transactions.uiFilter.HvgDataSpaceUIFilter.empty";
    public static final String PElement_History_Transactions_UiFilter_HvgDataSpaceUIFilter_Label=                                             "element.history.transactions.uiFilter.HvgDataSpaceUIFilter.label";
    /**
     * The HvgUserAndDateUIFilter keys follow the HvgDataSpaceUIFilter keys because U (85) sorts
     * after D (68).
     */
    public static final String PElement_History_Transactions_UiFilter_HvgUserAndDateUIFilter_Empty=                                           "element.history.transactions.uiFilter.HvgUserAndDateUIFilter.empty";
    public static final String PElement_History_Transactions_UiFilter_HvgUserAndDateUIFilter_Label=                                           "element.history.transactions.uiFilter.HvgUserAndDateUIFilter.label";
    /**
     * The userName pair is the last transactions field, since us sorts after ui.
     */
    public static final String PElement_History_Transactions_UserName_Description=                                                             "element.history.transactions.userName.description";
    public static final String PElement_History_Transactions_UserName_Label=                                                                   "element.history.transactions.userName.label";
    /**
     * The mappingDefinition keys begin here. Its children ctp, cxs, lxs, rpu, txr, txs and xs,
     * plus the states group, each form a block. The node pair for mappingDefinition itself falls
     * between cxs and lxs in ASCII order.
     */
    public static final String PElement_MappingDefinition_Ctp_ColumnTypeName_Description=                                                      "element.mappingDefinition.ctp.columnTypeName.description";
    public static final String PElement_MappingDefinition_Ctp_ColumnTypeName_Label=                                                            "element.mappingDefinition.ctp.columnTypeName.label";
    /**
     * A ctpId key also exists under cxs; the two keys differ only in the parent segment, so each
     * node needs its own constant even for a field with the same name.
     */
    public static final String PElement_MappingDefinition_Ctp_CtpId_Description=                                                               "element.mappingDefinition.ctp.ctpId.description";
    public static final String PElement_MappingDefinition_Ctp_CtpId_Label=                                                                     "element.mappingDefinition.ctp.ctpId.label";
    /**
     * The ctp node pair; columnTypeName and ctpId sort before it because co and ct precede de.
     */
    public static final String PElement_MappingDefinition_Ctp_Description=                                                                     "element.mappingDefinition.ctp.description";
    public static final String PElement_MappingDefinition_Ctp_Label=                                                                           "element.mappingDefinition.ctp.label";
    /**
     * The namespace pair follows the ctp label because n sorts after l.
     */
    public static final String PElement_MappingDefinition_Ctp_Namespace_Description=                                                           "element.mappingDefinition.ctp.namespace.description";
    public static final String PElement_MappingDefinition_Ctp_Namespace_Label=                                                                 "element.mappingDefinition.ctp.namespace.label";
    /**
     * The ctp table default label is the last ctp key.
     */
    public static final String PElement_MappingDefinition_Ctp_Table_DefaultLabel=                                                              "element.mappingDefinition.ctp.table.defaultLabel";
    /**
     * cxs has seven fields, each with a description and a label: columnNameInDB, columnPath,
     * ctpId, cxsId, lastWrite, state and txsId. With its own pair and a table default label, that
     * makes seventeen keys.
     */
    public static final String PElement_MappingDefinition_Cxs_ColumnNameInDB_Description=                                                      "element.mappingDefinition.cxs.columnNameInDB.description";
    public static final String PElement_MappingDefinition_Cxs_ColumnNameInDB_Label=                                                            "element.mappingDefinition.cxs.columnNameInDB.label";
    public static final String PElement_MappingDefinition_Cxs_ColumnPath_Description=                                                           "element.mappingDefinition.cxs.columnPath.description";
    public static final String PElement_MappingDefinition_Cxs_ColumnPath_Label=                                                                 "element.mappingDefinition.cxs.columnPath.label";
    public static final String PElement_MappingDefinition_Cxs_CtpId_Description=                                                               "element.mappingDefinition.cxs.ctpId.description";
    public static final String PElement_MappingDefinition_Cxs_CtpId_Label=                                                                     "element.mappingDefinition.cxs.ctpId.label";
    /**
     * The cxsId pair; ctpId precedes it, as ct sorts before cx.
     */
    public static final String PElement_MappingDefinition_Cxs_CxsId_Description=                                                               "element.mappingDefinition.cxs.cxsId.description";
    public static final String PElement_MappingDefinition_Cxs_CxsId_Label=                                                                     "element.mappingDefinition.cxs.cxsId.label";
    public static final String PElement_MappingDefinition_Cxs_Description=                                                                     "element.mappingDefinition.cxs.description";
    public static final String PElement_MappingDefinition_Cxs_Label=                                                                           "element.mappingDefinition.cxs.label";
    /**
     * lastWrite appears on cxs, txs and xs; each is a separate key with its own constant.
     */
    public static final String PElement_MappingDefinition_Cxs_LastWrite_Description=                                                           "element.mappingDefinition.cxs.lastWrite.description";
    public static final String PElement_MappingDefinition_Cxs_LastWrite_Label=                                                                 "element.mappingDefinition.cxs.lastWrite.label";
    /**
     * cxs, txr and txs each have their own state key, and none of them nests enumeration keys the
     * way the rro state does.
     */
    public static final String PElement_MappingDefinition_Cxs_State_Description=                                                               "element.mappingDefinition.cxs.state.description";
    public static final String PElement_MappingDefinition_Cxs_State_Label=                                                                     "element.mappingDefinition.cxs.state.label";
    public static final String PElement_MappingDefinition_Cxs_Table_DefaultLabel=                                                              "element.mappingDefinition.cxs.table.defaultLabel";
    /**
     * The txsId pair closes cxs; it follows the table default key because ta sorts before tx.
     */
    public static final String PElement_MappingDefinition_Cxs_TxsId_Description=                                                               "element.mappingDefinition.cxs.txsId.description";
    public static final String PElement_MappingDefinition_Cxs_TxsId_Label=                                                                     "element.mappingDefinition.cxs.txsId.label";
    /**
     * The node pair for mappingDefinition, placed after the cxs block because cx sorts before de
     * and before lx.
     */
    public static final String PElement_MappingDefinition_Description=                                                                         "element.mappingDefinition.description";
    public static final String PElement_MappingDefinition_Label=                                                                               "element.mappingDefinition.label";
    /**
     * lxs has two ids, auxTxsId and masterTxsId, plus hvColumnName and listPath; auxTxsId sorts
     * first, ahead of the lxs description.
     */
    public static final String PElement_MappingDefinition_Lxs_AuxTxsId_Description=                                                            "element.mappingDefinition.lxs.auxTxsId.description";
    public static final String PElement_MappingDefinition_Lxs_AuxTxsId_Label=                                                                  "element.mappingDefinition.lxs.auxTxsId.label";
    public static final String PElement_MappingDefinition_Lxs_Description=                                                                     "element.mappingDefinition.lxs.description";
    /**
     * hvColumnName keeps a lower-case hv in the key, while the name raises it to Hv, the same
     * first-letter rule used for every segment.
     */
    public static final String PElement_MappingDefinition_Lxs_HvColumnName_Description=                                                       "element.mappingDefinition.lxs.hvColumnName.description";
    public static final String PElement_MappingDefinition_Lxs_HvColumnName_Label=                                                             "element.mappingDefinition.lxs.hvColumnName.label";
    public static final String PElement_MappingDefinition_Lxs_Label=                                                                           "element.mappingDefinition.lxs.label";
    /**
     * The listPath pair follows the lxs label, since la sorts before li.
     */
    public static final String PElement_MappingDefinition_Lxs_ListPath_Description=                                                            "element.mappingDefinition.lxs.listPath.description";
    public static final String PElement_MappingDefinition_Lxs_ListPath_Label=                                                                  "element.mappingDefinition.lxs.listPath.label";
    /**
     * The masterTxsId pair: aux and master ids both end in TxsId, and they fall on either side of
     * the node pair because a sorts before d and m after l.
     */
    public static final String PElement_MappingDefinition_Lxs_MasterTxsId_Description=                                                         "element.mappingDefinition.lxs.masterTxsId.description";
    public static final String PElement_MappingDefinition_Lxs_MasterTxsId_Label=                                                               "element.mappingDefinition.lxs.masterTxsId.label";
    public static final String PElement_MappingDefinition_Lxs_Table_DefaultLabel=                                                              "element.mappingDefinition.lxs.table.defaultLabel";
    /**
     * The rpu fields dataset, dataspace, name, refresh and xsId each have both keys; dataset sorts
     * before dataspace because, after the shared datas, e (101) precedes p (112).
     */
    public static final String PElement_MappingDefinition_Rpu_Dataset_Description=                                                             "element.mappingDefinition.rpu.dataset.description";
    public static final String PElement_MappingDefinition_Rpu_Dataset_Label=                                                                   "element.mappingDefinition.rpu.dataset.label";
    public static final String PElement_MappingDefinition_Rpu_Dataspace_Description=                                                            "element.mappingDefinition.rpu.dataspace.description";
    public static final String PElement_MappingDefinition_Rpu_Dataspace_Label=                                                                  "element.mappingDefinition.rpu.dataspace.label";
    public static final String PElement_MappingDefinition_Rpu_Description=                                                                     "element.mappingDefinition.rpu.description";
    public static final String PElement_MappingDefinition_Rpu_Label=                                                                           "element.mappingDefinition.rpu.label";
    /**
     * The rpu name pair, after the rpu label because n sorts after l.
     */
    public static final String PElement_MappingDefinition_Rpu_Name_Description=                                                                "element.mappingDefinition.rpu.name.description";
    public static final String PElement_MappingDefinition_Rpu_Name_Label=                                                                      "element.mappingDefinition.rpu.name.label";
    /**
     * The refresh pair follows name, r after n.
     */
    public static final String PElement_MappingDefinition_Rpu_Refresh_Description=                                                             "element.mappingDefinition.rpu.refresh.description";
    public static final String PElement_MappingDefinition_Rpu_Refresh_Label=                                                                   "element.mappingDefinition.rpu.refresh.label";
    public static final String PElement_MappingDefinition_Rpu_Table_DefaultLabel=                                                              "element.mappingDefinition.rpu.table.defaultLabel";
    /**
     * The rpu xsId pair follows the table default label, ta before xs.
     */
    public static final String PElement_MappingDefinition_Rpu_XsId_Description=                                                                "element.mappingDefinition.rpu.xsId.description";
    public static final String PElement_MappingDefinition_Rpu_XsId_Label=                                                                      "element.mappingDefinition.rpu.xsId.label";
    /**
     * The states group holds six label-only keys and no description keys. disabledInModel and
     * disabledInModelMarkedForPurge follow disabled, because the dot after disabled sorts before
     * I.
     */
    public static final String PElement_MappingDefinition_States_Disabled_Label=                                                               "element.mappingDefinition.states.disabled.label";
    public static final String PElement_MappingDefinition_States_DisabledInModel_Label=                                                        "element.mappingDefinition.states.disabledInModel.label";
    /**
     * disabledInModelMarkedForPurge sorts after disabledInModel because the dot after
     * disabledInModel (46) ranks below M (77).
     */
    public static final String PElement_MappingDefinition_States_DisabledInModelMarkedForPurge_Label=                                          "element.mappingDefinition.states.disabledInModelMarkedForPurge.label";
    /**
     * living, purgeInProgress and replicationInProgress complete the six state labels, in l, p, r
     * order.
     */
    public static final String PElement_MappingDefinition_States_Living_Label=                                                                 "element.mappingDefinition.states.living.label";
    public static final String PElement_MappingDefinition_States_PurgeInProgress_Label=                                                        "element.mappingDefinition.states.purgeInProgress.label";
    public static final String PElement_MappingDefinition_States_ReplicationInProgress_Label=                                                  "element.mappingDefinition.states.replicationInProgress.label";
    /**
     * txr has seven fields, each with a description and a label: createdTime, lastRefreshedTime,
     * rpuName, state, tableNameInDB, txsId and xsId. With the node pair and a table default label,
     * that makes seventeen keys.
     */
    public static final String PElement_MappingDefinition_Txr_CreatedTime_Description=                                                         "element.mappingDefinition.txr.createdTime.description";
    public static final String PElement_MappingDefinition_Txr_CreatedTime_Label=                                                               "element.mappingDefinition.txr.createdTime.label";
    /**
     * The txr node pair comes after createdTime, because cr sorts before de.
     */
    public static final String PElement_MappingDefinition_Txr_Description=                                                                     "element.mappingDefinition.txr.description";
    public static final String PElement_MappingDefinition_Txr_Label=                                                                           "element.mappingDefinition.txr.label";
    /**
     * The lastRefreshedTime pair follows the txr label, b sorting before s.
     */
    public static final String PElement_MappingDefinition_Txr_LastRefreshedTime_Description=                                                   "element.mappingDefinition.txr.lastRefreshedTime.description";
    public static final String PElement_MappingDefinition_Txr_LastRefreshedTime_Label=                                                         "element.mappingDefinition.txr.lastRefreshedTime.label";
    /**
     * rpuName under txr is a separate key from the rpu node's name field,
     * element.mappingDefinition.rpu.name; the names differ as Txr_RpuName and Rpu_Name.
     */
    public static final String PElement_MappingDefinition_Txr_RpuName_Description=                                                             "element.mappingDefinition.txr.rpuName.description";
    public static final String PElement_MappingDefinition_Txr_RpuName_Label=                                                                   "element.mappingDefinition.txr.rpuName.label";
    /**
     * The txr state pair; no enumeration keys sit below it.
     */
    public static final String PElement_MappingDefinition_Txr_State_Description=                                                               "element.mappingDefinition.txr.state.description";
    public static final String PElement_MappingDefinition_Txr_State_Label=                                                                     "element.mappingDefinition.txr.state.label";
    public static final String PElement_MappingDefinition_Txr_Table_DefaultLabel=                                                              "element.mappingDefinition.txr.table.defaultLabel";
    /**
     * txs has a key with the same last two segments; the two are told apart only by the txr or txs
     * parent segment.
     */
    public static final String PElement_MappingDefinition_Txr_TableNameInDB_Description=                                                      "element.mappingDefinition.txr.tableNameInDB.description";
    public static final String PElement_MappingDefinition_Txr_TableNameInDB_Label=                                                            "element.mappingDefinition.txr.tableNameInDB.label";
    /**
     * The txsId and xsId pairs close txr, t before x.
     */
    public static final String PElement_MappingDefinition_Txr_TxsId_Description=                                                               "element.mappingDefinition.txr.txsId.description";
    public static final String PElement_MappingDefinition_Txr_TxsId_Label=                                                                     "element.mappingDefinition.txr.txsId.label";
    public static final String PElement_MappingDefinition_Txr_XsId_Description=                                                                "element.mappingDefinition.txr.xsId.description";
    public static final String PElement_MappingDefinition_Txr_XsId_Label=                                                                      "element.mappingDefinition.txr.xsId.label";
    /**
     * txs is the largest mapping node, with twenty-seven keys: its own pair, a table default
     * label, and twelve fields that each have a description and a label.
     */
    public static final String PElement_MappingDefinition_Txs_Columns_Description=                                                             "element.mappingDefinition.txs.columns.description";
    public static final String PElement_MappingDefinition_Txs_Columns_Label=                                                                   "element.mappingDefinition.txs.columns.label";
    public static final String PElement_MappingDefinition_Txs_Description=                                                                     "element.mappingDefinition.txs.description";
    public static final String PElement_MappingDefinition_Txs_Label=                                                                           "element.mappingDefinition.txs.label";
    /**
     * The txs lastWrite pair sorts after the txs label, b before s.
     */
    public static final String PElement_MappingDefinition_Txs_LastWrite_Description=                                                           "element.mappingDefinition.txs.lastWrite.description";
    public static final String PElement_MappingDefinition_Txs_LastWrite_Label=                                                                 "element.mappingDefinition.txs.lastWrite.label";
    /**
     * The listsAux pair comes before listsMatser, A (65) before M (77).
     */
    public static final String PElement_MappingDefinition_Txs_ListsAux_Description=                                                            "element.mappingDefinition.txs.listsAux.description";
    public static final String PElement_MappingDefinition_Txs_ListsAux_Label=                                                                  "element.mappingDefinition.txs.listsAux.label";
    public static final String PElement_MappingDefinition_Txs_ListsMatser_Description=                                                         "element.mappingDefinition.txs.listsMatser.description";
    public static final String PElement_MappingDefinition_Txs_ListsMatser_Label=                                                               "element.mappingDefinition.txs.listsMatser.label";
    /**
     * The txs replicas pair; xs has its own replicas keys further down.
     */
    public static final String PElement_MappingDefinition_Txs_Replicas_Description=                                                            "element.mappingDefinition.txs.replicas.description";
    public static final String PElement_MappingDefinition_Txs_Replicas_Label=                                                                  "element.mappingDefinition.txs.replicas.label";
    public static final String PElement_MappingDefinition_Txs_State_Description=                                                               "element.mappingDefinition.txs.state.description";
    public static final String PElement_MappingDefinition_Txs_State_Label=                                                                     "element.mappingDefinition.txs.state.label";
    /**
     * stateHV follows both state keys because the dot after state (46) sorts before H (72); the
     * same rule places tableNameInDB before tableNameInDBForHV below.
     */
    public static final String PElement_MappingDefinition_Txs_StateHV_Description=                                                             "element.mappingDefinition.txs.stateHV.description";
    public static final String PElement_MappingDefinition_Txs_StateHV_Label=                                                                   "element.mappingDefinition.txs.stateHV.label";
    /**
     * table.defaultLabel comes before tableNameInDB for the same reason: after table, the dot
     * sorts ahead of N.
     */
    public static final String PElement_MappingDefinition_Txs_Table_DefaultLabel=                                                              "element.mappingDefinition.txs.table.defaultLabel";
    public static final String PElement_MappingDefinition_Txs_TableNameInDB_Description=                                                       "element.mappingDefinition.txs.tableNameInDB.description";
    public static final String PElement_MappingDefinition_Txs_TableNameInDB_Label=                                                             "element.mappingDefinition.txs.tableNameInDB.label";
    /**
     * The tableNameInDBForHV pair follows tableNameInDB, because the dot after DB ranks below F.
     */
    public static final String PElement_MappingDefinition_Txs_TableNameInDBForHV_Description=                                                  "element.mappingDefinition.txs.tableNameInDBForHV.description";
    public static final String PElement_MappingDefinition_Txs_TableNameInDBForHV_Label=                                                        "element.mappingDefinition.txs.tableNameInDBForHV.label";
    /**
     * The tablePath pair: N (78) before P (80) places it after both tableNameInDB groups.
     */
    public static final String PElement_MappingDefinition_Txs_TablePath_Description=                                                           "element.mappingDefinition.txs.tablePath.description";
    public static final String PElement_MappingDefinition_Txs_TablePath_Label=                                                                 "element.mappingDefinition.txs.tablePath.label";
    public static final String PElement_MappingDefinition_Txs_TxsId_Description=                                                               "element.mappingDefinition.txs.txsId.description";
    public static final String PElement_MappingDefinition_Txs_TxsId_Label=                                                                     "element.mappingDefinition.txs.txsId.label";
    public static final String PElement_MappingDefinition_Txs_XsId_Description=                                                                "element.mappingDefinition.txs.xsId.description";
    public static final String PElement_MappingDefinition_Txs_XsId_Label=                                                                      "element.mappingDefinition.txs.xsId.label";
    /**
     * xs closes the list. Its six fields are lastWrite, replicas, replicationUnits, tables, xsId
     * and xsPath; with its pair and a table default label, that makes fifteen keys.
     */
    public static final String PElement_MappingDefinition_Xs_Description=                                                                      "element.mappingDefinition.xs.description";
    public static final String PElement_MappingDefinition_Xs_Label=                                                                            "element.mappingDefinition.xs.label";
    /**
     * The xs lastWrite pair; the xs label precedes it, b before s.
     */
    public static final String PElement_MappingDefinition_Xs_LastWrite_Description=                                                            "element.mappingDefinition.xs.lastWrite.description";
    public static final String PElement_MappingDefinition_Xs_LastWrite_Label=                                                                  "element.mappingDefinition.xs.lastWrite.label";
    public static final String PElement_MappingDefinition_Xs_Replicas_Description=                                                             "element.mappingDefinition.xs.replicas.description";
    public static final String PElement_MappingDefinition_Xs_Replicas_Label=                                                                   "element.mappingDefinition.xs.replicas.label";
    /**
     * replicas sorts before replicationUnits because, after the shared replica, s (115) is lower
     * than t (116).
     */
    public static final String PElement_MappingDefinition_Xs_ReplicationUnits_Description=                                                     "element.mappingDefinition.xs.replicationUnits.description";
    public static final String PElement_MappingDefinition_Xs_ReplicationUnits_Label=                                                           "element.mappingDefinition.xs.replicationUnits.label";
    public static final String PElement_MappingDefinition_Xs_Table_DefaultLabel=                                                               "element.mappingDefinition.xs.table.defaultLabel";
    public static final String PElement_MappingDefinition_Xs_Tables_Description=                                                               "element.mappingDefinition.xs.tables.description";
    public static final String PElement_MappingDefinition_Xs_Tables_Label=                                                                     "element.mappingDefinition.xs.tables.label";
    /**
     * The xs xsId pair; I (73) sorts before P (80), so xsPath comes last.
     */
    public static final String PElement_MappingDefinition_Xs_XsId_Description=                                                                 "element.mappingDefinition.xs.xsId.description";
    public static final String PElement_MappingDefinition_Xs_XsId_Label=                                                                       "element.mappingDefinition.xs.xsId.label";
    /**
     * The xsPath pair is the final key, and its getter is the final method below.
     */
    public static final String PElement_MappingDefinition_Xs_XsPath_Description=                                                               "element.mappingDefinition.xs.xsPath.description";
    public static final String PElement_MappingDefinition_Xs_XsPath_Label=                                                                     "element.mappingDefinition.xs.xsPath.label";
    
    /**
     * Builds a fresh message reference on each call, a new empty argument array and a new
     * UserMessageRefXML, and nothing is cached in a field; two calls never return the same object,
     * so == between them is false.
     */
    public static UserMessageRef get_ComplexType_DocumentationType_Label()
    {
        // A zero-length argument array; every getter in this class passes one, so none of these
        // messages receives substitution values. Supporting a parameter would mean adding a method
        // argument and filling this array.
        Object[] ps=new Object[] {};
        // Arguments go in the order severity, key, base name, arguments, class loader; every
        // getter uses Severity.INFO and the same base name and loader, so only the key differs
        // from method to method.
        return new UserMessageRefXML(Severity.INFO,PComplexType_DocumentationType_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The getter name drops the constant's leading P and puts get_ in front of the rest, the rule
     * every getter here follows; this one returns a reference for the
     * localizedDocumentations.description.label key.
     */
    public static UserMessageRef get_ComplexType_DocumentationType_LocalizedDocumentations_Description_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PComplexType_DocumentationType_LocalizedDocumentations_Description_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * This getter and the next read keys that differ only by a final .label segment; mixing up the
     * two constants still compiles and runs, and only returns the reference for the neighbouring
     * key.
     */
    public static UserMessageRef get_ComplexType_DocumentationType_LocalizedDocumentations_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PComplexType_DocumentationType_LocalizedDocumentations_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * Reads the key ending in label.label; since each getter is a plain wrapper, a wrong constant
     * here shows up only as the wrong message, never as an error.
     */
    public static UserMessageRef get_ComplexType_DocumentationType_LocalizedDocumentations_Label_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PComplexType_DocumentationType_LocalizedDocumentations_Label_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The ProfileType getters begin here, in the same order as their constants, so the branch
     * getters precede the branchesConfigurations description and label getters.
     */
    public static UserMessageRef get_ComplexType_ProfileType_BranchesConfigurations_Branch_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PComplexType_ProfileType_BranchesConfigurations_Branch_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_ComplexType_ProfileType_BranchesConfigurations_Branch_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PComplexType_ProfileType_BranchesConfigurations_Branch_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The branchesConfigurations description getter; its label getter follows directly, and the
     * mode getters come after that pair.
     */
    public static UserMessageRef get_ComplexType_ProfileType_BranchesConfigurations_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PComplexType_ProfileType_BranchesConfigurations_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_ComplexType_ProfileType_BranchesConfigurations_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PComplexType_ProfileType_BranchesConfigurations_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_ComplexType_ProfileType_BranchesConfigurations_Mode_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PComplexType_ProfileType_BranchesConfigurations_Mode_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The mode enumeration getters come one per enumeration key: all here, then children and root.
     * A new mode value needs both a new key constant and a new getter in the same sorted slot.
     */
    public static UserMessageRef get_ComplexType_ProfileType_BranchesConfigurations_Mode_Enumeration_All_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PComplexType_ProfileType_BranchesConfigurations_Mode_Enumeration_All_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_ComplexType_ProfileType_BranchesConfigurations_Mode_Enumeration_Children_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PComplexType_ProfileType_BranchesConfigurations_Mode_Enumeration_Children_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_ComplexType_ProfileType_BranchesConfigurations_Mode_Enumeration_Root_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PComplexType_ProfileType_BranchesConfigurations_Mode_Enumeration_Root_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_ComplexType_ProfileType_BranchesConfigurations_Mode_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PComplexType_ProfileType_BranchesConfigurations_Mode_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The documentation getters read the ProfileType documentation keys, not the DocumentationType
     * keys at the top; the two differ only in the type segment.
     */
    public static UserMessageRef get_ComplexType_ProfileType_Documentation_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PComplexType_ProfileType_Documentation_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_ComplexType_ProfileType_Documentation_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PComplexType_ProfileType_Documentation_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * Label only: no ProfileType description constant exists, so this node has no description
     * getter here.
     */
    public static UserMessageRef get_ComplexType_ProfileType_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PComplexType_ProfileType_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * profile is the last ProfileType field in key order, p sorting after l, so its pair closes
     * the complexType getters.
     */
    public static UserMessageRef get_ComplexType_ProfileType_Profile_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PComplexType_ProfileType_Profile_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_ComplexType_ProfileType_Profile_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PComplexType_ProfileType_Profile_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The only getter for the history element itself, since that element has no description key.
     */
    public static UserMessageRef get_Element_History_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The rro getters start here. Every one returns INFO severity, even for keys that name state
     * values or dead markers, because the severity is fixed in each getter rather than taken from
     * the key.
     */
    public static UserMessageRef get_Element_History_Rro_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * Returns a reference for element.history.rro.hostAddress.description; the hostAddress getters
     * precede the hostName getters, A sorting before N.
     */
    public static UserMessageRef get_Element_History_Rro_HostAddress_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_HostAddress_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Rro_HostAddress_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_HostAddress_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Rro_HostName_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_HostName_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Rro_HostName_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_HostName_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The id getters: the key segment id appears as Id in both the constant and the getter name.
     */
    public static UserMessageRef get_Element_History_Rro_Id_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_Id_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Rro_Id_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_Id_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The rro node's own label getter, after the id pair because l sorts after i, and before
     * lastHeartBeatTime because b sorts before s.
     */
    public static UserMessageRef get_Element_History_Rro_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * lastHeartBeatTime keeps its inner capitals H and B in both the key and the name; only the
     * first letter changes case.
     */
    public static UserMessageRef get_Element_History_Rro_LastHeartBeatTime_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_LastHeartBeatTime_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Rro_LastHeartBeatTime_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_LastHeartBeatTime_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The markedDeadOrigin getters precede the markedDeadTime getters, O (79) sorting before T
     * (84).
     */
    public static UserMessageRef get_Element_History_Rro_MarkedDeadOrigin_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_MarkedDeadOrigin_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Rro_MarkedDeadOrigin_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_MarkedDeadOrigin_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Rro_MarkedDeadTime_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_MarkedDeadTime_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Rro_MarkedDeadTime_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_MarkedDeadTime_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The modeKey description getter; the four enumeration getters that follow sit between it and
     * the modeKey label, because enumeration sorts before label.
     */
    public static UserMessageRef get_Element_History_Rro_ModeKey_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_ModeKey_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Rro_ModeKey_Enumeration_Disabled_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_ModeKey_Enumeration_Disabled_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The key segment failovermain is all lower case, so the getter reads Failovermain; a search
     * for FailoverMain will not find it.
     */
    public static UserMessageRef get_Element_History_Rro_ModeKey_Enumeration_Failovermain_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_ModeKey_Enumeration_Failovermain_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Rro_ModeKey_Enumeration_Failoverstandby_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_ModeKey_Enumeration_Failoverstandby_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Rro_ModeKey_Enumeration_Unique_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_ModeKey_Enumeration_Unique_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Rro_ModeKey_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_ModeKey_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The productVersion pair; the reference carries only the key and no value, since the argument
     * array is empty.
     */
    public static UserMessageRef get_Element_History_Rro_ProductVersion_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_ProductVersion_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Rro_ProductVersion_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_ProductVersion_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The startTime pair comes before the ownership hold and request pairs, because the dot after
     * startTime sorts ahead of O.
     */
    public static UserMessageRef get_Element_History_Rro_StartTime_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_StartTime_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Rro_StartTime_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_StartTime_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The ownership hold getters precede the request getters, H (72) before R (82).
     */
    public static UserMessageRef get_Element_History_Rro_StartTimeOfOwnershipHold_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_StartTimeOfOwnershipHold_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Rro_StartTimeOfOwnershipHold_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_StartTimeOfOwnershipHold_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Rro_StartTimeOfOwnershipRequest_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_StartTimeOfOwnershipRequest_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Rro_StartTimeOfOwnershipRequest_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_StartTimeOfOwnershipRequest_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The state description getter; the D, N, O and S enumeration getters follow, then the state
     * label getter.
     */
    public static UserMessageRef get_Element_History_Rro_State_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_State_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The enumeration value D stays a single capital in both key and name; D, N, O, S is already
     * in ASCII order.
     */
    public static UserMessageRef get_Element_History_Rro_State_Enumeration_D_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_State_Enumeration_D_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Rro_State_Enumeration_N_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_State_Enumeration_N_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Rro_State_Enumeration_O_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_State_Enumeration_O_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Rro_State_Enumeration_S_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_State_Enumeration_S_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Rro_State_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_State_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The systemInformation pair is the last rro field before the table default label, since sy
     * sorts before ta.
     */
    public static UserMessageRef get_Element_History_Rro_SystemInformation_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_SystemInformation_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Rro_SystemInformation_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_SystemInformation_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * Default label for the rro table; every node that has a table key exposes it through a getter
     * ending in _Table_DefaultLabel.
     */
    public static UserMessageRef get_Element_History_Rro_Table_DefaultLabel()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Rro_Table_DefaultLabel,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The first transactions getter; its UUID key sorts before actionName because upper-case
     * letters come before lower-case ones in ASCII.
     */
    public static UserMessageRef get_Element_History_Transactions_UUID_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_UUID_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Transactions_UUID_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_UUID_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The builtInActionName getters come before the actionName node pair: comparing
     * actionName.builtIn with actionName.description, b sorts before d.
     */
    public static UserMessageRef get_Element_History_Transactions_ActionName_BuiltInActionName_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_ActionName_BuiltInActionName_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Transactions_ActionName_BuiltInActionName_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_ActionName_BuiltInActionName_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Transactions_ActionName_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_ActionName_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Transactions_ActionName_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_ActionName_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The procedureName getters follow the actionName pair, p sorting after l; with
     * builtInActionName, these are the two actionName children.
     */
    public static UserMessageRef get_Element_History_Transactions_ActionName_ProcedureName_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_ActionName_ProcedureName_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Transactions_ActionName_ProcedureName_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_ActionName_ProcedureName_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The transactions node description; the node label getter comes later, after homeName,
     * because l sorts after h.
     */
    public static UserMessageRef get_Element_History_Transactions_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The executionInfo pair; e sorts before h, so it precedes homeName.
     */
    public static UserMessageRef get_Element_History_Transactions_ExecutionInfo_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_ExecutionInfo_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Transactions_ExecutionInfo_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_ExecutionInfo_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Transactions_HomeName_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_HomeName_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Transactions_HomeName_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_HomeName_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The transactions node label, between homeName and modifications.
     */
    public static UserMessageRef get_Element_History_Transactions_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Transactions_Modifications_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_Modifications_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Transactions_Modifications_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_Modifications_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The performedModifications getters read keys one segment deeper than modifications, and they
     * follow the modifications label because l sorts before p.
     */
    public static UserMessageRef get_Element_History_Transactions_Modifications_PerformedModifications_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_Modifications_PerformedModifications_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Transactions_Modifications_PerformedModifications_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_Modifications_PerformedModifications_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The sessionInfo description getter; the httpId and ipAddress pairs come next, then the
     * sessionInfo label, then sessionType and trackingInfo.
     */
    public static UserMessageRef get_Element_History_Transactions_SessionInfo_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_SessionInfo_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Transactions_SessionInfo_HttpId_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_SessionInfo_HttpId_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Transactions_SessionInfo_HttpId_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_SessionInfo_HttpId_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Transactions_SessionInfo_IpAddress_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_SessionInfo_IpAddress_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Transactions_SessionInfo_IpAddress_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_SessionInfo_IpAddress_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The sessionInfo label sits in the middle of its children, because ipAddress, label and
     * sessionType are in ASCII order.
     */
    public static UserMessageRef get_Element_History_Transactions_SessionInfo_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_SessionInfo_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Transactions_SessionInfo_SessionType_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_SessionInfo_SessionType_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Transactions_SessionInfo_SessionType_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_SessionInfo_SessionType_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Transactions_SessionInfo_TrackingInfo_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_SessionInfo_TrackingInfo_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Transactions_SessionInfo_TrackingInfo_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_SessionInfo_TrackingInfo_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * Default label for the transactions table, followed by timestamp, txId, the filter getters
     * and userName.
     */
    public static UserMessageRef get_Element_History_Transactions_Table_DefaultLabel()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_Table_DefaultLabel,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Transactions_Timestamp_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_Timestamp_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Transactions_Timestamp_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_Timestamp_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The txId pair; the key uses lower-case tx followed by a capital I, carried into the name as
     * TxId.
     */
    public static UserMessageRef get_Element_History_Transactions_TxId_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_TxId_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Transactions_TxId_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_TxId_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * Reads the .empty key of HvgDataSpaceUIFilter; only the two uiFilter nodes have .empty keys,
     * each next to a label key.
     */
    public static UserMessageRef get_Element_History_Transactions_UiFilter_HvgDataSpaceUIFilter_Empty()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_UiFilter_HvgDataSpaceUIFilter_Empty,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Transactions_UiFilter_HvgDataSpaceUIFilter_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_UiFilter_HvgDataSpaceUIFilter_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The HvgUserAndDateUIFilter getters follow the HvgDataSpaceUIFilter ones because U (85) sorts
     * after D (68).
     */
    public static UserMessageRef get_Element_History_Transactions_UiFilter_HvgUserAndDateUIFilter_Empty()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_UiFilter_HvgUserAndDateUIFilter_Empty,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Transactions_UiFilter_HvgUserAndDateUIFilter_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_UiFilter_HvgUserAndDateUIFilter_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The userName pair closes the transactions getters, since us sorts after ui.
     */
    public static UserMessageRef get_Element_History_Transactions_UserName_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_UserName_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_History_Transactions_UserName_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_History_Transactions_UserName_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The mappingDefinition getters begin with ctp; the order is ctp, cxs, the node pair, lxs,
     * rpu, states, txr, txs and xs, matching the constants.
     */
    public static UserMessageRef get_Element_MappingDefinition_Ctp_ColumnTypeName_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Ctp_ColumnTypeName_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Ctp_ColumnTypeName_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Ctp_ColumnTypeName_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The ctpId pair for ctp; cxs has its own ctpId getters reading a different key, so choose the
     * getter by parent node, not by field name alone.
     */
    public static UserMessageRef get_Element_MappingDefinition_Ctp_CtpId_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Ctp_CtpId_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Ctp_CtpId_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Ctp_CtpId_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Ctp_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Ctp_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The ctp node label; ctp has a namespace pair after it and a table default label last.
     */
    public static UserMessageRef get_Element_MappingDefinition_Ctp_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Ctp_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Ctp_Namespace_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Ctp_Namespace_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Ctp_Namespace_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Ctp_Namespace_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Ctp_Table_DefaultLabel()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Ctp_Table_DefaultLabel,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The cxs getters start here and run through the txsId pair.
     */
    public static UserMessageRef get_Element_MappingDefinition_Cxs_ColumnNameInDB_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Cxs_ColumnNameInDB_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Cxs_ColumnNameInDB_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Cxs_ColumnNameInDB_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Cxs_ColumnPath_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Cxs_ColumnPath_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Cxs_ColumnPath_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Cxs_ColumnPath_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Cxs_CtpId_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Cxs_CtpId_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Cxs_CtpId_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Cxs_CtpId_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The cxsId pair; cxs has both ctpId and cxsId, sorted ct before cx.
     */
    public static UserMessageRef get_Element_MappingDefinition_Cxs_CxsId_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Cxs_CxsId_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Cxs_CxsId_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Cxs_CxsId_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Cxs_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Cxs_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Cxs_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Cxs_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Cxs_LastWrite_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Cxs_LastWrite_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Cxs_LastWrite_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Cxs_LastWrite_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The cxs state pair; no enumeration getters hang off this state, unlike the rro state.
     */
    public static UserMessageRef get_Element_MappingDefinition_Cxs_State_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Cxs_State_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Cxs_State_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Cxs_State_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Cxs_Table_DefaultLabel()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Cxs_Table_DefaultLabel,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Cxs_TxsId_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Cxs_TxsId_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Cxs_TxsId_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Cxs_TxsId_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The mappingDefinition node description, placed after every cxs getter because c sorts before
     * d.
     */
    public static UserMessageRef get_Element_MappingDefinition_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The lxs getters start with auxTxsId; masterTxsId comes later, after listPath, because m
     * sorts after l.
     */
    public static UserMessageRef get_Element_MappingDefinition_Lxs_AuxTxsId_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Lxs_AuxTxsId_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Lxs_AuxTxsId_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Lxs_AuxTxsId_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Lxs_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Lxs_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The hvColumnName pair: the key segment hvColumnName appears as HvColumnName in the name.
     */
    public static UserMessageRef get_Element_MappingDefinition_Lxs_HvColumnName_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Lxs_HvColumnName_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Lxs_HvColumnName_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Lxs_HvColumnName_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Lxs_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Lxs_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Lxs_ListPath_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Lxs_ListPath_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Lxs_ListPath_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Lxs_ListPath_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Lxs_MasterTxsId_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Lxs_MasterTxsId_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Lxs_MasterTxsId_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Lxs_MasterTxsId_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Lxs_Table_DefaultLabel()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Lxs_Table_DefaultLabel,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The rpu getters: the dataset pair comes first, then dataspace, since e (101) sorts before p
     * (112) after the shared datas.
     */
    public static UserMessageRef get_Element_MappingDefinition_Rpu_Dataset_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Rpu_Dataset_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Rpu_Dataset_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Rpu_Dataset_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Rpu_Dataspace_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Rpu_Dataspace_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Rpu_Dataspace_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Rpu_Dataspace_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Rpu_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Rpu_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Rpu_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Rpu_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The rpu name pair; txr has a separate rpuName field read by other getters, so the two are
     * not interchangeable.
     */
    public static UserMessageRef get_Element_MappingDefinition_Rpu_Name_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Rpu_Name_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Rpu_Name_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Rpu_Name_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The refresh pair, after name because r sorts after n.
     */
    public static UserMessageRef get_Element_MappingDefinition_Rpu_Refresh_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Rpu_Refresh_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Rpu_Refresh_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Rpu_Refresh_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Rpu_Table_DefaultLabel()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Rpu_Table_DefaultLabel,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Rpu_XsId_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Rpu_XsId_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Rpu_XsId_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Rpu_XsId_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The states getters return label references only. There are six: disabled, disabledInModel,
     * disabledInModelMarkedForPurge, living, purgeInProgress and replicationInProgress.
     */
    public static UserMessageRef get_Element_MappingDefinition_States_Disabled_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_States_Disabled_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * disabledInModel follows disabled because, after the shared disabled, the dot in
     * disabled.label sorts before I.
     */
    public static UserMessageRef get_Element_MappingDefinition_States_DisabledInModel_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_States_DisabledInModel_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_States_DisabledInModelMarkedForPurge_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_States_DisabledInModelMarkedForPurge_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_States_Living_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_States_Living_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_States_PurgeInProgress_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_States_PurgeInProgress_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_States_ReplicationInProgress_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_States_ReplicationInProgress_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The txr getters begin with createdTime: c sorts before the node description's d, and the
     * node label then sorts before lastRefreshedTime since b precedes s.
     */
    public static UserMessageRef get_Element_MappingDefinition_Txr_CreatedTime_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txr_CreatedTime_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txr_CreatedTime_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txr_CreatedTime_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txr_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txr_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txr_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txr_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txr_LastRefreshedTime_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txr_LastRefreshedTime_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txr_LastRefreshedTime_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txr_LastRefreshedTime_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The rpuName pair of txr; RpuName in the name is the key segment rpuName with its first
     * letter raised.
     */
    public static UserMessageRef get_Element_MappingDefinition_Txr_RpuName_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txr_RpuName_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txr_RpuName_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txr_RpuName_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txr_State_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txr_State_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txr_State_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txr_State_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txr_Table_DefaultLabel()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txr_Table_DefaultLabel,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The tableNameInDB pair of txr, after the table default label because the dot after table
     * sorts before N.
     */
    public static UserMessageRef get_Element_MappingDefinition_Txr_TableNameInDB_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txr_TableNameInDB_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txr_TableNameInDB_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txr_TableNameInDB_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txr_TxsId_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txr_TxsId_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txr_TxsId_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txr_TxsId_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txr_XsId_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txr_XsId_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txr_XsId_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txr_XsId_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The txs getters begin with columns, as c sorts before the node's own description.
     */
    public static UserMessageRef get_Element_MappingDefinition_Txs_Columns_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txs_Columns_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txs_Columns_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txs_Columns_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txs_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txs_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txs_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txs_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txs_LastWrite_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txs_LastWrite_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txs_LastWrite_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txs_LastWrite_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The listsAux pair, then the listsMatser pair, A before M.
     */
    public static UserMessageRef get_Element_MappingDefinition_Txs_ListsAux_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txs_ListsAux_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txs_ListsAux_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txs_ListsAux_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txs_ListsMatser_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txs_ListsMatser_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txs_ListsMatser_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txs_ListsMatser_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txs_Replicas_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txs_Replicas_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txs_Replicas_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txs_Replicas_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txs_State_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txs_State_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txs_State_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txs_State_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The stateHV pair follows both state getters, since the dot after state sorts ahead of H.
     */
    public static UserMessageRef get_Element_MappingDefinition_Txs_StateHV_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txs_StateHV_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txs_StateHV_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txs_StateHV_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txs_Table_DefaultLabel()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txs_Table_DefaultLabel,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txs_TableNameInDB_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txs_TableNameInDB_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txs_TableNameInDB_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txs_TableNameInDB_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * tableNameInDBForHV follows tableNameInDB; after the shared prefix, the dot (46) ranks below
     * F (70).
     */
    public static UserMessageRef get_Element_MappingDefinition_Txs_TableNameInDBForHV_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txs_TableNameInDBForHV_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txs_TableNameInDBForHV_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txs_TableNameInDBForHV_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The tablePath pair comes after both tableNameInDB groups, N (78) sorting before P (80).
     */
    public static UserMessageRef get_Element_MappingDefinition_Txs_TablePath_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txs_TablePath_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txs_TablePath_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txs_TablePath_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txs_TxsId_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txs_TxsId_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txs_TxsId_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txs_TxsId_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The xsId pair of txs; rpu, txr, txs and xs each have their own xsId key, each read by its
     * own getter.
     */
    public static UserMessageRef get_Element_MappingDefinition_Txs_XsId_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txs_XsId_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Txs_XsId_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Txs_XsId_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The xs getters close the class; the node pair comes first here because no xs field sorts
     * before d.
     */
    public static UserMessageRef get_Element_MappingDefinition_Xs_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Xs_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Xs_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Xs_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Xs_LastWrite_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Xs_LastWrite_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Xs_LastWrite_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Xs_LastWrite_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The xs replicas pair; txs also has a replicas key, read by the Txs_Replicas getters rather
     * than these.
     */
    public static UserMessageRef get_Element_MappingDefinition_Xs_Replicas_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Xs_Replicas_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Xs_Replicas_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Xs_Replicas_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The replicationUnits pair follows replicas, s (115) before t (116).
     */
    public static UserMessageRef get_Element_MappingDefinition_Xs_ReplicationUnits_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Xs_ReplicationUnits_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Xs_ReplicationUnits_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Xs_ReplicationUnits_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The xs table default label, followed by the tables pair, because the dot after table sorts
     * before s.
     */
    public static UserMessageRef get_Element_MappingDefinition_Xs_Table_DefaultLabel()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Xs_Table_DefaultLabel,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Xs_Tables_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Xs_Tables_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Xs_Tables_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Xs_Tables_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The xsId pair for xs, then xsPath, since I (73) sorts before P (80).
     */
    public static UserMessageRef get_Element_MappingDefinition_Xs_XsId_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Xs_XsId_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Xs_XsId_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Xs_XsId_Label,BASE_NAME,ps,CLASS_LOADER);
    }
    public static UserMessageRef get_Element_MappingDefinition_Xs_XsPath_Description()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Xs_XsPath_Description,BASE_NAME,ps,CLASS_LOADER);
    }
    /**
     * The last getter, matching the last constant; the sorted order is kept by placing each key at
     * the same position among both the constants and the getters.
     */
    public static UserMessageRef get_Element_MappingDefinition_Xs_XsPath_Label()
    {
        Object[] ps=new Object[] {};
        return new UserMessageRefXML(Severity.INFO,PElement_MappingDefinition_Xs_XsPath_Label,BASE_NAME,ps,CLASS_LOADER);
    }
}
