/*
 * Backs versioned Lucene directories with subdirectories of one root path, each named from its
 * version id by directoryIdToString. The constructor reads the index store type setting once, and
 * createDirectory then opens either an NIOFSDirectory or whatever FSDirectory.open picks. At
 * bootstrap, listCandidates first makes sure the root exists as a directory. It then turns each
 * entry name it can parse back into a version id and deletes the rest. Deleting unused versions is
 * handed to a background deleter.
 */
package com.valbenia.cce.lucene.versions;

import com.daldador.base.misc.FileUtils;
import com.daldador.boot.BootException;
import com.daldador.boot.VM;
import com.daldador.org.apache.lucene.store.Directory;
import com.daldador.org.apache.lucene.store.FSDirectory;
import com.daldador.org.apache.lucene.store.NIOFSDirectory;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

class DirectoryFactoryForFileSystem extends DirectoryFactory {

    protected final Path root;
    private final boolean forceNioFSDirectory;

    DirectoryFactoryForFileSystem(Path aPath) {
        root = aPath;

        // Only "niofs" forces NIO. "mmap", null or empty keep the default quietly, and any other
        // value logs a warning and keeps the default too.
        String storeType = VM.getTechnicalSettings().getIndexStoreType();
        if ("niofs".equals(storeType)) {
            forceNioFSDirectory = true;
            VM.log.persistenceInfo("Using NIOFSDirectory lucene indexes by configuration.");
        } else {
            forceNioFSDirectory = false;
            if (null != storeType && !storeType.isEmpty() && !"mmap".equals(storeType))
                VM.log.persistenceWarn("Unknown store type: " + storeType + ". Using the default MMapDirectory if the plateforms allows it.");
        }
    }

    @Override
    public Directory createDirectory(long aVersion, String aTag) throws IOException {
        // Version 0x0000000100000002 resolves to root/00000001-00000002: the high 32 bits, a dash,
        // then the low 32 bits, each as eight hex digits.
        final Path d = resolve(aVersion);

        if (forceNioFSDirectory)
            return new NIOFSDirectory(d);
        return FSDirectory.open(d);
    }

    @Override
    final boolean deleteDirectory(long aVersion) {
        return FileUtils.deleteDirectoryRecursively(resolve(aVersion));
    }

    private Path resolve(long aVersion) {
        return root.resolve(directoryIdToString(aVersion));
    }

    /**
     * Returns true when the root had to be made, so there can be no versions to list. A plain file
     * at the root path is deleted and replaced by a directory, and any I/O failure aborts boot
     * with BootException.
     */
    private boolean createRootDirectoryIfNeeded() {
        final String baseMsg = "Index root: '" + root.toAbsolutePath() + "' ";
        try {
            if (!Files.exists(root)) {
                VM.log.persistenceInfo(baseMsg + "does not exists, trying to create it.");

                Files.createDirectories(root);
                return true;
            }

            if (!Files.isDirectory(root)) {
                VM.log.persistenceInfo(baseMsg + "is not a directory, trying to replace it.");
                Files.delete(root);
                Files.createDirectories(root);
                return true;
            }
            return false;
        } catch (IOException ex) {
            throw new BootException(baseMsg + "is not a directory and cannot be replaced", ex);
        }
    }

    @Override
    public Iterable<Long> listCandidates() {
        if (createRootDirectoryIfNeeded())
            return Collections.emptyList();

        final List<Long> candidates = new ArrayList<>();
        // Files.list streams only direct entries and must be closed, hence the try-with-resources;
        // a listing failure aborts boot.
        try (Stream<Path> stream = Files.list(root)) {
            stream.forEach(p -> collectDirectoryIds(p, candidates));
        } catch (IOException ex) {
            throw new BootException("Unable to list content of '" + root + "'.", ex);
        }
        return candidates;
    }

    private void collectDirectoryIds(Path aPath, final List<Long> aCollector) {
        // stringToDirectoryId yields 0 for any name that isn't 17 characters with a dash at
        // position 8, or isn't hex, so such entries are removed, and so is one named
        // 00000000-00000000. Failures to remove are only logged.
        final long directoryId = stringToDirectoryId(aPath.getFileName().toString());
        if (directoryId != 0)
            aCollector.add(directoryId);
        else {
            VM.log.persistenceInfo("Deleting '" + aPath + "': not a valid version id.");

            try {
                if (Files.isDirectory(aPath))
                    FileUtils.deleteDirectoryRecursively(aPath);
                else
                    Files.delete(aPath);
            } catch (IOException ex) {
                VM.log.persistenceError("Unable to clean index directory from '" + aPath + "'", ex);
            }
        }
    }

    @Override
    LvnTrackerDeleter newDeleter(LvnTracker aTracker) {
        return new LvnTrackerBackgroundDeleter(aTracker);
    }

    @Override
    public boolean logBootstrap() {
        return true;
    }

}
