/*
 * Implements a user service on a permissions table that shows and edits the access rules of many
 * profiles in one grid drawn by a client-side script. setupObjectContext captures the locale,
 * manager context, directory and table on first display, and every later method reads them.
 * setupDisplay adds buttons and a services toolbar; the inner Pane writes the page and serialises
 * rules, action lists, a value-access tree, services and extension rules as JSON props. The client
 * posts edits back to save, which runs SaveProcedure in one unit of work, and pages profiles
 * through getProfileList. isEditable gates each permission field both when shown and when saved.
 */
package com.valbenia.permissions;

import static com.daldador.base.schema.definition.AccessRightsSchemaDefinition._createKey;
import static com.daldador.base.schema.definition.AccessRightsSchemaDefinition._deleteKey;
import static com.daldador.base.schema.definition.AccessRightsSchemaDefinition._instanceActionsPath;
import static com.daldador.base.schema.definition.AccessRightsSchemaDefinition._instanceActivateKey;
import static com.daldador.base.schema.definition.AccessRightsSchemaDefinition._instanceActivatePath;
import static com.daldador.base.schema.definition.AccessRightsSchemaDefinition._instanceCreateChildKey;
import static com.daldador.base.schema.definition.AccessRightsSchemaDefinition._instanceCreateChildPath;
import static com.daldador.base.schema.definition.AccessRightsSchemaDefinition._instanceCreateDuplicateKey;
import static com.daldador.base.schema.definition.AccessRightsSchemaDefinition._instanceCreateDuplicatePath;
import static com.daldador.base.schema.definition.AccessRightsSchemaDefinition._instanceCreatePerspectiveKey;
import static com.daldador.base.schema.definition.AccessRightsSchemaDefinition._instanceCreatePerspectivePath;
import static com.daldador.base.schema.definition.AccessRightsSchemaDefinition._instanceDeleteKey;
import static com.daldador.base.schema.definition.AccessRightsSchemaDefinition._instanceDeletePath;
import static com.daldador.base.schema.definition.AccessRightsSchemaDefinition._isRestrictionPolicyPath;
import static com.daldador.base.schema.definition.AccessRightsSchemaDefinition._listServicesAccessKey;
import static com.daldador.base.schema.definition.AccessRightsSchemaDefinition._occultKey;
import static com.daldador.base.schema.definition.AccessRightsSchemaDefinition._overwriteKey;
import static com.daldador.base.schema.definition.AccessRightsSchemaDefinition._profilePath;
import static com.daldador.base.schema.definition.AccessRightsSchemaDefinition._tableActionsKey;
import static com.daldador.base.schema.definition.AccessRightsSchemaDefinition._tableDefaultActionsKey;
import static com.daldador.base.schema.definition.AccessRightsSchemaDefinition._tableSpecificsActionsKey;
import static com.daldador.base.schema.definition.AccessRightsSchemaDefinition._valuesAccessDefaultKey;
import static com.daldador.base.schema.definition.AccessRightsSchemaDefinition._valuesAccessKey;
import static com.daldador.base.schema.definition.AccessRightsSchemaDefinition._valuesAccessPath;
import static com.daldador.base.schema.definition.AccessRightsSchemaDefinition._valuesAccessSpecificsKey;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.UowCfProcedure;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.AccessRightInstanceAction;
import com.daldador.base.schema.definition.AccessRightOnAllServices;
import com.daldador.base.schema.definition.AccessRightOnService;
import com.daldador.base.schema.definition.AccessRightOnTableDetail;
import com.daldador.base.schema.definition.AccessRightOnTableSpecific;
import com.daldador.base.schema.definition.AccessRightOnValue;
import com.daldador.base.schema.definition.AccessRightOnValueSpecific;
import com.daldador.base.schema.definition.AccessRightsSchemaDefinition;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaExtensionsHolder;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.ContentTypeUtils;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.addon.AddonModuleBridge;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.i18n.LinkToDocumentationBridge;
import com.valbenia.i18n.LinksToDocumentationAdvanced;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.instance.Repository;
import com.valbenia.permissions.internal.AcfDatasetPermissions;
import com.valbenia.permissions.internal.AcfPermissionBridge;
import com.valbenia.permissions.internal.AcfTablePermissions;
import com.valbenia.schema.DataModel;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Profile;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceInvocationContextFactory;
import com.valbenia.service.ServiceInvocationContextImpl;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.ServiceKeyInternal;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.service.directory.ProfileListContext;
import com.valbenia.service.directory.ProfileListContextBridge;
import com.valbenia.ui.ResourceType;
import com.valbenia.ui.UIButtonConfigurableLabel;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIButtonSpecNavigation;
import com.valbenia.ui.action.ServiceActionInCurrentContext;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.ui.service.definition.UsdGroup;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceManager;
import com.valbenia.ui.service.definition.dataModel.UsdDataModelService;
import com.valbenia.ui.toolbar.Toolbar;
import com.valbenia.ui.toolbar.ToolbarActionMenuItem;
import com.valbenia.ui.toolbar.ToolbarFactory;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.ui.toolbar.ToolbarMenuButton;
import com.valbenia.ui.toolbar.ToolbarMenuGroup;
import com.valbenia.ui.toolbar.ToolbarSubMenuItem;
import com.valbenia.userservice.ReactServiceHelper;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.UserServiceAjaxContext;
import com.valbenia.userservice.UserServiceAjaxResponse;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceGetContext;
import com.valbenia.userservice.UserServiceGetResponse;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServicePane;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceProcessEventOutcomeContext;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.userservice.UserServiceValidateContext;
import com.valbenia.userservice.internal.UserServiceContextBridge;
import com.valbenia.userservice.internal.UserServiceRequestInternal;

import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.json.JsonString;
import javax.json.JsonValue;

public abstract class AbstractPermissionsGridService implements UserService<TableViewEntitySelection> {

	/**
	 * Paths below are relative to a permission record's root node; each serves both as the key
	 * given to isEditable and as the target of setValue or get, so the grid only shows and writes
	 * fields the session may set.
	 */
	private static final Path _valuesAccessSpecificPath = _valuesAccessKey.toSelfPath()
			.add(_valuesAccessSpecificsKey);

	private static final Path _valuesAccessDefaultPath = _valuesAccessKey.toSelfPath()
			.add(_valuesAccessDefaultKey);

	private static final Path _listServicesAccessPath = _listServicesAccessKey.toSelfPath();

	private static final Path _listServicesAccessServiceAccessPath = _listServicesAccessPath
			.add(AccessRightOnAllServices._serviceAccessKey);

	private static final Path _tableActionsPath = _tableActionsKey.toSelfPath();

	private static final Path _tableDefaultActionsPath = _tableActionsPath
			.add(_tableDefaultActionsKey);

	private static final Path _createPath = _tableDefaultActionsPath.add(_createKey);

	private static final Path _overwritePath = _tableDefaultActionsPath.add(_overwriteKey);

	private static final Path _occultPath = _tableDefaultActionsPath.add(_occultKey);

	private static final Path _deletePath = _tableDefaultActionsPath.add(_deleteKey);

	private static final Path _tableSpecificActionsPath = _tableActionsPath
			.add(_tableSpecificsActionsKey);

	/**
	 * Only these two built-in services get a place in the first, unlabeled group of the toolbar's
	 * actions menu; other built-in services fall through to the module and data-model checks in
	 * getActions.
	 */
	private static final Set<ServiceKey> ENABLED_SERVICES = Collections.unmodifiableSet(
			new HashSet<>(Arrays.asList(ServiceKey.EXPORT_TO_XML, ServiceKey.IMPORT_FROM_XML)));

	public static final ServiceKey SERVICE_KEY = ServiceKeyInternal.PERMISSIONS_GRID_SERVICE;

	/**
	 * These ids are sent to the client in the props so the script can find the container and the
	 * buttons that setupDisplay creates with the same ids.
	 */
	private static final String CONTAINER_ID = "_ebx-permissions-grid-view_container";

	private static final String SAVE_BUTTON_ID = "_ebx-permissions-grid-view_save-button";

	private static final String SAVE_AND_CLOSE_BUTTON_ID = "_ebx-permissions-grid-view_save-and-close-button";

	private static final String REVERT_BUTTON_ID = "_ebx-permissions-grid-view_revert-button";

