/*
 * Copies an Okio source fully into a file through a buffered sink; a non-empty file already
 * matching contentLength is left as is and the source goes unread.
 */
package com.zaldatix.mobile.ZaldatixBank.helpers;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class FileDownloadHelper
{
    public static void writeSourceToFile(Source source, File file, long contentLength) throws IOException
    {
        // skip the download when the file is already complete
        if (file != null && file.length() > 0 && file.length() == contentLength)
            return;

        BufferedSink sink = Okio.buffer(Okio.sink(file));
        sink.writeAll(source);
        sink.flush();
        sink.close();
    }
}
