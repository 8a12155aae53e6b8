package com.valbenia.java8.util.stream;

public interface OnfStreamable<T> {

    boolean hasNext();

    T next();

    void close(); // could be a no-op

}
