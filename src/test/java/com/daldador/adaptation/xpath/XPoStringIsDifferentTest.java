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
 * The case-sensitive string not-equal operator on the products of the test catalog, whose four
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
    final XPxPath left = (XPxPath) XPsPredicateSpecBuilder.buildLeftPart(label, false).compile(label.getTableTNode());

    final Request request = products.createRequest();
    request.setSpecificFilter(XPoAtomic.STRING_IS_DIFFERENT.buildPredicate(left, null));
    final RequestResult result = request.execute();
    try
    {
      assertEquals(4, result.getSize());
    }
    finally
    {
      result.close();
    }
  }
}
