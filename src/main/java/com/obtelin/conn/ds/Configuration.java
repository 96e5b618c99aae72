/*
 * Plain mutable holder with a getter and setter per value and no checks. SimplePool.init reads
 * each value once, so changes made after that call do not reach the pool.
 */
package com.obtelin.conn.ds;

/**
 * What SimplePool needs to open the database: driver, URL, user, password and pool sizes.
 */
public class Configuration {

    private String dbPassword;
    private String dbUser;
    /**
     * Passed to the pool as its minimum idle count. Like the maximum, it stays 0 if never set.
     */
    private int dbPoolMinSize;
    /**
     * Passed to the pool as its maximum number of active connections.
     */
    private int dbPoolMaxSize;
    /**
     * JDBC URL handed to the pool unchanged.
     */
    private String dbURI;
    private String dbDriverName;

    public String getDbPassword() {
        return dbPassword;
    }

    public void setDbPassword(String dbPassword) {
        this.dbPassword = dbPassword;
    }

    public String getDbUser() {
        return dbUser;
    }

    public void setDbUser(String dbUser) {
        this.dbUser = dbUser;
    }

    public int getDbPoolMinSize() {
        return dbPoolMinSize;
    }

    public void setDbPoolMinSize(int dbPoolMinSize) {
        this.dbPoolMinSize = dbPoolMinSize;
    }

    public int getDbPoolMaxSize() {
        return dbPoolMaxSize;
    }

    public void setDbPoolMaxSize(int dbPoolMaxSize) {
        this.dbPoolMaxSize = dbPoolMaxSize;
    }

    public String getDbURI() {
        return dbURI;
    }

    public void setDbURI(String dbURI) {
        this.dbURI = dbURI;
    }

    public String getDbDriverName() {
        return dbDriverName;
    }

    public void setDbDriverName(String dbDriverName) {
        this.dbDriverName = dbDriverName;
    }

}
