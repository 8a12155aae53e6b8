/*
 * Exposes each record of the global permissions table as a staging element whose id is the
 * record's formatted profile and whose parent is the profile element with that same formatted
 * string. Listing runs a request over the table, optionally filtered by the session directory so
 * that only records whose profile is included in a given profile remain, and turns each record
 * into a summary. Export serializes one record into an attachment in a temporary folder. Import
 * hands an XML attachment to the import handler's procedures executor, targeting the same table.
 * The record's profile, resolved through the profile service built in the constructor, is its only
 * dependency.
 */
package com.valbenia.staging.permission;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.valbenia.permissions.SPRGlobalPermissionsInstance;
import com.valbenia.service.Profile;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.staging.StgConstants;
import com.valbenia.staging.StgCoreElementTypes;
import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.dependency.StgDependencyCollector;
import com.valbenia.staging.domain.PutElementResult;
import com.valbenia.staging.domain.StagingAttachment;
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
import com.valbenia.staging.profile.StgProfileService;
import com.valbenia.staging.temporary.FileSize;

import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

/**
 * <strong>Hierarchical staging service for global permissions</strong>. Each global permissions
 * record is exposed as a child of its profile.
 */
public class StgGlobalPermissionsService implements HierarchicalStagingService<Adaptation> {
    /**
     * Wrapper over the factory's repository that gives the permissions table and the profile of
     * each record; every method reads records through it.
     */
    private SPRGlobalPermissionsInstance globalPermissionsInstance;
    private StagingFactory stagingFactory;
    private StgProfileService profileService;

    public StgGlobalPermissionsService(StagingFactory stagingFactory) {
        this.stagingFactory = stagingFactory;
        this.globalPermissionsInstance = new SPRGlobalPermissionsInstance(stagingFactory.getRepository());
        // The cast requires the PROFILE element type to resolve to a StgProfileService; any other
        // service class makes construction fail with ClassCastException.
        this.profileService = (StgProfileService) StgCoreElementTypes.PROFILE.resolveService(this.stagingFactory);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<StagingElementSummary> getList(StagingElementId filteringIdentifier)
        throws DependencyNotFoundException {
        // With no filter applied below, the request returns every record of the table.
        Request request = this.globalPermissionsInstance.getPermissionsTable().createRequest();

        // Filter if the parent id is provided
        if (filteringIdentifier != null) {
            DirectoryHandler directory = this.stagingFactory.getSession().getDirectory();

            // The parent id string is parsed as a Profile, and a record is kept only when the
            // directory reports its profile as included in that parsed profile.
            request.setSpecificFilter(aRecord -> directory.isProfileIncluded(Profile.parse(filteringIdentifier.getId()),
                    this.globalPermissionsInstance.getRecordProfile(aRecord)));
        }

        // Sequential stream over the results; each summary is built with this service, so its id
        // and label come from getId and getLabel below.
        return StreamSupport.stream(request.execute().spliterator(), false)
            .map(adaptation -> StagingElementSummaryBuilder.buildForInstance(this, this.stagingFactory.getSession(), adaptation))
            .collect(Collectors.toList());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Optional<StagingElementId> getParent(Adaptation childInstance) {
        // The parent id reuses the same formatted profile string as getId and changes only the
        // type name, from global permissions to profile.
        return Optional.of(StagingElementIdBuilder
            .create(StgCoreElementTypes.PROFILE.getStagingElementType().getName(),
                this.globalPermissionsInstance.getRecordProfile(childInstance).format())
            .build());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public StagingElementId getId(Adaptation instance) {
        Profile profile = this.globalPermissionsInstance.getRecordProfile(instance);

        // A null profile means the adaptation is not a global permissions record, so it is
        // rejected rather than given an id.
        if (profile != null) {
            return StagingElementIdBuilder
                .create(StgCoreElementTypes.GLOBAL_PERMISSIONS.getStagingElementType().getName(), profile.format())
                .build();
        } else {
            throw new StagingException("The instance is not a global permissions record.");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Adaptation lookup(StagingElementId stagingElementId) {
        // The id string produced by getId is parsed here as the table's primary key, so both
        // methods depend on the formatted profile matching that key.
        return this.globalPermissionsInstance.getPermissionsTable()
            .lookupAdaptationByPrimaryKey(PrimaryKey.parseString(stagingElementId.getId()));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getLabel(Adaptation instance, Locale locale) {
        return instance.getLabel(locale);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public StagingAttachments get(String componentRefName, Adaptation instance) {
        // Exactly one attachment is produced, written under a path named after the component
        // reference, in a temporary folder obtained with the _100KB size.
        return StagingAttachments.of(StagingAttachment.fromRecord(
                this.stagingFactory.getTemporaryFolder(FileSize._100KB),
                this.stagingFactory.getSession(),
                Paths.get(componentRefName),
                instance));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PutElementResult put(StagingImportHandler importHandler, StagingAttachments attachments)
        throws InvalidArchiveException, DependencyNotFoundException {
        // Only one attachment that matches the XML filter is imported; if several match, this code
        // does not fix which one is used.
        importHandler.getProceduresExecutor()
            .asyncImport(attachments.getAnyMatch(StgConstants.AttachmentFilters.XML_FILTER),
                this.globalPermissionsInstance.getPermissionsTable());

        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<StagingDependency> getDependencies(Adaptation instance) {
        // A null instance yields no dependencies instead of an exception.
        if (instance == null) {
            return Collections.emptyList();
        }

        // The single dependency is labelled "Profile" and points to the profile element that the
        // profile service builds for the record's profile.
        return new StgDependencyCollector()
            .add("Profile", this.profileService.getId(this.globalPermissionsInstance.getRecordProfile(instance)))
            .collect();
    }
}
