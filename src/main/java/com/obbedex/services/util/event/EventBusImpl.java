/*
 * Delivers event objects to registered observer objects by reflection, and only on the one thread
 * whose id is passed to the constructor. Registering scans the observer's class and its
 * superclasses once for methods marked with Subscribe that take a single parameter. The results go
 * into two static caches that every instance shares under the class lock. Posting finds, for each
 * observer, the method whose parameter type is exactly the event's runtime class. It invokes that
 * method and collects an EventResult holding the annotation's key and the return value. Observers
 * must be registered before a post can reach them.
 */
package com.obbedex.services.util.event;

import com.obbedex.services.external.hex.EventBus;
import com.obbedex.services.external.hex.Logger2;
import com.obbedex.services.external.hex.Subscribe;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * mumu sdk 内部的消息总线，区别于android event bus，此消息总线只能在ui线程使用
 */
public final class EventBusImpl implements EventBus {

    /**
     * Observers are called in registration order. The list is only touched from the owning thread,
     * which the thread-id checks enforce.
     */
    private final List<Object> observers = new ArrayList<>();
    private final String threadName;
    /**
     * Compared with Thread.currentThread().getId() in register, post and unregister; a mismatch
     * throws IllegalThreadStateException.
     */
    private final long threadId;

    // 缓存观察者类型到各消息类型对应的方法
    private final static HashMap<Class, Map<Class, Method>> observerMethodCache =
            new HashMap<>();

    /**
     * Filled by scanSubscribers, so post can read value() for logging and key() for results
     * without reflecting again for each event.
     */
    private final static HashMap<Method, Subscribe> annotationCache = new HashMap<>();

    /**
     * When true, register does nothing, and post returns an empty list after its thread check.
     */
    private boolean released;

    public EventBusImpl(String name, long threadId) {
        this.threadName = name;
        this.threadId = threadId;
    }

    /**
     * 1.消息本身类型不能重复
     * 2.observer中每种消息类型必须只有一个，可以是public，也可以是其他
     * @param observerType 订阅者类型
     */
    private static synchronized void scanSubscribers(Class observerType) {
        // The cache is keyed by concrete class, so a subclass is scanned separately from its
        // parent even when the methods are shared.
        if (observerMethodCache.containsKey(observerType)) {
            return;
        }

        HashMap<Class, Method> mapping = new HashMap<>();
        Class currentType = observerType;
        // Follows only the superclass chain up to Object, so methods declared on interfaces are
        // not visited.
        while (currentType != Object.class) {
            for (Method method : currentType.getDeclaredMethods()) {
                if (!method.isAnnotationPresent(Subscribe.class)) {
                    continue;
                }
                Class[] types = method.getParameterTypes();
                if (types.length != 1) {
                    throw new EventBusException("Observer function should contain one argument");
                }

                Class parameter = types[0];
                // The same parameter type twice anywhere in the hierarchy is rejected; for
                // example, two annotated methods taking the same event class throw. The throw
                // happens before the cache put, so the class is scanned again and fails again on
                // every register.
                if (mapping.containsKey(parameter)) {
                    throw new EventBusException("Event type " + parameter.getSimpleName() + " has already been setDelegate!");
                }

                mapping.put(parameter, method);
                Subscribe annotation = method.getAnnotation(Subscribe.class);
                annotationCache.put(method, annotation);
            }
            currentType = currentType.getSuperclass();
        }
        // Stored only after the whole hierarchy has been scanned without error.
        observerMethodCache.put(observerType, mapping);
    }

    @Override
    public void register(Object observer) {
        if (released) {
            return;
        }
        // Here the released check comes before the thread check, so a released bus returns
        // silently even on the wrong thread; post checks in the reverse order.
        if (Thread.currentThread().getId() != threadId) {
            throw new IllegalThreadStateException("setDelegate should only be called in ui thread");
        }
        // List.contains compares with equals, so an equal but distinct object also counts as a
        // duplicate.
        if (observers.contains(observer)) {
            throw new RuntimeException("Observer " + observer.toString() + " has already bean setDelegate!");
        }
        // The scan runs before the add, so a class with invalid subscribers throws and the
        // observer is never added.
        scanSubscribers(observer.getClass());
        observers.add(observer);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> List<EventResult<T>> post(T event) {
        if (Thread.currentThread().getId() != threadId) {
            throw new IllegalThreadStateException("post should only be called in ui thread");
        }
        if (released) {
            return new ArrayList<>();
        }
        // Matching uses the exact runtime class: a method taking Base is not called when a Derived
        // event is posted, because containsKey(Derived.class) is false.
        Class eventType = event.getClass();
        long sendTime = System.nanoTime();
        Logger2.debug(threadName,
                String.format(Locale.US, ">>>post[%s][%d][event]%s",
                        eventType.getSimpleName(), sendTime, event));

        // Iterating a snapshot means callbacks that register or unregister observers do not change
        // this pass and cannot trigger ConcurrentModificationException.
        ArrayList<Object> clone = (ArrayList<Object>) ((ArrayList)this.observers).clone();
        List<EventResult<T>> results = new ArrayList<>();
        for (Object observer : clone) {
            Map<Class, Method> observerMethods;
            // The static caches are shared with other instances on other threads, so they are read
            // under the same class lock that scanSubscribers holds.
            synchronized (EventBusImpl.class) {
                observerMethods = observerMethodCache.get(observer.getClass());
            }
            if (!observerMethods.containsKey(eventType)) {
                continue;
            }
            Method observerMethod = observerMethods.get(eventType);

            Object result;
            try {
                Subscribe annotation;
                synchronized (EventBusImpl.class) {
                    annotation = annotationCache.get(observerMethod);
                }
                if (annotation != null) {
                    String messageFormat = String.format(Locale.US,
                            "<<<observer[%s@%s][%d][subscriber]%s",
                            eventType.getSimpleName(), observer.getClass().getSimpleName(), sendTime, annotation.value());
                    Logger2.info(threadName, messageFormat);
                }

                // Lets non-public subscriber methods be invoked.
                observerMethod.setAccessible(true);
                String key = annotation.key();
                result = observerMethod.invoke(observer, event);
                // Method.invoke returns null for a void subscriber, so result is null in that
                // case.
                results.add(new EventResult<>(event, observer, key, result));
            } catch (Throwable e) {
                Logger2.error(e);
            }
        }
        return results;
    }

    @Override
    public void unregister(Object observer) {
        Logger2.debug("EventBusImpl", "unregister: observer = " + observer);
        if (Thread.currentThread().getId() != threadId) {
            throw new IllegalThreadStateException("unregister should only be called in ui thread");
        }
        // Removes the first equal entry and is a no-op for an observer that was never registered.
        // Unlike register, it runs even when released.
        this.observers.remove(observer);
        if (this.observers != null) {
            Logger2.debug("EventBusImpl", "unregister: mObservers size = " + this.observers.size());
        }
    }
}
