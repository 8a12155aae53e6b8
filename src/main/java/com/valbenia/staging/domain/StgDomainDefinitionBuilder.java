package com.valbenia.staging.domain;

import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.rest.dto.v1.DocumentationDTO;
import com.valbenia.i18n.StagingErrorMessages;
import com.valbenia.staging.StagingInfo;
import com.valbenia.staging.StgMapper;
import com.valbenia.staging.dependency.ElementStagingDependency;
import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.domain.dto.DTOConverters;
import com.valbenia.staging.domain.dto.DomainDefinitionDTO;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.element.StagingServiceWrapper;
import com.valbenia.staging.exception.DependencyNotFoundException;
import com.valbenia.staging.exception.InvalidComponentRefException;
import com.valbenia.staging.exception.InvalidDomainException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * A helper to fluently build an instance of {@link StgDomainDefinition}.
 *
 */
@EBXInternalAPI
public final class StgDomainDefinitionBuilder {

    /**
     * When set, build() only parses this stream, and the mutators that check it throw
     * IllegalStateException.
     */
    private InputStream is;

    private String domainId;

    private LabelDescription labelDescription;

    private final List<String> componentRefs = new ArrayList<>();

    /**
     * Keyed by component ref name. Insertion order fixes the order of the component refs that
     * build() produces.
     */
    private final Map<String, StagingElementId> ids = new LinkedHashMap<>();

    /**
     * One list per name in ids, created by withComponentRef, so a name must be registered before
     * dependencies are added to it.
     */
    private final Map<String, List<StagingDependency>> dependencies = new LinkedHashMap<>();

    /**
     * Name of the most recently added component ref. withDependency attaches to it, and it also
     * appears in the error messages.
     */
    private String currentComponentRefName = null;

    private StagingInfo stagingInfo;

    private StgDomainDefinitionBuilder() {
    }

    /**
     *
     * Creates a builder that reads the {@link StgDomainDefinition} from its JSON representation.
     *
     * @param is
     *                the {@link InputStream} that contains the domain definition in JSON format.
     *
     * @return a new builder.
     */
    public static StgDomainDefinitionBuilder fromInputStream(
            InputStream is) {
        // Only checked when assertions are enabled. Otherwise a null stream is accepted and the
        // builder acts as a domain-id builder with no id.
        assert is != null;
        StgDomainDefinitionBuilder builder = new StgDomainDefinitionBuilder();
        builder.is = is;
        return builder;
    }

    /**
     *
     * Use this static method to build from a domain identifier.
     *
     * @param domainId
     *                the identifier of the staged domain
     *
     * @return a new builder.
     *
     * @throws InvalidDomainException
     *                 if the identifier is null or empty.
     */
    public static StgDomainDefinitionBuilder fromDomainId(String domainId) throws InvalidDomainException {
        if (domainId == null || domainId.isEmpty()) {
            throw new InvalidDomainException(StagingErrorMessages.get_Staging_Fail_InvalidNameSpace());
        }

        StgDomainDefinitionBuilder builder = new StgDomainDefinitionBuilder();
        builder.domainId = domainId;
        return builder;
    }

    /**
     * Adds a documentation to the domain.
     *
     * @param labelDescription
     *                container for information about the domain.
     * @return the current builder
     */
    public StgDomainDefinitionBuilder withLabelDescription(
            LabelDescription labelDescription) {
        this.labelDescription = labelDescription;
        return this;
    }

    /**
     * This method uses the unique {@link StagingElementId#getId()} value of the target element as a component unique name.
     *
     * @param identifier
     *                the identifier of the current component ref.
     * @return the current builder.
     * @throws InvalidComponentRefException
     *                 if the specified identifier is null or already used
     */
    public StgDomainDefinitionBuilder withComponentRef(
            StagingElementId identifier)
            throws InvalidComponentRefException {
        // A stream-based builder takes its whole content from the JSON, so components cannot be
        // added to it.
        if (is != null) {
            throw new IllegalStateException("Has been created from an input stream.");
        }

        if (identifier == null) {
            VM.log.kernelError("The component " + this.currentComponentRefName + " of domain " + this.domainId
                    + " have no staging element associated");
            UserMessage message =
                    StagingErrorMessages.get_Staging_Fail_ComponentWithoutElement(this.currentComponentRefName, this.domainId);
            throw new InvalidComponentRefException(message);
        }

        // Rejects an identifier whose id is already used as a component name, because the
        // two-argument overload would silently replace it.
        if (this.ids.get(identifier.getId()) != null) {
            VM.log.kernelError("The component " + this.currentComponentRefName + " of domain " + this.domainId
                    + " have no element associated");
            UserMessage message =
                    StagingErrorMessages.get_Staging_Fail_ConflictComponentRefNames(this.currentComponentRefName, this.domainId);
            throw new InvalidComponentRefException(message);
        }

        return this.withComponentRef(identifier.getId(), identifier);
    }

