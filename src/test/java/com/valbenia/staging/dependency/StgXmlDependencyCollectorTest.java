/*
 * Parses an inline XML document with three ref elements, turns each matched node into a dataset
 * dependency through a callback, and checks what the collector keeps. The collector is set up
 * fluently: load the stream, register a path together with its node callback, then read the result
 * as a list. The repeated ds1 is expected to be merged, and the distinct ds2 kept.
 */
package com.valbenia.staging.dependency;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Node;

class StgXmlDependencyCollectorTest
{
  @Test
  void unequalDependenciesWithTheSameHashCodeAreBothKept()
  {
    final String xml = "<root><ref>ds1</ref><ref>ds2</ref><ref>ds1</ref></root>";
    // Both references have the same length, hence the same hash code.
    final List<StagingDependency> dependencies = new StgXmlDependencyCollector()
      .loadInputStream(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
      .onNodes("/root/ref", new StgXmlNodeDependencyCollector()
      {
        @Override
        public StagingDependency collect(final String sourcePath, final Node node)
        {
          // The node's text is the dataset reference; sourcePath is the value the collector passes
          // in, forwarded unchanged.
          return new GenericDatasetDependency(node.getTextContent(), sourcePath);
        }
      })
      .asList();

    assertEquals(Set.of("ds1", "ds2"), dependencies.stream()
      .map(dependency -> ((GenericDatasetDependency) dependency).getDatasetReference())
      .collect(Collectors.toSet()));
    // Three nodes matched, but only two dependencies remain: the second ds1 is merged and ds2 is
    // not lost.
    assertEquals(2, dependencies.size());
  }
}
