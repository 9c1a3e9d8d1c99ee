package jalrolor;

import jalrolor.repository.JalrolorRepositoryManager;
import jalrolor.repository.datasource.ServerInfo;
import jalrolor.stubs.MongoDBStandIn;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Starts the MongoDB stand-in once per test JVM at the place that mongodb.properties names, and
 * hands out the EditorRepository bound to it. JalrolorRepositoryManager keeps the first
 * repository it is given, so every test goes through this one.
 */
public final class StandIns {

    private static EditorRepository editor;

    private StandIns() {
    }

    /**
     * The editor bound to the stand-in, which is started on first use.
     */
    public static synchronized EditorRepository editor() {
        if (editor == null) {
            ServerInfo serverInfo = serverInfo(null);
            new MongoDBStandIn(serverInfo.getUser(), serverInfo.getPassword()).start(serverInfo.getHost(), serverInfo.getPort());
            editor = new EditorRepository(serverInfo);
        }
        return editor;
    }

    /**
     * The repository manager that the editor is bound to.
     */
    public static JalrolorRepositoryManager manager() {
        editor();
        return JalrolorRepositoryManager.getInstance();
    }

    /**
     * The server of mongodb.properties, logging in with its password or, if given, with another.
     */
    public static ServerInfo serverInfo(String password) {
        try {
            Properties settings = MongoDBStandIn.settings();
            ServerInfo serverInfo = new ServerInfo();
            serverInfo.setHost(settings.getProperty("mongodb.host"));
            serverInfo.setPort(Integer.parseInt(settings.getProperty("mongodb.port")));
            serverInfo.setUser(settings.getProperty("mongodb.user"));
            serverInfo.setPassword(password == null ? settings.getProperty("mongodb.password") : password);
            serverInfo.setDatabaseName(settings.getProperty("mongodb.databasename"));
            return serverInfo;
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
