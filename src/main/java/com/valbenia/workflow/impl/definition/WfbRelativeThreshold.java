package com.valbenia.workflow.impl.definition;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;

import java.util.Calendar;

/**
 * A relative date as a threshold.
 */
@EBXReflection
public final class WfbRelativeThreshold {
    /** Duration */
    private int duration;
    /** Duration unit */
    private String unit;
    /** reference : a step, a process,... */
    private String reference;

    /** Unit of the {@link WfbRelativeThreshold#duration}. */
    public static final class Unit {
        
        /**
         * Each unit is a singleton. The is* tests compare by identity, so parse must hand back
         * these instances.
         */
        protected static final Unit HOUR = new Unit("h");
        protected static final Unit MONTH = new Unit("m");
        protected static final Unit DAY = new Unit("d");
        
        /** unit value */
        private final String value;
        
        /**
         * A private constructor keeps HOUR, MONTH and DAY the only instances, which makes the ==
         * tests sound.
         */
        private Unit(String value) {
            this.value = value;
        }
        
        /**
         * Exact, case-sensitive match: "h", "m" or "d", where "m" is month. Null or any other text
         * throws IllegalArgumentException.
         */
        protected static Unit parse(String value) {
            if (HOUR.value.equals(value)) {
                return HOUR;
            }
            if (MONTH.value.equals(value)) {
                return MONTH;
            }
            if (DAY.value.equals(value)) {
                return DAY;
            }
            throw new IllegalArgumentException("Wrong value : " + value);            
        }
        
        /** @return true for {@link WfbRelativeThreshold.Unit#HOUR} */
        public boolean isHour() {
            return this==HOUR;
        }
        
        /** @return true for {@link WfbRelativeThreshold.Unit#DAY} */
        public boolean isDay()  {
            return this==DAY;
        }
        
        /** @return true for {@link WfbRelativeThreshold.Unit#MONTH} */
        public boolean isMonth() {
            return this==MONTH;
        }
        
        /** 
         * Get a corresponding {@link Calendar} field.
         * @return The corresponding {@link Calendar} field.
         * @throws IllegalStateException if this is not one of {@link #HOUR}, {@link #MONTH} or {@link #DAY}
         */
        public int getCalendarField() {
            // Maps the unit to a Calendar field. For example, "d" gives Calendar.DAY_OF_YEAR and
            // "m" gives Calendar.MONTH. The final throw cannot be reached while only the three
            // instances exist.
            if (isHour()) {
                return Calendar.HOUR;
            }
            if (isDay()) {
                return Calendar.DAY_OF_YEAR;
            }
            if (isMonth()) {
                return Calendar.MONTH;
            }
            throw new IllegalStateException();
        }
    }
    
    /** Reference used to compute the relative date */
    public static final class Reference {
        /** threshold calculated from task beginning */
        protected static final Reference TASK = new Reference("userTaskBeginning");
               
        /** threshold calculated from process beginning date */
        protected static final Reference PROCESS = new Reference("processInstanceBeginning");        
        
        /** reference value */
        private final String value;
        
        /**
         * A private constructor keeps TASK and PROCESS the only instances, so isTask and isProcess
         * can compare by identity.
         */
        private Reference(String value) {
            this.value = value;
        }
        
        /**
         * Exact match on "userTaskBeginning" or "processInstanceBeginning". Null or any other text
         * throws IllegalArgumentException.
         */
        protected static Reference parse(String value) {
            if (TASK.value.equals(value)) {
                return TASK;
            }
            if (PROCESS.value.equals(value)) {
                return PROCESS;
            }
            throw new IllegalArgumentException("Wrong value : " + value);            
        }

        /**
         * Test if reference is a task reference.
         * @return TRUE if reference is a task reference.        
         */
        public boolean isTask() {
            return this==TASK;
        }

        /**
         * Test if reference is a process reference.
         * @return TRUE if reference is a process reference.        
         */
        public boolean isProcess() {
            return this==PROCESS;
        }
    }
    
    /**
     * Get the threshold duration.
     * @return The threshold duration.
     */
    public int getDuration() {
        return duration;
    }
    
    /**
     * Set the threshold duration.
     * @param duration The threshold duration.
     */
    public void setDuration(int duration) {
        // No range check. Zero or negative values are stored as given, and the value is read in
        // the unit from getUnitAsUnit.
        this.duration = duration;
    }

    /**
     * Get the threshold duration unit as a string.
     * @return The threshold duration unit.
     */
    public String getUnit() {
        return unit;
    }
    
    /**
     * Get the threshold duration unit.
     * @return The threshold duration unit.
     */
    public Unit getUnitAsUnit() {
        // An empty unit gives null rather than an error. Any non-empty unknown text still throws
        // from parse.
        if (StringUtils.isEmpty(this.unit)) {
            return null;
        }
        return Unit.parse(unit);
    }
    
    /**
     * Set the thresold duration unit.
     * @param unit The threshold duration unit.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Get the threshold duration reference as a string. 
     * @return The threshold duration reference.
     */
    public String getReferenceAsString() {
        return reference;
    }
    
    /**
     * Get the threshold duration reference.
     * @return The threshold duration or <code>null</code> if nothing is specified.
     */
    public Reference getReferenceAsReference() {
        // An empty reference gives null. Any non-empty unknown text throws
        // IllegalArgumentException.
        if (StringUtils.isEmpty(this.reference)) {
            return null;
        }
        return Reference.parse(this.reference);
    }

    /**
     * @return the reference
     */    
    public String getReference() {
        // Returns the same raw string as getReferenceAsString.
        return reference;
    }
    
    /**
     * @param reference the reference to set
     */
    public void setReference(String reference) {
        this.reference = reference;
    }    
}
