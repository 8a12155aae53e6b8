package com.valbenia.cce.cache.store.rdb;

import com.daldador.adaptation.ArchiveHeader;
import com.valbenia.cce.cache.store.CfpInconsistentRepositoryException;
import com.valbenia.cce.cache.store.RepositoryDeclarationTableProbablyNotExistingException;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.instance.RepositoryDeclaration;
import com.valbenia.instance.RepositoryDeclarationBridge;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/** Holds the repository declaration.
 * <br>
 * It contains the following information:
 * <ul> 
 * <li>The format of the repository store.
 * <li>The target repository, as a label and identifier.
 * <li>The <code>last_read</code> and <code>last_write</code> columns, set to zero on insertion.
 * </ul>
 * Rows with the version 6 format are ignored when reading the declaration.
 */
final class GrsTableREP extends GrsTableAbstract
{
  /** Format identifier of the marker row written for version 6; such rows are skipped on read. */
  private static final String EBX6_DECLARATION="6";
  /** Placeholder repository identifier of the version 6 marker row. */
  private static final String IGNORED_VALUE="ignored";
  private static final String EBX6_LABEL="Has been run on version 6";
  
  /** Encoded as a UUID. */
  static final String REPOSITORY_ID="repository_id";
  /** Identifies the repository version. */
  static final String FORMAT_ID="format_id";

  /** Descriptive name of the repository. */
  protected static final String REPOSITORY_LABEL="repository_label";
  protected static final String LAST_READ=" last_read";
  protected static final String LAST_WRITE="last_write";
  
  /**
   * Only these three columns are read; last_read and last_write are not needed to build the
   * declaration.
   */
  private final String sSELECT ="SELECT repository_id,format_id,repository_label FROM "+getTableName();
  private final DbrPreparedStatementController pstINSERT;

  protected GrsTableREP(GrsDatabaseAccess aAccess)
  {
    super("REP",aAccess);
    
    // No column list is given, so the five parameters bind in the table's own column order:
    // identifier, format, label, then the two counters.
    pstINSERT=new DbrPreparedStatementController("INSERT INTO "+getTableName()+" VALUES (?,?,?,?,?)");
  }

  /** @throws CfpInconsistentRepositoryException if the declaration is invalid or if too many or too few declarations have been found. */
  protected RepositoryDeclaration readRepository(Connection aConnection)
  throws RepositoryDeclarationTableProbablyNotExistingException,CfpInconsistentRepositoryException
  {
    String tbl=getTableName();
    
    RepositoryDeclaration decl  =null;
    int                   count =0;
    try
    {
      try (Statement statement=aConnection.createStatement();
           ResultSet rs=statement.executeQuery(sSELECT);)
      {
        // The declaration kept is the one from the last non-marker row, in whatever order the
        // database returns the rows.
        while (rs.next())
        {
          // Counted before the marker check, so a version 6 marker row counts toward the limit
          // below.
          count++;
       
          String formatId      =rs.getString("format_id");
          if (EBX6_DECLARATION.equals(formatId))
            continue;
          
          String repository_id   =rs.getString("repository_id");
          String repository_label=rs.getString("repository_label");
      
          if (formatId==null || formatId.trim().length()==0)
            throw new CfpInconsistentRepositoryException("Invalid repository declaration : repository version has not been defined.");
          if (repository_id==null || repository_id.trim().length()==0)
            throw new CfpInconsistentRepositoryException("Invalid repository declaration file : repository UUID has not been defined.");
      
          decl=RepositoryDeclarationBridge.createFromStrings(formatId,repository_id,repository_label,ArchiveHeader.getCurrentNamespaceURI());
        }
        // Up to two rows pass, such as one declaration plus one version 6 marker row; a third row
        // fails.
        if (count>2)
          throw new CfpInconsistentRepositoryException("Too many declarations ("+count+") are defined in table "+tbl+". Check your repository has not been used by a later version.");
        if (decl==null)
          throw new CfpInconsistentRepositoryException("No declaration is defined in table "+tbl+".");

        return decl;
      }
    }
    catch (SQLException ex)
    {
      // Any SQL failure here, not only a missing table, is reported as a probably missing table.
      String msg="Could not access repository declaration table "+tbl+".";
      throw new RepositoryDeclarationTableProbablyNotExistingException(msg,ex);
    }
  }
  
  /** @return the result of {@link DbrPreparedStatement#executeUpdate()}.*/
  int insert(RepositoryDeclaration aRepo,Connection aConnection)
  throws SQLException
  {
    DbrPreparedStatement pst=null;
    try
    {
      pst=pstINSERT.getPreparedStatement(aConnection);
      // The identifier is stored as hex text, which readRepository reads back as a string.
      pst.setString(1,aRepo.getRepositoryId().formatToHexString());
      pst.setString(2,aRepo.getFormatId());
      pst.setString(3,aRepo.getRepositoryLabel());
      pst.setLong(4,0);
      pst.setLong(5,0);

      return pst.executeUpdate();
    }
    finally
    {
      database.closePreparedStatement(pst);
    }
  }
  
  /**
   * Writes the version 6 marker row. readRepository skips it by its format but still counts it.
   */
  int insertV6(Connection aConnection)
  throws SQLException
  {
    DbrPreparedStatement pst=null;
    try
    {
      pst=pstINSERT.getPreparedStatement(aConnection);
      pst.setString(1,IGNORED_VALUE);
      pst.setString(2,EBX6_DECLARATION);
      pst.setString(3,EBX6_LABEL);
      pst.setLong(4,0);
      pst.setLong(5,0);

      return pst.executeUpdate();
    }
    finally
    {
      database.closePreparedStatement(pst);
    }
  }
  
}
