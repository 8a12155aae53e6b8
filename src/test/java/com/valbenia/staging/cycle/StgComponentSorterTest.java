/*
 * Builds a domain with a single dataset component that depends on itself through a breakable
 * dependency, and checks that the sorter treats this self-loop as broken. No strongly connected
 * component with a cycle is reported, and sort yields two steps. The test drains the step iterator
 * by hand only to count its steps.
 */
package com.valbenia.staging.cycle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valbenia.staging.dependency.ElementStagingDependency;
import com.valbenia.staging.dependency.StagingDependencyFactory;
import com.valbenia.staging.domain.StagingComponentRef;
import com.valbenia.staging.domain.StgDomainDefinition;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingElementIdBuilder;

import java.util.Collections;

import org.junit.jupiter.api.Test;

class StgComponentSorterTest
{
  @Test
  void aBreakableDependencyOfAComponentOnItsOwnElementIsBroken()
  {
    final StagingElementId dataset = StagingElementIdBuilder.create("Dataset", "ds1").build();
    final ElementStagingDependency onItself = StagingDependencyFactory.fromStagingElement(dataset, "/root/t/fk");
    // The test relies on this flag: the dependency of the dataset on itself is allowed to break
    // cycles.
    onItself.setCanBreakCycles(true);
    // The component carries only its self-dependency; its last argument is null.
    final StagingComponentRef component = new StagingComponentRef(dataset, "ds1", Collections.singletonList(onItself), null);
    final StgComponentSorter sorter = new StgComponentSorter(
      new StgDomainDefinition("domain", Collections.singletonList(component), Collections.emptyList(), null, null, Collections.emptyList()),
      null);

    // Checked before sort: the breakable self-loop does not count as a cycle.
    assertTrue(sorter.getSCCsWithCycle().isEmpty());
    final StgComponentSorter.StgComponentIterator steps = sorter.sort();
    int count = 0;
    while (steps.hasNext())
    {
      steps.next();
      count++;
    }
    // The component is imported once without the dependency, then once with it.
    assertEquals(2, count);
  }
}
