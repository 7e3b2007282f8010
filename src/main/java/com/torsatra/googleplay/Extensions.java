/*
 * Builds the expected expansion file name "main.<versionCode>.<packageName>.obb", joins it to the
 * app's OBB directories from the Context, and reports whether any such file can be opened.
 * CanReadObb checks the primary directory first and scans every directory only when not limited to
 * the primary one. The version code comes from getAppVersion, so each path method depends on the
 * package manager lookup succeeding.
 */
package com.torsatra.googleplay;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class Extensions {
    private Context context;

    public Extensions(Context context) {
        this.context = context;
    }

    /**
     * When primary is true only getObbDir is checked; otherwise any directory from getObbDirs
     * holding a readable file gives true.
     */
    public boolean CanReadObb(boolean primary) {
        System.out.println("==CanReadObb:" + this.context.getObbDir());
        if (CanReadObbFileFromDir(this.context.getObbDir())) {
            return true;
        }
        if (primary) {
            return false;
        }
        for (File dir : this.context.getObbDirs()) {
            if (CanReadObbFileFromDir(dir)) {
                return true;
            }
        }
        return false;
    }

    public boolean CanReadObbFileFromDir(File dir) {
        if (dir == null) {
            return false;
        }
        return CanReadObbFile(GetObbPathFromDir(dir));
    }

    public boolean CanReadObbFile(String path) {
        if (path == null) {
            return false;
        }
        // Readability is tested by actually opening the file; try-with-resources closes it at
        // once, and any IOException such as a missing file or denied access yields false.
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public String GetObbPathFromDir(File dir) {
        if (dir == null) {
            return null;
        }
        // For version 12 and package com.example.game this gives
        // "<dir>/main.12.com.example.game.obb".
        String value = dir.getAbsolutePath() + File.separator + GetObbFileName();
        System.out.println("==GetObbPathFromDir=" + value);
        return value;
    }

    public String GetObbFileName() {
        String value = "main." + getAppVersion(this.context) + "." + this.context.getPackageName() + ".obb";
        System.out.println("==GetObbFileName=" + value);
        return value;
    }

    public String GetPrimaryObbPath() {
        return GetObbPathFromDir(this.context.getObbDir());
    }

    public String[] GetAllObbPaths() {
        File[] dirs = this.context.getObbDirs();
        // The result has one entry per directory, and an entry is null where its directory is
        // null.
        String[] paths = new String[dirs.length];
        for (int i = 0; i < dirs.length; i++) {
            paths[i] = GetObbPathFromDir(dirs[i]);
        }
        return paths;
    }

    public static long getAppVersion(Context context) {
        // getLongVersionCode exists from API 28; below that the int versionCode is widened to
        // long.
        if (Build.VERSION.SDK_INT < 28) {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A lookup failure falls through to 0, so the file name becomes
        // "main.0.<packageName>.obb".
        return 0;
    }
}
