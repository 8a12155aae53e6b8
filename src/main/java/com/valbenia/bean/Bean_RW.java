/*
 * Marker type for read-write beans, accepted wherever a read-only bean is expected.
 */
package com.valbenia.bean;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public interface Bean_RW extends Bean_R {
}
