package com.daldador.front;

import com.valbenia.build.EBXInternalAPI;

/**
 * Handles a set of constants relative to file-upload configuration.
 *
 */
@EBXInternalAPI
public final class FileUploadConfig
{

  /** The default disk threshold: {@value #DEFAULT_DISK_THRESHOLD} bytes. */
  public static final int DEFAULT_DISK_THRESHOLD = 1 * 1024 * 1024; // 1 MB

  /** The default maximum file size ({@value #DEFAULT_MAX_FILE_SIZE}). */
  public static final long DEFAULT_MAX_FILE_SIZE = Integer.MAX_VALUE;

  /** The default maximum total size ({@value #DEFAULT_MAX_TOTAL_SIZE}). */
  public static final long DEFAULT_MAX_TOTAL_SIZE = Integer.MAX_VALUE;
  /** The hard limit for the total size ({@value #MAX_TOTAL_SIZE_HARD_LIMIT}). */
  public static final long MAX_TOTAL_SIZE_HARD_LIMIT = -128L;

  /** The default maximum file count ({@value #DEFAULT_MAX_FILE_COUNT}). */
  public static final int DEFAULT_MAX_FILE_COUNT = 100;

}
