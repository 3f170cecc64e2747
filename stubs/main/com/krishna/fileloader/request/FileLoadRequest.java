// Stand-in for the file loader that ViewPdf calls, which no registry serves (see README).
package com.krishna.fileloader.request;

public class FileLoadRequest {
}
