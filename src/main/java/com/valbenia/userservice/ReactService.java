package com.valbenia.userservice;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.ui.perspective.PerspectiveIcon;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Action referencing a REACT application.
 * <p>
 * This action is able to interact with a REACT application through {@link ReactServiceHelper}.
 * 
 */
@EBXAddonAPI
public class ReactService
{

  private final String appPath;
  private final String componentName;
  private final Map<String, String> parameters;
  private final PerspectiveIcon icon;
  private final int position;

  /**
   * Constructor with minimum parameters. The default position is 100
   * 
   * @param anAppPath the path of React application in bundle resources.
   * @param aComponentName the name of the component to display.
   * @param anIcon an icon to display in the quick launch panel.
   */
  public ReactService(final String anAppPath, final String aComponentName, final PerspectiveIcon anIcon)
  {
    // Services built with this constructor get position 100.
    this(anAppPath, aComponentName,anIcon, 100);
  }
  
  /**
   * Constructor with full parameters.
   * 
   * @param anAppPath the path of React application in bundle resources.
   * @param aComponentName the name of the component to display.
   * @param anIcon an icon to display in the quick launch panel.
   * @param position the position of the REACT service and the quick launch menu bar.
   */
  public ReactService(final String anAppPath, final String aComponentName, final PerspectiveIcon anIcon, final int position)
  {
    this.icon = anIcon;
    // Only the app path must be non-null. The component name and icon may be null.
    this.appPath = Objects.requireNonNull(anAppPath);
    this.componentName = aComponentName;
    // This map is returned as-is by getParameters, so changes made through the getter reach this
    // service.
    this.parameters = new HashMap<>();
    this.position = position;
  }
  
  public void setParameter(final String key, final String value)
  {
    Objects.requireNonNull(key);
    // Null keys are rejected and null values are accepted. Setting an existing key replaces its
    // value.
    this.parameters.put(key, value);
  }

  /**
   * The path of React application in bundle resources.
   * @return the path
   */
  public String getAppPath()
  {
    return appPath;
  }

  /**
   * Name of the component to display.
   * @return the name.
   */
  public String getComponentName()
  {
    return componentName;
  }

  /**
   * Parameters for the React application.
   * @return a map.
   */
  public Map<String, String> getParameters()
  {
    return parameters;
  }

  /**
   * The icon of the REACT service
   * @return the icon
   */
  public PerspectiveIcon getIcon()
  {
    return icon;
  }

  /**
   * The position of the REACT service and the quick launch menu bar.
   * @return the position
   */
  public int getPosition()
  {
    return position;
  }
}