	/**
	 * Used both as the size when the client sends none and as the lower bound on any size it
	 * sends.
	 */
	private static final int DEFAULT_PAGE_SIZE = 20;

	/**
	 * The fields below are set once by setupObjectContext on initial display and read by every
	 * later request of this service instance, so they must not be used before that call.
	 */
	private Locale locale;

	private AbstractManagerContext managerContext;

	private UsdServiceManager serviceManager;

	private DisplayPolicyImpl displayPolicy;

	private DirectoryHandler directoryHandler;

	/**
	 * The table the service was opened on; isEditable resolves node permissions against its
	 * occurrence root.
	 */
	private AdaptationTable permissionsTable;

	/**
	 * Captures shared state only on the first display; later calls return at once and keep the
	 * values from that first call.
	 */
	@Override
	public void setupObjectContext(
			final UserServiceSetupObjectContext<TableViewEntitySelection> aContext,
			final UserServiceObjectContextBuilder aBuilder) {
		if (!aContext.isInitialDisplay()) {
			return;
		}

		final Repository repository = aContext.getRepository();
		final UIBuilder builder = UserServiceContextBridge.getUIBuilder(aContext);

		this.locale = aContext.getSession().getLocale();
		this.managerContext = builder.getManagerContext();
		this.serviceManager = this.managerContext.getServiceManager();
		this.displayPolicy = builder.getDisplayPolicy();
		this.directoryHandler = DirectoryHandler.getInstance(repository);
		this.permissionsTable = aContext.getEntitySelection().getTable();
	}

	/**
	 * Data model whose nodes make up the value-access tree, the current-value rules and the
	 * dynamic rules; its schema location also selects how services are collected in
	 * getServicesProp.
	 */
	protected abstract DataModel getTargetDataModel();

	/**
	 * Sets up the page: a default save button that only calls the client facade (the data itself
	 * goes through the ajax URL built in getSaveUrlProp), a revert button, the actions toolbar and
	 * the help link.
	 */
	@Override
	public void setupDisplay(final UserServiceSetupDisplayContext<TableViewEntitySelection> aContext,
			final UserServiceDisplayConfigurator aConfigurator) {

		aConfigurator.setTitle(UiMessages.get_Permission_Grid_View_Title());

		aConfigurator.setContent(new Pane());

		final UIButtonSpecJSAction saveButton = new UIButtonSpecJSAction(
				UIButtonConfigurableLabel.SAVE_AND_STAY, "EBX_PermissionsGridViewFacade.save()");
		saveButton.setId(SAVE_BUTTON_ID);
		saveButton.setDefaultButton(true);

		final UIButtonSpecNavigation revertButton = aConfigurator.newRevertButton();
		revertButton.setId(REVERT_BUTTON_ID);

		aConfigurator.setLeftButtons(saveButton, revertButton);

		final AdaptationTable table = aContext.getEntitySelection().getTable();
		aConfigurator.setToolbar(getActions(table, (SessionImpl) aContext.getSession()), table);

		aConfigurator.setURLForContextualHelp(
				LinkToDocumentationBridge.getURL(
						LinksToDocumentationAdvanced.REFERENCES.PERMISSIONS_PERMISSIONSCONFIGURATIONSERVICE,
						((UserServiceRequestInternal) aContext).getUIBuilder()));
	}

	/**
	 * Builds the actions menu from the services available for the table in a top-of-table context,
	 * walking them group by group as sorted by the service manager. Built-in export and import go
	 * to the first group; add-on module services get one submenu per module; other module services
	 * and data-model services go to the common group or to a submenu per named group.
	 */
	private Toolbar getActions(final AdaptationTable table, final SessionImpl session) {
		final Toolbar toolbar = ToolbarFactory.newToolbar(ToolbarLocation.TABLE_VIEW_TOP);
		final ToolbarMenuButton menu = toolbar.addMenuButton(UiMessages.get_Button_Actions());

		final ServiceInvocationContextImpl<?> context = ServiceInvocationContextFactory
				.createContextForTable(table, session, ToolbarLocation.TABLE_VIEW_TOP);

		final List<UsdService> services = this.serviceManager.getAllServicesForUIContext(context);

		final Map<UsdGroup, Collection<UsdService>> servicesByGroup = this.serviceManager
				.sortServicesByGroup(services, this.displayPolicy);

		final ToolbarMenuGroup builtinGroup = menu.addGroup();
		final ToolbarMenuGroup otherServicesGroup = menu
				.addGroup(UiMessages.get_Services_Menu_Category_Common());

		final Map<ModuleName, ToolbarMenuGroup> addonSubMenus = new HashMap<>();

		servicesByGroup.forEach((group, servicesInGroup) -> {
			ToolbarMenuGroup currentMenuGroup = otherServicesGroup;

			// The two "without group" keys keep their services directly in the common group; every
			// other group gets its own labelled submenu.
			if (!ServiceGroupKey.EBX_SERVICES_WITHOUT_GROUP.equals(group.getKey())
					&& !ServiceGroupKey.CUSTOM_SERVICES_WITHOUT_GROUP.equals(group.getKey())) {
				final ToolbarSubMenuItem subMenuItem = otherServicesGroup
						.addSubMenu(group.getLabel());
				currentMenuGroup = subMenuItem.addGroup();
			}

			for (final UsdService service : servicesInGroup) {

				if (!service.isDisplayInMenu()) {
					continue;
				}

				final ServiceKey serviceKey = service.getServiceKey();

				// Built-in services outside ENABLED_SERVICES do not stop here and are handled like
				// any other service below.
				if (serviceKey.isBuiltInService() && ENABLED_SERVICES.contains(serviceKey)) {
					addActionsServiceItem(service, builtinGroup);

					continue;
				}

				if (service.isModuleService()) {
					final ModuleName moduleName = service.getModuleName();

					if (moduleName.isAddonModule()) {
						ToolbarMenuGroup subAddOnMenu;

						// The map keeps one submenu per add-on module, so services of the same
						// module met in different groups still land in a single submenu.
						if (!addonSubMenus.containsKey(moduleName)) {
							final ToolbarSubMenuItem subMenu = otherServicesGroup
									.addSubMenu(AddonModuleBridge.getAddonModuleInfo(moduleName)
											.getAddonShortProductName());

							subAddOnMenu = subMenu.addGroup();
							addonSubMenus.put(moduleName, subAddOnMenu);
						} else {
							subAddOnMenu = addonSubMenus.get(moduleName);
						}

						addActionsServiceItem(service, subAddOnMenu);
					} else {
						addActionsServiceItem(service, currentMenuGroup);
					}
				} else {
					// Services that are neither module services nor data-model services are not
					// added to the menu.
					if (service instanceof UsdDataModelService) {
						final FunctionalCategory functionalCategory = this.managerContext
								.getSelectedFunctionalCategory();

						// In the DMA modeling category no data-model service is listed; in
						// workflow modeling only the publish service is left out.
						if (functionalCategory.isModelingDMA()) {
							continue;
						}

						if (functionalCategory.isModelingWorkflow() && service.getServiceKey()
								.equals(ServiceKeyInternal.PUBLISH_INSTANCE)) {
							continue;
						}

						addActionsServiceItem(service, currentMenuGroup);
					}
				}
			}
		});

		return toolbar;
	}

	/**
	 * Each item runs its service in the current context and shows the service's description.
	 */
	private void addActionsServiceItem(final UsdService service, final ToolbarMenuGroup parent) {
		final ToolbarActionMenuItem menuItem = parent.addActionItem(service.getLabel());
		menuItem.setAction(new ServiceActionInCurrentContext(service.getServiceKey()));
		menuItem.setDescription(service.getDescription());
	}

