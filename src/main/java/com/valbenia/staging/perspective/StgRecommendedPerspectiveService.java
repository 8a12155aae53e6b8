package com.valbenia.staging.perspective;

import com.daldador.adaptation.AdaptationTable;
import com.valbenia.i18n.StagingMessages;
import com.valbenia.service.ImportSpec;
import com.valbenia.service.ImportSpecMode;
import com.valbenia.staging.StgCoreElementTypes;
import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.domain.PutElementResult;
import com.valbenia.staging.domain.StagingAttachment;
import com.valbenia.staging.domain.StagingAttachments;
import com.valbenia.staging.domain.StagingImportHandler;
import com.valbenia.staging.element.FlatStagingService;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingElementIdBuilder;
import com.valbenia.staging.element.StagingElementSummary;
import com.valbenia.staging.element.StagingElementSummaryBuilder;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.exception.DependencyNotFoundException;
import com.valbenia.staging.exception.InvalidArchiveException;
import com.valbenia.staging.permission.StgPermissionsBridge;
import com.valbenia.staging.temporary.FileSize;
import com.valbenia.ui.perspective.preferences.recommended.PprAdaptationTable;

import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Staging service handling the recommended perspectives configuration table ({@link PprAdaptationTable}). */
public final class StgRecommendedPerspectiveService implements FlatStagingService<PprAdaptationTable> {

    /** Stable identifier used by this flat service. */
    private static final String RECOMMENDED_PERSPECTIVES = "RecommendedPerspectives";

    /** Provides access to the repository and the temporary folder used for table exports. */
    private final StagingFactory factory;

    /**
     * Creates a recommended perspectives service bound to the given runtime factory.
     *
     * @param factory runtime factory
     */
    StgRecommendedPerspectiveService(StagingFactory factory) {
        this.factory = factory;
    }

    // STAGING ELEMENT

    /**
     * Returns the stable identifier for the table. The identifier combines
     * {@link StgCoreElementTypes#RECOMMENDED_PERSPECTIVES} with {@link #RECOMMENDED_PERSPECTIVES}.
     *
     * @param instance adaptation table instance
     * @return identifier scoped to {@link StgCoreElementTypes#RECOMMENDED_PERSPECTIVES} and {@link #RECOMMENDED_PERSPECTIVES}
     */
    @Override
    public StagingElementId getId(PprAdaptationTable instance) {
        // Every instance maps to the same id, matching lookup, which ignores the id it is given.
        return StagingElementIdBuilder.create(StgCoreElementTypes.RECOMMENDED_PERSPECTIVES.getName(), RECOMMENDED_PERSPECTIVES).build();
    }

    /**
     * Resolves the adaptation table wrapper for the given identifier.
     * <p>
     * The identifier is ignored since the flat service returns the single table instance.
     *
     * @param stagingElementId identifier (nullable)
     * @return the singleton {@link PprAdaptationTable}
     */
    @Override
    public PprAdaptationTable lookup(StagingElementId stagingElementId) {
        // Any id, including null, resolves to the repository's recommended perspectives table.
        return PprAdaptationTable.forRepository(factory.getRepository());
    }

    /**
     * Returns the label of the adaptation table for the given locale.
     *
     * @param instance adaptation table instance
     * @param locale locale
     * @return localized table label
     */
    @Override
    public String getLabel(PprAdaptationTable instance, Locale locale) {
        // The label does not depend on the instance, which is null for summaries built by getList.
        return StagingMessages.get_Staging_Label_Element_RecommendedPerspectives().formatMessage(locale);
    }

    /**
     * Exports the adaptation table as an XML attachment.
     *
     * @param componentRefName component reference name
     * @param instance adaptation table instance
     * @return attachments containing the exported table
     */
    @Override
    public StagingAttachments get(String componentRefName, PprAdaptationTable instance) {
        // The file name is componentRefName plus ".xml". For example, "recommended" gives
        // "recommended.xml". The file goes in a temporary folder requested with the 100KB size
        // hint.
        return StagingAttachments.singleton(StagingAttachment.fromTable(factory.getTemporaryFolder(FileSize._100KB), factory.getSession(),
                Paths.get(componentRefName + ".xml"), instance.getAdaptationTable()));
    }

    /**
     * Imports recommended perspectives from the provided attachment.
     * <p>
     * Performs an asynchronous delta-based import into the target adaptation table.
     *
     * @param importHandler staging import handler
     * @param attachments attachments containing the table export
     * @return always {@code null}
     */
    @Override
    public PutElementResult put(StagingImportHandler importHandler, StagingAttachments attachments)
            throws InvalidArchiveException, DependencyNotFoundException {
        AdaptationTable adaptationTable =
                PprAdaptationTable.forRepository(factory.getRepository()).getAdaptationTable();

        // Delta import in REPLACE mode, targeting both the table and its container dataset.
        ImportSpec importSpec = new ImportSpec();
        importSpec.setByDelta(true);
        importSpec.setTargetAdaptation(adaptationTable.getContainerAdaptation());
        importSpec.setTargetAdaptationTable(adaptationTable);
        // Only the first attachment is read. This matches get, which produces a single attachment.
        importSpec.setSourceStream(attachments.get(0).getInputStream());
        importSpec.setImportMode(ImportSpecMode.REPLACE);
        // The import runs asynchronously in the container dataset's home, so the null result
        // carries no import outcome.
        importHandler.getProceduresExecutor().asyncImport(importSpec, adaptationTable.getContainerAdaptation().getHome());

        return null;
    }

    // DEPENDENCIES

    /**
     * Returns the dependencies required by this element.
     * <p>
     * The recommended perspectives configuration has no declared dependencies.
     *
     * @param instance adaptation table instance
     * @return empty list
     */
    @Override
    public List<StagingDependency> getDependencies(PprAdaptationTable instance) {
        return Collections.emptyList();
    }

    // LIST

    /**
     * Lists the recommended perspectives table if the current user has access to it.
     * <p>
     * Returns an empty list when access is hidden.
     *
     * @return list of summaries (0 or 1 element)
     */
    @Override
    public List<StagingElementSummary> getList() {
        // Visibility is checked on the table itself rather than on its container dataset.
        if (StgPermissionsBridge.of(factory).getTablePermissions(PprAdaptationTable.forRepository(factory.getRepository()).getAdaptationTable()).access().isHidden()) {
            return Collections.emptyList();
        }
        // The summary is built with a null instance. getId and getLabel never read the instance,
        // so this is the only summary needed.
        return Collections.singletonList(StagingElementSummaryBuilder.buildForInstance(this, factory.getSession(), null));
    }
}
