/*
 * Collects messages raised against one data model into a single validation result. Each add method
 * wraps its text as an error, info or warning user message and appends it to that same result. The
 * owning code in the package reads the result back through getResult, and the model stays fixed
 * from construction onward.
 */
package com.valbenia.schema.extension.businessObjects.ui;

import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationResultImpl;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.DataModel;
import com.valbenia.schema.DataModelContext;

@EBXInternalAPI
final class LocalDataModelContext implements DataModelContext
{

    // +++++++++++++++
    // +++  Fields
    // +++++++++++++++
    private final ValidationResultImpl result = new ValidationResultImpl();
    /**
     * Set once by the constructor and returned unchanged by getDataModel. It is not used for
     * anything else.
     */
    private final DataModel model;

    // ++++++++++++++++++++
    // +++  Constructor
    // ++++++++++++++++++++
    LocalDataModelContext(final DataModel aModel)
    {
        this.model = aModel;
    }

    @Override
    public final void addMessage(UserMessage aMessage)
    {
        this.result.addMessage(aMessage);
    }

    @Override
    public final void addError(String aMessage)
    {
        this.result.addMessage(UserMessage.createError(aMessage));
    }

    @Override
    public final void addError(String aMessage, Exception ex)
    {
        // The exception travels inside the error message instead of being rethrown, so reporting
        // it never interrupts the caller.
        this.result.addMessage(UserMessage.createError(aMessage, ex));
    }

    @Override
    public final void addInfo(String aMessage)
    {
        this.result.addMessage(UserMessage.createInfo(aMessage));
    }

    @Override
    public final void addWarning(String aMessage)
    {
        this.result.addMessage(UserMessage.createWarning(aMessage));
    }

    @Override
    public DataModel getDataModel()
    {
        return this.model;
    }

    protected final ValidationResultImpl getResult()
    {
        return this.result;
    }

}
