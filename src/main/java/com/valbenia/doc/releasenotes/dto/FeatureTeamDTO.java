/*
 * Holds one option entry: its value, its identifier and whether it is disabled.
 */
package com.valbenia.doc.releasenotes.dto;

public final class FeatureTeamDTO {

  public String value;

  public String id;

  public boolean disabled;

}
