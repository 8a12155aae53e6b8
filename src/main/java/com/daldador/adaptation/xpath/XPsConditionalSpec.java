/*
 * Base for conditional expressions, instructions and formulas; because isConditionComponent is
 * final here, every subclass reports itself as a condition component.
 */
package com.daldador.adaptation.xpath;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
abstract public class XPsConditionalSpec extends XPsExpressionSpec {

    @Override
    public final boolean isConditionComponent() {
        return true;
    }

}
