/*
 * Where the installation id (FID) is cached.
 */
package unnamed;

import java.io.File;

public final class InstallationPersistence {
    private final File dataFile;

    public InstallationPersistence(File dataFile) {
        this.dataFile = dataFile;
    }

    public File getDataFile() {
        return dataFile;
    }
}
