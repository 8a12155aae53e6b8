/*
 * Provides enumerations whose allowed values come from a Nomenclature returned by getNomenclature,
 * which subclasses supply. Size, value lists, membership tests, labels and display cursors are all
 * taken from that one nomenclature, fetched anew for each call with the given context.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.schema.definition.FacetEnumOnNomenclature;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayCursor;
import com.daldador.base.text.DisplayCursorOnNomenclature;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.NomenclatureItem;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.OLayout;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.linkedField.LinkedFieldFKHelper;

import java.util.List;

abstract class RtcFacetEnumOnNomenclature extends RtcFacetEnumeration implements OLayout
{
  public RtcFacetEnumOnNomenclature(FacetEnumOnNomenclature facet, TNode tnode)
  {
    super(facet, tnode);
  }

  @Override
  public int getSize(ValueContext aContext)
  {
    // Unlike getValues_core, this does not guard against a null nomenclature.
    return getNomenclature(aContext).getSize();
  }

  @Override
  protected List<?> getValues_core(boolean isInternalIccValues, ValueContext aContext)
  {
    Nomenclature<?> nomenc = getNomenclature(aContext);
    if (nomenc == null)
      return null;
    List<?> externalValues = nomenc.getAllValues();
    if (isInternalIccValues)
    {
      return convertListOfExternalValuesToListOfIccInternalValues(externalValues);
    }
    return externalValues;
  }

  protected final boolean isOccurrenceInNomenclature(Object anOccurrence, Nomenclature<?> nomenclature, ValueContextForValidation aContext)
  {
    if (nomenclature != null)
    {
      // For a linked node, equality is decided by the linked field's node; only value items and
      // default items can match.
      final SchemaNode node = aContext.getNode().isLinkedNode() ? aContext.getNode().getSchemaLinkedField().getLinkedField() : aContext.getNode();
      for (NomenclatureItem<?> item : nomenclature.getItems())
        if (item.isValueItem() || item.isDefaultItem())
          if (node.isValueEqual(anOccurrence, item.getValue()))
            return true;
    }
    return false;
  }

  @Override
  public OLayout getLayout()
  {
    return this;
  }

  /**
   * Allows to display all types of values for enumeration.
   * @param anObject the object to display.
   * @param aFormat the Format used to format values.
   * @param aContext the context of adaptation for relative paths, etc.
   */
  @Override
  public final String displayTypeOccurrence(final Object anObject, final OFormat aFormat, final ValueContextAbstract aContext, DisplayPolicyImpl displayPolicy)
  {
    // Constant nomenclatures skip the plain history formatting and still show item labels.
    if (isHistoryTableView() && !(this instanceof RtcFacetEnumOnNomenclatureConstant))
    { // History table view
      return aFormat.format(anObject, aContext);
    }
    ValueContextAbstract context = aContext;
    if (this.getTNode().isLinkedNode())
    {
      // The linked context is used for formatting and labels, while the nomenclature itself is
      // fetched with the caller's context.
      context = (ValueContextAbstract) LinkedFieldFKHelper.createValueContextForLinkedField(this.getTNode(), aContext, displayPolicy.getSessionOrNull());
    }

    Nomenclature<?> nomenc = getNomenclature(aContext);
    if (nomenc == null)
      return aFormat.format(anObject, context);

    NomenclatureItem<?> item = nomenc.findNomenclatureItemWithValue(anObject);
    // A value missing from the nomenclature is shown in its plain formatted form.
    if (item == null)
      return aFormat.format(anObject, context);
    return displayPolicy.getNomenclatureItemLabel(context.getNode(), item);
  }

  @Override
  public final <T> DisplayCursor<T> getLayout_NewCursor_core(OFormat aFormat, ValueContextAbstract aContext, DisplayPolicyImpl displayPolicy)
  {
    // The nomenclature is passed as returned, null included.
    return new DisplayCursorOnNomenclature<T>(getNomenclature(aContext), aFormat, aContext, displayPolicy);
  }
}
