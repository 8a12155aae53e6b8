/*
 * Computes and caches one session's permissions on one table of a dataset: the table's overall
 * access, each table action, each node's access for existing and to-be-created records, and the
 * permission objects of its records. Each instance is a cache entry owned by an
 * AcfDatasetPermissions and keyed by the table path. The constructor fixes the session-dependent
 * flags first, then derives the table access values from them. A node's permission is the most
 * restrictive of several sources combined with min: structural and UI permissions, access rules,
 * linked-node and relationship checks. Results are memoized per action, per node path and per
 * record name; system users bypass most of this logic.
 */
package com.valbenia.permissions.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfAccessRuleForCreateContextImpl;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.CfnChangeSet;
import com.daldador.adaptation.CfnChangeUnit;
import com.daldador.adaptation.MassUpdateChangeSet;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.uifacade.CfContentHolderForCreate;
import com.daldador.base.schema.definition.AccessRightOnTableDetail;
import com.daldador.base.schema.definition.SchemaExtensionsHolder;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.Dev;
import com.daldador.boot.VM;
import com.daldador.com.google.common.base.Throwables;
import com.daldador.com.google.common.cache.Cache;
import com.daldador.com.google.common.util.concurrent.UncheckedExecutionException;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.association.SncAssociationAbstractImpl;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.validation.constraint.RtcFacetOnTableReference;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextOnDataset;
import com.valbenia.permissions.QueryPermissionException;
import com.valbenia.permissions.RecordPermissionsAccessRule;
import com.valbenia.permissions.TablePermissions;
import com.valbenia.permissions.internal.resolvers.actions.AcrTableInternalActionRules;
import com.valbenia.permissions.record.RecordPermissionsOverrideRepository;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.schema.linkedField.LinkedFieldValueFunction;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationship;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationshipInternal;
import com.valbenia.schema.trigger.ValueChange;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.AccessRule;
import com.valbenia.service.AccessRuleForCreate;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Profile;
import com.valbenia.service.SessionSelection;
import com.valbenia.teamup.TeamUpHelper;
import com.valbenia.teamup.configuration.metadata.TeamUpMetadataPaths;
import com.valbenia.workflow.WorkflowExecutionsHomeSpec;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.function.Function;

/**
 * Table-level permission entry for one session; it implements the public TablePermissions contract
 * and delegates record-level work to AcfRecordPermissions.
 */
@EBXInternalAPI
public final class AcfTablePermissions extends AcfAbstractCacheEntry<AcfDatasetPermissions, Path, AcfTablePermissions> implements com.valbenia.permissions.TablePermissions {

	// Nested types

	public enum InternalAction {
		CREATE_RECORD(AccessRightOnTableDetail::getPermissionForCreate, CompilationMessages.get_Action_Occurrence_Create(Severity.INFO), AcrTableInternalActionRules::getPermissionForCreate),
		OVERWRITE(AccessRightOnTableDetail::getPermissionForOverwrite, CompilationMessages.get_Action_Occurrence_Overwrite(Severity.INFO), AcrTableInternalActionRules::getPermissionForOverwrite),
		OCCULT(AccessRightOnTableDetail::getPermissionForOccult, CompilationMessages.get_Action_Occurrence_Occult(Severity.INFO), AcrTableInternalActionRules::getPermissionForOccult),
		DELETE(AccessRightOnTableDetail::getPermissionForDelete, CompilationMessages.get_Action_Occurrence_Delete(Severity.INFO), AcrTableInternalActionRules::getPermissionForDelete),
		/**
		 * DUPLICATE reads the create permission from an access-right detail, yet resolves through
		 * its own duplicate rule in AcrTableInternalActionRules.
		 */
		DUPLICATE(AccessRightOnTableDetail::getPermissionForCreate, CompilationMessages.get_Action_Occurrence_Duplicate(Severity.INFO), AcrTableInternalActionRules::getPermissionForDuplicate);

		/**
		 * Picks this action's permission from an access-right-on-table detail; used by
		 * getPermissionForAccessRightTableAction.
		 */
		private final Function<AccessRightOnTableDetail, ActionPermission> rightOnTableDetailResolver;
		private final UserMessage label;
		/**
		 * Picks this action's permission from the internal action rules; used by
		 * resolvePermission, which backs the cached action permissions.
		 */
		private final Function<AcrTableInternalActionRules, ActionPermission> permissionResolver;

