/*
 * A FOP event listener that counts received events by severity, skipping page-end notices, and
 * turns large line overflows into warnings that point at text in the FOP source. The FOP source is
 * split into lines at construction so that an event's locator line can be mapped back to its
 * source line. A regex then pulls the text content out of that line. Overflow events are counted
 * but never passed to the default logging, while every other counted event is.
 */
package com.valbenia.doc.structure;

import com.daldador.base.misc.StringUtils;
import com.daldador.org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.fop.events.Event;
import org.apache.fop.events.LoggingEventListener;
import org.apache.fop.events.model.EventSeverity;
import org.apache.fop.layoutmgr.inline.InlineLevelEventProducer;
import org.apache.fop.render.RendererEventProducer;
import org.xml.sax.helpers.LocatorImpl;

public final class DocIndexEventListener extends LoggingEventListener
{
  /**
   * Threshold in millipoints; an overflow at or below this value is counted but not reported.
   */
  private final int ACCEPTABLE_OVERFLOW_LIMIT = 5100;

  private final List<String> fopStringList;
  private final Map<EventSeverity, Integer> eventSeverities = new HashMap<>();
  private final Pattern extractTextFromXmlPattern = Pattern.compile("(<[^>]+>)*([^<>]+)(<[^>]+>)*");

  public DocIndexEventListener(String aFopString)
  {
    try
    {
      // The lines are kept so that the 1-based line number of an event location can index them as
      // line - 1.
      this.fopStringList = IOUtils.readLines(new StringReader(aFopString));
    } catch (IOException ex)
    {
      // The constructor declares no checked exceptions, so an IOException from reading the string
      // is rethrown unchecked.
      throw new RuntimeException(ex);// technical exception
    }
  }

  /**
   * The first event of a severity stores 1, and each later one adds 1.
   */
  private void incrementEvent(Event anEvent) {
    EventSeverity severity = anEvent.getSeverity();
    Integer i = this.eventSeverities.get(severity);
    int newI;
    if (i == null)
    {
      newI = 1;
    } else
    {
      newI = i + 1;
    }
    this.eventSeverities.put(severity, newI);
  }

  /**
   * Tells whether at least one event of the given severity was received.
   */
  public final boolean hasEventSeverity(EventSeverity anEventSeverity) {
    // Severities never received have no entry in the map, which is why null is checked.
    Integer i = this.eventSeverities.get(anEventSeverity);
    return i != null && i > 0;
  }

  @Override
  public final void processEvent(Event anEvent)
  {
    // Page-end notices are neither counted nor logged.
    if (isRenderedPageEvent(anEvent))
    {
      // rendered page events are ignored
    } else
    {
      incrementEvent(anEvent);
      if (isAreaOverflowEvent(anEvent))
      {
        int overflowLength = ((Integer) anEvent.getParam("overflowLength")).intValue();
        // For example, an overflow of 9600 millipoints exceeds 5100 and is reported, while one of
        // 3000 is only counted.
        if (overflowLength > ACCEPTABLE_OVERFLOW_LIMIT)
        {
          LocatorImpl loc = (LocatorImpl) anEvent.getParam("loc");
          // A missing locator, or a line number of 0 or less, gives a negative index and is
          // reported as an unknown location.
          int lineIndex = loc == null ? -1 : loc.getLineNumber() - 1;
          if (lineIndex < 0)
          {
            getLog().warn("An overflow of " + overflowLength + " millipoints occured at an unknown location in the Fop file.");
          } else
          {
            // The locator's line is looked up in the string given to the constructor, so both have
            // to refer to the same FOP source.
            String xmlFopString = this.fopStringList.get(lineIndex);
            getLog().warn("An overflow of " + overflowLength + " millipoints occured at (" + loc.getLineNumber() + "," + loc.getColumnNumber()
                + ") in the Fop file. Please correct the XDB files by searching the following texts:\n" + extractTextFromXml(xmlFopString));
          }
        }
      } else
      {
        // default treatment
        super.processEvent(anEvent);
      }
    }
  }

  private boolean isAreaOverflowEvent(Event anEvent) {
    return EventSeverity.WARN.equals(anEvent.getSeverity()) && InlineLevelEventProducer.class.getName().equals(anEvent.getEventGroupID())
        && "lineOverflows".equals(anEvent.getEventKey()) && anEvent.getParam("overflowLength") != null;
    // getLocalizedMessage() = "An overflow of 9600 millipoints occured at (0,0)."
    // overflowLength=9600
  }

  private boolean isRenderedPageEvent(Event anEvent) {
    // Rendering page 255
    return EventSeverity.INFO.equals(anEvent.getSeverity()) && RendererEventProducer.class.getName().equals(anEvent.getEventGroupID())
        && "endPage".equals(anEvent.getEventKey());
  }

  private String extractTextFromXml(String anXmlString)
  {
    // from <fo:block text-align="left">Patient</fo:block>
    // retrieve all text
    List<String> extractedTextList = new ArrayList<>();
    // Each match needs at least one character outside tags, and the optional groups absorb the
    // tags around it. For example, <fo:block text-align="left">Patient</fo:block> yields only
    // Patient, and a line holding only tags yields nothing.
    Matcher matcher = this.extractTextFromXmlPattern.matcher(anXmlString);
    while (matcher.find())
    {
      extractedTextList.add(matcher.group(2));
    }
    // Passes the extracted texts, with quote and ", " arguments, to StringUtils.join to build the
    // text list shown in the warning.
    return StringUtils.join(extractedTextList, "\"", "\"", ", ");
  }
}
