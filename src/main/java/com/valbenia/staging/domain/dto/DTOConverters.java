/*
 * Turns staging transfer objects back into domain objects through stateless lambda constants, one
 * per DTO type. Each converter returns null for a null input and otherwise copies fields across.
 * The converters call one another: DOMAIN_DEFINITION uses DEPENDENCY, COMPONENT and STAGING_INFO;
 * COMPONENT uses DEPENDENCY and STAGING_ELEMENT; DEPENDENCY uses STAGING_ELEMENT for its
 * element-valued fields. The constants hold no mutable state.
 */
package com.valbenia.staging.domain.dto;

import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.com.google.common.collect.ImmutableMap;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.staging.StagingInfo;
import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.dependency.StagingDependencyFactory;
import com.valbenia.staging.dependency.StgDependencyType;
import com.valbenia.staging.domain.StagingComponentRef;
import com.valbenia.staging.domain.StgDomainDefinition;
import com.valbenia.staging.domain.StgDomainSummary;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.exception.StagingException;

import java.util.ArrayList;
import java.util.List;

public final class DTOConverters {

  public static final ConvertibleFromDTO<StagingElementDTO, StagingElementId> STAGING_ELEMENT = dto -> {
    if (dto == null) {
      return null;
    }
    // A null context becomes an empty immutable map, and a present one is copied into an immutable
    // map. Later changes to the DTO's map therefore do not reach the id, but any null key or value
    // in it makes copyOf throw.
    ImmutableMap<String, String> context = dto.context == null ? ImmutableMap.of() : ImmutableMap.copyOf(dto.context);
    StagingElementId id = new StagingElementId(dto.typeName, dto.id, context);
    return id;
  };

  public static final ConvertibleFromDTO<StagingInfoDTO, StagingInfo> STAGING_INFO = dto -> {
    if (dto == null) {
      return null;
    }
    StagingInfo stagingInfo = new StagingInfo();
    stagingInfo.setStagingVersion(dto.stagingVersion);
    stagingInfo.setDevelopmentPlatform(dto.isDevelopmentPlatform);
    stagingInfo.setMaxCanonicalizationSize(dto.maxCanonicalizationSize);
    stagingInfo.setRepositoryId(dto.repositoryId);
    stagingInfo.setHashAlgorithm(dto.hashAlgorithm);
    stagingInfo.setSupportedTypes(dto.supportedTypes);
    stagingInfo.setProductFullVersion(dto.productFullVersion);
    stagingInfo.setRepositoryLabel(dto.repositoryLabel);
    return stagingInfo;
  };

  /**
   * Only the creation, modification, last push and last pull values are copied here. The summary's
   * uniqueName, label and description are not carried into StgDomainSummary.
   */
  public static final ConvertibleFromDTO<DomainSummaryDTO, StgDomainSummary> DOMAIN_SUMMARY = dto -> {
    if (dto == null) {
      return null;
    }
    StgDomainSummary summary = new StgDomainSummary();
    summary.setCreationDate(dto.creationDate);
    summary.setLastPull(dto.lastPull);
    summary.setLastPush(dto.lastPush);
    summary.setLastModificationDate(dto.lastModificationDate);
    return summary;
  };

