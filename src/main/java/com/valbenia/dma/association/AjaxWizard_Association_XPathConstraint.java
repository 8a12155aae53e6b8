/*
 * Concrete XPath predicate wizard component that adds only its own name constant to the inherited
 * behavior.
 */
package com.valbenia.dma.association;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class AjaxWizard_Association_XPathConstraint extends AjaxWizard_Association_XPathPredicateAbstract {

  public static final String AjaxComponentName = "AjaxWizard_Association_XPathConstraint";
}
