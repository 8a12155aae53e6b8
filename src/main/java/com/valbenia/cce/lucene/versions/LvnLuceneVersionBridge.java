package com.valbenia.cce.lucene.versions;

/**
 * Provides access to the lucene codec version used by the versioned indexes. Currently we just
 * expose the codec name.
 *
 */
public final class LvnLuceneVersionBridge {
    public static String getCodecVersion() {
        // LvnCodec passes no name of its own, so this is Lucene94Codec's name.
        return LvnCodec.INSTANCE.getName();
    }
}