	/**
	 * Ajax handler behind the save URL: both parameters must hold JSON arrays, one of rule objects
	 * to create or update and one of profile id strings to remove. The procedure runs as one unit
	 * of work on the current home; its outcome becomes an info or error message and a {"success":
	 * boolean} body the client reads.
	 */
	private void save(final UserServiceAjaxContext aContext,
			final UserServiceAjaxResponse aResponse) {
		final String rawRulesToPersist = aContext.getParameter("rulesToPersist");
		final JsonArray rulesToPersist = Json.createReader(new StringReader(rawRulesToPersist))
				.readArray();

		final String rawRulesToDelete = aContext.getParameter("rulesToDelete");
		final JsonArray rulesToDelete = Json.createReader(new StringReader(rawRulesToDelete))
				.readArray();

		final UnitOfWork unitOfWork = new UowCfProcedure(
				new SaveProcedure(rulesToPersist, rulesToDelete));
		unitOfWork.execute((SessionImpl) aContext.getSession(),
				this.managerContext.getCurrentHome());
		final ProcedureResult procedureResult = unitOfWork.getProcedureResult();

		if (!procedureResult.hasFailed()) {
			aResponse.addInfo(UiMessages.get_Permission_Grid_View_Action_Save_Success()
					.formatMessage(this.locale));
		} else {
			aResponse.addError(
					procedureResult.getExceptionFullMessage(aContext.getSession().getLocale()));

		}

		aResponse.getWriter()
				.add(Json.createObjectBuilder().add("success", !procedureResult.hasFailed()).build()
						.toString());
	}

	/**
	 * Applies the client's edits to the permission table: deletions first, then creations and
	 * updates, all within the procedure context given by the unit of work.
	 */
	private class SaveProcedure implements Procedure {

		private final JsonArray rulesToPersist;

		private final JsonArray rulesToDelete;

		private final TblTable table;

		public SaveProcedure(final JsonArray rulesToPersist, final JsonArray rulesToDelete) {
			this.rulesToPersist = rulesToPersist;
			this.rulesToDelete = rulesToDelete;

			// The target table is resolved at construction from the manager context's current
			// instance and selected node, so every rule in one save goes to the same table.
			final CfContent currentInstance = AbstractPermissionsGridService.this.managerContext
					.getCurrentInstance();
			this.table = currentInstance
					.getTable(AbstractPermissionsGridService.this.managerContext.getSelectedNodePath());
		}

		/**
		 * Deleting before persisting means a profile present in both lists is first removed and
		 * then written again from its submitted values.
		 */
		@Override
		public void execute(final ProcedureContext aContext) throws Exception {
			deleteRules(aContext);
			createOrUpdateRules(aContext);
		}

		private void deleteRules(final ProcedureContext aContext) throws OperationException {
			for (final JsonValue jsonValue : this.rulesToDelete) {
				deleteRule(aContext, (JsonString) jsonValue);
			}
		}

		/**
		 * A profile with no record is ignored. A record defined at root level is deleted, any
		 * other definition mode is occulted instead of deleted.
		 */
		private void deleteRule(final ProcedureContext aContext, final JsonString jsonValue)
				throws OperationException {
			final String profileId = jsonValue.getString();

			final Adaptation adaptation = getAdaptation(profileId);

			if (adaptation == null) {
				return;
			}

			final DefinitionMode definitionMode = adaptation.getOccurrenceDefinitionMode();

			if (definitionMode.isRoot()) {
				aContext.doDelete(adaptation.getAdaptationName(), false);
			} else {
				aContext.doOccult(adaptation);
			}
		}

		private void createOrUpdateRules(final ProcedureContext aContext)
				throws OperationException {
			for (final JsonValue jsonValue : this.rulesToPersist) {
				createOrUpdateRule(aContext, jsonValue.asJsonObject());
			}
		}

		/**
		 * Finds the record for the rule's profile id; an occulting record is deleted and treated
		 * as absent, so a fresh occurrence is created for it. Example: mode "inherit" with an
		 * existing non-inheriting record deletes that record and stops; any other mode fills the
		 * values and either creates the occurrence or modifies the existing content.
		 */
		private void createOrUpdateRule(final ProcedureContext aContext, final JsonObject rule)
				throws OperationException {
			final String profileId = rule.getString("id");

			Adaptation adaptation = getAdaptation(profileId);

			if (adaptation != null && adaptation.isOccurrenceOcculting()) {
				aContext.doDelete(adaptation.getAdaptationName(), false);
				adaptation = null;
			}

			final ValueContextForUpdate valueContext;
			if (adaptation == null) {
				valueContext = aContext.getContextForNewOccurrence(this.table);
				// A new occurrence needs its profile value set, since the record is looked up by
				// that single value in getAdaptation.
				valueContext.setValue(profileId, _profilePath);
			} else {
				valueContext = aContext.getContext(adaptation.getAdaptationName());
			}

			final DefinitionMode definitionMode = DefinitionMode
					.parse(rule.getString("definitionMode"));

			// Remove rule and return if definition mode is inherit
			if (definitionMode.isInherit()) {
				// Nothing is created in inherit mode, and a record that already inherits is left
				// as it is.
				if (adaptation != null && !adaptation.isOccurrenceInheriting()) {
					aContext.doDelete(adaptation.getAdaptationName(), false);
				}

				return;
			}

			// Prepare rule
			fillRule(valueContext, rule);

			// Create or update the rule
			if (adaptation == null) {
				aContext.doCreateOccurrence(valueContext, this.table);
			} else {
				aContext.doModifyContent(adaptation, valueContext);
			}
		}

		/**
		 * Each setter reads its own keys from the rule object; the table defaults must be written
		 * before the specific table policies because the latter read them back from the value
		 * context.
		 */
		private void fillRule(final ValueContextForUpdate valueContext, final JsonObject rule) {
			setRestrictionPolicy(valueContext, rule);
			setDatasetActions(valueContext, rule);
			setTablePolicies(valueContext, rule);
			setValueAccessPolicies(valueContext, rule);
			setServices(valueContext, rule);
		}

		/**
		 * The rule must carry a boolean restrictionPolicies key; javax.json getBoolean throws when
		 * the key is absent.
		 */
		private void setRestrictionPolicy(final ValueContextForUpdate valueContext,
				final JsonObject rule) {
			final boolean restrictionPolicy = rule.getBoolean("restrictionPolicies");
			valueContext.setValue(restrictionPolicy, _isRestrictionPolicyPath);
		}

		private void setDatasetActions(final ValueContextForUpdate valueContext,
				final JsonObject rule) {
			final JsonObject datasetActions = rule.getJsonObject("datasetActions");

			setDatasetAction(valueContext, datasetActions, _instanceCreateChildPath,
					_instanceCreateChildKey);
			setDatasetAction(valueContext, datasetActions, _instanceCreateDuplicatePath,
					_instanceCreateDuplicateKey);
			setDatasetAction(valueContext, datasetActions, _instanceDeletePath, _instanceDeleteKey);
			setDatasetAction(valueContext, datasetActions, _instanceActivatePath,
					_instanceActivateKey);
			setDatasetAction(valueContext, datasetActions, _instanceCreatePerspectivePath,
					_instanceCreatePerspectiveKey);
		}

		/**
		 * Skipped when the session may not set this field, so the client need not send that key;
		 * when it is editable the key must be present as a string.
		 */
		private void setDatasetAction(final ValueContextForUpdate valueContext,
				final JsonObject datasetActions, final Path path, final AspectKey valueKey) {
			if (!isEditable(path)) {
				return;
			}

			final String value = datasetActions.getString(valueKey.format());

			final boolean actionAllowed = isActionAllowed(value);
			valueContext.setValue(actionAllowed, path);
		}

		/**
		 * Order matters: setSpecificTablePolicies reads the default actions just written by
		 * setDefaultTablePolicies to fill actions the client left out.
		 */
		private void setTablePolicies(final ValueContextForUpdate valueContext,
				final JsonObject rule) {
			setDefaultTablePolicies(valueContext, rule);
			setSpecificTablePolicies(valueContext, rule);
		}

		private void setDefaultTablePolicies(final ValueContextForUpdate valueContext,
				final JsonObject rule) {
			final JsonObject defaultTablePolicies = rule.getJsonObject("defaultTablePolicies");

			setDefaultTablePolicy(valueContext, defaultTablePolicies, _createPath, _createKey);
			setDefaultTablePolicy(valueContext, defaultTablePolicies, _overwritePath, _overwriteKey);
			setDefaultTablePolicy(valueContext, defaultTablePolicies, _occultPath, _occultKey);
			setDefaultTablePolicy(valueContext, defaultTablePolicies, _deletePath, _deleteKey);
		}

		private void setDefaultTablePolicy(final ValueContextForUpdate valueContext,
				final JsonObject defaultTablePolicies, final Path path, final AspectKey valueKey) {
			if (!isEditable(path)) {
				return;
			}

			final String value = defaultTablePolicies.getString(valueKey.format());

			final boolean actionAllowed = isActionAllowed(value);
			valueContext.setValue(actionAllowed, path);
		}

