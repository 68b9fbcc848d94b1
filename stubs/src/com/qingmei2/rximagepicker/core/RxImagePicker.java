// Stand-in for RxImagePicker 2.x (com.qingmei2.rximagepicker, not served): create(Class) implements
// a picker interface whose methods carry @Gallery(componentClazz = ...) and take a Context and an
// ICustomPickerConfiguration. Calling such a method returns an Observable that, once subscribed,
// starts the component Activity and emits one Result per image the Activity hands back through
// onPicked, then completes (nothing when the pick was cancelled).
package com.qingmei2.rximagepicker.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.qingmei2.rximagepicker.entity.Result;
import com.qingmei2.rximagepicker.entity.sources.Gallery;
import com.qingmei2.rximagepicker.ui.ICustomPickerConfiguration;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

public final class RxImagePicker {
    private static ObservableEmitter<Result> pendingEmitter;
    private static ICustomPickerConfiguration pendingConfiguration;

    private RxImagePicker() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> pickerInterface) {
        return (T) Proxy.newProxyInstance(pickerInterface.getClassLoader(), new Class<?>[]{pickerInterface}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class) {
                    return method.getName().equals("equals") ? proxy == args[0]
                            : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : pickerInterface.getName() + " picker";
                }
                Gallery gallery = method.getAnnotation(Gallery.class);
                if (gallery == null) {
                    throw new IllegalArgumentException(method + " has no @Gallery annotation");
                }
                Context context = null;
                ICustomPickerConfiguration configuration = null;
                for (Object arg : args != null ? args : new Object[0]) {
                    if (arg instanceof Context) {
                        context = (Context) arg;
                    } else if (arg instanceof ICustomPickerConfiguration) {
                        configuration = (ICustomPickerConfiguration) arg;
                    }
                }
                return pick(context, gallery.componentClazz(), configuration);
            }
        });
    }

    private static Observable<Result> pick(final Context context, final Class<?> component, final ICustomPickerConfiguration configuration) {
        return Observable.create(new ObservableOnSubscribe<Result>() {
            @Override
            public void subscribe(final ObservableEmitter<Result> emitter) {
                pendingEmitter = emitter;
                pendingConfiguration = configuration;
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        if (pendingEmitter == emitter) {
                            pendingEmitter = null;
                        }
                    }
                });
                Intent intent = new Intent(context, component);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }

    /** The configuration of the pick in progress, for the component Activity. */
    public static ICustomPickerConfiguration currentConfiguration() {
        return pendingConfiguration;
    }

    /** Called by the component Activity with the picked images (empty when cancelled). */
    public static void onPicked(List<Uri> uris) {
        ObservableEmitter<Result> emitter = pendingEmitter;
        pendingEmitter = null;
        pendingConfiguration = null;
        if (emitter == null) {
            return;
        }
        for (Uri uri : uris) {
            emitter.onNext(new Result(uri));
        }
        emitter.onComplete();
    }
}
