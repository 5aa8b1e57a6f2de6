// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the task that loads a banner on a background executor.
package q3;

public class e_2 implements Runnable {
    public final b_2 a;
    public final int b;
    public final AdRequest c;

    public e_2(b_2 adView, int kind, AdRequest request) {
        this.a = adView;
        this.b = kind;
        this.c = request;
    }

    @Override
    public void run() {
        a.j.b(c.a);
    }
}
