/*
 * A writer over a new FileOutputStream that encodes with VM.ENCODING_CHARSET. The constructors
 * mirror FileOutputStream's, so the file is truncated unless append is true.
 */
package com.daldador.base.misc;

import com.daldador.boot.VM;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public final class FileWriterWithEbxEncoding extends OutputStreamWriter {

  public FileWriterWithEbxEncoding(String fileName) throws IOException {
    super(new FileOutputStream(fileName), VM.ENCODING_CHARSET);
  }

  public FileWriterWithEbxEncoding(String fileName, boolean append) throws IOException {
    super(new FileOutputStream(fileName, append), VM.ENCODING_CHARSET);
  }

  public FileWriterWithEbxEncoding(File file) throws IOException {
    super(new FileOutputStream(file), VM.ENCODING_CHARSET);
  }

  public FileWriterWithEbxEncoding(File file, boolean append) throws IOException {
    super(new FileOutputStream(file, append), VM.ENCODING_CHARSET);
  }

  public FileWriterWithEbxEncoding(FileDescriptor fd) {
    super(new FileOutputStream(fd), VM.ENCODING_CHARSET);
  }
}