		InternalAction(
			Function<AccessRightOnTableDetail, ActionPermission> aRightOnTableDetailResolverRightOnTableDetailResolver, UserMessage aLabel,
			Function<AcrTableInternalActionRules, ActionPermission> aPermissionResolver) {
			this.rightOnTableDetailResolver = aRightOnTableDetailResolverRightOnTableDetailResolver;
			this.label = aLabel;
			this.permissionResolver = aPermissionResolver;
		}

		static {
			// getActionPermission maps public actions with valueOf on their name, so an Action
			// without a same-named InternalAction would fail there at call time; in internal
			// development builds this check makes the enum's initialization fail instead.
			if (Dev.INTERNAL_DEV) {
				// ensure every mandatory action have the same name
				for (TablePermissions.Action action : TablePermissions.Action.values()) {
					try {
						InternalAction.valueOf(action.name());
					} catch (IllegalArgumentException e) {
						throw new IllegalStateException(
							"All \"" + TablePermissions.Action.class.getSimpleName() + "\" must have an equivalent in " + InternalAction.class.getSimpleName());
					}
				}
			}
		}

		/**
		 * Resolves this action against an access-right detail, not against the session rules held
		 * by a table permission entry.
		 */
		public ActionPermission getPermissionForAccessRightTableAction(AccessRightOnTableDetail aRightOnTableDetail) {
			return rightOnTableDetailResolver.apply(aRightOnTableDetail);
		}

		/**
		 * Package-private hook that getActionPermissionForRecords runs once per action before
		 * caching the result.
		 */
		ActionPermission resolvePermission(AcrTableInternalActionRules internalActionRules) {
			return permissionResolver.apply(internalActionRules);
		}

		public UserMessage getLabel() {
			return label;
		}
	}

	// Fields

	private final TblTable table;

	// Cache to retrieve record permissions
	private final Cache<AdaptationName, AcfRecordPermissions> tableRecordsPermissionCache;

	// Cache for the table actions
	private final Map<InternalAction, ActionPermission> tableActionPermissions;

	// Cache for the access permission: either node accessed from table, or node accessed for create
	private final Map<Path, AccessPermission> tableNodesAccessPermission;
	/**
	 * Kept separate from tableNodesAccessPermission because create permissions add create-time
	 * access rules and hide linked nodes.
	 */
	private final Map<Path, AccessPermission> tableNodesAccessPermissionForCreate;

	/**
	 * Table access including the table node's access rule; returned by access().
	 */
	private final AccessPermission access;

	/**
	 * Table access without the table node's access rule; it is the starting point of every node
	 * permission in computeNodePermissionWithoutAccessRule.
	 */
	final AccessPermission indirectAccess;

	/**
	 * True only for rights content when the user owns the container or is an administrator; such
	 * users see structural permissions and bypass the UI permissions.
	 */
	private final boolean isSuperOwnerAccessingDatasetPermissions;
	/**
	 * True when the session's current selection is a workflow category and the container is the
	 * dedicated workflow executions instance; access is then capped to read-only.
	 */
	private final boolean isDisplayingWorkflow;
	private final AcrTableInternalActionRules internalActionRules;
	/**
	 * Source of access rules, create access rules and record-permission overrides for this table's
	 * schema.
	 */
	final SchemaExtensionsHolder schemaExtensions;

	// Constructors

