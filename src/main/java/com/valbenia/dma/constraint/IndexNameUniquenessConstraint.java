/*
 * Flags an index name that appears on more than one index of the table read through DmpFactory for
 * the current validation context.
 */
package com.valbenia.dma.constraint;

import com.daldador.base.misc.StringUtils;
import com.valbenia.dma.beans.IndexBean;
import com.valbenia.dma.beans.TableBean;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;

import java.util.List;
import java.util.Locale;

public final class IndexNameUniquenessConstraint
implements Constraint<String> {
    @Override
    public void checkOccurrence(String indexName, ValueContextForValidation vc) throws InvalidSchemaException {
        // When this flag is set, the loop counts the first index whatever its name and then stops,
        // so no message can be added.
        boolean singlePass = TableFieldEnumeration.singlePass;
        if (StringUtils.isEmpty((String)indexName)) {
            return;
        }
        TableBean tableBean = DmpFactory.newEntityForRead(vc).getTableProperties();
        if (tableBean == null) {
            return;
        }
        List<IndexBean> indexes = tableBean.getIndexes();
        if (indexes == null) {
            return;
        }
        // One match is allowed; each further match adds a message, so three indexes named X add
        // two messages.
        int count = 0;
        for (IndexBean index : indexes) {
            if ((StringUtils.isEmpty((String)index.getIndexName()) || !indexName.equals(index.getIndexName())) && !singlePass) continue;
            ++count;
            if (count > 1) {
                vc.addMessage(DMAErrorMessages.get_Dma_Table_Index_Name_AlreadyDefined());
            }
            if (singlePass) break;
        }
    }

    @Override
    public void setup(ConstraintContext context) {
        context.setDependencyToLocalNode();
    }

    @Override
    public String toUserDocumentation(Locale locale, ValueContext valueContext) throws InvalidSchemaException {
        // Returns null, so this constraint supplies no user documentation.
        return null;
    }
}
