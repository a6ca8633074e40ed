/*
 * Extracts zip archives into a folder and packs a file or folder tree into a zip archive. unzip
 * walks entries in stream order, creating directories and writing files. It skips any entry whose
 * path resolves outside the target folder, using isInsideDir. zip opens the output file and
 * recurses through zipFile, which names each entry by its path under the top folder. I/O errors
 * are swallowed, so callers get no signal of failure or partial output.
 */
package com.welberel.highway2.app.util;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    private static final String TAG = "ZipUtil";

    private static final int BUFFER_SIZE = 1024;

    /**
     * Unzip a file to the dir
     *
     * @param zipFile
     * @param folderPath
     */
    public static void unzip(String zipFile, String folderPath) {
        // A missing archive makes this return silently before the target folder is created.
        try {
            unzip(new FileInputStream(zipFile), folderPath);
        } catch (FileNotFoundException e) {
            // ignored
        }
    }

    /**
     * Unzip a inputStream to the dir
     *
     * @param inputStream
     * @param folderPath
     */
    public static void unzip(InputStream inputStream, String folderPath) {
        try {
            File desDir = new File(folderPath);
            if (!desDir.exists()) {
                desDir.mkdirs();
            }
            File baseDir = new File(folderPath + File.separator);
            ZipInputStream zipInputStream = new ZipInputStream(inputStream);
            ZipEntry zipEntry = zipInputStream.getNextEntry();
            while (zipEntry != null) {
                if (zipEntry.isDirectory()) {
                    String name = zipEntry.getName();
                    // Directory entry names end with "/", which is cut off before the path is
                    // built; for example, "img/" becomes "img".
                    name = name.substring(0, name.length() - 1);
                    File mkdir = new File(folderPath + File.separator + name);
                    // Entries that escape the base are skipped, not failed. With base /data/out,
                    // "../x/" resolves to /data/x and is ignored, while the rest of the archive
                    // still extracts.
                    if (!isInsideDir(baseDir, mkdir)) {
                        zipEntry = zipInputStream.getNextEntry();
                        continue;
                    }
                    mkdir.mkdir();
                } else {
                    File file = new File(folderPath + File.separator + zipEntry.getName());
                    if (!isInsideDir(baseDir, file)) {
                        zipEntry = zipInputStream.getNextEntry();
                        continue;
                    }
                    // Missing parent directories are created first. An IOException still ends the
                    // whole unzip silently, and entries already written stay.
                    File parentDir = file.getParentFile();
                    if (parentDir != null && !parentDir.exists()) {
                        parentDir.mkdirs();
                    }
                    // An existing file with the same name is overwritten, because FileOutputStream
                    // truncates it.
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    byte[] bytes = new byte[BUFFER_SIZE];
                    int length;
                    while ((length = zipInputStream.read(bytes)) > 0) {
                        fos.write(bytes, 0, length);
                    }
                    fos.close();
                }
                zipEntry = zipInputStream.getNextEntry();
            }
            zipInputStream.close();
        } catch (IOException ex) {
            // ignored
        }
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved to where a path really
     * lands. Adding the separator before the prefix test stops a sibling such as /data/outer from
     * passing for base /data/out. The base itself counts as inside.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (filePath.equals(dirPath)) {
            return true;
        }
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return filePath.startsWith(dirPath);
    }

    public static void zip(String folderPath, String fileName, String destDir) {
        // When a destination folder is given, it is created and fileName is placed inside it.
        // Otherwise fileName is used exactly as passed.
        if (!TextUtils.isEmpty(destDir)) {
            File dir = new File(destDir);
            dir.mkdirs();
            fileName = destDir + File.separator + fileName;
        }

        try {
            ZipOutputStream z = new ZipOutputStream(
                    new BufferedOutputStream(new FileOutputStream(fileName),
                            BUFFER_SIZE));
            // Starting with an empty parent makes the top folder's own name the first part of
            // every entry. For example, zipping /sd/logs containing a.txt gives the entry
            // "logs/a.txt".
            zipFile(new File(folderPath), z, "");
            z.close();
        } catch (IOException e) {
            // ignored
        }
    }

    private static void zipFile(File folder, ZipOutputStream z, String parent) {
        try {
            // Entry names use the platform separator, which is "/" on Android.
            String entryName = parent + (parent.trim().length() == 0 ? "" : File.separator) + folder.getName();

            // Only files get entries, so an empty directory leaves nothing in the archive.
            if (folder.isDirectory()) {
                File[] files = folder.listFiles();
                for (File file : files) {
                    zipFile(file, z, entryName);
                }
            } else {
                byte[] buffer = new byte[BUFFER_SIZE];
                BufferedInputStream bi = new BufferedInputStream(new FileInputStream(folder), BUFFER_SIZE);
                ZipEntry entry = new ZipEntry(entryName);
                z.putNextEntry(entry);
                int read;
                while ((read = bi.read(buffer)) != -1) {
                    z.write(buffer, 0, read);
                }
                bi.close();
                z.flush();
                z.closeEntry();
            }
        } catch (IOException e) {
            // ignored
        }
    }

}
