/*
 * Orders bean parameters for sorting in computeBeanParameters. Nulls come first, then parameters
 * by ascending annotation position, then by reported name when positions tie.
 */
package com.valbenia.modeling.javabean;

import com.daldador.base.misc.JavaBeanSpecProperty;

import java.util.Comparator;

final class BeanParameterComparator implements Comparator<BeanParameter>
{

  @Override
  public int compare(BeanParameter aParameter, BeanParameter anotherParameter)
  {
    if (aParameter == null && anotherParameter == null)
    {
      return 0;
    }
    if (aParameter == null)
    {
      return -1;
    }

    if (anotherParameter == null)
    {
      return 1;
    }

    JavaBeanSpecProperty annotation = aParameter.getParameterAnnotation();
    JavaBeanSpecProperty anotherAnnotation = anotherParameter.getParameterAnnotation();

    if (annotation == null && anotherAnnotation == null)
    {
      return aParameter.getParameterName().compareTo(anotherParameter.getParameterName());
    }
    // Unannotated parameters take Integer.MAX_VALUE, so they sort after annotated ones. For
    // example, positions 2 and 5 give 2 - 5 = -3, so the first sorts earlier.
    int methodPosition = Integer.MAX_VALUE;
    int anotherPosition = Integer.MAX_VALUE;

    if (annotation != null)
    {
      methodPosition = annotation.position();
    }

    if (anotherAnnotation != null)
    {
      anotherPosition = anotherAnnotation.position();
    }

    if (methodPosition == anotherPosition)
    {
      return aParameter.getParameterName().compareTo(anotherParameter.getParameterName());
    }
    return methodPosition - anotherPosition;
  }

}
