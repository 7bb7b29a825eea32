package org.CyneTia.Utilities;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class CommonUtil {

    /**
     * Returns the value of key in FrameworkConfig.properties on the classpath, or null when the
     * file has no such key.
     */
    public static String getFrameworkConfig(String key) {
        Properties config = new Properties();
        try (InputStream in = CommonUtil.class.getResourceAsStream("/FrameworkConfig.properties")) {
            config.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return config.getProperty(key);
    }
}
