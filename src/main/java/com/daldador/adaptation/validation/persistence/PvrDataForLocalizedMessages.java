/*
 * Stores the message text of validation items per locale. Each row is keyed by the item's key and
 * a locale string. insertOrUpdate writes the locale as a language tag, so lookup and getMessage
 * must pass the tag in the same form to find the row.
 */
package com.daldador.adaptation.validation.persistence;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

@EBXReflection
/*package*/ final class PvrDataForLocalizedMessages extends PvrData<PvrDataForLocalizedMessages.PvrLocalizedMessage>
{
    /*package*/ static final class PvrLocalizedMessage extends PvrEntity
    {
        public PvrLocalizedMessage(PvrEntity aTemplate)
        {
            super(aTemplate, PvrSchema.LocalizedMessages._TABLE) ;
        }
    }

    /*package*/ PvrDataForLocalizedMessages(PvrDatasetImpl aPvrDataset)
    {
        super(aPvrDataset, PvrSchema.LocalizedMessages._TABLE, PvrLocalizedMessage ::new) ;
    }
    
    /*package*/ PvrLocalizedMessage lookup(PvrDataForValidationItems.PvrValidationItem aPvrItem, String aLocale)
    {
        // Matches the two-part primary key of item key and locale string; the result is null when
        // no row exists for that pair.
        return lookupEntityByPK(pair(PvrSchema.LocalizedMessages.ITEM_FK, aPvrItem.getKey())
                              , pair(PvrSchema.LocalizedMessages.LOCALE, aLocale)) ;
    }
    
    /*package*/ void insertOrUpdate(PvrDataForValidationItems.PvrValidationItem aPvrItem, Locale aLocale, String aLocalizedMessage, ProcedureContext aContext)
    throws ConstraintViolationException, OperationException
    {
        // Locale.toLanguageTag yields forms such as "fr-FR", the key format that lookup and
        // getMessage receive as strings.
        insertOrUpdate(aContext
                     , pair(PvrSchema.LocalizedMessages.ITEM_FK, aPvrItem.getKey())
                     , pair(PvrSchema.LocalizedMessages.LOCALE, aLocale.toLanguageTag())
                     , pair(PvrSchema.LocalizedMessages.MESSAGE, aLocalizedMessage)) ;
    }

    /*package*/ String getMessage(PvrDataForValidationItems.PvrValidationItem aPvrItem
                              , String aLanguageTag
                              , boolean graceful)
    {
        PvrEntity localizedMessage = lookupEntityByPK(pair(PvrSchema.LocalizedMessages.ITEM_FK, aPvrItem.getKey())
                                                    , pair(PvrSchema.LocalizedMessages.LOCALE, aLanguageTag)   ) ;
        // With graceful set, a missing translation yields a placeholder text instead of reading
        // the message from a null entity.
        if( graceful && localizedMessage == null )
        {
            return "(not yet? available)" ;
        }
        return (String) localizedMessage.get(PvrSchema.LocalizedMessages.MESSAGE) ;
    }

    @Override
    protected List<PvrSchema.PvrSchemaColumn> getDebugColumns()
    {
        // This table adds no columns to debug output.
        return Collections.emptyList() ;
    }
}
