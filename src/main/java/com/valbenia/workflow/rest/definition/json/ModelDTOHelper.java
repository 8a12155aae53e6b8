/*
 * Reads a workflow model's step, link and coordinate tables into a ModelDTO for the graphical
 * view, and writes a diagram's node locations, link points and orientation back into the
 * coordinate table and the process definition. Reading runs populateNodes before populateLinks,
 * because links are resolved against the nodesByKey map that node loading fills in
 * ModelDTOContext. Each save runs inside a ProgrammaticService procedure with all privileges; it
 * first deletes every stored coordinate of the model and then inserts or updates rows. Helpers
 * then move the nodes and link points reachable from a newly created node, and translate step keys
 * between diagram and server forms.
 */
package com.valbenia.workflow.rest.definition.json;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.PrimaryKeyUtils;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfsPCoordinate;
import com.valbenia.workflow.impl.definition.WfsPCoordinateHelper;
import com.valbenia.workflow.impl.definition.WfsPLink;
import com.valbenia.workflow.impl.definition.WfsPaths;
import com.valbenia.workflow.impl.definition.WfsProcessDefinitionHelper;
import com.valbenia.workflow.impl.definition.ui.WorkflowModelOrientation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Encapsulate all JSON-related operations for the GoJS library for models displaying.
 *
 */
@EBXInternalAPI
public final class ModelDTOHelper {
    /**
     * Matches one signed number with an optional decimal part, such as "-12", "3.5" or ".5".
     * shiftLink and ModelDTO.Location parsing use it to pull numbers out of location and point
     * strings.
     */
    private static final String NUMERICAL_REGEX =  "-?\\d*\\.{0,1}\\d+";

    /**
     * Per-request state for one model read. It holds the node, link and coordinate tables taken
     * from the model, the display policy and locale used for labels, and the key-to-node map that
     * populateLinks uses to resolve link endpoints.
     */
    private static final class ModelDTOContext {
        private final AdaptationTable coordinateTable;
        private final AdaptationTable pLinkTable;
        private final AdaptationTable pNodeTable;
        private final DisplayPolicy displayPolicy;
        private final Locale locale;
        private final HashMap<String, NodeDTO> nodesByKey;

        /**
         * Fails at once on a null model, because every table lookup below dereferences it; a null
         * locale is passed on to the display policy factory unchecked.
         */
        private ModelDTOContext (Adaptation aModel, Locale aLocale) {
            if(aModel == null){
                throw new IllegalArgumentException("Cannot create model DTO context : the model specified is null");
            }

            this.pNodeTable = aModel.getTable(WfsPaths._Pnode.getPathInSchema());
            this.pLinkTable = aModel.getTable(WfsPaths._Plink.getPathInSchema());
            this.coordinateTable = aModel.getTable(WfsPaths._Pcoordinate.getPathInSchema());
            this.displayPolicy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
            this.locale = aLocale;
            this.nodesByKey = new HashMap<>();
        }

        /**
         * Keeps the lookup map and the model's node list in step, so every node shown can also be
         * found as a link endpoint.
         */
        private void addStepToModel(String key, NodeDTO aNode, ModelDTO aModel){
            this.nodesByKey.put(key, aNode);
            aModel.getNodes().add(aNode);
        }

        private AdaptationTable getCoordinateTable() {
            return this.coordinateTable;
        }

        private AdaptationTable getpLinkTable() {
            return this.pLinkTable;
        }

        private AdaptationTable getpNodeTable() {
            return this.pNodeTable;
        }

        private DisplayPolicy getDisplayPolicy() {
            return this.displayPolicy;
        }

        private Locale getLocale() {
            return this.locale;
        }

        private HashMap<String, NodeDTO> getNodesByKey() {
            return this.nodesByKey;
        }
    }

    /**
     * Set the node coordinates and links for a job definition identified by this instance key and the workflow instance key.
     *
     * @param aModelDTO
     *            graphical view as coming from the client
     * @param aSession
     *            current session
     * @param aRepository
     *            current repository
     * @throws OperationException if the procedure fails
     */
    @EBXInternalAPI
    public static void saveGoJSCoordinates(
            final GoJsModelDTO aModelDTO,
            Session aSession,
            Repository aRepository) throws OperationException {
        WorkflowRepository repository = WorkflowRepository.getRepository(aRepository);
        AdaptationHome definitionHome = repository.getWorkflowDefinitionsHome();
        //Save coordinates
        ProgrammaticService service = ProgrammaticService.createForSession(aSession, definitionHome);
        // Runs the whole save as one procedure, with privileges lifted so the coordinate and
        // definition records can be written whatever the session's own rights are.
        ProcedureResult result = service.execute(aContext -> {
            aContext.setAllPrivileges(true);
            doSaveGoJsModelCoordinates(aModelDTO, aContext);
        });

        // A failed procedure does not throw by itself, so its stored exception is rethrown here
        // for the caller.
        if (result.hasFailed()) {
            throw result.getException();
        }
    }

