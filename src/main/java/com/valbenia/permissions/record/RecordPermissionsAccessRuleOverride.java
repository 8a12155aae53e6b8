/*
 * A RecordPermissionsAccessRule built from a table node and a script that also carries an
 * identifier that differs between instances.
 */
package com.valbenia.permissions.record;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dsl.parser.ParserErrorException;
import com.valbenia.permissions.RecordPermissionsAccessRule;
import com.valbenia.schema.SchemaNode;

import java.util.UUID;

@EBXInternalAPI
public final class RecordPermissionsAccessRuleOverride extends RecordPermissionsAccessRule
{
    /**
     * Random UUID, a dash, then the script's hash code, for example "<uuid>-12345". Field
     * initializers run after super(...), so getScript() is called once the superclass part has
     * been constructed.
     */
    private final String id = UUID.randomUUID() + "-" + this.getScript().hashCode();

    RecordPermissionsAccessRuleOverride(final SchemaNode aTable, final String aScript)
    throws ParserErrorException
    {
        super(aTable, aScript);
    }

    public final String getId()
    {
        return this.id;
    }
}
