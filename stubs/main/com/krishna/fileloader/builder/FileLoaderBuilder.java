// Stand-in for the file loader that ViewPdf calls, which no registry serves (see README).
package com.krishna.fileloader.builder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileLoaderBuilder {
    private final Context context;
    private String uri;
    private String directoryName;

    public FileLoaderBuilder(Context context) {
        this.context = context;
    }

    public FileLoaderBuilder load(String uri) {
        this.uri = uri;
        return this;
    }

    /** Type 1, the only one the app asks for: the app's files dir. */
    public FileLoaderBuilder fromDirectory(String directoryName, int directoryType) {
        this.directoryName = directoryName;
        return this;
    }

    /** Downloads to <files dir>/<directory>/<file name> on a thread, then calls the listener on the main thread. */
    public void asFile(FileRequestListener<File> listener) {
        FileLoadRequest request = new FileLoadRequest();
        File directory = new File(context.getFilesDir(), directoryName);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File file = new File(directory, uri.substring(uri.lastIndexOf('/') + 1));
            try (InputStream in = new URL(uri).openStream()) {
                directory.mkdirs();
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                main.post(() -> listener.onLoad(request, new FileResponse<>(file)));
            } catch (Exception e) {
                main.post(() -> listener.onError(request, e));
            }
        }).start();
    }
}