    /**
     * Remove all the located record for a job definition identified by this instance key and
     * update the process model orientation field.
     *
     * @param aSession
     *            current session
     * @param aRepository
     *            current repository
     * @param modelName
     *            name of the model
     * @param modelDirection
     *            the direction retrieved from Json
     * @throws OperationException if the procedure fails
     */
    public static void saveModelLayout(
        Session aSession,
        Repository aRepository,
        String modelName,
        WorkflowModelOrientation modelDirection) throws OperationException {
        WorkflowRepository repository = WorkflowRepository.getRepository(aRepository);
        AdaptationHome definitionHome = repository.getWorkflowDefinitionsHome();
        // Builds the definition key on the definitions branch from the model's name, the same way
        // the other save paths do, so all of them touch the same coordinate table.
        ProcessDefinitionKey key = ProcessDefinitionKey.forHomeKeyAndAdaptationName(
            WorkflowDefinitionsHomeSpec.BRANCH,
            AdaptationReference.forPersistentName(modelName));
        //Remove locations and update direction
        ProgrammaticService service = ProgrammaticService.createForSession(aSession, definitionHome);
        ProcedureResult result = service.execute(aContext -> {
            aContext.setAllPrivileges(true);
            // Stores the new orientation and then wipes every coordinate. With the "start"
            // coordinate gone, the next processAdaptation sees no location data and marks the
            // model as a first display.
            saveModelDirection(modelName, modelDirection.toInt(), aContext);
            doRemoveAllLinksLocation(key, aContext);
        });

        if (result.hasFailed()) {
            throw result.getException();
        }
    }

    /**
     * Replaces the stored layout with the client's GoJS model: it clears old coordinates, saves
     * the orientation, then inserts one row per node and then one per link.
     */
    private static void doSaveGoJsModelCoordinates(GoJsModelDTO aModelDTO, ProcedureContext aContext) throws OperationException {
        ProcessDefinitionKey key = ProcessDefinitionKey.forHomeKeyAndAdaptationName(
            WorkflowDefinitionsHomeSpec.BRANCH,
            AdaptationReference.forPersistentName(aModelDTO.getModelName()));
        // The wipe must come first: node rows are always inserted rather than updated, so they
        // rely on no row for the same key being left from an earlier save.
        doRemoveAllLinksLocation(key, aContext);
        saveModelDirection(aModelDTO.getModelName(), aModelDTO.getModelDirection() , aContext);
        //nodes
        for (GoJsModelDTO.GoJSNodeDTO node : aModelDTO.getNodeDataArray()) {
            // The node's key and raw location string are stored as they came from the client, with
            // no parsing.
            saveCoordinate(aModelDTO.getModelName(), node.key, node.location, aContext);
        }
        //links
        for (LinkDTO link : aModelDTO.retrieveLinkList()) {
            saveCoordinate(aModelDTO.getModelName(), link, aContext);
        }
    }

    /**
     * Replace the stored node and link coordinates of the model with those of the given ModelDTO.
     * @param aModelDTO
     *            graphical view as coming from the client
     * @param aContext
     *            current procedure context
     * @throws OperationException if the procedure fails
     */
    public static void doSaveEbxModelCoordinates(ModelDTO aModelDTO, ProcedureContext aContext) throws OperationException {

        ProcessDefinitionKey key = ProcessDefinitionKey.forHomeKeyAndAdaptationName(
            WorkflowDefinitionsHomeSpec.BRANCH,
            AdaptationReference.forPersistentName(aModelDTO.getModelName()));
        // Same replace-all order as the GoJS path, but the nodes and links come from a server-side
        // ModelDTO and the orientation is left untouched.
        doRemoveAllLinksLocation(key, aContext);
        //nodes
        for (NodeDTO node : aModelDTO.getNodes()) {
            saveCoordinate(aModelDTO.getModelName(), node.getKey(), node.getLocation(), aContext);
        }
        //links
        for (LinkDTO link : aModelDTO.getLinks()) {
            saveCoordinate(aModelDTO.getModelName(), link, aContext);
        }
    }

