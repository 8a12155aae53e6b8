/*
 * Stands in for a DataModelContext by collecting every message in a private ValidationResultImpl
 * and returning the model it was built with. Each string-based add method wraps its text in a
 * UserMessage of matching severity, while addMessage stores the message it receives. Callers read
 * the collected messages back through getResult.
 */
package com.valbenia.schema.extension.businessObjects;

import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationResultImpl;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.DataModel;
import com.valbenia.schema.DataModelContext;

/**
 * That's a dummy data model context, used to "simulate" a data model constraint validation context.
 */
@EBXInternalAPI
final class DmeDummyDataModelContext
implements DataModelContext
{
  /**
   * Created once per instance and never replaced, so messages keep adding up for the life of the
   * object.
   */
  private final ValidationResultImpl result = new ValidationResultImpl();

  private final DataModel model;

  /**
   * The model is stored as given; null is not checked.
   */
  DmeDummyDataModelContext(DataModel aModel)
  {
    super();

    model = aModel;
  }

  @Override
  public final void addMessage(UserMessage aMessage)
  {
    result.addMessage(aMessage);
  }

  @Override
  public final void addError(String aMessage)
  {
    result.addMessage(UserMessage.createError(aMessage));
  }

  @Override
  public final void addError(String aMessage,
                             Exception ex)
  {
    // The exception is passed on inside the error message rather than thrown.
    result.addMessage(UserMessage.createError(aMessage, ex));
  }

  @Override
  public final void addInfo(String aMessage)
  {
    result.addMessage(UserMessage.createInfo(aMessage));
  }

  @Override
  public final void addWarning(String aMessage)
  {
    result.addMessage(UserMessage.createWarning(aMessage));
  }

  @Override
  public DataModel getDataModel()
  {
    return model;
  }

  /**
   * Returns the live result object, so messages added later are also visible to a caller holding
   * this reference.
   */
  protected final ValidationResultImpl getResult()
  {
    return result;
  }
}
