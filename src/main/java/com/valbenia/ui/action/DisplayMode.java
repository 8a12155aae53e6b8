package com.valbenia.ui.action;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXPublicAPI;

import java.util.Objects;
import java.util.function.Function;

/**
 * Allows to specify the user interface layout for displaying the result of an action.
 *
 */
@EBXPublicAPI public abstract class DisplayMode
{
  /**
   * The constructor is private, so only the three nested classes can extend DisplayMode, and match
   * covers every possible case.
   */
  private DisplayMode()
  {
    // prevent subclass from other packages
  }

  /**
   * This method is protected, so callers outside the package reach it only through
   * DisplayModeBridge. Each subclass calls exactly one function, passing itself as its concrete
   * type.
   */
  protected abstract <R> R match(Function<Workspace,R> caseWorkspace,
                                 Function<ModalMedium,R> caseModalMedium,
                                 Function<ModalCustom,R> caseModalCustom);

  /**
   * Indicates whether this matches {@link DisplayMode.Workspace}.
   *
   * @return <code>true</code> if this matches {@link DisplayMode.Workspace}, <code>false</code> otherwise
   */
  public boolean isWorkspace()
  {
    // Only Workspace overrides this. The other modes return false.
    return false;
  }

  /**
   * Gets this matching {@link DisplayMode.Workspace}.
   * @return this matching {@link DisplayMode.Workspace}
   */
  public Workspace asWorkspace()
  {
    // Returns null unless this is a Workspace, so check isWorkspace first.
    return null;
  }
  
  /**
   * Standard user interface.
   * This layout displays the result in the main workspace. 
   * The standard user interface displays the header and its main navigation menu, the footer, and the side menu (when it is displayed). 
   * 
   * @return a standard user interface
   * 
   * @see Workspace
   */
  public static Workspace workspace()
  {
    // Always returns the same shared instance, so Workspace needs no equals override and identity
    // comparison is enough.
    return Workspace.INSTANCE;
  }

  @EBXPublicAPI
  public static final class Workspace extends DisplayMode
  {
    private static final Workspace INSTANCE = new Workspace();

    private Workspace()
    {
      // prevent subclass from other packages
    }

    @Override
    protected <R> R match(Function<Workspace,R> caseWorkspace,
                          Function<ModalMedium,R> caseModalMedium,
                          Function<ModalCustom,R> caseModalCustom)
    {
      return caseWorkspace.apply(this);
    }

    @Override
    public boolean isWorkspace()
    {
      return true;
    }

    @Override
    public Workspace asWorkspace()
    {
      return this;
    }
    
    @Override
    public String toString()
    {
      return "workspace";
    }
  }

  /**
   * Indicates whether this matches {@link DisplayMode.ModalMedium}.
   *
   * @return <code>true</code> if this matches {@link DisplayMode.ModalMedium}, <code>false</code> otherwise
   */
  public boolean isModalMedium()
  {
    // Only ModalMedium overrides this to return true.
    return false;
  }

  /**
   * Gets this matching {@link DisplayMode.ModalMedium}.
   * @return this matching {@link DisplayMode.ModalMedium}
   */
  public ModalMedium asModalMedium()
  {
    // Returns null unless this is a ModalMedium, so check isModalMedium first.
    return null;
  }
  
  /**
   * Modal window having a medium size. 
   * The size of the modal layout is resized to adjust to the content displayed. 
   * The modal layout has a minimum size (width and height) to ensure that enough constraints are visible.
   * Some services like a simple confirmation only needs to display a short message. However, the web component can also needs to display more information or needs to let the user fill a form. The modal dialog will be resized to fit to the content.
   * 
   * @param resizable Whether the size of the modal layout can be resized with the mouse
   * @return a modal window having a medium size
   * 
   * @see ModalMedium
   */
  public static ModalMedium modalMedium(boolean resizable)
  {
    // Creates a new instance per call. Two instances with the same flag are equal.
    return new ModalMedium(resizable);
  }
  
  @EBXPublicAPI
  public static final class ModalMedium extends DisplayMode
  {
    private final boolean resizable;

    private ModalMedium(boolean resizable)
    {
      this.resizable = resizable;
    }

    @Override
    protected <R> R match(Function<Workspace,R> caseWorkspace,
                          Function<ModalMedium,R> caseModalMedium,
                          Function<ModalCustom,R> caseModalCustom)
    {
      return caseModalMedium.apply(this);
    }

