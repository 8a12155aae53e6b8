/*
 * Installs and queries the history profiles of a repository. At boot,
 * initializeEnsuringUpToDateInstallation checks the history feature flag and, unless the
 * repository is read-only for test, makes sure the history branch and its dataset exist. It then
 * creates any missing default profiles, each through a procedure run under a system session.
 * Finally it registers one engine per repository in a resource cache under REPOSITORY_CACHE_ID,
 * which getEngine reads back. Instance methods read the Profiles table of the history dataset to
 * tell whether a profile exists, what its label is, which profiles there are, and whether a table
 * function's profile covers a given branch. Static helpers add custom profiles and tell which
 * names are reserved.
 */
package com.valbenia.history.repository;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.CfRepositoryInstallation;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.xpath.XPathAtomicPredicate;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.daldador.boot.BootException;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.persistence.MdpAdapterToOccurrence;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Profile;
import com.valbenia.service.ProgrammaticService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Final with a private constructor, so instances come only from
 * initializeEnsuringUpToDateInstallation and are reached through getEngine.
 */
public final class HvmHistoryEngine
{


    // ------------------------------------------------------------------------
    //                                Constants                                
    // ------------------------------------------------------------------------

    public final static String REFERENCE_BRANCH = "ebx-referenceBranch";
    /**
     * The strict and lax variants get the same configuration as REFERENCE_BRANCH: the reference
     * branch in BRANCH_ONLY mode. Only their label and description differ, and both descriptions
     * are built with REFERENCE_BRANCH as argument.
     */
    public final static String REFERENCE_BRANCH_STRICT = "ebx-referenceBranch-strict";
    public final static String REFERENCE_BRANCH_LAX = "ebx-referenceBranch-lax";
    /**
     * The all-branches group points at the reference branch in ALL_DESCENDANTS mode, so
     * isActivated matches that branch and every branch it is an ancestor of.
     */
    public final static String ALL_BRANCHES = "ebx-allBranches";
    public final static String ALL_BRANCHES_STRICT = "ebx-allBranches-strict";
    public final static String ALL_BRANCHES_LAX = "ebx-allBranches-lax";
    /*package*/ final static String INSTANCE_PERMISSIONS = "ebx-instancePermissions";
    /**
     * Counted as reserved by isReserved, but no record with this name is created in this class.
     */
    private final static String INSTANCE_HEADERS = "ebx-instanceHeaders";
    /**
     * Key for both registerSpecificCache at boot and getSpecificCache in getEngine, so the two
     * must stay equal.
     */
    private final static String REPOSITORY_CACHE_ID = "ebx.history";


    // ------------------------------------------------------------------------
    //                              Initialization                             
    // ------------------------------------------------------------------------

    private HvmHistoryEngine(DspDataspace aHistoryHome)
    {
        super();

        // Only field; every instance query goes through it to reach the profiles table via
        // getTable.
        this.historyHome = aHistoryHome;
    }


