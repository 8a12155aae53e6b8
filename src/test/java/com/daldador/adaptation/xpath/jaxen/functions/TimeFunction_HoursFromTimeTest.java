/*
 * Checks that the formula function hours-from-time gives the hour of the day for a time given as
 * text.
 */
package com.daldador.adaptation.xpath.jaxen.functions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daldador.boot.TestRepository;

import java.util.Collections;

import org.junit.jupiter.api.Test;

/**
 * The formula function hours-from-time.
 */
class TimeFunction_HoursFromTimeTest
{
  @Test
  void anAfternoonTimeGivesItsHourOfTheDay() throws Exception
  {
    // The time formats need the started repository.
    TestRepository.get();
    // The call gets a null context and one argument, "15:30:00", and returns the hour 15 as an
    // int.
    assertEquals(15, TimeFunction_HoursFromTime.SINGLETON.call(null, Collections.singletonList("15:30:00")));
  }
}
