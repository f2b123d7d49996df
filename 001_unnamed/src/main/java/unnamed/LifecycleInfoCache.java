/*
 * Builds, for each observer class, a table mapping its ThreadTarget-annotated methods to the
 * Lifecycle3 event each one handles, and caches it so that reflection runs once per class.
 * createInfo merges the superclass table, then the interface tables, then the class's own
 * annotated methods, and refuses a method bound to two different events. CallbackInfo inverts that
 * table into per-event method lists, and invokeEvent calls the exact-event handlers first and then
 * the ON_ANY ones through MethodReference, which passes zero, one or two arguments according to
 * the declared parameters. Both caches live in the static sInstance.
 */
package unnamed;

import androidx.annotation.Nullable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reflection is expensive, so this class is used to cache reflective calls
 */
public class LifecycleInfoCache {

    public static final int EVENT_CREATE = 0;
    public static final int EVENT_START = 1;
    public static final int EVENT_RESUME = 2;

    /**
     * Shared instance, so the cached tables are shared across all users of it.
     */
    public static LifecycleInfoCache sInstance = new LifecycleInfoCache();

    /**
     * Class to merged handler table; a class without annotations still gets an entry, holding an
     * empty table.
     */
    public final Map<Class, CallbackInfo> mCallbackMap = new HashMap<>();

    /**
     * Records whether a class's own declared methods carry the annotation; inherited handlers do
     * not set it to true.
     */
    public final Map<Class, Boolean> hasLifecycleAnnotations = new HashMap<>();

    private Method[] getDeclaredMethodsSafely(Class klass) {
        try {
            // getDeclaredMethods throws NoClassDefFoundError when any method signature names a
            // class missing at runtime, so one such method makes the whole class unreadable and is
            // reported as IllegalArgumentException.
            return klass.getDeclaredMethods();
        } catch (NoClassDefFoundError e) {
            throw new IllegalArgumentException("The observer class has some methods that use "
                    + "newer APIs which are not available in the current OS version. Lifecycles "
                    + "cannot access even other methods so you should make sure that your "
                    + "observer classes only access framework classes that are available "
                    + "in your min API level OR use lifecycle:compiler annotation processor.", e);
        }
    }

    private void verifyAndPutHandler(Map<MethodReference, Lifecycle3.Event> map, MethodReference mather, Lifecycle3.Event event, Class klass) {
        Lifecycle3.Event previousEvent = map.get(mather);
        // Keys compare by name and call type only, so the same method reaching the map twice with
        // different events, for example onStart bound to ON_START in an interface and ON_STOP in
        // the class, throws.
        if (previousEvent != null && event != previousEvent) {
            Method method = mather.method;
            throw new IllegalArgumentException(
                    "Method " + method.getName() + " in " + klass.getName()
                            + " already declared with different @OnLifecycleEvent value: previous"
                            + " value " + previousEvent + ", new value "
                            + event);
        }
        // When the event is the same, the first entry stays, so the earlier Method object is kept.
        if (previousEvent == null) {
            map.put(mather, event);
        }
    }

    public CallbackInfo getInfo(Class cls) {
        // If the class reference has already been used, an instance of Info should already have been created
        // cached in the map
        CallbackInfo info = mCallbackMap.get(cls);
        if (info != null) {
            return info;
        }
        // On a miss the table is built, which also caches it and walks up the hierarchy through
        // recursive getInfo calls.
        return createInfo(cls, null);
    }

    public boolean hasLifecycleAnnotations(Class cls) {
        // A cached answer is returned without reflection; a true answer is always stored together
        // with a built table, so both caches agree.
        if (hasLifecycleAnnotations.containsKey(cls)) {
            Boolean value = hasLifecycleAnnotations.get(cls);
            return value.booleanValue();
        }
        Method[] declaredMethodsSafely = getDeclaredMethodsSafely(cls);
        for (Method method : declaredMethodsSafely) {
            if (method.getAnnotation(ThreadTarget.class) != null) {
                // The first annotated method found triggers the full build, reusing the array
                // already fetched, and that build records true in the cache.
                createInfo(cls, declaredMethodsSafely);
                return true;
            }
        }
        // No annotated method means false is cached without building a table.
        hasLifecycleAnnotations.put(cls, Boolean.FALSE);
        return false;
    }