    /**
     * Despite its name, this deletes every record of the model's coordinate table, node locations
     * as well as link points. The null request filter selects all rows.
     */
    private static void doRemoveAllLinksLocation(ProcessDefinitionKey aKey, ProcedureContext aContext) throws OperationException{
        WorkflowRepository wfRepository =
            WorkflowRepository.getRepository(aContext.getAdaptationHome().getRepository());
        // delete link coordinate records
        RequestResult oldCoordResult = wfRepository.getPCoordinateHelper().
            getCoordinateAdaptationTable(aKey).createRequestResult(null);
        try {
            for (Adaptation link = oldCoordResult.nextAdaptation(); link != null; link = oldCoordResult.nextAdaptation()) {
                // Each row is deleted by its own name while the request result is still open; the
                // result is closed in the finally block even if a delete throws.
                aContext.doDelete(link.getAdaptationName(), false);
            }
        }finally{
            oldCoordResult.close();
        }
    }

    /**
     * Tells if coordinates are present for this job definition identified by this instance key and the workflow instance key.
     *
     * @param aModelAdaptation
     *            the model dataset record
     * @return a boolean, true if the data location is already set, false otherwise.
     */
    public static boolean locationDataExists(Adaptation aModelAdaptation) {
        // Location data counts as present only when a coordinate row keyed "start" exists for this
        // model. A layout whose nodes are stored without a "start" row is still reported as
        // absent.
        WfsPCoordinateHelper helper =
            WorkflowRepository.getRepository(aModelAdaptation.getHome().getRepository()).getPCoordinateHelper();
        return helper.alreadyExists(ProcessDefinitionKey.forHomeKeyAndAdaptationName(
            aModelAdaptation.getHome().getKey(),
            aModelAdaptation.getAdaptationName()), "start");
    }

    /**
     * Retrieve the whole model, the nodes, locations and links of the job definition identified by this instance.
     *
     * @param aModel the model adaptation record
     * @param aLocale the requesting locale
     * @return the ModelDTO representation of the whole model
     */
    public static ModelDTO processAdaptation(Adaptation aModel, Locale aLocale) {
        // Builds the context, and with it the tables, before anything else, so a null model fails
        // here with the context's message.
        ModelDTOContext context = new ModelDTOContext(aModel, aLocale);

        ModelDTO model = new ModelDTO();
        model.setModelName(aModel.getAdaptationName().getStringName());
        // When nothing is stored yet, node locations and link points are left null below so the
        // client can compute its own layout; link spots are still read.
        boolean isFirstDisplay = !locationDataExists(aModel);

        model.setFirstDisplay(isFirstDisplay);
        //Update the model
        Object direction = aModel.get(WfsPaths._Process_ModelOrientation);
        // An unset orientation field defaults to 0.
        model.setDirection(Objects.isNull(direction) ? 0 : (Integer)direction);

        // Nodes must be loaded first: populateLinks drops any link whose source is not in the map
        // that populateNodes fills.
        populateNodes(context, model, isFirstDisplay);
        populateLinks(context, model, isFirstDisplay);
        model.setLang(createLocalizedMessage(aLocale));
        return model;
    }

    /**
     * Translate the step ID to the primary key in the coordinate table.
     *
     * @param id ID of the step
     * @return key in the coordinate table
     */
    public static String getCoordinatePrimaryKey(Object id) {
        // Delegates the conversion of a step ID into the coordinate table's key to
        // NodeAdaptationHelper.
        return NodeAdaptationHelper.getStepId(id);
    }

