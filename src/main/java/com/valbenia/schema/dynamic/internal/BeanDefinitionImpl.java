/*
 * Collects dynamic-schema elements keyed by path, then replays them into a DataModelBuilder. The
 * create methods check each path and store a BeanElementImpl in creation order, and the
 * file-upload type becomes a complex UploadedFile element with an upload widget. buildDataModel
 * walks the stored entries once and recurses into each complex element, so an element's children
 * must be created right after it and before any later sibling.
 */
package com.valbenia.schema.dynamic.internal;

import com.daldador.base.misc.EbxRuntimeException;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.dynamic.BeanDefinition;
import com.valbenia.schema.dynamic.BeanDefinitionException;
import com.valbenia.schema.dynamic.BeanElement;
import com.valbenia.schema.types.file.UploadedFile;
import com.valbenia.ui.dynamictyping.DataModelBuilder;
import com.valbenia.ui.form.widget.UIWidgetFileUploadFactory;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

@EBXInternalAPI
public final class BeanDefinitionImpl implements BeanDefinition, DynamicSchemaDefinition
{

  private final Class<?> classToInstantiate;
  /**
   * Types that createElement refuses with IllegalArgumentException; built once in the static block
   * and wrapped as unmodifiable.
   */
  private static final Set<SchemaTypeName> unsupportedTypes;
  /**
   * Insertion order matters: buildDataModel reads entries in this order and expects each complex
   * element to be followed directly by its descendants.
   */
  private final Map<Path, BeanElementImpl> elements = new LinkedHashMap<Path, BeanElementImpl>();

  static
  {
    Set<SchemaTypeName> s = new HashSet<SchemaTypeName>();
    s.add(SchemaTypeName.OSD_RESOURCE);
    s.add(SchemaTypeName.OSD_UDA);
    s.add(SchemaTypeName.OSD_UDA_CATALOG);
    unsupportedTypes = Collections.unmodifiableSet(s);
  }

  public BeanDefinitionImpl()
  {
    this.classToInstantiate = null;
  }

  public BeanDefinitionImpl(final Class<?> aClassToInstantiate)
  {
    this.classToInstantiate = aClassToInstantiate;
  }

  @Override
  public BeanElement createComplexElement(final Path aPath) throws BeanDefinitionException
  {
    return createElement(aPath, null, null);
  }

  @Override
  public BeanElement createComplexElement(final Path aPath, final Class<?> aClassToInstantiate)
      throws BeanDefinitionException
  {
    return createElement(aPath, null, aClassToInstantiate);
  }

  @Override
  public BeanElement createElement(final Path aPath, final SchemaTypeName aTypeName)
      throws BeanDefinitionException
  {
    // Null is refused here; only the createComplexElement overloads reach the private
    // createElement with a null type name.
    if (aTypeName == null)
    {
      throw new IllegalArgumentException("SchemaTypeName cannot be null");
    }

    if (unsupportedTypes.contains(aTypeName))
    {
      throw new IllegalArgumentException(
          "Type '" + aTypeName.getNameWithoutPrefix() + "' is not supported");
    }

    // Compared by reference, so the file-upload branch is taken when the caller passes the
    // OSD_FILE_UPLOAD constant itself.
    if (aTypeName == OSD_FILE_UPLOAD)
    {
      return createFileElement(aPath);
    }

    return createElement(aPath, aTypeName, null);
  }

  @Override
  public Class<?> getObjectClass()
  {
    return this.classToInstantiate;
  }

  @Override
  public void buildDataModel(final DataModelBuilder aBuilder)
  {
    // Starting from SELF, the walk should consume every entry and return null; any entry handed
    // back was not placed under SELF and is reported.
    final Map.Entry<Path, BeanElementImpl> entry =
        buildDataModel(aBuilder, Path.SELF, this.elements.entrySet().iterator());
    if (entry != null)
    {
      throw new BeanDefinitionException("Unexpected error when building model for element '"
          + entry.getKey().format() + "'");
    }
  }

