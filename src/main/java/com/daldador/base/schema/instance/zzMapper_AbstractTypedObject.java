/*
 * Persistence mapper for typed objects: create builds the object, then load and store walk the
 * children of its type and move each persistent child through a single-valued relation named after
 * the child's last path key. The type comes from the object itself when it reports one, else from
 * the reader's or writer's current node. Both loops move the current node to each child and then
 * restore it to the parent type, so nested mappers see their own node.
 */
package com.daldador.base.schema.instance;

import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.persistence.LoadingException;
import com.daldador.base.persistence.PersistenceMapper;
import com.daldador.base.persistence.PersistenceReader;
import com.daldador.base.persistence.PersistenceWriter;
import com.daldador.base.persistence.StoringException;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;

import java.lang.reflect.Modifier;

/**
 * This system class maps typed objects: each persistent child is handled as a <i>relation_01</i>.
 *
 */
public final class zzMapper_AbstractTypedObject implements PersistenceMapper {

  @SuppressWarnings("unused")
  @Override
  public Object create(Class<?> c, Object containerObject, PersistenceReader reader) throws LoadingException {
    TNode tnode = reader.getCurrentNode();
    // A concrete occurrence class lets the type build the instance; a missing node or an abstract
    // class falls back to reflection on c.
    if (tnode != null && !Modifier.isAbstract(tnode.getOccurrencesJavaClass().getModifiers())) {
      return tnode.createNewOccurrence();
    } 
    try {
      // Any failure of the reflective construction is wrapped in LoadingException.
      return JavaClassUtils.newInstanceUsingDefaultConstructor(c);
    } catch (Exception anEx) {
      throw new LoadingException(anEx) ;
    }
  }

  @Override
  public String getVersion() {
    return "1.0";
  }

  @Override
  public void load(Object anObject, PersistenceReader reader) throws LoadingException {
    TNode currentType = null ;
    // The object's own type wins; the reader's node is used only when the object reports none.
    if(anObject instanceof SpecificType) {
      currentType = ((SpecificType)anObject).metaInfo();
    }
    if(currentType == null) {
      currentType = reader.getCurrentNode() ;
    }

    TNodeChild[] tchildren = currentType.getChildren();
    for(int i=0; i < tchildren.length; i++) {
      TNodeChild childType = tchildren[i];
      // Children that are not persistent or not writable are skipped and keep the values they
      // received in create.
      if(childType.getType().isPersistent() &&  childType.getObjectAccessor_isWriteAccessAllowed()) {
        // Set before loading, so the child's value is read with the child as current node.
        reader.setCurrentNode(childType);

        Object value = reader.loadRelation_01(childType.getPathLastKey().format()) ;
        childType.executeWrite(value, anObject) ;
      }
    }

    // Restores the parent type, leaving the reader positioned as it was on entry.
    reader.setCurrentNode(currentType);
  }


  @Override
  public void store(Object anObject, PersistenceWriter writer) throws StoringException {
    TNode currentType = null ;
    if(anObject instanceof SpecificType) {
      currentType = ((SpecificType)anObject).metaInfo();
    }
    if(currentType == null) {
      currentType = writer.getCurrentNode() ;
    }

    TNodeChild[] tchildren = currentType.getChildren();
    for(int i=0; i < tchildren.length; i++) {
      TNodeChild childType = tchildren[i];

      // Unlike load, write access is not checked here: every persistent child is stored.
      if (childType.getType().isPersistent()) {
        Object value = childType.executeRead(anObject);

        writer.setCurrentNode(childType);
        writer.storeRelation_01(childType.getPathLastKey().format(), value);

      }
    }

    // Restores the parent type, as load does.
    writer.setCurrentNode(currentType);
  }

  

}
