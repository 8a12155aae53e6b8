/*
 * Checks a string value against the column-naming rules of the repository's database, reached
 * through the validated dataset's home. When the database reports limitations and its naming
 * policy flags an invalid character, a pattern message showing the allowed column-name characters
 * is added to the validation context. In every other case the method returns without a message,
 * and the value is accepted.
 */
package com.valbenia.dma.rdb.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.RdpDatabaseLimitations;
import com.valbenia.i18n.UserMessages;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Locale;

@EBXReflection
public final class RdbPropertyConstraint implements Constraint<String> {

  /**
   * Default Constructor. Called via reflection.
   */
  public RdbPropertyConstraint() {
  }

  @Override
  public void checkOccurrence(final String aValue,
      final ValueContextForValidation aValidationContext) throws InvalidSchemaException {
    final String value = aValue;

    final Adaptation adaptationInstance = aValidationContext.getAdaptationInstance();
    final Repository repository = adaptationInstance.getHome().getRepository();

    final DbmDatabase db = RepositoryBridge.getDatabase(repository);
    final RdpDatabaseLimitations dbLimitations = db.getDatabaseLimitations();

    // Without database limitations the naming policy has nothing to check against, so every value
    // is accepted.
    if (dbLimitations == null) {
      return;
    }

    // A value with no invalid character leaves the method here, so the message is built only for
    // names that break the rules.
    if (!db.getNamingPolicyV5().containsInvalidCharForColumnName(value, dbLimitations)) {
      return;
    }

    String pattern = dbLimitations.getColumnNamePattern().pattern();
    // With an empty pattern there is nothing useful to show, so no message is added even though
    // the value was flagged.
    if (StringUtils.isEmpty(pattern)) {
      return;
    }
    // For example, a pattern "[A-Za-z0-9_]" becomes "A-Za-z0-9_".
    pattern = pattern.substring(1, pattern.length() - 1); // remove characters [ and ] from pattern.

    // The problem is reported as a message on the context rather than thrown, so validation
    // carries on.
    aValidationContext.addMessage(UserMessages.get_Facet_FacetPattern_WithPattern(pattern));
  }

  @Override
  public void setup(final ConstraintContext aContext) {
  }

  @Override
  public String toUserDocumentation(final Locale userLocale, final ValueContext aContext)
      throws InvalidSchemaException {

    return null;
  }

}
