package com.valbenia.cce.lucene.versions;

import com.daldador.org.apache.lucene.codecs.Codec;
import com.daldador.org.apache.lucene.codecs.PostingsFormat;
import com.daldador.org.apache.lucene.codecs.lucene94.Lucene94Codec;

/**
 * Custom lucene codec wrapping the postings format of the primary key field with a bloom filter.
 *
 */
final class LvnCodec extends Lucene94Codec {
    static final Codec INSTANCE = new LvnCodec();

    private LvnCodec() {
    }

    @Override
    public PostingsFormat getPostingsFormatForField(String field) {
        final PostingsFormat format = super.getPostingsFormatForField(field);
        // Only the primary key field gets the bloom filtered wrapper; every other field keeps the
        // Lucene94 default.
        if ("<r>PK<r>".equals(field))
            return new LvnBloomFilteredPkPostingsFormat(format);
        return format;
    }
}
