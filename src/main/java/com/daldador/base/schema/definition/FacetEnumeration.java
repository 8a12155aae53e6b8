package com.daldador.base.schema.definition;

import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.NomenclatureItem;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ancestor of the enumeration of values facets.
 */
abstract public class FacetEnumeration extends Facet
{

  protected FacetEnumeration()
  {
  }

  /**
   * Create enumeration by integer bounds.
   *
   * @param bound1 : bound1 of the enumeration
   * @param bound2 : bound2 of the enumeration
   * @param isIncreasing : true if increasing enumeration and false if decreasing enumeration
   *
   * @return a new instance
   */
  public static FacetEnumOnNomenclatureConstant createFromBounds(int bound1, int bound2, boolean isIncreasing)
  {
    int min;
    int max;
    // Orders the bounds, so (5, 2) and (2, 5) both give min 2 and max 5.
    if (bound1 > bound2)
    {
      min = bound2;
      max = bound1;
    }
    else
    {
      min = bound1;
      max = bound2;
    }
    final Nomenclature<String> nomenc = new Nomenclature<>();
    // With bounds 2 and 5: increasing gives 2, 3, 4, 5 and decreasing gives 5, 4, 3, 2. Equal
    // bounds give a single item.
    if (isIncreasing)
    {
      for (int i = min; i <= max; ++i)
      {
        // Both arguments are the decimal text of i, so the item is a string, not an integer.
        nomenc.addItemValue(Integer.toString(i), String.valueOf(i));
      }
    }
    else
    {
      for (int i = max; i >= min; --i)
      {
        nomenc.addItemValue(Integer.toString(i), String.valueOf(i));
      }
    }
    return new FacetEnumOnNomenclatureConstant(nomenc);
  }

  /**
   * Enumeration on a static list.
   */
  public static FacetEnumOnListConstant createOnListConstant(List<?> values)
  {
    return new FacetEnumOnListConstant(values);
  }

  /**
   * Enumeration on a list path.
   */
  public static FacetEnumOnListPath createOnListPath(Path aPath)
  {
    return new FacetEnumOnListPath(aPath);
  }

  /**
   * Enumeration on a static nomenclature.
   */
  public static FacetEnumOnNomenclatureConstant createOnNomenclature(Nomenclature<?> aNomenclature)
  {
    return new FacetEnumOnNomenclatureConstant(aNomenclature);
  }

  /**
   * Enumeration on a nomenclature path.
   */
  public static FacetEnumOnNomenclaturePath createOnNomenclaturePath(Path aPath)
  {
    return new FacetEnumOnNomenclaturePath(aPath);
  }

  @Override
  public final boolean isFacetEnumeration()
  {
    return true;
  }

  protected boolean isStaticEnumeration()
  {
    return false;
  }

  @Override
  public boolean isXMLSchemaCompatible()
  {
    if (!(super.isXMLSchemaCompatible()))
    {
      return false;
    }
    // An enumeration on a boolean type is never XML Schema compatible, even when the base facet
    // is.
    if (this.associatedType instanceof Type_boolean)
    {
      return false;
    }
    return true;
  }

  @Override
  protected boolean isSameKind(Facet otherFacet)
  {
    return otherFacet.isFacetEnumeration();
  }

  /**
   * Checks if otherEnumeration is compatible with this one.
   *
   * @param otherEnumeration Enumeration facet to compare.
   *
   * @return true if compatible.
   */
  protected final boolean isEnumerationCompatibleWith(FacetEnumeration otherEnumeration)
  {
    // Two static enumerations are always compatible, whatever their classes; any other pair must
    // have exactly the same class, so subclasses do not match.
    if (this.isStaticEnumeration() && otherEnumeration.isStaticEnumeration())
    {
      return true;
    }
    return otherEnumeration.getClass() == this.getClass();
  }

  /**
   * Keeps the order and duplicates of values: [a, b, b, c] against [b, c] gives [b, b, c].
   * Matching uses equals, and an empty input gives an empty list.
   */
  protected static final <T> FacetEnumeration createOnListsConstantsByComputingIntersection(List<T> values, List<T> otherValues)
  {
    final List<T> intersection = new ArrayList<T>();
    for (T value : values)
    {
      if (otherValues.contains(value))
      {
        intersection.add(value);
      }
    }
    return createOnListConstant(intersection);
  }

  /**
   * Items are matched by value only; the result keeps the first nomenclature's items, labels and
   * order.
   */
  protected static final <T> FacetEnumeration createOnNomenclatureConstantsByComputingIntersection(Nomenclature<T> nomenclature,
          Nomenclature<T> otherNomenclature)
  {
    final Nomenclature<T> intersection = new Nomenclature<>();
    for (Iterator<NomenclatureItem<T>> ite = nomenclature.getItemsIterator(); ite.hasNext();)
    {
      final NomenclatureItem<T> item = ite.next();
      if (otherNomenclature.findNomenclatureItemWithValue(item.getValue()) != null)
      {
        intersection.addItem(item);
      }
    }
    return createOnNomenclature(intersection);
  }

  /**
   * Calculate the intersection (in terms of values). If preserveItemsLabels: preserve also nomenclature items labels.
   */
  protected static final <T> FacetEnumeration createOnListsAndNomenclatureConstantsByComputingIntersection(List<T> enumeration,
          Nomenclature<T> nomenclature, boolean preserveItemsLabels)
  {
    // Without labels the result is a plain list in list order; with labels it is a nomenclature in
    // list order, with the nomenclature's own items.
    if (!preserveItemsLabels)
    {
      return createOnListsConstantsByComputingIntersection(enumeration, nomenclature.getAllValues());
    }

    final Nomenclature<T> intersection = new Nomenclature<>();
    for (Iterator<T> ite = enumeration.iterator(); ite.hasNext();)
    {
      final T value = ite.next();
      final NomenclatureItem<T> item = nomenclature.findNomenclatureItemWithValue(value);
      if (item != null)
      {
        intersection.addItem(item);
      }
    }
    return createOnNomenclature(intersection);
  }

  /**
   * Create a new FacetEnumeration by computing the intersection between this FacetEnumeration and the other one.
   *
   * @param otherFacet the other enumeration facet
   *
   * @return new FacetEnumeration or null if the computation is not allowed
   */
  protected FacetEnumeration createEnumerationComputingIntersection(FacetEnumeration otherFacet)
  {
    // Default for kinds that cannot be intersected; subclasses override it when they can.
    return null;
  }

}
