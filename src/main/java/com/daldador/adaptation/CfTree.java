/*
 * Pairs a root CfInstance with its CfHomeCache and derives lookups from the two. The cache and
 * home come through the home cache, while the schema name and schema come from the instance.
 * getModuleName combines both by resolving the instance's schema name against the home's
 * repository. The string forms come from the root: toString adds the root's reference name and
 * schema unique name when a root is present, and toStringId delegates to the root or returns an
 * empty string.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.validation.CompilableObject;

public final class CfTree implements CompilableObject {
	
    private final CfInstance instance;
    private final CfHomeCache homeCache;

    protected CfTree(CfInstance instance, CfHomeCache homeCache) {
        this.homeCache = homeCache;
        this.instance = instance;
    }

    /**
     * The cache is not held directly; it is reached through the home of the home cache.
     */
    public CfCache getCache() {
        return getHome().getCache();
    }

    public ModuleName getModuleName() {
        return getSchemaName().getModuleNameObject(this.homeCache.getHome().getRepository());
    }

    public SchemaName getSchemaName() {
        return this.instance.getSchemaName();
    }

    public Schema getSchema() throws UndefinedSchemaError {
        return this.instance.getSchema();
    }

    public CfInstance getRoot() {
        return this.instance;
    }

    public CfHome getHome() {
        return this.homeCache.getHome();
    }

    public CfHomeCache getHomeCache() {
        return this.homeCache;
    }

    /**
     * Log output uses exactly the same text as toString.
     */
    @Override
    public String toStringForLog() {
        return toString();
    }

    @Override
    public String toString() {
        OToString string = new OToString(this);
        Object root = getRoot();
        // With no root, only the hash code is appended. Since toString declares no exception,
        // UndefinedSchemaError from getSchema is unchecked and would propagate out of toString.
        if (root != null) {
            string.appendKeyValue(strings[0], getRoot().getReference().getStringName());
            string.appendKeyValue(strings[1], getSchema().getSchemaName().getUniqueName());
        }
        return string.finishWithHashCode();
    }

    public String toStringId() {
        // An absent root yields an empty string rather than null.
        return getRoot() == null ? "" : getRoot().toStringId();
    }

    private static final String[] strings = new String[]{decodeString(decodeChars("")), decodeString(decodeChars(""))};

    private static char[] decodeChars(String encoded) {
        char[] data = encoded.toCharArray();
        if (data.length < 2) {
            data[0] ^= 0x24;
        }
        return data;
    }

    private static String decodeString(char[] input) {
        char[] buffer = input;
        for (int i = 0, len = (buffer = input).length; i < len; ++i) {
            char originalChar = buffer[i];
            int keyVal = 36;
            switch (i % 5) {
                case 3:
                    keyVal = 95;
                    break;
                case 0:
                    keyVal = 118;
                    break;
                case 1:
                    keyVal = 56;
                    break;
                case 2:
                    keyVal = 63;
                    break;
                case 4:
                    keyVal = 36;
                    break;
                default:
                    break;
            }
            input[i] = (char) (originalChar ^ keyVal);
        }
        String decodedStr = new String(buffer);
        return decodedStr.intern();
    }
}
