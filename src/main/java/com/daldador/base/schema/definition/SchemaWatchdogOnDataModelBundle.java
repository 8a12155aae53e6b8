/*
 * Treats a data model spread over several files as obsolete as soon as any one of the wrapped file
 * watchdogs reports a change. The check stops at the first such watchdog, and an empty list
 * reports no change.
 */
package com.daldador.base.schema.definition;

import java.util.Iterator;
import java.util.List;

/**
 * An extension of {@link SchemaWatchdog} that will wrap several {@link SchemaWatchdogOnFile}.
 */
final class SchemaWatchdogOnDataModelBundle extends SchemaWatchdog
{
    protected SchemaWatchdogOnDataModelBundle(List<SchemaWatchdogOnFile> watchDogs)
    {
        this.watchDogs = watchDogs;
    }

    @Override
    public boolean isSchemaObsolete()
    {
        // A null list is only rejected here, at check time, not at construction.
        if (watchDogs == null)
        {
            throw new IllegalStateException("No watchdogs defined."); //$NON-NLS-1$
        }

        Iterator<SchemaWatchdogOnFile> ite = watchDogs.iterator();
        while (ite.hasNext())
        {
            SchemaWatchdogOnFile dog = ite.next();

            if (dog.isSchemaObsolete())
            {
                return true;
            }
        }
        return false;
    }

    private final List<SchemaWatchdogOnFile> watchDogs;
}
