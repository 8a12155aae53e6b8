/*
 * Closed family of resolved toolbars dispatched through a visitor. One kind is the default toolbar
 * of the table, a single shared instance; the other is a toolbar chosen by name. Each kind calls
 * its own visit overload, so handling a toolbar means implementing ResolvedToolbarVisitor.
 */
package com.valbenia.ui.layout.resolved;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.visitor.ResolvedToolbarVisitor;

import java.util.Objects;

/**
 * Resolved toolbar.
 */
@EBXInternalAPI
public abstract class ResolvedToolbar {

  /**
   * Package-private, so only the nested toolbars here can extend it, and ResolvedToolbarVisitor
   * sees a closed set of kinds.
   */
  ResolvedToolbar() {
  }

  /**
   * Each subclass calls the visitor overload for its own type.
   */
  public abstract <P, R> R accept(ResolvedToolbarVisitor<P, R> aVisitor, P aParam);

  /**
   * The default toolbar of the displayed table. It has no state, so it exists once.
   */
  @EBXInternalAPI
  public static final class DefaultToolbar extends ResolvedToolbar {

    /**
     * Created eagerly when the class loads. DefaultToolbar keeps Object's equals, which works
     * because this is its only instance.
     */
    private static final DefaultToolbar INSTANCE = new DefaultToolbar();

    public static DefaultToolbar getInstance() {
      return INSTANCE;
    }

    private DefaultToolbar() {
      // see getInstance
    }

    @Override
    public <P, R> R accept(ResolvedToolbarVisitor<P, R> aVisitor, P aParam) {
      return aVisitor.visit(this, aParam);
    }

    @Override
    public String toString() {
      return new OToString(this).finish();
    }
  }

  /**
   * A toolbar designated by its name.
   */
  @EBXInternalAPI
  public static final class NamedToolbar extends ResolvedToolbar {

    /**
     * Stored as given; it may be null or empty.
     */
    private final String name;

    public NamedToolbar(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }

    @Override
    public <P, R> R accept(ResolvedToolbarVisitor<P, R> aVisitor, P aParam) {
      return aVisitor.visit(this, aParam);
    }

    @Override
    public boolean equals(Object o) {
      // Two toolbars are equal when their names are equal, including two null names. Because the
      // class is final, the getClass test acts like an instanceof test.
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      NamedToolbar that = (NamedToolbar) o;
      return Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
      // Objects.hashCode gives 0 for a null name, which stays consistent with equals.
      return Objects.hashCode(name);
    }

    @Override
    public String toString() {
      return new OToString(this)
          .appendKeyValue("name", name)
          .finish();
    }
  }
}
