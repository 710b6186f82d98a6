/*
 * Reads the system build.prop file once into a Properties table and answers key lookups from that
 * snapshot.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildPropReader {
    private final Properties properties = new Properties();

    /**
     * Throws IOException when build.prop under the root directory is missing or unreadable; the
     * finally block closes the stream even if load fails.
     */
    private BuildPropReader() throws IOException {
        FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        try {
            properties.load(in);
        } finally {
            in.close();
        }
    }

    public static BuildPropReader load() throws IOException {
        return new BuildPropReader();
    }

    public String getProperty(String key) {
        // Returns null for a key absent from the file.
        return properties.getProperty(key);
    }
}