    /**
     * Builds and caches the handlers of a class, merged with those of its superclass and interfaces.
     */
    private CallbackInfo createInfo(Class cls, @Nullable Method[] methods) {
        Class superclass = cls.getSuperclass();

        Map<MethodReference, Lifecycle3.Event> handlerToEvent = new HashMap<>();

        // Object and interfaces have no superclass, which ends the recursion.
        if (superclass != null) {
            CallbackInfo superInfo = getInfo(superclass);
            if (superInfo != null) {
                // Superclass entries are copied without checks; interface and own entries are then
                // checked against them, so an override bound to a different event throws.
                handlerToEvent.putAll(superInfo.handlerToEvent);
            }
        }
        for (Class anInterface : cls.getInterfaces()) {
            for (Map.Entry<MethodReference, Lifecycle3.Event> entry : getInfo(anInterface).handlerToEvent.entrySet()) {
                verifyAndPutHandler(handlerToEvent, entry.getKey(), entry.getValue(), cls);
            }
        }
        Method[] declaredMethods = methods != null ? methods : getDeclaredMethodsSafely(cls);
        boolean hasLifecycleAnnotations = false;
        for (Method method : declaredMethods) {
            ThreadTarget annotation = method.getAnnotation(ThreadTarget.class);
            if (annotation != null) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                // The call type is the parameter count: 0 for none, 1 for the owner, 2 for owner
                // and event.
                int length = 0;
                if (parameterTypes.length > 0) {
                    length = 1;
                    // isAssignableFrom means the first parameter may be LifecycleObserverBase or
                    // any supertype of it.
                    if (!parameterTypes[0].isAssignableFrom(LifecycleObserverBase.class)) {
                        throw new IllegalArgumentException("invalid parameter type. Must be one and instanceof LifecycleOwner");
                    }
                }
                Lifecycle3.Event event = annotation.value();
                if (parameterTypes.length > 1) {
                    length = 2;
                    if (!parameterTypes[1].isAssignableFrom(Lifecycle3.Event.class)) {
                        throw new IllegalArgumentException("invalid parameter type. second arg must be an event");
                    } else if (event != Lifecycle3.Event.ON_ANY) {
                        throw new IllegalArgumentException("Second arg is supported only for ON_ANY value");
                    }
                }
                // This check runs after the first two, so a three-parameter method with a bad
                // first parameter reports the type error instead.
                if (parameterTypes.length > 2) {
                    throw new IllegalArgumentException("cannot have more than 2 params");
                }
                MethodReference handler = new MethodReference(length, method);
                verifyAndPutHandler(handlerToEvent, handler, event, cls);
                hasLifecycleAnnotations = true;
            }
        }
        CallbackInfo info = new CallbackInfo(handlerToEvent);
        // Both caches are written only after every check has passed, so a throwing class leaves no
        // entry.
        this.mCallbackMap.put(cls, info);
        this.hasLifecycleAnnotations.put(cls, Boolean.valueOf(hasLifecycleAnnotations));
        return info;
    }

    /**
     * 内部封装类
     */
    public static class CallbackInfo {
        public final Map<MethodReference, Lifecycle3.Event> handlerToEvent;
        public final Map<Lifecycle3.Event, List<MethodReference>> eventToHandlers;

        public CallbackInfo(Map<MethodReference, Lifecycle3.Event> handlerToEvent) {
            this.handlerToEvent = handlerToEvent;
            //这里主要是为了保存生命周期事件和下面的List<MethodReference>方法对应的Map
            //可以快速根据生命周期找到需要调用的方法列表
            this.eventToHandlers = new HashMap<>();
            // Inverts the table; for onA and onB on ON_START and onC on ON_ANY it yields ON_START
            // to [onA, onB] in HashMap order, and ON_ANY to [onC].
            for (Map.Entry<MethodReference, Lifecycle3.Event> entry : handlerToEvent.entrySet()) {
                Lifecycle3.Event event = entry.getValue();
                List<MethodReference> list = this.eventToHandlers.get(event);
                if (list == null) {
                    list = new ArrayList<>();
                    this.eventToHandlers.put(event, list);
                }
                list.add(entry.getKey());
            }
        }

        public void invokeEvent(LifecycleObserverBase lifecycleOwner, Lifecycle3.Event event, Object obj) {
            // Exact-event handlers run before ON_ANY handlers, and both receive the real event; an
            // event with no handlers gives a null list, which is skipped.
            invokeHandlers(this.eventToHandlers.get(event), lifecycleOwner, event, obj);
            invokeHandlers(this.eventToHandlers.get(Lifecycle3.Event.ON_ANY), lifecycleOwner, event, obj);
        }

        public static void invokeHandlers(List<MethodReference> list, LifecycleObserverBase lifecycleOwner, Lifecycle3.Event event, Object obj) {
            if (list != null) {
                // Each list is walked from its last element back to the first.
                for (int size = list.size() - 1; size >= 0; size--) {
                    list.get(size).invokeCallback(lifecycleOwner, event, obj);
                }
            }
        }
    }

    /**
     * MethodReference 最终回调分发壳类
     */
    static class MethodReference {
        public final Method method;
        public final int callType;

        public MethodReference(int callType, Method method) {
            this.callType = callType;
            this.method = method;
            // Made accessible so that private handler methods can be called.
            this.method.setAccessible(true);
        }

        /**
         * obj is the observer instance on which the method runs; a call type outside 0 to 2
         * invokes nothing.
         */
        public void invokeCallback(LifecycleObserverBase lifecycleOwner, Lifecycle3.Event event, Object obj) {
            try {
                int i = this.callType;
                if (i != 0) {
                    if (i != 1) {
                        if (i == 2) {
                            this.method.invoke(obj, new Object[]{lifecycleOwner, event});
                        }
                    } else {
                        this.method.invoke(obj, new Object[]{lifecycleOwner});
                    }
                } else {
                    this.method.invoke(obj, new Object[0]);
                }
            } catch (InvocationTargetException e) {
                // The handler's own exception is unwrapped from InvocationTargetException and
                // rethrown as the cause.
                throw new RuntimeException("Failed to call observer method", e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            MethodReference mather = (MethodReference) obj;
            // The declaring class is ignored, so a superclass method and its override are equal;
            // invoking the kept superclass Method on a subclass instance still runs a public or
            // protected override through virtual dispatch.
            if (this.callType != mather.callType || !this.method.getName().equals(mather.method.getName())) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Consistent with equals; call type 1 and name "onStart" give 31 +
            // "onStart".hashCode().
            return (this.callType * 31) + this.method.getName().hashCode();
        }
    }
}