    /**
     * Adds one diagram link per stored link whose source step is known, then adds links to "end".
     * Every step other than "end" that has no outgoing link gets one. A non-condition step gets a
     * plain link, and a condition step gets both a yes and a no link. A condition step with
     * exactly one stored link also gets the missing branch.
     */
    private static void populateLinks(ModelDTOContext aContext, ModelDTO aModel, boolean isFirstDisplay) {
        RequestResult result = aContext.getpLinkTable().createRequestResult(null, null);
        try {
            Set<String> fromKeys = new HashSet<>(); // the keys used by another link
            Set<String> conditionKeysTempList = new HashSet<>(); // TO determine if a condition node have 2 or 1 link
            Map<String, List<String>> rolesByKey = new HashMap<>(); // the keys associated to only 1 link from a condition step

            for (Adaptation link = result.nextAdaptation(); link != null; link = result.nextAdaptation()) {
                String fromKey = NodeAdaptationHelper.getStepId(link.get(WfsPaths._Plink._FromNode));
                WfsPLink.Role role = WfsPLink.Role.parse((String) link.get(WfsPaths._Plink._Role));
                // Links whose source step was not loaded are skipped entirely and do not count as
                // outgoing links.
                NodeDTO step = aContext.getNodesByKey().get(fromKey);
                if (step != null) {
                    String toKey = NodeAdaptationHelper.getStepId(link.get(WfsPaths._Plink._ToNode));
                    String label = null;
                    // Only the true and false roles get a localized "Yes"/"No" label; any other
                    // role leaves the label null.
                    if (role.isIfTrue()) {
                        label = aContext.getDisplayPolicy().formatUserMessage(WorkflowMessages.get_Workflow_ProcessDefinition_Link_Label_Yes());
                    }
                    if (role.isIfFalse()) {
                        label = aContext.getDisplayPolicy().formatUserMessage(WorkflowMessages.get_Workflow_ProcessDefinition_Link_Label_No());
                    }
                    String points = null;
                    if(!isFirstDisplay) {
                        points = readPointsFromCoordinateTable(aContext, fromKey, toKey);
                    }
                    // Spots are read even on a first display; when no coordinate row exists both
                    // come back as empty strings.
                    String[] spots = readSpotsFromCoordinateTable(aContext, fromKey, toKey);
                    aModel.addLink(fromKey, toKey, label, points, role.format(), spots[0], spots[1]);

                    // Tracks condition steps by how many links they have. The first link records
                    // the branch still missing, and a later link for the same step drops the
                    // record. Only steps with exactly one link keep an entry.
                    if(step.getType() == NodeDTO.Type.condition){
                        if(!conditionKeysTempList.contains(step.getKey())){
                            // Storing roles to establish first the condition have 2 link and create linked potential condition node to "end" with role accordingly
                            conditionKeysTempList.add(step.getKey());
                            ArrayList<String> roleList = new ArrayList<>();
                            roleList.add(WfsPLink.Role.IF_TRUE.format());
                            roleList.add(WfsPLink.Role.IF_FALSE.format());
                            // Example: if the first link of a condition step has role IF_TRUE, the
                            // list starts as [IF_TRUE, IF_FALSE] and is left as [IF_FALSE]. A role
                            // that is neither leaves both entries.
                            roleList.remove(role.format());
                            rolesByKey.put(step.getKey(), roleList);
                        } else {
                            rolesByKey.remove(step.getKey());
                        }
                    }
                    fromKeys.add(fromKey);
                }
            }

            // nodes without outgoing links are linked to the end step
            Set<String> allKeys = new HashSet<>(aContext.getNodesByKey().keySet());
            // Removing source keys leaves the steps with no outgoing link. "end" is removed as
            // well because it is the target of these added links.
            allKeys.removeAll(fromKeys);
            allKeys.remove("end");
            for(String key: allKeys){
                NodeDTO node = aContext.getNodesByKey().get(key);
                String[] spots = readSpotsFromCoordinateTable(aContext, key, "end");
                // A plain step gets an OTHER-role link that may reuse stored points. A condition
                // step gets two links, yes and no, with null points, both sharing the spots read
                // for the step-to-"end" pair.
                if (!node.getType().equals(NodeDTO.Type.condition)) {
                    String points = null;
                    if (!isFirstDisplay) {
                        points = readPointsFromCoordinateTable(aContext, key, "end");
                    }
                    aModel.addLink(key, "end", null, points, WfsPLink.Role.OTHER.format(), spots[0], spots[1]);
                } else {
                    // Condition step linked to "END"
                    aModel.addLink(
                        key, "end",
                        aContext.getDisplayPolicy().formatUserMessage(WorkflowMessages.get_Workflow_ProcessDefinition_Link_Label_Yes()),
                        null, WfsPLink.Role.IF_TRUE.format(), spots[0], spots[1]);
                    aModel.addLink(
                        key, "end",
                        aContext.getDisplayPolicy().formatUserMessage(WorkflowMessages.get_Workflow_ProcessDefinition_Link_Label_No()),
                        null, WfsPLink.Role.IF_FALSE.format(), spots[0], spots[1]);
                }
            }
            // Adds the missing branch of each one-link condition step as a link to "end". Its
            // label follows the role, and points come from the coordinate table unless this is a
            // first display.
            for (Map.Entry<String, List<String>> entry: rolesByKey.entrySet()){
                List<String> rolesForKey = entry.getValue();
                for (String role: rolesForKey){
                    String label = null;
                    if (role.equals(WfsPLink.Role.IF_TRUE.format())) {
                        label = aContext.getDisplayPolicy().formatUserMessage(WorkflowMessages.get_Workflow_ProcessDefinition_Link_Label_Yes());
                    }
                    if (role.equals(WfsPLink.Role.IF_FALSE.format())) {
                        label = aContext.getDisplayPolicy().formatUserMessage(WorkflowMessages.get_Workflow_ProcessDefinition_Link_Label_No());
                    }
                    String points = null;
                    if(!isFirstDisplay) {
                        points = readPointsFromCoordinateTable(aContext, entry.getKey(), "end");
                    }
                    String[] spots = readSpotsFromCoordinateTable(aContext, entry.getKey(), "end");
                    aModel.addLink(entry.getKey(), "end", label, points, role, spots[0], spots[1]);
                }
            }
        }finally{
            result.close();
        }
    }