    /**
     * Takes one of two paths, and both end in executeAsSys, which rethrows the exception of a
     * failed procedure.
     */
    private static void ensureUpToDateInstallation(CfRepository aRepository)
            throws OperationException
    {
        // This system session is used only by getOrCreateHome; each executeAsSys call opens its
        // own session.
        final SessionImpl session = SessionImpl.createSessionForSystem(aRepository);
        final AdaptationHome lookupHome = aRepository.lookupHome(HvmHomeSpec.BRANCH);
        // When both the branch and its dataset already exist, only the default profiles are
        // reconciled. Missing records are added, and the strict and lax records get their
        // documentation rewritten, in a procedure separate from any creation.
        if (lookupHome != null && lookupHome.findAdaptationOrNull(HvmHomeSpec.INSTANCE) != null)
        { installDefaultProfiles(lookupHome, lookupHome.findAdaptationOrNull(HvmHomeSpec.INSTANCE));
          return; }

        // Reached when the branch or its dataset is missing; the home returned here is the one the
        // creation procedure below runs on.
        final AdaptationHome historyHome =
                CfRepositoryInstallation.getOrCreateHome(
                    aRepository,
                    HvmHomeSpec.BRANCH,
                    Profile.ADMINISTRATOR,
                    null,
                    null,
                    session);

        final Procedure createHistory =
            new Procedure()
            {
                @Override
                public void execute(ProcedureContext aContext) throws Exception
                {
                    // Message built from the home key's name, such as "Installing <name> branch.".
                    aContext.setExecutionInformation(
                        "Installing " + historyHome.getKey().getName() + " branch.");

                    // The root dataset has to exist first, because activation, documentation and
                    // profile seeding below all take this instance.
                    final Adaptation instance =
                        aContext.doCreateRoot(
                            HvmHomeSpec.SCHEMA_NAME,
                            HvmHomeSpec.INSTANCE,
                            Profile.ADMINISTRATOR);
                    aContext.setInstanceActivation(instance, true);
                    final LabelDescription labelDescription = new LabelDescription();
                    labelDescription.setLocalizedDocumentationsForEBXLocales(
                        CoreMessages.get_DataSet_History_Label(), null);
                    ((ProcedureContextImpl)aContext).setLocalizedDocumentation(
                        instance,
                        labelDescription
                        );
                    // Calls the overload that takes a context, so the profiles are written in the
                    // same procedure that created the dataset, not in a second one.
                    installDefaultProfiles(instance, aContext);
                }
            };

        executeAsSys(historyHome, createHistory);
    }


    /**
     * Used on an existing installation: wraps the context overload in its own system procedure on
     * the history home.
     */
    private static void installDefaultProfiles(
        AdaptationHome historyHome,
        final Adaptation historyInstance)
    throws OperationException
    {
        // Create the default profiles.
        executeAsSys(
            historyHome,
            new Procedure()
            {
                @Override
                public void execute(ProcedureContext aContext) throws Exception
                {
                    installDefaultProfiles(historyInstance, aContext);
                }
            });
    }


