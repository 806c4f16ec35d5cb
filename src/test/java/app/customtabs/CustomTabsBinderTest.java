/*
 * Checks the custom tabs binder classes under Robolectric without a real browser. A fake service
 * Binder decodes each call the way a browser's service would and records it, so its log shows how
 * CustomTabsServiceStub's proxy lays out arguments. A recording callback stub is fed hand-written
 * Parcels to show how each transaction code is decoded into a method. Nullable objects travel as
 * an int presence flag followed by the object, and every reply is a no-exception marker followed
 * by the answer.
 */
package app.customtabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomTabsBinderTest {

    /**
     * These are the interface tokens the proxy writes and the stubs check; a Parcel carrying the
     * other token is refused.
     */
    private static final String SERVICE = "android.support.customtabs.ICustomTabsService";
    private static final String CALLBACK = "android.support.customtabs.ICustomTabsCallback";

    /**
     * Wraps a string under key so a Bundle's contents can appear in a log line. text reverses this
     * and prints a missing Bundle as null.
     */
    private static Bundle bundle(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("key", value);
        return bundle;
    }

    private static String text(Bundle bundle) {
        return bundle == null ? "null" : bundle.getString("key");
    }

    /** The browser's service as the proxy's comments describe it; it answers true for flags 7 only. */
    private static class BrowserService extends Binder {
        final List<String> calls = new ArrayList<>();
        IBinder lastCallback;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Throws if the proxy wrote a different token, so a wrong descriptor fails the test at
            // once.
            data.enforceInterface(SERVICE);
            boolean answer = true;
            switch (code) {
                case 2:
                    long warmupFlags = data.readLong();
                    calls.add("warmup " + warmupFlags);
                    // Only flags 7 answers true, so the test can tell that the proxy returns the
                    // service's answer rather than a fixed true.
                    answer = warmupFlags == 7;
                    break;
                case 3:
                    lastCallback = data.readStrongBinder();
                    calls.add("newSession");
                    break;
                case 4:
                    lastCallback = data.readStrongBinder();
                    // This is the layout a nullable argument takes: int 1 and then the object, or
                    // int 0 alone.
                    Uri url = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
                    Bundle extras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    // createTypedArrayList returns null for a list written as absent, which is
                    // logged as null instead of a size.
                    List<Bundle> others = data.createTypedArrayList(Bundle.CREATOR);
                    calls.add("mayLaunchUrl " + url + " " + text(extras) + " " + (others == null ? "null" : others.size()));
                    break;
                case 10:
                    lastCallback = data.readStrongBinder();
                    calls.add("validateRelationship " + text(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null));
                    break;
                default:
                    return false;
            }
            // The proxy reads this marker and then the int as its boolean result.
            reply.writeNoException();
            reply.writeInt(answer ? 1 : 0);
            return true;
        }
    }

    /** Records each callback the browser makes. */
    private static class RecordingCallback extends CustomTabsCallback.CustomTabsCallbackStub {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onNavigationEvent(int navigationEvent, Bundle extras) {
            calls.add("navigation " + navigationEvent + " " + text(extras));
        }

        @Override
        public void extraCallback(String callbackName, Bundle args) {
            calls.add("extra " + callbackName + " " + text(args));
        }

        @Override
        public void onMessageChannelReady(Bundle extras) {
            calls.add("channelReady " + text(extras));
        }

        @Override
        public void onPostMessage(String message, Bundle extras) {
            calls.add("message " + message + " " + text(extras));
        }

        @Override
        public void onRelationshipValidationResult(int relation, Uri requestedOrigin, boolean result, Bundle extras) {
            calls.add("relationship " + relation + " " + requestedOrigin + " " + result + " " + text(extras));
        }

        @Override
        public Bundle extraCallbackWithResult(String callbackName, Bundle args) {
            calls.add("extraWithResult " + callbackName + " " + text(args));
            // A callback named none returns null, so the reply's absent-result form can be
            // checked.
            return callbackName.equals("none") ? null : bundle("result of " + callbackName);
        }
    }

    @Test
    public void proxySendsEachCallAsTheServiceReadsIt() throws Exception {
        BrowserService browser = new BrowserService();
        CustomTabsService service = CustomTabsService.CustomTabsServiceStub.asInterface(browser);
        RecordingCallback callback = new RecordingCallback();

        // warmup(7) is true and warmup(1) is false, which shows the long reaches the service
        // unchanged.
        assertTrue(service.warmup(7));
        assertFalse(service.warmup(1));
        assertTrue(service.newSession(callback));
        // Within one process readStrongBinder hands back the very object written, so assertSame
        // proves the proxy sent the callback's own binder.
        assertSame(callback, browser.lastCallback);
        assertTrue(service.mayLaunchUrl(callback, Uri.parse("https://www.ajio.com/"), bundle("e"), Arrays.asList(bundle("a"), bundle("b"))));
        // All-null arguments become absent markers. The log line reads null for the address, the
        // extras and the list, where the first call read the address, e and 2. The null callback
        // also clears lastCallback.
        assertTrue(service.mayLaunchUrl(null, null, null, null));
        assertNull(browser.lastCallback);
        assertTrue(service.validateRelationship(callback, null));
        assertEquals(Arrays.asList("warmup 7", "warmup 1", "newSession", "mayLaunchUrl https://www.ajio.com/ e 2",
                "mayLaunchUrl null null null", "validateRelationship null"), browser.calls);
        assertSame(browser, service.asBinder());
    }

    @Test
    public void asInterfaceKeepsALocalServiceAndANullBinder() {
        CustomTabsService.CustomTabsServiceStub local = new CustomTabsService.CustomTabsServiceStub() {
            @Override
            public boolean warmup(long flags) {
                return true;
            }

            @Override
            public boolean newSession(CustomTabsCallback callback) {
                return true;
            }

            @Override
            public boolean mayLaunchUrl(CustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> otherLikelyBundles) {
                return true;
            }

            @Override
            public boolean validateRelationship(CustomTabsCallback callback, Bundle extras) {
                return true;
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        };
        // The test expects asInterface to hand back a stub living in this process as it is, not
        // wrapped in a proxy, and to return null for a null binder.
        assertSame(local, CustomTabsService.CustomTabsServiceStub.asInterface(local));
        assertNull(CustomTabsService.CustomTabsServiceStub.asInterface(null));
    }

    private static Parcel call(String token) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(token);
        return data;
    }

    /**
     * Mirrors the presence-flag form in which the stub reads each nullable Bundle.
     */
    private static void writeBundle(Parcel data, Bundle bundle) {
        if (bundle == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            bundle.writeToParcel(data, 0);
        }
    }

    @Test
    public void callbackStubReadsEachCodeIntoItsMethod() throws Exception {
        RecordingCallback callback = new RecordingCallback();
        Parcel reply = Parcel.obtain();

        Parcel data = call(CALLBACK);
        // Code 2 is onNavigationEvent: an int and then a Bundle, logged as navigation 5 nav.
        data.writeInt(5);
        writeBundle(data, bundle("nav"));
        assertTrue(callback.transact(2, data, reply, 0));
        data = call(CALLBACK);
        data.writeString("name");
        writeBundle(data, null);
        callback.transact(3, data, reply, 0);
        data = call(CALLBACK);
        writeBundle(data, bundle("ready"));
        callback.transact(4, data, reply, 0);
        data = call(CALLBACK);
        data.writeString("hello");
        writeBundle(data, null);
        callback.transact(5, data, reply, 0);
        data = call(CALLBACK);
        // Code 6 takes the relation 2, a present Uri, the result as int 1 meaning true, and then
        // the extras Bundle.
        data.writeInt(2);
        data.writeInt(1);
        Uri.parse("https://www.nykaa.com").writeToParcel(data, 0);
        data.writeInt(1);
        writeBundle(data, bundle("rel"));
        callback.transact(6, data, reply, 0);
        assertEquals(Arrays.asList("navigation 5 nav", "extra name null", "channelReady ready", "message hello null",
                "relationship 2 https://www.nykaa.com true rel"), callback.calls);

        data = call(CALLBACK);
        data.writeString("ask");
        writeBundle(data, bundle("args"));
        // A fresh reply Parcel holds only this call's answer, read from its start.
        reply = Parcel.obtain();
        callback.transact(7, data, reply, 0);
        reply.readException();
        // Code 7 answers with a no-exception marker, 1 for a present Bundle, and then the Bundle
        // the callback built. With none the flag is 0 and nothing follows.
        assertEquals(1, reply.readInt());
        assertEquals("result of ask", text(Bundle.CREATOR.createFromParcel(reply)));
        data = call(CALLBACK);
        data.writeString("none");
        writeBundle(data, null);
        reply = Parcel.obtain();
        callback.transact(7, data, reply, 0);
        reply.readException();
        assertEquals(0, reply.readInt());
    }

    @Test
    public void callbackStubRefusesAWrongTokenAndLeavesUnknownCodesToBinder() throws Exception {
        RecordingCallback callback = new RecordingCallback();
        Parcel data = call(SERVICE);
        data.writeInt(5);
        writeBundle(data, null);
        Parcel refused = Parcel.obtain();
        // The test expects a SERVICE token to be refused through the reply as a SecurityException,
        // with no callback method run.
        callback.transact(2, data, refused, 0);
        try {
            refused.readException();
            throw new AssertionError("a wrong interface token was accepted");
        } catch (SecurityException expected) {
            assertTrue(callback.calls.isEmpty());
        }
        // An unknown code goes to Binder's default handling, which reports false.
        assertFalse(callback.transact(42, call(CALLBACK), Parcel.obtain(), 0));
        Parcel reply = Parcel.obtain();
        // INTERFACE_TRANSACTION is answered with the stub's descriptor, which must equal CALLBACK.
        assertTrue(callback.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0));
        assertEquals(CALLBACK, reply.readString());
    }
}
