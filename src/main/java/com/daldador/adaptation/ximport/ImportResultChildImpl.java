/*
 * Per-table import counters that ImportResultRootImpl creates for each table; it keeps counts and
 * optional record predicates but reports no nested results (null).
 */
package com.daldador.adaptation.ximport;

import com.valbenia.schema.Path;
import com.valbenia.service.ImportResult;

import java.util.Map;

final class ImportResultChildImpl extends ImportResultImpl {

    public ImportResultChildImpl(final boolean detailledResult) {
        super(detailledResult);
    }

    @Override
    public Map<Path, ImportResult> getImportResults() {
        return null;
    }
}
