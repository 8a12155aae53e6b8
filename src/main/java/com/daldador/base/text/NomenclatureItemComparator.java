package com.daldador.base.text;

import com.daldador.base.misc.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Comparator of NomenclatureItem based on their label.
 * 
 * @see com.daldador.base.text.NomenclatureItem#getLabel(Locale aLocale)
 * @see com.daldador.base.text.NomenclatureItem#getDefaultLabel()
 */
public final class NomenclatureItemComparator <T> implements Comparator<NomenclatureItem <T>>
{

  /**
   * Constant for comparison
   */
  private static final int ONE = 1;

  /**
   * Locale for comparison
   */
  private final Locale locale;

  /**
   * Sorts a copy, so the nomenclature's own item list keeps its order. Labels are read in the
   * given locale, with each item's default label as the fallback.
   */
  public static <T> List<NomenclatureItem<T>> getItemsSortedByLabel(Locale aLocale, Nomenclature <T> aNomenclature)
  {
    List<NomenclatureItem<T>> itemsCopy = new ArrayList<NomenclatureItem<T>>(aNomenclature.getItems());
    NomenclatureItemComparator<T> cmp = new NomenclatureItemComparator<T>(aLocale);
    Collections.sort(itemsCopy, cmp);
    return itemsCopy;
  }

  private NomenclatureItemComparator(Locale aLocale)
  {
    this.locale = aLocale;
  }

  /**
   * Order: null items first, then items with neither a label nor a default label, then items by
   * label text.
   */
  @Override
  public int compare(NomenclatureItem<T> n1, NomenclatureItem<T> n2)
  {
    // same reference
    if (n1 == n2)
    {
      return 0;
    }
    // Nulls first
    if (n1 == null)
    {
      return -1;
    }
    if (n2 == null)
    {
      return ONE;
    }

    // Get the labels
    String s1 = n1.getLabel(locale);
    String s2 = n2.getLabel(locale);

    // If nulls, get the default labels
    if (s1 == null)
    {
      s1 = n1.getDefaultLabel();
    }
    if (s2 == null)
    {
      s2 = n2.getDefaultLabel();
    }

    // Nulls first
    if (s1 == s2)
    {
      return 0;
    }
    if (s1 == null)
    {
      return -1;
    }
    if (s2 == null)
    {
      return ONE;
    }

    // Sort, case-insensitive first, then case-sensitive
    int cmpCode = StringUtils.compareStringsFirstCaseInsensitiveThenCaseSensitive(s1, s2);
    return cmpCode;

  }
}
