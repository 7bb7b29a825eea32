package org.CyneTia.Utilities;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class CommonUtil {

    private static final Properties CONFIG = loadFrameworkConfig();

    private static Properties loadFrameworkConfig() {
        Properties config = new Properties();
        try (InputStream in = CommonUtil.class.getResourceAsStream("/FrameworkConfig.properties")) {
            config.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return config;
    }

    /**
     * Returns the value of key in FrameworkConfig.properties on the classpath, or null when the
     * file has no such key. The file is read once, when the class loads.
     */
    public static String getFrameworkConfig(String key) {
        return CONFIG.getProperty(key);
    }
}