		/**
		 * Rebuilds the whole list of table-specific actions from the client's object, keyed by
		 * node path; tables absent from the object lose any earlier specific entry because the
		 * list replaces the stored one.
		 */
		private void setSpecificTablePolicies(final ValueContextForUpdate valueContext,
				final JsonObject rule) {
			if (!isEditable(_tableSpecificActionsPath)) {
				return;
			}

			final AccessRightOnTableDetail defaultTablePolicies = (AccessRightOnTableDetail) valueContext
					.getValue(_tableDefaultActionsPath);
			final JsonObject specificTablePolicies = rule.getJsonObject("specificTablePolicies");
			final List<AccessRightOnTableSpecific> actions = new LinkedList<>();

			specificTablePolicies.forEach((path, value) -> {
				final AccessRightOnTableSpecific specificTablePolicy = getSpecificTablePolicy(path,
						value.asJsonObject(), defaultTablePolicies);

				if (specificTablePolicy != null) {
					actions.add(specificTablePolicy);
				}
			});

			valueContext.setValue(actions, _tableSpecificActionsPath);
		}

		/**
		 * An empty object yields null and no entry for that table. Otherwise each editable action
		 * takes the client's value when given and the default otherwise. Example: defaults create
		 * allowed and delete refused, value {"overwrite":"X"} gives create true, overwrite false,
		 * delete false.
		 */
		private AccessRightOnTableSpecific getSpecificTablePolicy(final String path,
				final JsonObject value, final AccessRightOnTableDetail defaultActions) {
			if (value.isEmpty()) {
				return null;
			}

			final AccessRightOnTableDetail actions = new AccessRightOnTableDetail();

			if (isEditable(_createPath)) {
				final JsonString createAllowed = value.getJsonString(_createKey.format());

				if (createAllowed != null) {
					actions.setCreateAllowed(isActionAllowed(createAllowed.getString()));
				} else {
					actions.setCreateAllowed(defaultActions.isCreateAllowed());
				}
			}

			if (isEditable(_overwritePath)) {
				final JsonString overwriteAllowed = value.getJsonString(_overwriteKey.format());

				if (overwriteAllowed != null) {
					actions.setOverwriteAllowed(isActionAllowed(overwriteAllowed.getString()));
				} else {
					actions.setOverwriteAllowed(defaultActions.isOverwriteAllowed());
				}
			}

			if (isEditable(_occultPath)) {
				final JsonString occultAllowed = value.getJsonString(_occultKey.format());

				if (occultAllowed != null) {
					actions.setOccultAllowed(isActionAllowed(occultAllowed.getString()));
				} else {
					actions.setOccultAllowed(defaultActions.isOccultAllowed());
				}
			}

			if (isEditable(_deletePath)) {
				final JsonString deleteAllowed = value.getJsonString(_deleteKey.format());

				if (deleteAllowed != null) {
					actions.setDeleteAllowed(isActionAllowed(deleteAllowed.getString()));
				} else {
					actions.setDeleteAllowed(defaultActions.isDeleteAllowed());
				}
			}

			final AccessRightOnTableSpecific result = new AccessRightOnTableSpecific();

			result.setNodePath(path);

			result.setAccessRightTableAction(actions);
			return result;
		}

		private void setValueAccessPolicies(final ValueContextForUpdate valueContext,
				final JsonObject rule) {
			setValueAccessDefaultPolicy(valueContext, rule);
			setValueAccessSpecificPolicies(valueContext, rule);
		}

		/**
		 * The default value access is written without an isEditable check, so every rule must
		 * carry the valueAccessDefaultPolicies key.
		 */
		private void setValueAccessDefaultPolicy(final ValueContextForUpdate valueContext,
				final JsonObject rule) {
			final String defaultPolicy = rule.getString("valueAccessDefaultPolicies");
			valueContext.setValue(mapValueAccess(defaultPolicy), _valuesAccessDefaultPath);
		}

		/**
		 * Replaces the list of specific value-access entries with one per key of the client's
		 * object, key being the node path and value the access code mapped through mapValueAccess.
		 */
		private void setValueAccessSpecificPolicies(final ValueContextForUpdate valueContext,
				final JsonObject rule) {
			if (!isEditable(_valuesAccessSpecificPath)) {
				return;
			}

			final JsonObject policies = rule.getJsonObject("valueAccessPolicies");
			final List<AccessRightOnValueSpecific> specificPolicies = new LinkedList<>();

			policies.forEach((path, value) -> {
				final String permission = ((JsonString) value).getString();

				final AccessRightOnValueSpecific access = new AccessRightOnValueSpecific();
				access.setNodePath(path);

				access.setValuesAccessSpecific(mapValueAccess(permission));
				specificPolicies.add(access);
			});

			valueContext.setValue(specificPolicies, _valuesAccessSpecificPath);
		}

		/**
		 * Service permissions are stored as a list under the service-access path, one entry per
		 * service name sent by the client; the whole list replaces the stored one.
		 */
		private void setServices(final ValueContextForUpdate valueContext, final JsonObject rule) {
			if (!isEditable(_listServicesAccessPath)) {
				return;
			}

			final JsonObject services = rule.getJsonObject("commonServices");
			final List<AccessRightOnService> serviceAccesses = new LinkedList<>();

			services.forEach((key, value) -> {
				final String permission = ((JsonString) value).getString();

				final AccessRightOnService serviceAccess = new AccessRightOnService();
				serviceAccess.setServiceName(key);

				serviceAccess.setServicePermission(mapServicePermission(permission));
				serviceAccesses.add(serviceAccess);
			});

			valueContext.setValue(serviceAccesses, _listServicesAccessServiceAccessPath);
		}

		/**
		 * Any code other than "X" counts as allowed, so both "W" and "R" grant the action.
		 */
		private boolean isActionAllowed(final String permission) {
			return !"X".equals(permission);
		}

		/**
		 * Client codes "W" and "R" are stored as they are; any other code, such as "X", is stored
		 * as "H". Example: "X" becomes "H", "R" stays "R".
		 */
		private String mapValueAccess(final String permission) {
			switch (permission) {
			case "W":
			case "R":
				return permission;
			default:
				return "H";
			}
		}

		/**
		 * "W" becomes "E" and every other code becomes "D".
		 */
		private String mapServicePermission(final String permission) {
			if ("W".equals(permission)) {
				return "E";
			}

			return "D";
		}

		/**
		 * The primary key is built from the profile id alone, so at most one record exists per
		 * profile in this table.
		 */
		private Adaptation getAdaptation(final String profileId) {
			final PrimaryKey primaryKey = this.table.computePrimaryKey(new Object[] { profileId });
			return this.table.lookupAdaptationByPrimaryKey(primaryKey, true);
		}

	}

	/**
	 * Writes the page: a stylesheet link, an empty container div, and a script that assigns the
	 * JSON props and asks the client facade to render into that container.
	 */
	private class Pane implements UserServicePane {

		@Override
		public void writePane(final UserServicePaneContext aPaneContext,
				final UserServicePaneWriter aWriter) {
			final String viewStylesheet = aWriter.getURLForResource(
					ModuleName.MANAGER_NAME.getStringName(), ResourceType.STYLESHEET,
					"permissions/ebx_PermissionsGridView.css", null);

			aWriter.add("<link").addSafeAttribute("rel", "stylesheet")
					.addSafeAttribute("type", "text/css").addSafeAttribute("href", viewStylesheet)
					.add("/>");

			aWriter.add("<div").addSafeAttribute("id", CONTAINER_ID).add("></div>");

			ReactServiceHelper.write(aWriter, () -> {
				aWriter.addJS_cr();

				// getProps is evaluated while the script is written, so all rules and lists are
				// computed on each pane rendering.
				aWriter.addJS("const props = ").addJS(getProps(aWriter).toString()).addJS(";")
						.addJS_cr();
				aWriter.addJS("EBX_PermissionsGridViewFacade.render(props);").addJS_cr();
			});
		}

		@Override
		public boolean isPaddingEnabled() {
			return false;
		}

