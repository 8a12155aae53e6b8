/*
 * Wraps a value and receives a callback with the main repository when MemorySupervisor dequeues it
 * from its reference queue.
 */
package com.valbenia.cce.memory;

import com.daldador.adaptation.CfRepository;

public interface MemBreakable<T>
{
    T get();

    void onReferenceBreak(CfRepository aRepository);
}
