package com.valbenia.dataservices.rest.hierarchy.v1;

import com.valbenia.build.EBXReflection;

/**
 * The parent class for member DTOs such as MemberPageDTO.
 */
@EBXReflection
public class MembersDTO {
}
