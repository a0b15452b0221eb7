/*
 * Wraps Google Drive file operations as Play services Tasks run on one background thread, so
 * requests run one at a time in the order they are submitted. Callers pass in an authorised Drive
 * client and read results through Task listeners; a thrown exception fails the Task.
 */
package com.ralvinor.okumaarabic;

import androidx.core.util.Pair;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.ByteArrayContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DriveServiceHelper {
    /**
     * One worker thread, so a queued call waits until every earlier call has finished.
     */
    private final Executor mExecutor = Executors.newSingleThreadExecutor();
    private final Drive mDriveService;

    public DriveServiceHelper(Drive driveService) {
        mDriveService = driveService;
    }

    public Task<String> createFile(String fileName) {
        return Tasks.call(mExecutor, () -> {
            // Creates an empty text file in the Drive root and returns its id.
            File metadata = new File()
                    .setParents(Collections.singletonList("root"))
                    .setMimeType("text/plain")
                    .setName(fileName);

            File googleFile = mDriveService.files().create(metadata).execute();
            // Turns a missing result into an exception so the Task fails instead of returning
            // null.
            if (googleFile == null) {
                throw new IOException("Null result when requesting file creation.");
            }

            return googleFile.getId();
        });
    }

    public Task<Void> deleteFolderFile(String fileName) {
        return Tasks.call(mExecutor, () -> {
            // A null id sends no request and the Task still succeeds with null.
            if (fileName != null) {
                mDriveService.files().delete(fileName).execute();
            }
            return null;
        });
    }

    public Task<Pair<String, String>> readFileEski(String fileId) {
        return Tasks.call(mExecutor, () -> {
            // Retrieve the file name from the metadata.
            String name = mDriveService.files().get(fileId).execute().getName();

            // Metadata and content are two separate requests on the same id.
            try (InputStream is = mDriveService.files().get(fileId).executeMediaAsInputStream();
                 BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
                StringBuilder stringBuilder = new StringBuilder();

                String line;
                // readLine drops line terminators, so the returned text has its lines joined with
                // no separators.
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                return Pair.create(name, stringBuilder.toString());
            }
        });
    }

    public Task<Void> downloadFile(java.io.File targetFile, String fileId) {
        return Tasks.call(mExecutor, () -> {
            // The target file is overwritten with the downloaded content.
            FileOutputStream os = new FileOutputStream(targetFile);
            mDriveService.files().get(fileId).executeMediaAndDownloadTo(os);
            return null;
        });
    }

    public Task<Pair<String, byte[]>> readFileBytes(String fileId) {
        return Tasks.call(mExecutor, () -> {
            // Retrieve the file name from the metadata.
            String name = mDriveService.files().get(fileId).execute().getName();

            // Stream the file contents to a byte array.
            InputStream is = mDriveService.files().get(fileId).executeMediaAsInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] tmp = new byte[8192];
            int readcnt;
            // Copies in 8 KB chunks until read returns 0 or -1.
            while((readcnt=is.read(tmp))>0) {
                buffer.write(tmp, 0, readcnt);
            }
            return Pair.create(name, buffer.toByteArray());
        });
    }

    public Task<Void> saveFile(String fileId, String sesDosyasi, byte[] content) {
        return Tasks.call(mExecutor, () -> {
            File metadata = new File()
                    .setName(sesDosyasi);
            // The upload is always typed as application/zip, and the metadata also renames the
            // file.
            ByteArrayContent contentStream = new ByteArrayContent("application/zip", content);
            mDriveService.files().update(fileId, metadata, contentStream).execute();
            return null;
        });
    }

    public Task<FileList> queryFiles() {
        // Only the listed fields are returned for each file, searched in the "drive" space.
        return Tasks.call(mExecutor, () ->
                mDriveService.files().list().setFields("files(id, name,size,createdTime,modifiedTime,starred)").setSpaces("drive").execute());
    }
}
