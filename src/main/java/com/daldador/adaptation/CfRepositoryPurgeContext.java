package com.daldador.adaptation;

import com.daldador.boot.VM;
import com.valbenia.cce.rdb.Database;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

import java.io.IOException;
import java.sql.Connection;
import java.util.Date;

public final class CfRepositoryPurgeContext {

    private final Repository repository;
    private final Session session;
    private final Date startTime;
    private final CfLogFile logFile;

    /**
     * Creates a purge context that logs into the given purge log file.
     */
    protected CfRepositoryPurgeContext(Session session, CfLogFile logFile, RepositoryInternal repository) throws OperationException {
        this.repository = repository;
        this.session = session;
        this.startTime = new Date();
        this.logFile = logFile;
    }

    /**
     * @return the repository.
     */
    public Repository getRepository() {
        return this.repository;
    }

    /**
     * @return the session.
     */
    public Session getSession() {
        return this.session;
    }

    public Date getStartTime() {
        return this.startTime;
    }

    /**
     * Utility method to log information so that it is printed both into the classic logs and into the purge log file with a given indentation
     * level.
     * 
     * @param message
     *        the message to store into the classic logs and into the purge log file
     * @param indentationLevel
     *        indentation level used in the purge log file
     */
    public void logInfo(String message, int indentationLevel) {
        VM.log.persistenceInfo(message);
        try {
            this.logFile.write(message, indentationLevel);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Utility method to log a warning so that it is printed both into the classic logs and into the purge log file with a given indentation level.
     * 
     * @param message
     *        the message to store into the classic logs and into the purge log file
     * @param indentationLevel
     *        indentation level used in the purge log file
     */
    public void logWarn(String message, int indentationLevel) {
        VM.log.persistenceWarn(message);
        try {
            this.logFile.write(message, indentationLevel);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public Database getDatabase() {
        return RepositoryBridge.getDatabase(this.repository);
    }

    protected void closeLogFile() throws IOException {
        this.logFile.close();
    }

    /**
     * Provides the name of the purge log file.
     */
    public String getLogFileName() {
        return this.logFile.getFileName();
    }

    /**
     * Logs that a connection was obtained, identified by its hash code.
     * 
     * @param connection
     *        a connection.
     */
    public void logConnectionObtained(Connection connection) throws OperationException {
        String connectionLabel = Integer.toString(connection.hashCode(), 16);
        logInfo(strings[0] + connectionLabel + strings[1], 1);
    }

    /**
     * Logs that a connection was committed, identified by its hash code.
     * 
     * @param connection
     *        a connection.
     */
    public void logConnectionCommitted(Connection connection) throws OperationException {
        String connectionLabel = Integer.toString(connection.hashCode(), 16);
        logInfo(strings[3] + connectionLabel + strings[2], 1);
    }

    private static final String[] strings = new String[]{decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars(""))};

    private static char[] decodeChars(String encoded) {
        char[] data = encoded.toCharArray();
        if (data.length < 2) {
            data[0] ^= 0x4d;
        }
        return data;
    }

    private static String decodeString(char[] input) {
        char[] buffer = input;
        for (int i = 0, len = (buffer = input).length; i < len; ++i) {
            char originalChar = buffer[i];
            int keyVal = 77;
            switch (i % 5) {
                case 3:
                    keyVal = 56;
                    break;
                case 0:
                    keyVal = 93;
                    break;
                case 1:
                    keyVal = 125;
                    break;
                case 2:
                    keyVal = 26;
                    break;
                default:
                    break;
            }
            input[i] = (char) (originalChar ^ keyVal);
        }
        String decodedStr = new String(buffer);
        return decodedStr.intern();
    }
}
