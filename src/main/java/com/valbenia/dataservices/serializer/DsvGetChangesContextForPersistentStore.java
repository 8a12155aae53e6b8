/*
 * Buffers a paginated getChanges response on disk as numbered XML page files in a subdirectory
 * named after the context identifier. A producer writes through getWriter, records open elements
 * with push and pop, counts records with addRecordInPage, and calls switchFile once
 * canAddRecordInPage reports a full page. switchFile closes the open elements at the end of one
 * file and reopens them at the start of the next, so every page carries the same enclosing path.
 * writePage later copies pages one at a time to a response serializer. The filePages list doubles
 * as the lock guarding page registration and removal, after which most operations throw.
 */
package com.valbenia.dataservices.serializer;

import com.daldador.base.misc.CouldNotCreateDirectoryException;
import com.daldador.base.misc.FileUtils;
import com.daldador.base.misc.StreamUtils;
import com.daldador.boot.VM;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.dataservices.impl.DsvGetChangesContext;
import com.valbenia.dataservices.impl.DsvGetChangesPaginationContext;
import com.valbenia.service.OperationException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public final class DsvGetChangesContextForPersistentStore {

  /**
   * Formats page numbers with at least six integer digits, no grouping and no fraction, so page 1
   * becomes "000001" and file names sort in page order.
   */
  private static NumberFormat NUMBER_FORMAT = null;
  private static NumberFormat getInstance() {
    if (NUMBER_FORMAT != null) {
      return NUMBER_FORMAT;
    }
    NumberFormat nf = NumberFormat.getInstance();
    nf.setMinimumFractionDigits(0);
    nf.setMaximumFractionDigits(0);
    nf.setMinimumIntegerDigits(6);
    nf.setGroupingUsed(false);
    NUMBER_FORMAT = nf;
    return NUMBER_FORMAT;
  }

  private final DsvGetChangesContext getChangesContext;
  private final File directory;
  /**
   * Index of the next page writePage copies; it only ever grows.
   */
  private int lastReadPage = 0;

  /**
   * Records counted in the current file; createFile resets it to zero.
   */
  private int buildRecordsNumberInPage = 0;

  private FileOutputStream fos = null;
  private boolean isRemoved = false;
  private XMLStreamWriterImpl writer = null;
  /**
   * Names of currently open elements, outermost at the bottom, replayed across page boundaries.
   */
  private final Stack<String> stack = new Stack<>();
  /**
   * Page files in creation order; its monitor guards the page list and the removed flag.
   */
  private final List<File> filePages = new ArrayList <>();

  public DsvGetChangesContextForPersistentStore(DsvGetChangesContext aGetChangesContext) throws DataServicesException {
    if (aGetChangesContext == null) {
      throw new NullPointerException("Persistent store need Get Changes context.");
    }
    // The identifier's string form names the store's subdirectory, so it must be present.
    if (aGetChangesContext.getIdentifier() == null) {
      throw new IllegalArgumentException("Persistent store need Get Changes identifier context.");
    }
    try {
      // Both the shared root and this store's subdirectory are created if missing; failure to
      // create either aborts construction.
      File persistentDir = DsvGetChangesPersistentStoreHelper.getTemporaryRoot(false);
      FileUtils.createDirectoryIfNotExists(persistentDir);
      this.directory = new File(persistentDir, aGetChangesContext.getIdentifierAsString());
      FileUtils.createDirectoryIfNotExists(this.directory);
    } catch (CouldNotCreateDirectoryException ex) {
      throw new DataServicesException("Persistent store creation aborted according to temporary directory.", ex);
    }
    this.getChangesContext = aGetChangesContext;
  }

  public void addRecordInPage() {
    this.buildRecordsNumberInPage += 1;
  }

  public boolean canAddRecordInPage() {
    // With a pagination size of 100 and 100 records counted, the remainder is 0 and no record
    // fits; a size of zero or less never admits a record.
    int restInPage = this.getPaginationSize() - this.buildRecordsNumberInPage;
    if (restInPage <= 0) {
      return false;
    }
    return true;
  }

  private void checkRemoved() throws OperationException {
    if (this.isRemoved) {
      throw OperationException.createError("Persistent store has been removed.");
    }
  }

  private void closeFile(boolean isSwitch) throws OperationException {
    if (this.fos == null) {
      return;
    }
    // Writes end tags from the top of the stack down so the innermost element closes first; the
    // stack itself is kept for createFile to reopen.
    if (isSwitch) {
      int size = this.stack.size();
      for (int i = size - 1; i >= 0; i--) {
        String elementName = this.stack.get(i);
        this.writer.writeEnd(elementName, null);
      }
    }
    try {
      this.fos.close();
      this.fos = null;
    } catch (IOException ex) {
      throw OperationException.createError(ex);
    } finally {
      // Reached with a non-null stream only when the first close threw; it retries quietly and
      // clears the field either way.
      if (this.fos != null) {
        try {
          this.fos.close();
        } catch (IOException e) {
        }
        this.fos = null;
      }
    }
  }

  public void closeWriter() throws OperationException {
    if (this.writer == null) {
      return;
    }
    // No end tags are written here, unlike a switch.
    this.closeFile(false);
    this.writer = null;
  }

  private void createFile(boolean isSwitch) throws OperationException {
    // The name uses the page count before this file is added, so the first file is 000001.xml and
    // the second 000002.xml; getTotalPages also throws once the store is removed.
    File f = new File(this.directory, getInstance().format(getTotalPages() + 1) + ".xml");
    synchronized (this.filePages) {
      // Checked again under the lock so a file cannot be registered in a store that was just
      // removed.
      this.checkRemoved();
      this.filePages.add(f);
    }
    try {
      this.fos = new FileOutputStream(f);
    } catch (FileNotFoundException ex) {
      throw OperationException.createError("Can't create persistent store for get changes pagination response.", ex);
    }
    this.buildRecordsNumberInPage = 0;
    this.writer = new XMLStreamWriterImpl(this.fos, true);
    // Reopens the saved elements from the bottom up, restoring the nesting that closeFile ended in
    // the previous file.
    if (isSwitch) {
      int size = this.stack.size();
      for (int i = 0; i < size; i++) {
        String elementName = this.stack.get(i);
        this.writer.writeStart(elementName, null);
      }
    }
  }

  private int getPaginationSize() {
    return this.getChangesContext.getPaginationSize();
  }

  public int getTotalPages() throws OperationException {
    synchronized (this.filePages) {
      this.checkRemoved();
      return this.filePages.size();
    }
  }

  public XMLStreamWriterImpl getWriter() throws OperationException {
    // The first call opens page one without replaying the stack, because nothing has been pushed
    // yet.
    if (this.writer == null) {
      this.createFile(false);
    }
    return this.writer;
  }

  public boolean isPaginationActivated() {
    return this.getChangesContext.isPaginationActivated();
  }

  public void pop() throws OperationException {
    // Popping an empty stack throws EmptyStackException before anything is written.
    String elementName = this.stack.pop();
    this.getWriter().writeEnd(elementName, null);
  }

  public void push(String anEltName) throws OperationException {
    // Recorded before writing so a later switchFile can close and reopen this element.
    this.stack.push(anEltName);
    this.getWriter().writeStart(anEltName, null);
  }

  public void remove() {
    synchronized (this.filePages) {
      // A second call returns at once, so removal runs only once.
      if (isRemoved) {
        return;
      }
      // remove file
      Iterator<File> it = filePages.iterator();
      while (it.hasNext()) {
        File f = it.next();
        it.remove();
        if (!f.exists()) {
          continue;
        }
        boolean isDeleted = f.delete();
        if (!isDeleted) {
          VM.log.dataServicesWarn("Persistent store file " + f.getAbsolutePath() + " can't be deleted.");
        }
      }
      // Deleting the directory succeeds only when it is empty, so an undeleted page file also
      // makes this fail and log.
      boolean isDeletedDir = directory.delete();
      if (!isDeletedDir) {
        VM.log.dataServicesWarn("Persistent store directory " + directory.getAbsolutePath() + " can't be deleted.");
      }
      this.isRemoved = true;
    }
  }

  public void switchFile() throws OperationException {
    // The old file must be closed before createFile replaces the stream and writer fields; the
    // page count grows by one.
    this.closeFile(true);
    this.createFile(true);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb
      .append(this.filePages.size() + " file(s) in persistent store ")
      .append(this.directory.getAbsolutePath());
    return sb.toString();
  }

  public DsvGetChangesPaginationContext writePage(XMLStreamResponseWriterImpl aSerializer) throws OperationException {
    try {
      synchronized (this.filePages) {
        this.checkRemoved();
        // Copies the page at lastReadPage and advances; with no pages nothing is copied and the
        // index stays put.
        if (this.filePages.size() > 0) {
          FileInputStream fis = new FileInputStream(filePages.get(lastReadPage));
          StreamUtils.copy(fis, aSerializer.getOutputStream(), false);
          lastReadPage++;
        }
      }
    } catch(IOException ex) {
      throw OperationException.createError("Persistent store is unavailable.", ex);
    }
    // Uses the advanced index, so after copying the first of three pages the context carries index
    // 1 and total 3.
    return DsvGetChangesPaginationContext.buildForNext(
        false,
        this.getChangesContext.getIdentifier(),
        this.lastReadPage,
        this.getTotalPages());
  }

}
