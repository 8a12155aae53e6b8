/*
 * Keeps service declarations in a hash map keyed by each declaration's own key. add replaces any
 * entry with an equal key and skips declarations whose key is null, addAll merges another
 * collection under the same rules, and lookups return null for a null or unknown key.
 */
package com.valbenia.schema.extensions;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class JBSServiceDeclarations
{
	private final Map<JBSServiceDeclarationKey, JBSServiceDeclaration> serviceDeclarations;

	public JBSServiceDeclarations()
	{
		this.serviceDeclarations= new HashMap<JBSServiceDeclarationKey, JBSServiceDeclaration>();
	}

	public void add(JBSServiceDeclaration aDeclaration) 
	{
		JBSServiceDeclarationKey serviceDeclarationKey = aDeclaration.getServiceDeclarationKey();
		if (serviceDeclarationKey == null)
			return;

		this.serviceDeclarations.put(serviceDeclarationKey, aDeclaration);
	}

	public int getSize() 
	{
		return serviceDeclarations.size();
	}


	public Collection<JBSServiceDeclaration> getAllDeclarations() 
	{
		// Returns the map's live values view, not a snapshot.
		return serviceDeclarations.values();
	}

	public JBSServiceDeclaration lookupServiceDeclaration(JBSServiceDeclarationKey key) 
	{
		if (key == null)
			return null;

		if (serviceDeclarations.isEmpty())
			return null;

		if (!serviceDeclarations.containsKey(key)) 
		{
			return null;
		}

		return serviceDeclarations.get(key);
	}

	/**
	 * Entries from someDeclarations replace existing ones with equal keys.
	 */
	public void addAll(JBSServiceDeclarations someDeclarations) 
	{
		if (someDeclarations == null)
			return;
		
		Iterator<JBSServiceDeclaration> it = someDeclarations.getAllDeclarations().iterator();
		while (it.hasNext())
		{
			add(it.next());
		}
	}

}