    // coordinate table save for nodes
    private static void saveCoordinate(
            String modelName,
            String aNodeKey,
            String aNodeLocation,
            ProcedureContext aContext
    ) throws OperationException {
        // Inserts a NODE-type coordinate row keyed by the node key, holding the raw location
        // string. It never checks for an existing row, so it depends on the earlier wipe.
        Repository repository = aContext.getAdaptationHome().getRepository();
        WfsPCoordinateHelper helper =
                WorkflowRepository.getRepository(repository).getPCoordinateHelper();

        ProcessDefinitionKey key = ProcessDefinitionKey.forHomeKeyAndAdaptationName(
            WorkflowDefinitionsHomeSpec.BRANCH,
            AdaptationReference.forPersistentName(modelName));

        AdaptationTable coordinateTable = helper.getCoordinateAdaptationTable(key);
        ValueContextForUpdate newOccurrenceContext = aContext.getContextForNewOccurrence(coordinateTable);
        newOccurrenceContext.setValue(aNodeKey, WfsPaths._Pcoordinate._ObjectPk);
        newOccurrenceContext.setValue(WfsPCoordinate.CoordinateType.NODE.format(), WfsPaths._Pcoordinate._Type);
        newOccurrenceContext.setValue(aNodeLocation, WfsPaths._Pcoordinate._Coordinate);
        // Fields not set here, such as the spots, are left at whatever defaults the table gives
        // new records.
        aContext.doCreateOccurrence(newOccurrenceContext, coordinateTable);
    }

    // process definition save for model direction
    private static void saveModelDirection(
        String modelName,
        Integer direction,
        ProcedureContext aContext) throws OperationException {
        // Looks up the process definition record by model name and overwrites only its orientation
        // field within the current procedure.
        WorkflowRepository repository =
            WorkflowRepository.getRepository(aContext.getAdaptationHome().getRepository());
        //Update the model
        WfsProcessDefinitionHelper helper = repository.getProcessDefinitionHelper();
        Adaptation definitionAdaptation = helper.getAdaptationFromModel(modelName);
        ValueContextForUpdate updateContext =
            aContext.getContext(definitionAdaptation.getAdaptationName());
        updateContext.setValue(direction, WfsPaths._Process_ModelOrientation);
        aContext.doModifyContent(definitionAdaptation, updateContext);
    }

    // coordinate table save for links
    private static void saveCoordinate(
            String modelName,
            LinkDTO link,
            ProcedureContext aContext
    ) throws OperationException {
        // Saves one link's coordinates under a key computed from the model and the link's from and
        // to step keys. An existing row is updated, otherwise a LINK-type row is created.
        WorkflowRepository repository =
            WorkflowRepository.getRepository(aContext.getAdaptationHome().getRepository());
        WfsPCoordinateHelper helper = repository.getPCoordinateHelper();

        ProcessDefinitionKey key = ProcessDefinitionKey.forHomeKeyAndAdaptationName(
            WorkflowDefinitionsHomeSpec.BRANCH,
            AdaptationReference.forPersistentName(modelName));

        // A null link is rejected before any key is computed from its endpoints.
        if (link == null) {
            throw new IllegalArgumentException("The node retrieved from the JSON is null");
        }

        String pk = helper.computeLinkKey(key, link.getFrom(), link.getTo());

        // When a row already exists, only the points are rewritten; its from and to spots keep
        // their stored values.
        if (helper.alreadyExists(key, pk)) {
            //  The coordinate exist, update the points
            WfsPCoordinate coordinate = helper.getPCoordinate(key, pk);
            Adaptation adaptation = coordinate.getAdaptation();
            ValueContextForUpdate updateContext = aContext.getContext(adaptation.getAdaptationName());
            updateContext.setValue(link.getPoints(), WfsPaths._Pcoordinate._Coordinate);
            aContext.doModifyContent(adaptation, updateContext);

        } else {
            // The coordinate doesn't exist, create a new one
            AdaptationTable coordinateTable = helper.getCoordinateAdaptationTable(key);
            // A new row gets the computed key, the LINK type, the points and both spots from the
            // link.
            ValueContextForUpdate newOccurrenceContext = aContext.getContextForNewOccurrence(coordinateTable);
            newOccurrenceContext.setValue(pk, WfsPaths._Pcoordinate._ObjectPk);
            newOccurrenceContext.setValue(WfsPCoordinate.CoordinateType.LINK.format(), WfsPaths._Pcoordinate._Type);
            newOccurrenceContext.setValue(link.getPoints(), WfsPaths._Pcoordinate._Coordinate);
            newOccurrenceContext.setValue(link.getFromSpot(), WfsPaths._Pcoordinate._FromSpot);
            newOccurrenceContext.setValue(link.getToSpot(), WfsPaths._Pcoordinate._ToSpot);
            aContext.doCreateOccurrence(newOccurrenceContext, coordinateTable);
        }
    }

