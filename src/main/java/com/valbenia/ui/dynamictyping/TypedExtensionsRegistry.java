package com.valbenia.ui.dynamictyping;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.repository.ModuleName;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A session-bound registry of all active {@link TypedObject} beans (aka typed
 * extension objects).
 * 
 * 
 */
public final class TypedExtensionsRegistry
{
    // 
    // Fields
    // 

    private final Map<String, TypedExtensionEntry> entries = new HashMap<>();

    // 
    // Entries
    // 

    /**
     * Attempts to look up a previously registered typed extension object,
     * identified by a unique key.
     * 
     * @param aTypedObjectKey
     *            the identifier for which to look up the typed extension entry.
     * 
     * @return the (possibly <code>null</code>) looked up entry.
     */
    public final TypedExtensionEntry lookupEntry(String aTypedObjectKey)
    {
        // This gives null when nothing is registered under the key.
        return this.entries.get(aTypedObjectKey);
    }

    /**
     * Lists all the typed extension object keys (aka identifiers) currently
     * registered with this registry.
     * 
     * @return the (never <code>null</code>) set of typed object keys.
     * 
     * @see #lookupEntry(String)
     */
    public final Set<String> getTypedObjectKeys()
    {
        // A copy is returned, so callers cannot change the registry through it, and later
        // registrations do not affect their iteration.
        return new HashSet<>(this.entries.keySet());
    }

    // 
    // Registration and undergoing compilation of typed extension objects
    // 

    /**
     * Registers if needed a typed extension object, and compiles its schema
     * with proper module dependencies.
     * 
     * @param aTypedObjectKey
     *            the unique identifier used to register the up-to-date typed
     *            extension object.
     * @param aTypedObject
     *            the typed object to be registered, if needed.
     * @param aModuleName
     *            the name of the module providing with the typed object's
     *            schema definition some additional dependencies.
     * @param aHome
     *            the current session's {@link AdaptationHome}.
     */
    protected final TypedExtensionEntry registerAndCompileEntry(
        String aTypedObjectKey,
        TypedObject aTypedObject,
        ModuleName aModuleName,
        AdaptationHome aHome)
    {
        // previous entry to be reused, if valid
        TypedExtensionEntry entry = this.lookupEntry(aTypedObjectKey);
        // An entry is reused only when its bean is the same instance as the typed object. For an
        // ExtendedTypedObject this holds only if getObject returned that same object. Otherwise
        // the schema is compiled again and the entry replaced.
        if (entry != null && entry.getBean() == aTypedObject)
            return entry;
        // compile the new entry, register it
        TypedExtensionEntry newEntry = new TypedExtensionEntry(aTypedObjectKey, aTypedObject, aModuleName, aHome);
        // The put happens only after compilation succeeds. If the constructor throws, the previous
        // entry under this key stays in place.
        this.entries.put(aTypedObjectKey, newEntry);
        return newEntry;
    }

    /**
     * Unregisters a typed extension object.
     * 
     * @param aTypedObjectKeyToUnregister
     *            the unique identifier that has been used to register the typed
     *            extension object.
     * 
     * @see #registerAndCompileEntry(String, TypedObject, ModuleName, AdaptationHome)
     */
    protected final void unregisterEntry(String aTypedObjectKeyToUnregister)
    {
        // Removing a key that is not registered does nothing.
        this.entries.remove(aTypedObjectKeyToUnregister);
    }
}
