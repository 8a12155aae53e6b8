/*
 * A reader over a new FileInputStream that decodes with VM.ENCODING_CHARSET rather than the JVM
 * default. The constructors differ only in how the file is given.
 */
package com.daldador.base.misc;

import com.daldador.boot.VM;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;

public final class FileReaderWithEbxEncoding extends InputStreamReader {

  public FileReaderWithEbxEncoding(String fileName) throws FileNotFoundException {
    super(new FileInputStream(fileName), VM.ENCODING_CHARSET);
  }

  public FileReaderWithEbxEncoding(File file) throws FileNotFoundException {
    super(new FileInputStream(file), VM.ENCODING_CHARSET);
  }

  public FileReaderWithEbxEncoding(FileDescriptor fd) {
    super(new FileInputStream(fd), VM.ENCODING_CHARSET);
  }
}
