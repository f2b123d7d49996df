/*
 * Reads and writes whole text files as UTF-8 by path, logging each failure through Logger5 rather
 * than throwing it. readFile returns an empty string when the file is missing or a read fails.
 * writeFile deletes any existing file, creates it again and writes the message.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

public class TextFileUtils {

    public static String readFile(String path) {
        String content = "";
        File file = new File(path);
        if (file.exists()) {
            StringBuffer buffer = new StringBuffer("");
            FileInputStream in = null;
            BufferedReader br = null;
            try {
                String line;
                in = new FileInputStream(file);
                br = new BufferedReader(new InputStreamReader(in, Charset.forName("utf-8")));
                // readLine strips the line terminators and no separator is added back, so a file
                // holding "a", a newline, then "b" comes back as "ab".
                while (null != (line = br.readLine())) {
                    buffer.append(line);
                }
                // content is set only after the whole loop finishes, so an IOException partway
                // through yields "" rather than partial text.
                content = buffer.toString();
            } catch (FileNotFoundException e) {
                Logger5.e(" Exception  " + e);
            } catch (IOException e) {
                Logger5.e(" Exception  " + e);
            } finally {
                try {
                    // Closing the reader also closes the InputStreamReader and the stream beneath
                    // it; the later in.close() covers the case where the reader was never built.
                    if (br != null) {
                        br.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    Logger5.e(" Exception  " + e);
                }
            }
        } else {
            // A missing path is only logged, and the caller gets "".
            Logger5.e("file no exist " + path);
        }
        return content;
    }

    public static void writeFile(String msg, String path) {
        File file = new File(path);
        FileOutputStream fos = null;
        BufferedWriter writer = null;
        try {
            // A failed delete is only logged, and writing goes on.
            if (file.exists() && !file.delete()) {
                Logger5.e(" writeJsonToFile file delete no success ");
            }
            // A false result is only logged; if createNewFile throws instead, for example because
            // the parent folder is missing, the catch below logs it and nothing is written.
            if (!file.createNewFile()) {
                Logger5.e(" createNewFile file fail ");
            }
            fos = new FileOutputStream(file);
            writer = new BufferedWriter(new OutputStreamWriter(fos, Charset.forName("utf-8")));
            writer.write(msg);
            writer.flush();
        } catch (IOException e) {
            Logger5.e(" Exception  " + e);
        } finally {
            // The writer and the stream are closed in separate try blocks, so a failure closing
            // the writer still lets the stream close.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    Logger5.e(" Exception  " + e);
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Logger5.e(" Exception  " + e);
                }
            }
        }
    }
}
