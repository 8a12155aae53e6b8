/*
 * Defines the two permission element types that sit under a parent staging element: perspectives
 * and data models. Each constant builds its element type with that parent. It also builds a
 * service provider from two functions. The first maps a permission element id to the parent
 * element's id, built under the parent type's name. The second resolves the dataset holding the
 * permissions from a parent id, using the factory's hierarchical service registered under the same
 * name.
 */
package com.valbenia.staging;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.StagingMessages;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingElementIdBuilder;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.permission.StgHierarchicalDatasetPermissionServiceProvider;
import com.valbenia.ui.perspective.internal.PpvPerspective;

import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Define a permission managed on a dataset.
 */
@EBXInternalAPI
public enum StgHierarchicalPermissionTypes implements StgCoreElementType {
  /**
   * Permission on perspective.
   */
  PERSPECTIVE_PERMISSIONS(
      "Perspectives",
      StagingMessages.get_Staging_Label_Element_Permissions_Perspective(),
      StgCoreElementTypes.PERSPECTIVE,
      son -> StagingElementIdBuilder.create(StgCoreElementTypes.PERSPECTIVE.getName(), son.getId()).build(),
      (parentId, factory) -> {
      // Unlike the data model case, the hierarchical lookup yields a perspective rather than a
      // dataset, so the dataset is taken from the perspective's adapter.
      final PpvPerspective perspective = factory.<PpvPerspective>getHierarchicalService(StgCoreElementTypes.PERSPECTIVE.getName()).lookup(parentId);
      return perspective.mdpAdapter().getAdaptation();
    }
  ),

  /**
   * Permission on data model.
   */
  DATAMODEL_PERMISSIONS(
      "Datamodels",
      StagingMessages.get_Staging_Label_Element_Permissions_DataModel(),
      StgCoreElementTypes.DATA_MODEL,
      son -> StagingElementIdBuilder.create(StgCoreElementTypes.DATA_MODEL.getName(), son.getId()).build(),
      (parentId, factory) -> factory.<Adaptation>getHierarchicalService(StgCoreElementTypes.DATA_MODEL.getName()).lookup(parentId)
  );

  final private StagingElementType stagingElementType;
  final private ServiceProvider<?> serviceProvider;

  @Override
  public StagingElementType getStagingElementType() {
    return stagingElementType;
  }

  @Override
  public ServiceProvider<?> getServiceProvider() {
    return serviceProvider;
  }

  /**
   * The name is the suffix plus "Permissions", so "Perspectives" gives "PerspectivesPermissions".
   * It serves as both name arguments of the element type and as the provider name, and the single
   * label fills both label slots.
   */
  StgHierarchicalPermissionTypes(
      final String nameSuffix,
      final UserMessage label,
      final StgCoreElementType parent,
      final Function<StagingElementId, StagingElementId> parentFunction,
      final BiFunction<StagingElementId, StagingFactory, Adaptation> datasetFunction) {
    final String name = nameSuffix + "Permissions";
    this.stagingElementType = StagingElementTypeBuilder.createFor(name, name, label, label)
        .addParent(parent.getStagingElementType())
        .build();
    this.serviceProvider = new StgHierarchicalDatasetPermissionServiceProvider(
        name,
        parentFunction,
        datasetFunction);
  }
}
