package com.daldador.adaptation.perspective.hierarchy;

import com.valbenia.hierarchy.DimensionPath;

/**
 * A <code>DimensionPath</code> made of a sequence of {@code HriDimensionStep} objects.
 * The root path has no step.
 * <p>
 * A path is immutable.
 * <p>
 * A level contains top contents of a repository. A step is a choice of a top content
 * object.
 * <p>
 * Par exemple, un niveau est constitué de groupes {@code Group1}, {@code Group2}, ...<p>
 * Le contenu de ce niveau sont les divers enregistrements de la table Group. Un
 * changement de pallier, appelé {@code HriDimensionStep} est le choix courant d'un
 * <code>Group</code> (ou famille, &hellip;)
 * 
 * <p>
 * Pour faire l'analogie avec un chemin de système de fichiers, le répertoire est un
 * niveau, tandis qu'un élément dans ce répertoire est un changement de pallier.
 * <p>
 * 
 * @see DimensionPath
 */
public final class HriDimensionPath implements DimensionPath {

    /**
     * comma separator used for String format of a DimensionPath.
     */
    public final static String LEVEL_SEPARATOR = ",";

    /**
     * The shared root path has no steps, a hash of 0, and formats as ",".
     */
    public final static HriDimensionPath ROOT = new HriDimensionPath();
    
    private final HriDimensionStep[] steps;
    private final int hash;

    /**
     * Root path constructor.
     */
    protected HriDimensionPath() {
        super();
        this.steps = new HriDimensionStep[0];
        this.hash = 0;
    }

    /**
     * Default constructor.
     * @param parent of the new path.
     * @param step currently added to the parent path.
     */
    public HriDimensionPath(HriDimensionPath parent, HriDimensionStep step) {
        super();
        // A null parent is treated like ROOT and gives a one-step path.
        if (parent == null) {
            this.steps = new HriDimensionStep[1];
            this.steps[0] = step;
        } else {
            HriDimensionStep[] parentSteps = parent.steps;
            int size = parentSteps.length;
            this.steps = new HriDimensionStep[size + 1];
            // The parent's array is copied, so the parent path is left unchanged.
            System.arraycopy(parentSteps, 0, this.steps, 0, size);
            this.steps[size] = step;
        }
        // The hash is computed once from the formatted text. This matches equals only if equal
        // steps format identically. A null step throws NullPointerException here, so stored steps
        // are never null.
        this.hash = this.toString().hashCode();
    }

    /**
     * Returns the last step of this <code>DimensionPath</code>.
     * 
     * @return the last step of this path, or <code>null</code> if it is a root
     *         path.
     */
    public final HriDimensionStep getLastStep() {
        int length = steps.length;
        if (length == 0) {
            return null;
        }
        return steps[length - 1];
    }

    @Override
    public final boolean equals(Object o) {
        // Any HriDimensionPath with zero steps equals ROOT.
        if (!(o instanceof HriDimensionPath)) {
            return false;
        }
        HriDimensionPath hriPath = (HriDimensionPath) o;
        int size1 = steps.length;
        int size2 = hriPath.steps.length;
        if (size1 != size2) {
            return false;
        }
        for (int i = 0; i < size1; i++) {
            HriDimensionStep step = steps[i];
            HriDimensionStep otherStep = hriPath.steps[i];
            if (!step.equals(otherStep))
                return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    /**
     * Returns the same value as {@link #format()}.
     * 
     * @return the formatted <code>DimensionPath</code>.
     */
    @Override
    public final String toString() {
        return format();
    }

    /**
     * Returns a complete formatted <code>DimensionPath</code>: the formatted steps separated
     * by <code>,</code>. The root path is formatted as <code>,</code>.
     * 
     * @return the formatted <code>DimensionPath</code>.
     * @see DimensionPath
     */
    @Override
    public final String format() {
        StringBuilder s = new StringBuilder();
        int size = steps.length;
        // Only the root uses the bare separator. One step formats as that step alone, and two
        // steps as "a,b".
        if (size == 0) {
            return LEVEL_SEPARATOR;
        }
        s.append(steps[0].format());
        for (int i = 1; i < size; i++) {
            HriDimensionStep step = steps[i];
            s.append(LEVEL_SEPARATOR).append(step.format());
        }
        return s.toString();
    }

    /**
     * Returns a minimum formatted DimensionPath: the minimum formatted steps separated
     * by <code>,</code>. The root path is formatted as <code>,</code>.
     * 
     * @return the minimum formatted <code>DimensionPath</code>.
     */
    public final String formatMinimum() {
        StringBuilder s = new StringBuilder();
        int size = steps.length;
        if (size == 0) {
            return LEVEL_SEPARATOR;
        }
        s.append(steps[0].formatMinimum());
        for (int i = 1; i < size; i++) {
            HriDimensionStep step = steps[i];
            s.append(LEVEL_SEPARATOR).append(step.formatMinimum());
        }
        return s.toString();
    }
    

}
