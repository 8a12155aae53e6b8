package com.daldador.base.misc;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Sort method : <br>
 * - build comparators <br>
 * - register them in a OComparatorList object <br>
 * - call the sort.
 */
public class OComparatorList implements Comparator<Object> {

  protected List<OComparator> comparators = new ArrayList<>();

  @SuppressWarnings("nls")
  private final static String[] decodedLabels = new String[]{
      xorDecode(toKeyChars("")),
      xorDecode(toKeyChars("")),
      };

  /**
   * Add a comparator in the list.
   * The first comparator added will have the first impact - the second one will have an impact only in this case the
   * first have found an equivalence.
   *
   * @param comparator
   *          the OComparator object...
   */
  public void addOComparator(final OComparator comparator) {
    if (comparator == null) {
      throw new EbxRuntimeException(decodedLabels[0]);
    }

    if (this.comparators.contains(comparator)) {
      throw new EbxRuntimeException(decodedLabels[1]);
    }

    this.comparators.add(comparator);
  }

  /**
   * Comparator.
   */
  @Override
  public int compare(final Object obj1,
      final Object obj2) {
    if (obj1 == obj2) // includes the case obj1 == obj2 == null
    {
      return 0;
    }

    if (this.comparators.size() == 0) {
      return 0;
    }

    for (final OComparator oComparator : this.comparators) {
      final Comparator<Object> comp = oComparator.getComparator();
      final int comparisonResult = comp.compare(obj1, obj2);
      if (comparisonResult != 0) {
        if (oComparator.isReverseOrder()) {
          return -comparisonResult;
        } else {
          return comparisonResult;
        }
      }
    }

    return 0;
  }

  /**
   * Get the comparator list.
   *
   * @return the comparator list as a List object...
   */
  public List<OComparator> getComparatorList() {
    return this.comparators;
  }

  private static char[] toKeyChars(final String key) {
    final char[] charKey = key.toCharArray();
    if (charKey.length < 2) {
      charKey[0] = (char) (charKey[0] ^ 0x79);
    }
    return charKey;
  }

  private static String xorDecode(final char[] encrypted) {
    for (int i = 0; i < encrypted.length; i++) {
      final int key;
      switch (i % 5) {
        case 0:
          key = 60;
          break;
        case 1:
          key = 7;
          break;
        case 2:
          key = 29;
          break;
        case 3:
          key = 110;
          break;
        default:
          key = 121;
          break;
      }
      encrypted[i] = (char) (encrypted[i] ^ key);
    }
    return new String(encrypted).intern();
  }

}