		/**
		 * Builds the full props object: element ids, the URLs for profile paging, save and close,
		 * the editable dataset actions and table policies, the value-access tree, the service
		 * tree, the stored rules with their parents, and the extension rules per node.
		 */
		private JsonObject getProps(final UserServicePaneWriter aWriter) {
			final JsonObjectBuilder props = Json.createObjectBuilder();
			final JsonArrayBuilder rules = Json.createArrayBuilder();
			final JsonArrayBuilder inheritedRules = Json.createArrayBuilder();

			// filling rules && inherited rules arrays
			fillRulesProp(rules, inheritedRules);

			props.add("containerId", CONTAINER_ID);
			props.add("saveButtonId", SAVE_BUTTON_ID);
			props.add("saveAndCloseButtonId", SAVE_AND_CLOSE_BUTTON_ID);

			props.add("revertButtonId", REVERT_BUTTON_ID);
			props.add("getProfileListUrl", getProfileListUrlProp(aWriter));
			props.add("saveUrl", getSaveUrlProp(aWriter));
			props.add("closeUrl", getCloseUrlProp(aWriter));

			props.add("datasetActions", getDatasetActionsProp());
			props.add("tablePolicies", getTablePoliciesProp());
			props.add("valueAccessPolicies", getValueAccessPoliciesProp());
			props.add("commonServices", getServicesProp());

			props.add("rules", rules);
			props.add("inheritedRules", inheritedRules);

			props.add("dynamicRules", getDynamicRulesProp());

			return props.build();
		}

		/**
		 * The ajax URL calls back into the outer service's save method, which reads the
		 * rulesToPersist and rulesToDelete parameters.
		 */
		private String getSaveUrlProp(final UserServicePaneWriter aWriter) {
			final AbstractPermissionsGridService service = AbstractPermissionsGridService.this;
			return aWriter.getURLForAjaxRequest((aContext, aResponse) -> service.save(aContext, aResponse));
		}

		private String getCloseUrlProp(final UserServicePaneWriter aWriter) {
			return aWriter.getURLForEndingService();
		}

		/**
		 * The client calls this URL with kind, pageSize and search parameters to page through
		 * profiles.
		 */
		private String getProfileListUrlProp(final UserServicePaneWriter aWriter) {
			final AbstractPermissionsGridService service = AbstractPermissionsGridService.this;
			return aWriter.getURLForGetRequest((aContext, aResponse) -> service.getProfileList(aContext, aResponse));
		}

		/**
		 * Lists only the dataset actions the session may set, each with the same key format that
		 * createDatasetActionsRules and setDatasetAction use, so the columns match the rule
		 * values.
		 */
		private JsonArray getDatasetActionsProp() {
			final JsonArrayBuilder datasetActions = Json.createArrayBuilder();

			if (isEditable(_instanceCreateChildPath)) {
				datasetActions.add(
						createDatasetAction(_instanceCreateChildKey.format(),
								AcfPermissionBridge.getActionLabel(AcfDatasetPermissions.InternalAction.CREATE_CHILD),
								UiMessages.get_UIAccessRightsForm_Pane_Services_Item_CreateChild_Description()));
			}

			if (isEditable(_instanceCreateDuplicatePath)) {
				datasetActions.add(
						createDatasetAction(_instanceCreateDuplicateKey.format(),
								AcfPermissionBridge.getActionLabel(AcfDatasetPermissions.InternalAction.DUPLICATE),
								UiMessages.get_UIAccessRightsForm_Pane_Services_Item_CreateDuplicate_Description()));
			}

			if (isEditable(_instanceDeletePath)) {
				datasetActions.add(
						createDatasetAction(_instanceDeleteKey.format(),
								AcfPermissionBridge.getActionLabel(AcfDatasetPermissions.InternalAction.DELETE),
								UiMessages.get_UIAccessRightsForm_Pane_Services_Item_DeleteInstance_Description()));
			}

			if (isEditable(_instanceActivatePath)) {
				datasetActions.add(
						createDatasetAction(_instanceActivateKey.format(),
								EbxMessages.get_ActionPermission_Global_ActivateInstance(),
								UiMessages.get_UIAccessRightsForm_Pane_Services_Item_ActivateInstance_Description()));
			}

			if (isEditable(_instanceCreatePerspectivePath)) {
				datasetActions.add(createDatasetAction(_instanceCreatePerspectiveKey.format(),
						AcfPermissionBridge.getActionLabel(AcfDatasetPermissions.InternalAction.CREATE_VIEW),
						UiMessages.get_UIAccessRightsForm_Pane_Services_Item_CreatePerspective_Description()));
			}

			return datasetActions.build();
		}

		private JsonObject createDatasetAction(final String id, final UserMessage label,
				final UserMessage description) {
			final JsonObjectBuilder datasetAction = Json.createObjectBuilder();

			datasetAction.add("id", id);
			datasetAction.add("label", label.formatMessage(AbstractPermissionsGridService.this.locale));
			datasetAction.add("description",
					description.formatMessage(AbstractPermissionsGridService.this.locale));

			return datasetAction.build();
		}

		/**
		 * Lists the editable default table actions, keyed like createTablePoliciesRules and
		 * setDefaultTablePolicy.
		 */
		private JsonArray getTablePoliciesProp() {
			final JsonArrayBuilder tablePolicies = Json.createArrayBuilder();

			if (isEditable(_createPath)) {
				tablePolicies.add(
						createTablePolicy(_createKey.format(),
								AcfTablePermissions.InternalAction.CREATE_RECORD.getLabel(),
								UiMessages.get_UIAccessRightsForm_Pane_Services_Item_Table_CreateAllowed_Description()));
			}

			if (isEditable(_overwritePath)) {
				tablePolicies.add(
						createTablePolicy(_overwriteKey.format(),
								AcfTablePermissions.InternalAction.OVERWRITE.getLabel(),
								UiMessages.get_UIAccessRightsForm_Pane_Services_Item_Table_OverwriteAllowed_Description()));
			}

			if (isEditable(_occultPath)) {
				tablePolicies.add(
						createTablePolicy(_occultKey.format(),
								AcfTablePermissions.InternalAction.OCCULT.getLabel(),
								UiMessages.get_UIAccessRightsForm_Pane_Services_Item_Table_OccultAllowed_Description()));
			}

			if (isEditable(_deletePath)) {
				tablePolicies.add(
						createTablePolicy(_deleteKey.format(),
								AcfTablePermissions.InternalAction.DELETE.getLabel(),
								UiMessages.get_UIAccessRightsForm_Pane_Services_Item_Table_DeleteAllowed_Description()));
			}

			return tablePolicies.build();
		}

		private JsonObject createTablePolicy(final String id, final UserMessage label,
				final UserMessage description) {
			final JsonObjectBuilder tablePolicy = Json.createObjectBuilder();

			tablePolicy.add("id", id);
			tablePolicy.add("label", label.formatMessage(AbstractPermissionsGridService.this.locale));
			tablePolicy.add("description",
					description.formatMessage(AbstractPermissionsGridService.this.locale));

			return tablePolicy.build();
		}

		/**
		 * Yields an empty array when specific value access is not editable; otherwise one tree per
		 * non-internal top-level node of the target data model.
		 */
		private JsonArray getValueAccessPoliciesProp() {
			final JsonArrayBuilder valueAccessPolicies = Json.createArrayBuilder();

			if (isEditable(_valuesAccessSpecificPath)) {
				final DataModel targetDataModel = getTargetDataModel();

				for (final SchemaNode child : targetDataModel.getRootNode().getNodeChildren()) {
					if (((TNode) child).isInternal()) {
						continue;
					}

					valueAccessPolicies.add(getValueAccessPolicy(child));
				}
			}

			return valueAccessPolicies.build();
		}