    /**
     * Reconciles six default profiles, keyed by the profile name. A missing record is always
     * created. An existing strict or lax record only has its label and description rewritten.
     * Existing REFERENCE_BRANCH and ALL_BRANCHES records are left as they are. Every created
     * record has a single configuration on the reference branch.
     */
    private static void installDefaultProfiles(
        final Adaptation historyInstance,
        final ProcedureContext aContext)
    throws OperationException
    {

        final Adaptation instance = historyInstance;

        final AdaptationTable targetTable =
            instance.getTable(HvmHistory_1_0._History_Profiles.getPathInSchema());

        // Name of the repository's reference branch, stored as the branch of every default
        // configuration.
        final String reference = Repository.REFERENCE.format();

        // The primary key is the profile name; a null result means the record must be created
        // below.
        final Adaptation referenceBranch = targetTable.lookupAdaptationByPrimaryKey(
            PrimaryKey.parseString(REFERENCE_BRANCH));
        final Adaptation referenceBranchStrict = targetTable.lookupAdaptationByPrimaryKey(
            PrimaryKey.parseString(REFERENCE_BRANCH_STRICT));
        final Adaptation referenceBranchLax = targetTable.lookupAdaptationByPrimaryKey(
            PrimaryKey.parseString(REFERENCE_BRANCH_LAX));

        // Create the reference branch profile if missing.
        if (referenceBranch == null)
        {
            // A one-element list holding the reference branch in BRANCH_ONLY mode, so isActivated
            // matches only that exact branch key for this profile.
            final HvmBranchConfiguration dataSpaceConfiguration =
                new HvmBranchConfiguration();
            dataSpaceConfiguration.setBranch(reference);
            dataSpaceConfiguration.setModeAsMode(HvmBranchConfiguration.Mode.BRANCH_ONLY);
            final List<HvmBranchConfiguration> configurations = new ArrayList<>();
            configurations.add(dataSpaceConfiguration);

            final LabelDescription labelDescription = new LabelDescription();
            labelDescription.setLocalizedDocumentationsForEBXLocales(
                CoreMessages.get_History_ReferenceBranch_Label(),
                CoreMessages.get_History_ReferenceBranch_Description());
            createRecord(
                REFERENCE_BRANCH,
                labelDescription,
                configurations,
                instance,
                aContext);
        }

        // Unlike the plain profile, an existing strict record is not skipped: its documentation is
        // rebuilt from the current messages each time this runs.
        if (referenceBranchStrict == null)
        {
            final HvmBranchConfiguration dataSpaceConfiguration =
                new HvmBranchConfiguration();
            dataSpaceConfiguration.setBranch(reference);
            dataSpaceConfiguration.setModeAsMode(HvmBranchConfiguration.Mode.BRANCH_ONLY);
            final List<HvmBranchConfiguration> configurations = new ArrayList<>();
            configurations.add(dataSpaceConfiguration);

            final LabelDescription labelDescription = new LabelDescription();
            labelDescription.setLocalizedDocumentationsForEBXLocales(
                CoreMessages.get_History_ReferenceBranch_Strict_Label(),
                CoreMessages.get_History_ReferenceBranch_Strict_Description(REFERENCE_BRANCH));
            createRecord(
                REFERENCE_BRANCH_STRICT,
                labelDescription,
                configurations,
                instance,
                aContext);
        }
        else
        {
            final LabelDescription labelDescription = new LabelDescription();
            labelDescription.setLocalizedDocumentationsForEBXLocales(
                CoreMessages.get_History_ReferenceBranch_Strict_Label(),
                CoreMessages.get_History_ReferenceBranch_Strict_Description(REFERENCE_BRANCH));
            // Only the documentation changes; the stored branch configurations of the record stay
            // as they are.
            updateProfileDocumentation(referenceBranchStrict, labelDescription, aContext);
        }

        // Same create-or-refresh pattern as the strict variant, with the lax messages.
        if (referenceBranchLax == null)
        {
            final HvmBranchConfiguration dataSpaceConfiguration =
                new HvmBranchConfiguration();
            dataSpaceConfiguration.setBranch(reference);
            dataSpaceConfiguration.setModeAsMode(HvmBranchConfiguration.Mode.BRANCH_ONLY);
            final List<HvmBranchConfiguration> configurations = new ArrayList<>();
            configurations.add(dataSpaceConfiguration);

            final LabelDescription labelDescription = new LabelDescription();
            labelDescription.setLocalizedDocumentationsForEBXLocales(
                CoreMessages.get_History_ReferenceBranch_Lax_Label(),
                CoreMessages.get_History_ReferenceBranch_Lax_Description(REFERENCE_BRANCH));
            createRecord(
                REFERENCE_BRANCH_LAX,
                labelDescription,
                configurations,
                instance,
                aContext);
        }
        else
        {
            final LabelDescription labelDescription = new LabelDescription();
            labelDescription.setLocalizedDocumentationsForEBXLocales(
                CoreMessages.get_History_ReferenceBranch_Lax_Label(),
                CoreMessages.get_History_ReferenceBranch_Lax_Description(REFERENCE_BRANCH));
                updateProfileDocumentation(referenceBranchLax, labelDescription, aContext);
        }

        // The second group is looked up only after the first group's writes, in the same context.
        final Adaptation allBranches = targetTable.lookupAdaptationByPrimaryKey(
            PrimaryKey.parseString(ALL_BRANCHES));
        final Adaptation allBranchesStrict = targetTable.lookupAdaptationByPrimaryKey(
            PrimaryKey.parseString(ALL_BRANCHES_STRICT));
        final Adaptation allBranchesLax = targetTable.lookupAdaptationByPrimaryKey(
            PrimaryKey.parseString(ALL_BRANCHES_LAX));

        if (allBranches == null)
        {
            final HvmBranchConfiguration dataSpaceConfiguration =
                new HvmBranchConfiguration();
            dataSpaceConfiguration.setBranch(reference);
            // ALL_DESCENDANTS instead of BRANCH_ONLY is the only change from the reference-branch
            // group.
            dataSpaceConfiguration.setModeAsMode(HvmBranchConfiguration.Mode.ALL_DESCENDANTS);
            final List<HvmBranchConfiguration> configurations = new ArrayList<>();
            configurations.add(dataSpaceConfiguration);

            final LabelDescription labelDescription = new LabelDescription();
            labelDescription.setLocalizedDocumentationsForEBXLocales(
                CoreMessages.get_History_AllBranches_Label(),
                CoreMessages.get_History_AllBranches_Description());
            createRecord(
                ALL_BRANCHES,
                labelDescription,
                configurations,
                instance,
                aContext);
        }

        // Strict all-branches profile: created if absent, otherwise only its documentation is
        // refreshed.
        if (allBranchesStrict == null)
        {
            final HvmBranchConfiguration dataSpaceConfiguration =
                new HvmBranchConfiguration();
            dataSpaceConfiguration.setBranch(reference);
            dataSpaceConfiguration.setModeAsMode(HvmBranchConfiguration.Mode.ALL_DESCENDANTS);
            final List<HvmBranchConfiguration> configurations = new ArrayList<>();
            configurations.add(dataSpaceConfiguration);

            final LabelDescription labelDescription = new LabelDescription();
            labelDescription.setLocalizedDocumentationsForEBXLocales(
                CoreMessages.get_History_AllBranches_Strict_Label(),
                CoreMessages.get_History_AllBranches_Strict_Description(ALL_BRANCHES));
            createRecord(
                ALL_BRANCHES_STRICT,
                labelDescription,
                configurations,
                instance,
                aContext);
        }
        else
        {
            final LabelDescription labelDescription = new LabelDescription();
            labelDescription.setLocalizedDocumentationsForEBXLocales(
                CoreMessages.get_History_AllBranches_Strict_Label(),
                CoreMessages.get_History_AllBranches_Strict_Description(ALL_BRANCHES));
            updateProfileDocumentation(allBranchesStrict, labelDescription, aContext);
        }

        // Lax all-branches profile: created if absent, otherwise only its documentation is
        // refreshed.
        if (allBranchesLax == null)
        {
            final HvmBranchConfiguration dataSpaceConfiguration =
                new HvmBranchConfiguration();
            dataSpaceConfiguration.setBranch(reference);
            dataSpaceConfiguration.setModeAsMode(HvmBranchConfiguration.Mode.ALL_DESCENDANTS);
            final List<HvmBranchConfiguration> configurations = new ArrayList<>();
            configurations.add(dataSpaceConfiguration);

            final LabelDescription labelDescription = new LabelDescription();
            labelDescription.setLocalizedDocumentationsForEBXLocales(
                CoreMessages.get_History_AllBranches_Lax_Label(),
                CoreMessages.get_History_AllBranches_Lax_Description(ALL_BRANCHES));
            createRecord(
                ALL_BRANCHES_LAX,
                labelDescription,
                configurations,
                instance,
                aContext);
        }
        else
        {
            final LabelDescription labelDescription = new LabelDescription();
            labelDescription.setLocalizedDocumentationsForEBXLocales(
                CoreMessages.get_History_AllBranches_Lax_Label(),
                CoreMessages.get_History_AllBranches_Lax_Description(ALL_BRANCHES));
            updateProfileDocumentation(allBranchesLax, labelDescription, aContext);
        }

    }


