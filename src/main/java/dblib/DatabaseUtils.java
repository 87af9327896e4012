/*
 * Runs a SQL script, read from a classpath resource, against a MySQL server. Each connectDB
 * overload first writes the shared static url, username and password, then hands the resource
 * stream to createDatabase. createDatabase loads the driver, opens a connection from those fields
 * and feeds the script to ScriptRunner. Because the settings are static, each call replaces those
 * of the previous one. Every failure surfaces as a DatabaseCreationException.
 */
package dblib;

import com.ibatis.common.jdbc.ScriptRunner;
import com.mysql.jdbc.exceptions.jdbc4.CommunicationsException;

import dblib.exception.DatabaseCreationException;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class DatabaseUtils {
    static String url;
    static String username;
    static String password;

    public static void connectDB(Class resourceClass, String scriptFileName) {
        // No host, port or database name is given in this URL.
        url = "jdbc:mysql:///";
        username = "root";
        password = "";
        createDatabase(resourceClass.getResourceAsStream(scriptFileName));
    }

    public static void connectDB(Class resourceClass, String scriptFileName, String username, String password) {
        url = "jdbc:mysql:///";
        DatabaseUtils.username = username;
        DatabaseUtils.password = password;
        createDatabase(resourceClass.getResourceAsStream(scriptFileName));
    }

    public static void connectDB(Class resourceClass, String scriptFileName, String username, String password, String ip, Integer portNo) {
        url = "jdbc:mysql:///";
        DatabaseUtils.username = username;
        DatabaseUtils.password = password;
        // Replaces the URL set just above; a null ip or port falls back to localhost or 3306.
        updateUrl(ip, portNo);
        createDatabase(resourceClass.getResourceAsStream(scriptFileName));
    }

    private static void createDatabase(InputStream inputStream) {
        // The stream is closed even when the script fails. A missing resource yields a null
        // stream, which fails when the reader is built and reaches the last catch.
        try (InputStream stream = inputStream) {
            Class.forName("com.mysql.jdbc.Driver");
            try (Connection con = DriverManager
                    .getConnection(url, username, password)) {
                // The two flags turn off auto-commit and stop-on-error.
                ScriptRunner sr = new ScriptRunner(con, false, false);
                //Creating a reader object
                Reader reader = new BufferedReader(
                        new InputStreamReader(stream));
                //Running the script
                sr.runScript(reader);
            }
        } catch (CommunicationsException e) {
            // CommunicationsException is a subclass of SQLException, so it must be caught first to
            // keep its own message.
            System.out.println(e.toString());
            throw new DatabaseCreationException("Mysql Service is not running on your computer or may be there is no Mysql Server configured on this computer");
        } catch (ClassNotFoundException e) {
            System.out.println(e.toString());
            throw new DatabaseCreationException("Mysql Driver not found");

        } catch (SQLException e) {
            // Every other SQLException, script errors included, is reported with this credentials
            // message.
            System.out.println(e.toString());
            throw new DatabaseCreationException("Invalid mysql username and password");
        } catch (Exception e) {
            // Anything else, such as an IOException when closing the stream, keeps its own text.
            System.out.println(e.toString());
            throw new DatabaseCreationException(e.toString());
        }
    }

    private static void updateUrl(String ip, Integer portNo) {
        String DEFAULT_HOST = "localhost";
        String DEFAULT_PORT = "3306";
        StringBuilder connectionUrl = new StringBuilder("jdbc:mysql://");
        if (ip != null) {
            connectionUrl.append(ip).append(":");
        } else {
            connectionUrl.append(DEFAULT_HOST).append(":");
        }

        if (portNo != null) {
            connectionUrl.append(portNo).append("/");
        } else {
            connectionUrl.append(DEFAULT_PORT).append("/");
        }
        url = connectionUrl.toString();
    }
}
