/*
 * Maps aliases, given as ParameterNames, to aspect Paths. Lookups fall back in order: a
 * component's own link, then a defined shortcut, then the alias itself turned into an aspect path.
 * getPathForString parses any string containing "." or "/" as a path and treats other strings as
 * aliases.
 */
package com.daldador.core.fsm;

import com.daldador.base.schema.path.ParameterName;
import com.daldador.core.ui.ParametricComponent;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class Shortcuts {
    protected final Map<ParameterName, Path> paths = new HashMap<ParameterName, Path>();

    public void defineShortcut(Path aspectPath, ParameterName shortcut) {
        Path path = getPathForAliasOrNull(shortcut);
        // Binding an alias again to an equal path does nothing; binding it to a different path
        // throws RedundantAliasException.
        if (path == null) {
            paths.put(shortcut, aspectPath);
        } else if (!path.equals(aspectPath)) {
            throw new RedundantAliasException("This alias is already bound to " + path, shortcut);
        }
    }

    /**
     * Builds the alias names in ascending String order by insertion sort, so the HashMap's
     * iteration order does not matter. For example, keys c, a, b give [c], then [a, c], then [a,
     * b, c].
     */
    public List<String> getKeysAsStringList() {
        List<String> list = new ArrayList<String>();
        Iterator<ParameterName> ite = paths.keySet().iterator();
        while (ite.hasNext()) {
            String lclEl = ite.next().getName();
            int i;
            for (i = 0; i < list.size(); i++) {
                if (lclEl.compareTo(list.get(i)) <= 0) {
                    list.add(i, lclEl);
                    break;
                }
            }
            // After an insertion the list has grown, so i is below its size and the name is not
            // appended a second time.
            if (i == list.size()) {
                // We are on the highest, put it last.
                list.add(lclEl);
            }
        }
        return list;
    }

    /**
     * Gets the corresponding aspect for the given alias. Defaults to the alias itself
     * converted to an aspect path.
     */
    public Path getPathForAlias(ParameterName parameterName) {
        Path val = getPathForAliasOrNull(parameterName);
        if (val != null) {
            return val;
        }
        return parameterName.toAspectPath();
    }

    /**
     * Gets the corresponding aspect for the given alias, or null if none is defined.
     */
    public Path getPathForAliasOrNull(ParameterName parameterName) {
        return paths.get(parameterName);
    }

    public Path getPathForAliasAndComponent(ParameterName parameterName,
            ParametricComponent component) {
        if (component != null) {
            Path aspectPath = component.getLinkToContext(parameterName);
            if (aspectPath != null) {
                return aspectPath;
            }
        }
        return getPathForAlias(parameterName);
    }

    public Path getPathForString(String aliasOrPath) throws PathAccessException {
        // For example, "a.b" or "/a" is parsed directly, while "x" goes through the alias lookup;
        // Path.parse may throw PathAccessException.
        if (aliasOrPath.indexOf(".") >= 0) {
            return Path.parse(aliasOrPath);
        } else if (aliasOrPath.indexOf("/") >= 0) {
            return Path.parse(aliasOrPath);
        }
        return getPathForAlias(ParameterName.forName(aliasOrPath));
    }
}
