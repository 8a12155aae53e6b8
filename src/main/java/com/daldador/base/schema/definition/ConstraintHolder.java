package com.daldador.base.schema.definition;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.schema.dependency.validation.SdpDependencyType;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.HomeKey;

import java.util.Locale;

/**
 * An object holding a constraint.
 */
@EBXInternalAPI
public interface ConstraintHolder
{

  /**
   * Getter method.
   * 
   * @return the constraintKey
   */
  public ConstraintKey getConstraintKey();

  /**
   * Returns a descriptive string of the current object adapted to the given user locale.
   * 
   * @param aLocale
   *          The locale.
   * 
   * @return The descriptive string adapted to the given locale.
   */
  public String toDisplayString(Locale aLocale);

  /**
   * Getter method.
   * 
   * @return the containerReferenceOrNull
   */
  public AdaptationReference getContainerReferenceOrNull();

  /**
   * Getter method.
   * 
   * @return the containerHomeOrNull
   */
  public HomeKey getContainerHomeOrNull();

  /**
   * Getter method.
   * 
   * @return the node
   */
  public TNode getTNode();

  /**
   * Getter method.
   * 
   * @return the {@link SdpDependencyType}
   */
  public SdpDependencyType getDependencyType();
}
