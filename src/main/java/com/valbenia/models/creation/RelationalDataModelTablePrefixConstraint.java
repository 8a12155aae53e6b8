package com.valbenia.models.creation;

import com.daldador.adaptation.RepositoryBridge;
import com.daldador.base.misc.StringUtils;
import com.daldador.core.session.AbstractManagerContext;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.RdpDatabaseLimitations;
import com.valbenia.i18n.UserMessages;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;

import java.util.Locale;

/**
 * Constraint {@link Constraint#checkOccurrence(Object, ValueContextForValidation) occurrence} of a field that checks that its value only contains characters allowed in the Relational Table prefix.
 */
@EBXInternalAPI
public final class RelationalDataModelTablePrefixConstraint implements Constraint<String>
{

  /**
   * Called when the constraint is actually set.
   *
   * @param aContext setup context
   */
  @Override
  public void setup(ConstraintContext aContext)
  {
    // Nothing to do
  }

  /**
   * Checks occurrence validity.
   * <p>
   * Reports a pattern message on the validation context when the value contains characters
   * that are invalid in a column name of the repository database.
   *
   * @param aValue occurrence value
   * @param aContext validation context
   *
   * @throws InvalidSchemaException to throw when the execution is not possible
   */
  @Override
  public void checkOccurrence(String aValue, ValueContextForValidation aContext) throws InvalidSchemaException
  {
    // Reads the node two levels above the validated field and casts it to AbstractManagerContext.
    // Any other value type makes this cast throw ClassCastException.
    AbstractManagerContext manager = (AbstractManagerContext) aContext.getValue(Path.PARENT.add(Path.PARENT));
    Repository repository = manager.getRepository();
    final DbmDatabase db = RepositoryBridge.getDatabase(repository);
    final RdpDatabaseLimitations dbLimitations = db.getDatabaseLimitations();
    // If no database limitations are known, the value is accepted without any check.
    if (dbLimitations == null)
    {
      return;
    }

    // A message is added only when the value contains a character that is invalid in a column
    // name. Otherwise the value passes silently.
    if (db.getNamingPolicyV5().containsInvalidCharForColumnName(aValue, dbLimitations))
    {
      String pattern = dbLimitations.getColumnNamePattern().pattern();
      // With an empty pattern, nothing is reported even though an invalid character was found.
      if (StringUtils.isEmpty(pattern))
      {
        return;
      }

      // Strip the first and last characters of the column name pattern
      pattern = pattern.substring(1, pattern.length() - 1);

      // The message shows the trimmed pattern. For example, a column pattern "^abc$" is reported
      // as "abc".
      aContext.addMessage(UserMessages.get_Facet_FacetPattern_WithPattern(pattern));
      return;
    }
  }

  /**
   * Returns a user documentation for this schema extension.
   *
   * @param userLocale the locale in which the documentation is to be reported
   * @param aContext context
   * @throws InvalidSchemaException to throw when the execution is not possible
   * @return documentation string or <code>null</code>
   */
  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
  {
    return null;
  }

  /**
   * Returns the pattern for Relational Table prefix according to the repository {@link RdpDatabaseLimitations}.
   *
   * @param aRepository the repository
   * @return the pattern for Relational Table prefix
   */
  public static String getRelationalTablesPrefixPattern(Repository aRepository)
  {
    // Fallback used when the repository, database, limitations or pattern is missing. It requires
    // a leading letter or underscore, followed by letters, digits, '-', '_' or '.'.
    final String defaultPattern = "[a-zA-Z_][-a-zA-Z0-9_.]*";
    if (aRepository == null)
    {
      return defaultPattern;
    }

    DbmDatabase db = RepositoryBridge.getDatabase(aRepository);
    if (db == null)
    {
      return defaultPattern;
    }
    RdpDatabaseLimitations dbLimitations = db.getDatabaseLimitations();
    if (dbLimitations == null)
    {
      return defaultPattern;
    }
    String pattern = dbLimitations.getColumnNamePattern().pattern();
    if (StringUtils.isEmpty(pattern))
    {
      return defaultPattern;
    }
    // Applies the same trimming as checkOccurrence, so the documented pattern matches the one in
    // validation messages. For example, "^abc$" becomes "abc".
    return pattern.substring(1, pattern.length() - 1);
  }
}
