/*
 * Holds a fixed list of allowed values for a schema node, taken from a nomenclature declared in
 * the facet definition. The constructor turns each String item of the raw nomenclature into a
 * value of the node's type and adds it to this facet's own nomenclature. Compile step B checks
 * again that the nomenclature exists and matches the type, and step G builds a sorted map from
 * internal value to item. checkOccurrence looks values up in that map, so it needs step G to have
 * run first. Orderings by display label are built on first request and cached per locale.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.RCpHelper;
import com.daldador.adaptation.RCpOrderRelationByExplicitPosition;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.Digester;
import com.daldador.base.schema.definition.FacetEnumOnNomenclatureConstant;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaNodeValueToDisplay;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.ConversionException;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.NomenclatureBridge;
import com.daldador.base.text.NomenclatureItem;
import com.daldador.base.text.NomenclatureItemComparator;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.SortedMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * This class is used for facet static enum
 */
final class RtcFacetEnumOnNomenclatureConstant extends RtcFacetEnumOnNomenclature
{
  
  /**
   * Sorted by getComparator() on internal values and holding only value and default items; it
   * stays null until setupLastFeatures_stepG_core runs.
   */
  private SortedMap<Object,NomenclatureItem<?>> internalValues;
  
  private final Nomenclature<?> nomenclature;  // null if no nomenclature is defined
  
  /**
   * One label-based ordering per locale, built on first use; the concurrent map lets several
   * callers fill it at once, and the initial capacity is 4.
   */
  private final ConcurrentMap<Locale,RCpOrderRelationByExplicitPosition> orderRelations = new ConcurrentHashMap<>(4);
  
  
  public RtcFacetEnumOnNomenclatureConstant(FacetEnumOnNomenclatureConstant facet, TNode tnode, SchemaCompiler aCompiler)
  {
    super(facet,tnode);
    Nomenclature<?> rawNomenclature = facet.getRawNomenclature();
    // With no raw nomenclature the error is reported and the field stays null; getValues and
    // digestFacet test for this null.
    if (rawNomenclature==null)
    {
      aCompiler.addSpecificCompilationError(tnode,CompilationMessages.get_FacetEnum_NomenclatureConstant_UndefinedNomenclature(Severity.ERROR));
      this.nomenclature= null;
      return;
    }
    // Must be set before formatNomenclature runs, because that method adds items through
    // getNomenclature().
    this.nomenclature= new Nomenclature<>();
    formatNomenclature(rawNomenclature,tnode,aCompiler);
    NomenclatureBridge.checkTypeCompatibility(this.nomenclature,tnode,aCompiler);
  }
  
  
  // parses the String values of the raw nomenclature according to the node type; stops at the first invalid value
  private <T> void formatNomenclature(Nomenclature<T> rawNomenclature, TNode tnode, SchemaCompiler aCompiler)
  {
    Iterator<NomenclatureItem<T>> ite=rawNomenclature.getItemsIterator();
    while (ite.hasNext())
    {
      NomenclatureItem<T> item=ite.next();
      // The parsed value is set on formattedItem, never on item, so the raw nomenclature's items
      // are not given new values; items whose value is not a String are added as they are.
      NomenclatureItem<T> formattedItem=NomenclatureBridge.copyNomenclatureItem(item);
      Object itemValue=item.getValue();
      if (itemValue instanceof String)
      {
        try
        {
          // Parses with the node's own type; for an integer node the string "3" becomes the number
          // 3.
          T value=(T)XsFormats.SINGLETON.parseOccurrence((String)itemValue,tnode.getType());
          formattedItem.setValue(value);
        }  
        catch (ConversionException ex)
        {
          aCompiler.addSpecificCompilationError(tnode,"Value ["+itemValue+"] in nomenclature must be of type ["+tnode.getType().getXsTypeName().getBuiltInTypeLabel()+"].");
          // Ends the whole loop: items added before the bad value stay and all later items are
          // dropped, so raw values "1", "x", "3" on an integer node leave only 1.
          return;
        }
      }
      this.<T>getNomenclature().addItem(formattedItem);
    }
  }
  
  
  @Override
  protected void setupLastFeatures_stepB(SchemaCompiler aCompiler)
  {
    super.setupLastFeatures_stepB(aCompiler);
    // A null here means the constructor found no raw nomenclature; the error is added again
    // through addMessage, tied to this facet, and the type check is skipped.
    if (this.nomenclature==null)
    {
      aCompiler.addMessage(getTNode(),this,CompilationMessages.get_FacetEnum_NomenclatureConstant_UndefinedNomenclature(Severity.ERROR));
      return;
    }
    NomenclatureBridge.checkTypeCompatibility(this.nomenclature,getTNode(),aCompiler);
  }
  

  @Override
  public void checkOccurrence(Object anOccurrence, ValueContextForValidation aContext) throws InvalidSchemaException
  {
    // The map's comparator works on internal values, which matches isWorkingOnInternalIccValue
    // returning true; the message shows the value in its external form.
    if (this.internalValues.containsKey(anOccurrence))
    {
      return;
    }
    UserMessage msg=createValidationMessage(convertToExternalValue(anOccurrence),getValidationMessage(),aContext);
    aContext.addMessage(msg);
  }
  
  
  @Override
  protected Object[] computeMessageParameters(Object newValue, ValueContextForValidation aContext)
  {
    return new Object[]{SchemaNodeValueToDisplay.forValueAndContext(newValue,aContext) };
  }
  
  
  @Override
  public <T> Nomenclature<T> getNomenclature(ValueContext aContext)
  {
    // The context is ignored because the list does not change from one record to another.
    return getNomenclature();
  }
  
