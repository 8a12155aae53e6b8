/*
 * Represents an item whose label is computed from a UserMessage for the requested locale on every
 * call, so it has no stored default label. The index-based label setters and getters throw
 * UnsupportedOperationException. Equality compares the message's class name and the value, so the
 * message text is not part of it.
 */
package com.daldador.base.text;

import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.XsFormats;
import com.valbenia.build.EBXInternalAPI;

import java.util.Locale;

/**
 * A nomenclature item that store a value and an user message.
 * This allows dynamic labels for the item.
 */
@EBXInternalAPI
public final class NomenclatureItemWithMessage <T> extends NomenclatureItem <T>
{

  /**
   * Replaced by setLabel(UserMessage). The current message is read on every getLabel call.
   */
  private UserMessage message;

  public NomenclatureItemWithMessage(T value, UserMessage aMessage)
  {
    super(value);
    this.message = aMessage;
  }

  @Override
  protected void toDisplayString(StringBuilder displayList)
  {
    displayList.append(getDefaultLabel());
    displayList.append(" (");
    if (this.value == null)
    {
      displayList.append("<i>null</i>");
    }
    else
    {
      displayList.append(this.value);
    }
    displayList.append(")");
  }

  @Override
  protected void toDisplayString(Type aType, StringBuilder displayList, Locale aLocale)
  {
    String label = DisplayPolicyHelper.getLabel(true, this, aLocale);
    if (label != null)
    {
      displayList.append(label);
      displayList.append(" [");
    }
    if (this.value == null)
    {
      displayList.append("<i>null</i>");
    }
    else
    {
      displayList.append(XsFormats.SINGLETON.formatOccurrenceToUnsafeXMLString(this.value, aType));
    }

    if (label != null)
    {
      displayList.append("]");
    }
  }

  @Override
  public boolean equals(Object x)
  {
    if (x == this)
      return true;
    if (!(x instanceof NomenclatureItemWithMessage<?>))
      return false;

    NomenclatureItemWithMessage<?> other = (NomenclatureItemWithMessage<?>) x;
    // Two items holding different messages of the same class are equal if their values are equal.
    if (!other.message.getClass().getName().equals(this.message.getClass().getName()))
      return false;
    if (this.value == null ? other.value != null : !this.value.equals(other.value))
      return false;
    return true;
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    // A null message contributes 0 to the hash, otherwise the hash of its class name, which
    // matches what equals compares.
    result = prime * result + ((this.message == null) ? 0 : this.message.getClass().getName().hashCode());
    result = prime * result + ((this.value == null) ? 0 : this.value.hashCode());
    return result;
  }

  @Override
  public String getDefaultLabel()
  {
    return null;
  }

  @Override
  public String getLabel(Locale aLocale)
  {
    // The message is formatted on each call, so the result follows the locale passed in and any
    // later replacement of the message.
    return this.message.formatMessage(aLocale);
  }

  @Override
  public boolean isLocalized()
  {
    return true;
  }

  @Override
  public String getLabel(int index)
  {
    throw new UnsupportedOperationException("getLabel(int) is not supported for NomenclatureItemWithMessage.");
  }

  @Override
  public void setLabel(int index, String aString)
  {
    throw new UnsupportedOperationException("setLabel(int, String) is not supported for NomenclatureItemWithMessage.");
  }

  @Override
  public void setDefaultLabel(String aString)
  {
    throw new UnsupportedOperationException("setDefaultLabel(int, String) is not supported for NomenclatureItemWithMessage.");
  }

  public void setLabel(UserMessage aUserMessage)
  {
    this.message = aUserMessage;
  }

  protected UserMessage getMessage()
  {
    return this.message;
  }

  @Override
  protected NomenclatureItem<T> copyNomenclatureItem()
  {
    // The copy shares the same message reference and carries over the default flag and CSS class.
    NomenclatureItem<T> copy = new NomenclatureItemWithMessage<T>(this.value, this.message);
    copy.setDefaultItem(this.isDefault);
    copy.setCssClass(getCssClassOrNull());
    return copy;
  }
}
