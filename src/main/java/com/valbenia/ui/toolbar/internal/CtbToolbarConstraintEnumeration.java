package com.valbenia.ui.toolbar.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaToolbarHolder;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.UserToolbarMessages;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.ui.toolbar.ToolbarLocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * <p>
 * Constraint enumeration which handle all values (name) of EBX toolbar. Allow to select an EBX
 * toolbar.
 * </p>
 */
@EBXReflection
public final class CtbToolbarConstraintEnumeration implements ConstraintEnumeration<String>
{

  /**
   * Property name matching the schema field and its setSchema setter.
   */
  @EBXInternalAPI
  public static final String SCHEMA_NODE_PROPERTY_NAME = "schema";

  /**
   * A path to a field holding a schema URN. When it is null, toolbars come from the current
   * dataset's schema.
   */
  private Path schema;

  /**
   * Internal property for {@link #location} property name.
   */
  @EBXInternalAPI
  public static final String LOCATION_PROPERTY_NAME = "location";

  /**
   * Stays null until setLocation is called, and is passed unchanged to the toolbar holder.
   */
  private ToolbarLocation location;

  /**
   * Create a toolbar constraint enumeration.
   */
  public CtbToolbarConstraintEnumeration()
  {
    super();
  }

  /**
   * Nothing to prepare: the schema and location come through the setters.
   */
  @Override
  public void setup(final ConstraintContext aContext)
  {
  }

  /**
   * For the toolbar of the data model.
   */
  @Override
  public void checkOccurrence(final String aValue, final ValueContextForValidation aValidationContext)
      throws InvalidSchemaException
  {
    final SchemaToolbarHolder toolbarHolder = this.getToolbarHolder(aValidationContext);
    // An unknown toolbar name adds a validation message; it does not throw.
    CtbBeanToolbar toolbar = toolbarHolder.lookupToolBar(aValue);
    if (toolbar == null)
    {
      aValidationContext.addMessage(UserToolbarMessages.get_Toolbar_UnknownToolbar(aValue));
    }
  }

  @Override
  public String toUserDocumentation(final Locale userLocale, final ValueContext aContext)
  {
    // No user documentation is provided for this constraint.
    return null;
  }

  /**
   * For the toolbar of the data model.
   */
  @Override
  public List<String> getValues(final ValueContext aContext) throws InvalidSchemaException
  {
    final SchemaToolbarHolder toolbarHolder = this.getToolbarHolder(aContext);
    List<String> allToolbarName = new ArrayList<String>();
    // Only toolbars the holder returns for this location are listed, by name, in the holder's
    // order.
    Iterator<CtbBeanToolbar> iterator = toolbarHolder.getToolbars(this.location);
    while (iterator.hasNext())
    {
      CtbBeanToolbar aToolbar = iterator.next();
      allToolbarName.add(aToolbar.getName());
    }
    return allToolbarName;
  }

  /**
   * Retrieves the toolbar holder of the schema containing the current toolbar.
   * 
   * @param aContext
   *          The UI context.
   * @return the toolbar holder of the schema containing the current toolbar.
   */
  @SuppressWarnings("deprecation")
  public SchemaToolbarHolder getToolbarHolder(final ValueContext aContext)
  {
    final Adaptation currentAdaptation = aContext.getAdaptationInstance();
    // Only when a schema path is set and its value is non-empty do the toolbars come from that
    // referenced schema. Otherwise they fall back to the dataset's own schema.
    if (this.schema != null)
    {
      String schemaLocation = (String) aContext.getValue(this.schema);
      if (!StringUtils.isEmpty(schemaLocation))
      {
        final Repository repository = currentAdaptation.getHome()
                .getRepository();
        // The value must be an EBX URN naming a schema.
        SchemaName location = SchemaName.parseEBXUrn(schemaLocation);
        Schema schema = location.resolve(repository);
        return schema.getToolbarHolder();
      }
    }
    // Assumes the dataset's root schema node is a TNode.
    TNode dataSetRootNode = (TNode) currentAdaptation.getSchemaNode(); 
    return dataSetRootNode.getSchema().getToolbarHolder();
  }

  @Override
  public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale)
      throws InvalidSchemaException
  {
    // Falls back to the raw value when the toolbar, its documentation or its label is missing, so
    // an unknown name still displays.
    SchemaToolbarHolder toolbarHolder = this.getToolbarHolder(aContext);
    CtbBeanToolbar toolbar = toolbarHolder.lookupToolBar(aValue);
    if (toolbar == null)
    {
      return aValue;
    }
    LabelDescription documentation = toolbar.getDocumentation();

    if (documentation == null)
    {
      return aValue;
    }
    UserMessage labelAsUserMessage = documentation.getLabelAsUserMessage();
    if (labelAsUserMessage == null)
    {
      return aValue;
    }
    return labelAsUserMessage.formatMessage(aLocale);
  }

  /**
   * Retrieves the location of the toolbars.
   *
   * @return the location of the toolbars.
   */
  public final ToolbarLocation getLocation()
  {
    return this.location;
  }

  /**
   * Allows to set the location of the actions in the instance
   * 
   * @param aLocation
   *          The location of the actions in the instance
   */
  @EBXInternalAPI
  public final void setLocation(final String aLocation)
  {
    // Enum.valueOf: a name that is not a ToolbarLocation constant throws IllegalArgumentException,
    // and null throws NullPointerException.
    this.location = ToolbarLocation.valueOf(aLocation);
  }

  /**
   * Retrieves the schema path.
   *
   * @return the toolbar schema node.
   */
  public final Path getSchema()
  {
    return this.schema;
  }

  /**
   * Allows to set a specific schema node to retrieve the toolbars.
   * 
   * @param schemaNodePath
   *          The path of the schema node.
   */
  public final void setSchema(final String schemaNodePath)
  {
    // The path is parsed once here and later read against each value context.
    this.schema = Path.parse(schemaNodePath);
  }
}
