/*
 * Copies one file from the app's assets to a path on disk and returns whether the copy succeeded.
 */
package weather.assistant.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetCopier {
    /**
     * 将assets中的文件复制到path，目录不存在时先创建
     *
     * @return boolean 为true时表示复制成功
     */
    public static boolean copyAsset(Context context, String asset, String path) {
        File file = new File(path);
        // Creates any missing parent directories and leaves existing ones as they are.
        file.getParentFile().mkdirs();
        try {
            InputStream in = context.getAssets().open(asset);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at the end of the stream, which ends the loop; each chunk of up to
            // 8192 bytes is written as soon as it is read.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            out.close();
            in.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