		/**
		 * Builds one tree node keyed by its schema path. Tables recurse into their occurrence
		 * root's children, complex non-terminal nodes into their own children, and internal nodes
		 * are skipped. A leaf is "pk" when it is one of its table's primary key nodes (compared by
		 * identity), "fk" when it has a table-reference facet, "pfk" when both, else "field".
		 */
		private JsonObject getValueAccessPolicy(final SchemaNode node) {
			final JsonObjectBuilder valueAccessPolicy = Json.createObjectBuilder();
			valueAccessPolicy.add("id", node.getPathInSchema().format());
			valueAccessPolicy.add("label", node.getLabel(AbstractPermissionsGridService.this.locale));

			final String description = node.getDescription(AbstractPermissionsGridService.this.locale);
			if (description != null) {
				valueAccessPolicy.add("description", description);
			}

			final String kind;

			if (node.isTableNode()) {
				kind = "table";

				final JsonArrayBuilder children = Json.createArrayBuilder();

				for (final SchemaNode child : node.getTableOccurrenceRootNode()
						.getNodeChildren(true)) {
					if (((TNode) child).isInternal()) {
						continue;
					}

					children.add(getValueAccessPolicy(child));
				}

				valueAccessPolicy.add("children", children);
			} else if (node.isComplex() && !node.isTerminalValue()) {
				kind = "group";

				final JsonArrayBuilder children = Json.createArrayBuilder();

				for (final SchemaNode child : node.getNodeChildren(true)) {
					if (((TNode) child).isInternal()) {
						continue;
					}

					children.add(getValueAccessPolicy(child));
				}

				valueAccessPolicy.add("children", children);
			} else if (node.isAssociationNode()) {
				kind = "association";
			} else {
				final boolean isPk = node.isTableOccurrenceNode() && Arrays
						.stream(node.getTableNode().getTablePrimaryKeyNodes()).anyMatch(n -> n == node);
				final boolean isFk = node.getFacetOnTableReference() != null;

				if (isPk && isFk) {
					kind = "pfk";
				} else if (isPk) {
					kind = "pk";
				} else if (isFk) {
					kind = "fk";
				} else {
					kind = "field";
				}
			}

			valueAccessPolicy.add("kind", kind);

			return valueAccessPolicy.build();
		}

		/**
		 * For the DMA schema only the DMA services are collected, as built-ins and without an
		 * isEditable check; otherwise the three lists are filled only when the service list is
		 * editable. Built-ins and custom services each get one root group when not empty, and
		 * add-on services one root group per module.
		 */
		private JsonArray getServicesProp() {
			final CfContent cfInstance = AbstractPermissionsGridService.this.managerContext
					.getCurrentInstance();
			final Schema schema = cfInstance.getSchema();

			final List<UsdService> serviceBuiltinsList = new ArrayList<>();
			final List<UsdService> serviceAddonsList = new ArrayList<>();
			final List<UsdService> serviceCustomsList = new ArrayList<>();

			if (getTargetDataModel().getSchemaLocation().equals(DmaHomeSpec.SCHEMA_NAME)) {
				AbstractPermissionsGridService.this.serviceManager.collectDMAServices(serviceBuiltinsList,
						schema, AbstractPermissionsGridService.this.displayPolicy);
			} else if (isEditable(_listServicesAccessPath)) {
				final Adaptation currentDataSet = cfInstance.getDataset().getAdaptation();
				AbstractPermissionsGridService.this.serviceManager.collectServicesForDatasetPermission(
						serviceBuiltinsList, serviceAddonsList, serviceCustomsList, currentDataSet,
						AbstractPermissionsGridService.this.displayPolicy);
			}

			final JsonArrayBuilder roots = Json.createArrayBuilder();

			if (!serviceBuiltinsList.isEmpty()) {
				final JsonObjectBuilder commonServicesGroup = Json.createObjectBuilder();
				commonServicesGroup.add("id", ":commonServices");
				commonServicesGroup.add("label", UiMessages.get_UIAccessRightsForm_Pane_Services_Tabs_Builtin()
						.formatMessage(AbstractPermissionsGridService.this.locale));
				commonServicesGroup.add("kind", "group");
				commonServicesGroup.add("children", createServiceGroups("", serviceBuiltinsList));
				roots.add(commonServicesGroup);
			}

			if (!serviceCustomsList.isEmpty()) {
				final JsonObjectBuilder group = Json.createObjectBuilder();
				group.add("id", ":advancedServices");
				group.add("label", UiMessages.get_UIAccessRightsForm_Pane_Services_Tabs_Custom()
						.formatMessage(AbstractPermissionsGridService.this.locale));
				group.add("kind", "group");
				group.add("children", createServiceGroups("custom", serviceCustomsList));
				roots.add(group);
			}

			roots.addAll(createServiceGroupsByModules("addon", serviceAddonsList));

			return roots.build();
		}

		/**
		 * Groups the given add-on services by module; each module group has id ":module-" plus the
		 * module name and passes "addon-" plus the module name as prefix to its service groups.
		 */
		private JsonArrayBuilder createServiceGroupsByModules(final String prefix,
				final List<UsdService> serviceCustomsList) {
			final JsonArrayBuilder result = Json.createArrayBuilder();
			final Map<ModuleName, List<UsdService>> servicesByModule = UIAccessRightsHelper
					.getAddonsListByModule(serviceCustomsList);

			for (final Map.Entry<ModuleName, List<UsdService>> entry : servicesByModule.entrySet()) {
				final List<UsdService> servicesForModule = entry.getValue();
				final ModuleName moduleName = entry.getKey();

				final JsonObjectBuilder moduleGroup = Json.createObjectBuilder();
				moduleGroup.add("id", ":module-" + moduleName.toString());
				moduleGroup.add("label", moduleName.getLabelOrName()
						.formatMessage(AbstractPermissionsGridService.this.locale));
				moduleGroup.add("kind", "group");
				moduleGroup.add("children",
						createServiceGroups(prefix + "-" + moduleName, servicesForModule));

				result.add(moduleGroup);
			}

			return result;
		}

		/**
		 * Opens a new group entry each time a service's group key differs by reference from the
		 * previous one, so services of one group form a single entry only when adjacent. The id is
		 * ":group-", the prefix, a dash and the formatted key, for example ":group-custom-"
		 * followed by the key. A service met before any group was opened, which happens when the
		 * first key is null, is not added.
		 */
		private JsonArrayBuilder createServiceGroups(final String prefix,
				final List<UsdService> services) {
			final JsonArrayBuilder serviceGroups = Json.createArrayBuilder();
			ServiceGroupKey currentGroupKey = null;
			JsonArrayBuilder serviceInGroup = null;

			for (final UsdService service : services) {
				final UsdGroup serviceGroup = AbstractPermissionsGridService.this.serviceManager.findGroupForService(service);
				final boolean isNewGroup = serviceGroup.getKey() != currentGroupKey;
				currentGroupKey = serviceGroup.getKey();

				if (isNewGroup) {
					final String groupLabelText = AbstractPermissionsGridService.this.displayPolicy
							.getServiceGroupLabel(serviceGroup);

					final JsonObjectBuilder group = Json.createObjectBuilder();
					group.add("id",
							":group-" + prefix + "-"
									+ (currentGroupKey != null ? currentGroupKey.format() : ""));
					group.add("label", groupLabelText);
					group.add("kind", "group");

					serviceInGroup = Json.createArrayBuilder();
					group.add("children", serviceInGroup);

					serviceGroups.add(group);
				}

				String serviceLabel = null;
				String serviceDescription = null;

				// The label prefers the configuration label over the plain label, and falls back
				// to the label-or-name when the result is empty; the description follows the same
				// pattern.
				final UserMessage labelForPermission = service.getLabelForConfiguration() != null
						? service.getLabelForConfiguration()
						: service.getLabel();

				if (labelForPermission != null) {
					serviceLabel = labelForPermission
							.formatMessage(AbstractPermissionsGridService.this.locale);
				}

				final UserMessage descriptionForPermission = service
						.getDescriptionForConfiguration() != null
								? service.getDescriptionForConfiguration()
								: service.getDescription();
						if (descriptionForPermission != null) {
							serviceDescription = descriptionForPermission
									.formatMessage(AbstractPermissionsGridService.this.locale);
						}

						if (StringUtils.isEmpty(serviceLabel)) {
							serviceLabel = service
									.getLabelOrName(AbstractPermissionsGridService.this.locale);
						}

						if (StringUtils.isEmpty(serviceDescription)) {
							serviceDescription = service
									.getDescription(AbstractPermissionsGridService.this.locale);
						}

						final JsonObjectBuilder serviceObject = Json.createObjectBuilder();
						serviceObject.add("id", service.getServiceKey().format());
						serviceObject.add("label", serviceLabel);

						if (serviceDescription != null) {
							serviceObject.add("description", serviceDescription);
						}

						serviceObject.add("kind", "service");

						// No default permission, or an enabled one, gives "W"; only a disabled
						// default gives "X".
						final String permissionFlag = service.getDefaultPermission() != null
								? service.getDefaultPermission().isEnabled() ? "W" : "X" : "W";
								serviceObject.add("defaultPermission", permissionFlag);

								if (serviceInGroup != null) {
									serviceInGroup.add(serviceObject);
								}
			}

			return serviceGroups;
		}

