/*
 * Checks that building a URI whose query holds a parameter with an empty name, ?=x, gives back the
 * same text.
 */
package com.valbenia.rest.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daldador.boot.TestRepository;

import java.net.URI;

import org.junit.jupiter.api.Test;

class UriBuilderImplExtTest
{
  @Test
  void aQueryParameterWithAnEmptyNameIsKept()
  {
    TestRepository.get();

    assertEquals("http://host/path?=x", new UriBuilderImplExt(URI.create("http://host/path?=x"), null).build().toString());
  }
}
