package com.valbenia.dataservices.rest.json.exportz;

import com.valbenia.build.EBXReflection;

/**
 * Base data transfer object when serializing the result of a request.
 * <p>
 * This base class has to be extended to provide the kind of report that has to be serialized.
 * </p>
 */
@EBXReflection
public class ReportDTO {

}
