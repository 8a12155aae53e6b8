package com.valbenia.workflow.impl.execution;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.misc.UUID;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageLocalized;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.VersionKey;
import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.PublicationSpecs;
import com.valbenia.workflow.PublishedProcessKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * This class provides access to the published processes and their hierarchy. <br/>
 * Actions related to publication are:
 * <ul>
 * <li>Get all published processes of a workflow</li>
 * <li>Get the published process of a workflow version</li>
 * <li>Get all sub published processes of a published process</li>
 * <li>Create a publication</li>
 * </ul>
 */
@EBXInternalAPI
public final class WfiProcessPublicationHelper
{
    /**
     * Owning helper. Every table lookup and system session comes through it, and it is passed to
     * each WfiProcessPublication built here.
     */
    private final WfiHelper container;

    protected WfiProcessPublicationHelper(final WfiHelper aWfiHelper)
    {
        this.container = aWfiHelper;
    }

    /**
     * Root publications and sub-publications are all records of this one table in the workflow
     * executions dataset.
     */
    protected AdaptationTable getProcessPublicationTable()
    {
        return container.getContainer().getWorkflowExecutionsAdaptation()
                .getTable(WfiPaths._ProcessPublished.getPathInSchema());
    }

    /**
     * The returned object is not yet backed by a table record.
     */
    public WfiProcessPublication newProcessPublicationForCreate()
    {
        return new WfiProcessPublication(container);
    }

    /**
     * Returns null instead of throwing when the record cannot be read, so callers must check the
     * result.
     */
    public WfiProcessPublication newProcessPublicationForRead(final PublishedProcessKey key)
    {
        try
        {
            return new WfiProcessPublication(key, container);
        }
        catch (final MdpRecordAccessException ex)
        {
            return null;
        }
    }

    public WfiProcessPublication newProcessPublicationForRead(final PrimaryKey key)
    {
        try
        {
            return new WfiProcessPublication(key, container);
        }
        catch (final MdpRecordAccessException ex)
        {
            return null;
        }
    }

    /**
     * Same null-on-failure rule as the read factories. Every query loop below builds its
     * publications through this method.
     */
    public WfiProcessPublication newProcessPublicationForAdaptation(final Adaptation anAdaptation)
    {
        try
        {
            return new WfiProcessPublication(anAdaptation, container);
        }
        catch (final MdpRecordAccessException ex)
        {
            return null;
        }
    }

    /**
     * @see PublishedProcessKey
     *
     * @param onlyActivated To locate just enabled published processes
     * @return the list of primary keys referring to the root published processes
     */
    public List<PublishedProcessKey> getAllPublishedKeys(final boolean onlyActivated)
    {
        final List<PublishedProcessKey> result = new ArrayList<>();
        final Request request = getProcessPublicationTable().createRequest();

        if (onlyActivated)
        {
            // Without this filter, publications in every state are returned, not only AVAILABLE
            // ones.
            request.setXPathFilter(WfiProcessPublicationPredicateUtils.getAvailableProcessPublished());
        }

        final RequestResult requestResult = request.execute();
        try
        {
            Adaptation record;
            WfiProcessPublication publication;
            while ((record = requestResult.nextAdaptation()) != null)
            {
                publication = newProcessPublicationForAdaptation(record);

                // Sub-publications have a parent, so skipping them leaves only root keys. The list
                // can therefore be shorter than the table.
                if (publication.getParent() != null)
                {
                    continue;
                }

                result.add(publication.getProcessPublishedKey());
            }
        }
        finally
        {
            // Closing in finally releases the query result even when building a publication
            // throws.
            requestResult.close();
        }

        return result;
    }

    /**
     * @return All published processes of the workflow <br/>
     */
    public List<WfiProcessPublication> getProcessPublications()
    {
        final List<WfiProcessPublication> result = new ArrayList<>();

        final AdaptationTable publishedTable = this.getProcessPublicationTable();
        final RequestResult requestResult = publishedTable.createRequest().execute();

        WfiProcessPublication processPublished = null;
        try
        {
            Adaptation adaptation;
            while ((adaptation = requestResult.nextAdaptation()) != null)
            {
                processPublished = newProcessPublicationForAdaptation(adaptation);
                // A record that cannot be read is added as null rather than skipped.
                result.add(processPublished);
            }

        }
        finally
        {
            requestResult.close();
        }

        return result;
    }