  public static final ConvertibleFromDTO<DependencyDTO, StagingDependency> DEPENDENCY = dto -> {
    if (dto == null) {
      return null;
    }
    StagingDependency dependency;
    // If the lookup yields anything other than the ten types tested below, including null, every
    // equals check fails and the final else throws a StagingException.
    StgDependencyType type = StgDependencyType.getByName(dto.type);
    // paths must hold at least one entry. The first entry is the main path and the rest become
    // otherPaths; for [a, b, c] path is a and otherPaths is {b, c}, and for [a] otherPaths is an
    // empty array. A null or empty list throws here, before any type is checked.
    String path = dto.paths.get(0);
    String[] otherPaths = dto.paths.subList(1, dto.paths.size()).toArray(new String[dto.paths.size() - 1]);

    // The constant sits on the left of each equals, so a null type cannot cause a
    // NullPointerException in the branch tests.
    if (StgDependencyType.STAGING_ELEMENT.equals(type)) {
      StagingElementId id = DTOConverters.STAGING_ELEMENT.fromDTO(dto.stagingElementId);
      dependency = StagingDependencyFactory.fromStagingElement(id, path, otherPaths);
    } else if (StgDependencyType.SCHEMA_IN_MODULE.equals(type)) {
      SchemaLocation location = SchemaName.parse(dto.schemaLocation);
      dependency = StagingDependencyFactory.fromSchemaLocation(location, path, otherPaths);
    } else if (StgDependencyType.URL.equals(type)) {
      dependency = StagingDependencyFactory.fromURL(dto.url, path, otherPaths);
    } else if (StgDependencyType.SERVICE_SELECTION.equals(type)) {
      dependency = StagingDependencyFactory.fromServiceSelection(dto.serviceSelection, path, otherPaths);
    } else if (StgDependencyType.TABLE.equals(type)) {
      StagingElementId datasetId = DTOConverters.STAGING_ELEMENT.fromDTO(dto.datasetId);
      String tablePath = dto.tablePath;
      dependency = StagingDependencyFactory.fromTable(datasetId, tablePath, path, otherPaths);
    } else if (StgDependencyType.FIELD.equals(type)) {
      StagingElementId datasetId = DTOConverters.STAGING_ELEMENT.fromDTO(dto.datasetId);
      String tablePath = dto.tablePath;
      String fieldPath = dto.fieldPath;
      dependency = StagingDependencyFactory.fromField(datasetId, tablePath, fieldPath, path, otherPaths);
    } else if (StgDependencyType.ADDON.equals(type)) {
      String addonName = dto.addon;
      dependency = StagingDependencyFactory.fromAddon(addonName, path, otherPaths);
    } else if (StgDependencyType.JAVA.equals(type)) {
      // A module name is optional for Java dependencies: null stays null instead of being parsed
      // by ModuleName.forString.
      ModuleName moduleName = dto.moduleName == null ? null : ModuleName.forString(dto.moduleName);
      dependency = StagingDependencyFactory.fromJava(moduleName, dto.name, path, otherPaths);
    } else if (StgDependencyType.USER_SERVICE.equals(type)) {
      dependency = StagingDependencyFactory.fromUserService(dto.serviceKey, path, otherPaths);
    } else if (StgDependencyType.GENERIC_DATASET.equals(type)) {
      dependency = StagingDependencyFactory.fromGenericDataset(dto.datasetReference, path, otherPaths);
    } else {
      throw new StagingException("The dependency type " + dto.type + " is not supported.");
    }
    // The weak and cycle-breaking flags are set for every type after construction. Source and
    // target labels are set only when a source element is present.
    dependency.setWeak(dto.isWeak);
    dependency.setCanBreakCycles(dto.canBreakCycles);
    if (dto.source != null) {
      dependency.setSourceAndTargetLabels(DTOConverters.STAGING_ELEMENT.fromDTO(dto.source), dto.sourceLabel, dto.targetLabel);
    }
    return dependency;
  };

  public static final ConvertibleFromDTO<ComponentRefDTO, StagingComponentRef> COMPONENT = dto -> {
    if (dto == null) {
      return null;
    }
    List<StagingDependency> dependencies = new ArrayList<>();
    // Dependencies are converted in list order, so the order is kept. The list itself is not
    // null-guarded here, unlike the lists in DOMAIN_DEFINITION.
    for (DependencyDTO dependency : dto.dependencies) {
      dependencies.add(DTOConverters.DEPENDENCY.fromDTO(dependency));
    }
    return new StagingComponentRef(DTOConverters.STAGING_ELEMENT.fromDTO(dto.elementId), dto.name, dependencies, dto.hash, dto.importOptions);
  };

  public static final ConvertibleFromDTO<DomainDefinitionDTO, StgDomainDefinition> DOMAIN_DEFINITION = dto -> {
    if (dto == null) {
      return null;
    }
    List<StagingDependency> dependencies = new ArrayList<>();
    // Both lists are null-guarded, so a missing list yields an empty domain list rather than an
    // exception.
    if (dto.externalDependencies != null) {
      for (DependencyDTO dependency : dto.externalDependencies) {
        dependencies.add(DTOConverters.DEPENDENCY.fromDTO(dependency));
      }
    }
    List<StagingComponentRef> refs = new ArrayList<>();
    if (dto.componentRefs != null) {
      for (ComponentRefDTO ref : dto.componentRefs) {
        refs.add(DTOConverters.COMPONENT.fromDTO(ref));
      }
    }
    // A null stagingInfo passes through STAGING_INFO as null. The dates, label and description
    // inherited from DomainSummaryDTO are not handed to this constructor.
    return new StgDomainDefinition(dto.uniqueName, refs, dependencies, DTOConverters.STAGING_INFO.fromDTO(dto.stagingInfo),
        dto.hash, dto.documentation, dto.globalImportOptions);
  };
}
