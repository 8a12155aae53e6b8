/*
 * Collects mandatory field sets for canopy queries and uses them to answer two questions: whether
 * a record's query parameters can match at all, and what minimum score a table must reach. Each
 * inner set holds field paths, each tagged as exact or not. The outer object keeps the sets in
 * insertion order. It combines them with OR for matchability and takes the lowest value for
 * scores. CnyQueryParameters casts the MandatoryFieldSets it receives to this class, and
 * addFieldSet casts each added set to the inner class, so other implementations fail with
 * ClassCastException.
 */
package com.valbenia.cce.lucene.clustering.canopy;

import com.daldador.org.apache.commons.lang3.tuple.Pair;
import com.valbenia.cce.lucene.clustering.canopy.CnyQueryParameters.CnyQueryNodeParameter;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.search.clustering.MandatoryFieldSet;
import com.valbenia.search.clustering.MandatoryFieldSets;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.StringJoiner;

/**
 * A {@linkplain MandatoryFieldSets} implementation. The score of a table is the lowest sum of the
 * scores of the exact fields over all the field sets.
 *
 * @see MandatoryFieldSets
 */
public class CnyMandatoryFieldSets implements MandatoryFieldSets {

    /**
     * The set keeps insertion order. The inner class does not override equals, so adding the same
     * instance twice keeps it once, while two separate sets with equal contents are both kept.
     */
    private final Set<CnyMandatoryFieldSet> fieldSets = new LinkedHashSet<>();

    @Override
    public MandatoryFieldSets addFieldSet(MandatoryFieldSet fields) {
        // An empty set is dropped here, so it can never make isRecordMatchable succeed trivially
        // or pull the minimum score down to zero.
        if (fields.isEmpty()) {
            return this;
        }
        fieldSets.add((CnyMandatoryFieldSet) fields);
        return this;
    }

    /**
     * Each set is scored by summing the scores of parameters whose path is an exact member of it,
     * and the lowest sum is returned. For example, with sets {x exact, y exact} and {x exact} and
     * scores x=0.4 and y=0.3, the sums are 0.7 and 0.4, so 0.4 is returned. With no sets it
     * returns 0 rather than Float.MAX_VALUE.
     */
    float getTableScore(List<Pair<CnyQueryParameters.CnyQueryNodeParameter, Float>> fieldScores,
            SchemaNode aTable) {
        if (fieldSets.isEmpty()) {
            return 0;
        }
        float minScore = Float.MAX_VALUE;
        float score;
        for (CnyMandatoryFieldSet fieldSet : fieldSets) {
            score = fieldSet.sumFieldScores(fieldScores, aTable);
            if (score < minScore) {
                minScore = score;
            }
        }
        return minScore;
    }

    /**
     * True when no set is held or when every held set has no fields.
     */
    boolean isEmpty() {
        return fieldSets.isEmpty() || fieldSets.stream().allMatch(CnyMandatoryFieldSet::isEmpty);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (CnyMandatoryFieldSet fieldSet : fieldSets) {
            stringBuilder.append("[").append(fieldSet.toString()).append("]\n");
        }
        return stringBuilder.toString();
    }

    /**
     * No sets means no constraint, so every record is matchable. Otherwise a single matchable set
     * is enough.
     */
    boolean isRecordMatchable(List<CnyQueryParameters.CnyQueryNodeParameter> params) {
        if (fieldSets.isEmpty()) {
            return true;
        }
        return fieldSets.stream().anyMatch(fieldSet -> fieldSet.isRecordMatchable(params));
    }

    public static final class CnyMandatoryFieldSet implements MandatoryFieldSet {

        /**
         * Each entry pairs a field path with a flag telling whether it was added as exact. Pair
         * equality compares both parts, so the same path added both ways gives two entries.
         */
        private final Set<Pair<Path, Boolean>> fields = new LinkedHashSet<>();

        @Override
        public MandatoryFieldSet add(Path fieldPath) {
            fields.add(Pair.of(fieldPath, Boolean.FALSE));
            return this;
        }

        @Override
        public boolean isEmpty() {
            return fields.isEmpty();
        }

        @Override
        public MandatoryFieldSet addExact(Path fieldPath) {
            fields.add(Pair.of(fieldPath, Boolean.TRUE));
            return this;
        }

        @Override
        public MandatoryFieldSet addAll(MandatoryFieldSet aFieldSet) {
            fields.addAll(((CnyMandatoryFieldSet) aFieldSet).fields);
            return this;
        }

        /**
         * Only paths added through addExact count towards the minimum score. The lookup assumes
         * the parameter has a schema node.
         */
        private boolean containsForMinimumScoreComputation(CnyQueryNodeParameter param) {
            return fields.contains(Pair.of(param.getSchemaNodeOrNull().getPathInAdaptation(), Boolean.TRUE));
        }

        /**
         * Ignores the exact flag, so any path in the set counts for matchability.
         */
        private boolean contains(CnyQueryNodeParameter param) {
            Path path = param.getSchemaNodeOrNull().getPathInAdaptation();
            return fields.stream().anyMatch(field -> field.getKey().equals(path));
        }

        private float sumFieldScores(List<Pair<CnyQueryNodeParameter, Float>> fieldScores, SchemaNode aTable) {
            float score = 0;
            for (Pair<CnyQueryNodeParameter, Float> fieldScore : fieldScores) {
                CnyQueryNodeParameter param = fieldScore.getKey();
                // A null table means every parameter is counted, whatever table it belongs to.
                boolean isParamInTable = aTable == null || param.isInTable(aTable);
                if (isParamInTable && containsForMinimumScoreComputation(param)) {
                    score += fieldScore.getValue();
                }
            }
            return score;
        }

        private boolean isRecordMatchable(List<CnyQueryParameters.CnyQueryNodeParameter> params) {
            if (isEmpty()) {
                return true;
            }
            for (CnyQueryParameters.CnyQueryNodeParameter param : params) {
                if (param.getNodeSpec() == null) {
                    continue;
                }
                final CnyCanopyProducerSpec.CnyNullOption nullOption = param.getNodeSpec().getNullOption();
                // A record is rejected when a parameter in this set has a null value and its null
                // option lets null match neither null nor a valued field. Parameters without a
                // node spec, such as the processed-records one, are skipped by the check above.
                if (!nullOption.isNullMatchNull() && !nullOption.isNullMatchValued() && param.isValueNull() && contains(param)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public String toString() {
            // Each field is written as its formatted path and exact flag, comma separated. The
            // outer toString puts each set in brackets on its own line.
            StringJoiner sj = new StringJoiner(", ");
            for (Pair<Path, Boolean> pair : fields) {
                sj.add("field: " + pair.getLeft().format() + " exact algo: " + pair.getRight().toString());
            }
            return sj.toString();
        }

    }
}