    /**
     * Creates a component ref with the given name.
     *
     * Example:
     * {@code
     * def identifier1 = new StagingElementId(ProductTypeTools.getTypeName(), Product.CPV_1.getId());
     * StagingDependency dependency1 =
                new ElementStagingDependency.Builder(new StagingElementId(ProductTypeTools.getTypeName(), Product.CPV_2.getId()), StagingDependencyType.MANDATORY).build();
     * StgDomainDefinition stgDomainDefinition =
                StgDomainDefinitionBuilder.fromDomainId(DOMAIN_A_ID).withComponentRef("P1", identifier1).withDependency(dependency1).build();
     * }
     *
     * @param name
     *                the name of the current component ref
     * @param identifier
     *                the identifier of the current component ref
     *
     * @return the current builder
     *
     * @throws InvalidComponentRefException
     *                 if the specified identifier is null
     */
    public StgDomainDefinitionBuilder withComponentRef(
            String name,
            StagingElementId identifier)
            throws InvalidComponentRefException {
        if (is != null) {
            throw new IllegalStateException("Has been created from an input stream.");
        }

        if (identifier == null) {
            VM.log.kernelError("The component " + this.currentComponentRefName + " of domain " + this.domainId
                    + " have no element associated");
            UserMessage message =
                    StagingErrorMessages.get_Staging_Fail_ComponentWithoutElement(this.currentComponentRefName, this.domainId);
            throw new InvalidComponentRefException(message);
        }

        // This overload does no duplicate check. A repeated name replaces the earlier identifier
        // and gets a new, empty dependency list, while componentRefs keeps both entries.
        this.componentRefs.add(name);
        this.ids.put(name, identifier);
        this.dependencies.put(name, new ArrayList<StagingDependency>());
        this.currentComponentRefName = name;

        return this;
    }

    /**
     * Adds a new dependency to the current component ref.
     *
     * Example:
     * {@code
     * def identifier1 = new StagingElementId(ProductTypeTools.getTypeName(), Product.CPV_1.getId());
     * StagingDependency dependency1 =
                new ElementStagingDependency.Builder(new StagingElementId(ProductTypeTools.getTypeName(), Product.CPV_2.getId()), StagingDependencyType.MANDATORY).build();
     * StgDomainDefinition stgDomainDefinition =
                StgDomainDefinitionBuilder.fromDomainId(DOMAIN_A_ID).withComponentRef("P1", identifier1).withDependency(dependency1).build();
     * }
     *
     * @param dependency
     *                the dependency to associate to the current component ref.
     *
     * @return the current builder.
     *
     * @throws InvalidComponentRefException
     *                 if the specified dependency is null
     */
    public StgDomainDefinitionBuilder withDependency(
            StagingDependency dependency)
            throws InvalidComponentRefException {
        if (is != null) {
            throw new IllegalStateException("Has been created from an input stream.");
        }

        if (dependency == null) {
            VM.log.kernelError("Can't associate a null dependency to a component " + this.currentComponentRefName + " of domain "
                    + this.domainId + ".");
            UserMessage message = StagingErrorMessages
                    .get_Staging_Fail_ComponentWithNullDependency(this.currentComponentRefName, this.domainId);

            throw new InvalidComponentRefException(message);
        }

        // Precondition: withComponentRef has been called at least once. Otherwise there is no list
        // for the current name.
        this.dependencies.get(this.currentComponentRefName).add(dependency);

        return this;
    }

    /**
     * External dependencies are those whose target is not one of this domain's own components. Any
     * dependency that is not an ElementStagingDependency always counts as external. For example,
     * with components P1 -> A and P2 -> B, a dependency on B is internal and one on C is external.
     */
    private List<StagingDependency> extractExternalDependencies() {
        List<StagingDependency> externalDependencies = new ArrayList<>();

        for (Map.Entry<String, List<StagingDependency>> entry : this.dependencies.entrySet()) {
            for (StagingDependency dependency : entry.getValue()) {

                // Dependencies are collected per component in insertion order, so the result keeps
                // that order.
                if (dependency instanceof ElementStagingDependency) {
                    StagingElementId target = ((ElementStagingDependency) dependency).getTarget();
                    // External dependency is a dependency that is not explicit
                    if (this.ids.containsValue(target)) {
                        continue;
                    }
                }

                externalDependencies.add(dependency);
            }
        }

        return externalDependencies;
    }

