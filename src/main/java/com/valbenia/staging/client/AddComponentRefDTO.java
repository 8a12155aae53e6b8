/*
 * Plain mutable carrier that pairs a name with a staging element id through public fields and a
 * no-argument constructor.
 */
package com.valbenia.staging.client;

import com.valbenia.build.EBXReflection;
import com.valbenia.staging.element.StagingElementId;

@EBXReflection
public final class AddComponentRefDTO {

  public String name;

  public StagingElementId id;

  public AddComponentRefDTO() { };

}
