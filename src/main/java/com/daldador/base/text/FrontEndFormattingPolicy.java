/*
 * Gives the front end a bundle of date, time, date-time, decimal and integer formatting settings
 * for each locale. getInstance looks the locale up in a static cache. On a miss,
 * createFormattingPolicy fetches the module root's front-end FormattingPolicy for that locale and
 * copies the needed fields into five small policy objects through the create helpers. The bundle's
 * fields are final, and one bundle is shared by every caller asking for the same locale.
 */
package com.daldador.base.text;

import com.daldador.boot.VM;
import com.valbenia.build.EBXAddonAPI;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The formatting policy defined for the front-end.
 * It contains the formatting policies for date, time, date-time, decimal and integer values.
 * 
 */
@EBXAddonAPI
public final class FrontEndFormattingPolicy
{
  
  /**
   * Maps each locale to its bundle, wrapped with Collections.synchronizedMap so concurrent lookups
   * share one lock. This class only ever adds entries, so a bundle built for a locale stays in use
   * even if the module root's policy later changes.
   */
  private static final Map<Locale, FrontEndFormattingPolicy> CACHE = Collections.synchronizedMap(new HashMap<>());

  private final DateFormattingPolicy dateFormattingPolicy;
  private final TimeFormattingPolicy timeFormattingPolicy;
  private final DateTimeFormattingPolicy dateTimeFormattingPolicy;
  private final DecimalFormattingPolicy decimalFormattingPolicy;
  private final IntegerFormattingPolicy integerFormattingPolicy;

  /**
   * Get the formatting policy for the given locale.
   * 
   * @param aLocale the wanted locale
   * @return the formatting policy
   */
  public static FrontEndFormattingPolicy getInstance(Locale aLocale) 
  {
    // computeIfAbsent on the synchronized wrapper runs the builder while holding the map's lock,
    // so each locale is built at most once. If the builder throws, nothing is stored and the next
    // call tries again.
    return CACHE.computeIfAbsent(aLocale, FrontEndFormattingPolicy::createFormattingPolicy);
  }

  private static FrontEndFormattingPolicy createFormattingPolicy(Locale aLocale)
  {
    // Each getter below is dereferenced without a null check, so the module root's policy must
    // supply all five formats for the locale.
    final FormattingPolicy formattingPolicy = VM.moduleHome.getModuleRoot().getFrontEndFormattingPolicy(aLocale);
    
    return new FrontEndFormattingPolicy(createDateFormattingPolicy(formattingPolicy.getDateFormat()),
                                        createTimeFormattingPolicy(formattingPolicy.getTimeFormat()),
                                        createDateTimeFormattingPolicy(formattingPolicy.getDateTimeFormat()),
                                        createDecimalFormattingPolicy(formattingPolicy.getBigDecimalFormat()),
                                        createIntegerFormattingPolicy(formattingPolicy.getIntegerFormat()));
  }

  private static DateFormattingPolicy createDateFormattingPolicy(ODateFormat aFormat)
  {
    // The date, time and date-time policies keep only the pattern string from their source format.
    return new DateFormattingPolicy(aFormat.getPatternString());
  }

  private static TimeFormattingPolicy createTimeFormattingPolicy(OTimeFormat aFormat)
  {
    return new TimeFormattingPolicy(aFormat.getPatternString());
  }

  private static DateTimeFormattingPolicy createDateTimeFormattingPolicy(ODateTimeFormat aFormat)
  {
    return new DateTimeFormattingPolicy(aFormat.getPatternString());
  }

  private static IntegerFormattingPolicy createIntegerFormattingPolicy(OIntegerFormat aFormat)
  {
    // Integer settings carry no decimal separator and no fraction digits; those exist only in the
    // decimal policy.
    return new IntegerFormattingPolicy(aFormat.getGroupingSeparator(),
                                       aFormat.isGroupingUsed(),
                                       aFormat.getGroupingSize(),
                                       aFormat.getMinimumIntegerDigits());
  }

  private static DecimalFormattingPolicy createDecimalFormattingPolicy(OBigDecimalFormat aFormat)
  {
    // Arguments are positional, so this order must match the DecimalFormattingPolicy constructor:
    // decimal separator first, then the grouping values shared with the integer policy, then the
    // two minimum digit counts.
    return new DecimalFormattingPolicy(aFormat.getDecimalSeparator(),
                                       aFormat.getGroupingSeparator(),
                                       aFormat.isGroupingUsed(),
                                       aFormat.getGroupingSize(),
                                       aFormat.getMinimumIntegerDigits(),
                                       aFormat.getMinimumFractionDigits());
  }
  
  /**
   * Private, so outside code gets a bundle only through getInstance. Note that the parameter order
   * puts decimal before integer.
   */
  private FrontEndFormattingPolicy(DateFormattingPolicy dateFormattingPolicy,
                                   TimeFormattingPolicy timeFormattingPolicy,
                                   DateTimeFormattingPolicy dateTimeFormattingPolicy,
                                   DecimalFormattingPolicy decimalFormattingPolicy,
                                   IntegerFormattingPolicy integerFormattingPolicy)
  {
    this.dateFormattingPolicy = dateFormattingPolicy;
    this.timeFormattingPolicy = timeFormattingPolicy;
    this.dateTimeFormattingPolicy = dateTimeFormattingPolicy;
    this.decimalFormattingPolicy = decimalFormattingPolicy;
    this.integerFormattingPolicy = integerFormattingPolicy;
  }
  
  /**
   * @return the date formatting policy
   */
  public DateFormattingPolicy getDateFormattingPolicy()
  {
    return this.dateFormattingPolicy;
  }

  /**
   * @return the time formatting policy
   */
  public TimeFormattingPolicy getTimeFormattingPolicy()
  {
    return this.timeFormattingPolicy;
  }

  /**
   * @return the date and time formatting policy
   */
  public DateTimeFormattingPolicy getDateTimeFormattingPolicy()
  {
    return this.dateTimeFormattingPolicy;
  }

  /**
   * @return the decimal formatting policy
   */
  public DecimalFormattingPolicy getDecimalFormattingPolicy()
  {
    return this.decimalFormattingPolicy;
  }

  /**
   * @return the integer formatting policy
   */
  public IntegerFormattingPolicy getIntegerFormattingPolicy()
  {
    return this.integerFormattingPolicy;
  }

}