    /**
     * The "end" step has no record in the node table, so it is built here with localized title and
     * description. The location is set only when one was found, so a first display leaves it at
     * NodeDTO's default.
     */
    private static NodeDTO createEndStep(String aLocation, Locale aLocale) {
        NodeDTO endStep = new NodeDTO();
        endStep.setKey("end");
        endStep.setTitle(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_EndStep_Label().formatMessage(aLocale));
        endStep.setDescription(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_EndStep_Description().formatMessage(aLocale));
        endStep.setType(NodeDTO.Type.end);
        if(aLocation!=null){
            endStep.setLocation(aLocation);
        }
        return endStep;
    }

    /**
     * Looks up the coordinate row for a from/to pair, using a primary key built from the two step
     * keys against the link table. It returns the stored points string, or null when no row
     * exists.
     */
    private static String readPointsFromCoordinateTable(ModelDTOContext aContext, String aFromKey, String aToKey) {
        String[] keys = {aFromKey, aToKey};
        Adaptation locAdaptation = aContext.getCoordinateTable().lookupAdaptationByPrimaryKey(PrimaryKeyUtils.computePrimaryKeyString(aContext.getpLinkTable(), keys));
        if (locAdaptation != null) {
            return (String) locAdaptation.get(WfsPaths._Pcoordinate._Coordinate);
        } else {
            return null;
        }
    }

    /**
     * Same pair lookup as readPointsFromCoordinateTable but returns the from and to spots. It
     * always returns a two-element array, with two empty strings when no row is found, so callers
     * can index [0] and [1] without checks.
     */
    private static String[] readSpotsFromCoordinateTable(ModelDTOContext aContext, String aFromKey, String aToKey) {
        String[] keys = {aFromKey, aToKey};
        Adaptation locAdaptation = aContext.getCoordinateTable().lookupAdaptationByPrimaryKey(PrimaryKeyUtils.computePrimaryKeyString(keys, aContext.getpLinkTable()));
        if (locAdaptation != null) {
            String fromSpot = (String) locAdaptation.get(WfsPaths._Pcoordinate._FromSpot);
            String toSpot =  (String) locAdaptation.get(WfsPaths._Pcoordinate._ToSpot);
            return new String[] { fromSpot, toSpot };
        } else {
            return new String[] { "", "" };
        }
    }

    /**
     * Creates one NodeDTO per record of the step table, with localized title and description, the
     * hidden flag, the key and the type. Stored locations are added unless this is a first
     * display, and a synthetic "end" step is appended last.
     */
    private static void populateNodes(ModelDTOContext aContext, ModelDTO aModel, boolean isFirstDisplay) {

        RequestResult result = aContext.getpNodeTable().createRequestResult(null, null);
        try {
            for (Adaptation pNode = result.nextAdaptation(); pNode != null; pNode = result.nextAdaptation()) {
                NodeDTO step = new NodeDTO();

                String title = NodeAdaptationHelper.getStepLabel(pNode, aContext.getLocale(), NodeAdaptationHelper.DocumentationField.TITLE);
                step.setTitle(title);

                String description = NodeAdaptationHelper.getStepLabel(pNode, aContext.getLocale(), NodeAdaptationHelper.DocumentationField.DESCRIPTION);

                boolean isHidden = pNode.get_boolean(WfsPaths._Pnode._HiddenInGraphicalView);
                step.setHidden(isHidden);
                step.setDescription(description);

                // The key is the step's ID in the process, converted with the same helper that
                // populateLinks uses for link endpoints, so both sides match in nodesByKey.
                String key = NodeAdaptationHelper.getStepId(pNode.get(WfsPaths._Pnode._IdInProcess));
                step.setKey(key);

                if(!isFirstDisplay) {
                    // A node's coordinate row is looked up by its key alone, the same key
                    // saveCoordinate writes into the ObjectPk field. A node without a row keeps a
                    // null location.
                    Adaptation locAdaptation = aContext.getCoordinateTable().lookupAdaptationByPrimaryKey(PrimaryKey.parseString(key));
                    if (locAdaptation != null) {
                        String coordinateStr = (String) locAdaptation.get(WfsPaths._Pcoordinate._Coordinate);
                        step.setLocation(coordinateStr);
                    }
                }

                // The step keyed "start" is always typed start, whatever NodeAdaptationHelper
                // would derive from its record.
                if("start".equals(key)){
                    step.setType(NodeDTO.Type.start);
                } else {
                    step.setType(NodeAdaptationHelper.getStepType(pNode));
                }

                aContext.addStepToModel(key, step, aModel);
                aContext.getNodesByKey().put(key, step);
            }

            // "end" is added after all real steps, so it is the last node and is in nodesByKey
            // before populateLinks runs.
            if(isFirstDisplay){
                // There is no stored coordinate, set it to null
                aContext.addStepToModel(
                    "end",
                    createEndStep(null, aContext.getLocale()), aModel);
            }else {
                // read the end location in coordinates tables
                Adaptation locAdaptation = aContext.getCoordinateTable().lookupAdaptationByPrimaryKey(PrimaryKey.parseString("end"));
                // Outside a first display, a missing "end" row still yields a null location rather
                // than failing.
                String coordinateStr = locAdaptation == null ? null : (String) locAdaptation.get(WfsPaths._Pcoordinate._Coordinate);
                aContext.addStepToModel(
                    "end",
                    createEndStep(coordinateStr, aContext.getLocale()), aModel);
            }
        } finally {
            result.close();
        }
    }

