/*
 * Turns the generic dataset dependencies declared in a staging domain into concrete dataset
 * dependencies. resolve groups them by the domain component they come from. It then finds the
 * datasets tied to that component's publication, both among the domain's dataset components and
 * among the repository's datasets in branch dataspaces. For each such dataset it derives a target
 * dataset id in the same dataspace. A target the domain already contains becomes an internal
 * dependency of the component, any other becomes external, and both groups are returned together
 * in StgResolvedDependencies.
 */
package com.valbenia.staging.dependency;

import com.daldador.adaptation.RepositoryBridge;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.instance.Repository;
import com.valbenia.staging.StgCoreElementTypes;
import com.valbenia.staging.domain.StagingComponentRef;
import com.valbenia.staging.domain.StgDomain;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingElementIdBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The role of this class is the following:
 * <ul>
 *   <li>take into account the dependency on the data set in generic dependencies while preparing the staging operations</li>
 *   <li>calculate links between data models and related data sets</li>
 * </ul>
 */
public final class StgGenericDatasetDependenciesHandler
{

  /**
   * Resolves generic dependencies and collects, for each data model, related data sets.
   * By doing so, it returns:
   * <ul>
   *   <li>a list of external dependencies</li>
   *   <li>a map of links between data model component references and related data set components</li>
   * </ul>
   *
   * @param domain a staging domain
   * @param repository ebx repository
   * @return a helper with resolved dependencies
   */
  public static StgResolvedDependencies resolve(final StgDomain domain, final Repository repository)
  {
    // Keyed by every domain component whose element id equals the dependency's source. A generic
    // dependency whose source matches no component is dropped.
    final Map<StagingComponentRef, Set<GenericDatasetDependency>> genericDependencies = new HashMap<>();
    for (final StagingDependency dependency : domain.getExternalDependencies())
    {
      if (!(dependency instanceof GenericDatasetDependency))
      {
        continue;
      }
      for (final StagingComponentRef componentRef : domain.getDefinition().getComponentRefs())
      {
        if (componentRef.getElementId().equals(dependency.getSource()))
        {
          genericDependencies.computeIfAbsent(componentRef, key -> new HashSet<>()).add((GenericDatasetDependency) dependency);
        }
      }
    }

    // For each keyed component, the candidate source datasets are the domain's dataset-header
    // components that depend on a publication with that component's id. The persisted datasets are
    // added to them, and the HashSet merges any dataset found both ways.
    final Map<StagingComponentRef, Set<StagingElementId>> referencedDatasets = new HashMap<>();
    for (final Map.Entry<StagingComponentRef, Set<GenericDatasetDependency>> entry : genericDependencies.entrySet())
    {
      final StagingComponentRef dataModel = entry.getKey();
      final Set<StagingElementId> sourceDatasets = new HashSet<>();

      for (final StagingComponentRef component : domain.getDefinition().getComponentRefs())
      {
        if (!StgCoreElementTypes.DATASET_HEADER.isTheTypeOfComponent(component) || !isDependentToPublication(component, entry.getKey()))
        {
          continue;
        }
        sourceDatasets.add(component.getElementId());
      }

      // The component's element id serves as the publication name for the repository lookup.
      sourceDatasets.addAll(getPersistedDatasetsOfModel(repository, dataModel.getElementId().getId()));

      for (final StagingElementId sourceDataset : sourceDatasets)
      {
        // Each generic dependency yields one target per source dataset. For example, a source
        // dataset in dataspace B and a dependency referencing dataset R give the dataset-header id
        // R with Dataspace B.
        final Set<StagingElementId> targetDatasets = entry.getValue().stream().map(genericDependency -> createTargetDatasetId(genericDependency, sourceDataset)).collect(
            Collectors.toSet());
        // The first computeIfAbsent stores this set itself, and later source datasets add their
        // targets into it. The component thus ends with the union of targets over all dataspaces.
        referencedDatasets.computeIfAbsent(dataModel, d -> targetDatasets).addAll(targetDatasets);
      }
    }

    final Map<StagingComponentRef, List<StagingDependency>> internalDependencies = new HashMap<>();
    final List<StagingDependency> externalDependencies = new ArrayList<>();
    referencedDatasets.forEach((dataModel, datasetElement) -> datasetElement.forEach(dataset -> {
      final ElementStagingDependency datasetDependency = StagingDependencyFactory.fromStagingElement(
          dataset,
          "dataset referenced from the data model publication" + dataModel.getElementId().getId());
      // A target id equal to one of the domain's components becomes an internal dependency of the
      // component; any other target goes to the external list.
      if (isDatasetElementInDomain(dataset, domain))
      {
        internalDependencies.computeIfAbsent(dataModel, c -> new ArrayList<>()).add(datasetDependency);
      }
      else
      {
        externalDependencies.add(datasetDependency);
      }
    }));
    return new StgResolvedDependencies(externalDependencies, internalDependencies);
  }

