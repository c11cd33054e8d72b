/*
 * Lets JavaScript running in one native context call into Java objects and lets Java create
 * JavaScript objects there, all over an IPC channel. Java objects handed to JavaScript are kept in
 * id-keyed tables: the object itself, a retained flag that limits access to @JSAccessible members,
 * and, for registered properties, the owning JavaScript object pointer and property name. A
 * listener attached at construction serves incoming method-call, property-read and property-write
 * messages by looking up the object by id, using reflection, and writing a serialized result or
 * error text back into the message. dispose detaches that listener, empties the tables and
 * notifies dispose listeners, after which getChannel and createObject throw.
 */
package com.teamdev.jxbrowser.chromium;

import com.teamdev.jxbrowser.chromium.events.DisposeEvent;
import com.teamdev.jxbrowser.chromium.events.DisposeListener;
import com.teamdev.jxbrowser.chromium.internal.ReflectionUtil;
import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.ChannelListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.JSNewObjectMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.Message;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageType;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnInvokeJSJavaMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnRequestJSPropertyMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnUpdateJSPropertyMessage;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents JavaScript execution context.
 *
 * @see JSValue
 */
public class JSContext {
    /**
     * Used only to log exceptions thrown by dispose listeners, so one failing listener does not
     * stop the others.
     */
    private static final Logger logger = LoggerProvider.getBrowserLogger();

    /**
     * Last id handed out by storeObject. It is pre-incremented, so the first id is 1. Neither
     * unregisterObject nor dispose resets it, so ids are not reused within one context.
     */
    private long objectCounter;
    /**
     * Set once by dispose and never cleared. getChannel checks it to refuse work on a disposed
     * context.
     */
    private boolean disposed;

    /**
     * Native context handle. The invoke and property-read handlers compare it with the pointer
     * carried by each message, so a channel shared by several contexts only reaches the matching
     * one.
     */
    private final long contextPtr;
    private final long frameId;
    private final long worldId;
    private final Channel channel;
    private final ChannelListener channelListener;

    /**
     * Copy-on-write, so listeners may be added or removed while dispose is iterating.
     */
    private final List<DisposeListener<JSContext>> disposeListeners;
    /**
     * Java objects exposed to JavaScript, keyed by the id that JavaScript sends back in invoke and
     * property messages.
     */
    private final Map<Long, Object> objects;
    private final Map<Long, Boolean> retainedFlags;
    /**
     * Only ids created through registerObject have an entry here. It maps the id to the JavaScript
     * object pointer and property name the Java object was bound to. Ids created by serialize have
     * no entry.
     */
    private final Map<Long, Map.Entry<Long, String>> objectKeys;

    /**
     * Creates execution context associated with the given frame.
     *
     * @param channel the IPC channel
     * @param frameId the frame identifier
     * @param worldId the world identifier
     * @param ptr     the context pointer
     */
    JSContext(Channel channel, long frameId, long worldId, long ptr) {
        this.channel = channel;
        this.frameId = frameId;
        this.worldId = worldId;
        this.contextPtr = ptr;
        this.disposeListeners = new CopyOnWriteArrayList<DisposeListener<JSContext>>();
        this.objects = new HashMap<Long, Object>();
        this.retainedFlags = new HashMap<Long, Boolean>();
        this.objectKeys = new HashMap<Long, Map.Entry<Long, String>>();
        // The listener is created even when there is no channel, so dispose can remove it without
        // a separate null check on the listener.
        this.channelListener = new ChannelMessageListener();

        // A null channel means no messages are received. dispose checks for null in the same way
        // before detaching.
        if (channel != null) {
            channel.addChannelListener(channelListener);
        }
    }

    /**
     * Returns the frame identifier this execution context is associated with.
     *
     * @return the frame identifier
     */
    public long getFrameId() {
        return frameId;
    }

    /**
     * Returns the world identifier.
     *
     * @return the world identifier
     */
    public long getWorldId() {
        return worldId;
    }

