package com.tencent.qqmail.Utilities.QMNetwork;

/**
 * Where the mail service lives. Every URL and socket address the app builds comes from here; no
 * other file names a host. Values are read once, when the class loads, from these JVM system
 * properties (all optional):
 *
 *   qqmail.host       host name or IP of the mail service           default "127.0.0.1"
 *   qqmail.port       HTTP port of the CGI service (/cgi-bin/...)  default 18080
 *   qqmail.push.port  TCP port of the push socket                  default 18081
 *
 * BASE_URL is "http://" + HOST, and HOST is "host:port" (the port is left out when it is 80).
 * The push service connects to defaultIpList (the same host) on the push port. The fields are not
 * final, so a test may also point them elsewhere before the network classes first use them.
 */
public final class MailHostConfig {
    public static final String PROPERTY_HOST = "qqmail.host";
    public static final String PROPERTY_PORT = "qqmail.port";
    public static final String PROPERTY_PUSH_PORT = "qqmail.push.port";

    public static final String DEFAULT_HOST = "127.0.0.1";
    public static final int DEFAULT_PORT = 18080;
    public static final int DEFAULT_PUSH_PORT = 18081;

    /** Host name of the CGI service, without scheme or port. */
    public static String HOST_NAME = System.getProperty(PROPERTY_HOST, DEFAULT_HOST);
    /** HTTP port of the CGI service. */
    public static int PORT = readPort(PROPERTY_PORT, DEFAULT_PORT);
    /** "host[:port]" without scheme, as the Host header and the report URLs use it. */
    public static String HOST = PORT == 80 ? HOST_NAME : HOST_NAME + ":" + PORT;
    /** "http://host[:port]" without a trailing slash. */
    public static String BASE_URL = "http://" + HOST;
    /** Charset of the CGI pages. */
    public static String CHARSET = "UTF-8";

    /** Number of worker threads serving the request queue. */
    public static Integer WORKER_THREAD_COUNT = 3;
    /** HTTP connect and read timeouts in ms. */
    public static Integer CONNECT_TIMEOUT = 30000;
    public static Integer READ_TIMEOUT = 60000;

    /** Push socket: ports tried in turn (the push service cycles through three entries). */
    public static int[] ports = readPushPorts();
    /** Push socket: addresses tried when no list is stored yet. */
    public static String[] defaultIpList = new String[] { HOST_NAME };
    /** Push socket: host looked up before each connect; when it answers, its address is used. */
    public static String probeHost = HOST_NAME;
    /** Push socket read timeout in ms; the heartbeat every ~10 minutes keeps it from firing. */
    public static int soTimeout = 15 * 60 * 1000;
    /** Push socket connect timeout in ms. */
    public static Integer connectTimeout = 10000;

    private MailHostConfig() {
    }

    private static int readPort(String name, int defaultValue) {
        String value = System.getProperty(name);
        if (value == null || value.trim().length() == 0) {
            return defaultValue;
        }
        return Integer.parseInt(value.trim());
    }

    private static int[] readPushPorts() {
        int port = readPort(PROPERTY_PUSH_PORT, DEFAULT_PUSH_PORT);
        return new int[] { port, port, port };
    }
}