	AcfTablePermissions(Cache<Path, AcfTablePermissions> aCache, TblTable aTable, AcfDatasetPermissions aCacheHolder, SessionImpl aSession) {
		super(aCache, aTable.getTablePath(), aCacheHolder, aSession);

		this.table = aTable;

		CfContentType contentType = this.table.getContentType();
		// Looked up before computeAccess runs, because the history and access-rule checks inside
		// it read schemaExtensions.
		this.schemaExtensions = aTable.getDataset().getSchema(contentType).getExtensions();

		this.tableRecordsPermissionCache = AcfPermissionsManager.initCache();
		// Wrapped in a synchronized map so concurrent computeIfAbsent calls on the EnumMap are
		// serialized.
		this.tableActionPermissions = Collections.synchronizedMap(new EnumMap<>(InternalAction.class));

		this.tableNodesAccessPermission = new ConcurrentHashMap<>();
		this.tableNodesAccessPermissionForCreate = new ConcurrentHashMap<>();

		CfContent instance = aTable.getContainerAdaptation();
		// Both flags are set before the two computeAccess calls below, which read them; moving
		// these assignments after those calls would make computeAccess see false for both.
		this.isSuperOwnerAccessingDatasetPermissions = contentType.isRights() && (aSession.isUserOwner(instance) || aSession.isUserAdministrator());
		this.isDisplayingWorkflow = aSession.getCurrentSelection().getFunctionalCategory() != null && aSession.getCurrentSelection().getFunctionalCategory().isWorkflow()
				&& WorkflowExecutionsHomeSpec.isDedicatedInstance(instance);

		this.access = this.computeAccess(aTable, aSession, true);

		// Same computation as access without the table access rule, so node rules are not applied
		// on top of the table rule twice.
		this.indirectAccess = this.computeAccess(aTable, aSession, false);

		// Seeded with the UI action permissions that the dataset resolved for this table path.
		this.internalActionRules = new AcrTableInternalActionRules(aTable, aSession, aCacheHolder.resolvedUIPermissionsCache.tableActionPermissions.get(aTable.getTablePath()));
	}

	// Public methods

	@Override
	public AccessPermission access() {
		// Marks the entry as used for the owning cache before answering.
		this.notifyUseOfCacheEntry();
		// A system user gets read-write at call time, whatever was cached in access at
		// construction.
		if (this.getSession().isSystemUser()) {
			return AccessPermission.getReadWrite();
		}
		return this.access;
	}

	@Override
	public ActionPermission getActionPermission(Action anAction) {
		// Relies on the name match checked in InternalAction's static block.
		return this.getActionPermissionForRecords(InternalAction.valueOf(anAction.name()));
	}

	private ActionPermission getActionPermissionForRecords(InternalAction anAction) {
		this.notifyUseOfCacheEntry();
		// Outside permission or information display, a dataset that is not read-write disables
		// every action; this result is not stored, so it is re-evaluated on each call.
		if (!AcfPermissionBridge.isDisplayingPermissionsOrInformation(this.table, this.getSession())) {
			AccessPermission datasetAccess = this.getDatasetPermissions().access();
			if (!datasetAccess.isReadWrite()) {
				return ActionPermission.getDisabled();
			}
		}
		return this.tableActionPermissions.computeIfAbsent(anAction, action -> action.resolvePermission(this.internalActionRules));
	}

	@Override
	public AcfDatasetPermissions getDatasetPermissions() {
		return this.getCacheHolder();
	}

	@Override
	public AccessPermission getNodePermission(SchemaNode aNode) {
		// Starts a fresh set that records relationship nodes already checked during this
		// computation.
		return this.getNodePermission(aNode, new HashSet<>());
	}

	public AccessPermission getNodePermission(SchemaNode aNode, Set<TNode> processedRelationshipNodes) {
		// Rejects nodes that are not occurrence nodes of this table before anything is cached.
		this.checkNodeParameter(aNode);
		if (this.getSession().isSystemUser()) {
			return ((TNode) aNode).getStructuralPermission();
		}
    // Memoized by schema path, so the processed-node set only influences the first computation of
    // a path.
    return this.tableNodesAccessPermission.computeIfAbsent(aNode.getPathInSchema(), aPath -> {

      // Compute access permission:
      // - basic: from access rights profile / UI permissions
      // - from access rule
      // - if relevant: node is linked or node is a relationship. If user does not have access to
      // the related table or relationship, then the node is hidden.

      AccessPermission accessWithoutAccessRule = this.computeNodePermissionWithoutAccessRule(aNode);
      // Example: a read-write base capped by a read-only access rule gives read-only; if the
      // linked-node check then yields hidden, the cached result is hidden.
      return accessWithoutAccessRule.min(() -> this.computeAccessRuleOnNodeIfAny(aNode)).min(() -> this.computeLinkedNodePermission(aNode)).min(() -> this.computeRelationshipPermission(aNode, processedRelationshipNodes));
    });
	}

