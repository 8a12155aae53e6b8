package com.daldador.adaptation;

import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.AdministrationHomeSpec;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.module.AdministrationCategory;

/**
 * This is a specification of the adaptation home available on every repository.
 * This one is dedicated to the data spaces definitions.
 * If this branch does not exist, the reference branch is used instead.
 *
 */
public final class RtaDataSpacesHomeSpec
  extends AdministrationHomeSpec {

  /*
   * BRANCHES, INSTANCES AND SCHEMAS spaces
   */

  /**
   * Key of the dedicated branch.
   */
  public static final BranchKey BRANCH = HomeKey.forBranchName(unscramble(toScrambledChars("")));

  /**
   * Instances which can be created in this branch.
   */
  public static final AdaptationReference INSTANCE = AdaptationReference.forPersistentName(unscramble(toScrambledChars("")));;

  /**
   * Schema which can be used for instances in this branch.
   */
  public static final SchemaName SCHEMA_NAME = RtaSchemaTypes_V5.getSchemaNameFor(new RtaSchemaBuilder_V5());

  /**
   * Instances which can be created in this branch.
   */
  public static final AdaptationReference INSTANCE_V4 = AdaptationReference.forPersistentName(unscramble(toScrambledChars("")));

  /**
   * Schema which can be used for instances in this branch.
   */
  public static final SchemaName SCHEMA_NAME_V4 = RtaSchemaTypes_V4.getSchemaNameFor(new RtaSchemaBuilder_V4());


  /*
   * RECORD ACCESS
   */

  /**
   * Helper to access to data sets dedicated branch
   * in the context of the specified repository.
   */
  public static AdaptationReference getDedicatedAdaptationReference(
    Repository repository) {
    AdaptationHome home = getDedicatedBranch(repository);
    Adaptation adaptation = home.findAdaptationOrNull(INSTANCE);
    if (adaptation != null) {
      return INSTANCE;
    }
    return INSTANCE_V4;
  }

  /**
   * Helper to access to data sets dedicated branch
   * in the context of the specified repository.
   * Falls back to the reference branch if the dedicated branch does not exist.
   */
  public static AdaptationHome getDedicatedBranch(
    Repository repository) {
    AdaptationHome home = repository.lookupHome(BRANCH);
    if (home != null) {
      return home;
    }
    return repository.getReferenceBranch();
  }


  /*
   * PRESENTATION
   */

  /**
   * @see AdministrationHomeSpec#getHomeKey()
   */
  @Override
  public HomeKey getHomeKey() {
    return BRANCH;
  }


  @Override
  public UserMessage getHomeLabel() {
    return CoreMessages.get_DataSet_DataSpaces_Label();
  }


  @Override
  public UserMessage getHomeDescription() {
    return null;
  }

  @Override
  public boolean isLoadingStrategyToPreloadAndValidate() {
    return true;
  }

  @Override
  public boolean isForbiddenToExportArchive() {
    return true;
  }

  @Override
  public boolean isForbiddenToImportArchive() {
    return true;
  }


  /*
   * ACCESS RIGHTS
   */

  @Override
  public boolean isForbiddenToCreateDataSet(SchemaName schemaName, AdaptationName name) {
    if (   SCHEMA_NAME.equals(schemaName)
        && (INSTANCE.equals(name))) {
      return false;
    }
    return true;
  }

  @Override
  public AdministrationCategory getAdministrationCategoryOrNull() {
    // This branch must be owns by the repository category
    return AdministrationCategory.REPOSITORY;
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
      chars[0] ^= 0x31;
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
        case 0 -> 74;
        case 1 -> 100;
        case 2 -> 79;
        case 3 -> 68;
        default -> 49;
      });
    }
    return new String(chars).intern();
  }
}
