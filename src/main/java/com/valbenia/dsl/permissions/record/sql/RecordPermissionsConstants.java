/*
 * Names the reserved first steps of a field path, `record`, `root`, `dataspace`, `dataset` and
 * `session`, and the second steps that built-in paths accept after some of them.
 */
package com.valbenia.dsl.permissions.record.sql;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public interface RecordPermissionsConstants
{
   String RECORD_FIRST_STEP       = "record";
   String ROOT_FIRST_STEP         = "root";
   String DATASPACE_FIRST_STEP    = "dataspace";
   String DATASPACE_NAME_STEP     = "name";
   String DATASPACE_ID_STEP       = "id";
   String DATASPACE_IS_SNAPSHOT_STEP       = "isSnapshot";
   String DATASET_FIRST_STEP      = "dataset";
   /**
    * Same string as DATASPACE_NAME_STEP; only the first step tells the two apart.
    */
   String DATASET_NAME_STEP       = "name";
   String SESSION_FIRST_STEP      = "session";
   String SESSION_USER_ID_STEP    = "userId";
   String SESSION_USER_EMAIL_STEP = "userEmail";

   /**
    * Holds only the five first steps, not the second steps, and cannot be modified.
    */
   Set<String> RESERVED_FIRST_STEPS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(RECORD_FIRST_STEP,
                                                                                              ROOT_FIRST_STEP,
                                                                                              DATASPACE_FIRST_STEP,
                                                                                              DATASET_FIRST_STEP,
                                                                                              SESSION_FIRST_STEP)));
}
