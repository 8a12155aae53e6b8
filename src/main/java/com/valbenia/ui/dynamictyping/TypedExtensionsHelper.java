/*
 * Builds absolute paths whose first step is the "@xt" prefix followed by a typed-object key,
 * recognizes such steps and paths, and strips the prefix to recover the key. getExtensionBean
 * chains these steps: it takes the path of a value under validation, pulls the key from its first
 * step, and looks the entry up in the manager context's extension registry. It returns null when
 * the path is not an extension path or no entry is registered under the key.
 */
package com.valbenia.ui.dynamictyping;

import com.daldador.base.validation.ValueWrapper;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.Step;

/**
 * Utility for locating and fetching objects stored in typed extensions.
 * 
 * 
 */
@EBXInternalAPI
public final class TypedExtensionsHelper
{
    private static final String EXTENSION_PREFIX = "@xt";
    /**
     * Formatted root path with the bare prefix as its single step, used by the string overload of
     * isExtensionPath as a textual prefix.
     */
    private static final String FULL_PATH_EXTENSION_PREFIX = Path.ROOT.add(EXTENSION_PREFIX).format();

    public static Path getExtensionPath(String aTypedObjectKey)
    {
        return Path.ROOT.add(EXTENSION_PREFIX + aTypedObjectKey);
    }

    public static Path getExtensionPath(TypedObject aTypedObjectKey)
    {
        return Path.ROOT.add(EXTENSION_PREFIX + aTypedObjectKey.getTypedObjectBeanKey());
    }

    public static String extractKeyFromExtensionStep(Step aKey)
    {
        if (isExtensionKey(aKey))
        {
            // Example: a step formatting as "@xtorder" yields "order"; steps without the prefix
            // give null.
            return aKey.format().substring(EXTENSION_PREFIX.length());
        }
        return null;
    }

    public static String extractKeyFromExtensionPath(Path aPath)
    {
        // An empty path has no first step, so null is returned before getFirstStep is called.
        if (aPath.getSize() == 0)
            return null;
        return TypedExtensionsHelper.extractKeyFromExtensionStep(aPath.getFirstStep());
    }

    public static boolean isExtensionKey(Step aKey)
    {
        return aKey.format().startsWith(EXTENSION_PREFIX);
    }

    public static boolean isExtensionPath(Path aPath)
    {
        // Relative paths never count, even when their first step starts with the prefix.
        if (aPath.isRelative())
            return false;
        if (aPath.getSize() == 0)
            return false;
        return TypedExtensionsHelper.isExtensionKey(aPath.getFirstStep());
    }
    public static boolean isExtensionPath(String aPath)
    {
    	// Purely textual test on the formatted path, with no separate relativity check.
    	return aPath.startsWith(FULL_PATH_EXTENSION_PREFIX);
    }

    public static Object getExtensionBean(ValueWrapper aValueWrapper)
    {
        // find out the path being validated
        Path pathToValue = aValueWrapper.getPath();

        // check whether this path points to an extension
        String key = extractKeyFromExtensionPath(pathToValue);
        // A null key means the first step lacks the prefix, so there is no bean to look up.
        if (key == null)
            return null;
        // get the registry from the validation context
        TypedExtensionsRegistry registry = aValueWrapper.getValidationContext().getManagerContext().getExtensions();
        // find the valid extension entry
        TypedExtensionEntry extensionEntry = registry.lookupEntry(key);
        // if not found return null
        if (extensionEntry == null)
            return null;

        return extensionEntry.getBean();
    }

}
