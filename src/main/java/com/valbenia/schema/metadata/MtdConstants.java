/*
 * Holds the key of the metadata aspect and the steps that name its system group and fields.
 * METADATA_SYSTEM_PATH combines the aspect key with the system step. It is declared after both of
 * them, so static initialization order guarantees they are already set when it is built.
 */
package com.valbenia.schema.metadata;

import com.daldador.base.schema.path.AspectKey;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.Step;

/**
 * Constants dedicated to metadata management.
 * 
 */
@EBXInternalAPI
public final class MtdConstants
{
    public static final AspectKey METADATA_KEY = AspectKey.forName("ebx-metadata");
    public static final Step SYSTEM_STEP = Step.parse("system");
    public static final Step CREATOR_STEP = Step.parse("creator");
    public static final Step CREATION_TIME_STEP =Step.parse("creation_time");
    public static final Step UPDATER_STEP = Step.parse("updater");
    public static final Step UPDATE_TIME_STEP = Step.parse("update_time");
    public static final Step UUID_STEP = Step.parse("uuid");
    public static final Step DEFINITION_MODE_STEP = Step.parse("definition_mode");

    public static final Path METADATA_SYSTEM_PATH = METADATA_KEY.addPath(SYSTEM_STEP.toSelfPath());
}
