/*
 * Keeps a per-thread stack of forwarders, each of which turns an exception into another through a
 * function, and applies them from innermost to outermost when wrap is called. A forwarder is
 * pushed by create, or by prepare followed by Builder.use. close pops it along with any forwarder
 * pushed after it. Each forwarder records the caller frame where it was built, and wrap uses that
 * frame to trim each result's stack trace. Results are remembered per forwarder so that an
 * exception it already produced is not wrapped again.
 */
package com.daldador.base.misc;

import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

public class ExceptionForwarder implements AutoCloseable {

  /**
   * Cap on recentExceptions. Past it the oldest entries are dropped, so such an exception is no
   * longer recognised as already wrapped.
   */
  private static final int TRACK_N_RECENT_EXCEPTIONS = 32;

  /**
   * Filled the first time a forwarder is built with it; later forwarders sharing the same
   * Checkpoint reuse that frame.
   */
  public static class Checkpoint {

    private boolean init = false;
    private StackTraceElement ste;
  }

  /**
   * The last element is the innermost forwarder, which wrap uses to guard against re-entry.
   */
  private static final ThreadLocal<List<ExceptionForwarder>> STACK = ThreadLocal.withInitial(ArrayList::new);

  private final Function<Exception, Exception> fn;

  private final Checkpoint checkpoint;

  /**
   * Set on the innermost forwarder during wrap, so a wrap call made from inside a function returns
   * its input untouched.
   */
  private boolean isWrapping = false;

  /**
   * True while this forwarder's function runs, so wrap calls made meanwhile skip this forwarder.
   */
  private boolean isCreating = false;

  private final Deque<Exception> recentExceptions = new ArrayDeque<>(1);

  public static class Builder {

    private ExceptionForwarder fwd;

    private Builder() {
    }

    /**
     * Pushing happens here rather than in prepare, so a prepared forwarder has no effect until it
     * is used.
     */
    public ExceptionForwarder use() {
      STACK.get().add(fwd);
      return fwd;
    }
  }

  public static Builder prepare(Checkpoint c, Function<Exception, Exception> fn) {
    Builder b = new Builder();
    b.fwd = new ExceptionForwarder(c, fn);
    return b;
  }

  public static ExceptionForwarder create(Checkpoint c, Function<Exception, Exception> fn) {
    ExceptionForwarder fwd = new ExceptionForwarder(c, fn);
    STACK.get().add(fwd);
    return fwd;
  }

  private ExceptionForwarder(Checkpoint cp, Function<Exception, Exception> fn) {
    this.fn = fn;
    // A null method name stops the scan at the first frame outside this class, which is the code
    // that called prepare or create.
    this.initCheckpoint(cp, null);
    this.checkpoint = cp;
  }

  /**
   * Does nothing once cp is filled. Index 1 skips this method's own frame. The first frame that is
   * outside this class or named methodName is taken; if none qualifies, cp stays unset.
   */
  private void initCheckpoint(Checkpoint cp, String methodName) {
    if (cp.init) {
      return;
    }
    final String myClassName = ExceptionForwarder.class.getName();

    StackTraceElement[] stack = new Exception().getStackTrace();
    for (int i = 1; i < stack.length; i++) {
      if (!Objects.equals(myClassName, stack[i].getClassName())
          || stack[i].getMethodName().equals(methodName)) {
        cp.ste = stack[i];
        cp.init = true;
        return;
      }
    }
  }

  @Override
  public void close() {
    List<ExceptionForwarder> list = STACK.get();
    int toRemove = list.lastIndexOf(this);
    if (toRemove < 0) {
      return;
    }
    // Removes this forwarder and every one pushed after it, from the end downward. A forwarder
    // that was never pushed changes nothing.
    for (int i = list.size(); i-- > toRemove; ) {
      list.remove(i);
    }
  }

  @Override
  public String toString() {
    return new OToString(this)
        .appendKeyValue("splitter=", checkpoint.ste)
        .finish();
  }

