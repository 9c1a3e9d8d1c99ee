/*
 * Plain bean of the MongoDB connection settings, with no checks or defaults of its own: the
 * strings start null and the port 0 until set. StandIns.serverInfo fills every field from
 * mongodb.properties before EditorRepository, JalrolorRepository or MongoDB is built with it.
 */
package jalrolor.repository.datasource;

/**
 * Where and as whom MongoDB connects: host, port, user, password and database name.
 */
public class ServerInfo {

    private String host;
    private String user;
    private String password;
    /**
     * Held as an int, so a caller reading it from text must parse it first, as StandIns does with
     * Integer.parseInt.
     */
    private int port;
    private String databaseName;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }
}