    StgDomainDefinitionBuilder withStagingInfo(
            StagingInfo stagingInfo) {
        this.stagingInfo = stagingInfo;
        return this;
    }

    /**
     * Use this method to build a fully validated {@link StgDomainDefinition} object from its JSON canonical representation
     *
     * @return the built {@link StgDomainDefinition}.
     */
    public StgDomainDefinition build() {
        // Stream-based builds ignore every value set through the builder, including
        // labelDescription and stagingInfo.
        if (this.is != null) {
            return StgMapper.readUsingConverter(is, DomainDefinitionDTO.class, StgDomainDefinition.class,
                    DTOConverters.DOMAIN_DEFINITION);

        }
        List<StagingComponentRef> refs = new ArrayList<>();

        // The source of each dependency is set here, so dependencies added with withDependency
        // need no source of their own. Calling build again sets the same sources again.
        for (Map.Entry<String, StagingElementId> entry : this.ids.entrySet()) {
            for (StagingDependency dependency : this.dependencies.get(entry.getKey())) {
                dependency.setSource(entry.getValue());
            }
            StagingComponentRef ref =
                    new StagingComponentRef(entry.getValue(), entry.getKey(), this.dependencies.get(entry.getKey()), null);
            refs.add(ref);

        }
        // This must run after the source assignment above, so that the external dependencies carry
        // their sources.
        List<StagingDependency> externalDependencies = this.extractExternalDependencies();

        return new StgDomainDefinition(domainId, refs, externalDependencies, stagingInfo, null, DocumentationDTO.buildDocumentationFrom(this.labelDescription));
    }

    /**
     * Use this method to create a {@link StgDomainDefinition} for later comparison.
     *
     * @param factory
     *                a {@link StagingFactory} that provide access to elements in the Manager.
     * @return the created {@link StgDomainDefinition}.
     *
     * @throws InvalidComponentRefException
     *                 if the specified dependency is null
     * @throws DependencyNotFoundException
     *                 if there is a non weak dependency to a missing element
     */
    public StgDomainDefinition build(
            final StagingFactory factory)
            throws InvalidComponentRefException, DependencyNotFoundException {
        return this.build(factory, null);
    }

    /**
     * Use this method to create a {@link StgDomainDefinition} with hash value for later comparison.
     *
     * @param factory
     *                a {@link StagingFactory} that provide access to elements in the Manager.
     * @param hash
     *                the hash value to set.
     *
     * @return the created {@link StgDomainDefinition}.
     *
     * @throws InvalidComponentRefException
     *                 if the specified dependency is null
     * @throws DependencyNotFoundException
     *                 if there is a non weak dependency to a missing element
     */
    public StgDomainDefinition build(
            final StagingFactory factory,
            String hash)
            throws InvalidComponentRefException, DependencyNotFoundException {

        // Replaces any value given through withStagingInfo. For a stream-based builder this value
        // is not used, because build() takes the staging info from the JSON.
        this.stagingInfo = factory.getStagingInfo();
        StgDomainDefinition definition = this.build();
        // The definition is rebuilt only to attach the hash. All other values come unchanged from
        // build().
        return new StgDomainDefinition(definition.getUniqueName(), definition.getComponentRefs(),
                definition.getExternalDependencies(), definition.getStagingInfo(), hash, definition.getDocumentation());
    }

    /**
     * Precondition: cr is already registered through withComponentRef, so its dependency list
     * exists. Dependencies read before a failing one stay added.
     */
    void withComponentContent(
            final StagingFactory factory,
            String cr,
            StagingElementId id,
            StagingServiceWrapper<Object> service,
            Object instance)
            throws DependencyNotFoundException {
        for (StagingDependency dependency : service.getDependencies(instance)) {
            // Weak dependencies may point to missing elements. A non-weak dependency to a missing
            // element aborts the whole operation.
            if (!dependency.isWeak() && !dependency.exists(factory)) {
                throw new DependencyNotFoundException(dependency, id, service.getLabel(instance, factory.getSession().getLocale()));
            }

            // The label has the form type name, colon, element label. For example, type "T" with
            // label "L" gives "T:L".
            String sourceLabel = id.getTypeName() + ":" + service.getLabel(instance, factory.getSession().getLocale());
            dependency.setSource(id);
            dependency.setLabels(factory, sourceLabel);
            this.dependencies.get(cr).add(dependency);
        }

    }
}
