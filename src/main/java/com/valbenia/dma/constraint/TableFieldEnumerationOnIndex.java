/*
 * Validates a field picked inside an index definition: the field must be one of the enumerated
 * table fields, and must not be listed twice in the index whose name is held by the sibling
 * index-name node.
 */
package com.valbenia.dma.constraint;

import com.daldador.base.misc.StringUtils;
import com.valbenia.dma.beans.IndexBean;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;

import java.util.List;

public final class TableFieldEnumerationOnIndex
extends TableFieldEnumeration {
    @Override
    public void checkOccurrence(String occurrence, ValueContextForValidation vc) throws InvalidSchemaException {
        boolean singlePass = TableFieldEnumeration.singlePass;
        int fieldCount;
        List<String> values = this.getValues(vc);
        // An unknown field gets one message and ends the check, so duplicate counting only runs
        // for known fields.
        if (!this.fieldExist(Path.parse(occurrence), values, false)) {
            vc.addMessage(DMAErrorMessages.get_Dma_Table_Field_Unknown(occurrence));
            return;
        }
        String indexName = (String)vc.getValue(Path.PARENT.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_Indexes_IndexName.getLastStep()));
        if (StringUtils.isEmpty(indexName)) {
            return;
        }
        // The index list is read two levels up, from the node holding every index of the table.
        List indexes = (List)vc.getValue(Path.PARENT.add(Path.PARENT.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_Indexes.getLastStep())));
        if (indexes == null) {
            return;
        }
        Path currentField = Path.parse(occurrence);
        // Each index with a matching name is checked, and fields are compared as parsed paths;
        // fields [a, b, a] with occurrence a give a count of 2 and a message.
        for (IndexBean index : (List<IndexBean>) indexes) {
            if ((StringUtils.isEmpty(index.getIndexName()) || !indexName.equals(index.getIndexName())) && !singlePass) continue;
            List<String> indexedFields = index.getFields();
            // An index with no fields ends the whole check, not just this index.
            if (indexedFields.isEmpty()) return;
            fieldCount = 0;
            for (String indexField : indexedFields) {
                if (currentField.equals(Path.parse(indexField))) {
                    ++fieldCount;
                }
                // With singlePass set, only the first field of the first index is compared, so the
                // count never exceeds 1.
                if (singlePass) break;
            }
            if (fieldCount > 1) {
                vc.addMessage(DMAErrorMessages.get_Dma_Table_Field_AlreadyDefined());
            }
            if (singlePass) return;
        }
    }
}
