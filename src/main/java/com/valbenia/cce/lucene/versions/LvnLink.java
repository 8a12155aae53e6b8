/*
 * A file name linked to a directory id and version, reference counted.
 */
package com.valbenia.cce.lucene.versions;

interface LvnLink {

    long directory();

    String firstPart();

    String lastPart();

    String fileName();

    long fileVersion();

    long incRef();

    long decRef();

    long getRef();
}
