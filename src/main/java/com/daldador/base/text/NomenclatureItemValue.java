/*
 * Holds a value together with an array of label and locale pairs, where slot 0 serves as the
 * default label. getLabel(Locale) scans the pairs for an exact locale match, and setLabel grows
 * the array and always writes an unlocalized pair. equals and hashCode compare the value and the
 * pairs, with labels trimmed before comparison. copyNomenclatureItem rebuilds an item through the
 * two-array constructor. osdDefineType registers a schema type whose instances are of this class.
 */
package com.daldador.base.text;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.misc.ShouldNotBeThrownException;
import com.daldador.base.schema.definition.AbstractTypeFacadeBridge;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaDictionnary;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeName;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.schema.definition.UnsupportedTypeException;
import com.daldador.base.schema.definition.XsFormats;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.i18n.CoreSchemasMessages;

import java.util.Arrays;
import java.util.Locale;

/**
 * This class holds a value in addition of the information of a NomenclatureItem.
 * 
 * @see com.daldador.base.text.NomenclatureItem#getLabel(Locale aLocale)
 * @see com.daldador.base.text.NomenclatureItem#getDefaultLabel()
 */
@EBXPublicAPI
public class NomenclatureItemValue<T> extends NomenclatureItem<T>
{

  /**
   * Null slots are allowed and are skipped by the label lookups. The array starts with one empty
   * slot, so an item built with the no-argument constructor returns null from getDefaultLabel
   * rather than failing, and setLabel(0, ...) needs no growth.
   */
  protected Label_Locale[] label_locale = new Label_Locale[1];

  public NomenclatureItemValue()
  {
  }

  /**
   * 
   * @param the value
   * @param the labels
   */
  public NomenclatureItemValue(T newValue, String[] newLabels)
  {
    super(newValue);

    if (this.label_locale == null || this.label_locale.length == 0)
    {
      throw new PreconditionFailure(new OToString(this).appendKeyValue("value", this.value).finish() + " has no labels.");
    }
    // Each label is stored with a null locale, so it can only be found through getLabel(null) or
    // an index. For example, {"Yes", "Oui"} makes getLabel(null) return "Yes" and
    // getLabel(Locale.FRENCH) return null.
    this.label_locale = new Label_Locale[newLabels.length];
    for (int i = 0; i < newLabels.length; i++)
    {
      this.label_locale[i] = new Label_Locale();
      this.label_locale[i].label = newLabels[i];
    }
  }
  
  public NomenclatureItemValue(T newValue, String[] newLabels, Locale[] locales){
	  
	// The arrays are paired by position. For example, two labels and one locale are rejected here
	// before any state is set.
	if (newLabels == null || locales == null || newLabels.length != locales.length){
		throw new IllegalArgumentException("Arrays must not be null and have the same size");
	}
	
	// The value is assigned directly instead of through the superclass constructor.
	this.value = newValue;

    if (this.label_locale == null || this.label_locale.length == 0)
    {
      throw new PreconditionFailure(new OToString(this).appendKeyValue("value", this.value).finish() + " has no labels.");
    }
    this.label_locale = new Label_Locale[newLabels.length];
    for (int i = 0; i < newLabels.length; i++)
    {
      this.label_locale[i] = new Label_Locale();
      this.label_locale[i].label = newLabels[i];
      // A null entry in locales gives an unlocalized pair, and getLabel(null) can return it.
      this.label_locale[i].locale = locales[i];
    }  
  }

  protected static void osdDefineType(Schema aDataModel, TypeName typeName, TypeName simpleTypeName)
  {
    TypeFacade facade = aDataModel.createTypeFacade(typeName);
    facade.setClassToInstantiate(NomenclatureItemValue.class);

    try
    {
      facade.createSubType(NomenclatureItem._value, SchemaDictionnary.SINGLETON.createType(simpleTypeName));
    }
    catch (UnsupportedTypeException e)
    {
      throw new ShouldNotBeThrownException(e);
    }
    // The label is built from the prefixed simple type name and set in the module's default
    // locale.
    String defaultLabel = "item value " + aDataModel.getTypeNameWithPrefix(simpleTypeName);
    Locale localeDefault = aDataModel.getModule().getLocaleDefault();
    AbstractTypeFacadeBridge.setLabel(facade, defaultLabel, localeDefault);

    // Properties
    facade.setLabel(CoreSchemasMessages.get_NomenclatureItemValue_Value_Label());

    facade.createSubType(NomenclatureItem._defaultLabel, new TypeString());
    AbstractTypeFacadeBridge.setLabel(facade, "item label", localeDefault);

    // Facade
    facade.setLabel(CoreSchemasMessages.get_NomenclatureItemValue_Facade_Label());
  }

  /**
   * Creates a nomenclature item.
   * The label is not localized. The label will the same in every language.
   * 
   * @param the
   *  value
   * @param the
   *  label, not localized
   */
  public NomenclatureItemValue(T newValue, String newLabel)
  {
    super(newValue);
    // The label goes into slot 0 with no locale, so it becomes the default label.
    setLabel(0, newLabel);
  }

