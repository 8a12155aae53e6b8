/*
 * Index of bean declarations keyed by JBSBeanKey, relying on the key's value-based equals and
 * hashCode. A declaration without a key is dropped silently. A later declaration under an equal
 * key replaces the earlier one.
 */
package com.valbenia.schema.extensions;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class JBSBeanDeclarations
{
    private final Map<JBSBeanKey, JBSBeanDeclaration> beanDeclarations = new HashMap<>();

    public void addBeanDeclaration(final JBSBeanDeclaration beanDeclaration)
    {
        final JBSBeanKey beanKey = beanDeclaration.getBeanKey();
        if (beanKey == null)
        {
            return;
        }
        this.beanDeclarations.put(beanKey, beanDeclaration);
    }

    private Collection<JBSBeanDeclaration> getAllBeanDeclarations()
    {
        return this.beanDeclarations.values();
    }

    /**
     * Appends to the caller's list each declaration whose key class loads and is assignable to
     * type. For example, with Object.class every declaration whose class loads is added. Keys
     * whose class cannot be loaded are skipped, and the order follows HashMap iteration.
     */
    protected void addBeanDeclarationsOfType(final Class<?> type, final List<? super JBSBeanDeclaration> collector)
    {
        if (this.beanDeclarations.isEmpty())
        {
            return;
        }
        final Iterator<JBSBeanDeclaration> itDeclarationBeans = this.getAllBeanDeclarations().iterator();
        while (itDeclarationBeans.hasNext())
        {
            final JBSBeanDeclaration beanDeclaration = itDeclarationBeans.next();
            if (beanDeclaration.getBeanKey().matchWithType(type))
            {
                collector.add(beanDeclaration);
            }
        }
    }

    /**
     * Returns null for a null key, an empty index or an absent key. Otherwise it returns the
     * stored declaration.
     */
    protected JBSBeanDeclaration lookupBeanDeclaration(final JBSBeanKey key)
    {
        if (key == null)
        {
            return null;
        }
        if (this.beanDeclarations.isEmpty())
        {
            return null;
        }
        if (!this.beanDeclarations.containsKey(key))
        {
            return null;
        }
        return this.beanDeclarations.get(key);
    }
}
