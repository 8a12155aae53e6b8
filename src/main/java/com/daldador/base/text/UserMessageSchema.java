/*
 * Tags a message with the schema it belongs to. Text lookups and the id delegate to the wrapped
 * message, while display formatting hands the schema and the wrapped message to the display
 * policy. onSchema does not wrap a message that already carries a schema.
 */
package com.daldador.base.text;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.SchemaNode;

import java.util.Locale;

public final class UserMessageSchema extends UserMessage
{
  private final UserMessage source;
  private final Schema schema;
  
  public static UserMessage onSchemaNode(SchemaNode aSchemaNode,UserMessage aMessage)
  {
    // The SchemaNode is cast to TNode, so any other implementation throws ClassCastException.
    Schema schema=((TNode)aSchemaNode).getSchema();
    return onSchema(schema,aMessage);
  }

  public static UserMessage onSchema(Schema aSchema,UserMessage aMessage)
  {
    // An already-tagged message is returned unchanged, keeping its first schema; isInstance is
    // false for null, so null reaches the exception below.
    if (UserMessageSchema.class.isInstance(aMessage))
      return aMessage;
    if (aMessage==null)
      throw new IllegalArgumentException();
    return new UserMessageSchema(aSchema,aMessage);
  }
  
  private UserMessageSchema(Schema aSchema,UserMessage aSource) 
  {
    // Severity is copied once and no parameters are kept on the wrapper itself.
    super(aSource.getSeverity(),null);
    this.source=aSource;
    this.schema=aSchema;
  }
  
  public Schema getSchema()
  {
    return schema;
  }  

  @Override
  public String getInternalId()
  {
    return source.getInternalId();
  }
  
  @Override
  protected String lookupRawString(Locale aLocale)
  {
    return source.lookupRawString(aLocale);
  }  
  
  @Override
  protected String getRawStringOrNull(Locale aLocale)
  {
    // Delegates to the source's full lookup rather than its getRawStringOrNull, so the source's
    // fallbacks apply here too.
    return lookupRawString(aLocale);
  }     
  
  protected UserMessage getSource()
  {
    return source;
  }
  
  @Override
  protected String format(DisplayPolicyImpl displayPolicy,Locale locale,ValueToHTMLEscaping escaping)
  {
    UserMessage source=getSource();
    return displayPolicy.formatUserMessage(getSchema(),source,escaping);
  }
  
  /**
   * Duplicate message
   */
  @Override
  protected UserMessage copy(Object[] newObjects) {
      // The source is copied with the new parameters and rewrapped with the same schema.
      return new UserMessageSchema(schema, source.copy(newObjects));
  }
  
  @Override
  public String toString()
  {
    return new OToString(this).appendItem(source).finishWithHashCode();
  }
  
}
