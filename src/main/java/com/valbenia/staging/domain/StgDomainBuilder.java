package com.valbenia.staging.domain;

import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.StagingErrorMessages;
import com.valbenia.staging.StgMapper;
import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.domain.dto.DTOConverters;
import com.valbenia.staging.domain.dto.DomainDefinitionDTO;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.element.StagingServiceWrapper;
import com.valbenia.staging.exception.DependencyNotFoundException;
import com.valbenia.staging.exception.InvalidComponentRefException;
import com.valbenia.staging.exception.InvalidDomainException;
import com.valbenia.staging.exception.StagingException;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.core.MediaType;

/**
 * A domain builder.
 * <p>
 * The builder is a mutable class.
 * <p>
 * The builder is not reusable
 *
 */
@EBXInternalAPI
public final class StgDomainBuilder
{
    /**
     * Set by forDomainID and forDomainAndDocumentation: domainId, definitionBuilder and
     * componentRefs.
     */
    private String domainId;
    private StgDomainDefinitionBuilder definitionBuilder;
    private Map<String, StagingElementId> componentRefs;
    /**
     * Set by fromAttachments: definitionAttachment, componentsAttachments and definition. Each
     * build overload relies on only one of these two groups.
     */
    private StagingAttachment definitionAttachment;
    private Map<String, StagingAttachments> componentsAttachments;
    private StgDomainDefinition definition;

    /**
     * Instances come only from the static factories.
     */
    private StgDomainBuilder()
    {
    }

    /**
     * Creates an instance.
     *
     * @param domainId
     * @param labelDescription
     * @return the builder.
     * @throws InvalidDomainException
     */
    public static StgDomainBuilder forDomainAndDocumentation(String domainId, LabelDescription labelDescription) throws InvalidDomainException
    {
        final StgDomainBuilder builder = new StgDomainBuilder();
        // Created first; if the id is rejected no builder is returned.
        builder.definitionBuilder = StgDomainDefinitionBuilder.fromDomainId(domainId);
        builder.definitionBuilder.withLabelDescription(labelDescription);
        builder.componentRefs = new HashMap<>();
        builder.domainId = domainId;
        return builder;
    }

    /**
     * Creates an instance.
     *
     * @param domainId
     * @return the builder.
     * @throws InvalidDomainException
     */
    public static StgDomainBuilder forDomainID(String domainId) throws InvalidDomainException
    {
        final StgDomainBuilder builder = new StgDomainBuilder();
        builder.definitionBuilder = StgDomainDefinitionBuilder.fromDomainId(domainId);
        builder.componentRefs = new HashMap<>();
        builder.domainId = domainId;
        return builder;
    }


    /**
     * Creates an instance.
     *
     * @param definition
     * @param definitionAttachment
     * @param componentsAttachments attachment of each component refs, indexed with the uniqueName
     * of the component ref.
     * @return the builder.
     * @throws InvalidDomainException
     * @throws IOException
     */
    public static StgDomainBuilder fromAttachments(
            StgDomainDefinition definition,
            StagingAttachment definitionAttachment,
            Map<String, StagingAttachments> componentsAttachments)
            throws InvalidDomainException, IOException
    {
        final StgDomainBuilder builder = new StgDomainBuilder();
        // Nothing is checked here: a null definition or attachment, or a component without
        // attachments, is rejected only when build(pullId) constructs the StgDomain.
        builder.definitionAttachment = definitionAttachment;
        builder.componentsAttachments = componentsAttachments;
        builder.definition = definition;
        return builder;
    }

    /**
     * Creates an instance, reading the definition from its attachment.
     *
     * @param definitionAttachment
     * @param componentsAttachments attachment of each component refs, indexed with the uniqueName
     * of the component ref.
     * @return the builder.
     * @throws InvalidDomainException
     * @throws IOException
     */
    public static StgDomainBuilder fromAttachments(
            StagingAttachment definitionAttachment,
            Map<String, StagingAttachments> componentsAttachments)
            throws InvalidDomainException, IOException
    {
        // Checked before reading the attachment below; the failure is logged as well as thrown.
        if(definitionAttachment == null) {
            VM.log.kernelError("Domain built from archive. definitionAttachment can 't be null");
            throw new InvalidDomainException(StagingErrorMessages.get_Staging_Fail_MandatoryDefinition());
        }
        final StgDomainBuilder builder = new StgDomainBuilder();
        builder.definitionAttachment = definitionAttachment;
        builder.componentsAttachments = componentsAttachments;

        // The definition is parsed from the attachment's JSON through its DTO; a parsing failure
        // propagates from here.
        StgDomainDefinition domainDefinition = StgMapper.readUsingConverter(definitionAttachment.readInputStreamAsString(),
																   DomainDefinitionDTO.class,
				StgDomainDefinition.class,
				DTOConverters.DOMAIN_DEFINITION);
        // The definition attachment is kept as read, not serialized again from the parsed
        // definition.
        return fromAttachments(domainDefinition, definitionAttachment, componentsAttachments);
    }

