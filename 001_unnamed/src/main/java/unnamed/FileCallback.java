package unnamed;

import java.io.File;

import okhttp3.Response;

public abstract class FileCallback extends AbstractRequestCallback<File> {

    public FileDownloadConverter converter;

    public FileCallback() {
        this(null);
    }

    /**
     * @param destFileName 想要保存的文件名称
     */
    public FileCallback(String destFileName) {
        this(null, destFileName);
    }

    /**
     * @param destFileDir 想要保存的文件的文件夹
     * @param destFileName 想要保存的文件名称
     */
    public FileCallback(String destFileDir, String destFileName) {
        // Both arguments may be null. The converter gets a reference back to this callback.
        converter = new FileDownloadConverter(destFileDir, destFileName);
        converter.setCallback(this);
    }


    @Override
    public File convertResponse(Response response) throws Throwable {
        File file;
        try {
            file = converter.convertResponse(response);
        } finally {
            // The response is closed once the converter has finished, whether it returned the file or
            // threw an exception.
            response.close();
        }
        return file;
    }

}