	public AccessPermission getNodePermissionForCreate(CfContentHolderForCreate<?> aContentHolderForCreate, SchemaNode aNode) {
		this.checkNodeParameter(aNode);
		if (this.getSession().isSystemUser()) {
			return ((TNode) aNode).getStructuralPermission();
		}
		// When creating a record that displays dataspace permissions, the result depends on the
		// dataspace named in the record, so it is computed without caching.
		if (AcfPermissionBridge.isDisplayingDataspacePermissionsOrInformation(aContentHolderForCreate.getDataset(), this.getSession())) {
			return this.getPermissionToUpdateDataspacePermissions(aContentHolderForCreate, aNode);
		}

		// Keyed by node path only, so the create access rule is evaluated with the first content
		// holder seen for that path and reused afterwards.
		return this.tableNodesAccessPermissionForCreate.computeIfAbsent(aNode.getPathInSchema(), aPath ->
			this.getNodePermission(aNode).min(() -> this.computeAccessRuleForCreateOnNodeIfAny(aNode, aContentHolderForCreate)).min(() -> this.computeLinkedNodePermissionForCreate(aNode)));
	}

	private void checkNodeParameter(SchemaNode aNode) {
		// Only table occurrence nodes are accepted; the second check requires the node's table
		// node to match this table's node, with a localized message naming both schemas.
		if (!aNode.isTableOccurrenceNode()) {
			throw new IllegalArgumentException();
		}
		if (!this.table.getTableNode().isEqualTo((TNode) aNode.getTableNode())) {
			throw new IllegalArgumentException(
				CoreMessages.get_Specified_Node_Not_In_Table(aNode.getPathInSchema().format(), ((TNode) aNode).getSchema().getSchemaName().format(), this.table.getTablePath().format(),
					this.table.getTableNode().getSchema().getSchemaName().format()).formatMessage(this.getSession().getLocale()));
		}
	}

	private AccessPermission getPermissionToUpdateDataspacePermissions(CfContentHolderForCreate<?> aContentHolderForCreate, SchemaNode aNode) {
		// Reads the home key stored in the record being created to find the dataspace whose
		// permissions are edited.
		HomeKey homeKey = HomeKey
			.parse((String) aContentHolderForCreate.getValue(Path.parse(RtaRepositoryAdaptationPaths._homeKeyKey.format())));
		AdaptationHome actualDataspace = aContentHolderForCreate.getHome().getRepository().lookupHome(homeKey);

		AcfDataspacePermissions dataspacePermissions = this.getPermissionsManager().getDataspacePermissions(actualDataspace);
		AccessPermission perm;
		// Read-write only if the session may change permissions on that dataspace; the result is
		// then capped by the node's structural permission and its access rule.
		if (dataspacePermissions.getInternalActionPermission(AcfDataspacePermissions.InternalAction.CHANGE_PERMISSIONS).isEnabled()) {
			perm = AccessPermission.getReadWrite();
		} else {
			perm = AccessPermission.getHidden();
		}
		return perm.min(((TNode) aNode)::getStructuralPermission).min(() -> this.computeAccessRuleOnNodeIfAny(aNode));
	}

	private AccessPermission computeLinkedNodePermission(SchemaNode aNode) {
		// Returns null for non-linked nodes, for workflow schema nodes and for TeamUp rating
		// nodes, so those add no restriction to the min chain.
		if (aNode != null && aNode.isLinkedNode()) {
			if (WorkflowExecutionsHomeSpec.SCHEMA_NAME.equals(aNode.getSchemaLocation())) {
				return null;
			}
			// Team up rating nodes are not restricted by the linked node permission
			if (aNode.getPathInAdaptation().startsWith(TeamUpMetadataPaths.METADATA_RATINGS_GROUP_PATH)) {
				return null;
			}
			LinkedFieldValueFunction linkedField = (LinkedFieldValueFunction) aNode.getSchemaLinkedField();
			TNode relationshipNode = (TNode) linkedField.getRelationshipNode();
			TNode linkedNode = linkedField.getLinkedField((ValueContext) this.table.getContainerAdaptation());
			// A linked node is hidden when its relationship node is hidden in this table under the
			// relationship permission manager.
			if (this.getPermissionManagerForRelationships().getTablePermissions(this.table).getNodePermission(relationshipNode).isHidden()) {
				return AccessPermission.getHidden(CoreMessages.get_Access_To_Linked_Node_Forbidden(aNode, relationshipNode, linkedNode));
			}
			SchemaNodeExplicitRelationshipInternal relationship = (SchemaNodeExplicitRelationshipInternal) relationshipNode.getRelationship();
			TblTable relatedTable = (TblTable) relationship.getTargetTable((ValueContextOnDataset) this.table.getContainerAdaptation());
			AcfTablePermissions relatedTablePermissions = this.getPermissionManagerForRelationships().getTablePermissions(relatedTable);
			// Otherwise the linked node takes the permission of its target field in the related
			// table, which may recurse through further linked nodes.
			return relatedTablePermissions.getNodePermission(linkedNode);
		}
		return null;
	}

