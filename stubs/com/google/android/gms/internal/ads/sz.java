// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the mediation callback base that o00 extends.
package com.google.android.gms.internal.ads;

import client.EventInfo;

public abstract class sz {
    public abstract void H0(k50 item);

    public abstract void b();

    public abstract void c();

    public abstract void m4();

    public abstract void o();

    public abstract void q();

    public abstract void w();

    public abstract void y(int code);

    public abstract void P();

    public abstract void U0(EventInfo event);

    public abstract void a0(String value);

    public abstract void a2(int code);

    public abstract void b2(h50 item);

    public abstract void d4(EventInfo event);

    public abstract void l();

    public abstract void n();

    public abstract void o2(String first, String second);

    public abstract void r1(qt value, String name);

    public abstract void r3(String value, int code);

    public abstract void t();

    public abstract void z();
}
