package com.valbenia.staging.perspective;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.CfContent;
import com.daldador.core.session.AbstractManagerConstants;
import com.daldador.core.session.settings.internal.theme.ThemePaths;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.InstanceContentSpec;
import com.valbenia.service.InstanceContentSpecBridge;
import com.valbenia.staging.StgCoreElementTypes;
import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.dependency.StgDependencyCollector;
import com.valbenia.staging.domain.DataspaceExportSpecForStaging;
import com.valbenia.staging.domain.PutElementResult;
import com.valbenia.staging.domain.StagingAttachments;
import com.valbenia.staging.domain.StagingImportHandler;
import com.valbenia.staging.element.HierarchicalStagingService;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingElementIdBuilder;
import com.valbenia.staging.element.StagingElementSummary;
import com.valbenia.staging.element.StagingElementSummaryBuilder;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.exception.DependencyNotFoundException;
import com.valbenia.staging.exception.InvalidArchiveException;
import com.valbenia.staging.permission.StgPermissionsBridge;
import com.valbenia.staging.temporary.FileSize;
import com.valbenia.ui.ManagerHomeSpec;
import com.valbenia.ui.perspective.internal.PpvPerspective;
import com.valbenia.ui.perspective.internal.PpvSpecs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Collectors;

/** Staging service for simplified perspectives ({@link PpvPerspective}). */
public final class StgPerspectiveService implements HierarchicalStagingService<PpvPerspective> {

    /** Stable identifier used by this service, resolved through {@link StgCoreElementTypes#PERSPECTIVE}. */
    private static final String PERSPECTIVE = StgCoreElementTypes.PERSPECTIVE.getName();

    /** Provides access to the repository and the temporary folder used for dataset archives. */
    private final StagingFactory factory;
    /** Adaptation home where perspectives are stored. */
    private final AdaptationHome adaptationHome;

    /**
     * Creates a perspective service bound to the given runtime factory.
     *
     * @param factory runtime factory
     */
    StgPerspectiveService(StagingFactory factory) {
        this.factory = factory;
        // Resolved once per service instance. Root listing, parent resolution and import use this
        // home, while get exports from the home of the perspective's own adaptation.
        this.adaptationHome = factory.getRepository().lookupHome(PpvSpecs.getHomeKey());
    }

    // STAGING ELEMENT

    /**
     * Returns the stable identifier for the perspective. The identifier combines the
     * {@link StgCoreElementTypes#PERSPECTIVE} type with the perspective name.
     *
     * @param instance perspective instance
     * @return identifier scoped to {@link StgCoreElementTypes#PERSPECTIVE} and the perspective name
     */
    @Override
    public StagingElementId getId(PpvPerspective instance) {
        // The id part is the perspective name, which lookup passes back to
        // PpvPerspective.getInstance, so getId and lookup must stay symmetric.
        return StagingElementIdBuilder.create(PERSPECTIVE, instance.getName()).build();
    }

    /**
     * Resolves a perspective from the given identifier.
     * <p>
     * Returns {@code null} if the identifier is {@code null} or does not correspond to an existing perspective.
     *
     * @param stagingElementId identifier (nullable)
     * @return the resolved perspective, or {@code null}
     */
    @Override
    public PpvPerspective lookup(StagingElementId stagingElementId) {
        // A null id gives null rather than an exception.
        return stagingElementId == null ? null : PpvPerspective.getInstance(stagingElementId.getId(), factory.getRepository());
    }

    /**
     * Returns the label of the perspective for the given locale.
     *
     * @param instance perspective instance
     * @param locale locale
     * @return localized perspective label
     */
    @Override
    public String getLabel(PpvPerspective instance, Locale locale) {
        return instance.getLabel(locale);
    }

    /**
     * Exports the perspective as a dataset attachment.
     *
     * @param componentRefName component reference name
     * @param instance perspective instance
     * @return attachments containing the exported dataset
     * @throws IllegalArgumentException if the perspective instance is {@code null}
     */
    @Override
    public StagingAttachments get(String componentRefName, PpvPerspective instance) {
        // Checked before the export spec is built, so no temporary folder is requested when the
        // instance is missing.
        if (instance == null)
            throw new IllegalArgumentException("The instance is required.");
        DataspaceExportSpecForStaging dataspacePullSpec =
                DataspaceExportSpecForStaging.create(factory.getTemporaryFolder(FileSize._100KB).toPath());
        InstanceContentSpec content = new InstanceContentSpec();
        // Access rights are not included in the exported dataset.
        content.setIncludeRights(false);
        List<SchemaNode> ignoredNodes = getIgnoredNodes();
        // The custom CSS and default options nodes from getIgnoredNodes are left out of the
        // exported content.
        InstanceContentSpecBridge.setIgnoredSchemaNodes(content, ignoredNodes);
        // A single instance is added, keyed by the perspective name, which is also the id part
        // used by getId.
        dataspacePullSpec.addInstance(AdaptationName.forName(instance.getName()), content);

        // The export uses the home of the perspective's adaptation, not the adaptationHome field.
        return StagingAttachments.fromDataspacePullConfig(factory.getSession(), instance.mdpAdapter().getAdaptation().getHome(), dataspacePullSpec);
    }

