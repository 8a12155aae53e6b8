/*
 * Caches process definitions by definition key in a concurrent map, building each one on its first
 * lookup through the process definition helper. seek rejects a null publication and otherwise
 * returns the cached definition; remove drops an entry so that the next seek for that key builds
 * it again.
 */
package com.valbenia.workflow.impl.execution;

import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A workflow definition cache 
 * Thread safe
 *
 */
public class WfiDefinitionCache
{
  private final WfiHelper                                              helper;
  private final Map<ProcessDefinitionKey, WfsProcessDefinition>        cache;
  
  WfiDefinitionCache(WfiHelper helper)
  {
    this.helper = helper;
    this.cache = new ConcurrentHashMap<>();
  }
  
  public WfsProcessDefinition seek(WfiProcessPublication publication)
  {
    if(publication == null)
      throw new IllegalArgumentException();
    final ProcessDefinitionKey processDefinitionKey = publication.getProcessDefinitionKey();
    // computeIfAbsent runs the builder at most once for an absent key even with concurrent
    // callers, and caches nothing if the builder returns null.
    return this.cache.computeIfAbsent(processDefinitionKey, this.helper.getContainer().getProcessDefinitionHelper()::newProcessDefinitionForRead);
  }
  
  public void remove(ProcessDefinitionKey definitionKey)
  {
    this.cache.remove(definitionKey);
  }
}
