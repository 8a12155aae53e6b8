package com.valbenia.cce.rdb;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.cce.cache.schema.descriptors.DmdHomeSpec;
import com.valbenia.history.repository.HvmHomeSpec;

/**
 *
 * In backward mode, policies inferred from the name string of a component may be removed to make them dependent on the
 * database instead. This avoid problems with string size.
 * <ul>
 * <li>
 * Creating information about the EBX5 schema cannot be delegated to HomeSpecRecord</li>
 * <li>
 * Writing into the database is performed outside of any home registration. This means that caching strategies are ok to
 * design, but implemented on top of the function call.</li>
 * <li>
 * Information about the database policy may be revealed by a connection to the actual database (beware of the control
 * from roles and users).</li>
 * <li>
 * xsid is only quasi-constant. A negative value is not cached by the database, so it can be changed by a
 * subsequent call.</li>
 * </ul>
 *
 */
public final class DbmDatabaseSchema
{
    /**
     * Marks the schemas whose metadata is never stored in the database. It is negative, so
     * DbmDatabase caches it only when insertion was requested.
     */
    public static final int METADATA_NOT_PERSISTED = -2;

    private final DbmDatabase database;
    private final SchemaName schemaName;
    private final int xs_id; // equal to METADATA_NOT_PERSISTED for hv & dmd

    /**
     * Always builds a new instance. Caching is done by DbmDatabase.getDatabaseSchema.
     */
    protected static DbmDatabaseSchema getDatabaseSchema(boolean insertMetaDataIfUndefined,
                                                         SchemaName aSchemaName,
                                                         DbmDatabase aDatabase)
    {
        return new DbmDatabaseSchema(insertMetaDataIfUndefined,
                                     aSchemaName,
                                     aDatabase);
    }

    private DbmDatabaseSchema(boolean insertMetaDataIfUndefined,
                              SchemaName aSchemaName,
                              DbmDatabase aDatabase)
    {
        super();
        this.database = aDatabase;
        this.schemaName = aSchemaName;
        // Neither built-in schema goes to the database, whatever insertMetaDataIfUndefined says.
        if(HvmHomeSpec.SCHEMA_NAME.equals(aSchemaName))
        {
            this.xs_id = METADATA_NOT_PERSISTED;
        }
        else if(DmdHomeSpec.SCHEMA_NAME.equals(aSchemaName))
        {
            this.xs_id = METADATA_NOT_PERSISTED;
        }
        else
        {
            // The id comes from the database facade. Per the class note it may be negative, and
            // such an instance is not cached unless insertion was requested.
            this.xs_id = this.database.getFacadeToTsaTables()
                                      .ensureDefinedSchema(insertMetaDataIfUndefined,
                                                           aSchemaName);
        }
    }

    public DbmDatabase getDatabase()
    {
        return this.database;
    }

    public int getXsId()
    {
        return this.xs_id;
    }

    @Override
    public String toString()
    {
        return new OToString(this).appendKeyValue("xsId",
                                                  this.xs_id)
                                  .appendItem(this.schemaName.getCanonicalUniqueName())
                                  .finishWithHashCode();
    }
}
