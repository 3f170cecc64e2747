// Stand-in for the file loader that ViewPdf calls, which no registry serves (see README).
package com.krishna.fileloader;

import android.content.Context;

import com.krishna.fileloader.builder.FileLoaderBuilder;

public class FileLoader {
    public static FileLoaderBuilder with(Context context) {
        return new FileLoaderBuilder(context);
    }
}