		/**
		 * Every persisted rule from the subclass goes into rules, and its parent record, when it
		 * has one, into inheritedRules, so the client can show what a rule would inherit.
		 */
		private void fillRulesProp(final JsonArrayBuilder rules,
				final JsonArrayBuilder inheritedRules) {
			streamPersistedRules().forEach((adaptation) -> {
				rules.add(createRule(adaptation));

				final Adaptation parent = adaptation.getParent();
				if (parent != null) {
					inheritedRules.add(createRule(parent));
				}
			});
		}

		/**
		 * Serialises one stored record for the client: the profile and its kind (built-in, role or
		 * user), the definition mode, label, restriction flag, dataset actions, default and
		 * specific table policies, value access and service permissions, using "W", "R" and "X"
		 * codes.
		 */
		private JsonObject createRule(final Adaptation adaptation) {
			final Profile profile = Profile.parse(adaptation.getString(_profilePath));

			final JsonObjectBuilder rule = Json.createObjectBuilder();
			final String profileKind = profile.isBuiltIn() ? "built-in"
					: profile.isSpecificRole() ? "role" : "user";

			final AccessRightOnValue accessRightOnValue = (AccessRightOnValue) adaptation
					.get(_valuesAccessPath);
			final AccessRightInstanceAction accessRightInstanceAction = (AccessRightInstanceAction) adaptation
					.get(_instanceActionsPath);
			@SuppressWarnings("unchecked")
			final List<AccessRightOnTableSpecific> tableSpecificsActions = (List<AccessRightOnTableSpecific>) adaptation
					.get(_tableSpecificActionsPath);
			@SuppressWarnings("unchecked")
			final List<AccessRightOnService> serviceAccesses = (List<AccessRightOnService>) adaptation
					.get(_listServicesAccessServiceAccessPath);

			rule.add("profileId", profile.format());
			rule.add("profileKind", profileKind);
			rule.add("definitionMode", adaptation.getOccurrenceDefinitionMode().format());
			rule.add("label", getProfileLabel(profile));
			rule.add("restriction",
					adaptation.get_boolean(AccessRightsSchemaDefinition._isRestrictionPolicyPath));
			rule.add("datasetActions", createDatasetActionsRules(accessRightInstanceAction));
			rule.add("tablePolicies", createTablePoliciesRules(
					(AccessRightOnTableDetail) adaptation.get(_tableDefaultActionsPath)));
			rule.add("valueAccessDefaultPolicy",
					mapValueAccess(accessRightOnValue.getValueAccessDefault()));
			rule.add("valueAccessPolicies", createValueAccessPoliciesRules(accessRightOnValue));
			rule.add("specificTablePolicies", createSpecificTablePoliciesRules(tableSpecificsActions));
			rule.add("commonServices", createCommonServicesRules(serviceAccesses));

			return rule.build();
		}

		/**
		 * Reverse of the save mapping: stored "W" and "R" are kept, anything else, such as "H", is
		 * shown as "X".
		 */
		private String mapValueAccess(final String valueAccess) {
			switch (valueAccess) {
			case "W":
			case "R":
				return valueAccess;
			default:
				return "X";
			}
		}

		private String mapAccessPermission(final AccessPermission accessPermission) {
			if (accessPermission.isReadWrite()) {
				return "W";
			}

			if (accessPermission.isReadOnly()) {
				return "R";
			}

			return "X";
		}

		/**
		 * Emits only the editable dataset actions, so a field hidden from the grid is neither
		 * shown nor expected back on save.
		 */
		private JsonObject createDatasetActionsRules(
				final AccessRightInstanceAction accessRightInstanceAction) {
			final JsonObjectBuilder datasetActions = Json.createObjectBuilder();

			if (isEditable(_instanceCreateChildPath)) {
				datasetActions.add(_instanceCreateChildKey.format(),
						mapActionPermission(accessRightInstanceAction.isCreateChild()));
			}

			if (isEditable(_instanceCreateDuplicatePath)) {
				datasetActions.add(_instanceCreateDuplicateKey.format(),
						mapActionPermission(accessRightInstanceAction.isCreateDuplicate()));
			}

			if (isEditable(_instanceDeletePath)) {
				datasetActions.add(_instanceDeleteKey.format(),
						mapActionPermission(accessRightInstanceAction.isDeleteInstance()));
			}

			if (isEditable(_instanceActivatePath)) {
				datasetActions.add(_instanceActivateKey.format(),
						mapActionPermission(accessRightInstanceAction.isActivateInstance()));
			}

			if (isEditable(_instanceCreatePerspectivePath)) {
				datasetActions.add(_instanceCreatePerspectiveKey.format(),
						mapActionPermission(accessRightInstanceAction.isCreatePerspective()));
			}

			return datasetActions.build();
		}

		private String mapActionPermission(final boolean authorized) {
			return authorized ? "W" : "X";
		}

		private JsonObject createTablePoliciesRules(
				final AccessRightOnTableDetail tableDefaultActions) {
			final JsonObjectBuilder tablePolicies = Json.createObjectBuilder();

			if (isEditable(_createPath)) {
				tablePolicies.add(_createKey.format(),
						mapActionPermission(tableDefaultActions.isCreateAllowed()));
			}

			if (isEditable(_overwritePath)) {
				tablePolicies.add(_overwriteKey.format(),
						mapActionPermission(tableDefaultActions.isOverwriteAllowed()));
			}

			if (isEditable(_occultPath)) {
				tablePolicies.add(_occultKey.format(),
						mapActionPermission(tableDefaultActions.isOccultAllowed()));
			}

			if (isEditable(_deletePath)) {
				tablePolicies.add(_deleteKey.format(),
						mapActionPermission(tableDefaultActions.isDeleteAllowed()));
			}

			return tablePolicies.build();
		}

		/**
		 * Walks the same non-internal nodes as getValueAccessPoliciesProp, so rule keys match the
		 * tree ids.
		 */
		private JsonObject createValueAccessPoliciesRules(
				final AccessRightOnValue accessRightOnValue) {
			final JsonObjectBuilder valueAccessPolicies = Json.createObjectBuilder();

			if (isEditable(_valuesAccessSpecificPath)) {

				final DataModel targetDataModel = getTargetDataModel();

				for (final SchemaNode root : targetDataModel.getRootNode().getNodeChildren()) {
					if (((TNode) root).isInternal()) {
						continue;
					}

					addValueAccessPoliciesRules(accessRightOnValue, valueAccessPolicies, root);
				}

			}

			return valueAccessPolicies.build();
		}

		/**
		 * Only nodes with their own permission in the record get a key; nodes that take theirs
		 * from the default or a parent are left out. Tables recurse through their occurrence root,
		 * complex nodes through their children.
		 */
		private void addValueAccessPoliciesRules(final AccessRightOnValue accessRightOnValue,
				final JsonObjectBuilder valueAccessPolicies, final SchemaNode node) {
			final AccessPermission accessPermission = accessRightOnValue.getOwnAccessPermission(node);
			if (accessPermission != null) {
				valueAccessPolicies.add(node.getPathInSchema().format(),
						mapAccessPermission(accessPermission));
			}

			if (node.isTableNode()) {
				for (final SchemaNode child : node.getTableOccurrenceRootNode()
						.getNodeChildren(true)) {
					if (((TNode) child).isInternal()) {
						continue;
					}

					addValueAccessPoliciesRules(accessRightOnValue, valueAccessPolicies, child);
				}
			} else if (node.isComplex()) {
				for (final SchemaNode child : node.getNodeChildren(true)) {
					if (((TNode) child).isInternal()) {
						continue;
					}

					addValueAccessPoliciesRules(accessRightOnValue, valueAccessPolicies, child);
				}
			}
		}

