/*
 * Turns the owning date format's pattern into an ordered list of field and separator pieces,
 * decides which fields are visible, and supplies a per-thread DateFormat built from the resulting
 * pattern. The owning format creates two of these in its setup, one for display and one for input.
 * setup must run before any getter or getDateFormat, because until parsePattern runs the lists are
 * null and the pattern is empty. Display keeps the owner's pattern text unchanged, while input
 * rebuilds it with fixed-width month, day and year fields.
 */
package com.daldador.base.text;

import com.daldador.base.misc.DateUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public final class OGenericDateFormatPattern
{
  private final OGenericDateFormat format;
  private final boolean isForDisplay;
  /**
   * Built once, on the first getDateFormat call, from the pattern, locale and time zone current at
   * that moment, and never rebuilt afterwards.
   */
  private ThreadLocal<DateFormat> tlDateFormatCache = null;
  /**
   * The pattern actually handed to the DateFormat: after parsePattern it is either the owner's
   * text (display) or the rebuilt, widened text (input).
   */
  private String patternToApply = "";
  /**
   * All pieces in pattern order, with consecutive separator characters merged into one piece.
   */
  private List<OGenericDatePattern> _patternFieldsCache;
  /**
   * The first non-hidden field of each suffix, in pattern order.
   */
  private List<OGenericDatePatternField> _patternVisibleFieldsCache;


  OGenericDateFormatPattern(OGenericDateFormat aDateFormat, boolean isForDisplay)
  {
    this.format = aDateFormat;
    this.isForDisplay = isForDisplay;
  }


  /**
   * Parsing must come first, because computeVisibleFields marks fields of the parsed list as
   * hidden in place.
   */
  protected final void setup(FormatCompiler compiler)
  {
    this._patternFieldsCache = parsePattern(this.format.patternToApply);
    this._patternVisibleFieldsCache = computeVisibleFields(this._patternFieldsCache);
  }


  /**
   * Walks the pattern once, grouping each run of the same unquoted ASCII letter into a field and
   * everything else into separators, while building the input pattern text. For input "d/M/yy" the
   * pieces are d, "/", M, "/", yy, and after widening the builder ends as "dd/MM/yyyy".
   */
  private List<OGenericDatePattern> parsePattern(String pattern)
  {
    final StringBuilder patternBuilderForInput = new StringBuilder();
    final List<OGenericDatePattern> fields = new ArrayList<OGenericDatePattern>();
    boolean inQuote = false;
    char prevCh = 0;
    int count = 0;
    int beginIdx = 0;

    for (int i = 0; i < pattern.length(); ++i)
    {
      final char ch = pattern.charAt(i);

      // Flushes the pending run before handling the current character. Because a flush resets
      // count, a letter after a separator starts a new run even when it repeats the previous
      // letter, as in "d-d".
      if ((ch != prevCh) && (count > 0))
      {
        final OGenericDatePatternField patternField = createPatternField(prevCh, count, beginIdx);
        fields.add(patternField);
        count = 0;
        beginIdx = i;
        formatPatternField(patternField, patternBuilderForInput);
      }

      if (ch == '\'')
      {
        // A doubled quote stands for a literal quote: it joins the separator text, both quote
        // characters go into the input pattern so the DateFormat still reads one literal quote,
        // and i skips the second one.
        if (((i + 1) < pattern.length()) && (pattern.charAt(i + 1) == '\''))
        {
          addSeparatorToPatternList(ch, fields);
          patternBuilderForInput.append(ch);
          ++i;
        }
        else
        {
          // A single quote only toggles quoted mode; it is copied to the input pattern but never
          // added as separator text.
          inQuote = !inQuote;
        }
        patternBuilderForInput.append(ch);
      }
      else if (!inQuote && (((ch >= 'a') && (ch <= 'z')) || ((ch >= 'A') && (ch <= 'Z'))))
      {
        prevCh = ch;
        ++count;
      }
      else
      {
        // Non-letters, and any character inside quotes, become separator text, so quoted words are
        // kept literally rather than read as fields.
        patternBuilderForInput.append(ch);
        addSeparatorToPatternList(ch, fields);
      }
    }

    // Flushes a run that reaches the end of the pattern.
    if (count > 0)
    {
      final OGenericDatePatternField patternField = createPatternField(prevCh, count, beginIdx);
      fields.add(patternField);
      formatPatternField(patternField, patternBuilderForInput);
    }

    // Only input uses the rebuilt pattern with widened fields.
    if (this.isForDisplay)
    {
      this.patternToApply = this.format.patternToApply;
    }
    else
    {
      this.patternToApply = patternBuilderForInput.toString();
    }
    return fields;
  }


  /**
   * Example for input: "MMM" is narrowed to "MM" and "yy" is widened to "yyyy". Letters that map
   * to other calendar fields, such as D, keep their written length.
   */
  private OGenericDatePatternField createPatternField(char prevCh, int count, int beginIdx)
  {

    OGenericDatePatternField patternField = new OGenericDatePatternField(prevCh, count, beginIdx);

    // For input, month and day are forced to two digits and year to four
    if (!this.isForDisplay)
    {
      if (patternField.getCalendarField() == Calendar.MONTH
          || patternField.getCalendarField() == Calendar.DAY_OF_MONTH)
      {
        if (count != 2)
        {
          patternField = new OGenericDatePatternField(prevCh, 2, beginIdx);
        }
      }

      if (patternField.getCalendarField() == Calendar.YEAR)
      {
        if (count != 4)
        {
          patternField = new OGenericDatePatternField(prevCh, 4, beginIdx);
        }
      }
    }

    return patternField;
  }


  /**
   * Writes the field letter len times, so the input pattern reflects any width changed by
   * createPatternField.
   */
  private void formatPatternField(OGenericDatePatternField aPatternField, StringBuilder aBuilder)
  {
    final String v = String.valueOf(aPatternField.ch);
    for (int i = 0; i < aPatternField.len; ++i)
    {
      aBuilder.append(v);
    }
  }


  /**
   * Keeps the first non-hidden field of each suffix and hides every later non-hidden field with
   * the same suffix. For "EEE dd MM", E and d both have suffix day, so d is hidden and the visible
   * list is E, M. Reference comparison of suffixes works because every suffix is one of the shared
   * constants.
   */
  private static List<OGenericDatePatternField> computeVisibleFields(List<OGenericDatePattern> allFields)
  {
    final List<OGenericDatePatternField> visibleFields = new ArrayList<OGenericDatePatternField>(allFields.size());
    final int size = allFields.size();
    for (int i = 0; i < size; i++)
    {
      final OGenericDatePattern currentElt = allFields.get(i);
      if (currentElt.isField() && !(((OGenericDatePatternField) currentElt).isHidden()))
      {
        final String suffixCurrentElt = ((OGenericDatePatternField) currentElt).getSuffix();
        visibleFields.add((OGenericDatePatternField) currentElt);
        for (int j = i + 1; j < size; j++)
        {
          final OGenericDatePattern afterElt = allFields.get(j);
          if (afterElt.isField() && !((OGenericDatePatternField) afterElt).isHidden())
          {
            final String suffixAfterElt = ((OGenericDatePatternField) afterElt).getSuffix();
            if (suffixAfterElt == suffixCurrentElt)
            {
              ((OGenericDatePatternField) afterElt).setHidden(true);
            }
          }
        }
      }
    }
    return visibleFields;
  }


  /**
   * Merges consecutive separator characters into one piece, so ", " after a field gives a single
   * separator. A separator that starts the list or follows a field starts a new piece.
   */
  private void addSeparatorToPatternList(char ch, List<OGenericDatePattern> fields)
  {
    final int size = fields.size();
    final OGenericDatePattern lastElt = size > 0 ? fields.get(size - 1) : null;
    if (lastElt == null)
    {
      fields.add(new OGenericDatePatternSeparator(ch));
    }
    else if (lastElt.isSeparator())
    {
      ((OGenericDatePatternSeparator) lastElt).addTo(ch);
    }
    else
    {
      fields.add(new OGenericDatePatternSeparator(ch));
    }
  }


  protected final List<OGenericDatePattern> get_patternFieldsCache()
  {
    return this._patternFieldsCache;
  }


  protected final List<OGenericDatePatternField> get_patternVisibleFieldsCache()
  {
    return this._patternVisibleFieldsCache;
  }


  /**
   * Returns the live list, not a copy, so callers see the hidden flags set during setup.
   */
  public final Iterable<OGenericDatePattern> getPatternFieldsIterable()
  {
    return this._patternFieldsCache;
  }


  public final Iterable<OGenericDatePatternField> getPatternVisibleFieldsIterable()
  {
    return this._patternVisibleFieldsCache;
  }


  /**
   * Returns null when no field is visible. setup must have run first, because before that the list
   * is null.
   */
  public final OGenericDatePatternField getPatternFirstVisibleField()
  {
    final Iterator iterator = getPatternVisibleFieldsIterable().iterator();
    if (iterator.hasNext())
    {
      return (OGenericDatePatternField) iterator.next();
    }
    return null;
  }


  /**
   * The thread-local hands each thread its own DateFormat instance.
   */
  protected DateFormat getDateFormat()
  {
    if (this.tlDateFormatCache == null)
    {
      this.tlDateFormatCache = DateUtils.getThreadLocalSimpleDateFormat(this.patternToApply, this.format.localeToUse, this.format.timeZoneToAdjust);
    }
    return this.tlDateFormatCache.get();
  }
}
