package com.valbenia.cce.icc;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.info.SchemaFacetEnumeration;
import com.valbenia.schema.info.SchemaFacetTableRef;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * <br>
 * Construit les objets utilisés pour convertir les valeurs
 * (ceux définis dans le package 'icc')
 * à partir des informations issues du schéma.
 * 
 * <br>
 * Ce service est utilisé lors de la compilation du schéma.
 *
 */
public final class Icc_Helper
{
  private Icc_Helper()
  {
  }

  /**
   * 
   * Constructs an {@link IccAdapter } describing all necessary services to
   * perform
   * convertion between external and internal values.
   * 
   * This method can be called only during schema creation,
   * when {@link TNode } are buildt.
   * 
   * 
   * @param aNode
   *          node describing the expected type
   * @return
   *         une instance de '{@link IccAdapter }'
   */
  public IccAdapter buildIccAdapter_toBeUsedOnlyDuringSchemaCompilation(TNode aNode)
  {
    // Passing false lets a list node get an IccList; only the element adapter of a list is built
    // with true.
    return buildIccAdapter_basic(false, aNode);
  }

  /**
   * 
   * @param excludeListCase
   *          true: ne pas traiter le cas où aNode est une liste.
   */
  protected IccAdapter buildIccAdapter_basic(boolean excludeListCase, TNode aNode)
  {
    // no value case
    if (aNode.isAboveTerminalNode())
      return new Icc_NoValue(aNode);

    // list case
    if (aNode.isList() && !excludeListCase)
      return new IccList(aNode);

    // complex case
    if (aNode.isComplex())
      return new IccComplex(aNode);

    // Boolean is checked before the table reference and enumeration branches, so a boolean node
    // never gets an enumeration adapter.
    if (aNode.isJavaTypeBoolean())
      return IccSimpleXsBoolean.SINGLETON;

    //	  table ref
    {
      // A table reference takes precedence over every remaining type. When the builder returns
      // null, the node falls through to the type checks below.
      SchemaFacetTableRef tableRef = aNode.getFacetOnTableReference();
      if (tableRef != null)
      {
        IccRecordKey ref = IccRecordKeyHelper.SINGLETON.buildAdapterForTableRef(tableRef);
        if (ref != null)
          return ref;
      }
    }

    // This is computed once for all branches, but only the string, integer and fallback branches
    // use it. Any URI, date, locale and OResource nodes ignore an enumeration.
    Map<Object, Object> staticEnumeration = getValuesAsStaticallyDefined(aNode);

    // simple cases
    if (aNode.isJavaTypeString())
      if (staticEnumeration != null)
        return new IccSimpleXsString_StaticEnumeration(staticEnumeration);
      else
        return aNode.distinguishNullFromEmptyString()
              ? IccSimpleXsString_Default.SINGLETON_DISTINGUISH_NULL
              : IccSimpleXsString_Default.SINGLETON_NOT_DISTINGUISH_NULL;

    if (aNode.isJavaTypeAnyURI())
      return IccSimpleXsAnyURI.SINGLETON;

    if (aNode.isJavaTypeInteger())
      if (staticEnumeration != null)
        return new IccSimpleXsInt_StaticEnumeration(staticEnumeration);
      else
        return IccSimpleXsInt.SINGLETON;

    // Any date-typed node that is neither xs:date nor xs:time gets the date-time adapter.
    if (aNode.isJavaTypeDate())
      if (SchemaTypeName.XS_DATE.equals(aNode.getXsTypeName()))
        return IccSimpleXsDate.DEFAULT;
      else if (SchemaTypeName.XS_TIME.equals(aNode.getXsTypeName()))
        return IccSimpleXsTime.DEFAULT;
      else
        return IccSimpleXsDateTime.DEFAULT;

    if (aNode.isJavaTypeLocale())
      return IccSimpleLocale.SINGLETON;

    if (aNode.isJavaTypeOResource())
      return new IccSimpleOResource(aNode);

    // Enumerations on types not matched above are handled here, before the plain fallback.
    if (staticEnumeration != null)
      return new IccSimpleAnyObject_StaticEnumeration(staticEnumeration, aNode);

    // ici on est à nu 
    return new IccSimpleAnyObject_Default(aNode);
  }

  /**
   * 
   * @param anAdapter
   *          {@link IccAdapter } describing
   *          adapter for list node.
   * @return
   *         if 'anAdapter' describes a list node,
   *         then extract adapter for its element
   *         otherwise return 'anAdapter' as it is.
   * 
   */
  public IccAdapter buildIccAdapterForListElement_toBeUsedOnlyDuringSchemaCompilation(IccAdapter anAdapter)
  {
    // A non-list adapter is returned unchanged, so callers need not test the node kind first.
    return anAdapter instanceof IccList ? ((IccList) anAdapter).getAdapterForListElement() : anAdapter;
  }

  /**
   * 
   * @return
   *         une Map, ou null si pas d'énumération.
   *         les clés et les données sont les mêmes.
   */
  private Map<Object, Object> getValuesAsStaticallyDefined(TNode aNode)
  {
    SchemaFacetEnumeration facetEnumeration = aNode.getFacetEnumeration();
    if (facetEnumeration == null)
      return null;

    List<?> values = facetEnumeration.getValues();
    if (values == null)
      return null;

    // An empty value list gives an empty map, not null, so the enumeration adapter is still
    // chosen. Duplicate values collapse into one entry.
    Map<Object, Object> valuesMap = new HashMap<Object, Object>(values.size());
    for (Iterator<?> ite = values.iterator(); ite.hasNext();)
    {
      // la valeur de l'énumération
      Object object = ite.next();
      // mettre la valeur comme clé et comme donnée...
      valuesMap.put(object, object);
    }

    return valuesMap;
  }

  /**
   * 
   * Call {@link String#valueOf(Object) } on the
   * specified value;
   * in case of an array,
   * return its elements followed by its hexadecimal hash code:
   * example [a, b]@6456564.
   * 
   * 
   * @param anInternalIccValue
   *          valeur genérique
   * @return
   *         une représentation de 'anInternalIccValue' comme chaine
   */
  public static String displayUnknownObject(Object anInternalIccValue)
  {
    // tableau ?
    if (anInternalIccValue instanceof Object[])
    {
      StringBuilder sb = new StringBuilder();
      sb.append("[");

      Object[] array = (Object[]) anInternalIccValue;
      int i = 0;
      for (Object elt : array)
      {
        // A separator is written before every element except the first, e.g. "[a, b]".
        if (i++ > 0)
          sb.append(", ");
        // Nested arrays recurse, so each inner array also shows its own "@hash".
        sb.append(displayUnknownObject(elt));
      }
      sb.append("]@");
      // Object[] uses the identity hash, so two arrays with equal contents display different
      // suffixes.
      sb.append(Integer.toHexString(array.hashCode()));

      return sb.toString();
    }

    // autre cas
    return String.valueOf(anInternalIccValue);
  }

  /**
   * L'instance unique.
   */
  public static final Icc_Helper SINGLETON = new Icc_Helper();
}
