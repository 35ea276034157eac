/*
 * Moves a file by renaming it. A rename that returns false becomes an IOException, and every
 * Throwable is rethrown unchecked, so moveFile needs no throws clause.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public class JvmSystemFileSystem extends FileSystem {
    public void moveFile(FileRef source, FileRef target) {
        try {
            File sourceFile = source.toFile();
            File targetFile = target.toFile();
            // renameTo reports failure by returning false instead of throwing, so the result must
            // be checked here to surface the error.
            if (!sourceFile.renameTo(targetFile)) {
                throw new IOException("failed to move " + source + " to " + target);
            }
        } catch (Throwable thrown) {
            // Any Throwable, including one from toFile, leaves unchanged and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String toString() {
        String name = "JvmSystemFileSystem";
        return name;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
