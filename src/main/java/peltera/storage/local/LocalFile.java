/*
 * A file of the local file system. Its content opens as a fresh stream and its size is read from
 * the file. Its version is the hex SHA-256 of the content, computed by reading the whole file on
 * every getVersion call.
 */
package peltera.storage.local;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

import peltera.core.CoreException;
import peltera.storage.IFile;
import peltera.storage.StorageException;

class LocalFile extends LocalNode implements IFile {
    LocalFile(File file) {
        super(file);
    }

    /**
     * The SHA-256 of the content, so the version changes when the content does.
     */
    @Override
    public String getVersion() {
        // A missing path, or a directory, gives null, as the IFile contract asks for a file that
        // is gone.
        if (!file.isFile())
            return null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            try (InputStream in = new DigestInputStream(getData(), digest)) {
                // The bytes are discarded; they are read only to feed the digest.
                in.transferTo(OutputStream.nullOutputStream());
            }
            // The 32 digest bytes become 64 lowercase hex characters.
            return HexFormat.of().formatHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            throw new CoreException("Can't read " + file, e);
        }
    }

    @Override
    public long getSize() {
        return file.length();
    }

    @Override
    public InputStream getData() throws StorageException {
        try {
            return Files.newInputStream(file.toPath());
        } catch (IOException e) {
            throw new StorageException("Can't open " + file, e);
        }
    }
}
