/*
 * Side-neutral view of a dataset found in only one home; isOnRight tells which side it came from.
 */
package com.valbenia.service.comparison;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public interface ExtraInstance
{

  Adaptation getExtraInstance();

  AdaptationName getExtraInstanceName();

  boolean isOnRight();
}
