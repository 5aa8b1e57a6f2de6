package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import java.io.File;

/**
 * Where the "more apps" feed lives: the folder that holds ads/adsfile.json. It is the system
 * property "moreapps.basePath", by default the stubs folder of the project run from its root (the
 * sample feed is stubs/ads/adsfile.json).
 */
public final class PackageStatusReceiver {

    /**
     * The folder's absolute path, ending with a separator so a relative name can be appended.
     */
    public static String getBasePath() {
        return new File(System.getProperty("moreapps.basePath", "stubs")).getAbsolutePath() + File.separator;
    }
}
