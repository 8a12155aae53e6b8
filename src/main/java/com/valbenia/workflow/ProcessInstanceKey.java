/*
 * Immutable identifier of a process instance that combines a numeric id with the primary key of
 * the published process definition it runs. format writes the id, a pipe, then the definition key,
 * and parse reads that same form back, so a formatted key parses to an equal key. Instances can
 * only be made through parse or the protected factory, which ProcessInstanceKeyUtils exposes.
 */
package com.valbenia.workflow;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public final class ProcessInstanceKey {
  private final int id;
  
  private final String processDefinitionPublishedPrimaryKey;
  
  public static ProcessInstanceKey parse(String aString) {
    if (aString == null)
      throw new IllegalArgumentException("String is undefined."); 
    if (aString.length() == 0)
      throw new IllegalArgumentException("String is empty."); 
    // Splitting at the first pipe lets the definition key itself contain pipes: "12|a|b" gives id
    // 12 and definition key "a|b". A non-numeric id part makes Integer.parseInt throw
    // NumberFormatException.
    int firstSeparator = aString.indexOf("|");
    if (firstSeparator < 0)
      throw new IllegalArgumentException("String is not valid: it does not match with the expected pattern."); 
    return forIdAndProcessDefinitionPublishedPrimaryKey(
        Integer.parseInt(aString.substring(0, firstSeparator)), 
        aString.substring(firstSeparator + 1, aString.length()));
  }
  
  /**
   * On a final class, protected means same-package access only, which is how
   * ProcessInstanceKeyUtils reaches this factory.
   */
  protected static ProcessInstanceKey forIdAndProcessDefinitionPublishedPrimaryKey(int id, String processDefinitionPublished) {
    return new ProcessInstanceKey(id, processDefinitionPublished);
  }
  
  private ProcessInstanceKey(int id, String processDefinitionPublished) {
    this.id = id;
    if (processDefinitionPublished == null)
      throw new IllegalArgumentException("Process Definition Published cannot be null."); 
    this.processDefinitionPublishedPrimaryKey = processDefinitionPublished;
  }
  
  public String format() {
    return this.id + "|" + this.processDefinitionPublishedPrimaryKey;
  }
  
  public int getId() {
    return this.id;
  }
  
  protected String getProcessDefinitionPublishedPrimaryKey() {
    return this.processDefinitionPublishedPrimaryKey;
  }
  
  public int hashCode() {
    int prime = 31;
    int result = 1;
    result = 31 * result + this.id;
    result = 31 * result + (
      (this.processDefinitionPublishedPrimaryKey == null) ? 0 : this.processDefinitionPublishedPrimaryKey.hashCode());
    return result;
  }
  
  public boolean equals(Object x) {
    if (x == this)
      return true; 
    if (x == null)
      return false; 
    if (x instanceof ProcessInstanceKey) {
      ProcessInstanceKey other = (ProcessInstanceKey)x;
      return (this.id == other.id && this.processDefinitionPublishedPrimaryKey
        .equals(other.processDefinitionPublishedPrimaryKey));
    } 
    return false;
  }
  
  public String toString() {
    OToString oto = new OToString(this);
    oto.appendItem(this.id);
    return oto.finishWithHashCode();
  }
}