	/**
	 * Read-write is returned when the relationship query checks pass so it does not lower the min
	 * chain; null means the node is not a relationship.
	 */
	private AccessPermission computeRelationshipPermission(SchemaNode aNode, Set<TNode> processedRelationshipNodes) {
		if (aNode == null) {
			return null;
		}
		SchemaNodeExplicitRelationship relationship = aNode.getRelationship();
		if (relationship == null) {
			return null;
		}
		try {
			SessionImpl clonedSession = this.getPermissionManagerForRelationships().getSession();
			// The node is added to the shared set before delegating, so relationship checks
			// receive every relationship node processed so far.
			processedRelationshipNodes.add((TNode) aNode);
			if (relationship instanceof SncAssociationAbstractImpl) {
				SncAssociationAbstractImpl relationshipImpl = (SncAssociationAbstractImpl) relationship;
				relationshipImpl.checkQueryPermissions(clonedSession, this.table.getContainerAdaptation(), processedRelationshipNodes);
			}
			if (relationship instanceof RtcFacetOnTableReference) {
				RtcFacetOnTableReference relationshipImpl = (RtcFacetOnTableReference) relationship;
				relationshipImpl.checkQueryPermissions(clonedSession, this.table.getContainerAdaptation(), processedRelationshipNodes);
			}

		} catch (QueryPermissionException e) {
			if (VM.log.requestIsDebug()) {
				VM.log.requestDebug(e.getMessage());
			}
			// A failed query permission check hides the node; the exception message only reaches
			// the debug log.
			return AccessPermission.getHidden(CoreMessages.get_Predicate_Nodes_Hidden());
		}
		return AccessPermission.getReadWrite();
	}

	/**
	 * Any linked node is hidden when creating a record; other nodes get null and stay unrestricted
	 * here.
	 */
	private AccessPermission computeLinkedNodePermissionForCreate(SchemaNode aNode) {
		// hidden create on linked nodes
		return aNode != null && aNode.isLinkedNode() ? AccessPermission.getHidden() : null;
	}

	/**
	 * Base node permission from structure, profile and UI permissions, without access rules or
	 * link checks.
	 */
	AccessPermission computeNodePermissionWithoutAccessRule(SchemaNode aNode) {
		this.checkNodeParameter(aNode);
		AssociationLink associationLink = aNode.getAssociationLink();
		// An association link that is inconsistent with the container hides the node regardless of
		// profile or UI permissions.
		if (associationLink != null && !associationLink.isConsistent(this.table.getContainerAdaptation())) {
			// Session context and dataset do not match the context for which the link is designed to work:
			// Here access permission does not depend on access profile / UI permission:
			return AccessPermission.getHidden();
		}

		AccessPermission nodeStructuralPermission = ((TNode) aNode).getStructuralPermission();
		// Here access permission does not depend on access profile / UI permission:
		if (this.isSuperOwnerAccessingDatasetPermissions) {
			return nodeStructuralPermission;
		}
		if (this.isDisplayingWorkflow) {
			return nodeStructuralPermission.min(AccessPermission.getReadOnly());
		}

		Map<Path, AccessPermission> nodePermissionsFromUI = this.getDatasetPermissions().resolvedUIPermissionsCache.nodeAccessPermissions;
		// Example: with indirectAccess read-write, structural read-only and no UI entry, min gives
		// read-only; max then lifts a TeamUp node needing special access to at least read-only
		// even if it was hidden.
		return this.indirectAccess.min(nodeStructuralPermission).min(() -> nodePermissionsFromUI.get(aNode.getPathInSchema())).max(() -> this.handleTeamUpNodes(aNode));
	}

	private AccessPermission handleTeamUpNodes(SchemaNode aNode) {
		// TeamUp nodes requiring special access get read-only as a floor through the max in the
		// caller; other nodes return null.
		if (TeamUpHelper.isTeamUpNodeRequiringSpecialAccess(aNode)) {
			return AccessPermission.getReadOnly();
		}
		// If the node was already hidden or readonly we can't do much further.
		return null;
	}

