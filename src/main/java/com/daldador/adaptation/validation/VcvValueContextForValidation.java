/*
 * Validation value context that also exposes whether it runs on a snapshot, and its current
 * content.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.CfContent;
import com.valbenia.instance.ValueContextForValidation;

public interface VcvValueContextForValidation extends ValueContextForValidation
{

  public abstract boolean isOnSnapshot();

  public abstract CfContent getCurrentContent();

}
