/*
 * Checks that a primary key containing a hyphen and an underscore, once encoded for a record URL,
 * decodes back to the same formatted key.
 */
package com.valbenia.dataservices.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daldador.adaptation.PrimaryKey;
import com.daldador.boot.TestRepository;

import org.junit.jupiter.api.Test;

/**
 * The primary-key encoding of record URLs.
 */
class RESTEncodingHelperTest
{
  @Test
  void encodedPrimaryKeyDecodesBack() throws Exception
  {
    // Called only so that the test repository is available before the key is parsed.
    TestRepository.get();
    final String encoded = RESTEncodingHelper.encodePrimaryKey(PrimaryKey.parseString("a-b_c"));
    assertEquals("a-b_c", RESTEncodingHelper.decodePrimaryKey(encoded).format());
  }
}