  private BeanElement createFileElement(final Path aPath)
  {
    final BeanElement dataModelFile = createComplexElement(aPath, UploadedFile.class);
    dataModelFile.setWidget(UIWidgetFileUploadFactory.class);
    return dataModelFile;
  }

  private BeanElement createElement(
      final Path aPath,
      final SchemaTypeName aTypeName,
      final Class<?> aClassToInstantiate)
  {
    // Malformed paths raise IllegalArgumentException, while duplicate paths and bad parents raise
    // BeanDefinitionException, which is unchecked since this method declares no throws clause.
    if (aPath == null)
    {
      throw new IllegalArgumentException("Path cannot be null");
    }
    if (this.elements.containsKey(aPath))
    {
      throw new BeanDefinitionException("Element for path '" + aPath.format() + "' already exists");
    }
    if (!aPath.startsWith(Path.SELF))
    {
      throw new IllegalArgumentException(
          "Path '" + aPath.format() + "' does not start by '" + Path.SELF.format() + "'");
    }
    final int stepCount = aPath.getSize();
    // A one-step path is SELF itself; SELF/a, with two steps, is a top-level element and needs no
    // parent check.
    if (stepCount <= 1)
    {
      throw new IllegalArgumentException("Path should have at least two steps with first step equal to '"
          + Path.SELF.format() + "'");
    }
    // For SELF/a/b the parent SELF/a must already be stored and be complex, so parents have to be
    // created before their children.
    if (stepCount >= 3)
    {
      final Path parentPath = aPath.getPathWithoutLastStep();
      final BeanElementImpl parentElement = this.elements.get(parentPath);
      if (parentElement == null)
      {
        throw new BeanDefinitionException("Parent of element '" + aPath.format() + "' does not exist");
      }
      if (!parentElement.isComplex())
      {
        throw new BeanDefinitionException(
            "Parent of element '" + aPath.format() + "' must be a complex element");
      }
    }

    final BeanElementImpl element = new BeanElementImpl(aTypeName, aClassToInstantiate);
    this.elements.put(aPath, element);
    return element;
  }

  /**
   * Builds the children of the given parent from the ordered entries; returns the first entry
   * that is not below the parent, or null when all entries have been consumed.
   */
  private Map.Entry<Path, BeanElementImpl> buildDataModel(
      final DataModelBuilder aBuilder,
      final Path aParentPath,
      final Iterator<Map.Entry<Path, BeanElementImpl>> anIterator)
  {
    if (!anIterator.hasNext())
    {
      return null;
    }

    Map.Entry<Path, BeanElementImpl> entry = anIterator.next();
    while (true)
    {
      final Path path = entry.getKey();
      // An entry no deeper than the parent ends this level and is returned for the caller to
      // continue with.
      if (path.getSize() <= aParentPath.getSize())
      {
        return entry;
      }
      // A deeper entry must be a direct child; e.g. after SELF/a (complex), SELF/b, SELF/a/x, the
      // entry SELF/a/x arrives while the parent is SELF and fails here.
      if (!aParentPath.equals(path.getPathWithoutLastStep()))
      {
        throw new BeanDefinitionException(
            "Error when building model for element '" + entry.getKey().format() + "': Unexpected parent");
      }

      final BeanElementImpl element = entry.getValue();
      if (element == null)
      {
        throw new EbxRuntimeException("Unexpected error");
      }
      if (element.isComplex())
      {
        // The recursive call consumes this element's descendants through the child builder and
        // returns the first entry past them, or null when none remain.
        final DataModelBuilder childBuilder = aBuilder.createComplexElement(path.getLastStep());
        element.build(aBuilder.getFacade());
        entry = buildDataModel(childBuilder, path, anIterator);
        if (entry == null)
        {
          return null;
        }
      }
      else
      {
        aBuilder.createElement(path.getLastStep(), element.getTypeName());
        element.build(aBuilder.getFacade());
        if (!anIterator.hasNext())
        {
          return null;
        }
        entry = anIterator.next();
      }
    }
  }
}
