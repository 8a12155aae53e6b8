/*
 * Holds one x and y position, both kept as strings.
 */
package com.valbenia.workflow.rest.definition.json;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class PositionDTO {

  public String x;
  public String y;

}
