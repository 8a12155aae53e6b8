/*
 * Registry of Ajax component declarations keyed by name and backed by a HashMap. Adding a name
 * that already exists replaces the earlier declaration, and iteration order is unspecified.
 */
package com.valbenia.schema.extensions;

import com.daldador.base.repository.ModuleCompiler;
import com.valbenia.build.EBXInternalAPI;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@EBXInternalAPI
public final class JBSAjaxComponentDeclarations
{
    private final Map<String, JBSAjaxComponentDeclaration> components = new HashMap<>();

    public void setup(final ModuleCompiler aCompiler)
    {
        // When the module compiler already reports errors, setup skips every declaration.
        if (aCompiler.hasErrors())
        {
            return;
        }

        final Iterator<JBSAjaxComponentDeclaration> it = this.getAllAJAXComponentDeclarations();
        while (it.hasNext())
        {
            final JBSAjaxComponentDeclaration declaration = it.next();
            declaration.setup(aCompiler);
        }
    }

    public void addAjaxComponent(final String aName, final JBSAjaxComponentDeclaration aComponent)
    {
        this.components.put(aName, aComponent);
    }

    public JBSAjaxComponentDeclaration getAjaxComponent(final String aName)
    {
        // Returns null for a name that was never added.
        return this.components.get(aName);
    }

    public Iterator<JBSAjaxComponentDeclaration> getAllAJAXComponentDeclarations()
    {
        return this.components.values().iterator();
    }
}
