/*
 * Immutable value key that pairs a HomeKey with an AdaptationName to identify a process
 * definition. It is built either from the two parts directly or by splitting the published primary
 * key carried inside a ProcessInstanceKey, and both paths go through the null-checking
 * constructor. Equality and hashing use both parts, so instances can serve as map keys.
 */
package com.valbenia.workflow;

import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.PrimaryKeyUtils;
import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.HomeKey;

@EBXInternalAPI
public final class ProcessDefinitionKey {
  private final HomeKey homeKey;
  
  private final AdaptationName adaptationName;
  
  private final int hashCode;
  
  public static ProcessDefinitionKey forHomeKeyAndAdaptationName(HomeKey homeKey, AdaptationName adaptationName) {
    return new ProcessDefinitionKey(homeKey, adaptationName);
  }
  
  public static ProcessDefinitionKey forProcessInstanceKey(ProcessInstanceKey processInstanceKey) {
    // splitKey breaks the published key into items: item 0 is parsed as the home key and item 1 as
    // the adaptation name, so a key with fewer than two items fails with an index error here.
    String[] keyItems = PrimaryKeyUtils.splitKey(processInstanceKey.getProcessDefinitionPublishedPrimaryKey());
    return forHomeKeyAndAdaptationName(HomeKey.parse(keyItems[0]), AdaptationName.forName(keyItems[1]));
  }
  
  private ProcessDefinitionKey(HomeKey homeKey, AdaptationName adaptationName) {
    if (homeKey == null)
      throw new IllegalArgumentException("Specified homeKey is null."); 
    if (adaptationName == null)
      throw new IllegalArgumentException("Specified adaptationName is null."); 
    this.homeKey = homeKey;
    this.adaptationName = adaptationName;
    // The hash is computed once because both fields are final; it is the plain sum of the two part
    // hashes, which stays consistent with equals.
    this.hashCode = this.homeKey.hashCode() + this.adaptationName.hashCode();
  }
  
  public HomeKey getHomeKey() {
    return this.homeKey;
  }
  
  public AdaptationName getAdaptationName() {
    return this.adaptationName;
  }
  
  public boolean equals(Object x) {
    if (x == this)
      return true; 
    if (x == null)
      return false; 
    if (x instanceof ProcessDefinitionKey) {
      ProcessDefinitionKey other = (ProcessDefinitionKey)x;
      return (this.homeKey.equals(other.homeKey) && this.adaptationName.equals(other.adaptationName));
    } 
    return false;
  }
  
  public int hashCode() {
    return this.hashCode;
  }
  
  public String toString() {
    OToString oto = new OToString(this);
    oto.appendItem(this.homeKey);
    oto.appendItem(this.adaptationName);
    return oto.finishWithHashCode();
  }
}
