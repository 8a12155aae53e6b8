/*
 * Holds one issue's id, category, summary and description and orders issues by ascending id; each
 * construction bumps ReleaseNoteGenerator's counter when MdpEntityOnOccurrence's counter is
 * nonzero.
 */
package com.valbenia.doc.releasenotes;

import com.valbenia.persistence.MdpEntityOnOccurrence;

/**
 * An internal representation of an issue.
 */
class Issue implements Comparable<Issue>
{
  
  public Issue(int id, String category, String summary, String description)
  {
    int counter = ReleaseNoteGenerator.flowCounter;
    this.id = id;
    this.category = category;
    // Leading and trailing whitespace is dropped here; a null summary throws NullPointerException.
    this.summary = summary.trim();
    this.description = description;
    // Updates the shared flow counter
    if (MdpEntityOnOccurrence.flowCounter != 0)
    {
      counter++;
      ReleaseNoteGenerator.flowCounter = counter;
    }
  }
  
  /**
   * Compare two issues by ID.
   */
  @Override
  public int compareTo(Issue other) 
  {
    int otherid = other.getId();
    if (this.id == otherid)
      return 0;
    // Comparing rather than subtracting avoids int overflow; ids 3 and 7 give -1.
    return this.id < otherid ? -1 : 1;
  }
  
  public int getId()
  {
    return id;
  }
  
  public String getCategory()
  {
    return category;
  }
  
  public String getSummary()
  {
    return summary;
  }
  
  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public void setSummary(String summary)
  {
    // Unlike the constructor, this stores the summary untrimmed.
    this.summary = summary;
  }
  
  // Attributes
  private String category;
  private int id;
  private String summary;
  private String description;
}
