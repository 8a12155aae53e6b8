/*
 * Collects service group declarations in a map keyed by their declaration key, so later lookups by
 * key return the stored declaration. Declarations without a key are dropped.
 */
package com.valbenia.schema.extensions;

import java.util.HashMap;
import java.util.Map;

public final class JBSServiceGroupDeclarations
{
  private final Map<JBSServiceGroupDeclarationKey, JBSServiceGroupDeclaration> serviceGroupDeclarations = new HashMap<>();

  public void add(JBSServiceGroupDeclaration aDeclaration)
  {
    JBSServiceGroupDeclarationKey serviceGroupDeclarationKey = aDeclaration.getServiceGroupDeclarationKey();
    if (serviceGroupDeclarationKey == null)
    {
      // A declaration whose key is null is ignored silently and is never counted by getSize.
      return;
    }
    // A declaration with a key equal to one already stored replaces the earlier one.
    this.serviceGroupDeclarations.put(serviceGroupDeclarationKey, aDeclaration);
  }
 
  public int getSize()
  {
    return this.serviceGroupDeclarations.size();
  }
  
  public Iterable<JBSServiceGroupDeclaration> getAllDeclarations()
  {
    return this.serviceGroupDeclarations.values();
  }
  
  public JBSServiceGroupDeclaration lookupServiceGroupDeclaration(JBSServiceGroupDeclarationKey key)
  {
    if (key == null)
    {
      return null;
    }
    if (this.serviceGroupDeclarations.isEmpty())
    {
      return null;
    }
    // Returns null for an unknown key, the same result as for a null key or an empty map.
    if (!this.serviceGroupDeclarations.containsKey(key))
    {
      return null;
    }
    return this.serviceGroupDeclarations.get(key);
  }

}
