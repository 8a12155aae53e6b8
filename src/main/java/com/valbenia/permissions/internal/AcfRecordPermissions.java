/*
 * Holds the permissions of one record for a session, as an entry in a cache owned by its table's
 * AcfTablePermissions and keyed by the record name. The record's overall access is computed once,
 * when the entry is built, from the user's read-only state, the table's indirect access and any
 * record-level access rules. Node permissions are derived on request as the minimum of that access
 * with table, access-rule and linked-field permissions. Records in the homes table of the
 * dataspaces branch, and in a sub-session those in its permissions table, take their rights from
 * the described dataspace's EDIT_INFORMATION or CHANGE_PERMISSIONS action instead. Linked fields
 * take the permission of the first related record, looked up through the relationship permissions
 * manager.
 */
package com.valbenia.permissions.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.SchemaExtensionsHolder;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.com.google.common.cache.Cache;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.permissions.RecordPermissions;
import com.valbenia.permissions.RecordPermissionsAccessRule;
import com.valbenia.permissions.record.RecordPermissionsOverrideRepository;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.schema.linkedField.LinkedFieldValueFunction;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationshipInternal;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.AccessRule;
import com.valbenia.teamup.configuration.metadata.TeamUpMetadataPaths;
import com.valbenia.workflow.WorkflowExecutionsHomeSpec;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@EBXInternalAPI
public final class AcfRecordPermissions
extends AcfAbstractCacheEntry<AcfTablePermissions,AdaptationName,AcfRecordPermissions>
implements RecordPermissions
{
    private final Adaptation record;
    // used to cache the structural permission with access rule on them
    private final Map<Path,AccessPermission> recordNodesAccessPermission;
    /**
     * Fixed when the entry is built, so a change in rules or table access shows only once the
     * entry is rebuilt.
     */
    private final AccessPermission access;
    private final SchemaExtensionsHolder schemaExtensions;

    AcfRecordPermissions(Cache<AdaptationName, AcfRecordPermissions> aCache, Adaptation aRecord,AcfTablePermissions aCacheHolder, SessionImpl aSession)
    {
        super(aCache,aRecord.getAdaptationName(), aCacheHolder,aSession);

        this.schemaExtensions = aCacheHolder.schemaExtensions;
        this.record = aRecord;

        this.recordNodesAccessPermission = new ConcurrentHashMap<>();
        // Must stay after the field assignments: computeAccess reads record and schemaExtensions,
        // as well as the table permissions set by the super constructor.
        this.access = computeAccess(aRecord,aSession);
    }

    @Override
    public AccessPermission access()
    {
        this.notifyUseOfCacheEntry();
        return this.access;
    }

    @Override
    public AccessPermission getNodePermission(final SchemaNode aNode)
    {
        notifyUseOfCacheEntry();
        // System users get only the schema's structural permission, with no record, table or rule
        // checks.
        if(this.getSession().isSystemUser())
        {
            return ((TNode)aNode).getStructuralPermission();
        }

        AssociationLink associationLink = aNode.getAssociationLink();
        if(associationLink != null && !associationLink.isConsistent(this.record))
        {
            //an inconsistent association link is hidden
            return AccessPermission.getHidden();
        }

        //We treat specifically editing the information or the permissions of a dataspace
        if(isEditingDataspaceInformation() || isEditingDataspacePermission())
        {
        	// Information editing is tested first. This path skips the record access and the
        	// table's node permission: the dataspace right is capped only by the structural
        	// permission and the node's access rule, and the result is not stored.
        	AccessPermission perm = isEditingDataspaceInformation() ? getPermissionToEditDataspaceInformation() : getPermissionToEditDataspacePermission();
	        AccessRule accessRuleOnNode = schemaExtensions.getAccessRuleOnNode(aNode.getPathInSchema());
	
	        return perm.min(((TNode)aNode)::getStructuralPermission)
	                .min(()->evaluateAccessRule(accessRuleOnNode, this.record, aNode));
        }

        AccessRule accessRuleOnNode = schemaExtensions.getAccessRuleOnNode(aNode.getPathInSchema());

        // Nodes without an access rule are recomputed on every call and never stored in
        // recordNodesAccessPermission.
        if(accessRuleOnNode==null)
        {
            return this.access()
                    .min(()->this.getTablePermissions().getNodePermission(aNode))
                    .min(()->this.computeLinkedNodePermission(aNode));
        }

        // Nodes that carry a rule are computed once per schema path. The table part leaves out the
        // table's access-rule step, and the rule is evaluated against this record instead.
        return this.recordNodesAccessPermission.computeIfAbsent(aNode.getPathInSchema(), aPath->
        {
            return this.access()
                    .min(()->this.getTablePermissions().computeNodePermissionWithoutAccessRule(aNode))
                    .min(()->evaluateAccessRule(accessRuleOnNode, this.record, aNode))
                    .min(()->this.computeLinkedNodePermission(aNode));
        });
    }

    /**
     * Returns null, which adds no restriction, for non-linked nodes, workflow-execution nodes,
     * ratings-metadata nodes and records with no related record; otherwise it returns the linked
     * node's permission on the related record.
     */
    private AccessPermission computeLinkedNodePermission(SchemaNode aNode)
    {
        if(aNode == null || !aNode.isLinkedNode())
        {
            //only linked nodes take the permission of the related record
            return null;
        }
         if(WorkflowExecutionsHomeSpec.SCHEMA_NAME.equals(aNode.getSchemaLocation()))
         {
             //linked nodes of workflow executions are not restricted
             return null;
         }
         if(aNode.getPathInAdaptation().startsWith(TeamUpMetadataPaths.METADATA_RATINGS_GROUP_PATH))
         {
             //linked nodes of the ratings metadata are not restricted
             return null;
         }
        // The linked field gives the relationship node to follow and, for this record, the node in
        // the target record whose permission is used.
        LinkedFieldValueFunction linkedField = (LinkedFieldValueFunction) (aNode.getSchemaLinkedField());
        TNode relationshipNode = (TNode) linkedField.getRelationshipNode();
        TNode linkedNode = linkedField.getLinkedField(this.record);

        SchemaNodeExplicitRelationshipInternal relationship =  (SchemaNodeExplicitRelationshipInternal)relationshipNode.getRelationship();

        // Related records are resolved by the cloned-session manager rather than by this record's
        // own manager.
        AcfPermissionsManager tempPermissionsManager = this.getPermissionManagerForRelationships();
        

        // try-with-resources closes the result. Only the first related record is read, so when
        // there are several, only the first one's permission counts.
        try(RequestResult linkedRecords = relationship.getResult(this.record,null))
        {
            Adaptation linkedRecord = linkedRecords.nextAdaptation();

            if(linkedRecord==null)
            {
                //we don't have any linked record -> there is no existing permission -> no need to apply it
                return null;
            }

            AcfRecordPermissions relatedRecordPermissions = tempPermissionsManager.getRecordPermissions(linkedRecord);
            return relatedRecordPermissions.getNodePermission(linkedNode);
        }

    }

    /**
     * Returns true if the record is in the homes table of the dataspaces branch.
     * <br>It checks that the containing branch is the dataspaces branch and the table path is the homes path
     * @return true if we are editing information of a dataspace
     */
	private boolean isEditingDataspaceInformation()
	{
		return RepositoryConstants.isDataSpacesBranch(AdaptationBridge.getDataset(this.record).getDataspace().getKey()) && this.record.getContainerTable().getTableNode().getPathInSchema() == RtaRepositoryAdaptationPaths._homesPath ;
	}
	
	/**
	 * Returns AccessPermission.getReadWrite() if the user has the permission to edit the information of the dataspace of which the information is belonging.
	 * It collects this information by using the AcfDataspacePermissions of the dataspace
	 * @return the correct AccessPermission
	 */
	private AccessPermission getPermissionToEditDataspaceInformation()
	{
		// The record stores the described dataspace's key as a string, which is parsed and looked
		// up in the repository so that this dataspace's permissions, not those of the record's own
		// dataspace, decide.
		HomeKey homeKey = HomeKey.parse(this.record.getString(Path.parse(RtaRepositoryAdaptationPaths._homeKeyKey.format())));
		AdaptationHome actualDataspace =  this.record.getHome().getRepository().lookupHome(homeKey);
		AcfDataspacePermissions dataspacePermissions = this.getPermissionsManager().getDataspacePermissions(actualDataspace);
		// All or nothing: read-write if the action is enabled, otherwise hidden, never read-only.
		if(dataspacePermissions.getInternalActionPermission(AcfDataspacePermissions.InternalAction.EDIT_INFORMATION).isEnabled())
		{
			 return AccessPermission.getReadWrite();
		}
		return AccessPermission.getHidden();
	}
	
	private boolean isEditingDataspacePermission()
	{
		// Unlike the information case, this applies only in a sub-session; outside one, records of
		// the permissions table follow the normal table rules.
		return this.getSession().isSubSession() &&  RepositoryConstants.isDataSpacesBranch(AdaptationBridge.getDataset(this.record).getDataspace().getKey()) && this.record.getContainerTable().getTableNode().getPathInSchema() == RtaRepositoryAdaptationPaths._permissionsPath ;
	}

	/**
	 * Returns AccessPermission.getReadWrite() if the user has the permission to edit permissions of the dataspace of which the information is belonging.
	 * It collects this information by using the AcfDataspacePermissions of the dataspace
	 * @return the correct AccessPermission
	 */
    private AccessPermission getPermissionToEditDataspacePermission()
    {
        // Same lookup as for editing information, but it checks CHANGE_PERMISSIONS.
        HomeKey homeKey = HomeKey.parse(this.record.getString(Path.parse(RtaRepositoryAdaptationPaths._homeKeyKey.format())));
        AdaptationHome actualDataspace =  this.record.getHome().getRepository().lookupHome(homeKey);
        AcfDataspacePermissions dataspacePermissions = this.getPermissionsManager().getDataspacePermissions(actualDataspace);
        AccessPermission perm;
        if(dataspacePermissions.getInternalActionPermission(AcfDataspacePermissions.InternalAction.CHANGE_PERMISSIONS).isEnabled())
        {
            perm = AccessPermission.getReadWrite();
        }
        else
        {
            perm = AccessPermission.getHidden();
        }
        return perm;
    }

    @Override
    public AcfTablePermissions getTablePermissions()
    {
        return this.getCacheHolder();
    }

    private AccessPermission computeAccess(Adaptation aRecord, SessionImpl aSession)
    {
        // System users skip all the checks below.
        if (this.getSession().isSystemUser())
        {
            return AccessPermission.getReadWrite();
        }

        AccessPermission access;
        // The starting point is read-only for read-only users and read-write otherwise; each later
        // step is combined with it through min.
        if (aSession.isUserReadOnly())
        {
            access = AccessPermission.getReadOnly();
        }
        else
        {
            access = AccessPermission.getReadWrite();
        }

        AccessPermission tableAccess;

        if(isEditingDataspaceInformation())
        {
        	tableAccess = getPermissionToEditDataspaceInformation();
        }
        else if(isEditingDataspacePermission())
        {
            tableAccess = getPermissionToEditDataspacePermission();
        }
        else
        {
            // Other records take the table's indirectAccess value.
            tableAccess = this.getTablePermissions().indirectAccess;
        }

        // Example: a read-write user, a table indirect access of read-only and no rules give
        // read-only.
        access = access.min(tableAccess)
                .min(()->computeRecordPermissionsAccessRuleIfAny(aRecord))
                .min(()->computeAccessRuleOnRecordIfAny(aRecord));

        return access;
    }

    private AccessPermission computeRecordPermissionsAccessRuleIfAny(Adaptation aRecord)
    {
        // Null when no record-permissions rule is registered for the container table, which leaves
        // the access unchanged.
        RecordPermissionsAccessRule accessRule = RecordPermissionsOverrideRepository.getRecordPermissionsAccessRule(this.schemaExtensions,aRecord.getContainerTable());

        if (accessRule == null)
        {
            return null;
        }

        return accessRule.getAccessPermission(this.getSession(),aRecord);
    }

    private AccessPermission computeAccessRuleOnRecordIfAny(Adaptation aRecord)
    {
        // The rule is looked up by the schema path of the record's own node, the table occurrence.
        AccessRule accessRuleOnRecord = this.schemaExtensions.getAccessRuleOnTableOccurrence(aRecord.getSchemaNode().getPathInSchema());

        if (accessRuleOnRecord == null)
        {
            return null;
        }

        AccessPermission recordPermission = evaluateAccessRule(accessRuleOnRecord, aRecord,aRecord.getSchemaNode());

        // A read-only result without a reason gets the standard compilation message, so the
        // record's read-only state always comes with a reason.
        if(recordPermission.isReadOnly() && recordPermission.getReadOnlyReason()==null)
        {
            UserMessage aReason = CompilationMessages.get_Perm_Occurrence_Access_Rule_Reason_IsReadOnly(Severity.ERROR);
            return AccessPermission.getReadOnly(aReason);
        }
        return recordPermission;
    }
}
