/*
 * Wraps the formatted primary key of a metadata or link-table record and turns stored functional
 * keys into records.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.InvalidPrimaryKeyException;
import com.daldador.adaptation.PrimaryKey;
import com.valbenia.cce.cache.table.TblTableInTransaction;

/**
 * Holds the formatted primary key of a record from validation metadata table or a link table.
 *
 */
final class PvrRecord {

    /**
     * Holds the key in its formatted String form, whichever constructor was used.
     */
    private final String pk;

    PvrRecord(String aRecordPk) {
        pk = aRecordPk;
    }

    public PvrRecord(PrimaryKey recordKey) {
        pk = recordKey.format();
    }

    final String getKey() {
        return pk;
    }

    /**
     * Returns null for a null key, and also when a String key is rejected by the table lookup as
     * an invalid primary key. An Object[] resolves through its first element only, so an array
     * whose first element is a String key behaves like that String. Any other type throws
     * IllegalArgumentException.
     */
    protected static Adaptation getFunctionalRecordOrNull(TblTableInTransaction aFunctionalTable,
            Object aFunctionalPrimaryKey) {
        if (aFunctionalPrimaryKey == null) {
            return null;
        }
        if (aFunctionalPrimaryKey instanceof String) {
            String keyStr = (String) aFunctionalPrimaryKey;
            PrimaryKey functionalPrimaryKey = PrimaryKey.parseString(keyStr);
            try {
                return aFunctionalTable
                        .lookupRecordByPrimaryKey(functionalPrimaryKey, false);
            } catch (InvalidPrimaryKeyException ex) {
                return null;
            }
        }
        if (aFunctionalPrimaryKey instanceof Object[]) {
            Object[] array = (Object[]) aFunctionalPrimaryKey;
            return getFunctionalRecordOrNull(aFunctionalTable, array[0]);
        }
        throw new IllegalArgumentException("arg: " + aFunctionalPrimaryKey);
    }

}
