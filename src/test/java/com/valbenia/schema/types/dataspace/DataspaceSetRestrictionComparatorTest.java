/*
 * Checks that DataspaceSetRestrictionComparator is antisymmetric on the children policy. For every
 * ordered pair of policies, swapping the arguments flips the sign of the result, and a policy
 * compared with itself gives zero.
 */
package com.valbenia.schema.types.dataspace;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valbenia.schema.types.dataspace.DataspaceSet.DataspaceChildrenPolicy;
import com.valbenia.schema.types.dataspace.DataspaceSet.DataspaceType;

import org.junit.jupiter.api.Test;

class DataspaceSetRestrictionComparatorTest
{
  /**
   * Builds a restriction with pattern .* and a null type, so two restrictions differ only in their
   * children policy.
   */
  private static DataspaceSetRestriction restriction(final DataspaceChildrenPolicy aPolicy)
  {
    return new DataspaceSetRestriction()
    {
      @Override
      public String getPattern()
      {
        return ".*";
      }

      @Override
      public DataspaceChildrenPolicy getEnumChildrenPolicy()
      {
        return aPolicy;
      }

      @Override
      public DataspaceType getEnumType()
      {
        return null;
      }
    };
  }

  @Test
  void comparingTwoPoliciesGivesOppositeSignsBothWays()
  {
    for (final DataspaceChildrenPolicy policy : DataspaceChildrenPolicy.values())
    {
      for (final DataspaceChildrenPolicy other : DataspaceChildrenPolicy.values())
      {
        final int forth = DataspaceSetRestrictionComparator.SINGLETON.compare(restriction(policy), restriction(other));
        final int back = DataspaceSetRestrictionComparator.SINGLETON.compare(restriction(other), restriction(policy));
        // Only signs are compared, since a comparator may return any magnitude. When policy equals
        // other, forth and back are the same value, so this forces zero.
        assertEquals(-Integer.signum(forth), Integer.signum(back), policy + " / " + other);
      }
    }
  }
}