    /**
     * Reads the repository directly, so it needs no registered engine. It queries the Profiles
     * table with an XPath equality on the Profile field instead of a primary-key lookup. It throws
     * IllegalStateException through getHvmInstance when history is not installed.
     */
    public static boolean isProfileAlreadyExisting(String profile, Repository repository) {
        final Adaptation historyInstance = getHvmInstance(repository);
        final AdaptationTable profilesTable = historyInstance.getTable(HvmHistory_1_0._History_Profiles.getPathInSchema());
        // The field node is cast to TNode so the predicate factory can build an equality on it.
        final TNode profileNode = (TNode) profilesTable.getTableOccurrenceRootNode().getNode(HvmHistory_1_0._History_Profiles._Profile);
        final XPathAtomicPredicate predicate = XPathPredicateFactory.createEqual(profileNode, profile);
        final RequestResult rr = profilesTable.createRequestResult(predicate.toXPathExpression());
        try {
            // At most one row is fetched, since any match answers the question; finally closes the
            // result on both return and exception.
            return rr.nextAdaptation()!=null;
        } finally {
            rr.close();
        }
    }


    /**
     * Adds one profile record in a system procedure on the history dataset's home. The name is not
     * checked here against existing or reserved profiles.
     */
    public static void createCustomProfile(
            final String profile,
            final LabelDescription documentation,
            final List<HvmBranchConfiguration> configurations,
            final Repository aRepository)
            throws OperationException {

        // Resolved before any procedure is built, so a missing installation throws
        // IllegalStateException and nothing is executed.
        final Adaptation historyInstance = getHvmInstance(aRepository);

        final Procedure procedure = new Procedure() {

            @Override
            public void execute(ProcedureContext aContext) throws Exception {
                createRecord(profile, documentation, configurations, historyInstance, aContext);
            }
        };

        final SessionImpl session = SessionImpl.createSessionForSystem(aRepository);
        final ProgrammaticService ps = ProgrammaticService.createForSession(session, historyInstance.getHome());

        final ProcedureResult result = ps.execute(procedure);
        // A failed result has its exception rethrown; a successful one returns nothing.
        if(result.hasFailed()) {
            throw result.getException();
        }

    }


