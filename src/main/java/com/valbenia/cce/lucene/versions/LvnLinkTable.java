/*
 * Declares a table that maps file names to LvnLink entries, with lookups by name, adds that fail
 * on a duplicate or return the existing entry, removal, iteration and clearing.
 */
package com.valbenia.cce.lucene.versions;

import java.nio.file.NoSuchFileException;
import java.util.function.Consumer;

/**
 * Table of links from file names to their versioned directories.
 *
 */
interface LvnLinkTable {
    int size();

    LvnLink newLink(long aDirectory, String aName, long aVersion);

    LvnLink getLink(String aName);

    LvnLink needLink(String aName) throws NoSuchFileException;

    LvnLink addLink(long aDirectory, String aName, long aVersion);

    LvnLink addOrGetLink(long aDirectory, String aName, long aVersion);

    void addLink(LvnLink aLnk);

    LvnLink removeLink(String aName);

    void forEach(Consumer<LvnLink> action);

    void clear();
}
