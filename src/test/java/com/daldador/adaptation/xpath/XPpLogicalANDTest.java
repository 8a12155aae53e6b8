package com.daldador.adaptation.xpath;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.boot.TestRepository;
import com.daldador.test.module.RegisterServlet;
import com.valbenia.instance.Repository;

import java.util.Collections;

import org.junit.jupiter.api.Test;

/**
 * Conjunctions of filters on the four products of the test catalog.
 */
class XPpLogicalANDTest
{
  @Test
  void emptyConjunctionKeepsEveryRecord()
  {
    TestRepository.get();
    final AdaptationTable products = Repository.getDefault().lookupHome(RegisterServlet.CATALOG_DATASPACE)
      .findAdaptationOrNull(RegisterServlet.CATALOG_DATASET).getTable(RegisterServlet.PRODUCTS);

    final Request request = products.createRequest();
    request.setSpecificFilter(XPpLogicalAND.build(Collections.emptyList()));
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
