package com.valbenia.i18n.locale;

/**
 * <p>Exception thrown when no default locale is defined for a component.</p>
 */
public final class DefaultLocaleMissingException extends RuntimeException
{
  /**
   * Unchecked, so callers of LocaleManager need not declare it.
   */
  public DefaultLocaleMissingException(String msg)
  {
    super(msg);
  }
}
