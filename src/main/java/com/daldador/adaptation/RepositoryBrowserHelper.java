package com.daldador.adaptation;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.persistence.RuntimeLoadException;
import com.valbenia.instance.Repository;

/**
 * Utility methods to help record browsers.
 *
 */
public final class RepositoryBrowserHelper {

  private static final String[] strings = {
    unscramble(toScrambledChars("")),
    unscramble(toScrambledChars(""))
  };

  private RepositoryBrowserHelper() {
    throw new ShouldNotBeCalledException(strings[1]);
  }


  /**
   * Returns the XML string of this occurrence's bloc.
   * <p>The occurrence must be of type {@link CfOccurrenceDefinedLocally} or {@link InheritedOccurrence}.
   * @throws RuntimeLoadException If a persistence error occurs.
   */
  public static String getBlocContentAsXml(Adaptation occurrence) throws RuntimeLoadException {
    return getBlocContentAsXml(getRevisionOf(occurrence));
  }

  private static CfTxRevisionTableBlocEvent getRevisionOf(Adaptation occurrence) {
    CfOccurrence cfOccurrence = AdaptationBridge.toCfOccurrence(occurrence);
    if(cfOccurrence instanceof CfOccurrenceDefinedLocally) {
      CfOccurrenceDefinedLocally occl = (CfOccurrenceDefinedLocally) cfOccurrence;
      return occl.getRevision().getTableBlocEvent(occl.getTableCache());
    } else if(cfOccurrence instanceof InheritedOccurrence) {
      InheritedOccurrence occi = (InheritedOccurrence) cfOccurrence;
      return occi.getRevisionBeingInherited().getTableBlocEvent(occi.getTableCacheBeingInherited());
    } else {
      throw new UnsupportedOperationException(strings[0]);
    }
  }

  public static String getBlocContentAsXml(CfTxRevisionTableBlocEvent occurrenceRevisionEvent)
    throws RuntimeLoadException
  {
    return getBlocContentAsXml(occurrenceRevisionEvent.getBlocSource());
  }

  public static String getBlocContentAsXml(BlocSource occEvent) {
    return getBlocContentAsXml(occEvent, occEvent.getOwner().getCache().getRepository());
  }

  /**
   * Returns the XML string of the bloc represented by this occurrence event
   * as it is mapped on the specified repository.
   * @throws RuntimeLoadException If a persistence error occurs.
   */
  public static String getBlocContentAsXml(BlocSource occEvent, Repository rep) throws RuntimeLoadException {
    return  ((RepositoryInternal) rep).getPersistenceManager().getBlocContentAsXml(occEvent);
  }

  public static String getInstanceContentAsXml(
    Adaptation occi,
    CfContentType cfContentType)
    throws RuntimeLoadException
  {
    return AdaptationBridge.toCfInstance(occi).getRevision().getContentAsXml(cfContentType);
  }


  /*
   * STRING TABLE
   */

  /**
   * Scrambles the given {@link String}.
   *
   * @param string The string to scramble.
   * @return The scrambled chars.
   */
  private static char[] toScrambledChars(final String string) {
    final char[] chars = string.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x43;
    }
    return chars;
  }

  /**
   * Unscrambles the given chars.
   *
   * @param chars The chars to unscramble.
   * @return The unscambled string.
   * @see String#intern()
   */
  @SuppressWarnings("cast")
  private static String unscramble(final char[] chars) {
    for (int i = 0, length = chars.length; i < length; i++) {
      chars[i] ^= (char) (switch (i % 5) {
        case 0 -> 105;
        case 1 -> 125;
        case 2 -> 100;
        case 3 -> 46;
        default -> 67;
      });
    }
    return new String(chars).intern();
  }

}
