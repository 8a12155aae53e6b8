package com.valbenia.staging.domain;

import com.valbenia.build.EBXReflection;
import com.valbenia.dataservices.rest.dto.v1.DocumentationDTO;
import com.valbenia.staging.StagingInfo;
import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.domain.dto.DomainDefinitionDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The definition of a domain.
 * <p> The domain definition is serialized as the <code>_package.json</code> attachment.
 * <p> The domain defines:
 * <ul>
 * <li>the expected components</li>
 * <li>the external dependencies</li>
 * <li>the staging information and the hash</li>
 * </ul>
 */
@EBXReflection
public class StgDomainDefinition extends StgDomainSummary
{
    private final List<StagingComponentRef> componentRefs;
    private final List<StagingDependency> externalDependencies;
    private final List<DocumentationDTO> documentation;
    private StagingInfo stagingInfo;
    private String hash;
    private StagingImportOptions globalImportOptions;

    /**
     * Constructs a domain.
     *
     * @param domainId
     * @param componentRefs
     * @param externalDependencies
     * @param stagingInfo
  	 * @param hash
  	 * @param documentation
    */
    public StgDomainDefinition(
                             String domainId,
                             List<StagingComponentRef> componentRefs,
                             List<StagingDependency> externalDependencies,
                             StagingInfo stagingInfo,
                             String hash,
                             List<DocumentationDTO> documentation)
    {
        // Delegates with no global import options.
        this(domainId, componentRefs, externalDependencies, stagingInfo, hash, documentation, Collections.emptyMap());
    }

    /**
     * Constructs a domain
     *
     * @param domainId
     * @param componentRefs
     * @param externalDependencies
     * @param stagingInfo
     * @param hash
     * @param documentation
     * @param globalImportOptions
     */
    public StgDomainDefinition(
            String domainId,
            List<StagingComponentRef> componentRefs,
            List<StagingDependency> externalDependencies,
            StagingInfo stagingInfo,
            String hash,
            List<DocumentationDTO> documentation,
            Map<String, String> globalImportOptions) {
        setUniqueName(domainId);
        // Lists are stored as given, not copied, so later changes by the caller show through;
        // StgDomain.compile sets hashes on these refs in place.
        this.componentRefs = componentRefs;
        this.externalDependencies = externalDependencies;
        this.stagingInfo = stagingInfo;
        this.hash = hash;
        this.documentation = documentation;
        this.globalImportOptions = new StagingImportOptions(globalImportOptions);
    }

    /**
     * Package-private: only code in this package, such as StgDomain.compile, sets the hash after
     * construction.
     */
    void setHash(String hash) {
        this.hash = hash;
    }

    /**
     * Copy constructor.
     * <p>
     * The lists are copied, their elements are shared.
     *
     * @param original
     */
    public StgDomainDefinition(StgDomainDefinition original)
    {
        super(original);
        // The ref objects are shared, so a hash set on a ref through one copy shows in the other.
        this.componentRefs = new ArrayList<>(original.componentRefs);
        this.externalDependencies = new ArrayList<>(original.externalDependencies);
        // stagingInfo, documentation and globalImportOptions are shared too; compile's changes to
        // stagingInfo affect both copies.
        this.stagingInfo = original.stagingInfo;
        this.hash = original.hash;
        this.documentation = original.getDocumentation();
        this.globalImportOptions = original.globalImportOptions;
    }

    public List<DocumentationDTO> getDocumentation() {
        return this.documentation;
    }
    /**
     *
     * @return the component refs
     */
    public List<StagingComponentRef> getComponentRefs()
    {
        return componentRefs;
    }

    /**
     *
     * @return the list of external dependencies
     */
    public List<StagingDependency> getExternalDependencies()
    {
        return externalDependencies;
    }

    /**
     *
     * @return the hash
     */
    public String getHash()
    {
        return hash;
    }

    /**
     *
     * @return version information
     */
    public StagingInfo getStagingInfo()
    {
        return stagingInfo;
    }

    public StagingImportOptions getGlobalImportOptions() {
        return globalImportOptions;
    }

    @Override
    public DomainDefinitionDTO toDTO()
    {
            DomainDefinitionDTO dto = new DomainDefinitionDTO();
            dto.uniqueName = getUniqueName();

            dto.documentation = getDocumentation();
            dto.componentRefs = new ArrayList<>();
            // Refs are emitted in list order, the same order compile uses to combine component
            // hashes.
            for (StagingComponentRef ref : this.componentRefs) {
                dto.componentRefs.add(ref.toDTO());
            }

            dto.externalDependencies = new ArrayList<>();
            for (StagingDependency dependency : this.externalDependencies) {
                dto.externalDependencies.add(dependency.toDTO());
            }

            // Whatever compile last set, or the value given at construction.
            dto.hash = this.hash;
            // stagingInfo must be set, or this fails; globalImportOptions is never null, since
            // both constructors set it.
            dto.stagingInfo = this.stagingInfo.toDTO();
            dto.globalImportOptions = this.globalImportOptions.getOptions();
            return dto;
    }
}
