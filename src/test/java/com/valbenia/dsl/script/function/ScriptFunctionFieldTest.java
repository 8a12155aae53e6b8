/*
 * Looks up record 3301 of the items table in the scripted dataset of the test dataspace and checks
 * that its scripted total field holds the value computed by the script.
 */
package com.valbenia.dsl.script.function;

import static com.daldador.test.module.ModelData.E_DATASPACE;
import static com.daldador.test.module.ModelData.E_ITEMS;
import static com.daldador.test.module.ModelData.E_ITEM_TOTAL;
import static com.daldador.test.module.ModelData.E_SCRIPTED_DATASET;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.boot.TestRepository;

import org.junit.jupiter.api.Test;

/**
 * A scripted field: the data model Escripted.xsd of the test module declares the field, its
 * extension file Escripted_@function.xml holds the script (total = quantity * 10 + 1).
 */
class ScriptFunctionFieldTest
{
  @Test
  void aScriptedFieldComputesFromItsScript()
  {
    // The record is found through the repository, its dataspace, its dataset and its table, by a
    // primary key parsed from a string.
    final Adaptation item = TestRepository.get().lookupHome(E_DATASPACE).findAdaptationOrNull(E_SCRIPTED_DATASET)
      .getTable(E_ITEMS).lookupAdaptationByPrimaryKey(PrimaryKey.parseString("3301"));

    // With total = quantity * 10 + 1, a result of 41 means record 3301 has a quantity of 4.
    assertEquals(Integer.valueOf(41), item.get(E_ITEM_TOTAL));
  }
}
