/*
 * Holds one performed-modifications string behind a getter and setter for reflection-based access,
 * with no logic or validation of its own.
 */
package com.valbenia.history.repository;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class HvgPerformedModificationsBean
{
  private String performedModifications;

  public String getPerformedModifications()
  {
    return performedModifications;
  }

  public void setPerformedModifications(
      String performedModifications)
  {
    this.performedModifications = performedModifications;
  }

}
