package com.daldador.base.validation;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXInternalAPI;

/**
 * <p>
 * <B>
 * Specify the state of an occurrence according to the form rule.
 * </B>
 * </p>
 */
@EBXInternalAPI
public final class OccurrenceState {

  /**
   * Parse the occurrence state from a string. The return value is null if it can't be parsed.
   */
  public static OccurrenceState parseString(final String aString) {
    // Null and unknown strings both give null. This method never throws for bad input.
    if (aString == null) {
      return null;
    }
    if (aString.equals(DELETE_STRING)) {
      return DELETE;
    }
    if (aString.equals(UPDATE_STRING)) {
      return UPDATE;
    }
    if (aString.equals(INSERT_STRING)) {
      return INSERT;
    }
    if (aString.equals(INSERT_CANDIDATE_STRING)) {
      return INSERT_CANDIDATE;
    }
    return null;
  }

  /**
   * These ids are the parsable forms, so parseString(toParsableString()) returns the same
   * constant.
   */
  private static final String         DELETE_STRING           = "@del";
  private static final String         UPDATE_STRING           = "@upd";
  private static final String         INSERT_STRING           = "@ins";
  private static final String         INSERT_CANDIDATE_STRING = "@can";

  /**
   * Constante: for delete.
   */
  public static final OccurrenceState DELETE           = new OccurrenceState(DELETE_STRING);

  /**
   * Constante: for update.
   */
  public static final OccurrenceState UPDATE           = new OccurrenceState(UPDATE_STRING);

  /**
   * Constante: for insert.
   */
  public static final OccurrenceState INSERT           = new OccurrenceState(INSERT_STRING);

  /**
   * Constant: for a candidate insert.
   */
  public static final OccurrenceState INSERT_CANDIDATE = new OccurrenceState(INSERT_CANDIDATE_STRING);

  private final String                stateId;

  /**
   * Private constructor: only the four constants can exist, which is why the is methods compare by
   * identity.
   */
  private OccurrenceState(final String anId) {
    stateId = anId;
  }

  public boolean isDelete() {
    return this == DELETE;
  }

  public boolean isUpdate() {
    return this == UPDATE;
  }

  public boolean isInsert() {
    return this == INSERT;
  }

  public boolean isInsertCandidate() {
    return this == INSERT_CANDIDATE;
  }

  public String toParsableString() {
    return stateId;
  }

  @Override
  public String toString() {
    return new OToString(this).appendBasic(toParsableString()).finish();
  }
}