  @SuppressWarnings("unchecked")
  @Override
  public <T> Nomenclature<T> getNomenclature()
  {
    return (Nomenclature<T>)this.nomenclature;
  }
  
  
  @Override
  public boolean isEnumerationStatic()
  {
    return true;
  }
  
  
  @Override
  public <T> List<T> getValues()
  {
    Nomenclature<T> staticNomenc=this.<T>getNomenclature();
    if (staticNomenc==null)
    {
      // Null only when the facet has no nomenclature.
      return null;
    }
    return staticNomenc.getAllValues();
  }
  

  @Override
  public String toDisplayString_core(DisplayPolicyImpl displayPolicy, ValueContextAbstract aTypeContext)
  {
    StringBuilder displayList=new StringBuilder();
    // Labels are written in the display policy's default locale.
    NomenclatureBridge.toDisplayString(getNomenclature(),getTNode().getType(),displayList,displayPolicy.getDefaultLocale());
    return displayPolicy.formatUserMessage(EbxMessages.get_Facet_Nomenclature_Constant(displayList.toString()));
  }
  
  
  @Override
  public boolean isDisplayDependingOnCurrentNode()
  {
    return false;
  }
  
  
  

  public FacetEnumOnNomenclatureConstant getFacetEnumOnNomenclatureConstant()
  {
    return (FacetEnumOnNomenclatureConstant)getFacetDefinition();
  }
  
  
  
  @Override
  protected void setupLastFeatures_stepG_core(SchemaCompiler aCompiler)
  {
    // Rebuilt from scratch each time this step runs; if two items share an internal value, put
    // keeps the later item.
    this.internalValues=RCpHelper.newMapOnIccInternalValues(getComparator());
    Nomenclature<?> nomenclature=getNomenclature();
    for (Iterator<?> iter=nomenclature.getItemsIterator();iter.hasNext();)
    {
      NomenclatureItem<?> item=(NomenclatureItem<?>)iter.next();
      // Items that are neither value items nor default items do not count as allowed values.
      if ( ! ( item.isValueItem() || item.isDefaultItem() )) {continue;}
      Object internalValue=setupInternalValue(item.getValue(), aCompiler);
      this.internalValues.put(internalValue,item);
    }
  }
  
  
  @Override
  protected final RcsFacet convertToFacetOnSet(SchemaCompiler aCompiler)
  {
    return RcsFacet.buildRcsFacetForEnumerationStatic(this,getTNode());
  }
  

  
  @Override
  public boolean isWorkingOnInternalIccValue()
  {
    return true;
  }
  
  
  /**
   * Returns the ordering of the enum values based on their display label
   * in the given locale. The result is memoized per locale.
   * 
   * @param aLocale
   *          the locale to use to compare 
   * 
   * @return the table mapping value to position corresponding to the display value sorting
   */
  @SuppressWarnings("unchecked")
  <T> RCpOrderRelationByExplicitPosition getStaticOrderRelationOnDisplayForLocale(Locale aLocale)
  {
    // Returns the cached ordering, so sorting happens once per locale.
    RCpOrderRelationByExplicitPosition orderRelation = this.orderRelations.get(aLocale); 
    if (null != orderRelation)
    {
      return orderRelation;
    }
    List<NomenclatureItem<T>> sortedItems= NomenclatureItemComparator.getItemsSortedByLabel(aLocale, this.<T>getNomenclature());
    RCpOrderRelationByExplicitPosition orderRelationByExplicitPosition= RCpOrderRelationByExplicitPosition.newOnIccInternalValues(getComparator());
    // A value's position is its index in label order: labels Red, Blue, Green give Blue 0, Green
    // 1, Red 2.
    int pos=0;
    for (NomenclatureItem<?> item:sortedItems)
    {
      Object value=item.getValue();
      Object iccInternalValue=convertToInternalValue(value);
      orderRelationByExplicitPosition.setPositionForValue(pos++, iccInternalValue);
    }
    // If two threads built an ordering for the same locale, putIfAbsent keeps the first one stored
    // and the other thread returns that one, so all callers share one instance.
    RCpOrderRelationByExplicitPosition existing = this.orderRelations.putIfAbsent(aLocale, orderRelationByExplicitPosition);
    if (null != existing)
    {
      return existing;
    }
    return orderRelationByExplicitPosition;
  }
  
  
  /**
   * The values are fixed, so this facet reads no other node and records no dependency.
   */
  @Override
  protected void setupDependencies_core(SchemaCompiler aCompiler)
  {
  }
  
  
  @Override
  public final void digestFacet(Digester aDigester)
  {
    // No nomenclature gives no digest input; otherwise each value's toString is digested in
    // nomenclature order.
    if (this.nomenclature==null)
    {
      return;
    }
    for (NomenclatureItem<?> item:this.nomenclature.getItems())
    {
      aDigester.digest(item.getValue().toString());
    }
  }


  @Override
  public RtcFacetEnumeration cloneForLinkedField_core(TNode aNode, SchemaCompiler aCompiler)
  {
    // The values do not depend on the node, so a linked field shares this instance.
    return this; // same nomenclature in aNode value
  }
}