    /**
     * A missing home and a missing dataset both give the same IllegalStateException message.
     */
    private static Adaptation getHvmInstance(Repository repository) {
        final AdaptationHome historyHome = repository.lookupHome(HvmHomeSpec.BRANCH);
        if(historyHome == null) {
            throw new IllegalStateException("History environment not properly installed.");
        }
        final Adaptation historyInstance = historyHome.findAdaptationOrNull(HvmHomeSpec.INSTANCE);
        if(historyInstance == null) {
            throw new IllegalStateException("History environment not properly installed.");
        }
        return historyInstance;
    }


    /**
     * Writes a new Profiles record through the HvmMdpHistory bean. initForCreate binds its adapter
     * to the dataset and context, the setters fill the name, documentation and configurations, and
     * doCreateRoot writes the record. The setters sit between these two calls so that the record
     * written carries their values.
     */
    private static void createRecord(
            final String profile,
            final LabelDescription documentation,
            final List<HvmBranchConfiguration> configurations,
            final Adaptation instance,
            final ProcedureContext aContext) throws OperationException {

        final HvmMdpHistory history = new HvmMdpHistory();
        final MdpAdapterToOccurrence mdpAdapter = history.mdpAdapter();

        mdpAdapter.initForCreate(instance, aContext);
        history.setProfile(profile);
        history.setDocumentation(documentation);
        history.setBranchesConfigurations(configurations);
        mdpAdapter.doCreateRoot(aContext);

    }


    /**
     * Reads the existing record, switches the adapter to update with the context's session,
     * replaces only the documentation and saves; the name and configurations are not set, so they
     * keep their stored values.
     */
    private static void updateProfileDocumentation(
        final Adaptation profile,
        final LabelDescription documentation,
        final ProcedureContext aContext)
    throws OperationException
    {
        final HvmMdpHistory history = new HvmMdpHistory();
        final MdpAdapterToOccurrence mdpAdapter = history.mdpAdapter();

        mdpAdapter.initForRead(profile);
        mdpAdapter.switchToUpdate(aContext.getSession());
        history.setDocumentation(documentation);
        mdpAdapter.doModify(aContext);
    }


