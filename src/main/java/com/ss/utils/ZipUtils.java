/*
 * Packs a file or directory tree into a zip archive and extracts archives into a directory,
 * optionally URL-encoding entry names when packing and decoding them when extracting. The public
 * methods return true only on full success, print exceptions rather than throw them, and close
 * their streams in finally. A FileTaskListener is asked before each file is handled, and a false
 * answer stops the whole operation with false. Extraction rejects any entry whose canonical path
 * falls outside the output directory.
 */
package com.ss.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

	private static final int BUFFER_SIZE = 2 * 1024;
	private static final int COMPRESSION_LEVEL = 8;

	public interface FileTaskListener {

		boolean onProcessing(File file);
	}

	/**
	 * Opens the file and delegates to the stream version; a missing file is caught and yields
	 * false.
	 */
	public static boolean unzip(File file, File outputDir, boolean isUrlDecodePath, FileTaskListener l) {
		boolean result = false;
		InputStream is = null;
		try {
			is = new FileInputStream(file);
			result = unzip(is, outputDir, isUrlDecodePath, l);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
				}
		}
		return result;
	}

	/**
	 * Entries are handled in archive order; files written before a failure or a listener refusal
	 * stay on disk.
	 */
	public static boolean unzip(InputStream inputStream, File outputDir, boolean isUrlDecodePath, FileTaskListener l) {
		boolean result = false;
		ZipInputStream zis = null;
		try {
			zis = new ZipInputStream(inputStream);
			ZipEntry ze;
			while ((ze = zis.getNextEntry()) != null) {
				// With isUrlDecodePath, names are URL-decoded to match zip() with isUrlEncodePath,
				// so "+" becomes a space; other archives keep their names as they are.
				String filename = isUrlDecodePath ? URLDecoder.decode(ze.getName(), "UTF-8") : ze.getName();
				File f = new File(outputDir, filename);
				// Checked before the listener or any write, so a name such as "../x" aborts the
				// whole extraction with false.
				if (!isInsideDir(outputDir, f))
					throw new IOException("Entry is outside of the output directory: " + filename);

				if (l != null && !l.onProcessing(f))
					return false;

				// Need to create directories if not exists, or
				// it will generate an Exception...
				if (ze.isDirectory()) {
					f = new File(f.getAbsolutePath());
					if (!f.exists())
						f.mkdirs();
				} else {
					// Parent directories are also created for files, since a file entry can appear
					// without its own directory entry.
					File dir = new File(f.getParent());
					if (!dir.exists())
						dir.mkdirs();
					unzipEntry(zis, f, l);
				}
			}
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (zis != null)
				try {
					zis.close();
				} catch (IOException e) {
				}
		}
		return result;
	}

	/**
	 * Compares canonical paths so ".." segments are resolved; the separator is appended so that a
	 * sibling such as /out2 does not count as inside /out.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		String target = file.getCanonicalPath();
		if (target.equals(base))
			return true;
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.startsWith(prefix);
	}

	/**
	 * Copies until the ZipInputStream returns -1, which marks the end of the current entry rather
	 * than the archive; the listener is not consulted here.
	 */
	protected static File unzipEntry(ZipInputStream zis, File outputFile, FileTaskListener l) throws IOException {
		FileOutputStream fos = null;
		try {

			fos = new FileOutputStream(outputFile);

			byte[] buf = new byte[BUFFER_SIZE];
			int n;
			while ((n = zis.read(buf)) != -1)
				fos.write(buf, 0, n);
		} finally {
			if (fos != null)
				fos.close();
		}
		return outputFile;
	}

	public static boolean zip(String sourcePath, String destPath, boolean isUrlEncodePath, FileTaskListener l) {
		boolean result = false;
		File sourceFile = new File(sourcePath);
		// A path that is neither a file nor a directory, such as a missing one, returns false
		// before the destination is created.
		if (!sourceFile.isFile() && !sourceFile.isDirectory())
			return false;

		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		ZipOutputStream zos = null;
		try {
			fos = new FileOutputStream(destPath);
			bos = new BufferedOutputStream(fos);
			zos = new ZipOutputStream(bos);
			zos.setLevel(COMPRESSION_LEVEL);
			result = zipEntry(sourceFile, sourcePath, zos, isUrlEncodePath, l);
			// finish() completes the archive before the streams are closed from the zip stream
			// outward.
			zos.finish();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (zos != null)
				try {
					zos.close();
				} catch (IOException e) {
				}
			if (bos != null)
				try {
					bos.close();
				} catch (IOException e) {
				}
			if (fos != null)
				try {
					fos.close();
				} catch (IOException e) {
				}
		}
		return result;
	}

	private static boolean zipEntry(File sourceFile, String sourcePath, ZipOutputStream zos, boolean isUrlEncodePath,
			FileTaskListener l) {
		if (sourceFile.isDirectory()) {
			// A ".metadata" directory, in any letter case, is skipped and the rest of the
			// tree is still zipped.
			if (sourceFile.getName().equalsIgnoreCase(".metadata"))
				return true;
			File[] fileArray = sourceFile.listFiles();
			// Only files produce entries, so empty directories are left out; the first failing
			// child ends the walk with false.
			for (int i = 0; i < fileArray.length; i++) {
				if (!zipEntry(fileArray[i], sourcePath, zos, isUrlEncodePath, l))
					return false;
			}
		} else {
			BufferedInputStream bis = null;
			try {
				if (l != null && !l.onProcessing(sourceFile))
					return false;

				String sFilePath = sourceFile.getPath();
				// Entry names are relative to sourcePath: with sourcePath "/a" and file
				// "/a/b/c.txt" the name is "b/c.txt"; a single source file has a path no longer
				// than sourcePath, so its bare name is used.
				String zipEntryName = sFilePath.length() > sourcePath.length()
						? sFilePath.substring(sourcePath.length() + 1, sFilePath.length()) : sourceFile.getName();
				// Encoding also escapes slashes, so "%2F" is turned back into "/" to keep the
				// folder structure, while a space becomes "+".
				if (isUrlEncodePath)
					zipEntryName = URLEncoder.encode(zipEntryName, "UTF-8").replaceAll("%2F", "/");

				bis = new BufferedInputStream(new FileInputStream(sourceFile));
				ZipEntry entry = new ZipEntry(zipEntryName);
				entry.setTime(sourceFile.lastModified());
				zos.putNextEntry(entry);
				int read = 0;
				byte[] buffer = new byte[BUFFER_SIZE];
				while ((read = bis.read(buffer, 0, BUFFER_SIZE)) != -1)
					zos.write(buffer, 0, read);

				zos.closeEntry();
			} catch (Exception e) {
				// Any read or write error fails this file, and the false propagates up so zip()
				// returns false.
				return false;
			} finally {
				if (bis != null)
					try {
						bis.close();
					} catch (IOException e) {
					}
			}
		}
		return true;
	}

}