    /**
     * @return The published process associated to the workflow version.
     */
    public WfiProcessPublication getProcessPublication(final VersionKey versionKey,
            final AdaptationName adaptationName)
    {
        final String predicate = WfiProcessPublicationPredicateUtils.forAdaptationAndVersion(adaptationName,
                versionKey);

        final AdaptationTable processPublicationTable = getProcessPublicationTable();
        try (final RequestResult requestResult = processPublicationTable.createRequestResult(predicate))
        {

            // Having no publication for this workflow version is not an error.
            if (requestResult.isEmpty())
            {
                return null;
            }

            // A workflow and version pair must match at most one publication. Two or more matches
            // fail here instead of one being picked arbitrarily.
            if (requestResult.isSizeGreaterOrEqual(2))
            {
                throw new IllegalStateException("Several publications have been found for the version "
                        + versionKey.format() + " and the adaptation " + adaptationName.getStringName());
            }
            // At this point the result holds exactly one row.
            return newProcessPublicationForAdaptation(requestResult.nextAdaptation());
        }
    }

    /**
     * Version <b>now time</b> and publish the workflow.
     *
     * @see #createVersionForPublication(UserMessage, UserMessage)
     *
     * @param adaptationName
     *            the workflow to publish
     * @param publicationName
     * @return The key of the published process.
     * @throws OperationException
     */
    public PublishedProcessKey versionAndPublish(final AdaptationName adaptationName,
            final String publicationName)
            throws OperationException
    {
        // Version workflow
        final VersionKey versionKey = HomeKey.forVersionName(XsFormats.SINGLETON.formatDateTime(new Date()));

        final UserMessage description = WorkflowMessages.get_Workflow_Publication_Default_Description();

        final UserMessageLocalized label = new UserMessageLocalized();
        // A single instant, so every locale shows the same date and time. The version name comes
        // from a separate Date taken earlier, so the two can differ slightly.
        final Date now = new Date();

        final Locale defaultLocale = VM.getLocalization().getDefaultLocale();
        // Builds one label per configured locale, each formatted by that locale's display policy.
        for (final Iterator<Locale> it = VM.getLocalization().getLocalesIterator(); it.hasNext();)
        {
            final Locale aLocale = it.next();
            final DisplayPolicyImpl displayPolicy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
            label.setMessage(
                    aLocale,
                    displayPolicy.formatUserMessage(
                            WorkflowMessages.get_Workflow_Publication_Default_Label(
                                    displayPolicy.formatTypeDate(now),
                                    displayPolicy.formatTypeTime(now))));
            // The default locale's text is also stored as the label's message without a locale.
            if (aLocale.equals(defaultLocale))
            {
                label.setMessage(
                        displayPolicy.formatUserMessage(
                                WorkflowMessages.get_Workflow_Publication_Default_Label(
                                        displayPolicy.formatTypeDate(now),
                                        displayPolicy.formatTypeTime(now))));
            }
        }
        // The version is created by the system user as a child of the workflow definitions home.
        final Session session = container.getSystemUserSession();
        container.getContainer().getRepository().createHome(container.getContainer()
                .getWorkflowDefinitionsHome(), versionKey,
                session.getUserReference(), session, label, description);

        // Get published process detail
        final ProcessDefinitionKey prKey = ProcessDefinitionKey
                .forHomeKeyAndAdaptationName(versionKey, adaptationName);

        // Publishes the workflow definition as it stands in the version just created.
        return container.publish(prKey, publicationName, session);
    }

