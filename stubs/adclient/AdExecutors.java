// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the SDK's background executor.
package adclient;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AdExecutors {
    public static final Executor BACKGROUND = Executors.newCachedThreadPool();
}
