/*
 * Static factories for conditional specs: an instruction for the true or false branch, and an
 * empty conditional expression to fill through addChild.
 */
package com.daldador.adaptation.xpath;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class XPsConditionalSpecBuilder  {

    public static XPsInstructionSpec buildInstructionSpec(boolean match) {
        return new XPsInstructionSpec(match);
    }

    public static XPsConditionalExpressionSpec buildConditionalExpressionSpec() {
        return new XPsConditionalExpressionSpec();
    }
}
