package jalrolor.stubs;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import de.bwaldvogel.mongo.bson.Document;
import de.bwaldvogel.mongo.exception.MongoServerError;

import io.netty.channel.Channel;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for a MongoDB server, for machines that have none: a mongo-java-server with its
 * in-memory backend (nothing is kept once it stops), which also answers the MONGODB-CR login
 * (getnonce, authenticate) that datasource.MongoDB's driver sends. Every other command goes on to
 * mongo-java-server.
 */
public class MongoDBStandIn {

    private final MongoServer server;

    /**
     * A stand-in that lets in only this user with this password.
     */
    public MongoDBStandIn(String user, String password) {
        server = new MongoServer(new MemoryBackend() {
            private final Map<Channel, String> nonces = new ConcurrentHashMap<>();

            @Override
            public Document handleCommand(Channel channel, String databaseName, String command, Document query) {
                if (command.equalsIgnoreCase("getnonce")) {
                    String nonce = String.format("%016x", new SecureRandom().nextLong());
                    nonces.put(channel, nonce);
                    return new Document("nonce", nonce).append("ok", 1.0);
                }
                if (command.equalsIgnoreCase("authenticate")) {
                    String nonce = nonces.remove(channel);
                    String key = md5hex(nonce + user + md5hex(user + ":mongo:" + password));
                    if (nonce == null || !user.equals(query.get("user")) || !key.equals(query.get("key"))) {
                        throw new MongoServerError(18, "auth failed");
                    }
                    return new Document("dbname", databaseName).append("user", user).append("ok", 1.0);
                }
                return super.handleCommand(channel, databaseName, command, query);
            }
        });
    }

    /**
     * Listen on this host and port.
     */
    public void start(String host, int port) {
        server.bind(host, port);
    }

    /**
     * Stop listening and drop every connection and all data.
     */
    public void stop() {
        server.shutdownNow();
    }

    /**
     * The settings that MongoDB reads: mongodb.properties in the working directory, else the one
     * shipped beside the MongoDB class.
     */
    public static Properties settings() throws IOException {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream("mongodb.properties")) {
            settings.load(in);
        } catch (IOException missing) {
            try (InputStream in = MongoDBStandIn.class.getResourceAsStream("/jalrolor/repository/datasource/mongodb.properties")) {
                settings.load(in);
            }
        }
        return settings;
    }

    private static String md5hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Starts the stand-in at the host and port, for the user and password, of mongodb.properties
     * and runs until the process is stopped.
     */
    public static void main(String[] args) throws IOException {
        Properties settings = settings();
        new MongoDBStandIn(settings.getProperty("mongodb.user"), settings.getProperty("mongodb.password"))
                .start(settings.getProperty("mongodb.host"), Integer.parseInt(settings.getProperty("mongodb.port")));
        System.out.println("MongoDB stand-in listening on " + settings.getProperty("mongodb.host") + ":"
                + settings.getProperty("mongodb.port"));
    }
}
