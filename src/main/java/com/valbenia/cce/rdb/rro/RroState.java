/*
 * Models the four ownership states of a registration row as a closed set of singletons. Each state
 * is keyed by the one-letter flag stored in the state column and carries a localized label. The
 * private constructor registers every instance in a lookup map, which parse uses to turn a stored
 * flag back into the shared instance, and format returns the flag for storage. Since no other
 * instances can be made, the is-checks compare by identity.
 */
package com.valbenia.cce.rdb.rro;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.xsdSchema.HistoryMessages;
import com.valbenia.instance.RepositoryStatus;

import java.util.HashMap;
import java.util.Map;

final class RroState implements RepositoryStatus.State
{
    private final String  flagString;
    private final UserMessage label;
    
    /**
     * Declared before the constants so the map already exists when their constructors add
     * themselves; placed after them, it would still be null during class initialization.
     */
    private static final Map<String,RroState> instances=new HashMap<String,RroState>();
    public static final RroState NO_OWNERSHIP   =new RroState('N',HistoryMessages.get_Element_History_Rro_State_Enumeration_N_Label());
    public static final RroState STANDBY        =new RroState('S',HistoryMessages.get_Element_History_Rro_State_Enumeration_S_Label());
    public static final RroState HOLDING_OWNERSHIP    =new RroState('O',HistoryMessages.get_Element_History_Rro_State_Enumeration_O_Label());
    public static final RroState DEAD          =new RroState('D',HistoryMessages.get_Element_History_Rro_State_Enumeration_D_Label());
    
    private RroState(char aFlag, UserMessage aLabel)
    {
        this.flagString=String.valueOf(aFlag);
        this.label=aLabel;
        instances.put(this.flagString, this);
    }
    
    /**
     * Example: "O" returns HOLDING_OWNERSHIP and "X" raises unknowState, while "" or "OS" fail the
     * length check with IllegalArgumentException instead.
     */
    public static RroState parse(String aFlag)
    throws RroIllegalDatabaseStateException
    {
        if (aFlag.length()!=1)
        {
            throw new IllegalArgumentException("Incorrect size of key ["+aFlag+"]. Expected size is 1.");
        }
        final RroState reoState=instances.get(aFlag);
        if (reoState!=null)
        {
            return reoState;
        }
        throw RroIllegalDatabaseStateException.unknowState("Unknown flag: "+aFlag);
    }
    
    @Override
    public String format()
    {
        return this.flagString;
    }
    
    @Override
    public UserMessage getLabel()
    {
        return this.label;
    }
    
    @Override
    public boolean isNoOwnership()
    {
        return this==NO_OWNERSHIP;
    }
    
    @Override
    public boolean isStandby()
    {
        return this==STANDBY;
    }
    
    @Override
    public boolean isHoldingOwnership()
    {
        return this==HOLDING_OWNERSHIP;
    }
    
    @Override
    public boolean isDead()
    {
        return this==DEAD;
    }
    
    @Override
    public String toString()
    {
        return new OToString(this)
            .appendItem(this.flagString)
            .appendItem(this.label)
            .finish();
    }
    
}
