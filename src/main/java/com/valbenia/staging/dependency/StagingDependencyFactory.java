/*
 * Builds staging dependencies of several kinds through static methods. Each method passes a
 * target, a first source path and any extra paths to the matching constructor. One fromTable
 * variant first turns a dataspace and a dataset into a dataset-header element id, then builds the
 * table dependency from it. cloneDependency copies a dependency by testing its runtime class and
 * calling that class's copy constructor. It handles the same nine classes that supportedTypes
 * lists.
 */
package com.valbenia.staging.dependency;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.repository.ModuleName;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.staging.StgCoreElementTypes;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingElementIdBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@EBXAddonAPI
public final class StagingDependencyFactory
{
  /**
   * A fresh ArrayList is built on each call, so a caller may modify the returned list without
   * affecting later calls. Its order follows the instanceof chain in cloneDependency.
   */
  public static List<Class<? extends StagingDependency>> supportedTypes()
  {
    final List<Class<? extends StagingDependency>> classes = new ArrayList<>();
    classes.add(ElementStagingDependency.class);
    classes.add(SchemaLocationStagingDependency.class);
    classes.add(UrlStagingDependency.class);
    classes.add(JavaStagingDependency.class);
    classes.add(ServiceSelectionStagingDependency.class);
    classes.add(TableStagingDependency.class);
    classes.add(FieldStagingDependency.class);
    classes.add(AddonStagingDependency.class);
    classes.add(UserServiceStagingDependency.class);
    return classes;
  }

  /**
   * The class is used only through its static methods and is never instantiated.
   */
  private StagingDependencyFactory() {}

  /**
   * The path argument is the first source path, and otherPaths may be empty.
   * StgDependencyCollector, for example, passes a single path.
   */
  public static ElementStagingDependency fromStagingElement(
      final StagingElementId id,
      final String path, final String... otherPaths)
  {
    return new ElementStagingDependency(id, path, otherPaths);
  }

  public static SchemaLocationStagingDependency fromSchemaLocation(
      final SchemaLocation schemaInModule,
      final String path, final String... otherPaths)
  {
    return new SchemaLocationStagingDependency(schemaInModule, path,
        otherPaths);
  }

  public static UrlStagingDependency fromURL(
      final String url,
      final String path, final String... otherPaths)
  {
    return new UrlStagingDependency(url, path, otherPaths);
  }

  public static UserServiceStagingDependency fromUserService(
      final String serviceKey,
      final String path, final String... otherPaths)
  {
    return new UserServiceStagingDependency(serviceKey, path, otherPaths);
  }

  /**
   * The dataset reference stays a plain string here. StgGenericDatasetDependenciesHandler later
   * turns it into concrete dataset ids, one for each source dataset's dataspace.
   */
  public static GenericDatasetDependency fromGenericDataset(
      final String datasetReference,
      final String path, final String... otherPaths)
  {
    return new GenericDatasetDependency(datasetReference, path, otherPaths);
  }

  /**
   * moduleName is passed on as given. StgXmlJavaClassDependencyCollector passes null here, because
   * it only has a class name from the schema.
   */
  public static JavaStagingDependency fromJava(
      final ModuleName moduleName, final String className,
      final String path, final String... otherPaths)
  {
    return new JavaStagingDependency(moduleName, className, path, otherPaths);
  }

  public static ServiceSelectionStagingDependency fromServiceSelection(
      final Map<String, String> serviceSelection,
      final String path, final String... otherPaths)
  {
    return new ServiceSelectionStagingDependency(serviceSelection, path,
        otherPaths);
  }

  public static TableStagingDependency fromTable(
      final StagingElementId datasetId,
      final String tablePath, final String path, final String... otherPaths)
  {
    return new TableStagingDependency(datasetId, tablePath, path, otherPaths);
  }

  /**
   * The dataset is identified by a dataset-header element id named after the dataset's string
   * name, with the formatted dataspace key as its Dataspace context.
   * StgGenericDatasetDependenciesHandler builds dataset ids of the same shape.
   */
  public static TableStagingDependency fromTable(
      final HomeKey dataspace,
      final AdaptationReference dataset,
      final String tablePath, final String path, final String... otherPaths)
  {
    return new TableStagingDependency(
        StagingElementIdBuilder.create(
            StgCoreElementTypes.DATASET_HEADER.getStagingElementType()
                .getName(), dataset.getStringName())
            .putContext("Dataspace", dataspace.format())
            .build(),
        tablePath, path, otherPaths);
  }

  public static FieldStagingDependency fromField(
      final StagingElementId datasetId,
      final String tablePath, final String fieldPath, final String path,
      final String... otherPaths)
  {
    return new FieldStagingDependency(datasetId, tablePath, fieldPath, path,
        otherPaths);
  }

  public static AddonStagingDependency fromAddon(
      final String addonName,
      final String path, final String... otherPaths)
  {
    return new AddonStagingDependency(addonName, path, otherPaths);
  }

  /**
   * Returns a new instance of the argument's class, built by that class's copy constructor. Each
   * cast happens only after the matching instanceof test succeeds.
   */
  public static StagingDependency cloneDependency(final StagingDependency dependency)
  {
    if (dependency instanceof ElementStagingDependency)
    {
      return new ElementStagingDependency((ElementStagingDependency) dependency);
    }
    else if (dependency instanceof SchemaLocationStagingDependency)
    {
      return new SchemaLocationStagingDependency(
          (SchemaLocationStagingDependency) dependency);
    }
    else if (dependency instanceof UrlStagingDependency)
    {
      return new UrlStagingDependency((UrlStagingDependency) dependency);
    }
    else if (dependency instanceof JavaStagingDependency)
    {
      return new JavaStagingDependency((JavaStagingDependency) dependency);
    }
    else if (dependency instanceof ServiceSelectionStagingDependency)
    {
      return new ServiceSelectionStagingDependency(
          (ServiceSelectionStagingDependency) dependency);
    }
    else if (dependency instanceof TableStagingDependency)
    {
      return new TableStagingDependency((TableStagingDependency) dependency);
    }
    else if (dependency instanceof FieldStagingDependency)
    {
      return new FieldStagingDependency((FieldStagingDependency) dependency);
    }
    else if (dependency instanceof AddonStagingDependency)
    {
      return new AddonStagingDependency((AddonStagingDependency) dependency);
    }
    else if (dependency instanceof UserServiceStagingDependency)
    {
      return new UserServiceStagingDependency((UserServiceStagingDependency) dependency);
    }
    else
    {
      // A null argument also fails every instanceof test and ends here. With assertions enabled,
      // the runtime class is checked against supportedTypes. Otherwise null is returned, so
      // callers must be ready for a null copy.
      assert supportedTypes().contains(dependency.getClass());
      return null;
    }
  }
}
