package com.daldador.adaptation;

import java.util.ArrayList;
import java.util.List;

/**
 * A lightweight data object that will describe an array of blocs.
 */
public final class CfTableArraySpec {

    private final List<Bloc> blocs = new ArrayList<>();

    /**
     * Adds a new bloc to the list.
     */
    public void addBloc(int size, int bufferSize) {
        blocs.add(new Bloc(size, bufferSize));
    }

    boolean isEmpty() {
        return blocs.isEmpty();
    }

    /**
     * Returns number of blocs in the spec.
     */
    int size() {
        return blocs.size();
    }

    Iterable<Bloc> getBlocs() {
        return blocs;
    }

    static final class Bloc {

        private final int start;

        private final int end;

        private Bloc(int size, int bufferSize) {
            this.start = size;
            this.end = bufferSize;
        }

        int getStart() {
            return start;
        }

        int getEnd() {
            return end;
        }

        @Override
        public String toString() {
            return "{" + start + "," + end + "}";
        }
    }
}
