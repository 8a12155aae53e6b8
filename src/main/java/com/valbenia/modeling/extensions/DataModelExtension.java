package com.valbenia.modeling.extensions;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.instance.Repository;
import com.valbenia.schema.DataModelContext;

/**
 * Interface to define lifecycle callbacks for data model extensions.
 */
@EBXAddonAPI
public interface DataModelExtension
{
    /**
     * Provide a mechanism to register all necessary modules for the data model extension.
     * 
     * @param aContext context of the operation
     */
    default void setup(SetupContext aContext)
    {
        // Default implementation do nothing
    }
    
    /**
     * Context of the setup operation
     */
    @EBXAddonAPI
    public interface SetupContext {
        /**
         * Retrieve the data model context attached
         * @return the data model context attached to the current setup operation
         */
        DataModelContext getDataModelContext();
        
        /**
         * Retrieve the current repository
         * @return the current repository
         */
        Repository getRepository();
        
        /**
         * Add a message so it can be reported at the end of the setup step
         * @param aMessage the message
         */
        void addMessage(UserMessage aMessage);
        
        /**
         * Add an error so it can be reported at the end of the setup step
         * @param aMessage the message
         */
        void addError(String aMessage);
        
        /**
         * Add an error so it can be reported at the end of the setup step
         * @param aMessage the message
         * @param aException the corresponding occurred exception
         */
        void addError(String aMessage, Exception aException);
        
        /**
         * Add an information message so it can be reported at the end of the setup step
         * @param aMessage the message
         */
        void addInfo(String aMessage);
        
        /**
         * Add a warning so it can be reported at the end of the setup step
         * @param aMessage the message
         */
        void addWarning(String aMessage);
    }
}