    /**
     * Creates a JavaScript object associated with this JavaScript context.
     *
     * @return a new JavaScript object associated with this JavaScript context
     * @see JSObject
     */
    public JSObject createObject() {
        // post returns the reply message, whose object pointer identifies the new JavaScript
        // object. getChannel throws IllegalStateException once the context is disposed.
        JSNewObjectMessage msg = getChannel().post(
                new JSNewObjectMessage(MessageUIDGenerator.generate(), 0L, contextPtr));
        long objectPtr = msg.getObjectPtr();
        return new JSObject(objectPtr, this);
    }

    /**
     * Checks if this JavaScript context is disposed.
     *
     * @return <code>true</code> if this JavaScript context is disposed,
     *         <code>false</code> - otherwise
     * @see DisposeListener
     * @see #addDisposeListener(DisposeListener)
     */
    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Adds the {@link com.teamdev.jxbrowser.chromium.events.DisposeListener} which is called
     * when JavaScript context is disposed.
     *
     * @param listener the listener
     * @see #removeDisposeListener(com.teamdev.jxbrowser.chromium.events.DisposeListener)
     */
    public void addDisposeListener(DisposeListener<JSContext> listener) {
        // The contains check keeps each listener registered at most once, so it is notified once
        // per dispose.
        if (!disposeListeners.contains(listener)) {
            disposeListeners.add(listener);
        }
    }

    /**
     * Removes the DisposeListener associated with this JavaScript context.
     *
     * @param listener the listener
     * @see #addDisposeListener(com.teamdev.jxbrowser.chromium.events.DisposeListener)
     */
    public void removeDisposeListener(DisposeListener<JSContext> listener) {
        disposeListeners.remove(listener);
    }

    /**
     * Returns the list of dispose listeners associated with this JavaScript context
     *
     * @return the list of dispose listeners associated with this JavaScript context
     */
    public List<DisposeListener<JSContext>> getDisposeListeners() {
        // Returns a snapshot. Changing the returned list does not change which listeners are
        // registered.
        return new ArrayList<DisposeListener<JSContext>>(disposeListeners);
    }

    /**
     * Disposes all important resources which are associated with this execution context.
     *
     * @see #isDisposed()
     */
    final void dispose() {
        // Later calls return here, so the tables are cleared and listeners are notified only once.
        if (isDisposed()) {
            return;
        }
        // The flag is set first, so getChannel throws for any caller from this point on, including
        // dispose listeners.
        this.disposed = true;

        if (channel != null) {
            channel.removeChannelListener(channelListener);
        }
        // All three tables are cleared together, keeping their key sets in step. objectCounter
        // keeps its value.
        objects.clear();
        retainedFlags.clear();
        objectKeys.clear();

        final DisposeEvent<JSContext> event = new DisposeEvent<JSContext>(this);
        // Loops over a copy so that a listener removing itself does not affect the loop. Each
        // listener's exception is logged, and the remaining listeners still run.
        List<DisposeListener<JSContext>> copy = getDisposeListeners();
        for (DisposeListener<JSContext> listener : copy) {
            try {
                listener.onDisposed(event);
            } catch (Exception ex) {
                logger.log(Level.SEVERE, "Unexpected exception in " +
                        "DisposeListener<JSContext>.onDisposed() event.", ex);
            }
        }
    }

    final long getContextPtr() {
        return contextPtr;
    }

    final Channel getChannel() {
        if (isDisposed()) {
            throw new IllegalStateException("JSContext is already disposed.");
        }
        return channel;
    }

    /**
     * Reuses an id when an equal object is already bound to the same pointer and property. For
     * example, registering object A for pointer 7 and "foo" twice returns the same id, while
     * pointer 7 and "bar" gets a new id. The scan is linear over all stored objects.
     */
    final long registerObject(long objPtr, String propertyName, Object object) {
        // Looking for registered object.
        Iterator<Map.Entry<Long, Object>> iterator = objects.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, Object> entry = iterator.next();
            // Matching uses equals, not identity, so two distinct but equal objects bound to the
            // same property share one id.
            if (!entry.getValue().equals(object)) {
                continue;
            }
            Long registeredObjKey = entry.getKey();
            Map.Entry<Long, String> registeredObjEntry = objectKeys.get(registeredObjKey);
            // The null check is needed because objects stored by serialize have an entry in
            // objects but none in objectKeys.
            if (registeredObjEntry != null && registeredObjEntry.getKey().equals(objPtr) &&
                    registeredObjEntry.getValue().equals(propertyName)) {
                return registeredObjKey;
            }
        }