    /**
     * Collects the localized labels, warnings, errors and tooltip texts that the client diagram
     * shows, all formatted for the requesting locale.
     */
    private static LangDTO createLocalizedMessage(Locale aLocale) {
        LangDTO lang = new LangDTO();
        lang.success_title = WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Save_Succeed_Title().formatMessage(aLocale);
        lang.success_description = WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Save_Succeed_Detail().formatMessage(aLocale);
        lang.warn = WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Diagram_Warning_Title().formatMessage(aLocale);
        lang.warn_diagram_alreadylaunched = WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Diagram_Warning_AlreadyLaunched().formatMessage(aLocale);
        lang.warn_diagram_modified = WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Diagram_Warning_IsModifed().formatMessage(aLocale);
        lang.err_occured = WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Diagram_Error().formatMessage(aLocale);
        lang.err_export_impossible = WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Diagram_Error_Export().formatMessage(aLocale);
        lang.tooltip_stepname = WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Node_Tooltip_Title().formatMessage(aLocale);
        lang.tooltip_description = WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Node_Tooltip_Description().formatMessage(aLocale);
        lang.tooltip_identifier = WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Node_Tooltip_Identifier().formatMessage(aLocale);
        lang.tooltip_hidden = WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Node_Tooltip_Hidden().formatMessage(aLocale);
        return lang;
    }

    /**
     * @param aModelDTO ModelDTO that the step is about to be created
     * @param newlyCreatedNode ID of the newly create node
     */
    public static void shiftPositionForCreatedNode(ModelDTO aModelDTO, String newlyCreatedNode) {

        // Determine the key(s) of the node(s) to shift
        Set<String> nodesToShift = retrieveShiftedNodes(aModelDTO, newlyCreatedNode);

        // Both offsets are 0, so node and link coordinates keep their values. The strings are
        // still rebuilt, in toNodeLocation's form for nodes and in "{ x,y,...}" form with float
        // values for links.
        int shiftXValue = 0;
        int shiftYValue = 0;

        // Nodes
        for(NodeDTO nodeDTO : aModelDTO.getNodes()){
            // Only the descendants of the new node are touched; the new node itself is moved only
            // if it is reachable from itself through a cycle.
            if(nodesToShift.contains(nodeDTO.getKey())){
                shiftNode(nodeDTO, shiftXValue, shiftYValue);
            }
        }
        // Links
        for(LinkDTO linkDTO : aModelDTO.getLinks()){
            // A link is rewritten when its source is a shifted node, whatever its target.
            if(nodesToShift.contains(linkDTO.getFrom())){
                shiftLink(linkDTO, shiftXValue, shiftYValue);
            }
        }
    }

    private static void shiftNode(NodeDTO aNodeDTO, int shiftXValue, int shiftYValue) {
        String location = aNodeDTO.getLocation();
        // Nodes with no stored location, such as all nodes on a first display, are left unchanged.
        if(location == null){ return; } // no shifting possible without a location

        String newLocation = shiftLocation(location, shiftXValue, shiftYValue);
        aNodeDTO.setLocation(newLocation);
    }

    private static void shiftLink(LinkDTO aLinkDTO, int shiftXValue, int shiftYValue) {
        String points = aLinkDTO.getPoints();
        if(points == null){ return; } // no shifting possible without points to shift

        // Iterate over all numerical values because we don't know the parity of the point number
        Pattern p = Pattern.compile(NUMERICAL_REGEX);
        Matcher m = p.matcher(points);
        boolean toShiftByX = true;
        // Rebuilding the String
        StringBuilder newPoints = new StringBuilder("{ ");
        String separator = "";
        while (m.find()) {
            newPoints.append(separator); // separator until we cover all elements
            float coordinate = Float.parseFloat(m.group());
            if(toShiftByX){
                coordinate += shiftXValue;
            } else {
                coordinate += shiftYValue;
            }
            newPoints.append(coordinate);
            separator = ","; // separator to use from now one

            toShiftByX = !toShiftByX;
        }
        newPoints.append("}");

        aLinkDTO.setPoints(newPoints.toString());
    }

