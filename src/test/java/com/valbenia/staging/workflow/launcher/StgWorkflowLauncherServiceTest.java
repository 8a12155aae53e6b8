/*
 * Looks up the launcher written at start-up through the staging service wrapper for workflow
 * launchers, and checks that its dependencies name exactly one data model. The factory is opened
 * with an admin session and no configuration, and try-with-resources closes it. The launcher has
 * two associations, but only the one with a data model gives a schema-location dependency; the one
 * without a model gives none.
 */
package com.valbenia.staging.workflow.launcher;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfRepository;
import com.daldador.boot.TestRepository;
import com.daldador.test.module.ModelData;
import com.valbenia.staging.dependency.SchemaLocationStagingDependency;
import com.valbenia.staging.element.StagingElementIdBuilder;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.element.StagingServiceWrapper;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * Staging of the workflow launchers: the test module's start-up wrote the launcher
 * {@link ModelData#B_LAUNCHER} with one association on the data model
 * {@link ModelData#B_LAUNCHER_MODEL} and one without a data model.
 */
class StgWorkflowLauncherServiceTest
{
  @Test
  void anAssociationDependsOnTheDataModelItNames() throws Exception
  {
    final CfRepository repository = (CfRepository) TestRepository.get();
    // No staging configuration: the dependencies need no temporary folder.
    try (StagingFactory factory = new StagingFactory(repository.getStagingTypeRegistry(), repository,
      repository.createSessionFromLoginPassword("admin", "admin"), null))
    {
      // The wrapper is looked up by the launcher function type name, the same name used to build
      // the element id below.
      final StagingServiceWrapper<Adaptation> launchers = factory.getServiceWrapper(StgWorkflowLauncherService.FUNCTION_TYPE_NAME);
      final Adaptation launcher = launchers.getInstance(
        StagingElementIdBuilder.create(StgWorkflowLauncherService.FUNCTION_TYPE_NAME, ModelData.B_LAUNCHER).build());

      // Dependencies of other kinds are filtered out, and each remaining schema location is
      // formatted so it compares with the formatted constant.
      final List<String> models = launchers.getDependencies(launcher).stream()
        .filter(SchemaLocationStagingDependency.class::isInstance)
        .map(dependency -> ((SchemaLocationStagingDependency) dependency).getSchemaLocation().format())
        .collect(Collectors.toList());
      // A singleton list: a second schema-location dependency, for example one from the
      // association without a data model, would fail this comparison.
      assertEquals(Collections.singletonList(ModelData.B_LAUNCHER_MODEL.format()), models);
    }
  }
}
