package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.adaptation.Adaptation;
import com.valbenia.rest.serialization.ContentHolderForOutput;

public final class ContentHolderBridge {

    private ContentHolderBridge() {
        // avoid instanciation
    }
    /**
     * Build a content holder for a record.
     *
     * @param aRecord The record
     * @return The newly created content holder.
     */
    public static ContentHolderForOutput createForRecord(final Adaptation aRecord) {
        // Delegates to ContentHolderForJsonOutputImpl; this class is only a static entry point and
        // cannot be instantiated.
        return ContentHolderForJsonOutputImpl.createForRecordInternal(aRecord);
    }
}
