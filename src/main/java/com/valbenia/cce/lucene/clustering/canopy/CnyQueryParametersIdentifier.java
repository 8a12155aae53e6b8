/*
 * Wraps a CnyQueryParameters so that two parameter lists compare equal when they have the same
 * shape. The shape covers which entries are enabled, which values are null, whether values are
 * arrays, and array lengths with their null positions. The actual non-null values are never
 * compared.
 */
package com.valbenia.cce.lucene.clustering.canopy;

import java.util.ArrayList;
import java.util.Objects;

final class CnyQueryParametersIdentifier {

    private final CnyQueryParameters queryParameters;

    static CnyQueryParametersIdentifier of(CnyQueryParameters queryParameters) {
        return new CnyQueryParametersIdentifier(queryParameters);
    }

    private CnyQueryParametersIdentifier(CnyQueryParameters queryParameters) {
        this.queryParameters = queryParameters;
    }

    CnyQueryParameters getParameters() {
        return queryParameters;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || o.getClass() != this.getClass()) {
            return false;
        }
        CnyQueryParameters compared = ((CnyQueryParametersIdentifier) o).getParameters();
        // Walks the positions of the compared list and reads the same position from this list.
        for (int i = 0; i < compared.getParameters().size(); i++) {
            CnyQueryParameters.CnyQueryNodeParameter n = queryParameters.getParameters().get(i);
            CnyQueryParameters.CnyQueryNodeParameter nComp = compared.getParameters().get(i);
            Object nValue = n.getValue();
            Object nCompValue = nComp.getValue();
            // Positions that are disabled on both sides, or null on both sides, are treated as
            // equal without further checks.
            if ((!n.isEnabled() && !nComp.isEnabled()) || (nValue == null && nCompValue == null)) {
                continue;
            }
            if (n.isEnabled() != nComp.isEnabled() || onlyOneNull(nValue, nCompValue) || n.isMultiOccurrenced() != nComp
                .isMultiOccurrenced()) {
                return false;
            }
            // Arrays must have the same length and nulls at the same positions; non-null elements
            // are not compared.
            if (n.isMultiOccurrenced() && nComp.isMultiOccurrenced()) {
                Object[] values = (Object[]) n.getValue();
                Object[] valuesComp = (Object[]) nComp.getValue();
                if (values.length != valuesComp.length) {
                    return false;
                }
                for (int j = 0; j < values.length; j++) {
                    if (onlyOneNull(values[j], valuesComp[j])) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private boolean onlyOneNull(Object a, Object b) {
        return (a == null && b != null) || (a != null && b == null);
    }

    @Override
    public int hashCode() {
        // Hashes one number per parameter: 0 for a null value, the length for an array, and 1
        // otherwise. For example, the values null, {a, b} and "x" give [0, 2, 1]. Enabled flags
        // and nulls inside arrays do not affect the result.
        ArrayList<Integer> values = new ArrayList<>(queryParameters.getParameters().size());
        for (CnyQueryParameters.CnyQueryNodeParameter n : queryParameters.getParameters()) {
            if (n.getValue() == null) {
                values.add(0);
            } else if (n.isMultiOccurrenced()) {
                values.add(((Object[]) n.getValue()).length);
            } else {
                values.add(1);
            }
        }
        return Objects.hashCode(values);
    }
}
