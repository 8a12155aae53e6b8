/*
 * ALTER TABLE operation that adds foreign keys. Besides the base check that this table exists, it
 * requires the table targeted by each added constraint to exist.
 */
package com.valbenia.cce.rdb.ddl;

import java.util.Iterator;

public final class DdlTable_Alter_addForeignKey extends DdlTable_Alter
{

    public DdlTable_Alter_addForeignKey(String aTableName)
    {
        super(aTableName);
    }

    @Override
    protected void acceptBuilder(DdlBuilder aVisitor)
    {
        aVisitor.alterTable_ForeignKeyConstraint(this);
    }

    @Override
    protected void performExtraChecks(SqlChecker aSqlChecker) throws SqlCheckerException
    {
        // ensure the target tables exist
        Iterator<DdlTableConstraint> ite = getConstraintsIterator();
        while (ite.hasNext())
        {
            // Each constraint is cast to a foreign key, and its getName() holds the target table
            // name given when it was created.
            DdlTableConstraintForeignKey fk = (DdlTableConstraintForeignKey) ite.next();
            aSqlChecker.assertExistsTable(fk.getName());
        }
    }
}