	/**
	 * Allowed only when a change set exists and every changed target node is read-write for this
	 * session; a last change set with no changes is allowed.
	 */
	public boolean isMassUpdateAllowed(MassUpdateChangeSet massUpdateChangeSet) {
		if (massUpdateChangeSet == null) {
			return false;
		}

		CfnChangeSet lastChangeSet = massUpdateChangeSet.getLastChangeSet();
		if (lastChangeSet == null) {
			return false;
		}
		Iterator<ValueChange> iterator = lastChangeSet.getChangesIterator();
		while (iterator.hasNext()) {
			CfnChangeUnit cu = (CfnChangeUnit) iterator.next();
			TNode sn = cu.getTargetNode();
			if (!getNodePermission(sn).isReadWrite()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public AcfRecordPermissions getRecordPermissions(Adaptation aRecord) {
		// A null record fails immediately; a record from another table fails with a message naming
		// this table, dataset and dataspace.
		Objects.requireNonNull(aRecord);
		Path tablePath = aRecord.getContainerTable().getTablePath();
		Path key = this.cacheEntryKey;
		if (!key.equals(tablePath)) {
			throw new IllegalArgumentException(
				"specified record must be in table " + key.format() + " in dataset " + aRecord.getContainer().toPublicReference() + " in dataspace "
						+ aRecord.getContainer().getHome().toString());
		}

		try {
			// One AcfRecordPermissions per record name, created lazily and held in this entry's
			// own cache.
			return this.tableRecordsPermissionCache.get(aRecord.getAdaptationName(), () -> new AcfRecordPermissions(this.tableRecordsPermissionCache, aRecord, this, this.getSession()));
		} catch (ExecutionException | UncheckedExecutionException e) {
			// Unchecked causes are rethrown unchanged; checked causes are wrapped with the record
			// reference.
			Throwables.throwIfUnchecked(e.getCause());
			throw new IllegalStateException("Unable to compute record permissions for " + aRecord.toPublicReference(), e);
		}
	}

	// Private methods

	private AccessPermission computeAccess(TblTable aTable, SessionImpl aSession, boolean computeAccessRuleOnTable) {
		// System users get read-write before any flag or rule is consulted.
		if (this.getSession().isSystemUser()) {
			return AccessPermission.getReadWrite();
		}

		// Access rule is generally the last check performed.

		CfContentType contentType = aTable.getContentType();
		// Rights tables are read-write for super owners and hidden for everyone else, with no
		// further checks.
		if (contentType.isRights()) {
			// for access right table, permissions are decided on dataset only: regularly user cannot modify nor see permissions...
			if (this.isSuperOwnerAccessingDatasetPermissions) {
				return AccessPermission.getReadWrite();
			}
			return AccessPermission.getHidden();
		}

		if (this.isDisplayingWorkflow) {
			return AccessPermission.getReadOnly();
		}

		AccessPermission access;
		// Starting level from the user's read-only status, then lowered by the checks below.
		if (aSession.isUserReadOnly()) {
			access = AccessPermission.getReadOnly();
		} else {
			access = AccessPermission.getReadWrite();
		}

		// In a sub-session showing dataspaces, the dataspace permissions table takes the
		// dataspace's access directly, skipping dataset, UI, history and rule checks.
		if (this.isTableForDataspacePermissions(aTable, aSession)) {
			SessionSelection currentSelection = aSession.getParentSession().getCurrentSelection();
			if (currentSelection.getFunctionalCategory().isDataSpaces()) {
				HomeKey homeKey = currentSelection.getHomeKey();
				DspDataspace actualDataspace = aSession.getRepository().lookupHome(homeKey);
				AcfDataspacePermissions dataspacePermissions = this.getPermissionsManager().getDataspacePermissions(actualDataspace);
				return dataspacePermissions.access();
			}
		}
		AcfDatasetPermissions datasetPermissions = this.getDatasetPermissions();
		AccessPermission uiNodeAccessPermission = datasetPermissions.resolvedUIPermissionsCache.nodeAccessPermissions.get(aTable.getTablePath());
		// Example: read-write user, read-write dataset, read-only UI entry for the table path
		// gives read-only; a history table whose access is hidden then gives hidden.
		access = access.min(datasetPermissions.access()).min(uiNodeAccessPermission).min(() -> contentType.isHistory() ? this.computeHistoryAccess(aSession, aTable) : null)
				.min(() -> computeAccessRuleOnTable ? this.computeAccessRuleOnNodeIfAny(aTable.getTableNode()) : null);
		return access;
	}

	private AccessPermission computeHistoryAccess(SessionImpl aSession, TblTable aTable) {

		// History access never exceeds read-only: the override rule only selects which profiles
		// may read it.
		RecordPermissionsAccessRule recordPermissionsAccessRule = RecordPermissionsOverrideRepository.getRecordPermissionsAccessRule(this.schemaExtensions, aTable);

		if (recordPermissionsAccessRule == null) {
			// Default behavior if not defined
			// Every user have access to it in readonly
			return AccessPermission.getReadOnly();
		}

		List<String> profilesAuthorizedToAccessHistory = recordPermissionsAccessRule.getProfilesAuthorizedToAccessHistory();

		// if null, no profile is authorized
		if (profilesAuthorizedToAccessHistory == null) {
			return AccessPermission.getHidden();
		}

		// A user qualifies by holding a listed role, or when the listed profile is the owner
		// profile and the user owns the dataset.
		boolean isUserAuthorizedByConfiguration = profilesAuthorizedToAccessHistory.stream().map(Profile::parse)
				.anyMatch(parsedProfile -> aSession.isUserInRole(parsedProfile) || Profile.OWNER.equals(parsedProfile) && aSession.isUserOwner(aTable.getDataset()));

		if (isUserAuthorizedByConfiguration) {
			return AccessPermission.getReadOnly();
		} else {
			return AccessPermission.getHidden();
		}
	}

	private AccessPermission computeAccessRuleOnNodeIfAny(SchemaNode aNode) {
		// Evaluates the access rule registered on this node's schema path, if any, against the
		// table's container.
		AccessRule accessRuleOnNode = this.schemaExtensions.getAccessRuleOnNode(aNode.getPathInSchema());
		return evaluateAccessRule(accessRuleOnNode, this.table.getContainerAdaptation(), aNode);
	}

	private AccessPermission computeAccessRuleForCreateOnNodeIfAny(SchemaNode aNode, CfContentHolderForCreate<?> aContentHolderForCreate) {
		assert aContentHolderForCreate.isOccurrence();
		AccessRuleForCreate accessRuleForCreate = this.schemaExtensions.getAccessRuleForCreateOnNode(aNode.getPathInSchema());
		// No create rule on the node adds no restriction.
		if (accessRuleForCreate == null) {
			return null;
		}
		CfAccessRuleForCreateContextImpl createContext = new CfAccessRuleForCreateContextImpl(aContentHolderForCreate, this.getSession(), aNode);
		AccessPermission permission = accessRuleForCreate.getPermission(createContext);
		// A create rule must return a permission; null is reported with the rule class and node
		// path.
		if (permission == null) {
			throw new NullPointerException(
				"Access rule not allowed to return null! Rule class " + accessRuleForCreate.getClass().getName() + " evaluated on node " + aNode.getPathInSchema() + ".");
		}
		// A read-only result without a reason is replaced by one whose message names the node
		// path.
		if (permission.isReadOnly() && (permission.getReadOnlyReason() == null)) {
			UserMessage readOnlyMessage = CompilationMessages.get_Perm_Instance_Node_Access_Rule_Reason_IsReadOnly(Severity.ERROR, aNode.getPathInSchema().format());
			return AccessPermission.getReadOnly(readOnlyMessage);
		}
		return permission;
	}

	private boolean isTableForDataspacePermissions(AdaptationTable aTable, SessionImpl aSession) {
		// True only in a sub-session, for a table in the dataspaces branch, when this entry's
		// table node is the permissions path.
		return aSession.isSubSession() && RepositoryConstants.isDataSpacesBranch(aTable.getContainerAdaptation().getHome().getKey())
				&& this.table.getTableNode().getPathInSchema() == RtaRepositoryAdaptationPaths._permissionsPath;
	}

	ActionPermission getActionPermissionToCreateForBackwardCompatibility() {
		// Create permission from the internal rules evaluated with their flag set to true.
		return this.internalActionRules.getPermissionForCreate(true);
	}

	ActionPermission getActionPermissionToDeleteForBackwardCompatibility() {
		// Delete permission from the internal rules evaluated with their flag set to true.
		return this.internalActionRules.getPermissionForDelete(true);
	}
}
