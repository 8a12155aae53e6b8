/*
 * Immutable per-row parameters handed to SQL mapping: operation code, occultation flag,
 * transaction and instance ids. Column operation codes go in whenever the operation must be
 * registered, and the row code only for creations and deletions.
 */
package com.valbenia.cce.history;

import com.valbenia.cce.rdb.xsmapping.SqmUpdateContext;

final class HvmUpdateContext implements SqmUpdateContext {

    final HvmOperationCode operation;
    final boolean isOcculting;
    final int txId;
    final int instanceId;

    HvmUpdateContext(HvmOperationCode operation, boolean isOcculting, int txId, int instanceId) {
        this.operation = operation;
        this.isOcculting = isOcculting;
        this.txId = txId;
        this.instanceId = instanceId;
    }

    boolean includeColumnOpCode() {
        return this.operation.mustBeRegistered();
    }

    boolean includeRowOpCode() {
        return this.operation.isCreation() || this.operation.isDeletion();
    }
}