    /**
     * Adds a component to the domain definition.
     *
     * @param componentName name of the component.
     * @param identifier reference to element.
     * @return the builder.
     * @throws {@link InvalidComponentRefException} if the component is already registered, or if there is an issue with the identifier
     */
    public StgDomainBuilder withComponentRef(String componentName, StagingElementId identifier)
            throws InvalidComponentRefException
    {
        // Called first so that a ref rejected by the definition builder is never recorded in
        // componentRefs.
        definitionBuilder.withComponentRef(componentName, identifier);

        componentRefs.put(componentName, identifier);
        return this;
    }

    /**
     * Adds a component to the domain definition.
     * <p>
     * The name of the component is derivated as {@link StagingElementId#getId()}
     *
     * @param identifier reference to element.
     * @return the builder.
     * @throws {@link InvalidComponentRefException} if the component is already registered, or if there is an issue with the identifier
     */
    public StgDomainBuilder withComponentRef(StagingElementId identifier)
            throws InvalidComponentRefException
    {
        // The element id doubles as the component name, so two ids with the same getId() get the
        // same name.
        return withComponentRef(identifier.getId(), identifier);
    }

    /**
     *
     * @param dependency
     * @return the builder for method chaining.
     * @throws InvalidComponentRefException
     */
    public StgDomainBuilder withDependency(StagingDependency dependency)
            throws InvalidComponentRefException
    {
        definitionBuilder.withDependency(dependency);
        return this;
    }

    /**
     * Builds the domain from the definition and attachments given to the builder.
     *
     * @param pullId
     * @return the {@link StgDomain} instance.
     * @throws InvalidDomainException if a component is added without any assets.
     * @throws IOException
     */
    public StgDomain build(String pullId) throws InvalidDomainException, IOException
    {
        // Meant for builders from fromAttachments; the others have a null definition, which the
        // StgDomain constructor rejects with InvalidDomainException.
        return new StgDomain(pullId, definition, definitionAttachment, componentsAttachments);
    }

    /**
     * Builds the domain, looking up the elements of the component refs through the factory.
     * <p>
     * Each element is turned into attachments by its service wrapper. The definition of the domain
     * itself is serialized as a JSON attachment.
     *
     * @param factory
     * @param pullId
     * @return the {@link StgDomain} instance.
     * @throws InvalidComponentRefException if an element is not found.
     * @throws DependencyNotFoundException
     * @throws InvalidDomainException if a component is added without any assets.
     */
    public StgDomain build(StagingFactory factory, String pullId)
            throws InvalidComponentRefException, InvalidDomainException,
                   DependencyNotFoundException
    {
        // A non-null definition attachment means the builder came from fromAttachments, where
        // definitionBuilder and componentRefs are unset.
        if(this.definitionAttachment != null) {
            VM.log.kernelError("Domain built from archive. Invalid call.");
            throw new StagingException("Domain built from archive. Invalid call.");
        }

        // Rebuilt on each call.
        componentsAttachments = new HashMap<>();
        // HashMap order: components are looked up and passed to the definition builder in no
        // particular order.
        for (String cr : componentRefs.keySet())
        {
            StagingElementId identifier = componentRefs.get(cr);
            StagingServiceWrapper<Object> service = factory.getServiceWrapper(identifier.getTypeName());
            final Object instance = service.lookup(identifier);
            // A missing element fails the whole build; the message names the component, domain,
            // type, id and context.
            if (instance == null)
            {
                UserMessage message = StagingErrorMessages.get_Staging_Fail_ComponentWithMissingElement(cr, domainId, identifier.getTypeName(), identifier.getId(), identifier.getContextAsString());
                throw new InvalidComponentRefException(message);
            }

            // Empty attachments are not rejected here; the StgDomain constructor fails on them.
            final StagingAttachments attachments = service.get(cr, instance);

            componentsAttachments.put(cr, attachments);

            // Fed only once the element is found, with the same instance that produced the
            // attachments.
            definitionBuilder.withComponentContent(factory, cr, identifier, service, instance);

        }
        // Built after the loop so it includes every component's content.
        StgDomainDefinition definition = definitionBuilder.build(factory);
        // Same path and media type as in StgDomain.compile, which replaces this attachment with
        // one carrying the hashes.
        StagingAttachment definitionAttachment = StagingAttachment.fromString(
                Paths.get("_package.json"),
                MediaType.APPLICATION_JSON_TYPE,
                StgMapper.MAPPER.writeObjectAsString(definition.toDTO())
        );
        return new StgDomain(pullId, definition, definitionAttachment, componentsAttachments);
    }

}
