package com.valbenia.cce.calcite.rel;

/**
 * An {@link OccurrenceRel} that reads the occurrences of its table, all of them or those the index
 * gives.
 */
public interface OccurrenceScanRel extends OccurrenceRel
{
}