    /** Returns nodes ignored when exporting the perspective dataset. */
    private List<SchemaNode> getIgnoredNodes() {
        // The ignored paths are resolved on every call against the ManagerHomeSpec schema root of
        // the current repository.
        SchemaNode ppvModel = ManagerHomeSpec.SCHEMA_NAME.resolve(factory.getRepository()).getRootNode();
        List<SchemaNode> ignoredNodes = new ArrayList<>();
        ignoredNodes.add(ppvModel.getNode(ThemePaths._customCSSPath));
        ignoredNodes.add(ppvModel.getNode(AbstractManagerConstants._optionsDefaultPath));
        return ignoredNodes;
    }

    /**
     * Imports a perspective from the provided attachment.
     * <p>
     * The import runs asynchronously.
     *
     * @param importHandler staging import handler
     * @param attachments attachments containing the dataset export
     * @return always {@code null}
     */
    @Override
    public PutElementResult put(StagingImportHandler importHandler, StagingAttachments attachments)
            throws InvalidArchiveException, DependencyNotFoundException {

        // The archive is imported into adaptationHome asynchronously, so the perspective may not
        // exist yet when put returns, and the null result carries no outcome.
        importHandler.getProceduresExecutor().asyncImportArchive(attachments, adaptationHome);
        return null;
    }

    // DEPENDENCIES

    /**
     * Returns the dependencies required by this perspective.
     *
     * @param instance perspective instance
     * @return list of dependencies (the profiles allowed to use the perspective)
     */
    @Override
    public List<StagingDependency> getDependencies(PpvPerspective instance) {
        StgDependencyCollector dependencyCollector = new StgDependencyCollector();

        // Each allowed profile adds one "profile" dependency, flagged true. Its id comes from the
        // profile staging service so that it matches the id that service produces.
        instance.getAllowedProfiles()
                .forEach(profile ->
                        dependencyCollector.add("profile",
                                factory.getService(StgCoreElementTypes.PROFILE.getName()).getId(profile),
                                true));

        return dependencyCollector.collect();
    }

    // LIST

    /**
     * Lists accessible perspectives or the children of the provided parent.
     * <p>
     * When {@code filteringIdentifier} is {@code null}, the perspectives hierarchy root elements are returned.
     *
     * @param filteringIdentifier optional parent identifier (nullable)
     * @return list of summaries filtered by the user permissions
     */
    @Override
    public List<StagingElementSummary> getList(StagingElementId filteringIdentifier)
            throws DependencyNotFoundException {
        // A null filter means the hierarchy roots are listed instead of the children of one
        // parent.
        if (filteringIdentifier == null) {
            return getRootChildren();
        } else {
            PpvPerspective ppvPerspective = lookup(filteringIdentifier);
            // An unknown parent and a parent hidden from the user both give an empty list, so
            // callers cannot tell them apart and a hidden subtree is not exposed.
            if (ppvPerspective == null ||
                    StgPermissionsBridge.of(factory).getDatasetPermissions(ppvPerspective.mdpAdapter().getAdaptation()).access().isHidden()) {
                return Collections.emptyList();
            }
            return getChildren(ppvPerspective);
        }
    }

    /**
     * Returns summaries for all top-level perspectives (those without parent) visible through this service.
     * <p>
     * Hidden nodes are not returned.
     *
     * @return list of summaries (possibly empty)
     */
    private List<StagingElementSummary> getRootChildren() {
        // Only top-level datasets are returned here. Their children are listed only when that
        // root's id is passed to getList.
        List<Adaptation> allRoots = adaptationHome.findAllRoots();

        // Permissions are checked per root, and StgPermissionsBridge.of(factory) is called again
        // for each element.
        return allRoots.stream()
                .filter(adaptation ->
                        !StgPermissionsBridge.of(factory).getDatasetPermissions(adaptation).access().isHidden())
                .map(adaptation -> StagingElementSummaryBuilder.buildForInstance(this,
                        factory.getSession(),
                        PpvPerspective.getInstance(adaptation)))
                .collect(Collectors.toList());
    }

    /**
     * Returns summaries of visible children for the provided parent perspective.
     * <p>
     * Hidden children are excluded.
     *
     * @param parentPpv parent perspective
     * @return list of child summaries (possibly empty)
     */
    private List<StagingElementSummary> getChildren(PpvPerspective parentPpv) {
        Adaptation parentAdaptation = parentPpv.mdpAdapter().getAdaptation();

        CfContent cfContent = AdaptationBridge.toCfContent(parentAdaptation);
        List<? extends CfContent> children = cfContent.getChildren();
        // Only direct children are listed, and each is filtered by its own permissions, so a
        // visible parent can still have hidden children removed.
        return children.stream()
                .filter(content -> !StgPermissionsBridge.of(factory).getDatasetPermissions(content).access().isHidden())
                .map(content -> StagingElementSummaryBuilder.buildForInstance(this, factory.getSession(), PpvPerspective.getInstance(content)))
                .collect(Collectors.toList());
    }

    // GET PARENT

    /**
     * Returns the parent identifier of the provided perspective, if any.
     *
     * @param childIdentifier perspective instance
     * @return optional parent identifier
     */
    @Override
    public Optional<StagingElementId> getParent(PpvPerspective childIdentifier) {
        // The perspective is re-resolved by adaptation name in adaptationHome. If it is not found
        // there, the result is empty rather than an error.
        Adaptation instance = adaptationHome.findAdaptationOrNull(childIdentifier.mdpAdapter().getAdaptation().getAdaptationName());
        if (instance == null) {
            return Optional.empty();
        }
        Adaptation parent = instance.getParent();
        if (parent == null) {
            return Optional.empty();
        }
        // The parent id is built with getId, so it can be passed back to lookup or used as the
        // getList filter.
        return Optional.of(getId(PpvPerspective.getInstance(parent)));
    }
}
