/*
 * Checks FileManager with external storage reported as mounted. The temporary folder sits under
 * the base folder. A 3-byte file in it plus a 5-byte file in the download folder sum to 8 bytes
 * for the base tree. deleteFile then removes the files but leaves the folders.
 */
package com.bradavia.dianyungou.utils.system;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

    private static void write(File f, int n) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            // new byte[n] writes n zero bytes, which gives exact file sizes for the sum.
            out.write(new byte[n]);
        }
    }

    @Test
    public void sizeOfFolderTreeAndDeleteKeepingFolders() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File base = FileManager.getBaseFile(), tmp = FileManager.getTemporaryFile();
        assertEquals(new File(base, "temporary"), tmp);
        String image = FileManager.getFilePath(tmp, FileManager.image);
        // FileOutputStream throws when the parent folder is missing, so these writes also require
        // the temporary and download folders to exist already.
        write(new File(image), 3);
        write(new File(FileManager.getDownloadFile(), "a.apk"), 5);
        assertTrue(FileManager.fileIsExists(image));
        assertEquals("image.jpg", FileManager.getFileName(image));
        assertEquals(8, FileManager.getFileSize(base));
        // After deleting, the tree reports 0 bytes and the image is gone, yet the temporary folder
        // is still a directory.
        FileManager.deleteFile(base);
        assertEquals(0, FileManager.getFileSize(base));
        assertFalse(FileManager.fileIsExists(image));
        assertTrue(tmp.isDirectory());
    }
}
