/*
 * Moves a file by renaming it into the migration directory that FileHelper gives for migrateId,
 * naming it migrateId plus the original suffix. It reports -14 when the rename succeeds and -17
 * when it fails.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class FileMigrator {
    public static int moveToCache(Context context, String migrateId, File targetInCache) {
        File targetDir = FileHelper.getMigrateDir(context, migrateId);
        String suffix = FileNameUtils.getSuffix(targetInCache.getName());
        if (targetInCache.renameTo(new File(targetDir, migrateId + suffix))) {
            return -14;
        }
        return -17;
    }

    public static int getDefaultCode() {
        return 0;
    }

}
