package com.daldador.base.text;

import com.daldador.base.schema.definition.FacetEnumeration;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to merge values and labels of an <i>enumeration</i>
 * facet in a unique structure called <i>codeLabels</i>.
 * Each element of <i>codeLabels</i> holds a value and its attached label.
 */
public final class FacetEnum
{

  /**
   * Holds the array passed to the constructor as is. Its element order sets the order of every
   * list and nomenclature built here.
   */
  protected final CodeLabel[] codeLabels;

  /**
   * Constructor for FacetEnum.
   * @param elements
   */
  public FacetEnum(CodeLabel[] elements)
  {
    this.codeLabels = elements;
  }

  /**
   * Create a list of enumerated default values,
   * based on <i>codeLabel</i>
   *    values described in this class instance
   * @return the default value list for this enumeration
   */
  public List<Object> createDefaultList()
  {
    final List<Object> defaultList = new ArrayList<Object>();
    // Values are added in array order, and an empty array gives an empty list.
    for (int i = 0; i < this.codeLabels.length; i++)
    {
      final CodeLabel codeLabel = this.codeLabels[i];
      defaultList.add(codeLabel.getValue());
    }
    return defaultList;
  }

  /**
   * Retrieve the <i>facet enumeration</i> built from this class instance
   * values.
   * @return the described <i>facet enumeration</i>
   */
  public final FacetEnumeration createFacetEnumeration()
  {
    // Each call wraps a freshly built nomenclature, so the results of separate calls share no
    // state.
    return FacetEnumeration.createOnNomenclature(createNomenclature());
  }

  /**
   * Create a nomenclature, based on your code/label description.
   * @return the described nomenclature
   */
  public final Nomenclature<Object> createNomenclature()
  {
    final Nomenclature<Object> nomencl = new Nomenclature<Object>();
    for (int i = 0; i < this.codeLabels.length; i++)
    {
      final CodeLabel codeLabel = this.codeLabels[i];
      // Each code is added together with its label, in array order.
      nomencl.addItemValue(codeLabel.getValue(), codeLabel.getLabel());
    }
    return nomencl;
  }

}
