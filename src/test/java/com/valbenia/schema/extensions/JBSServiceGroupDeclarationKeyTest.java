/*
 * Checks that a service group key for a group declared in a module survives a round trip: parsing
 * the text from format gives back an equal key.
 */
package com.valbenia.schema.extensions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valbenia.service.ServiceGroupKey;

import org.junit.jupiter.api.Test;

class JBSServiceGroupDeclarationKeyTest
{
  @Test
  void aModuleGroupKeyParsesBackFromItsFormat()
  {
    final JBSServiceGroupDeclarationKey key = new JBSServiceGroupDeclarationKey(
        ServiceGroupKey.forServiceGroupInModule("mymodule", "mygroup"), false);
    assertEquals(key, JBSServiceGroupDeclarationKey.parse(key.format()));
  }
}
