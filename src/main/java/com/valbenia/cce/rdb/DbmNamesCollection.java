package com.valbenia.cce.rdb;

import com.daldador.base.misc.OToString;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 *
 * Several tables contains collections of names in the database system (tables, columns, aliases). The considered names
 * are dependent on the database policy (maximum length, valid characters, case, ...).
 * <p/>
 * To limit overhead of re-reading these names from the database, the collection is read and transformed according to the
 * policy. Since identifiers in the database not respecting the naming policy should essentially never happen,
 * transformation is naive.
 * <ul>
 * <li>
 * In case of presence of invalid characters, the name is presented as such.</li>
 * <li>
 * In case of "abnormal" length, this is an sql error.</li>
 * </ul>
 *
 */
public final class DbmNamesCollection
{
    private final RdpDatabasePolicy databasePolicy;
    /**
     * Keeps insertion order. Only converted names are stored, so names equal after case conversion
     * collapse into one.
     */
    private final Set<String> namesInDb = new LinkedHashSet<>();

    public DbmNamesCollection(RdpDatabasePolicy aDatabasePolicy)
    {
        super();
        this.databasePolicy = aDatabasePolicy;
    }

    public Iterator<String> getNamesIterator()
    {
        return this.namesInDb.iterator();
    }

    /**
     * Convert the name reported from DB according to the database policy case, for internal use.
     *
     */
    private String convertCase(String aName)
    {
        return this.databasePolicy.convertCase(aName);
    }

    /**
     * Add a name to the collection and returns the converted name.
     *
     */
    public String addName(String aName)
    {
        // Returns the converted form, which is the one stored.
        String convertedName = this.convertCase(aName);

        this.namesInDb.add(convertedName);
        return convertedName;
    }

    /**
     * Check that the collection contains a name, comparing with the database policy.
     *
     */
    public boolean containsName(String aName)
    {
        String convertedName = this.convertCase(aName);

        // Uses a linear scan because matching goes through the policy's isEqualName rather than
        // the set's own equality. Cost grows with the number of names.
        for(String name: this.namesInDb)
        {
            if(databasePolicy.isEqualName(name, convertedName))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString()
    {
        OToString oto = new OToString(this);

        oto.appendItem(this.namesInDb);
        return oto.finishWithHashCode();
    }

}
