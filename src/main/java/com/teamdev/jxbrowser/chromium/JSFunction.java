package com.teamdev.jxbrowser.chromium;

import com.teamdev.jxbrowser.chromium.internal.ipc.message.JSInvokeFunctionMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Represents JavaScript function object.
 *
 * @see JSObject
 */
public class JSFunction extends JSObject {

    /**
     * Creates a JavaScript function object with the given JavaScript object pointer
     * and JavaScript execution context.
     *
     * @param ptr     the JavaScript object pointer
     * @param context the JavaScript execution context
     */
    JSFunction(long ptr, JSContext context) {
        super(ptr, context);
    }

    /**
     * Invokes this JavaScript function in the context of the instance.
     * Instance parameter may be <code>null</code>.
     *
     * @param instance       the instance
     * @param argumentValues the argument values
     * @return the return value of the invocation
     */
    public JSValue invoke(JSObject instance, Object... argumentValues) {
        if (getContext().isDisposed()) {
            throw new IllegalStateException("JSFunction is not valid or already disposed.");
        }

        if (instance != null && !getContext().equals(instance.getContext())) {
            throw new IllegalArgumentException("The instance must have same execution context.");
        }

        long instancePtr = instance != null ? instance.getPtr() : 0L;
        long contextPtr = getContext().getContextPtr();

        StringBuilder builder = new StringBuilder();
        for (Object value : argumentValues) {
            ScriptValue scriptValue = ScriptValue.fromJava(value);
            if (scriptValue == null) {
                throw new IllegalArgumentException(
                        "Unsupported parameter type: " + value);
            }
            builder.append(ScriptValue.toScriptString(scriptValue));
        }

        JSInvokeFunctionMessage invoke = getContext().getChannel().post(
                new JSInvokeFunctionMessage(MessageUIDGenerator.generate(), instancePtr, getPtr(),
                        contextPtr, getContext().getFrameId(), builder.toString()));
        String errorMessage = invoke.getError();
        if (!errorMessage.isEmpty()) {
            throw new JSFunctionException(errorMessage);
        }
        String returnValue = invoke.getResult();
        ScriptValue scriptValue = ScriptValue.parse(returnValue);
        return ValueBridge.toJSValue(scriptValue, getContext());
    }

    /**
     * Invokes this JavaScript function in the context of the instance.
     * Instance parameter may be <code>null</code>. Returns {@link Future} object which
     * will be completed with the resulting {@link JSValue}.
     *
     * @param instance       the instance
     * @param argumentValues the argument values
     * @return the return value of the invocation
     */
    public Future<JSValue> invokeAsync(final JSObject instance, final Object... argumentValues) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<JSValue> future = executor.submit(new Callable<JSValue>() {
            @Override
            public JSValue call() {
                return JSFunction.this.invoke(instance, argumentValues);
            }
        });
        executor.shutdown();
        return future;
    }

    @Override
    public boolean isFunction() {
        return true;
    }

    @Override
    public JSFunction asFunction() {
        return this;
    }
}
