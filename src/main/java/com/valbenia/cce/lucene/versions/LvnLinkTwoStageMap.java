/*
 * Stores file links in two levels: a HashMap from a file's base name to a TreeMap from its
 * extension to the link. A running size is kept equal to the total number of links. Every name
 * goes through splitName, so lookups, adds and removals agree on how a name divides. Each link
 * held by a table carries one reference from that table: adding increments, removing and clear
 * decrement, and the filtering copy constructor increments each link it shares. No method here
 * synchronizes.
 */
package com.valbenia.cce.lucene.versions;

import java.nio.file.NoSuchFileException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.function.Predicate;

final class LvnLinkTwoStageMap implements LvnLinkTable {
    private static final String SEGMENT = "segment";
    private static final String SEGMENT_START = "segment_";
    private static final String EMPTY = "";

    /**
     * Inner maps are never left empty: removeLink drops them and the copy constructor skips them.
     */
    private final Map<String, Map<String, LvnLink>> linkByBase;

    private static class LvnLinkImpl implements LvnLink {
        private final long directory;
        private final String base;
        private final String ext;
        private final long version;
        /**
         * Starts at zero; the table that stores the link adds the reference, so a link from
         * newLink holds none.
         */
        private final AtomicLong refCount = new AtomicLong(0L);

        LvnLinkImpl(long aDirectory, String aBase, String aExt, long aVersion) {
            this.directory = aDirectory;
            this.base = aBase;
            this.ext = aExt;
            this.version = aVersion;
        }

        @Override
        public String firstPart() {
            return base;
        }

        @Override
        public String lastPart() {
            return ext;
        }

        @Override
        public long directory() {
            return directory;
        }

        @Override
        public String fileName() {
            // Rebuilds the name split by splitName: base "abc" with ext "segment" gives
            // "segment_abc", ext "" gives "abc", and base "_0" with ext "cfs" gives "_0.cfs".
            if (ext.length() < 1)
                return base;
            else if (SEGMENT.equals(ext))
                return SEGMENT_START + base;
            return base + '.' + ext;
        }

        @Override
        public long fileVersion() {
            return version;
        }

        @Override
        public long incRef() {
            return refCount.incrementAndGet();
        }

        @Override
        public long decRef() {
            return refCount.decrementAndGet();
        }

        @Override
        public long getRef() {
            return refCount.get();
        }

    }

    /**
     * Total links across all inner maps, updated by every add and remove rather than recounted.
     */
    private int size;

    LvnLinkTwoStageMap() {
        this(16);
    }

    LvnLinkTwoStageMap(int aCapacity) {
        linkByBase = new HashMap<>(aCapacity);
        size = 0;
    }

    /**
     * Copies only links passing aFilter. Both tables then share the same link objects, and each
     * copied link gets one more reference, so its count reaches zero only after both tables
     * release it.
     */
    LvnLinkTwoStageMap(LvnLinkTwoStageMap aFrom, Predicate<LvnLink> aFilter) {
        linkByBase = new HashMap<>(aFrom.linkByBase.size());
        size = 0;
        aFrom.linkByBase.forEach((key, value) -> {
            final Map<String, LvnLink> t = cloneTreeMap(value, aFilter);
            if (t.size() > 0) {
                linkByBase.put(key, t);
                size += t.size();
            }
        });
    }

