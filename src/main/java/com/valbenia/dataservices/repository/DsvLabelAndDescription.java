/*
 * Holds per-locale labels and descriptions in two UserMessageString values, which start empty and
 * are filled one locale at a time or replaced whole by the setters.
 */
package com.valbenia.dataservices.repository;

import com.daldador.base.text.UserMessageString;

import java.util.Locale;

public final class DsvLabelAndDescription
{
  private UserMessageString labels = new UserMessageString();
  private UserMessageString descriptions = new UserMessageString();

  public void addLabel(Locale locale,String label)
  {
    labels.setString(locale,label);
  }
  
  public void addDescription(Locale locale,String label)
  {
    descriptions.setString(locale,label);
  }
  
  public UserMessageString getLabels()
  {
    return labels;
  }

  /**
   * After replacement, later addLabel calls write into the new object.
   */
  public void setLabels(UserMessageString labels)
  {
    this.labels = labels;
  }

  public UserMessageString getDescriptions()
  {
    return descriptions;
  }

  public void setDescriptions(UserMessageString descriptions)
  {
    this.descriptions = descriptions;
  }
}
