/*
 * Lists the custom views of one table in a dataset as DTOs for a REST response. The static entry
 * point builds an instance from the raw request strings, and perform looks up the dataspace and
 * runs that instance as a read-only procedure on it. Inside that run, execute checks the dataset,
 * the table and the caller's access, then appends one DTO per qualifying view to the instance's
 * views list. perform returns that list when the procedure succeeds and otherwise throws an
 * exception built from the failure. Results are kept in instance state, so each instance serves
 * exactly one call.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.rest.hierarchy.v1.DrhHelper;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.rest.internal.serialization.utils.TableViewDefinition;
import com.valbenia.rest.util.CategoryURIBuilder;
import com.valbenia.rest.util.UriBuilderExtended;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.ReadOnlyProcedure;
import com.valbenia.service.Session;
import com.valbenia.service.preferences.PersistedTableViewDefinition;
import com.valbenia.ui.base.Activity;
import com.valbenia.view.TabularHelper;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.ws.rs.BadRequestException;
import javax.ws.rs.ForbiddenException;
import javax.ws.rs.NotFoundException;

/**
 * A procedure to retrieve views (tabular, tile, hierarchy and their published versions) of a table
 * in a dataset.
 */
@EBXInternalAPI
public final class DrvViewsProcedure implements ReadOnlyProcedure {

    /**
     * Returns an empty list when the table exists but has no view that qualifies; a missing
     * dataspace, dataset or table, a non-table path or a hidden table makes the call throw instead
     * of returning.
     */
    public static List<DrvViewDTO> execute(final boolean allViewsEnabled, final SessionContext aSessionContext,
            final String aPathDataspace, final String aDataset, final String aTablePath, final URI aHierarchyDatasetURI) {
        // A new instance is needed for each call because the collected views are held in an
        // instance field, not passed back from execute.
        DrvViewsProcedure proc = new DrvViewsProcedure(allViewsEnabled, aSessionContext, aPathDataspace, aDataset, aTablePath,
                aHierarchyDatasetURI);
        return proc.perform();
    }

    /* allViewsEnabled == true
     *     --> all custom views of the table (tabular, tile and hierarchy)
     * allViewsEnabled == false 
     *     --> only published tabular views */
    private final boolean allViewsEnabled;

    private final HomeKey dataspaceKey;

    private final AdaptationName datasetName;

    private final Path tablePath;

    /**
     * The only use of this URI is as the base of the details link for hierarchical views.
     */
    private final URI hierarchyDatasetURI;

    /**
     * Supplies the session, locale, repository and URI utilities that every later step relies on.
     */
    private final SessionContext sessionContext;

    /* output */
    private final List<DrvViewDTO> views = new ArrayList<>();

    private DrvViewsProcedure(final boolean allViewsEnabled, final SessionContext aSessionContext,
            final String aPathDataspace, final String aDataset, final String aTablePath, final URI aHierarchyDatasetURI) {
        // The session context and table path fail fast with NullPointerException, while the
        // dataspace and dataset strings are parsed without that check.
        this.sessionContext = Objects.requireNonNull(aSessionContext, "Session context is required.");
        this.tablePath = Path.parse(Objects.requireNonNull(aTablePath, "Table path is required."));
        this.allViewsEnabled = allViewsEnabled;
        this.dataspaceKey = HomeKey.parse(aPathDataspace);
        this.datasetName = AdaptationName.forName(aDataset);
        this.hierarchyDatasetURI = aHierarchyDatasetURI;
    }

    /**
     * Checks that the table is not hidden for the session.
     * @param dataset The dataset.
     * @param table The table.
     */
    private void checkTablePermission(final Adaptation dataset, final AdaptationTable table) {
        final AccessPermission accessPermission = this.sessionContext.getSession().getPermissions()
                .getNodeAccessPermission(table.getTableNode(), dataset);
        // Only the hidden level is rejected; the ForbiddenException maps to HTTP 403, with its
        // message localized to the request locale.
        if (accessPermission.isHidden()) {
            UserMessage msg = RestExecutionMessages.get_Error_Forbidden_TableOperation(RestExecutionMessages.get_Operation_Data_Select(),
                    table.toPublicReference());
            throw new ForbiddenException(msg.formatMessage(sessionContext.getLocale()));
        }
    }

