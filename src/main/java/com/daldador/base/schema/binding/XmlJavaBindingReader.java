/*
 * Builds an XmlJavaBinding from a binding XML element. loadBinding first reads the target
 * directory, then walks the element's children. Only javaPathConstants children are read, each
 * giving one XsbJavaPathConstants, and each of their nodes children adds one XsbRootSpec; other
 * element names are ignored at both levels. The reader holds a single binding, so every
 * loadBinding call returns that same object, and a second call appends the same entries again.
 */
package com.daldador.base.schema.binding;

import com.daldador.base.persistence.LoadingException;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.org.jdom2.Element;
import com.valbenia.schema.Path;

import java.io.File;
import java.util.Iterator;

public final class XmlJavaBindingReader implements XsBindingReader
{
  public XsBinding loadBinding() throws LoadingException
  {
    this.binding.setTargetDirectory(readTargetDirectory());
    Iterator<Element> ite=this.bindingElement.getChildren().iterator();
    while(ite.hasNext()) readBindingChild(ite.next());
    return this.binding;
  }
  
  private void readBindingChild(Element anElement) throws LoadingException
  {
    if(anElement.getName().equals("javaPathConstants"))
    {
      readJavaPathConstants(anElement);
      return;
    }
  }
  
  private void readJavaPathConstants(Element anElement) throws LoadingException
  {
    XsbJavaPathConstants spec = new XsbJavaPathConstants();
    // The type name is read before any child, so a missing name fails before any nodes are parsed.
    String typeName = readJavaPathConstantsTypeName(anElement);
    spec.setTypeName(typeName);
    Iterator<Element> ite =anElement.getChildren().iterator();
    while(ite.hasNext()) readJavaPathConstantsChild(spec,ite.next());
    // The entry is added only after all its nodes are read, so a LoadingException from a nodes
    // child leaves the binding without this entry.
    this.binding.addJavaPathConstants(spec);
  }
  
  private void readJavaPathConstantsChild(XsbJavaPathConstants spec,Element anElement) throws LoadingException
  {
    if(anElement.getName().equals("nodes"))
    {
      readJavaPathConstantsRoot(spec,anElement);
      return;
    }
  }
  
  private void readJavaPathConstantsRoot(XsbJavaPathConstants spec,Element anElement) throws LoadingException
  {
    // The root attribute is required: an absent or whitespace-only value throws LoadingException.
    // The trimmed text is then parsed with Path.parse.
    String path=SchemaConstants.BND_ATTR_ROOT.getAttributeValue(anElement);
    if(path!=null) path=path.trim();
    if((path==null)||(path.length()==0)) throw new LoadingException(
    new StringBuilder().append("Element nodes has no attribute ").append(SchemaConstants.BND_ATTR_ROOT.getName()).toString());
    Path rootPath=Path.parse(path);
    // The prefix is optional and is kept as written, untrimmed and possibly null.
    String prefix=SchemaConstants.BND_ATTR_PREFIX.getAttributeValue(anElement);
    
    String relat=SchemaConstants.BND_ATTR_PATHS_RELATIVE_TO_ROOT.getAttributeValue(anElement);
    
    // Boolean.valueOf yields true only for "true" in any letter case, so "yes" or "1" mean false,
    // as does a missing attribute.
    boolean isRelativeToRoot=(relat==null)?(false):(Boolean.valueOf(relat));
    
    spec.addRootSpec(new XsbRootSpec(rootPath,prefix,isRelativeToRoot));
  }
  
  private String readJavaPathConstantsTypeName(Element anElement) throws LoadingException
  {
    String typeName=SchemaConstants.BND_ATTR_TYPE_NAME.getAttributeValue(anElement);
    if(typeName!=null) typeName=typeName.trim();
    if((typeName==null)||(typeName.length()==0)) throw new LoadingException(
    new StringBuilder().append("Element javaPathConstants has no attribute ").append(SchemaConstants.BND_ATTR_TYPE_NAME.getName()).toString());
    return typeName;
  }
  
  private File readTargetDirectory()
  {
    String targetDir=SchemaConstants.BND_ATTR_TARGET_DIR.getAttributeValue(this.bindingElement);
    // Without the attribute the default directory is used. A value that is present is trimmed but
    // not otherwise checked.
    if(targetDir==null) return getDefaultTargetDirectory();
    return new File(targetDir.trim());
  }
  
  public final File getDefaultTargetDirectory()
  {
    return new File("");
  }

  public XmlJavaBindingReader(Element bindingElement)
  {
    this.bindingElement=bindingElement;
  }
  
  private final Element bindingElement;
  private final XmlJavaBinding binding=new XmlJavaBinding();
}