    /**
     * Each call opens a new system session on the home's repository and rethrows the exception of
     * a failed procedure.
     */
    private static void executeAsSys(AdaptationHome aHome, Procedure procedure)
            throws OperationException
    {
        final ProgrammaticService ps =
            ProgrammaticService.createForSession(
                SessionImpl.createSessionForSystem(aHome.getRepository()),
                aHome);
        final ProcedureResult execute = ps.execute(procedure);
        if (execute.hasFailed())
        { throw execute.getException(); }
    }


    /**
     * The cast assumes the repository is a CfRepository. When the history feature was disabled at
     * boot, nothing was registered under this key.
     */
    public static HvmHistoryEngine getEngine(Repository aRepository)
    {
        return
            (HvmHistoryEngine)
                ((CfRepository)aRepository)
                    .getCfRepositoryResources()
                    .getSpecificCache(
                        REPOSITORY_CACHE_ID);
    }


    public static void initializeEnsuringUpToDateInstallation(CfRepository aRepository)
            throws BootException
    {

        if(!VM.getFeaturesActivation().getHistoryActivation().isEnabled()) {
            return; // The history feature is disabled, we don't need an HvmHistoryEngine
        }

        // Read-only test repositories skip installation, yet an engine is still built and
        // registered below.
        if (!aRepository.isReadOnlyForTest())
        { try
          { ensureUpToDateInstallation(aRepository); }
          catch (OperationException ex)
          { throw new BootException("Could not install or upgrade history profiles.", ex); }}


        // The home is looked up after installation, so a branch created just above is found.
        final HvmHistoryEngine engine =
            new HvmHistoryEngine(
                aRepository.lookupHome(HvmHomeSpec.BRANCH));

        aRepository.getCfRepositoryResources()
            .registerSpecificCache(
                REPOSITORY_CACHE_ID,
                engine);
    }


    /**
     * Eight reserved names: the six default profiles plus the instance-headers and
     * instance-permissions names. HvmHistoryTableTrigger uses this to refuse deletion. A null
     * profile gives false, since equals(null) is false.
     */
    public static boolean isReserved(String profile)
    {
        return
            ALL_BRANCHES_LAX.equals(profile)
            || ALL_BRANCHES_STRICT.equals(profile)
            || ALL_BRANCHES.equals(profile)
            || INSTANCE_HEADERS.equals(profile)
            || INSTANCE_PERMISSIONS.equals(profile)
            || REFERENCE_BRANCH_LAX.equals(profile)
            || REFERENCE_BRANCH_STRICT.equals(profile)
            || REFERENCE_BRANCH.equals(profile);
    }


    // ------------------------------------------------------------------------
    //                                Operations                               
    // ------------------------------------------------------------------------

    public boolean isProfileDefined(String profile)
    {
        // Primary-key lookup through the engine's dataspace; no procedure or session is involved.
        final Adaptation record =
            getTable().lookupAdaptationByPrimaryKey(
                PrimaryKey.parseString(profile));
        return record != null;
    }


    private AdaptationTable getTable()
    {
        // Resolved on every call rather than kept in a field.
        final DstDataset dst = this.historyHome.lookupDataset(HvmHomeSpec.INSTANCE);
        return
            dst.getTable(HvmHistory_1_0._History_Profiles.getPathInSchema())
                .getAdaptationTable();
    }


    /**
     * Returns null only when no record has this key. It falls back to the stored profile name when
     * the record has no documentation, nothing for aLocale, or an empty label. For example, a
     * record whose label for aLocale is "" returns its Profile field value.
     */
    public String getProfileLabelOrName(String aProfile, Locale aLocale)
    {
        final HvmMdpHistory mdp = this.getProfile(aProfile);
        if (mdp == null)
        { return null; }

        final LabelDescription documentation = mdp.getDocumentation();
        if (documentation == null)
        { return mdp.getProfile(); }

        final LabelDescriptionForLocale localizedDocumentation =
            documentation.getLocalizedDocumentation(aLocale);
        if (localizedDocumentation == null)
        { return mdp.getProfile(); }

        final String label = localizedDocumentation.getLabel();
        if (StringUtils.isEmpty(label))
        { return mdp.getProfile(); }

        return label;
    }


