package com.daldador.core.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class XmlUtilsTest
{
  @Test
  void cleanXMLStringStripsTheControlCharacterAndKeepsASupplementaryCharacter()
  {
    assertEquals("a\uD83D\uDE00b", XmlUtils.cleanXMLString("a\u0001\uD83D\uDE00b"));
  }
}
