package com.obbedex.services.util.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obbedex.services.external.hex.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBusImplTest {
    static class Login {
        final String uid;

        Login(String uid) {
            this.uid = uid;
        }
    }

    static class Greeter {
        @Subscribe(value = "greet", key = "hello")
        String onLogin(Login login) {
            return "hi " + login.uid;
        }
    }

    static class Broken {
        @Subscribe
        void onLogin(Login login) {
            throw new IllegalStateException("broken");
        }
    }

    static class Twice extends Greeter {
        @Subscribe
        String onOther(Login login) {
            return "";
        }
    }

    private final EventBusImpl bus = new EventBusImpl("test", Thread.currentThread().getId());

    @Test
    public void postReachesTheSubscribersOfItsTypeAndCollectsTheirResults() {
        Greeter greeter = new Greeter();
        bus.register(greeter);
        bus.register(new Broken());

        List<EventResult<Login>> results = bus.post(new Login("42"));
        assertEquals(1, results.size());
        assertEquals("hello", results.get(0).key);
        assertEquals("hi 42", results.get(0).result);
        assertEquals(0, bus.post("not a login").size());

        bus.unregister(greeter);
        assertEquals(0, bus.post(new Login("42")).size());
    }

    @Test
    public void wrongUseIsRefused() throws Exception {
        assertThrows(EventBusException.class, () -> bus.register(new Twice()));
        assertEquals(0, bus.post(new Login("1")).size());
        Greeter greeter = new Greeter();
        bus.register(greeter);
        assertThrows(RuntimeException.class, () -> bus.register(greeter));

        AtomicReference<Throwable> other = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            try {
                bus.post(new Login("1"));
            } catch (Throwable t) {
                other.set(t);
            }
        });
        thread.start();
        thread.join();
        assertTrue(other.get() instanceof IllegalThreadStateException);
    }
}
