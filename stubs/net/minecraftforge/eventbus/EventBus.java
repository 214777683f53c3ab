package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Stand-in for Forge 37, not Forge: calls the static @SubscribeEvent methods of registered classes
 * by the event's type; a RegistryEvent reaches only methods whose parameter names its type.
 */
public class EventBus {
	private final List<Method> listeners = new ArrayList<>();

	public void register(Class<?> subscriber) {
		for (Method method : subscriber.getDeclaredMethods()) {
			// Methods with other parameter counts are skipped silently here, where Forge's bus
			// throws.
			if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) && method.getParameterCount() == 1) {
				method.setAccessible(true);
				listeners.add(method);
			}
		}
	}

	/**
	 * Listeners run in registration order, with none of Forge's priority ordering.
	 */
	public void post(Object event) {
		for (Method method : listeners) {
			if (!accepts(method, event))
				continue;
			try {
				method.invoke(null, event);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			} catch (InvocationTargetException e) {
				if (e.getCause() instanceof RuntimeException cause)
					throw cause;
				throw new IllegalStateException(e.getCause());
			}
		}
	}

	private static boolean accepts(Method method, Object event) {
		if (!method.getParameterTypes()[0].isInstance(event))
			return false;
		if (!(event instanceof RegistryEvent<?> registryEvent))
			return true;
		if (!(method.getGenericParameterTypes()[0] instanceof ParameterizedType parameter))
			return false;
		Type type = parameter.getActualTypeArguments()[0];
		if (type instanceof ParameterizedType generic)
			type = generic.getRawType();
		return type == registryEvent.getGenericType();
	}
}
