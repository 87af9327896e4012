import dblib.DatabaseUtils;

/**
 * Runs example.sql from the classpath. No arguments: root with an empty password on localhost:3306;
 * "user password": the given credentials; "user password host port": also the given server.
 */
public class Example {
    public static void main(String[] args) {
        if (args.length == 4) {
            DatabaseUtils.connectDB(Example.class, "/example.sql", args[0], args[1], args[2], Integer.valueOf(args[3]));
        } else if (args.length == 2) {
            DatabaseUtils.connectDB(Example.class, "/example.sql", args[0], args[1]);
        } else {
            DatabaseUtils.connectDB(Example.class, "/example.sql");
        }
        System.out.println("example.sql ran");
    }
}
