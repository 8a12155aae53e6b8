/*
 * Lists the data operations, each with a localized label and the request categories it belongs to.
 * INSERT, UPDATE and both PREPARE operations belong to DATA and FORM_DATA. HISTORY_COUNT and
 * HISTORY_SELECT belong only to HISTORY, and the rest belong only to DATA. isTransientOperation
 * picks out the two PREPARE operations.
 */
package com.valbenia.dataservices.rest.data;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.i18n.RestExecutionMessages;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@EBXInternalAPI
public enum DrcDataOperation {

    COUNT(RestExecutionMessages.get_Operation_Data_Count(), Collections.singletonList(DrcCategory.DATA)),
    HISTORY_COUNT(RestExecutionMessages.get_Operation_History_Count(), Collections.singletonList(DrcCategory.HISTORY)),
    DELETE(RestExecutionMessages.get_Operation_Data_Delete(), Collections.singletonList(DrcCategory.DATA)),
    /**
     * Arrays.asList gives a fixed-size list and singletonList an unmodifiable one. getCategories
     * hands these same lists to callers.
     */
    INSERT(RestExecutionMessages.get_Operation_Data_Insert(), Arrays.asList(DrcCategory.DATA, DrcCategory.FORM_DATA)),
    PREPARE_FOR_CREATION(RestExecutionMessages.get_Operation_Data_PrepareForCreation(), Arrays.asList(DrcCategory.DATA, DrcCategory.FORM_DATA)),
    PREPARE_FOR_DUPLICATION(RestExecutionMessages.get_Operation_Data_PrepareForDuplication(), Arrays.asList(DrcCategory.DATA, DrcCategory.FORM_DATA)),
    SELECT(RestExecutionMessages.get_Operation_Data_Select(), Collections.singletonList(DrcCategory.DATA)),
    HISTORY_SELECT(RestExecutionMessages.get_Operation_History_Select(), Collections.singletonList(DrcCategory.HISTORY)),
    UPDATE(RestExecutionMessages.get_Operation_Data_Update(), Arrays.asList(DrcCategory.DATA, DrcCategory.FORM_DATA));

    private final UserMessage label;
    private final List<DrcCategory> categories;

    DrcDataOperation(UserMessage aUserMessage,List<DrcCategory> aCategoriesList)
    {
        label = aUserMessage;
        categories = aCategoriesList;
    }

    public UserMessage getLabel()
    {
        return label;
    }

    /**
     * @param anOperation Operation to test
     * @return true if the main operation is one of prepare for duplication or prepare for creation.
     */
    public static boolean isTransientOperation(DrcDataOperation anOperation)
    {
        // Identity comparison keeps a null argument legal; it simply yields false.
        return PREPARE_FOR_CREATION == anOperation
            || PREPARE_FOR_DUPLICATION == anOperation;
    }

    public List<DrcCategory> getCategories()
    {
        return  categories;
    }
}
