/*
 * Configures a repository-administration schema: three flags tell the engine that the schema
 * depends on a reserved home, compiles in one shot and is left out of incremental validation, and
 * `defineExtensions` attaches access rules to nodes under the permissions, homes and deleted-homes
 * paths statically imported from `RtaRepositoryAdaptationPaths`. Each rule maps the evaluated
 * record (`table`), the session and the node to hidden, read-only or read-write. Most rules first
 * give the schema instance a fixed answer. They then parse the record's home key and check, in a
 * fixed order, whether it is a version, a reserved branch, closed, in relational mode or lacking a
 * spec, before any role check. Because of that order, a hiding condition wins even for
 * administrators.
 */
package com.daldador.adaptation;

import static com.daldador.adaptation.RtaRepositoryAdaptationPaths.*;

import com.daldador.base.text.UserMessage;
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

public final class RtaSchemaExtensions_V5 extends SchemaExtensionsForAdvancedIntegration {
	
	/**
	 * Ignores the reference, so every dataset of this schema gets the same label.
	 */
	@Override
	public UserMessage getDataSetLabel(final AdaptationReference reference) {
		return CoreMessages.get_DataSet_DataSpaces_Label();
	}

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

	/**
	 * Registers every rule in one pass; rules created with `new` here are separate instances,
	 * while `ownerAR`, `documentationAR` and the deleted-homes read-only rule are each shared by
	 * several nodes.
	 */
	@Override
	public void defineExtensions(final SchemaExtensionsContext aContext) {
		// The permissions group gets one rule at node level and a second, separate instance at
		// occurrence level.
		aContext.setAccessRuleOnNode(_permissionsPath,
				new PermissionsAccessRule());

		aContext.setAccessRuleOnOccurrence(_permissionsPath,
				new PermissionsAccessRule());

		aContext.setAccessRuleOnNode(_permissionsPath
				.add(_permissions_closeBranchPath), new CloseBranchAccessRule());

		// Close-version permission: on a table occurrence it is hidden when the home cannot be
		// resolved or is in relational mode; any other case, including non-occurrences, gets
		// read-write.
		aContext.setAccessRuleOnNode(_permissionsPath
				.add(_permissions_closeVersionPath), new HomeAwareAccessRule() {
			@Override
			public AccessPermission getPermission(Adaptation table,
					Session session, SchemaNode node) {
				if (table.isTableOccurrence()) {
					AdaptationHome home = getHome(table);
					if (home == null) {
						return AccessPermission.getHidden();
					}

					AdaptationHome h = home;
					if (AdaptationHomeBridge.basicGetHome(h)
							.isHomeRelationalMode()) {
						return AccessPermission.getHidden();
					}
				}

				return AccessPermission.getReadWrite();
			}
		});

		aContext.setAccessRuleOnNode(_permissionsPath
				.add(_permissions_initiateMergeBranchPath),
				new InitiateMergeBranchAccessRule());

		aContext.setAccessRuleOnNode(_permissionsPath
				.add(_permissions_import), new ImportAccessRule());

		// Same checks as the close-version rule, plus hiding for homes that the D3 repository
		// reports as slave branches.
		aContext.setAccessRuleOnNode(_permissionsPath
				.add(_permissions_childBranchCreationPath),
				new HomeAwareAccessRule() {
					@Override
					public AccessPermission getPermission(Adaptation table,
							Session session, SchemaNode node) {
						if (table.isTableOccurrence()) {
							AdaptationHome home = getHome(table);
							if (home == null) {
								return AccessPermission.getHidden();
							}

							AdaptationHome h = home;
							if (AdaptationHomeBridge.basicGetHome(h)
									.isHomeRelationalMode()) {
								return AccessPermission.getHidden();
							}

							if (D3Repository.getD3Repository()
									.isD3SlaveBranch(home)) {
								return AccessPermission.getHidden();
							}
						}
						return AccessPermission.getReadWrite();
					}
				});

		// Identical logic to the child-branch-creation rule, kept as its own instance for the
		// child-version node.
		aContext.setAccessRuleOnNode(_permissionsPath
				.add(_permissions_childVersionCreationPath),
				new HomeAwareAccessRule() {
					@Override
					public AccessPermission getPermission(Adaptation table,
							Session session, SchemaNode node) {
						if (table.isTableOccurrence()) {
							AdaptationHome home = getHome(table);
							if (home == null) {
								return AccessPermission.getHidden();
							}

							AdaptationHome h = home;
							if (AdaptationHomeBridge.basicGetHome(h)
									.isHomeRelationalMode()) {
								return AccessPermission.getHidden();
							}

							if (D3Repository.getD3Repository()
									.isD3SlaveBranch(home)) {
								return AccessPermission.getHidden();
							}
						}
						return AccessPermission.getReadWrite();
					}
				});

		aContext.setAccessRuleOnNode(_permissionsPath
				.add(_listServiceAccessPath), new ListServiceAccessRule());

		aContext.setAccessRuleOnNode(_permissionsPath
				.add(_ownerPermissionsOnChildKey),
				new OwnerPermissionsOnChildAccessRule());

		aContext.setAccessRuleOnOccurrence(_homesPath,
				new HomesOccurrenceAccessRule());

		// Constant read-only answer regardless of record, session or node; reused for the creator
		// and status nodes.
		AccessRule ownerAR = new AccessRule() {
			@Override
			public AccessPermission getPermission(Adaptation table,
					Session session, SchemaNode node) {
				return AccessPermission.getReadOnly();
			}
		};

		// Documentation is editable only on an open home whose key has no documentation defined in
		// `HomeSpecs`; for example, a closed home with no spec documentation is read-only, and so
		// is any home that has spec documentation.
		AccessRule documentationAR = new AccessRule() {
			@Override
			public AccessPermission getPermission(Adaptation table,
					Session session, SchemaNode node) {
				if (table.isSchemaInstance()) {
					return AccessPermission.getReadOnly();
				}

				String h = table.getString(_homes_homeKeyPath);
				com.valbenia.instance.HomeKey key = HomeKey.parse(h);

				if (HomeSpecs.SINGLETON.getHomeDocumentation(key) == null) {
					boolean closed = table.get_boolean(_homes_closedPath);

					if (closed) {
						return AccessPermission.getReadOnly();
					}

					return AccessPermission.getReadWrite();
				}

				return AccessPermission.getReadOnly();
			}
		};

		aContext.setAccessRuleOnNode(_homesPath
				.add(_homes_changeOwnerPath), new ChangeOwnerAccessRule());

		aContext.setAccessRuleOnNode(_homesPath
				.add(_homes_changePermissionsPath),
				new ChangePermissionsAccessRule());

		aContext.setAccessRuleOnNode(_homesPath.add(_homes_ownerPath),
				new OwnerAccessRule());

		aContext.setAccessRuleOnNode(
				_homesPath.add(_homes_creatorPath), ownerAR);
		aContext.setAccessRuleOnNode(
				_homesPath.add(_homes_documentationPath),
				documentationAR);
		aContext.setAccessRuleOnNode(_homesPath.add(_homes_StatusPath),
				ownerAR);

		// Relational-mode flag: hidden when the global relational-mode activation is disabled,
		// checked before anything else, so even the schema instance is hidden then; versions are
		// hidden, administrators get read-write and others read-only.
		aContext.setAccessRuleOnNode(_homesPath.add(_homes_relationalModePath),
				new AccessRule() {
					@Override
					public AccessPermission getPermission(Adaptation table,
							Session session, SchemaNode node) {
						// The cast requires the session to be a `SessionImpl`; any other
						// implementation makes this throw `ClassCastException`.
						if (((SessionImpl) session).getPermissionsImpl()
								.getGlobalActivation_relationalMode()
								.isDisabled()) {
							return AccessPermission.getHidden();
						}

						if (table.isSchemaInstance()) {
							return AccessPermission.getReadOnly();
						}

						String h = table
								.getString(_homes_homeKeyPath);
						HomeKey key = HomeKey.parse(h);
						if (key.isVersion()) {
							return AccessPermission.getHidden();
						}

						if (session.isUserInRole(Profile.ADMINISTRATOR)) {
							return AccessPermission.getReadWrite();
						}
						return AccessPermission.getReadOnly();
					}
				});
		// Loading strategy is hidden when the home's spec forces preload-and-validate or when the
		// home is closed; only administrators may edit it.
		aContext.setAccessRuleOnNode(
				_homesPath.add(_homes_loadingStrategyPath), new AccessRule() {
					@Override
					public AccessPermission getPermission(Adaptation table,
							Session session, SchemaNode node) {
						if (table.isSchemaInstance()) {
							return AccessPermission.getReadOnly();
						}

						String h = table.getString(_homes_homeKeyPath);

						com.valbenia.instance.HomeKey key = HomeKey
								.parse(h);

						if (HomeSpecs.SINGLETON.getHomeSpec(key)
								.isLoadingStrategyToPreloadAndValidate()) {
							return AccessPermission.getHidden();
						}

						boolean closed = table.get_boolean(_homes_closedPath);

						if (closed) {
							return AccessPermission.getHidden();
						}

						if (session.isUserInRole(Profile.ADMINISTRATOR)) {
							return AccessPermission.getReadWrite();
						}

						return AccessPermission.getReadOnly();
					}
				});

		// Checks run as version, preload strategy, relational flag on the record, then closed; for
		// example, an administrator viewing an open branch whose relational flag is true gets
		// hidden, because that check comes before the role test.
		aContext.setAccessRuleOnNode(
				_homesPath.add(_homes_childMergePolicyPath),
				new AccessRule() {
					@Override
					public AccessPermission getPermission(Adaptation table,
							Session session, SchemaNode node) {
						if (table.isSchemaInstance()) {
							return AccessPermission.getReadOnly();
						}

						String h = table.getString(_homes_homeKeyPath);

						com.valbenia.instance.HomeKey key = HomeKey
								.parse(h);
						if (key.isVersion()) {
							return AccessPermission.getHidden();
						}

						if (HomeSpecs.SINGLETON.getHomeSpec(key)
								.isLoadingStrategyToPreloadAndValidate()) {
							return AccessPermission.getHidden();
						}

						boolean relational = table.get_boolean(_homes_relationalModePath);

						if (relational) {
							return AccessPermission.getHidden();
						}

						boolean closed = table.get_boolean(_homes_closedPath);

						if (closed) {
							return AccessPermission.getHidden();
						}

						if (session.isUserInRole(Profile.ADMINISTRATOR)) {
							return AccessPermission.getReadWrite();
						}

						return AccessPermission.getReadOnly();
					}
				});

		// Safe-merge value is shown read-only only when the record actually holds a value;
		// `table.get(node)` reads the field this rule is attached to.
		aContext.setAccessRuleOnNode(_homesPath.add(_homes_forSafeMergePath),
				new AccessRule() {
					@Override
					public AccessPermission getPermission(Adaptation table,
							Session session, SchemaNode node) {
						if (table.isSchemaInstance()) {
							return AccessPermission.getHidden();
						}

						Object o = table.get(node);
						if (o == null) {
							return AccessPermission.getHidden();
						}

						return AccessPermission.getReadOnly();
					}
				});
		// Status is hidden when empty and otherwise editable, unlike the read-only `ownerAR`
		// registered on the same path above.
		aContext.setAccessRuleOnNode(_homesPath.add(_homes_StatusPath),
				new AccessRule() {
					@Override
					public AccessPermission getPermission(Adaptation table,
							Session session, SchemaNode node) {
						if (table.isSchemaInstance()) {
							return AccessPermission.getHidden();
						}

						Object o = table.get(node);
						if (o == null) {
							return AccessPermission.getHidden();
						}
						return AccessPermission.getReadWrite();
					}
				});

		// Parent field: hidden for reserved branches and when the repository of the dataset's home
		// has no home for this record's key or that home is relational; otherwise read-only.
		aContext.setAccessRuleOnNode(_homesPath.add(_homes_parentPath),
				new AccessRule() {
					@Override
					public AccessPermission getPermission(Adaptation table,
							Session session, SchemaNode node) {
						if (table.isSchemaInstance()) {
							return AccessPermission.getReadOnly();
						}

						String localHome = table.getString(_homes_homeKeyPath);
						HomeKey thisHome = HomeKey.parse(localHome);
						if (HomeSpecs.SINGLETON.isReservedBranch(thisHome)) {
							return AccessPermission.getHidden();
						}

						AdaptationHome parentHome = table.getHome()
								.getRepository()
								.lookupHome(thisHome);
						if( parentHome == null ){
							return AccessPermission.getHidden();
						}
						
						AdaptationHome p = parentHome;
						if (AdaptationHomeBridge.basicGetHome(p)
								.isHomeRelationalMode()) {
							return AccessPermission.getHidden();
						}

						return AccessPermission.getReadOnly();
					}
				});

		aContext.setAccessRuleOnNode(_homesPath.add(_homes_closedPath),
				new AccessRule() {
					@Override
					public AccessPermission getPermission(Adaptation table,
							Session session, SchemaNode node) {
						return AccessPermission.getReadOnly();
					}
				});

		// Close date is hidden until a value is set, and is never editable.
		aContext.setAccessRuleOnNode(
				_homesPath.add(_homes_closeDatePath), new AccessRule() {
					@Override
					public AccessPermission getPermission(Adaptation table,
							Session session, SchemaNode node) {
						if (table.isSchemaInstance()) {
							return AccessPermission.getReadOnly();
						}

						Object o = table.get(node);
						if (o == null) {
							return AccessPermission.getHidden();
						}

						return AccessPermission.getReadOnly();
					}
				});

		// Lock field is hidden once the home is closed, otherwise read-only.
		aContext.setAccessRuleOnNode(_homesPath.add(_homes_lockedPath),
				new AccessRule() {
					@Override
					public AccessPermission getPermission(Adaptation table,
							Session session, SchemaNode node) {
						if (table.isSchemaInstance()) {
							return AccessPermission.getReadOnly();
						}

						boolean closed = table.get_boolean(_homes_closedPath);

						if (closed) {
							return AccessPermission.getHidden();
						}

						return AccessPermission.getReadOnly();
					}
				});

		// Sort policy is editable only on an open, non-reserved branch that resolves in the
		// repository and is not relational; any failed check hides it.
		aContext.setAccessRuleOnNode(
				_homesPath.add(_homes_childSortPolicyPath), new AccessRule() {
					@Override
					public AccessPermission getPermission(Adaptation table,
							Session session, SchemaNode node) {
						if (table.isSchemaInstance()) {
							return AccessPermission.getReadOnly();
						}

						String localHome = table.getString(_homes_homeKeyPath);
						HomeKey thisHome = HomeKey.parse(localHome);
						if (thisHome.isVersion()) {
							return AccessPermission.getHidden();
						}
						if (HomeSpecs.SINGLETON.isReservedBranch(thisHome)) {
							return AccessPermission.getHidden();
						}

						boolean closed = table.get_boolean(_homes_closedPath);
						if (closed) {
							return AccessPermission.getHidden();
						}

						AdaptationHome parentHome = table.getHome()
								.getRepository()
								.lookupHome(thisHome);
						if( parentHome == null ){
							return AccessPermission.getHidden();
						}
						
						AdaptationHome p = parentHome;
						if (AdaptationHomeBridge.basicGetHome(p)
								.isHomeRelationalMode()) {
							return AccessPermission.getHidden();
						}

						return AccessPermission.getReadWrite();
					}
				});

		// Shared read-only rule for the deleted-homes fields; the history-purge rule also
		// delegates to it.
		AccessRule ruleReadOnlyOnNodeForDeletedHomesTable = new AccessRule() {
					@Override
					public AccessPermission getPermission(Adaptation table,
                            Session session, SchemaNode node) {
						return AccessPermission.getReadOnly();
					}};

		aContext.setAccessRuleOnNode(_deletedHomesPath
				.add(_homes_homeKeyPath), ruleReadOnlyOnNodeForDeletedHomesTable);
		
		aContext.setAccessRuleOnNode(_deletedHomesPath
				.add(_deletedHomes_timestampPath), ruleReadOnlyOnNodeForDeletedHomesTable);
		
		aContext.setAccessRuleOnNode(_deletedHomesPath
				.add(_deletedHomes_profilePath), ruleReadOnlyOnNodeForDeletedHomesTable);
		
		aContext.setAccessRuleOnNode(_deletedHomesPath
				.add(_deletedHomes_DocumentationPath), ruleReadOnlyOnNodeForDeletedHomesTable);
		
		// Reads the key through `_homes_homeKeyPath` on a deleted-homes record; versions are
		// hidden, and everything else falls back to the shared read-only rule.
		aContext.setAccessRuleOnNode(_deletedHomesPath
				.add(_deletedHomes_HistoryPurgePath), new AccessRule() {
					@Override
					public AccessPermission getPermission(Adaptation table,
                            Session session, SchemaNode node) {
						if (table.isSchemaInstance()) {
							return AccessPermission.getReadOnly();
						}

						String h = table.getString(_homes_homeKeyPath);

						com.valbenia.instance.HomeKey key = HomeKey.parse(h);
						if (key.isVersion()) {
							return AccessPermission.getHidden();
						}
						return ruleReadOnlyOnNodeForDeletedHomesTable.getPermission(table, session, node);
					}});
	}
}