    /**
     * Read-only bean over the record, or null when the key is absent; callers must check for null.
     */
    private HvmMdpHistory getProfile(String aProfile)
    {
        final Adaptation profile =
            this.getTable().lookupAdaptationByPrimaryKey(PrimaryKey.parseString(aProfile));
        if (profile == null)
        { return null; }

        final HvmMdpHistory mdp = new HvmMdpHistory();
        mdp.mdpAdapter().initForRead(profile);
        return mdp;
    }


    /**
     * Collects the name of every Profiles record except INSTANCE_PERMISSIONS. The loop ends only
     * through the return when rows run out, and finally closes the request result either way.
     */
    public List<String> getProfilesDefined()
    {
        final AdaptationTable table = this.getTable();

        final RequestResult rr = table.createRequest().execute();
        List<String> result = new ArrayList<>();
        try
        {
            while (true)
            {
                final Adaptation aProfile = rr.nextAdaptation();
                if (aProfile == null)
                { return result; }

                // The name is read from the Profile field, not from the primary key.
                final String profile = (String)aProfile.get(HvmHistory_1_0._History_Profiles._Profile);
                if (INSTANCE_PERMISSIONS.equals(profile))
                { continue; }

                result.add(profile);
            }
        }
        finally
        { rr.close(); }
    }


    private final DspDataspace historyHome;


    /**
     * The table function's profile must name an existing record, and any one of its configurations
     * must match homeKey. Every mode matches an exact branch key. Branch-only mode stops there.
     * Children-only mode also matches when homeKey's direct parent is the configured branch, and
     * all-descendants mode when the configured branch is an ancestor. For example, with branch R
     * in all-descendants mode and homeKey a grandchild of R, the key check fails and isAncestorOf
     * returns true.
     */
    public boolean isActivated(CfTableFunction tableFunction, HomeKey homeKey)
    {
        final String profile = tableFunction.getHistoryProfile();
        if (profile == null)
        { return false; }

        final Adaptation record =
           getTable().lookupAdaptationByPrimaryKey(PrimaryKey.parseString(profile));
        if (record==null)
        { return false; }
        final HvmMdpHistory history = new HvmMdpHistory();
        history.mdpAdapter().initForRead(record);
        List<HvmBranchConfiguration> branchesConfigurations = history.getBranchesConfigurations();

        final Repository repository = this.historyHome.getRepository();

        for (HvmBranchConfiguration config : branchesConfigurations)
        {
            final HomeKey historyBranch = config.getBranchKey();

            if (config.getModeAsMode() == null)
            { // unknown mode: ignore this branch
                continue;
            }
            else if (homeKey.equals(historyBranch))
            { return true; }
            else if (config.getModeAsMode().IsBranchOnly())
            { continue; }

            // Looked up only when the mode can match beyond the exact key; when no such branch
            // exists, the next configuration is tried.
            final AdaptationHome branchToCheck = repository.lookupHome(homeKey);
            if (branchToCheck == null)
            { continue; }

            if (config.getModeAsMode().isChildrenOnly())
            {
                final AdaptationHome parentBranch = branchToCheck.getParentBranch();
                // Only the immediate parent is compared, so in children-only mode a grandchild of
                // the configured branch does not match.
                if (parentBranch != null && historyBranch.equals(parentBranch.getKey()))
                { return true; }
            }
            else if (config.getModeAsMode().isAllDescendants())
            {
                // The configured branch is resolved on each iteration; when it no longer exists,
                // this configuration cannot match.
                final AdaptationHome currentBranch = repository.lookupHome(historyBranch);
                if (currentBranch != null && currentBranch.isAncestorOf(branchToCheck))
                { return true; }
            }
        }

        // Also reached when the record has no configurations at all.
        return false;
    }
}
