/*
 * Immutable identifier of an interaction made of a domain and an id within that domain. Factory
 * methods validate both parts before the private constructor runs, so every instance holds
 * non-empty strings matching KEY_PATTERN. The key has two text forms, domain:id from format and
 * domain|id from primaryKeyFormat, read back by parse and primaryKeyParse; equals and hashCode
 * both derive from the two parts.
 */
package com.valbenia.interactions;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.UUID;
import com.valbenia.build.EBXInternalAPI;

import java.util.regex.Pattern;

@EBXInternalAPI
public final class InteractionKey
{
  private final String domain;
  private final String idInDomain;

  private static final char SEPARATOR = ':';
  /**
   * Letters, digits, underscore, dot and hyphen; the '*' would allow an empty string, but empty
   * parts are rejected earlier by the length checks, and neither ':' nor '|' can appear, which
   * keeps both text forms unambiguous.
   */
  public static final String KEY_PATTERN = "[a-zA-Z0-9_.\\-]*";
  private static final Pattern KEY_PATTERN_OBJECT = Pattern.compile(KEY_PATTERN);

  public static InteractionKey
  forDomainAndId(
    String domain,
    String idInDomain)
  {
    if (domain == null)
    {
      throw new IllegalArgumentException("Specified domain is null.");
    }
    if (domain.length() == 0)
    {
      throw new IllegalArgumentException("Specified domain is an empty string.");
    }
    // KEY_PATTERN excludes ':' as well; this check runs first to report that case with its own
    // message.
    if (domain.indexOf(SEPARATOR) != -1)
    {
      throw new IllegalArgumentException("Specified domain contains a ':', this is forbidden.");
    }
    if(!KEY_PATTERN_OBJECT.matcher(domain).matches())
    {
    	throw new IllegalArgumentException("Specified domain is an invalid string, "
    			+ "it must match the following regular expression: '" + KEY_PATTERN + "'.");
    }
    if (idInDomain == null)
    {
      throw new IllegalArgumentException("Specified idInDomain is null.");
    }
    if (idInDomain.length() == 0)
    {
      throw new IllegalArgumentException("Specified idInDomain is an empty string.");
    }
    if(!KEY_PATTERN_OBJECT.matcher(idInDomain).matches())
    {
    	throw new IllegalArgumentException("Specified idInDomain is an invalid string, "
    			+ "it must match the following regular expression: '" + KEY_PATTERN + "'.");
    }

    return new InteractionKey(domain, idInDomain);
  }

  /**
   * The formatted random UUID passes the same validation as any caller-supplied id.
   */
  public static InteractionKey
  forDomainAndRandomId(
    String domain)
  {
	  UUID uuid = UUID.createWithRandomRepositoryId();
	  return forDomainAndId(domain, uuid.format());
  }

  /**
   * Splits at the first ':'; "wf:abc" gives domain "wf" and id "abc". For "a:b:c" the id is "b:c",
   * which fails the pattern, so the exception from forDomainAndId is rethrown with a prefix naming
   * the expected form.
   */
  public static InteractionKey
  parse(
    String aString)
  {
    if (aString == null)
    {
      throw new IllegalArgumentException("The specified string is undefined.");
    }
    if (aString.length() == 0)
    {
      throw new IllegalArgumentException("The specified string is empty.");
    }
    int sepIndex = aString.indexOf(SEPARATOR);
    if (sepIndex == -1)
    {
      throw new IllegalArgumentException(
        "The separator '"
        + SEPARATOR
        + "' is missing. The string must be of the form {domain}:{idInDomain}.");
    }
    String domain = aString.substring(0, sepIndex);
    if (domain.length() == 0)
    {
      throw new IllegalArgumentException(
        "The specified domain is empty (the string must be of the form {domain}:{idInDomain}).");
    }
    String idInDomain = aString.substring(sepIndex + 1, aString.length());
    if (idInDomain.length() == 0)
    {
      throw new IllegalArgumentException(
        "The specified idInDomain is empty (the string must be of the form {domain}:{idInDomain}).");
    }
    try
    {
      return forDomainAndId(domain, idInDomain);
    }
    catch (IllegalArgumentException ex)
    {
      throw new IllegalArgumentException(
        "Error when parsing the string of the form {domain}:{idInDomain}: "
        + ex.getMessage());
    }
  }

  private
  InteractionKey(
    String domain,
    String idInDomain)
  {
    this.domain = domain;
    this.idInDomain = idInDomain;
  }

  public String
  format()
  {
    return domain + SEPARATOR + idInDomain;
  }

  public String
  primaryKeyFormat()
  {
    return domain + '|' + idInDomain;
  }

  /**
   * Replaces every '|' with ':' and parses, so "wf|abc" becomes "wf:abc"; a string with more than
   * one '|' then fails in parse.
   */
  public static InteractionKey
  primaryKeyParse(
    String anInteractionTableReference)
  {
    String interactionKeyString = anInteractionTableReference.replace('|', SEPARATOR);
    return parse(interactionKeyString);
  }

  public String
  getDomain()
  {
    return domain;
  }

  public String
  getIdInDomain()
  {
    return idInDomain;
  }

  @Override
  public String
  toString()
  {
    return new OToString(this).appendItem(format()).finishWithHashCode();
  }

  @Override
  public boolean
  equals(Object object)
  {
    if (object == null)
    {
      return false;
    }
    if (!InteractionKey.class.isInstance(object))
    {
      return false;
    }
    InteractionKey other = (InteractionKey) object;
    return this.domain.equals(other.domain) && this.idInDomain.equals(other.idInDomain);
  }

  /**
   * Consistent with equals because equal parts always produce the same formatted string.
   */
  @Override
  public int
  hashCode()
  {
    return format().hashCode();
  }
}
