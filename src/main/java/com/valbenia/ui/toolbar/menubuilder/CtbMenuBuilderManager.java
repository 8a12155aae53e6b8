/*
 * Holds the built-in menu builders in one instance created when the class loads, each registered
 * under its own key. Callers look up a builder by key; a key with no registered builder yields
 * null.
 */
package com.valbenia.ui.toolbar.menubuilder;

import com.valbenia.build.EBXInternalAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that manages all the menu builders.
 *
 */
@EBXInternalAPI
public final class CtbMenuBuilderManager
{

    private static final CtbMenuBuilderManager  SINGLETON    = new CtbMenuBuilderManager();

    /**
     * CtbMenuBuilderKey defines equals and hashCode through its key delegate, so an equal key
     * instance, such as one returned by parse, finds the same builder.
     */
    private final Map<CtbMenuBuilderKey, CtbMenuBuilder> menuBuilders = new HashMap<>();

    /**
     * Default constructor
     */
    private CtbMenuBuilderManager()
    {
        // Each builder registers under the key from its own getKey, so the map ends up with one
        // entry per built-in builder.
        CtbAbstractBuiltinMenuBuilder defaultActionsMenu = new CtbActionsMenuWithoutSeparator();
        this.menuBuilders.put(defaultActionsMenu.getKey(), defaultActionsMenu);

        CtbActionsMenuWithSeperator defaultActionsMenu2 = new CtbActionsMenuWithSeperator();
        this.menuBuilders.put(defaultActionsMenu2.getKey(), defaultActionsMenu2);
    }

    /**
     * @param aMenuBuilderKey
     * @return the builder
     */
    public static CtbMenuBuilder getMenuBuilder(CtbMenuBuilderKey aMenuBuilderKey)
    {
        return SINGLETON.menuBuilders.get(aMenuBuilderKey);
    }
}
