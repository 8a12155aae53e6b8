/*
 * Binds a multiple-dataset validation scope to the functional dataspace given at construction,
 * which the parent scope reads back through getFunctionalDataspace.
 */
package com.daldador.adaptation.validation;

import com.valbenia.cce.cache.dataspace.DspDataspace;

final class PvrScopeForMultipleDatasets extends PvrAbstractScope {

    private final DspDataspace functionalDataspace;

    PvrScopeForMultipleDatasets(ValidationScopeMultipleDatasets aScope, DspDataspace aFunctionalDataspace) {
        super(aScope);
        this.functionalDataspace = aFunctionalDataspace;
    }

    @Override
    protected DspDataspace getFunctionalDataspace() {
        return functionalDataspace;
    }
}
