/*
 * Checks that a DmpType initialised from a record whose advanced trim property holds the string
 * value of TrimPolicy.DISABLE reports isInheritedWhiteSpacePreserve as true. The record is an
 * Adaptation proxy that answers only get on that path.
 */
package com.valbenia.dma.persistence;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.TrimPolicy;
import com.valbenia.dma.paths.MetaModel_All._Root_Node;

import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

class DmpEntityTest
{
  @Test
  void inheritedWhiteSpacePreserveReadsStoredTrimPolicy()
  {
    // setTrim stores the policy's string value, so the record holds "disable".
    Adaptation record = (Adaptation) Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class<?>[] { Adaptation.class }, (proxy, method, args) -> {
        if (method.getName().equals("get") && _Root_Node._PropertiesAdvanced_OsdTrim.equals(args[0]))
          return TrimPolicy.DISABLE.getValue();
        return null;
      });
    DmpType type = new DmpType();
    // initForRead binds the type to the fake record before the property is read.
    type.mdpAdapter().initForRead(record);

    assertTrue(type.isInheritedWhiteSpacePreserve());
  }
}
