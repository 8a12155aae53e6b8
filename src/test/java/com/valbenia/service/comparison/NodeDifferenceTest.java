/*
 * Checks that a NodeDifference with a null left path still works as a hash set member.
 */
package com.valbenia.service.comparison;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valbenia.schema.Path;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class NodeDifferenceTest
{
  @Test
  void differenceWithoutLeftPathIsFoundInASet()
  {
    final Set<NodeDifference> differences = new HashSet<>();
    differences.add(new NodeDifference(null, null, "new", Path.parse("./label")));

    // A separately built difference with the same values must have an equal hash and be equal.
    assertTrue(differences.contains(new NodeDifference(null, null, "new", Path.parse("./label"))));
  }
}