  @Override
  protected void toDisplayString(StringBuilder displayList)
  {
    // Produces "label (value)", for example "Yes (true)", with a null value rendered as italic
    // markup.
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
    // When a label exists the output is "label [formatted value]". Otherwise only the value
    // appears, formatted according to aType.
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
    if (!(x instanceof NomenclatureItemValue<?>))
      return false;

    NomenclatureItemValue<?> other = (NomenclatureItemValue<?>) x;
    if (this.value == null ? other.value != null : !this.value.equals(other.value))
      return false;
    // Arrays.equals requires the same length and pairwise equality, where null slots match only
    // null slots. Because pair equality trims labels, "Yes " and "Yes" compare equal.
    if (!Arrays.equals(this.label_locale, other.label_locale))
      return false;
    
    return true;
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((this.value == null) ? 0 : this.value.hashCode());
    // Consistent with equals, because Label_Locale hashes the trimmed label.
    result = prime * result + Arrays.hashCode(this.label_locale);
    return result;
  }

  @Override
  public boolean isLocalized()
  {
    int length = this.label_locale.length;
    for (int i = 0; i < length; i++)
    {
      // True as soon as any non-null slot carries a locale, regardless of its position.
      if (this.label_locale[i] != null && this.label_locale[i].locale != null)
      {
        return true;
      }
    }
    return false;
  }

  @Override
  public String getLabel(Locale aLocale)
  {
    // The first matching slot in array order wins. Matching uses Locale.equals, so a request for
    // fr_FR does not match a label stored for fr, and a null request matches only unlocalized
    // slots. There is no fallback to the default label here, so callers such as the label
    // comparator fall back themselves.
    for (int i = 0; i < this.label_locale.length; i++)
    {
      Label_Locale obj = this.label_locale[i];
      if (obj == null)
      {
        continue;
      }

      Locale current = obj.locale;

      if (current == null && aLocale == null)
      {
        return obj.label;
      }
      if (current != null && current.equals(aLocale))
      {
        return obj.label;
      }
    }

    return null;
  }

  @Override
  public void setLabel(int index, String aString)
  {
    // Grows the array to index + 1 and leaves the gap slots null. For example, length 1 with index
    // 3 gives length 4, with slots 1 and 2 null.
    if (index >= this.label_locale.length)
    {
      Label_Locale[] new_label_locale = new Label_Locale[index + 1];
      System.arraycopy(this.label_locale, 0, new_label_locale, 0, this.label_locale.length);
      this.label_locale = new_label_locale;
    }
    // A new pair replaces the slot, so any locale previously stored at that index is dropped.
    this.label_locale[index] = new Label_Locale();
    this.label_locale[index].label = aString;
  }

  @Override
  public String getDefaultLabel()
  {
    // Reads slot 0 whether or not it carries a locale.
    if (this.label_locale[0] == null)
    {
      return null;
    }

    return this.label_locale[0].label;
  }

  @Override
  public String getLabel(int index)
  {
    // Throws if the index is out of range or the slot is null.
    return this.label_locale[index].label;
  }

  @Override
  public void setDefaultLabel(String aString)
  {
    setLabel(0, aString);
  }

  /**
   * One label and its optional locale. A null locale marks the label as unlocalized.
   */
  private static final class Label_Locale
  {
    private String label;
    private Locale locale;

    @Override
    public int hashCode()
    {
      final int prime = 31;
      int result = 1;
      result = prime * result + ((this.label == null) ? 0 : this.label.trim().hashCode());
      result = prime * result + ((this.locale == null) ? 0 : this.locale.hashCode());
      return result;
    }

    @Override
    public boolean equals(Object obj)
    {
      if (this == obj) // same objects
      {
        return true;
      }

      if (obj == null)
      {
        return false;
      }

      if (getClass() != obj.getClass())
      {
        return false;
      }

      Label_Locale other = (Label_Locale) obj;

      if (this.label == null)
      {
        if (other.label != null)
        {
          return false;
        }
      }
      else if (other.label == null)
      {
        return false;
      }
      else if (!this.label.trim().equals(other.label.trim()))
      {
        return false;
      }

      if (this.locale == null)
      {
        if (other.locale != null)
        {
          return false;
        }
      }
      else if (!this.locale.equals(other.locale))
      {
        return false;
      }

      return true;
    }
  }

  @Override
  protected NomenclatureItem<T> copyNomenclatureItem()
  {
    // The arrays are flattened so the paired-array constructor can rebuild fresh pairs rather than
    // sharing them with this item.
    String[] labels = new String[this.label_locale.length];
    Locale[] locales = new Locale[this.label_locale.length];
    for (int i = 0; i < this.label_locale.length; i++)
    {
      labels[i] = this.label_locale[i] == null ? null : this.label_locale[i].label;
      locales[i] = this.label_locale[i] == null ? null : this.label_locale[i].locale;
    }
    NomenclatureItemValue<T> copy = new NomenclatureItemValue<T>(this.value, labels, locales);
    // The constructor creates a pair for every slot, including null ones, so the original null
    // slots are restored here to keep equals true between the copy and this item.
    for (int i = 0; i < this.label_locale.length; i++)
    {
      if (this.label_locale[i] == null)
      {
        copy.label_locale[i] = null;
      }
    }
    copy.setDefaultItem(this.isDefault);
    return copy;
  }
}
