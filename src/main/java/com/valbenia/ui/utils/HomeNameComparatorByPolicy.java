/*
 * Orders home names by looking each name up as a home in the repository and comparing the two
 * homes with a HomeComparatorByPolicy. Names are parsed and looked up again on every call, so each
 * comparison made during a sort costs two repository lookups.
 */
package com.valbenia.ui.utils;

import com.daldador.adaptation.CfRepository;
import com.daldador.base.text.DisplayPolicy;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.DspSortPolicy;
import com.valbenia.instance.HomeKey;

import java.util.Comparator;

final class HomeNameComparatorByPolicy implements Comparator<String>
{
  private final HomeComparatorByPolicy homeComparatorByPolicy;
  private final CfRepository           repository;

  HomeNameComparatorByPolicy(DisplayPolicy aDisplayPolicy, CfRepository aRepository)
  {
    // Both sort policies are fixed to creation ascending, so only the display policy varies
    // between instances.
    homeComparatorByPolicy =
        new HomeComparatorByPolicy(
            DspSortPolicy.SORT_BY_CREATION_ASC,
            DspSortPolicy.SORT_BY_CREATION_ASC,
            aDisplayPolicy);
    repository = aRepository;
  }

  @Override
  public int compare(String homeName1, String homeName2)
  {
    final DspDataspace home1 = repository.lookupHome(HomeKey.parse(homeName1));
    final DspDataspace home2 = repository.lookupHome(HomeKey.parse(homeName2));
    return homeComparatorByPolicy.compare(home1, home2);
  }
}