  /**
   * With forwarders A then B open, ex goes through B first and then A, and each result's trace is
   * trimmed. Returns ex unchanged when no forwarder is open or a wrap is already running.
   */
  @SuppressWarnings({"ThrowableResultOfMethodCallIgnored"})
  public static Exception wrap(Exception ex) {
    List<ExceptionForwarder> list = STACK.get();
    if (list.isEmpty()) {
      return ex;
    } else {
      int i = list.size();
      ExceptionForwarder me = list.get(i - 1);
      if (me.isWrapping) {
        return ex;
      }
      try {
        me.isWrapping = true;

        while (i-- > 0) {
          ExceptionForwarder f = list.get(i);
          if (f.isCreating) {
            continue;
          }
          ex = f.createEx(ex);

          // createEx has already run at this point, so cpCreateEx.ste is set when cleanStack
          // searches for it.
          StackTraceElement[] stacktrace = ex.getStackTrace();

          stacktrace = me.cleanStack(stacktrace, f.checkpoint.ste);

          ex.setStackTrace(stacktrace);
        }
      } finally {
        me.isWrapping = false;
      }
    }
    return ex;
  }

  private static final Checkpoint cpCreateEx = new Checkpoint();

  @EBXReflection
  private Exception createEx(Exception ex) {
    // initCheckpoint stops at this method's own frame because its name matches, so cpCreateEx
    // records the createEx frame.
    this.initCheckpoint(cpCreateEx, "createEx");

    if (ex == null) {
      return null;
    }
    if (this.isAlreadyAttached(ex)) {
      return ex;
    }
    Exception wrapped;
    try {
      // Marks this forwarder so that wrap calls made by fn skip it.
      this.isCreating = true;

      wrapped = this.fn.apply(ex);
    } finally {
      this.isCreating = false;
    }
    this.registerException(wrapped);
    return wrapped;
  }

  private void registerException(Exception ex) {
    this.recentExceptions.addFirst(ex);
    if (this.recentExceptions.size() > TRACK_N_RECENT_EXCEPTIONS) {
      VM.log.kernelWarn("The ExceptionForwarder only tracks a limited number of recent exceptions.");
    }
    while (this.recentExceptions.size() > TRACK_N_RECENT_EXCEPTIONS) {
      this.recentExceptions.removeLast();
    }
  }

  /**
   * Keeps the frames above createEx plus the frames below the splitter. Example: length 10,
   * createEx at 3, splitter at 6 gives frames 0-2 and 7-9, six in total. If the splitter is not
   * found, the stack is returned as is.
   */
  private StackTraceElement[] cleanStack(StackTraceElement[] stack, StackTraceElement splitter) {
    int split = this.searchStackElement(stack, splitter);
    if (split < 0) {
      return stack;
    }
    split++;

    int copyBeginning = this.searchStackElement(stack, cpCreateEx.ste);
    copyBeginning = Math.max(0, copyBeginning);

    int copyAfterSplit = stack.length - split;

    int newlen = copyAfterSplit + copyBeginning;

    StackTraceElement[] result = new StackTraceElement[newlen];
    System.arraycopy(stack, 0, result, 0, copyBeginning);

    System.arraycopy(stack, split, result, copyBeginning, copyAfterSplit);

    return result;
  }

  /**
   * Matches on class and method name only, ignoring the line number. Returns the topmost match, or
   * -1 if there is none.
   */
  private int searchStackElement(StackTraceElement[] stack, StackTraceElement splitter) {
    for (int i = 0; i < stack.length; i++) {
      StackTraceElement el = stack[i];
      if (el.getClassName().equals(splitter.getClassName())
          && el.getMethodName().equals(splitter.getMethodName())) {
        return i;
      }
    }
    return -1;
  }

  public Exception ensureWrapped(Exception ex) {
    if (this.isAlreadyAttached(ex)) {
      return ex;
    }
    return this.createEx(ex);
  }

  /**
   * Searches the whole cause chain, plus every suppressed exception recursively, for an entry in
   * recentExceptions.
   */
  private boolean isAlreadyAttached(Throwable ex) {
    for (Throwable e = ex; e != null; e = e.getCause()) {
      if (e instanceof Exception && this.recentExceptions.contains(e)) {
        return true;
      }
      for (Throwable s : e.getSuppressed()) {
        if (this.isAlreadyAttached(s)) {
          return true;
        }
      }
    }
    return false;
  }

  public Function<Exception, Exception> getLambda() {
    return this.fn;
  }

  /**
   * True if any open forwarder on this thread was built with this checkpoint.
   */
  public static boolean isForwarderActive(Checkpoint checkpoint) {
    List<ExceptionForwarder> list = STACK.get();
    for (ExceptionForwarder fwd : list) {
      if (Objects.equals(fwd.checkpoint, checkpoint)) {
        return true;
      }
    }
    return false;
  }
}
