/*
 * Parses a formatting descriptor from an XML stream and copies each format it finds into a
 * FormattingPolicy supplied by the caller. The static entry point creates a fresh reader for each
 * call, so the three presence flags start false every time. readFormattingPolicy parses the stream
 * and hands each direct child of the root to loadFormatElement, which picks a load helper by
 * element name. It then checks that date, date-time and time formats were seen. The policy is
 * filled in place as elements are read, so a failure part way through leaves the earlier settings
 * applied.
 */
package com.daldador.base.text;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.persistence.RuntimeLoadException;
import com.daldador.base.schema.definition.TypeName;
import com.daldador.core.xml.stax.XmlFactory;
import com.daldador.org.jdom2.Document;
import com.daldador.org.jdom2.Element;

import java.io.InputStream;

/**
 * This class knows how to <BR>
 * 1) read/load a module formatting policy descriptor file, <BR>
 * 2) store the informations read inside a {@link FormattingPolicy} instance.
 * 
 * 
 */
public final class FormattingPolicyReader
{
  /**
   * Shared by all load helpers; each helper asks it to read one element into a format object and
   * passes that object to the matching setter.
   */
  private final FormatReader formatReader;
  /**
   * These flags are set only by loadFormatElement and read only after all children are handled.
   * They belong to the instance, which is why each call of the static entry point builds a new
   * reader.
   */
  private boolean hasDate     = false;
  private boolean hasDateTime = false;
  private boolean hasTime     = false;

  /**
   * Generate an empty loader <code>FormattingPolicyReader</code>.
   * 
   */
  private FormattingPolicyReader()
  {
    this.formatReader = new FormatReader();
  }

  private void loadBigDecimalFormat(final Element anElement, final FormattingPolicy aFp)
  {
    aFp.setBigDecimalFormat(this.formatReader.readFormatBigDecimal(anElement));
  }

  private void loadBooleanFormat(final Element anElement, final FormattingPolicy aFp)
  {
    aFp.setBooleanFormat(this.formatReader.readFormatBoolean(anElement));
  }

  private void loadDateFormat(final Element anElement, final FormattingPolicy aFp)
  {
    aFp.setDateFormat(this.formatReader.readFormatDate(anElement));
  }

  private void loadDateTimeFormat(final Element anElement, final FormattingPolicy aFp)
  {
    aFp.setDateTimeFormat(this.formatReader.readFormatDateTime(anElement));
  }

  private void loadFormatElement(final Element anElement, final FormattingPolicy aFp)
  {
    // Children are matched by their name without prefix against schema type names. Both integer
    // and int select the integer format, and listSeparator is matched by a literal name. A
    // repeated element calls its setter again, in document order.
    final String elementName = anElement.getName();
    if (TypeName.XS_DECIMAL.getNameWithoutPrefix().equals(elementName))
    {
      this.loadBigDecimalFormat(anElement, aFp);
      return;
    }
    else if (TypeName.XS_BOOLEAN.getNameWithoutPrefix().equals(elementName))
    {
      this.loadBooleanFormat(anElement, aFp);
      return;
    }
    else if (TypeName.XS_DATE.getNameWithoutPrefix().equals(elementName))
    {
      this.loadDateFormat(anElement, aFp);
      // The flag is set after the load, so if reading the element throws, the date format is not
      // counted as present.
      this.hasDate = true;
      return;
    }
    else if (TypeName.XS_DATETIME.getNameWithoutPrefix().equals(elementName))
    {
      this.loadDateTimeFormat(anElement, aFp);
      this.hasDateTime = true;
      return;
    }
    else if (TypeName.XS_TIME.getNameWithoutPrefix().equals(elementName))
    {
      this.loadTimeFormat(anElement, aFp);
      this.hasTime = true;
      return;
    }
    else if (TypeName.XS_INTEGER.getNameWithoutPrefix().equals(elementName)
            || TypeName.XS_INT.getNameWithoutPrefix().equals(elementName))
    {
      this.loadIntegerFormat(anElement, aFp);
      return;
    }
    else if (TypeName.OSD_LOCALE.getNameWithoutPrefix().equals(elementName))
    {
      this.loadLocaleFormat(anElement, aFp);
      return;
    }
    else if (TypeName.OSD_RESOURCE.getNameWithoutPrefix().equals(elementName))
    {
      this.loadResourceFormat(anElement, aFp);
      return;
    }
    else if (TypeName.XS_STRING.getNameWithoutPrefix().equals(elementName))
    {
      this.loadStringFormat(anElement, aFp);
      return;
    }
    else if (TypeName.XS_ANY_URI.getNameWithoutPrefix().equals(elementName))
    {
      this.loadURLFormat(anElement, aFp);
      return;
    }
    else if ("listSeparator".equals(elementName))
    {
      this.loadListSeparator(anElement, aFp);
      return;
    }
    else
    {
      // Any other child name aborts the load at once, and formats from earlier siblings stay
      // applied to the policy.
      throw new ShouldNotBeCalledException("Unknown element " + anElement);
    }
  }

