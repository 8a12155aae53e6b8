package com.daldador.adaptation.validation;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.validation.constraint.RcsFacet;
import com.valbenia.cce.validation.constraint.RcsFacetStatic;
import com.valbenia.schema.info.SchemaFacetTableRef;

import java.util.HashMap;
import java.util.Map;

/**
 * Class to save the Validation Time statistics of one Validation Scope.
 *  <br>
 */
@EBXInternalAPI
public final class PvrTimeMeasurement {

    /**
     * Boolean to store that the log "End of Validation" has been done for the scope for which this {@link PvrTimeMeasurement} stores the times.
     */
    private boolean isValidationResultLogged = false;

    /**
     * Total Validation time in ms
     */
    private long totalTime_ms;

    /**
     * Total Validation time in s as String
     */
    private String totalTime_s = null;

    /**
     * Map of measured subject to description to time
     */
    private Map<Object, Map<String, Object>> facetToDescriptionToTime = new HashMap<>();

    public void setTotalTime_s(String totalTime_s) {
        this.totalTime_s = totalTime_s;
    }

    /**
     * Measurement of the time spent to launch one facet
     *
     */
    static final class PvrTick {
        /**
         * Accumulates time over repeated start/end pairs for one subject and description. For
         * example, runs of 120 ms and 80 ms give duration_ms 200.
         */
        private long lastStart = 0;
        private long duration_ms = 0;

        protected final void  end(){
            // Must follow start(), which sets lastStart. Resetting lastStart to 0 marks the tick
            // as not running.
            duration_ms += (System.currentTimeMillis() - lastStart);
            lastStart = 0;
        }
    }

    /**
     * Replaces a PvrTick once finish() has run, holding the duration in seconds as text with one
     * decimal.
     */
    static final class FinalTick {
        private String duration_s = null;

        public final String getDuration_s() {
            return duration_s;
        }
    }

    /**
     * Add the begining of a measurement for the given subject and description.
     *
     * @param aSubject the object executing the facet (ie the facet)
     * @param aDesc the description of the measurement
     */
    protected PvrTick start(Object aSubject, String aDesc) {
        // Valid only before finish(). Afterwards the inner values are FinalTick instances, so this
        // cast would throw ClassCastException.
        PvrTick t = (PvrTick) facetToDescriptionToTime.computeIfAbsent(aSubject, k -> new HashMap<>()).computeIfAbsent(aDesc, k -> new PvrTick());

        t.lastStart = System.currentTimeMillis();
        return t;
    }

    /**
     * Convert the map to the final state
     */
    public void finish () {
        // Overwrites any value given to setTotalTime_s. Formatting uses the default locale, so the
        // separator may be a comma. For example, 1234 ms gives "1.2".
        totalTime_s = String.format("%.1f", totalTime_ms * 0.001f);

        Map<Object, Map<String, Object>> readableKeyToDescriptionToTime = new HashMap<>();

        // Facet keys are replaced by readable "path: description" strings, and other keys are
        // kept. If two facets yield the same string, one entry replaces the other.
        facetToDescriptionToTime.forEach((k1, v1) -> {
            if (k1 instanceof RcsFacetStatic) {
                RcsFacetStatic f = (RcsFacetStatic) k1;
                String newKey = "";
                newKey += f.getTNode().getPathInSchema().format() + ": ";
                newKey += f.toString();
                k1 = newKey;
            } else if (k1 instanceof RcsFacet) {
                RcsFacet f = (RcsFacet) k1;
                String newKey = "";
                newKey += f.getTNode().getPathInSchema().format() + ": ";
                Object prop = f.getConstraintKey().getContainerProperty();
                // Table-reference facets are labelled by their target table node instead of the
                // constraint key.
                if (prop instanceof SchemaFacetTableRef) {
                    SchemaFacetTableRef ref = (SchemaFacetTableRef) prop;
                    newKey += "TableRef to ";
                    newKey += ref.getTableNode();
                } else {
                    newKey += f.getConstraintKey();
                }
                k1 = newKey;
            }
            readableKeyToDescriptionToTime.put(k1, v1);
            v1.forEach((k2, v2) -> {
                if (v2 instanceof PvrTick) {
                    FinalTick f1 = new FinalTick();
                    // For example, 1530 ms gives 1.53f, formatted as "1.5".
                    float duration_s = (((PvrTick) v2).duration_ms) * 0.001f;
                    f1.duration_s = String.format("%.1f", duration_s);
                    // Replacing the value of an existing key is not a structural change, so this
                    // put inside forEach does not cause a ConcurrentModificationException. Adding
                    // keys here would.
                    v1.put(k2, f1);
                }
            });
        });
        // The rebuilt map is swapped in after iteration. A second finish() leaves string keys and
        // FinalTick values unchanged and only recomputes totalTime_s.
        facetToDescriptionToTime = readableKeyToDescriptionToTime;
    }

    /**
     * Getter on the boolean to store that the log "End of Validation" has been done for the scope for which this {@link PvrTimeMeasurement} stores the times.
     *
     * @return true if it is logged, false else
     */
    public boolean isValidationResultLogged() {
        return this.isValidationResultLogged;
    }

    /**
     * Setter on the boolean to store that the log "End of Validation" has been done for the scope for which this {@link PvrTimeMeasurement} stores the times.
     *
     * @param value true to set it logged, false else
     */
    public final void setValidationResultLogged(final boolean value) {
        this.isValidationResultLogged = value;
    }

    /**
     * Setter on the Total Validation time
     *
     * @param totalTime_ms the time in ms
     */
    public final void setTotalTime_ms(final long totalTime_ms) {
        this.totalTime_ms = totalTime_ms;
    }

    /**
     * Getter on the Total Validation time
     *
     * @return totalTime_ms the time in ms
     */
    public long getTotalTime_ms() {
        return totalTime_ms;
    }

    /**
     * Getter on the Total Validation time in s as String
     *
     * @return totalTime_s the time in s
     */
    protected final String getTotalTime_s() {
        return totalTime_s;
    }

    /**
     * Getter on the facetToDescriptionToTime map
     *
     * @return map facetToDescriptionToTime
     */
    public Map<Object, Map<String, Object>> getFacetToDescriptionToTime() {
        return facetToDescriptionToTime;
    }
}