    private static String shiftLocation(String aLocation, int shiftXValue, int shiftYValue){
        // Parses the location into a Location via the numeric pattern, adds the offsets to x and
        // y, and formats it back in node-location form.
        ModelDTO.Location location = ModelDTO.Location.buildLocationRaw(aLocation, NUMERICAL_REGEX).invoke();
        location.setX(location.getX() + shiftXValue);
        location.setY(location.getY() + shiftYValue);
        return location.toNodeLocation();
    }

    /**
     * Works on a copy of the link list so that the recursive search never changes the model's own
     * list.
     */
    private static Set<String> retrieveShiftedNodes(ModelDTO aModelDTO, String aNewlyCreatedNode) {
      List<LinkDTO> linkList = new ArrayList<>();
        linkList.addAll(aModelDTO.getLinks());
        return getDescendantNodes(linkList, aNewlyCreatedNode);
    }

    /**
     * Returns every step reachable from aNode by following links from source to target. Each
     * recursive call gets the list without the links already used from the current node, so the
     * list shrinks at each level and the search ends even on cycles.
     */
    private static Set<String> getDescendantNodes(List<LinkDTO> aLinkList, String aNode){
        Set<String> nextNodes = new HashSet<>();
        List<LinkDTO> copyOfList = new ArrayList<>(aLinkList);
        for(LinkDTO link: aLinkList) {
            if (link.getFrom().equals(aNode)) {
                // A link from aNode with a null target stops the scan and returns only the targets
                // gathered so far. Later links from aNode and all deeper descendants are not
                // explored.
                if (link.getTo() == null) {
                    return nextNodes;
                }
                nextNodes.add(link.getTo());
                // Removing only from the copy keeps the loop over aLinkList valid while the used
                // links are kept out of deeper searches.
                copyOfList.remove(link);
            }
        }
        // collected apart so that the set being iterated is not modified
        Set<String> descendants = new HashSet<>();
        for(String nextNode: nextNodes){
            descendants.addAll(getDescendantNodes(copyOfList, nextNode));
        }
        nextNodes.addAll(descendants);
        return nextNodes;
    }

    /**
     * Sets position of the node with the specified ID in x and y coordinates
     * @param aModelDTO ModelDTO of the current diagram
     * @param aNewId New ID of the node
     * @param aLocation Location of the node before it's set
     * @param shiftXValue Shifting of the node in X coordinate
     * @param shiftYValue Shifting of the node in Y coordinate
     */
    public static void setNodePosition(ModelDTO aModelDTO, String aNewId, String aLocation, int shiftXValue, int shiftYValue) {
        // Applies the offsets to the given location and then parses and formats the result again,
        // so the stored string takes the form toNodeLocation produces.
        String correctedLocation = shiftLocation(aLocation, shiftXValue, shiftYValue);
        ModelDTO.Location aLocationObj  =  ModelDTO.Location.buildLocationRaw(correctedLocation, NUMERICAL_REGEX).invoke();

        List<NodeDTO> nodes = aModelDTO.getNodes();
        for(NodeDTO node : nodes)
        {
            // Every node whose key equals the new ID gets the location. A missing ID changes
            // nothing, and there is no early exit.
            if(node.getKey().equals(aNewId)){
                node.setLocation(aLocationObj.toNodeLocation());
            }
        }
    }

    /**
     * Return the node key in the diagram for the given key in the server
     * @param aServerNodeKey key in the server
     * @return key in the diagram
     */
    public static String translateToDiagramKey(String aServerNodeKey) {
        // Delegates to the same step-ID conversion used for keys read from the tables.
        return  NodeAdaptationHelper.getStepId(aServerNodeKey);
    }

    /**
     * Return the node key in the server for the given key in the diagram
     * @param aDiagramNodeKey key in the diagram
     * @return key in the server
     * @throws IllegalArgumentException if primary key parsing failed
     */
    public static Integer translateToServerPk(String aDiagramNodeKey) throws IllegalArgumentException {
        // The conversion of a diagram key back to the server key is done entirely by
        // NodeAdaptationHelper, which may throw IllegalArgumentException when the key cannot be
        // parsed.
        return NodeAdaptationHelper.getEbxPk(aDiagramNodeKey);
    }
}
