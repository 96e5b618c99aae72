/*
 * Builds one DBCP BasicDataSource from a Configuration and publishes it through a static field.
 * init must run before ds is read, and a second call replaces the field.
 */
package com.obtelin.conn.ds;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * The service's one database connection pool.
 */
public class SimplePool {

    /**
     * Null until init runs.
     */
    public static DataSource ds;

    public static void init(Configuration config) {
        BasicDataSource bds = new BasicDataSource();
        bds.setDriverClassName(config.getDbDriverName());
        bds.setUrl(config.getDbURI());
        bds.setUsername(config.getDbUser());
        bds.setPassword(config.getDbPassword());
        bds.setMinIdle(config.getDbPoolMinSize());
        bds.setMaxActive(config.getDbPoolMaxSize());
        ds = bds;
    }

    /**
     * Casts to BasicDataSource, so any other DataSource type throws ClassCastException.
     */
    public static void printDataSourceStats(DataSource ds) {
        BasicDataSource bds = (BasicDataSource) ds;
        System.out.println("::Pool active: " + bds.getNumActive() + " idle: " + bds.getNumIdle());
    }

}
