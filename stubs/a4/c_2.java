// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the SDK's background executor.
package a4;

import java.util.concurrent.Executors;
import java.util.concurrent.Executor;

public class c_2 {
    public static final Executor b = Executors.newCachedThreadPool();
}
