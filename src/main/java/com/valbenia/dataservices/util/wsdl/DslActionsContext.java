/*
 * Holds an immutable snapshot of action names. Null or empty input gives the shared empty list;
 * anything else is copied into an unmodifiable list, so later changes to the caller's collection
 * are not seen.
 */
package com.valbenia.dataservices.util.wsdl;

import com.valbenia.build.EBXInternalAPI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@EBXInternalAPI
public final class DslActionsContext 
{
  public final List<String> actions;
  
  public DslActionsContext(Collection<String> actions) 
  {
    if (actions == null || actions.isEmpty()) 
    {
      this.actions = Collections.emptyList();
    } 
    else 
    {
      this.actions = Collections.unmodifiableList(new ArrayList<>(actions));
    }
  }
  
  public List<String> actions()
  {
    return this.actions;
  }
}
