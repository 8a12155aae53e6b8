/*
 * Registers access rules on the nodes of a repository schema whose records describe homes: a
 * permissions table, a homes table and a deleted-homes table. The three flag methods return
 * constant true, and every data set gets the same label. defineExtensions is the only method that
 * wires rules; the framework calls each rule's getPermission with an adaptation, a session and a
 * node, and it answers hidden, read-only or read-write. Most inline rules follow one pattern: the
 * schema instance itself gets a fixed answer, then the record's parsed home key or its stored
 * field values decide the rest.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.d3.D3Repository;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.HomeSpecs;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.AccessRule;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;

@EBXReflection
public final class RtaSchemaExtensions_V5 extends SchemaExtensionsForAdvancedIntegration {
	
	@Override
	public boolean isDependentOnReservedHome() {
		return true;
	}

	@Override
	public boolean isSchemaToCompileInOneShot() {
		return true;
	}

	@Override
	public boolean isNotConcernedByIncrementalValidation() {
		return true;
	}
	
    @Override
    public UserMessage getDataSetLabel(AdaptationReference aDataSetKey)
    {
      // The key is ignored, so every data set of this schema shows one label.
      return CoreMessages.get_DataSet_DataSpaces_Label();
    }


	@Override
	public void defineExtensions(SchemaExtensionsContext aContext) {

		// branch permissions
		aContext.setAccessRuleOnNode(RtaRepositoryAdaptationPaths._permissionsPath, new RtaAccessRuleOnTableBranchesPermissionsOccurrences());
		// The same rule class is installed twice, as a node rule and as an occurrence rule on the
		// permissions table, so it governs the table node and also each of its records.
		aContext.setAccessRuleOnOccurrence(RtaRepositoryAdaptationPaths._permissionsPath, new RtaAccessRuleOnTableBranchesPermissionsOccurrences());

		aContext.setAccessRuleOnNode(RtaRepositoryAdaptationPaths._permissionsPath.add(RtaRepositoryAdaptationPaths._permissions_closeBranchPath),
			new RtaAccessRuleOnBranchAccessRights_Close());
		aContext.setAccessRuleOnNode(RtaRepositoryAdaptationPaths._permissionsPath.add(RtaRepositoryAdaptationPaths._permissions_closeVersionPath),
			new RtaAccessRule() {
				@Override
				public AccessPermission getPermission(Adaptation anAdaptation, Session aSession, SchemaNode aNode) {

					if (anAdaptation.isTableOccurrence()) {
						// getHomeConcerned is inherited from RtaAccessRule; only its null result
						// is acted on here.
						DspDataspace currentHome = this.getHomeConcerned(anAdaptation);
						if (currentHome == null) {
							return AccessPermission.getHidden();
						}
					}
					return AccessPermission.getReadWrite();
				}
			});
		aContext.setAccessRuleOnNode(
			RtaRepositoryAdaptationPaths._permissionsPath.add(RtaRepositoryAdaptationPaths._permissions_initiateMergeBranchPath),
			new RtaAccessRuleOnBranchAccessRights_Merge());
		aContext.setAccessRuleOnNode(
			RtaRepositoryAdaptationPaths._permissionsPath.add(RtaRepositoryAdaptationPaths._permissions_import),
			new RtaAccessRuleOnBranchAccessRights_Import());
		
		// Child branch creation right: the same as the close-version rule, plus hidden when
		// D3Repository reports the record's home as a D3 slave branch.
		aContext.setAccessRuleOnNode(RtaRepositoryAdaptationPaths._permissionsPath.add(RtaRepositoryAdaptationPaths._permissions_childBranchCreationPath),
				new RtaAccessRule() {
					@Override
					public AccessPermission getPermission(Adaptation anAdaptation, Session aSession, SchemaNode aNode) {

						if (anAdaptation.isTableOccurrence()) {
							DspDataspace currentHome = this.getHomeConcerned(anAdaptation);
							if (currentHome == null) {
								return AccessPermission.getHidden();
							}
							
							// This check runs only after the null check above, so isD3SlaveBranch
							// never receives a null home.
							if (D3Repository.getD3Repository().isD3SlaveBranch(currentHome)) {
								return AccessPermission.getHidden();
							}
						}
						return AccessPermission.getReadWrite();
					}
				});
		
		// Child version creation right uses exactly the same checks as the child branch creation
		// rule above.
		aContext.setAccessRuleOnNode(RtaRepositoryAdaptationPaths._permissionsPath.add(RtaRepositoryAdaptationPaths._permissions_childVersionCreationPath),
				new RtaAccessRule() {
					@Override
					public AccessPermission getPermission(Adaptation anAdaptation, Session aSession, SchemaNode aNode) {

						if (anAdaptation.isTableOccurrence()) {
							DspDataspace currentHome = this.getHomeConcerned(anAdaptation);
							if (currentHome == null) {
								return AccessPermission.getHidden();
							}
							
							if (D3Repository.getD3Repository().isD3SlaveBranch(currentHome)) {
								return AccessPermission.getHidden();
							}
						}
						return AccessPermission.getReadWrite();
					}
				});
		

				
		aContext.setAccessRuleOnNode(RtaRepositoryAdaptationPaths._permissionsPath.add(RtaRepositoryAdaptationPaths._listServiceAccessPath),
			new RtaAccessRuleOnBranchAccessRights_Services());

		aContext.setAccessRuleOnNode(RtaRepositoryAdaptationPaths._permissionsPath.add(RtaRepositoryAdaptationPaths._ownerPermissionsOnChildKey),
			new RtaAccessRuleOnOwnerOnChild());

		
		// An occurrence rule, so it is evaluated per record of the homes table rather than per
		// field.
		aContext.setAccessRuleOnOccurrence(RtaRepositoryAdaptationPaths._homesPath, new RtaAccessRuleOnTableHomesOccurrences());

		// Only the documentation field uses this rule. Trace: no spec documentation and closed
		// false gives read-write; no spec documentation and closed true gives read-only; spec
		// documentation present gives read-only whatever the closed flag. The schema instance is
		// read-only.
		AccessRule ruleReadOnlyOnTechnicalHomes = new AccessRule() {
			@Override
			public AccessPermission getPermission(Adaptation anAdaptation, Session aSession, SchemaNode aNode) {
				
				if (anAdaptation.isSchemaInstance()) {
					return AccessPermission.getReadOnly();
				}
				
				// The key is read from the record's own home key field, so the decision follows
				// the home the record describes.
				HomeKey homeKey = HomeKey.parse(anAdaptation.getString(RtaRepositoryAdaptationPaths._homes_homeKeyPath));
				
				// Home documentation is read-only for technical homes (those having a documentation in their spec)
				if (HomeSpecs.SINGLETON.getHomeDocumentation(homeKey) == null) {
					if (anAdaptation.get_boolean(RtaRepositoryAdaptationPaths._homes_closedPath)) { // close homes only readOnly
						return AccessPermission.getReadOnly();
					}
					return AccessPermission.getReadWrite();
				}
				
				return AccessPermission.getReadOnly();
			}
		};
		aContext.setAccessRuleOnNode(RtaRepositoryAdaptationPaths._homesPath.add(RtaRepositoryAdaptationPaths._homes_changeOwnerPath),
				new RtaAccessRuleOnChangeOwner());
		aContext.setAccessRuleOnNode(RtaRepositoryAdaptationPaths._homesPath.add(RtaRepositoryAdaptationPaths._homes_changePermissionsPath),
				new RtaAccessRuleOnChangePermissions());
		aContext.setAccessRuleOnNode(RtaRepositoryAdaptationPaths._homesPath.add(RtaRepositoryAdaptationPaths._homes_ownerPath),
				new RtaAccessRuleOnBranchOwner());
		aContext.setAccessRuleOnNode(RtaRepositoryAdaptationPaths._homesPath.add(RtaRepositoryAdaptationPaths._homes_creatorPath),
				AccessRule.ALWAYS_READ_ONLY);
		aContext.setAccessRuleOnNode(RtaRepositoryAdaptationPaths._homesPath.add(RtaRepositoryAdaptationPaths._homes_documentationPath),
				ruleReadOnlyOnTechnicalHomes);
		// The status node also receives a node-and-descendants rule further down.
		aContext.setAccessRuleOnNode(RtaRepositoryAdaptationPaths._homesPath.add(RtaRepositoryAdaptationPaths._homes_StatusPath),
				AccessRule.ALWAYS_READ_ONLY);

		// "relationalMode" always hidden
		aContext.setAccessRuleOnNode(
				RtaRepositoryAdaptationPaths._homesPath.add(RtaRepositoryAdaptationPaths._homes_relationalModePath),
				AccessRule.ALWAYS_HIDDEN);
		
		// "usedByValidation" on Homes always hidden
		aContext.setAccessRuleOnNode(
				RtaRepositoryAdaptationPaths._homesPath.add(RtaRepositoryAdaptationPaths._homes_usedByValidationPath),
				AccessRule.ALWAYS_HIDDEN);
		
		// "childMergePolicy" is hidden for versions, Preload and Validate strategy and closed homes
		aContext.setAccessRuleOnNode(
				RtaRepositoryAdaptationPaths._homesPath.add(RtaRepositoryAdaptationPaths._homes_childMergePolicyPath),
				new AccessRule() {
					@Override
					public AccessPermission getPermission(Adaptation anAdaptation, Session aSession, SchemaNode aNode) {
						// Checks run in order and the first match wins: schema instance, version
						// key, preload-and-validate strategy, closed flag, then the administrator
						// role. Example: an open branch whose spec uses another strategy is
						// read-write for an administrator and read-only for any other user.
						if (anAdaptation.isSchemaInstance()) {
							return AccessPermission.getReadOnly();
						}
						HomeKey key = HomeKey.parse(anAdaptation.getString(RtaRepositoryAdaptationPaths._homes_homeKeyPath));
						if (key.isVersion()) {
							return AccessPermission.getHidden();
						}
						else if (HomeSpecs.SINGLETON.getHomeSpec(key).isLoadingStrategyToPreloadAndValidate()) {
							return AccessPermission.getHidden();
						}
						else if (anAdaptation.get_boolean(RtaRepositoryAdaptationPaths._homes_closedPath)) {
							return AccessPermission.getHidden();
						}
						else if (aSession.isUserInRole(Profile.ADMINISTRATOR)) {
							return AccessPermission.getReadWrite();
						}
		
						return AccessPermission.getReadOnly();
					}
				});		

		// "forSafeMerge" hidden when not set
		aContext.setAccessRuleOnNode(RtaRepositoryAdaptationPaths._homesPath.add(RtaRepositoryAdaptationPaths._homes_forSafeMergePath),
				new AccessRule() {
					@Override
					public AccessPermission getPermission(Adaptation anAdaptation, Session aSession, SchemaNode aNode) {

						// Unlike most rules here, the schema instance is hidden rather than
						// read-only.
						if (anAdaptation.isSchemaInstance()) {
							return AccessPermission.getHidden();
						}

						// aNode is the field being checked, so this reads the field's own value
						// for this record.
						Object value = anAdaptation.get(aNode);
						if (value == null) {
							return AccessPermission.getHidden();
						}

						return AccessPermission.getReadOnly();
					}
				});
		// Applied to the status node and every descendant, each evaluated on its own value: a
		// status sub-field whose value is null is hidden while its filled siblings stay
		// read-write, and the whole group is hidden on the schema instance.
		aContext.setAccessRuleOnNodeAndAllDescendants(RtaRepositoryAdaptationPaths._homesPath.add(RtaRepositoryAdaptationPaths._homes_StatusPath), true,
				new AccessRule() {
					@Override
					public AccessPermission getPermission(Adaptation anAdaptation, Session aSession, SchemaNode aNode) {

						if (anAdaptation.isSchemaInstance()) {
							return AccessPermission.getHidden();
						}

						Object value = anAdaptation.get(aNode);
						if (value == null) {
							return AccessPermission.getHidden();
						}

						return AccessPermission.getReadWrite();
					}
				});

		// "parent" is hidden if home is reserved or not existing
		aContext.setAccessRuleOnNode(RtaRepositoryAdaptationPaths._homesPath.add(RtaRepositoryAdaptationPaths._homes_parentPath),
				new AccessRule() {
					@Override
					public AccessPermission getPermission(Adaptation anAdaptation, Session aSession, SchemaNode aNode) {

						// The reserved-branch test comes before the repository lookup, so reserved
						// homes never reach lookupHome.
						if (anAdaptation.isSchemaInstance()) {
							return AccessPermission.getReadOnly();
						}

						HomeKey homeKey = HomeKey.parse(anAdaptation.getString(RtaRepositoryAdaptationPaths._homes_homeKeyPath));
						if (HomeSpecs.SINGLETON.isReservedBranch(homeKey)) {
							return AccessPermission.getHidden();
						}

						// The cast requires the record's home to belong to a CfRepository; any
						// other repository type fails with a ClassCastException.
						CfRepository repository = (CfRepository) anAdaptation.getHome().getRepository();

						DspDataspace home = repository.lookupHome(homeKey);
						// A key that parses but matches no live home in the repository hides the
						// field.
						if (home == null) {
							return AccessPermission.getHidden();
						}

						return AccessPermission.getReadOnly();
					}
				});

		// "closed" is always read-only
		aContext.setAccessRuleOnNode(RtaRepositoryAdaptationPaths._homesPath.add(RtaRepositoryAdaptationPaths._homes_closedPath),
				AccessRule.ALWAYS_READ_ONLY);
		// Close date stays hidden until a value is stored, then shows read-only; the schema
		// instance is read-only, not hidden as with forSafeMerge.
		aContext.setAccessRuleOnNode(RtaRepositoryAdaptationPaths._homesPath.add(RtaRepositoryAdaptationPaths._homes_closeDatePath),
				new AccessRule() {
					@Override
					public AccessPermission getPermission(Adaptation anAdaptation, Session aSession, SchemaNode aNode) {

						if (anAdaptation.isSchemaInstance()) {
							return AccessPermission.getReadOnly();
						}

						Object value = anAdaptation.get(aNode);
						if (value == null) {
							return AccessPermission.getHidden();
						}

						return AccessPermission.getReadOnly();
					}
				});
		aContext.setAccessRuleOnNode(RtaRepositoryAdaptationPaths._homesPath.add(RtaRepositoryAdaptationPaths._homes_lockedPath),
				new AccessRule() {
					// This rule never grants read-write: only the visibility of the locked flag
					// varies.
					@Override
					public AccessPermission getPermission(Adaptation anAdaptation, Session aSession, SchemaNode aNode) {

						if (anAdaptation.isSchemaInstance()) {
							return AccessPermission.getReadOnly();
						}
						if (anAdaptation.get_boolean(RtaRepositoryAdaptationPaths._homes_closedPath)) { // lock hidden for closed homes
							return AccessPermission.getHidden();
						}
						return AccessPermission.getReadOnly();
					}
				});

		// home sort policy
		aContext.setAccessRuleOnNode(
				RtaRepositoryAdaptationPaths._homesPath.add(RtaRepositoryAdaptationPaths._homes_childSortPolicyPath),
				new AccessRule() {
					// Sort policy is writable only for a non-version, non-reserved, open home that
					// lookupHome still finds; each failed check in that order hides it, and the
					// schema instance is read-only.
					@Override
					public AccessPermission getPermission(Adaptation anAdaptation, Session aSession, SchemaNode aNode) {

						if (anAdaptation.isSchemaInstance()) {
							return AccessPermission.getReadOnly();
						}

						HomeKey homeKey = HomeKey.parse(anAdaptation.getString(RtaRepositoryAdaptationPaths._homes_homeKeyPath));
						if (homeKey.isVersion()) {
							return AccessPermission.getHidden();
						}

						if (HomeSpecs.SINGLETON.isReservedBranch(homeKey)) {
							return AccessPermission.getHidden();
						}


						if (anAdaptation.get_boolean(RtaRepositoryAdaptationPaths._homes_closedPath)) {
							return AccessPermission.getHidden();
						}

						CfRepository repository = (CfRepository) anAdaptation.getHome().getRepository();

						DspDataspace home = repository.lookupHome(homeKey);
						if (home == null) {
							return AccessPermission.getHidden();
						}

						return AccessPermission.getReadWrite();
					}
				});

		// The key, timestamp, profile and documentation of a deleted home are all fixed at
		// read-only.
		aContext.setAccessRuleOnNode(
				RtaRepositoryAdaptationPaths._deletedHomesPath.add(RtaRepositoryAdaptationPaths._homes_homeKeyPath),
				AccessRule.ALWAYS_READ_ONLY);
		aContext.setAccessRuleOnNode(
				RtaRepositoryAdaptationPaths._deletedHomesPath.add(RtaRepositoryAdaptationPaths._deletedHomes_timestampPath),
				AccessRule.ALWAYS_READ_ONLY);
		aContext.setAccessRuleOnNode(
				RtaRepositoryAdaptationPaths._deletedHomesPath.add(RtaRepositoryAdaptationPaths._deletedHomes_profilePath),
				AccessRule.ALWAYS_READ_ONLY);
		aContext.setAccessRuleOnNode(
				RtaRepositoryAdaptationPaths._deletedHomesPath.add(RtaRepositoryAdaptationPaths._deletedHomes_DocumentationPath),
				AccessRule.ALWAYS_READ_ONLY);

		// history purge
		aContext.setAccessRuleOnNode(
				RtaRepositoryAdaptationPaths._deletedHomesPath.add(RtaRepositoryAdaptationPaths._deletedHomes_HistoryPurgePath),
				new AccessRule() {
					// History purge is never writable: read-only on the schema instance and for
					// branch keys, hidden when the deleted home was a version.
					@Override
					public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node) {

						if (ada.isSchemaInstance()) {
							return AccessPermission.getReadOnly();
						}

						// The deleted-homes record is read through the homes key path, the same
						// path used for its key field above.
						HomeKey key = HomeKey.parse(ada.getString(RtaRepositoryAdaptationPaths._homes_homeKeyPath));
						if (key.isVersion()) {
							return AccessPermission.getHidden();
						}

						return AccessPermission.getReadOnly();
					}
				});
	}

}
