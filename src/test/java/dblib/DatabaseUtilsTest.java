/*
 * Integration tests for DatabaseUtils.connectDB against a live MySQL-compatible server. Before
 * each test the dblib_test database is dropped, so a passing run shows the script recreated it and
 * left exactly two rows in dblib_test.item. The failure tests check only the message of the
 * DatabaseCreationException for a bad password, a port with no listener and an absent script.
 */
package dblib;

import dblib.exception.DatabaseCreationException;
import org.junit.Before;
import org.junit.Test;

import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

/**
 * Runs against the MySQL-compatible server on localhost:3306 (root, empty password).
 */
public class DatabaseUtilsTest {
    private static final String SCRIPT = "/dblib_test.sql";

    /**
     * Connects at server level with no default schema, so every query here must name dblib_test
     * explicitly.
     */
    private static Connection open() throws SQLException {
        return DriverManager.getConnection("jdbc:mysql://localhost:3306/", "root", "");
    }

    /**
     * JUnit runs this before every test; IF EXISTS keeps the first run from failing when the
     * database is absent.
     */
    @Before
    public void dropTestDatabase() throws SQLException {
        try (Connection con = open(); Statement st = con.createStatement()) {
            st.execute("DROP DATABASE IF EXISTS dblib_test");
        }
    }

    private static int rows() throws SQLException {
        try (Connection con = open(); Statement st = con.createStatement();
             ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM dblib_test.item")) {
            // COUNT(*) always yields one row, so the result of next() need not be checked.
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    public void defaultsRunScriptAsRootOnLocalhost() throws SQLException {
        DatabaseUtils.connectDB(DatabaseUtilsTest.class, SCRIPT);
        assertEquals(2, rows());
    }

    @Test
    public void givenCredentialsRunScript() throws SQLException {
        DatabaseUtils.connectDB(DatabaseUtilsTest.class, SCRIPT, "root", "");
        assertEquals(2, rows());
    }

    @Test
    public void givenHostAndPortRunScript() throws SQLException {
        DatabaseUtils.connectDB(DatabaseUtilsTest.class, SCRIPT, "root", "", "127.0.0.1", 3306);
        assertEquals(2, rows());
    }

    @Test
    public void nullHostAndPortFallBackToLocalhost3306() throws SQLException {
        // Null host and port must behave exactly like the no-server overload, reaching
        // localhost:3306.
        DatabaseUtils.connectDB(DatabaseUtilsTest.class, SCRIPT, "root", "", null, null);
        assertEquals(2, rows());
    }

    @Test
    public void wrongPasswordIsReported() {
        assertEquals("Invalid mysql username and password",
                assertThrows(DatabaseCreationException.class, () -> DatabaseUtils.connectDB(DatabaseUtilsTest.class, SCRIPT, "root", "wrong")).getMessage());
    }

    @Test
    public void noServerIsReported() throws Exception {
        int port;
        // Port 0 makes the OS pick a free port, and closing the socket leaves nothing listening
        // there, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        assertEquals("Mysql Service is not running on your computer or may be there is no Mysql Server configured on this computer",
                assertThrows(DatabaseCreationException.class, () -> DatabaseUtils.connectDB(DatabaseUtilsTest.class, SCRIPT, "root", "", "localhost", port)).getMessage());
    }

    @Test
    public void missingScriptIsReported() {
        // The expected message is just the class name of the wrapped NullPointerException.
        assertEquals("java.lang.NullPointerException",
                assertThrows(DatabaseCreationException.class, () -> DatabaseUtils.connectDB(DatabaseUtilsTest.class, "/missing.sql")).getMessage());
    }
}
