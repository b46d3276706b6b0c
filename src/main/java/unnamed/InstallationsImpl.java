/*
 * Reads the FID from the data file, or, when the file is missing, writes a new random one there.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

public final class InstallationsImpl implements InstallationsApi {
    public final InstallationPersistence persistence;

    public InstallationsImpl(InstallationPersistence persistence) {
        this.persistence = persistence;
    }

    @Override
    public String getId() throws IOException {
        Path file = persistence.getDataFile().toPath();
        if (Files.exists(file)) {
            return Files.readString(file);
        }
        String fid = UUID.randomUUID().toString();
        Files.writeString(file, fid);
        return fid;
    }
}
