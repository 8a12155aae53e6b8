package com.daldador.adaptation.xpath;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.TestRepository;
import com.valbenia.schema.Path;
import com.valbenia.workflow.WorkflowExecutionsHomeSpec;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Predicates on a reference built from criteria on the key fields of its target, in the built-in
 * workflow execution model: /root/execution/token/process refers to the processes, whose key
 * (publication, id) holds a reference to the published processes (key homeKey, adaptationReference).
 */
class XPpTableReferenceAccessorHelperTest
{
  @Test
  void keyFieldThroughANestedReferenceTakesItsPlaceInTheKey()
  {
    final TNode tokens = (TNode) WorkflowExecutionsHomeSpec.SCHEMA_NAME.lookupSchemaInRepository(TestRepository.get())
      .getRootNode().getNode(Path.parse("/root/execution/token"));

    final XPathPredicateFilter predicate = XPpTableReferenceAccessorHelper.buildStringEqualsPredicateFromAccessors(
      Arrays.asList(
        XPpTableReferenceAccessorFactory.getTableReferenceAccessorOnAtomicPredicatePath(tokens, Path.parse("./process/publication/homeKey")),
        XPpTableReferenceAccessorFactory.getTableReferenceAccessorOnAtomicPredicatePath(tokens, Path.parse("./process/publication/adaptationReference")),
        XPpTableReferenceAccessorFactory.getTableReferenceAccessorOnAtomicPredicatePath(tokens, Path.parse("./process/id"))),
      Arrays.asList("H", "R", "7"));

    assertEquals(XPathPredicateFactory.createEqual(tokens.getTableOccurrenceRootNode().getNode(Path.parse("./process")), "H|R|7")
      .toXPathExpression(), predicate.toXPathExpression());
  }
}