    /**
     * Called by the procedure framework while perform runs, on the dataspace that perform passed
     * in. The result is stored in the views field, not returned.
     */
    @Override
    public void execute(final ProcedureContext aContext) {
        final AdaptationHome dataspace = aContext.getAdaptationHome();
        final Adaptation dataset = dataspace.findAdaptationOrNull(this.datasetName);
        if (dataset == null) {
            // Trigger an exception and handle it externally
            throw new NotFoundException("Dataset '" + this.datasetName.getStringName() + "' is not found");
        }

        // node of the table
        final SchemaNode tableNode = dataset.getSchemaNode().getNode(this.tablePath);
        // A path that does not exist in the dataset schema gives a 404, while an existing
        // non-table path gives a 400 below.
        if (tableNode == null) {
            throw new NotFoundException("Table '" + tablePath.format() + "' is not found.");
        }

        // The path must designate a table
        if (!tableNode.isTableNode()) {
            throw new BadRequestException(tablePath.format() + "' does not a table path.");
        }

        // Check for table permission, both read-only or read-write are accepted
        final AdaptationTable table = dataset.getTable(this.tablePath);
        this.checkTablePermission(dataset, table);

        // Built for the default activity with the caller's session; the cast requires the context
        // session to be a SessionImpl.
        final TabularHelper tabularHelper = new TabularHelper(dataspace.getRepository(),
                AdaptationBridge.toCfContent(dataset).getSchema(), Activity.DEFAULT, dataset,
                (SessionImpl) this.sessionContext.getSession());

        // Filled by one of two lookups depending on the mode; both pass false as their second
        // argument.
        final List<PersistedTableViewDefinition> tableViews;
        if (this.allViewsEnabled) {
            // retrieve all the custom views (tabular, tile, hierarchy) of the table
            tableViews = tabularHelper.findCustomViewsForTable(this.tablePath, false);
        } else {
            // retrieve only the published views
            tableViews = tabularHelper.findPublishedCustomViewsForTable(this.tablePath, false);
        }

        // Nothing to list, so views stays empty and perform returns an empty list.
        if (tableViews.isEmpty()) {
            return;
        }

        final Session session = this.sessionContext.getSession();

        for (final PersistedTableViewDefinition tableViewDefinition : tableViews) {
            // Views that this user may not see are skipped before any DTO is built.
            if (!tableViewDefinition.isViewAllowedForUser(session)) {
                continue;
            }
            // ignore cross-table tabular views
            if (!tableViewDefinition.isMultiTableTabular()) {
                // The converted definition supplies the view type and the query parameters for the
                // details link.
                final TableViewDefinition drvTableViewDefinition = TableViewDefinition.createFrom(tableViewDefinition);
                final TableViewDefinition.ViewType viewType = drvTableViewDefinition.getViewType();

                // only tabular views are listed unless all views are enabled
                if (!this.allViewsEnabled && !TableViewDefinition.ViewType.TABULAR.equals(viewType)) {
                    // For example, when allViewsEnabled is false a published tile view is dropped
                    // here; when it is true, the same view is listed.
                    continue;
                }

                final DrvViewDTO viewDTO = new DrvViewDTO();

                viewDTO.viewType = viewType.format();
                if (this.allViewsEnabled) {
                    // viewId is filled only when all views are enabled, so the published-only
                    // listing gives clients the publication name alone.
                    viewDTO.viewId = tableViewDefinition.getId();
                } else {
                    viewDTO.viewId = null;
                }
                viewDTO.viewPublication = tableViewDefinition.getPublicationName();

                // Tabular and tile views link to this table's data resource with their own query
                // parameters, hierarchical views link from hierarchyDatasetURI, and any other type
                // leaves details null.
                switch (viewType) {
                case TABULAR:
                    viewDTO.details = this.sessionContext.getURIInfoUtility()
                            .createBuilderForBuiltin(CategoryURIBuilder.DATA_V1)
                            .queryParams(drvTableViewDefinition.createParametersForSimpleTabular())
                            .buildForNode(dataset, this.tablePath);
                    break;
                case TILE:
                    viewDTO.details = this.sessionContext.getURIInfoUtility()
                            .createBuilderForBuiltin(CategoryURIBuilder.DATA_V1)
                            .queryParams(drvTableViewDefinition.createParametersForTile())
                            .buildForNode(dataset, this.tablePath);
                    break;
                case HIERARCHICAL:
                    // Reached only when allViewsEnabled is true, because in the other mode every
                    // non-tabular view was skipped earlier.
                    final UriBuilderExtended details = UriBuilderExtended.fromUri(this.hierarchyDatasetURI);
                    drvTableViewDefinition.appendForHierarchy(details);
                    viewDTO.details = details.build();
                    break;
                default:
                    break;
                }
                // The label comes from the view documentation that best matches the request
                // locale.
                viewDTO.label = tableViewDefinition.getDocumentation().getPreferredLocalizedDocumentation(sessionContext.getLocale())
                        .getLabel();
                // Views are added in the order the lookup returned them.
                this.views.add(viewDTO);
            }
        }
    }

    /**
     * Perform this procedure.
     * @return The views of the table.
     * @throws NotFoundException if the dataspace cannot be found.
     */
    private List<DrvViewDTO> perform() {
        // The dataspace must be resolved first because the procedure is created on it; a missing
        // one gives a 404 with a localized message.
        final AdaptationHome dataspace = sessionContext.getRepository().lookupHome(this.dataspaceKey);
        if (dataspace == null) {
            // Trigger an exception and handle it externally
            throw new NotFoundException(RestExecutionMessages.get_Error_NotFound_Dataspace(this.dataspaceKey.format())
                    .formatMessage(sessionContext.getLocale()));
        }

        // Runs this object as the procedure under the caller's session, and execute is called
        // during this step.
        final ProgrammaticService proc = ProgrammaticService.createForSession(this.sessionContext.getSession(), dataspace);
        final ProcedureResult result = proc.execute(this);

        // On success the list filled by execute is returned as is, and it may be empty.
        if (!result.hasFailed()) {
            return this.views;
        }

        // A failed procedure result is turned into an exception by DrhHelper and thrown to the
        // caller.
        throw DrhHelper.buildExceptionFrom(result.getException(), this.sessionContext);
    }
}
