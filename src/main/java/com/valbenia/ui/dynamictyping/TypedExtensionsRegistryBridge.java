package com.valbenia.ui.dynamictyping;

import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;

/**
 * Bridge for publication of typed extension classes.
 * 
 * 
 */
@EBXInternalAPI
public final class TypedExtensionsRegistryBridge
{
    /**
     * Registers the typed object under its own bean key and compiles its schema.
     */
    public static TypedExtensionEntry registerAndCompileEntry(
        TypedObject aTypedObject,
        UIBuilder aBuilder)
    {
        // The registry belongs to the builder's manager context, so entries are kept per session.
        TypedExtensionsRegistry extensions = aBuilder.getManagerContext().getExtensions();
        // The key comes from the bean itself. That matches
        // TypedExtensionsHelper.getExtensionPath(TypedObject), which uses the same key.
        return extensions.registerAndCompileEntry(
            aTypedObject.getTypedObjectBeanKey(),
            aTypedObject,
            aTypedObject.getModuleName(),
            aBuilder.getManagerContext().getCurrentHome());
    }
    
    /**
     * Unregisters the typed object registered under the given bean key.
     */
    public static void unregisterEntry(String aTypedObjectBeanKey, UIBuilder aBuilder)
    {
        unregisterEntry(aTypedObjectBeanKey, aBuilder.getManagerContext());
    }

    /**
     * Unregisters the typed object registered under the given bean key.
     */
    public static void unregisterEntry(String aTypedObjectBeanKey, AbstractManagerContext managerContext)
    {
        // Unregistering an unknown key does nothing.
        managerContext.getExtensions().unregisterEntry(aTypedObjectBeanKey);
    }

}
