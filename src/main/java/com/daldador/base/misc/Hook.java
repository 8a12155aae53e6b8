package com.daldador.base.misc;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/*
 * Hooks to which handlers can be added; running a hook calls each handler with the given object.
 */
public enum Hook {

  /** Run for each BlocHolder creation. */
  BLOC_HOLDER,

  /** Run after shared indexes computing. */
  SHARED_INDEXES;

  /**
   * Copy-on-write list, so handlers can be added or removed, even from inside a handler, while run
   * iterates over a snapshot.
   */
  private final List<Handler> handlers = new CopyOnWriteArrayList<>();

  public Closeable add(Handler aHandler) {
    handlers.add(aHandler);
    // Closing removes the handler. Closing again does nothing because remove then just returns
    // false.
    return new Closeable() {
      @Override
      public void close() throws IOException {
        Hook.this.remove(aHandler);
      }
    };
  }

  public boolean remove(Handler aHandler) {
    return handlers.remove(aHandler);
  }

  /**
   * Handlers run in the order they were added. An exception from one propagates and skips the
   * later ones.
   */
  public void run(Object aObject) {
    if (handlers.isEmpty()) {
      return;
    }

    for (Handler handler : handlers) {
      handler.handle(aObject);
    }
  }

  public static interface Handler {

    public void handle(Object aObject);

  }
}
