package com.valbenia.ui.toolbar.menubuilder;

import com.daldador.base.misc.OToString;
import com.valbenia.ui.service.definition.UsdKeyDelegate;

/**
 * Key for {@link CtbMenuBuilder}
 */
public final class CtbMenuBuilderKey
{

    /**
     * access key for default actions menu
     */
    public static final CtbMenuBuilderKey ACTIONS_MENU_WITHOUT_SEPARATOR = forBuiltInName("actions_menu_without_separator");

    /**
     * access key for default actions menu with separator between internal and custom services
     */
    public static final CtbMenuBuilderKey ACTIONS_MENU_WITH_SEPARATOR = forBuiltInName("actions_menu_with_separator");

    private final UsdKeyDelegate          keyDelegate;

    /**
     * Constructor
     *
     * @param aKey
     *            String
     */
    private CtbMenuBuilderKey(String aKey)
    {
        this.keyDelegate = new UsdKeyDelegate(aKey, true);
    }

    /**
     * @param serviceGroupName
     * @return {@link CtbMenuBuilderKey}
     */
    protected static CtbMenuBuilderKey forBuiltInName(String serviceGroupName)
    {
        // Built-in names are passed through getBuiltInName. parse therefore matches the resulting
        // full name, not the raw string given here.
        return new CtbMenuBuilderKey(UsdKeyDelegate.getBuiltInName(serviceGroupName));
    }

    /**
     * Equality depends only on the delegate, so an equal key built elsewhere finds the same
     * builder in maps.
     */
    @Override
    public boolean equals(Object anObject)
    {
        if (anObject == this)
        {
            return true;
        }
        if (anObject == null)
        {
            return false;
        }
        if (anObject instanceof CtbMenuBuilderKey)
        {
            CtbMenuBuilderKey other = (CtbMenuBuilderKey) anObject;
            if (this.keyDelegate.equals(other.keyDelegate))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Consistent with equals, since both use only the delegate.
        return keyDelegate.hashCode();
    }

    @Override
    public String toString()
    {
        return new OToString(this).appendBasic(keyDelegate).finish();
    }

    /**
     * @return String
     */
    public String format()
    {
        return keyDelegate.getFullName();
    }

    /**
     * Tries to parse a menu builder name to a existing instance
     *
     * @param menuBuilderName
     *            String
     * @return {@link CtbMenuBuilderKey}
     */
    public static CtbMenuBuilderKey parse(String menuBuilderName)
    {
        // Matching is on the exact full name returned by format().
        if (ACTIONS_MENU_WITHOUT_SEPARATOR.format().equals(menuBuilderName))
        {
            // Default menu builder
            return ACTIONS_MENU_WITHOUT_SEPARATOR;
        }
        else if (ACTIONS_MENU_WITH_SEPARATOR.format().equals(menuBuilderName))
        {
            // Default menu builder
            return ACTIONS_MENU_WITH_SEPARATOR;
        }
        else
        {
            // An unknown or null name yields null, and the manager returns no builder for a null
            // key.
            return null;
        }
    }

}
