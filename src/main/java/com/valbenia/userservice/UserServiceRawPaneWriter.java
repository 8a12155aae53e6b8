package com.valbenia.userservice;

import com.valbenia.build.EBXPublicAPI;

/**
 * The writer used to write a {@link UserServiceRawPane}.
 */
@EBXPublicAPI
public interface UserServiceRawPaneWriter extends UserServiceWriter
{
}
