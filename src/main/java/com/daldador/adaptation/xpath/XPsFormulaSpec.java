/*
 * Holds a raw formula string, emits it unchanged as its XPath text, and compiles it into an
 * XPxFormula. Type-compatibility checking stays on unless doNotCheckTypeCompatibility is called
 * before compile.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class XPsFormulaSpec extends XPsConditionalSpec {

    private boolean checkTypeCompatibility = true;
    private final String rawformula;

    public XPsFormulaSpec(String rawformula) {
        this.rawformula = rawformula;
    }

    @Override
    public XPxExpression compile(TNode contextNode) {
        return new XPxFormula(this, contextNode, null, this.checkTypeCompatibility);
    }

    public void doNotCheckTypeCompatibility() {
        this.checkTypeCompatibility = false;
    }

    public String getRawformula() {
        return this.rawformula;
    }

    @Override
    public String toXPathExpression() {
        return this.getRawformula();
    }

    @Override
    public final XPsSpec copy() {
        // The copy is built from the raw text only, so its checkTypeCompatibility flag starts at
        // true.
        return new XPsFormulaSpec(this.rawformula);
    }

    //
    // Formula Specific
    //

    @Override
    public boolean isFormula() {
        return true;
    }

    @Override
    public boolean isTerminal() {
        return true;
    }

    @Override
    public boolean isParameterized() {
        // "$name" marks a parameter and "${path}" marks a contextual reference. A formula
        // containing "${" is never parameterized: "$x + 1" is parameterized, while "${a/b}" is
        // only contextual.
        return this.rawformula.contains("$") && !this.rawformula.contains("${");
    }

    @Override
    public boolean isContextual() {
        return this.rawformula.contains("${");
    }
}
