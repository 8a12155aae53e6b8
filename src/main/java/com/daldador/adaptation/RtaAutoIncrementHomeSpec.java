package com.daldador.adaptation;

import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.AdministrationHomeSpec;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.module.AdministrationCategory;

/**
 * This is a specification of the adaptation home available on every repository.
 * This one is dedicate to store and display <b>_sequences</b> table
 * which are dynamically created.
 *
 */
public final class RtaAutoIncrementHomeSpec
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
  public static final AdaptationReference INSTANCE = AdaptationReference.forPersistentName(unscramble(toScrambledChars("")));

  /**
   * Schema which can be used for instances in this branch.
   */
  public static final SchemaName SCHEMA_NAME = AutoIncrementSchemaDefinition.getSchemaNameFor(new AutoIncrementSchemaBuilder());


  /*
   * RECORD ACCESS
   */

  /**
   * Helper to access to auto increment dedicated branch
   * in the context of the specified repository.
   */
  public static AdaptationHome getDedicatedBranch(Repository repository) {
    return repository.lookupHome(BRANCH);
  }

  /**
   * Helper to check if the current branch is this dedicated branch.
   */
  public static boolean isDedicatedBranch(
    AdaptationHome home) {
    return BRANCH.equals(home.getKey());
  }



  /*
   * PRESENTATION
   */

  @Override
  public HomeKey getHomeKey() {
    return BRANCH;
  }


  @Override
  public UserMessage getHomeLabel() {
    return CoreMessages.get_DataSet_Autoincrement_Label();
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

    // Allows only the creation of the dedicated dataset
    if (   SCHEMA_NAME.equals(schemaName)
        && (INSTANCE.equals(name))) {
      return false;
    }
    return true;

  }

  @Override
  public boolean isForbiddenToCreateRootOccurrence(AdaptationTable table) {

    // Allows the creation of root occurrences in this table
    // according to parameters set up.
    if (!INSTANCE.equals(
        table.getContainerAdaptation()
        .getAdaptationName())) {
      return false;
    }

    if (table.getTablePath().equals(
        RtaRepositoryAdaptationPaths._sequencesPath)) {
      if (VM.properties.isIncrementDisableTableCheck()) {
        return false;
      } else {
        return true;
      }
    }

    return false;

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
      chars[0] ^= 0x51;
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
        case 0 -> 5;
        case 1 -> 42;
        case 2 -> 75;
        case 3 -> 14;
        default -> 81;
      });
    }
    return new String(chars).intern();
  }

}
