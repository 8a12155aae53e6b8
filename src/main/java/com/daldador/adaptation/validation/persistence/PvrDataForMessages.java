/*
 * Stores message definitions shared by validation items: an internal message id and a default
 * string, under a numeric ID that items refer to. persist reuses an existing row with the same id
 * and default string when the message has an internal id, and otherwise writes a new row. lookup
 * turns an item's string foreign key back into that numeric ID.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.base.misc.IteratorUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageString;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.calcite.CteQuery;
import com.valbenia.query.Query;
import com.valbenia.query.Tuple;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

@EBXReflection
/*package*/ final class PvrDataForMessages extends PvrData<PvrDataForMessages.PvrMessage>
{
    /*package*/ static final class PvrMessage extends PvrEntity
    {
        public PvrMessage(PvrEntity aTemplate)
        {
            super(aTemplate, PvrSchema.Messages._TABLE) ;
        }
        
        protected final String getInternalId()
        {
            return PvrDataForMessages.getInternalId(this) ;
        }

        public final String getDefaultString()
        {
            return PvrDataForMessages.getDefaultString(this) ;
        }
    }

    // One cached query per combination of present/absent message id and default string
    @SuppressWarnings("unchecked")
    private final CteQuery<Tuple>[] query = new CteQuery[4] ;
    
    public PvrDataForMessages(PvrDatasetImpl aPvrDataset)
    {
        super(aPvrDataset, PvrSchema.Messages._TABLE, PvrMessage ::new) ;
    }
    
    public PvrMessage lookup(PvrDataForValidationItems.PvrValidationItem aPvrItem)
    {
        // The item holds the message reference as a string, which is parsed back to the integer
        // primary key.
        String fk = (String) aPvrItem.get(PvrSchema.ValidationItems.MESSAGE_FK) ;
        int messageId ;
        try
        {
            messageId = Integer.parseInt(fk) ;
        }
        catch( NumberFormatException ex )
        {
            // A foreign key that does not parse as an integer gives null rather than an exception.
            return null ;
        }
        
        return lookupEntityByPK(pair(PvrSchema.Messages.ID, messageId)) ;
    }
    
    /*package*/ PvrMessage persist(PvrActionCreateValidationItem createItem
                                 , ProcedureContext aContext)
    throws ConstraintViolationException, OperationException
    {
        UserMessage message = createItem.getMessage() ;

        String defaultStr ;
        // Only a UserMessageString supplies a default string; any other message is stored with a
        // null default.
        if( message instanceof UserMessageString )
        {
            defaultStr = UserMessageBridge.getStringForDefault((UserMessageString) message) ;
        }
        else
        {
            defaultStr = null ;
        }
        
        String messageInternalId = message.getInternalId() ;
        // A message without an internal id skips the reuse search and goes straight to insertion.
        if( messageInternalId != null )
        {
            String messageId = createItem.getMessage().getInternalId() ;
            boolean hasMessageId = messageId != null ;
            boolean hasDefaultString = defaultStr != null ;
            
            // The query's shape depends on which values are present, because a missing value must
            // match a null column rather than an equality parameter.
            Query<Tuple> q = getMessageQuery(hasMessageId, hasDefaultString) ;
    
            if( hasMessageId )
            {
                q.setParameter(0, messageId) ;
            }
            
            if( hasDefaultString )
            {
                q.setParameter(1, defaultStr) ;
            }
    
            // The query returns at most one row, so the first match is reused and the iterator is
            // closed by try-with-resources.
            try( IteratorUtils.AutocloseIterator<PvrMessage> iterator = iterator(q, 0) )
            {
                if( iterator.hasNext() )
                {
                    return iterator.next();
                }
            }
        }

        // Reached when no matching row was found or there is no internal id; both values are
        // written, null ones included.
        return insertOrUpdate(aContext
                            , pair(PvrSchema.Messages.ID, null)
                            , pair(PvrSchema.Messages.MESSAGE_KEY, messageInternalId)
                            , pair(PvrSchema.Messages.DEFAULT_STRING, defaultStr)) ;
    }
    
    private Query<Tuple> getMessageQuery(boolean hasMessageId, boolean hasDefaultString)
    {
        // For example, id and default string both present gives 0, only the default string gives
        // 1, only the id gives 2, and neither gives 3. These match the four cache slots.
        int idx = (hasMessageId ? 0 : 1) + (hasDefaultString ? 0 : 2) ;
    
        if( query[idx] != null )
        {
            // After the first build, each caller gets a copy of the cached query rather than the
            // cached instance itself.
            return CteQuery.copy(query[idx], false) ;
        }
        
        CteQuery<Tuple> msgQuery = createQuery(b ->
        {
            getTableSchema().addTableScan(b) ;
            
            RexNode msgField = addFieldTransformingFksToString(b, PvrSchema.Messages.MESSAGE_KEY) ;
            if( hasMessageId )
            {
                // Dynamic parameter 0 holds the message id and parameter 1 the default string,
                // matching the setParameter calls in persist.
                b.filter(b.equals(msgField, b.makeDynamicParameter(msgField.getType(), 0))) ;
            }
            else
            {
                b.filter(b.isNull(msgField)) ;
            }
    
            RexNode defaultStrField = addFieldTransformingFksToString(b, PvrSchema.Messages.DEFAULT_STRING) ;
            if( hasDefaultString )
            {
                b.filter(b.equals(defaultStrField, b.makeDynamicParameter(defaultStrField.getType(), 1))) ;
            }
            else
            {
                b.filter(b.isNull(defaultStrField)) ;
            }
            
            // Limited to one row, since persist only checks for a first match.
            b.limit(0, 1) ;
        }) ;
        query[idx] = msgQuery ;
        return msgQuery ;
    }

    public static String getInternalId(PvrEntity anEntityWithMessage)
    {
        return (String) anEntityWithMessage.get(PvrSchema.Messages.MESSAGE_KEY) ;
    }

    public static String getDefaultString(PvrEntity anEntityWithMessage)
    {
        return (String) anEntityWithMessage.get(PvrSchema.Messages.DEFAULT_STRING) ;
    }
}
