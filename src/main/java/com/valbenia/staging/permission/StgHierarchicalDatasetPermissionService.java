/*
 * Presents the permissions of one dataset as a single staging element of a configurable type. Ids,
 * lookup, export, import and descriptions are delegated to a StgDatasetPermissionServiceHelper
 * built for that type. The hierarchy comes from two functions supplied by the caller.
 * parentFunction maps an element id to its parent id, and datasetFunction resolves a parent id to
 * the dataset whose permissions are listed. getList turns a parent id into one summary keyed by
 * the dataset reference name, with the dataspace key as context. getParent and getDependencies
 * both derive the parent by passing getId's result through parentFunction.
 */
package com.valbenia.staging.permission;

import com.daldador.adaptation.Adaptation;
import com.valbenia.i18n.StagingMessages;
import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.dependency.StgDependencyCollector;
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
import com.valbenia.staging.exception.StagingException;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class StgHierarchicalDatasetPermissionService implements HierarchicalStagingService<Adaptation> {
    /**
     * Type name used for the ids built in getList, for the helper, and in the missing-parent error
     * message.
     */
    private final String stagingElementType;

    private final StagingFactory factory;

    private final StgDatasetPermissionServiceHelper permissionServiceHelper;

    /**
     * Must not return null: getParent wraps its result with Optional.of, which throws
     * NullPointerException on null.
     */
    private final Function<StagingElementId, StagingElementId> parentFunction;

    /**
     * A null result means the parent has no dataset, and getList reports it as
     * DependencyNotFoundException.
     */
    private final BiFunction<StagingElementId, StagingFactory, Adaptation> datasetFunction;

    public StgHierarchicalDatasetPermissionService(String stagingElementType,
                                                   StagingFactory factory,
                                                   Function<StagingElementId, StagingElementId> parentFunction,
                                                   BiFunction<StagingElementId, StagingFactory, Adaptation> datasetFunction) {
        this.stagingElementType = stagingElementType;
        this.factory = factory;
        this.permissionServiceHelper = new StgDatasetPermissionServiceHelper(this.factory, stagingElementType);
        this.parentFunction = parentFunction;
        this.datasetFunction = datasetFunction;
    }

    @Override
    public StagingAttachments get(String componentRefName, Adaptation instance) {
        return this.permissionServiceHelper.get(componentRefName, instance);
    }

    @Override
    public PutElementResult put(StagingImportHandler importHandler, StagingAttachments attachments)
        throws InvalidArchiveException, DependencyNotFoundException {
        // The import target comes from the current step's component reference name and element id,
        // not from the attachments themselves.
        this.permissionServiceHelper.put(
                importHandler.getProceduresExecutor(),
                importHandler.getStep().getComponentRef().getName(),
                importHandler.getStep().getComponentRef().getElementId(),
                attachments);

        return null;
    }

    @Override
    public StagingElementId getId(Adaptation instance) {
        return this.permissionServiceHelper.getId(instance);
    }

    @Override
    public List<StagingDependency> getDependencies(Adaptation instance) {
        // The parent is the only dependency, and its own type name is used as the dependency
        // label.
        Optional<StagingElementId> parent = getParent(instance);

        if (!parent.isPresent()) {
            throw new StagingException("The staging element " + this.stagingElementType + " must have a parent.");
        }

        return new StgDependencyCollector().add(parent.get().getTypeName(), parent.get()).collect();
    }

    @Override
    public Adaptation lookup(StagingElementId stagingElementId) {
        return this.permissionServiceHelper.lookup(stagingElementId);
    }

    @Override
    public String getLabel(Adaptation dataset, Locale locale) {
        // Every dataset gets the same localized label; the dataset argument is not consulted.
        return StagingMessages.get_Staging_Label_Permissions().formatMessage(locale);
    }

    @Override
    public String getDescription(Adaptation dataset, Locale locale) {
        return this.permissionServiceHelper.getDescription(dataset, locale);
    }

    @Override
    public List<StagingElementSummary> getList(StagingElementId parentIdentifier) throws DependencyNotFoundException {
        // Permissions exist only under a parent, so a request with no parent lists nothing.
        if (parentIdentifier == null) {
            return Collections.emptyList();
        }

        Adaptation dataset = this.datasetFunction.apply(parentIdentifier, this.factory);

        if (dataset == null) {
            throw new DependencyNotFoundException(parentIdentifier);
        }

        // The id string is the dataset reference name; the Dataspace context holds the formatted
        // key of the dataset's home, which separates datasets of the same name in different
        // dataspaces.
        StagingElementIdBuilder builder = StagingElementIdBuilder.create(this.stagingElementType, dataset.getDatasetReference().getStringName());

        builder.putContext("Dataspace", dataset.getHome().getKey().format());

        // The label uses the session locale rather than a caller-supplied one, and null is passed
        // as the second label argument.
        return Collections.singletonList(
                StagingElementSummaryBuilder.create()
                        .id(builder.build())
                        .label(StagingMessages.get_Staging_Label_Permissions().formatMessage(this.factory.getSession().getLocale()), null)
                        .build());
    }

    @Override
    public Optional<StagingElementId> getParent(Adaptation instance) {
        // The child's id from the helper is mapped to its parent id by the supplied function.
        return Optional.of(this.parentFunction.apply(getId(instance)));
    }
}
