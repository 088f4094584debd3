/*
 * Reads a whole character stream into one String, 4096 chars at a time, and leaves the reader
 * open.
 */
package com.belrerel.news.io;

import java.io.IOException;
import java.io.Reader;

/**
 * 流工具
 */
public class StreamUtils {

    /**
     * Reads the reader to its end. The caller closes it.
     */
    public static String readString(Reader reader) throws IOException {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        int count;
        // read gives -1 only at the end of the stream, and a read may fill less than the buffer,
        // so only the first count chars are appended.
        while ((count = reader.read(buffer)) != -1) {
            builder.append(buffer, 0, count);
        }
        return builder.toString();
    }
}
