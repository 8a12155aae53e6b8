/*
 * Checks that a LinkDTO reads its points text, here -10 -20.5 30 -40, as origin x and y, then
 * destination x and y, keeping the minus signs and the decimal fraction.
 */
package com.valbenia.workflow.rest.definition.json;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The locations of a link read from the points of the diagram.
 */
class LinkDTOTest
{
  @Test
  void negativeCoordinatesKeepTheirSign()
  {
    final LinkDTO link = new LinkDTO("start", "s0", null, "-10 -20.5 30 -40", "other", "", "");

    assertEquals(-10F, link.getOriginLocation().getX());
    assertEquals(-20.5F, link.getOriginLocation().getY());
    assertEquals(30F, link.getDestinationLocation().getX());
    assertEquals(-40F, link.getDestinationLocation().getY());
  }
}