    @Override
    public boolean isModalMedium()
    {
      return true;
    }

    @Override
    public ModalMedium asModalMedium()
    {
      return this;
    }

    /**
     * Indicates whether the size of the modal layout can be resized with the mouse.
     *
     * @return <code>true</code> if the size of the modal layout can be resized with the mouse,
     *         <code>false</code> otherwise
     */
    public boolean isResizable()
    {
      return resizable;
    }

    @Override
    public boolean equals(Object o)
    {
      if (this == o)
      {
        return true;
      }
      if (o == null || getClass() != o.getClass())
      {
        return false;
      }
      ModalMedium that = (ModalMedium) o;
      // The class is final, so the getClass check plus one field comparison gives symmetric
      // equality.
      return resizable == that.resizable;
    }

    @Override
    public int hashCode()
    {
      return Objects.hash(resizable);
    }
    
    @Override
    public String toString()
    {
      return new OToString("modalMedium")
          .appendKeyValue("resizable", resizable)
          .finish();
    }
  }

  /**
   * Indicates whether this matches {@link DisplayMode.ModalCustom}.
   *
   * @return <code>true</code> if this matches {@link DisplayMode.ModalCustom}, <code>false</code> otherwise
   */
  public boolean isModalCustom()
  {
    // Only ModalCustom overrides this to return true.
    return false;
  }

  /**
   * Gets this matching {@link DisplayMode.ModalCustom}.
   * @return this matching {@link DisplayMode.ModalCustom}
   */
  public ModalCustom asModalCustom()
  {
    // Returns null unless this is a ModalCustom, so check isModalCustom first.
    return null;
  }
  
  /**
   * Modal window with configurable dimension. 
   * The modal layout has a default width and height (set in pixels) to ensure that enough constraints are visible, but it can be resized if needed.
   * This kind of action is particularly useful to run a service displaying a large dataset.
   * 
   * @param width The width of the modal layout
   * @param height The height of the modal layout
   * @param resizable Whether the size of the modal layout can be resized
   * @return a modal window with configurable dimension
   * 
   * @see ModalCustom
   */
  public static ModalCustom modalCustom(int width,
                                        int height,
                                        boolean resizable)
  {
    // Width and height are stored as given. Nothing here rejects zero or negative values.
    return new ModalCustom(width, height, resizable);
  }

  @EBXPublicAPI
  public static final class ModalCustom extends DisplayMode
  {
    private final int width;
    private final int height;
    private final boolean resizable;

    private ModalCustom(int width,
                        int height,
                        boolean resizable)
    {
      this.width = width;
      this.height = height;
      this.resizable = resizable;
    }

    @Override
    protected <R> R match(Function<Workspace,R> caseWorkspace,
                          Function<ModalMedium,R> caseModalMedium,
                          Function<ModalCustom,R> caseModalCustom)
    {
      return caseModalCustom.apply(this);
    }

    @Override
    public boolean isModalCustom()
    {
      return true;
    }

    @Override
    public ModalCustom asModalCustom()
    {
      return this;
    }

    /**
     * Gets the width of the modal layout, in pixels.
     *
     * @return the width of the modal layout, in pixels
     */
    public int getWidth()
    {
      return width;
    }

    /**
     * Gets the height of the modal layout, in pixels.
     *
     * @return the height of the modal layout, in pixels
     */
    public int getHeight()
    {
      return height;
    }

    /**
     * Indicates whether the size of the modal layout can be resized.
     *
     * @return <code>true</code> if the size of the modal layout can be resized,
     *         <code>false</code> otherwise
     */
    public boolean isResizable()
    {
      return resizable;
    }

    @Override
    public boolean equals(Object o)
    {
      if (this == o)
      {
        return true;
      }
      if (o == null || getClass() != o.getClass())
      {
        return false;
      }
      ModalCustom that = (ModalCustom) o;
      // Equal only when width, height and the resizable flag all match. hashCode uses the same
      // three fields, so equal instances hash alike.
      return width == that.width &&
          height == that.height &&
          resizable == that.resizable;
    }

    @Override
    public int hashCode()
    {
      return Objects.hash(width, height, resizable);
    }
    
    @Override
    public String toString()
    {
      return new OToString("modalCustom")
          .appendKeyValue("width", width)
          .appendKeyValue("height", height)
          .appendKeyValue("resizable", resizable)
          .finish();
    }
  }

}