        // A new binding is retained only when the object's class declares a public @JSAccessible
        // member.
        long objectId = storeObject(object, isAccessible(object));
        objectKeys.put(objectId, new AbstractMap.SimpleEntry<Long, String>(objPtr, propertyName));
        return objectId;
    }

    /**
     * Removes the first binding for the pointer and property from all three tables and returns at
     * once. Returning right after the removal means the entrySet iterator is not advanced after
     * objectKeys has changed.
     */
    final boolean unregisterObject(long objPtr, String propertyName) {
        for (Map.Entry<Long, Map.Entry<Long, String>> entry : objectKeys.entrySet()) {
            Map.Entry<Long, String> ref = entry.getValue();
            if (ref.getKey().equals(objPtr) && ref.getValue().equals(propertyName)) {
                objects.remove(entry.getKey());
                retainedFlags.remove(entry.getKey());
                objectKeys.remove(entry.getKey());
                return true;
            }
        }
        return false;
    }

    /**
     * Every call creates a new id, even for an object that is already stored. Both tables are
     * written, keeping their keys aligned.
     */
    private long storeObject(Object object, boolean retained) {
        long objectId = ++objectCounter;
        objects.put(objectId, object);
        retainedFlags.put(objectId, retained);
        return objectId;
    }

    private static boolean isAccessible(Object object) {
        if (object != null && hasJSAccessibleMember(object.getClass())) {
            return true;
        }
        return false;
    }

    /**
     * Walks up the superclass chain until getSuperclass returns null. getDeclared* sees only
     * members declared by that exact class, which is why the recursion is needed. Interfaces are
     * not inspected.
     */
    private static boolean hasJSAccessibleMember(Class<?> aClass) {
        for (final Method method : aClass.getDeclaredMethods()) {
            int modifiers = method.getModifiers();
            if (Modifier.isPublic(modifiers) && method.isAnnotationPresent(JSAccessible.class)) {
                return true;
            }
        }

        for (final Field field : aClass.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isPublic(modifiers) && field.isAnnotationPresent(JSAccessible.class)) {
                return true;
            }
        }
        Class<?> superclass = aClass.getSuperclass();
        if (superclass != null && hasJSAccessibleMember(superclass)) {
            return true;
        }
        return false;
    }

    /**
     * Unboxes the stored flag, so the id must be present in retainedFlags. The callers first
     * confirm that getObject returned non-null for the same id.
     */
    private boolean isRetained(long id) {
        return retainedFlags.get(id);
    }

    final Object getObject(long objectId) {
        return objects.get(objectId);
    }

    /**
     * Two contexts are equal when both the native pointer and the frame id match. worldId is
     * ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof JSContext)) return false;

        JSContext that = (JSContext) o;

        if (contextPtr != that.contextPtr) return false;
        return frameId == that.frameId;
    }

    @Override
    public int hashCode() {
        // Folds each 64-bit value into an int by XOR-ing its high and low halves. This is
        // consistent with equals because it uses the same two fields.
        int result = (int) (contextPtr ^ (contextPtr >>> 32));
        result = 31 * result + (int) (frameId ^ (frameId >>> 32));
        return result;
    }

    /**
     * The retained flag comes only from the object's own annotations. serializeObject additionally
     * lets a caller pass the flag down from a parent object.
     */
    final String serialize(Object object) {
        return serializeObject(object, isAccessible(object));
    }

    /**
     * Values that ScriptValue.fromJava converts directly are sent by value. For any other object,
     * fromJava returns null and the object is stored under a new id and sent as an object
     * reference, or as a function reference when it is a JSFunctionCallback.
     */
    private String serializeObject(Object object, boolean retained) {
        ScriptValue value = ScriptValue.fromJava(object);
        if (value == null) {
            // The flag is OR-ed, so anything returned from a retained object is itself retained,
            // even when its class has no @JSAccessible members.
            long objectId = storeObject(object, isAccessible(object) || retained);
            value = ScriptValue.ofObject(objectId);
            if (object instanceof JSFunctionCallback) {
                value = ScriptValue.ofFunction(objectId);
            }
        }
        return ScriptValue.toScriptString(value);
    }

    /**
     * Used only in NoSuchMethodException text. For example, {String.class, null} becomes
     * "(java.lang.String, null)", and a null array gives "()".
     */
    private static String formatParameterTypes(Class<?>[] parameterTypes) {
        StringBuilder signature = new StringBuilder();
        signature.append('(');
        if (parameterTypes != null) {
            for (int i = 0; i < parameterTypes.length; i++) {
                if (i > 0) {
                    signature.append(", ");
                }
                Class<?> parameterType = parameterTypes[i];
                signature.append((parameterType == null) ?
                        "null" : parameterType.getName());
            }
        }
        signature.append(')');
        return signature.toString();
    }

    final class ChannelMessageListener implements ChannelListener {
        /**
         * Always the enclosing instance. The handlers read its private tables through this field.
         */
        private JSContext context;

        private ChannelMessageListener() {
            this.context = JSContext.this;
        }

        @Override
        public final void onMessageReceived(Message message) {
            // Message types other than the three handled here are ignored. Results and errors are
            // written into the received message rather than returned.
            final MessageType type = message.getType();

            if (type == MessageType.OnInvokeJSJavaEvent) {
                OnInvokeJSJavaMessage msg = (OnInvokeJSJavaMessage) message;
                // Messages for another native context are left untouched for that context's own
                // listener.
                if (context.contextPtr != msg.getContextPtr()) {
                    return;
                }
                long objectId = msg.getJavaObjectId();
                Object object = context.getObject(objectId);
                if (object == null) {
                    String errMsg = "No Java objects are associated " +
                            "with the given JavaScript property.";
                    msg.setErrorMessage(errMsg);
                    return;
                }

                // Read before the call so that the security check and the serialization of the
                // return value use the same flag.
                boolean retained = context.isRetained(objectId);
                try {
                    String jsonParameters = msg.getParameters();
                    // The parameters arrive as one serialized list. Each element is converted to a
                    // Java object through ValueBridge, using this context to resolve object
                    // references.
                    final List<ScriptValue> jsValues = ScriptValue.parseList(jsonParameters);
                    Object[] parameters = new Object[jsValues.size()];
                    for (int i = 0; i < jsValues.size(); i++) {
                        parameters[i] = ValueBridge.toJavaObject(jsValues.get(i), context);
                    }

                    // An exposed array treats the method name as an index or as "length". For
                    // example, name "2" returns array[2] serialized. A non-numeric name or an
                    // out-of-range index throws, and the generic catch below reports it as "class
                    // name: message".
                    if (object instanceof Object[]) {
                        Object[] array = (Object[]) object;
                        String name = msg.getMethodName();
                        if (!"length".equals(name)) {
                            Object element = array[Integer.valueOf(name)];
                            String value = context.serialize(element);
                            msg.setReturnValue(value);
                        } else {
                            String value = context.serialize(array.length);
                            msg.setReturnValue(value);
                        }
                        return;
                    }
                    // A callback receives all converted parameters as they are, with no signature
                    // matching.
                    if (object instanceof JSFunctionCallback) {
                        JSFunctionCallback function = (JSFunctionCallback) object;
                        Object result = function.invoke(parameters);
                        msg.setReturnValue(context.serialize(result));
                        return;
                    }

                    // Runtime classes of the arguments, with null kept as null. If no method
                    // matches, they appear in the NoSuchMethodException text.
                    Class<?>[] types = new Class<?>[parameters.length];
                    for (int i = 0; i < parameters.length; i++) {
                        types[i] = parameters[i] != null ? parameters[i].getClass() : null;
                    }

                    String methodName = msg.getMethodName();
                    Class<?> c = object.getClass();

                    // Collects declared methods of the class and all its superclasses, so
                    // inherited public methods can be found. Candidates are tried in HashSet
                    // order, so when several overloads accept the arguments, which one is used
                    // does not follow declaration order.
                    Set<Method> methods = new HashSet<Method>(Arrays.asList(c.getDeclaredMethods()));
                    Class<?> parent = c;
                    while (parent != null) {
                        methods.addAll(Arrays.asList(parent.getDeclaredMethods()));
                        parent = parent.getSuperclass();
                    }

                    for (Method method : methods) {
                        if (!methodName.equals(method.getName())) {
                            continue;
                        }
                        // The first non-public method with the requested name ends the whole
                        // search with an IllegalAccessException. The exception is reported as an
                        // error message, not tried against other overloads.
                        if (!Modifier.isPublic(method.getModifiers())) {
                            throw new IllegalAccessException("Call to non-public method is not supported");
                        }
                        Class<?>[] parameterTypes = method.getParameterTypes();
                        if (parameterTypes.length != types.length) {
                            continue;
                        }

                        // Tries to coerce each argument to the candidate's parameter type. Any
                        // argument that cannot be coerced is simply not added, which makes
                        // newParameters shorter and rejects this candidate at the size check.
                        List<Object> newParameters = new ArrayList<Object>();
                        List<Class<?>> newParameterTypes = new ArrayList<Class<?>>();
                        for (int i = 0; i < parameterTypes.length; i++) {
                            Object p = parameters[i];
                            Class<?> parameterType = parameterTypes[i];
                            // isInstance is always false for primitive types, so int, boolean and
                            // similar parameters always go through the conversion branches below.
                            if (parameterType.isInstance(p)) {
                                newParameters.add(p);
                            } else if (p == null) {
                                if (!parameterType.isPrimitive()) {
                                    newParameters.add(null);
                                }
                            } else if (p instanceof Number) {
                                if (parameterType.equals(Byte.class) ||
                                        parameterType.equals(Byte.TYPE)) {
                                    newParameters.add(((Number) p).byteValue());
                                } else if (parameterType.equals(Short.class) ||
                                        parameterType.equals(Short.TYPE)) {
                                    newParameters.add(((Number) p).shortValue());
                                } else if (parameterType.equals(Integer.class) ||
                                        parameterType.equals(Integer.TYPE)) {
                                    newParameters.add(((Number) p).intValue());
                                } else if (parameterType.equals(Long.class) ||
                                        parameterType.equals(Long.TYPE)) {
                                    newParameters.add(((Number) p).longValue());
                                } else if (parameterType.equals(Float.class) ||
                                        parameterType.equals(Float.TYPE)) {
                                    newParameters.add(((Number) p).floatValue());
                                } else if (parameterType.equals(Double.class) ||
                                        parameterType.equals(Double.TYPE)) {
                                    newParameters.add(((Number) p).doubleValue());
                                } else if (parameterType.equals(Number.class)) {
                                    newParameters.add(p);
                                }
                            } else if (p instanceof Boolean) {
                                if (parameterType.equals(Boolean.class) ||
                                        parameterType.equals(Boolean.TYPE)) {
                                    newParameters.add(p);
                                }
                            } else if (p instanceof String) {
                                // A string fills a char parameter with its first character. An
                                // empty string adds nothing, so the candidate is rejected.
                                if (parameterType.equals(Character.class) ||
                                        parameterType.equals(Character.TYPE)) {
                                    String s = ((String) p);
                                    if (!s.isEmpty()) {
                                        newParameters.add(s.charAt(0));
                                    }
                                }
                                if (parameterType.equals(String.class) ||
                                        parameterType.equals(Object.class)) {
                                    newParameters.add(p);
                                }
                            }
                            // Added on every pass, so this list always matches the candidate's
                            // arity. The candidate is therefore decided by newParameters alone.
                            newParameterTypes.add(parameterType);
                        }

                        // A candidate is used only if every argument was coerced. Otherwise the
                        // search moves on to the next method.
                        if (newParameters.size() != parameters.length ||
                                newParameterTypes.size() != types.length) {
                            continue;
                        }
                        // The coerced values and declared types overwrite the originals. Every
                        // path after this point ends the handler, so no later candidate sees them.
                        for (int i = 0; i < parameters.length; i++) {
                            parameters[i] = newParameters.get(i);
                        }
                        for (int i = 0; i < types.length; i++) {
                            types[i] = newParameterTypes.get(i);
                        }

                        // Checked only after a signature matches. An unannotated match on a
                        // retained object is reported as a security error rather than skipped in
                        // favour of another overload.
                        if (retained && !method.isAnnotationPresent(JSAccessible.class)) {
                            String error = "SecurityException: cannot access " +
                                    "methods without @JSAccessible annotation.";
                            msg.setErrorMessage(error);
                            return;
                        }

                        Object returnObject = method.invoke(object, parameters);
                        // For void methods no return value is set on the message.
                        if (!method.getReturnType().equals(Void.TYPE)) {
                            // Passing retained keeps objects returned by a restricted object
                            // restricted as well.
                            String value = context.serializeObject(returnObject, retained);
                            msg.setReturnValue(value);
                        }
                        return;
                    }

                    // Reached when no method with the name and a coercible signature exists. For
                    // example, the text can read "Foo.bar(java.lang.String, null)".
                    throw new NoSuchMethodException(c.getName() + '.' +
                            methodName + formatParameterTypes(types));
                } catch (NoSuchMethodException ex) {
                    msg.setErrorMessage("NoSuchMethodException: " + ex.getMessage());
                } catch (IllegalAccessException ex) {
                    msg.setErrorMessage("IllegalAccessException: " + ex.getMessage());
                } catch (InvocationTargetException ex) {
                    // Reports the exception thrown inside the Java method itself rather than the
                    // reflective wrapper.
                    Throwable cause = ex.getCause();
                    String exTypeMsg = "InvocationTargetException: ";
                    msg.setErrorMessage(exTypeMsg + (cause != null ? cause.getMessage() : ex.getMessage()));
                } catch (Exception ex) {
                    msg.setErrorMessage(ex.getClass().getName() + ": " + ex.getMessage());
                }
            } else if (type == MessageType.OnRequestJSProperty) {
                // Answers whether a property exists. Only a readable field sets isField and a
                // value. Array length and methods return with neither a value nor an error set.
                OnRequestJSPropertyMessage msg = (OnRequestJSPropertyMessage) message;
                if (context.contextPtr != msg.getContextPtr()) {
                    return;
                }
                long objectId = msg.getJavaObjectId();
                Object object = context.getObject(objectId);
                String propName = msg.getPropertyName();
                if (object == null) {
                    String error = "No Java objects are associated " +
                            "with the given JavaScript property.";
                    msg.setErrorMessage(error);
                    return;
                }
                if (propName.isEmpty()) {
                    String error = "Looking for field without providing expected field name.";
                    msg.setErrorMessage(error);
                    return;
                }
                Class<?> objClass = object.getClass();
                if (objClass.isArray() && propName.equals("length")) {
                    return;
                }

                // A public method takes precedence over a field with the same name.
                Method method = ReflectionUtil.findPublicMethodByName(objClass, propName);
                if (method != null) {
                    return;
                }

                Field field = ReflectionUtil.findPublicFieldByName(objClass, propName);
                if (field == null) {
                    String error = "Neither public field nor method named '" + propName + "'" +
                            " exists in the " + objClass.getName() + " Java object.";
                    msg.setErrorMessage(error);
                    return;
                }
                // Fields of a retained object are readable only when annotated with @JSAccessible.
                if (context.isRetained(objectId) && !field.isAnnotationPresent(JSAccessible.class)) {
                    String error = "SecurityException: cannot access " +
                            "field without @JSAccessible annotation.";
                    msg.setErrorMessage(error);
                    return;
                }
                try {
                    Object value = field.get(object);

                    msg.setIsField(true);
                    String jsValue = context.serialize(value);
                    msg.setReturnValue(jsValue);
                } catch (IllegalAccessException e) {
                    String error = "Unable to read field value of "
                            + objClass.getName() + "." + field.getName() +
                            " due to " + e.getLocalizedMessage();
                    msg.setErrorMessage(error);
                }

            } else if (type == MessageType.OnUpdateJSProperty) {
                // Writes a JavaScript value into a public field of an exposed object. Every
                // failure is reported through the message's error text, and a missing field or a
                // name that is a method each get their own message.
                OnUpdateJSPropertyMessage msg = (OnUpdateJSPropertyMessage) message;
                long objectId = msg.getJavaObjectId();
                Object object = context.getObject(objectId);
                String propName = msg.getPropertyName();
                if (object == null) {
                    String error = "No Java objects are associated " +
                            "with the given JavaScript property.";
                    msg.setErrorMessage(error);
                    return;
                }
                if (propName.isEmpty()) {
                    String error = "Looking for field without providing expected field name.";
                    msg.setErrorMessage(error);
                    return;
                }

                Class<?> objClass = object.getClass();
                // Looks up any field rather than only public ones, so a non-public field can get
                // its own error below instead of a not-found error.
                Field field = ReflectionUtil.findFieldByName(objClass, propName);
                if (field == null) {
                    Method method = ReflectionUtil.findPublicMethodByName(objClass, propName);
                    if (method != null) {
                        String error = String.format("No public field named '%1$s' is found in object " +
                                objClass.getName() + ". '%1$s' is method and cannot be set.", propName);
                        msg.setErrorMessage(error);
                        return;
                    }
                    String error = "NoSuchFieldException: No public field named '" + propName +
                            "' is found in object " + objClass.getName();
                    msg.setErrorMessage(error);
                    return;
                }
                if (!Modifier.isPublic(field.getModifiers())) {
                    String error = "'" + propName + "' field is not public in object " +
                            objClass.getName();
                    msg.setErrorMessage(error);
                    return;
                }

                boolean retained = context.isRetained(objectId);
                if (retained && !field.isAnnotationPresent(JSAccessible.class)) {
                    String error = "SecurityException: cannot access " +
                            "field without @JSAccessible annotation.";
                    msg.setErrorMessage(error);
                    return;
                }

                String jsValue = msg.getPropertyValue();
                // Built before the try block and used as the prefix for conversion errors. The
                // exception's own message is appended directly after "supported.".
                String errorMessage = "Unable to write " + jsValue + " value to field of "
                        + object.getClass().getName() + '.' + field.getName() +
                        ". Type conversion not supported.";
                try {
                    // The value is parsed twice over: into a JSValue to detect null or undefined
                    // and to read numbers, and through toJavaObject for every other field type.
                    final ScriptValue scriptValue = ScriptValue.parse(jsValue);
                    final Class<?> fieldType = field.getType();
                    final JSValue jsValue2 = ValueBridge.toJSValue(scriptValue, context);
                    Object value;
                    // Numeric fields get the number narrowed to the field's type.
                    if (!jsValue2.isNull() && !jsValue2.isUndefined()) {
                        // Long, int, byte, short and float fields, boxed or primitive, receive the
                        // number narrowed to the field's own type. Double and all other field
                        // types use the generic conversion.
                        if (fieldType.equals(Long.TYPE) || fieldType.equals(Long.class)) {
                            value = jsValue2.asNumber().getLong();
                        } else if (fieldType.equals(Integer.TYPE) || fieldType.equals(Integer.class)) {
                            value = jsValue2.asNumber().getInteger();
                        } else if (fieldType.equals(Byte.TYPE) || fieldType.equals(Byte.class)) {
                            value = jsValue2.asNumber().getByte();
                        } else if (fieldType.equals(Short.TYPE) || fieldType.equals(Short.class)) {
                            value = jsValue2.asNumber().getShort();
                        } else if (fieldType.equals(Float.TYPE) || fieldType.equals(Float.class)) {
                            value = jsValue2.asNumber().getFloat();
                        } else {
                            value = ValueBridge.toJavaObject(scriptValue, context);
                        }
                    } else {
                        value = ValueBridge.toJavaObject(scriptValue, context);
                    }
                    // A clear error replaces the IllegalArgumentException that Field.set would
                    // throw when given null for a primitive field.
                    if (value == null && field.getType().isPrimitive()) {
                        String error = "Unable to write null to primitive type field of "
                                + object.getClass().getName() + '.' + field.getName();
                        msg.setErrorMessage(error);
                        return;
                    }
                    // Field.set unboxes the value for primitive fields. A value whose type does
                    // not fit throws IllegalArgumentException, which is caught below.
                    field.set(object, value);
                } catch (IllegalAccessException e) {
                    String error = "IllegalAccessException: Unable to write " + jsValue + ""
                            + " value to field of "
                            + object.getClass().getName() + '.' + field.getName()
                            + " due to " + e.getLocalizedMessage();
                    msg.setErrorMessage(error);
                } catch (IllegalStateException e) {
                    String error = errorMessage + e.getLocalizedMessage();
                    msg.setErrorMessage(error);
                } catch (IllegalArgumentException e) {
                    String error = errorMessage + e.getLocalizedMessage();
                    msg.setErrorMessage(error);
                }
            }
        }
    }
}
