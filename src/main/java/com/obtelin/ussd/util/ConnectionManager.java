/*
 * Hands out JDBC connections from the shared SimplePool data source, building its Configuration
 * from ServerConfig values on first use. getConnection is synchronized on the class. It runs init
 * and SimplePool.init when no configuration exists yet or when every pooled connection is active,
 * and then borrows one connection. Errors are printed and give a null connection.
 */
package com.obtelin.ussd.util;

import com.obtelin.conn.ds.Configuration;
import com.obtelin.conn.ds.SimplePool;

import java.io.IOException;
import java.sql.Connection;

import org.apache.commons.dbcp.BasicDataSource;

public class ConnectionManager {
    
    
    /**
     * Stays null until init completes; getConnection treats null as the signal to set up the pool.
     */
    static Configuration config;
    
    
    private static void init() throws IOException
    {
        try
        {
            System.out.println( ":: Setting up db parameters:::2");
            ServerConfig.LoadConfigParam();

        String db_url = "jdbc:mysql://" + ServerConfig.DBIp().trim() + "/" + ServerConfig.DBName().trim();
        String username = ServerConfig.DBUsername().trim();
        String password = ServerConfig.DBPassword().trim();

        SecuredData crypto = new SecuredData();
        crypto.setKey();
        // Only the decrypted value, not the stored one, reaches the pool configuration.
        String decPassword = crypto.decrypt(password);
        System.out.println("::Configuring Connection::::");

        config = new Configuration();
        config.setDbPassword(decPassword);
        config.setDbUser(username);
        config.setDbPoolMinSize(10);
        config.setDbPoolMaxSize(500);
        config.setDbURI(db_url + "?LITERAL_PARAMS=true&PACKETSIZE=512");
        config.setDbDriverName("com.mysql.jdbc.Driver");
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static synchronized Connection getConnection() throws IOException
    {
        Connection conn = null;
        try
        {
            // The cast runs before either check, so SimplePool.ds must already be a
            // BasicDataSource or null at this point.
            BasicDataSource bds = (BasicDataSource)SimplePool.ds;
            if (config == null) {
                init();
                SimplePool.init(config);
                System.out.println(":: Re-initializing Connection::::");
            }
            else if (bds.getNumActive() == bds.getMaxActive()) {
                init();
                SimplePool.init(config);
                System.out.println(":: Connection Full Re-initializing Connection::::");
            }
            
            SimplePool.printDataSourceStats(SimplePool.ds);
            conn = SimplePool.ds.getConnection();
        }
        catch (Exception e)
        {
            System.out.println("Unable to establish Database connection::" + e.toString());
            e.printStackTrace();
        }
        return conn;
    }
    
    

}