    /**
     * This method allows to version the workflow in order to create a new version ready for a
     * future publication.
     *
     * @see #versionAndPublish(AdaptationName, String)
     *
     * @param label
     * @param description
     * @return key of the new created workflow's version
     * @throws OperationException
     */
    public VersionKey createVersionForPublication(final UserMessage label, final UserMessage description)
            throws OperationException
    {
        final VersionKey versionKey;
        if (VM.getMode().isServerless_TestInternal())
        {
            // Version named after a random identifier instead of the current date time
            versionKey = HomeKey.forVersionName(UUID.randomUUID().format32Characters().substring(0, 24));
        }
        else
        {
            // The name depends only on the formatted current time, so two calls that format to the
            // same value ask for the same version key.
            versionKey = HomeKey.forVersionName(XsFormats.SINGLETON.formatDateTime(new Date()));
        }
        final Session session = container.getSystemUserSession();

        final CfRepository repo = RepositoryBridge.getCfRepository(container.getContainer().getRepository());
        final Profile owner = session.getUserReference();
        final HomeCreationSpec spec = new HomeCreationSpec();
        spec.setParent(container.getContainer().getWorkflowDefinitionsHome());
        spec.setKey(versionKey);
        // A session with no user reference falls back to the administrator profile as owner.
        spec.setOwner(owner == null ? Profile.ADMINISTRATOR : owner);
        spec.setLabel(label);
        spec.setDescription(description);
        // The new version starts without the parent's validation reports.
        spec.setCopyParentValidationReports(false);
        repo.createHome(spec, session);

        return versionKey;
    }

    /**
     * @param adaptationName
     *            - the workflow qualifier
     * @param versionKey
     *            - the workflow version qualifier
     * @return true if it already exists a publication for this workflow version
     */
    public boolean isAdaptationAlreadyPublished(final AdaptationName adaptationName, final VersionKey versionKey)
    {

        final String predicate = WfiProcessPublicationPredicateUtils.forAdaptationAndVersion(adaptationName,
                versionKey);

        final AdaptationTable processPublicationTable = getProcessPublicationTable();
        try (final RequestResult requestResult = processPublicationTable.createRequestResult(predicate))
        {
            // Any number of matches counts as published. Duplicates are not rejected here, unlike
            // in getProcessPublication.
            return !requestResult.isEmpty();
        }
    }

    /**
     * @param name
     *            - the workflow publication name
     * @return true if it already exists a publication for this workflow name
     */
    public boolean isPublicationNameUsed(final String name)
    {
        // Only the current name is checked. forNameOrInitialName also matches initial names.
        final String predicate = WfiProcessPublicationPredicateUtils.forName(name);
        final AdaptationTable processPublicationTable = getProcessPublicationTable();
        try (final RequestResult requestResult = processPublicationTable.createRequestResult(predicate))
        {
            return !requestResult.isEmpty();
        }
    }

    /**
     * Creates a {@link PublicationSpecs} instance allowing to publish the version identified by the
     * <code>versionKey</code>. <br/>
     *
     * @param session
     * @param versionKey
     * @return the publication specification to publish the version of the workflow
     */
    public PublicationSpecs newPublicationSpecs(final Session session, final VersionKey versionKey)
    {
        return new PublicationSpecs(session, versionKey, container.getContainer());
    }

    /**
     * Get all publication detailed into their local adaptations.
     *
     * @return Local adaptation of the publication
     */
    public List<Adaptation> getAllPublicationAdaptations()
    {
        final List<Adaptation> result = new ArrayList<>();

        final Request request = getProcessPublicationTable().createRequest();
        final RequestResult requestResult = request.execute();
        try
        {
            Adaptation record;
            while ((record = requestResult.nextAdaptation()) != null)
            {
                // Raw records are returned unwrapped, covering every state and both roots and
                // sub-publications.
                result.add(record);
            }
        }
        finally
        {
            requestResult.close();
        }
        return result;
    }

    /**
     * @param publication
     * @return List of sub publication contained by this publication.
     */
    protected List<WfiProcessPublication> getSubPublications(final WfiProcessPublication publication)
    {
        final List<WfiProcessPublication> result = new ArrayList<>();

        final Request request = getProcessPublicationTable().createRequest();
        // Only direct children are returned: records whose parent field equals this publication's
        // primary key.
        request.setXPathFilter(WfiProcessPublicationPredicateUtils.getSubPublications(publication));

        final RequestResult requestResult = request.execute();
        try
        {
            Adaptation record;
            while ((record = requestResult.nextAdaptation()) != null)
            {
                result.add(newProcessPublicationForAdaptation(record));
            }
        }
        finally
        {
            requestResult.close();
        }
        return result;
    }
}