    private static Map<String, LvnLink> cloneTreeMap(Map<String, LvnLink> aFrom, Predicate<LvnLink> aFilter) {
        final Map<String, LvnLink> clone = new TreeMap<>();
        aFrom.forEach((name, link) -> {
            if (aFilter.test(link)) {
                clone.put(name, link);
                link.incRef();
            }
        });
        return clone;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public LvnLink newLink(long aDirectory, String aName, long aVersion) {
        final String[] parts = splitName(aName);
        // Interning lets every link with the same base or extension share one String instance; the
        // link is not added to the table.
        String base = parts[0].intern();
        String ext = parts[1].intern();
        return new LvnLinkImpl(aDirectory, base, ext, aVersion);
    }

    @Override
    public LvnLink getLink(String aName) {
        final String[] parts = splitName(aName);
        // A missing base and a missing extension both give null, through the empty default map.
        return linkByBase.getOrDefault(parts[0], Collections.emptyMap()).get(parts[1]);
    }

    @Override
    public LvnLink needLink(String aName) throws NoSuchFileException {
        final String[] parts = splitName(aName);
        LvnLink lnk = linkByBase.getOrDefault(parts[0], Collections.emptyMap()).get(parts[1]);
        if (null == lnk)
            throw new NoSuchFileException("file '" + aName + "' does not exist");
        return lnk;
    }

    @Override
    public LvnLink addLink(long aDirectory, String aName, long aVersion) {
        String[] parts = splitName(aName);
        final String base = parts[0].intern();
        final String ext = parts[1].intern();

        final Map<String, LvnLink> second_stage = linkByBase.computeIfAbsent(base, k -> new TreeMap<>());
        LvnLinkImpl l = new LvnLinkImpl(aDirectory, base, ext, aVersion);
        // A duplicate name throws IllegalArgumentException and leaves the table unchanged, keeping
        // the existing link.
        l.incRef();
        if (null != second_stage.putIfAbsent(l.ext, l)) {
            l.decRef();
            throw new IllegalArgumentException("link for '" + aName + "' already exists");
        }
        size++;
        return l;
    }

    @Override
    public void addLink(LvnLink aLnk) {
        final String base = aLnk.firstPart();
        final String ext = aLnk.lastPart();
        final Map<String, LvnLink> second_stage = linkByBase.computeIfAbsent(base, k -> new TreeMap<>());

        // Unlike the other addLink, the reference is taken only after the insert succeeds, so a
        // duplicate throws without touching aLnk's count.
        if (null != second_stage.putIfAbsent(ext, aLnk))
            throw new IllegalArgumentException("link for '" + aLnk.fileName() + "' already exists");
        aLnk.incRef();
        size++;
    }

    @Override
    public LvnLink addOrGetLink(long aDirectory, String aName, long aVersion) {
        final String[] parts = splitName(aName);
        final String base = parts[0].intern();
        final String ext = parts[1].intern();

        final Map<String, LvnLink> second_stage = linkByBase.computeIfAbsent(base, k -> new TreeMap<>());
        // Size grows by the change in the inner map: 1 when a link is created, 0 when an existing
        // one is returned. An existing link gets no extra reference and keeps its own directory
        // and version.
        int s = second_stage.size();
        final LvnLink lnk = second_stage.computeIfAbsent(ext, k -> {
            final LvnLink l = new LvnLinkImpl(aDirectory, base, ext, aVersion);
            l.incRef();
            return l;
        });

        size += second_stage.size() - s;
        return lnk;
    }

    @Override
    public LvnLink removeLink(String aName) {
        String[] parts = splitName(aName);
        Map<String, LvnLink> ext_map = linkByBase.get(parts[0]);
        if (null != ext_map) {
            LvnLink removed = ext_map.remove(parts[1]);
            if (null != removed) {
                // Dropping an emptied inner map keeps inner maps non-empty. The table's reference
                // is released before the link is returned, and an absent name throws.
                if (ext_map.isEmpty()) {
                    linkByBase.remove(parts[0]);
                }
                size--;
                removed.decRef();
                return removed;
            }
        }
        throw new IllegalArgumentException("link for '" + aName + "' does not exist");
    }

    @Override
    public void forEach(Consumer<LvnLink> action) {
        linkByBase.forEach((base, ext) -> ext.forEach((fn, lnk) -> action.accept(lnk)));
    }

    private static String[] splitName(String aName) {
        String[] ret = new String[2];
        // "segment_abc" gives (abc, segment); "a.b.cfs" gives (a.b, cfs) since the last dot
        // splits; "write" gives (write, ""). A trailing dot, or an empty base as in ".cfs" or
        // "segment_", throws IllegalArgumentException.
        if (aName.startsWith(SEGMENT_START)) {
            ret[0] = aName.substring(SEGMENT_START.length());
            ret[1] = SEGMENT;
        } else {
            final int sep = aName.lastIndexOf('.');
            if (sep < 0) {
                ret[0] = aName;
                ret[1] = EMPTY;
            } else {
                final String base = aName.substring(0, sep);
                ret[0] = base;
                ret[1] = aName.substring(sep + 1);
                if (ret[1].length() == 0)
                    throw new IllegalArgumentException("invalid file name '" + aName + "'");
            }
        }
        if (ret[0].length() == 0)
            throw new IllegalArgumentException("invalid file name '" + aName + "'");
        return ret;
    }

    @Override
    public void clear() {
        // Releases the table's reference on every link before dropping the maps, then resets size
        // to zero.
        linkByBase.forEach((key, value) -> {
            value.forEach((name, link) -> link.decRef());
            value.clear();
        });
        linkByBase.clear();
        size = 0;
    }
}
