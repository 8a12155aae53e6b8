/*
 * Concatenates the binary column of the current row and every following row into one InputStream,
 * advancing the ResultSet itself as each row's stream ends. Reads go to currentStream. At its end
 * the private helpers call nextStream, which closes that stream, moves the cursor and fetches the
 * next row's stream, skipping rows whose column yields null. When no row is left the result set is
 * closed and -1 is returned. The caller must position the result set on a row before construction.
 */
package com.daldador.base.misc;

import com.daldador.boot.VM;

import java.io.IOException;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
  * Reads the binary column of every remaining row of a result set as one continuous stream.
  */
public final class ResultSetBinaryStreamSequence extends InputStream
{
	private final ResultSet resultSet;
	private final String columnName;
	/**
	 * Null means the current row gave no stream; the read methods then report end of data at once.
	 */
	private InputStream currentStream;

	public ResultSetBinaryStreamSequence(ResultSet rs,String aColumnName) throws IOException,SQLException
	{
		columnName=aColumnName;
		resultSet=rs;
		currentStream=rs.getBinaryStream(aColumnName); //may return null
	} 

	@Override
    public int read() throws IOException
    { 
        try
        {
            InputStream binaryStream = this.currentStream;
			if(binaryStream==null)
			{
				return -1;
			}
			int b=binaryStream.read();
            // -1 from the current stream only ends this row; the helper tries later rows before
            // reporting end.
            if(b==-1)
            {
                b=this.readByteFromNextStreamWithSideEffect();
            }
            return b;
        }
        catch (SQLException ex)
        {
            throw new IOWrappingException("Error when accessing database content stream:  [" + this.currentStream + "]. Cause: ", ex);
        }
    }
	
	@Override
    public int available() throws IOException
    {
        if(this.currentStream == null) {
            return 0;
        }
        return this.currentStream.available();
    }
	
	@Override
	public int read(byte[] b, int off, int len) throws IOException
	{
		try
		{
			InputStream binaryStream = this.currentStream;
			if(binaryStream==null)
			{
				return -1;
			}
			if (b == null)
			{
				throw new NullPointerException();
			}
			// Same argument checks as InputStream.read(byte[],int,int); the (off + len) < 0 test
			// catches int overflow, e.g. off 10 with len Integer.MAX_VALUE wraps negative.
			if (off < 0 || off > b.length || len < 0 || (off + len) > b.length || (off + len) < 0)
			{
				throw new IndexOutOfBoundsException();
			}
			if (len == 0)
			{
				return 0;
			}
			
			int n=binaryStream.read(b,off,len);
			if(n==-1)
			{
				// A short read from one row is returned as is; a single call never combines bytes
				// from two rows.
				n=this.readBytesFromNextStreamWithSideEffect(b,off,len);
			}
			
			return n;
		}
		catch (SQLException ex)
		{
            throw new IOWrappingException("Error when accessing database content stream:  [" + this.currentStream + "]. Cause: ", ex);
		}
	}
	
	private int readBytesFromNextStreamWithSideEffect(byte[] b,int off, int len) throws IOException,SQLException
	{
		int n=-1;
		// Loops so that rows with a null or empty stream are skipped: n stays -1 and the next row
		// is tried.
		while(n==-1 && this.nextStream())
		{
			if(this.currentStream!=null)
			{
				n=this.currentStream.read(b, off, len);
			}
		}
		if(n==-1)
		{
			// Closing here releases the cursor as soon as all rows are consumed, without waiting
			// for close.
			this.resultSet.close();
		}
		return n;
	}
	
	private int readByteFromNextStreamWithSideEffect() throws IOException,SQLException
	{
		int n=-1;
		while(n==-1 && this.nextStream())
		{
			if(this.currentStream!=null)
			{
				n=this.currentStream.read();
			}
		}
		if(n==-1)
		{
			this.resultSet.close();
		}
		return n;
	}
	
	private boolean nextStream() throws SQLException,IOException
	{
		// The previous row's stream is closed before the cursor moves to the next row.
		if(this.currentStream!=null)
		{
			this.currentStream.close();
		}
		boolean hasNextStream=this.resultSet.next();
		if(hasNextStream)
		{
			this.currentStream=this.resultSet.getBinaryStream(this.columnName);
		}
		return hasNextStream;
	}
	
	@Override
	public void close() throws IOException
	{
		try
		{
			// Only the current row's stream is closed here; any failure is logged, not thrown.
			this.currentStream.close();
		} catch (Exception e) {
			VM.log.persistenceError("Could not close current stream.", e);
		}
	}
}
