/*
 * Builds the left operand on the label field, compiled against the products table, and uses each
 * string not-equal operator with a null right operand as a request filter. Every product has a
 * label, so each operator is expected to select all four records.
 */
package com.daldador.adaptation.xpath;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.TestRepository;
import com.daldador.test.module.RegisterServlet;
import com.valbenia.instance.Repository;

import org.junit.jupiter.api.Test;

/**
 * The string not-equal operators, case-sensitive or not, on the products of the test catalog, whose four
 * records all have a label.
 */
class XPoStringIsDifferentTest
{
  @Test
  void nullRightOperandSelectsTheRecordsWithAValue()
  {
    TestRepository.get();
    final AdaptationTable products = Repository.getDefault().lookupHome(RegisterServlet.CATALOG_DATASPACE)
      .findAdaptationOrNull(RegisterServlet.CATALOG_DATASET).getTable(RegisterServlet.PRODUCTS);
    final TNode label = (TNode) products.getTableOccurrenceRootNode().getNode(RegisterServlet.PRODUCT_LABEL);
    // The path is compiled against the table node of the label, giving the operand the operators
    // compare.
    final XPxPath left = (XPxPath) XPsPredicateSpecBuilder.buildLeftPart(label, false).compile(label.getTableTNode());

    for (XPoAtomic operator : new XPoAtomic[] { XPoAtomic.STRING_IS_DIFFERENT, XPoAtomic.STRING_IS_DIFFERENT_CASE_INSENSITIVE })
    {
      final Request request = products.createRequest();
      request.setSpecificFilter(operator.buildPredicate(left, null));
      final RequestResult result = request.execute();
      try
      {
        // The operator's text is the failure message, so a failure names which of the two
        // operators gave the wrong count.
        assertEquals(4, result.getSize(), operator.toString());
      }
      finally
      {
        result.close();
      }
    }
  }
}