  /**
   * Load an input stream in order to populate a {@link FormattingPolicy} instance.
   * 
   * @param aModule
   *          the module where the formatting description is located.
   * @param anInputStream
   *          the formatting description.
   * @param aPolicy
   *          formatting policy which will be populated.
   */
  public static void loadFormattingPolicy(final com.daldador.base.repository.Module aModule,
          final InputStream anInputStream,
          final FormattingPolicy aPolicy)
  {
    // The reader is discarded after one use, so flags from an earlier descriptor cannot satisfy
    // the mandatory checks of a later one.
    new FormattingPolicyReader().readFormattingPolicy(aModule, anInputStream, aPolicy);
  }

  private void loadIntegerFormat(final Element anElement, final FormattingPolicy aFp)
  {
    aFp.setIntegerFormat(this.formatReader.readFormatInteger(anElement));
  }

  private void loadListSeparator(final Element anElement, final FormattingPolicy aFp)
  {
    aFp.setListSeparator(this.formatReader.readListSeparator(anElement));
  }

  private void loadLocaleFormat(final Element anElement, final FormattingPolicy aFp)
  {
    aFp.setLocaleFormat(this.formatReader.readFormatLocale(anElement));
  }

  private void loadResourceFormat(final Element anElement, final FormattingPolicy aFp)
  {
    aFp.setResourceFormat(this.formatReader.readFormatResource(anElement));
  }

  private void loadStringFormat(final Element anElement, final FormattingPolicy aFp)
  {
    aFp.setStringFormat(this.formatReader.readFormatString(anElement));
  }

  private void loadTimeFormat(final Element anElement, final FormattingPolicy aFp)
  {
    aFp.setTimeFormat(this.formatReader.readFormatTime(anElement));
  }

  private void loadURLFormat(final Element anElement, final FormattingPolicy aFp)
  {
    aFp.setURIFormat(this.formatReader.readFormatURI(anElement));
  }

  private void readFormattingPolicy(final com.daldador.base.repository.Module aModule,
          final InputStream anInputStream,
          final FormattingPolicy aPolicy)
  {
    Document document = null;
    try
    {
      // Any Throwable from parsing, errors included, is wrapped in a RuntimeLoadException that
      // names the stream and the module and keeps the original as its cause.
      document = XmlFactory.newDocument(anInputStream);
    }
    catch (final Throwable anEx)
    {
      throw new RuntimeLoadException(
              "Problem when reading file [" + anInputStream.toString() + "] in "
                      + aModule.toDisplayString(),
              anEx);
    }

    // Only direct children of the root are dispatched, and they are handled in document order.
    document.getRootElement().getChildren().forEach(aElement -> {
      this.loadFormatElement(aElement, aPolicy);
    });

    // These checks run only after every child is loaded, in the order date, date-time, time, so
    // only the first missing format is reported. For example, a file with a time format but no
    // date or date-time format fails with the date message.
    if (!this.hasDate)
    {
      throw new RuntimeLoadException("Date format is mandatory.");
    }
    if (!this.hasDateTime)
    {
      throw new RuntimeLoadException("DateTime format is mandatory.");
    }
    if (!this.hasTime)
    {
      throw new RuntimeLoadException("Time format is mandatory.");
    }

  }

}