		/**
		 * A null list from the record yields an empty object; each entry is keyed by its table's
		 * node path and holds the same editable action codes as the defaults.
		 */
		private JsonObject createSpecificTablePoliciesRules(
				final List<AccessRightOnTableSpecific> tableSpecificsActions) {
			final JsonObjectBuilder specificTablePolicies = Json.createObjectBuilder();

			if (tableSpecificsActions != null) {
				for (final AccessRightOnTableSpecific tableSpecificsAction : tableSpecificsActions) {
					specificTablePolicies.add(tableSpecificsAction.getNodePath(),
							createTablePoliciesRules(tableSpecificsAction.getAccessRightTableAction()));
				}
			}

			return specificTablePolicies.build();
		}

		/**
		 * Each stored service permission becomes "W" when enabled and "X" otherwise, keyed by
		 * service name; a null list yields an empty object.
		 */
		private JsonObject createCommonServicesRules(final List<AccessRightOnService> serviceAccesses) {
			final JsonObjectBuilder commonServices = Json.createObjectBuilder();

			if (serviceAccesses != null) {
				for (final AccessRightOnService serviceAccess : serviceAccesses) {
					commonServices.add(serviceAccess.getServiceName(),
							mapActionPermission(serviceAccess.getPermission().isEnabled()));
				}
			}

			return commonServices.build();
		}

		/**
		 * With no extensions the client gets an empty object; otherwise every non-internal node
		 * reachable from the root is checked for extension rule descriptions.
		 */
		private JsonObject getDynamicRulesProp() {
			final JsonObjectBuilder dynamicRules = Json.createObjectBuilder();
			final SchemaExtensionsHolder extensions = AbstractPermissionsGridService.this
					.getExtensions();

			if (extensions == null) {
				return dynamicRules.build();
			}

			final DataModel targetDataModel = getTargetDataModel();

			for (final SchemaNode child : targetDataModel.getRootNode().getNodeChildren()) {
				addDynamicRule(child, extensions, dynamicRules);
			}

			return dynamicRules.build();
		}

		/**
		 * An internal node returns before recursing, so its whole subtree is skipped. Nodes with
		 * descriptions get an array of title and description pairs keyed by their schema path.
		 */
		private void addDynamicRule(final SchemaNode node, final SchemaExtensionsHolder extensions,
				final JsonObjectBuilder dynamicRules) {
			if (((TNode) node).isInternal()) {
				return;
			}

			final Path path = node.getPathInSchema();
			final Map<UserMessage, UserMessage> messages = extensions
					.getPermissionRulesDescriptionsForNode(path);

			if (!messages.isEmpty()) {
				final JsonArrayBuilder rules = Json.createArrayBuilder();

				messages.forEach((title, description) -> {
					final Locale locale = AbstractPermissionsGridService.this.locale;

					final JsonObjectBuilder rule = Json.createObjectBuilder();

					rule.add("title", title.formatMessage(locale));
					rule.add("description", description.formatMessage(locale));

					rules.add(rule);
				});

				dynamicRules.add(path.format(), rules);
			}

			final SchemaNode[] children = node.getNodeChildren();

			if (children != null) {
				for (final SchemaNode child : children) {
					addDynamicRule(child, extensions, dynamicRules);

				}
			}
		}

	}

	/**
	 * Writes JSON pages of profiles. The page size is clamped between DEFAULT_PAGE_SIZE and 100:
	 * "5" gives 20, "50" gives 50, "500" gives 100, and a value that is not a number makes
	 * Integer.parseInt throw. Kind "first" filters and restarts the list, "next" continues it, and
	 * any other kind writes nothing.
	 */
	private void getProfileList(final UserServiceGetContext aContext,
			final UserServiceGetResponse aResponse) {
		aResponse.setContentType(ContentTypeUtils.JSON);

		final String kind = aContext.getParameter("kind");
		final String pageSizeStr = aContext.getParameter("pageSize");
		final int pageSize = !StringUtils.isEmpty(pageSizeStr)
				? Math.max(Math.min(Integer.parseInt(pageSizeStr), 100), DEFAULT_PAGE_SIZE)
				: DEFAULT_PAGE_SIZE;
		final String search = aContext.getParameter("search");

		final PrintWriter out = new PrintWriter(
				new OutputStreamWriter(aResponse.getOutputStream(), StandardCharsets.UTF_8));

		try {
			switch (kind) {
			case "first":
				getProfileListFirstPage(out, search, pageSize);
				break;
			case "next":
				getProfileListNextPage(out, pageSize);
				break;
			default:
				break;
			}
		} finally {
			out.flush();
		}
	}

	/**
	 * Paging state shared by successive profile requests of this service instance; "first"
	 * rebuilds it and "next" advances through it.
	 */
	private List<Profile> profiles = null;

	private int currentProfileIndex = 0;

	/**
	 * Loads the profiles allowed for defining permissions and keeps only those whose displayed
	 * label contains the trimmed search text, a case-sensitive match; then resets the index and
	 * writes the first page.
	 */
	private void getProfileListFirstPage(final PrintWriter out, final String search,
			final int pageSize) {
		final ProfileListContext profileListContext = ProfileListContextBridge.getForDefiningPermission();
		List<Profile> profiles = this.directoryHandler.getProfiles(profileListContext);

		if (StringUtils.isNotEmpty(search)) {
			profiles = profiles.stream()
					.filter(profile -> this.directoryHandler.displayProfile(profile, this.locale)
							.contains(search.trim()))
					.collect(Collectors.toList());
		}

		this.profiles = profiles;
		this.currentProfileIndex = 0;

		getProfileListNextPage(out, pageSize);
	}

	/**
	 * Writes the profiles from the current index up to pageSize more and moves the index past
	 * them. Example: 45 profiles and size 20 give pages of 20, 20 and 5, with hasMore false after
	 * the third. Without a prior "first" request, or past the end, the page is empty and hasMore
	 * false.
	 */
	private void getProfileListNextPage(final PrintWriter out, final int pageSize) {
		final JsonObjectBuilder result = Json.createObjectBuilder();

		final JsonArrayBuilder page;
		final boolean hasMore;

		if (this.profiles == null || this.currentProfileIndex >= this.profiles.size()) {
			page = Json.createArrayBuilder();
			hasMore = false;
		} else {
			final int nextProfileIndex = Math.min(this.currentProfileIndex + pageSize,
					this.profiles.size());

			page = Json.createArrayBuilder();

			for (int i = this.currentProfileIndex; i < nextProfileIndex; i++) {
				final Profile profile = this.profiles.get(i);

				final JsonObjectBuilder profileJson = Json.createObjectBuilder();
				final String profileKind = profile.isBuiltIn() ? "built-in"
						: profile.isSpecificRole() ? "role" : "user";

				profileJson.add("id", profile.format());
				profileJson.add("label", getProfileLabel(profile));
				profileJson.add("kind", profileKind);

				page.add(profileJson);
			}

			this.currentProfileIndex = nextProfileIndex;

			hasMore = this.currentProfileIndex < this.profiles.size();
		}

		result.add("page", page);
		result.add("hasMore", hasMore);

		out.print(result.build());
	}

	protected String getProfileLabel(final Profile profile) {
		return this.directoryHandler.displayProfile(profile, this.locale);
	}

	@Override
	public void validate(final UserServiceValidateContext<TableViewEntitySelection> aContext) {
		// Nothing to do
	}

	@Override
	public UserServiceEventOutcome processEventOutcome(
			final UserServiceProcessEventOutcomeContext<TableViewEntitySelection> aContext,
			final UserServiceEventOutcome anEventOutcome) {
		return anEventOutcome;
	}

	/**
	 * A field is editable when the session's permission to create a value at that node of the
	 * permissions table is read-write; every display and save step consults this, so both sides
	 * use the same set of fields.
	 */
	private boolean isEditable(final Path path) {
		final SessionPermissionsImpl permissions = this.managerContext.getSession().getPermissions();

		return permissions
				.getNodeAccessPermissionForCreate(
						this.permissionsTable.getTableOccurrenceRootNode().getNode(path),
						this.permissionsTable)
				.isReadWrite();
	}

	/**
	 * May return null, in which case no dynamic rules are sent.
	 */
	protected abstract SchemaExtensionsHolder getExtensions();

	/**
	 * Supplies the stored rule records shown in the grid; each record must carry the profile and
	 * the access-right groups that createRule reads.
	 */
	protected abstract Stream<Adaptation> streamPersistedRules();

}