  private static boolean isDatasetElementInDomain(final StagingElementId dataset, final StgDomain domain)
  {
    // A linear scan over the domain's component refs that compares element ids with equals. It
    // runs once per target dataset.
    return domain.getDefinition().getComponentRefs().stream().anyMatch(c -> c.getElementId().equals(dataset));
  }

  /**
   * Only the Dataspace entry of the source dataset's context is copied into the target id; no
   * other context entry is carried over.
   */
  private static StagingElementId createTargetDatasetId(final GenericDatasetDependency dependency, final StagingElementId sourceDatasetId)
  {
    return StagingElementIdBuilder.create(StgCoreElementTypes.DATASET_HEADER.getStagingElementType().getName(), dependency.getDatasetReference()).putContext(
        "Dataspace",
        sourceDatasetId.getContext().get("Dataspace")).build();
  }

  /**
   * True when one of the component's element dependencies targets a data model publication whose
   * id equals the other component's element id. Dependencies of other kinds are ignored.
   */
  private static boolean isDependentToPublication(final StagingComponentRef component, final StagingComponentRef publication)
  {
    return component
        .getDependencies()
        .stream()
        .filter(d -> d instanceof ElementStagingDependency)
        .map(d -> ((ElementStagingDependency) d).getTarget())
        .anyMatch(
            target -> StgCoreElementTypes.DATA_MODEL_PUBLICATION.isTheTypeOfElement(target) && target.getId().equals(publication.getElementId().getId()));
  }

  /**
   * Keeps only datasets whose dataspace is a branch. Each one is mapped to a dataset-header id
   * with its formatted dataspace as context, the same shape that createTargetDatasetId builds.
   */
  private static List<StagingElementId> getPersistedDatasetsOfModel(final Repository repository, final String publication)
  {
    return RepositoryBridge
        .getCfRepository(repository)
        .getDependenciesRegistry()
        .getDatasetsUsingSchema(SchemaName.forPublicationName(publication))
        .stream()
        .filter(d -> d.getDataspaceKey().isBranch())
        .map(
            d -> StagingElementIdBuilder
                .create(StgCoreElementTypes.DATASET_HEADER.getStagingElementType().getName(), d.getDatasetName().getStringName())
                .putContext("Dataspace", d.getDataspaceKey().format())
                .build())
        .collect(Collectors.toList());
  }

  public static class StgResolvedDependencies
  {
    private List<StagingDependency> externalDependencies;
    private Map<StagingComponentRef, List<StagingDependency>> internalDependencies;

    public StgResolvedDependencies(final List<StagingDependency> externalDependencies,
        final Map<StagingComponentRef, List<StagingDependency>> internalDependencies)
    {
      this.externalDependencies = externalDependencies;
      this.internalDependencies = internalDependencies;
    }

    public List<StagingDependency> getExternalDependencies()
    {
      return this.externalDependencies;
    }

    /**
     * A component with no internal dependencies gets an immutable empty list rather than null.
     */
    public List<StagingDependency> getDependencies(final StagingComponentRef component)
    {
      if (this.internalDependencies.containsKey(component))
      {
        return this.internalDependencies.get(component);
      }
      return Collections.emptyList();
    }

  }

}
