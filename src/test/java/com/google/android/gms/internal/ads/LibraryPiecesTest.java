/*
 * Robolectric tests that fix the behaviour of library classes held in this package: the Material
 * Chip's check listener and outline, Glide's header-parser helper run with stub parsers, and
 * several ad-SDK pieces driven through small fakes. Each test builds its inputs by hand, runs the
 * piece and checks recorded calls or fields rather than anything on screen.
 */
package com.google.android.gms.internal.ads;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Rect;
import android.widget.CompoundButton;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.google.android.material.chip.Chip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mediation.MediationListener;
import com.google.android.gms.dynamic.ObjectWrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The library pieces the app holds (chip listeners, Glide's parser helper, ad-SDK pieces). */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void chipForwardsCheckChangesAndTakesOutlineFromItsDrawable() {
        Chip chip = new Chip(RuntimeEnvironment.getApplication());
        List<Boolean> heard = new ArrayList<>();
        // The listener records true only when it is called for this chip with checked set, so a
        // wrong source or state shows up as false in heard.
        chip.setOnCheckedChangeListener((CompoundButton b, boolean checked) -> heard.add(b == chip && checked));
        chip.setChecked(true);
        assertEquals(Collections.singletonList(true), heard);
        // After the listener is removed, unchecking must add nothing, so heard stays at one entry.
        chip.setOnCheckedChangeListener(null);
        chip.setChecked(false);
        assertEquals(1, heard.size());

        // One layout and one draw give the chip a 100 x 40 size before its outline is asked for.
        // The expected outline is that full rectangle with alpha 1.
        chip.layout(0, 0, 100, 40);
        chip.draw(new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888)));
        Outline outline = new Outline();
        chip.getOutlineProvider().getOutline(chip, outline);
        Rect rect = new Rect();
        assertTrue(outline.getRect(rect));
        assertEquals(new Rect(0, 0, 100, 40), rect);
        assertEquals(1f, outline.getAlpha(), 0f);
        // With the chip drawable cleared, the same provider is expected to give an outline with
        // alpha 0.
        chip.chipDrawable = null;
        chip.getOutlineProvider().getOutline(chip, outline);
        assertEquals(0f, outline.getAlpha(), 0f);
    }

    /** Reads `read` bytes, remembers the first, and knows the answer only when it is `known`. */
    static final class Parser implements ImageHeaderParser {
        /**
         * Number of bytes each call consumes, counting the first one.
         */
        final int read;
        final boolean known;
        int calls;
        /**
         * -2 means the parser was never called; it differs from -1, which read() returns at end of
         * stream.
         */
        int first = -2;

        Parser(int read, boolean known) {
            this.read = read;
            this.known = known;
        }

        /**
         * Counts the call and consumes read bytes. If the helper did not rewind between parsers,
         * the next parser's first byte would not be 0x89.
         */
        private int take(InputStream is) throws java.io.IOException {
            calls++;
            first = is.read();
            for (int i = 1; i < read; i++) is.read();
            return first;
        }

        public ImageType getType(InputStream is) throws java.io.IOException {
            return take(is) == 0x89 && known ? ImageType.PNG : ImageType.UNKNOWN;
        }

        public ImageType getType(ByteBuffer buffer) {
            calls++;
            first = buffer.get() & 0xff;
            for (int i = 1; i < read; i++) buffer.get();
            return first == 0x89 && known ? ImageType.PNG : ImageType.UNKNOWN;
        }

        public int getOrientation(InputStream is, ArrayPool pool) throws java.io.IOException {
            int b = take(is);
            // A known parser answers with the first byte mod 8, which for 0x89 (137) is 1. An
            // unknown parser answers -1, which the helper treats as no answer and moves on.
            return known ? b % 8 : -1;
        }
    }

    /**
     * This stream refuses marks and fails on reset, so the helper must do its own buffering to
     * give every parser the stream from its start.
     */
    private static InputStream unmarkable(byte[] data) {
        return new FilterInputStream(new ByteArrayInputStream(data)) {
            @Override
            public boolean markSupported() {
                return false;
            }

            @Override
            public void reset() throws java.io.IOException {
                throw new java.io.IOException("no mark");
            }
        };
    }

    @Test
    public void headerHelperReturnsFirstKnownAnswerFromTheStreamStart() throws Exception {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
        ArrayPool pool = new ArrayPool();
        // miss reads five bytes and knows nothing, hit reads three bytes and knows PNG, and late
        // must never be asked because hit answers first.
        Parser miss = new Parser(5, false), hit = new Parser(3, true), late = new Parser(1, true);
        List<ImageHeaderParser> parsers = Arrays.asList(miss, hit, late);

        // miss has already consumed five bytes, yet hit still sees 0x89 first and answers 137 % 8
        // = 1.
        assertEquals(0x89 % 8, ImageHeaderParserUtils.getOrientation(pool, unmarkable(png), parsers));
        assertEquals(0x89, hit.first);
        assertEquals(0, late.calls);

        assertEquals(ImageType.PNG, ImageHeaderParserUtils.getType(pool, unmarkable(png), parsers));
        assertEquals(0x89, hit.first);
        assertEquals(0, late.calls);

        // The buffer path also rewinds between parsers. By now miss has been called once per
        // query, three times.
        assertEquals(ImageType.PNG, ImageHeaderParserUtils.getType(parsers, ByteBuffer.wrap(png)));
        assertEquals(0x89, hit.first);
        assertEquals(3, miss.calls);
        assertEquals(0, late.calls);

        // When no parser knows the data, orientation falls back to -1 and type to UNKNOWN. miss is
        // called once for each query, which brings its count to 5.
        List<ImageHeaderParser> none = Arrays.asList(miss, new Parser(2, false));
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(pool, new ByteArrayInputStream(png), none));
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(pool, new ByteArrayInputStream(png), none));
        // Null input gets the fallback answers without any parser being called, so miss.calls
        // stays at 5.
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(parsers, null));
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(pool, null, parsers));
        assertEquals(5, miss.calls);
    }

    /**
     * Fake that counts each call to a().
     */
    static final class Counter extends lr2 {
        int done;

        Counter(long count) {
            super(count);
        }

        @Override
        public void a() {
            done++;
        }
    }

    @Test
    public void llCountsDownAndRunsItsCase() {
        // One step object over a Counter built with 2 is run four times. The test expects a() only
        // on the second run, then on the third run an IllegalStateException in n and -1 in l, and
        // l still -1 once m is set.
        Counter counter = new Counter(2);
        ll step = new ll(6, counter);
        step.run();
        assertEquals(0, counter.done);
        step.run();
        assertEquals(1, counter.done);
        assertNull(counter.n);
        step.run();
        assertEquals(1, counter.done);
        assertTrue(counter.n instanceof IllegalStateException);
        assertEquals(-1, counter.l);
        counter.m = true;
        step.run();
        assertEquals(-1, counter.l);

        // Case 3 over um0 is expected to set m and to store an error with exactly this timeout
        // message.
        um0 show = new um0();
        new ll(3, show).run();
        assertTrue(show.m);
        assertEquals("Timeout for show call succeed.", show.error.getMessage());

        // seen[0] counts g() calls on the holder's d90, and seen[1] keeps the reason passed to u4.
        // Both are checked after the two runs.
        int[] seen = new int[2];
        w90 holder = new w90();
        holder.o = new d90() {
            @Override
            public void g() {
                seen[0]++;
            }
        };
        new ll(1, holder).run();
        new ll(5, new vh1() {
            @Override
            public void u4(int reason) {
                seen[1] = reason;
            }
        }).run();
        assertEquals(1, seen[0]);
        assertEquals(5, seen[1]);
    }

    @Test
    public void o00ForwardsOnlyWithDelegateAndOo0SendsEvent14() {
        // calls records each method that reaches the delegate as its name, then ":j" when the
        // wrapped first argument is the listener, then any second argument.
        List<String> calls = new ArrayList<>();
        MediationListener listener = new MediationListener() {
        };
        // A dynamic proxy implements g50 and returns null for every call. An h50 argument prints
        // as a + "x" + b, so the reward arrives as "coinsx3", built from its c() and b().
        g50 delegate = (g50) Proxy.newProxyInstance(g50.class.getClassLoader(), new Class<?>[]{g50.class},
                (proxy, method, args) -> {
                    StringBuilder call = new StringBuilder(method.getName());
                    call.append(((ObjectWrapper<?>) args[0]).value == listener ? ":j" : ":?");
                    if (args.length > 1) {
                        call.append(':').append(args[1] instanceof h50
                                ? ((h50) args[1]).a + "x" + ((h50) args[1]).b : args[1]);
                    }
                    calls.add(call.toString());
                    return null;
                });
        k50 reward = new k50() {
            public String c() {
                return "coins";
            }

            public int b() {
                return 3;
            }
        };
        // Both forwarders get the same fifteen calls. The expected list has eight entries, all
        // from the forwarder with a delegate, so the null-delegate one records nothing and seven
        // of the calls are never forwarded.
        for (o00 forwarder : Arrays.asList(new o00(listener, delegate), new o00(listener, null))) {
            forwarder.H0(reward);
            forwarder.b();
            forwarder.c();
            forwarder.m4();
            forwarder.o();
            forwarder.q();
            forwarder.w();
            forwarder.y(7);
            forwarder.P();
            forwarder.l();
            forwarder.n();
            forwarder.t();
            forwarder.z();
            forwarder.a2(1);
            forwarder.b2(new h50("x", 1));
        }
        assertEquals(Arrays.asList("A3:j:coinsx3", "zze:j", "y1:j", "Q0:j", "p2:j", "M1:j", "W1:j", "p0:j:7"), calls);

        List<Integer> events = new ArrayList<>();
        // A single listener collects event codes, and one s() call is expected to deliver exactly
        // event 14.
        new oo0(Collections.singleton((ro0.Listener) event -> events.add(event.a))).s();
        assertEquals(Collections.singletonList(14), events);
    }
}
