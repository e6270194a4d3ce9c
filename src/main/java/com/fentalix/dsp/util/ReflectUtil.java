package com.fentalix.dsp.util;

import com.fentalix.dsp.util.system.JavaVersion;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

final class ReflectUtil {

    private static final String TAG = ReflectUtil.class.getName();

	/**
	 * An empty array of constructor arguments.
	 */
    private static Object[] EMPTY_ARGS = new Object[] {};

    /**
     * Widening ladder for cost counting, narrow to wide; boolean is left out because it never
     * widens. Each step up adds 0.1 to the cost.
     */
    private final static Class<?>[] PRIMITIVE_TYPES = { byte.class, short.class, char.class, int.class, long.class, float.class, double.class };

    private static Class<?>[] EMPTY_TYPES = new Class[] {};
    
    
    /**
     * Map with primitive type as key and corresponding wrapper type
     * as value, for example: int.class -> Integer.class.
     */
    private static final Map<Class<?>, Class<?>> PRIMITIVE_TO_WRAPPER;
    static {
        final Map<Class<?>, Class<?>> primToWrap = new HashMap<Class<?>, Class<?>>();
        primToWrap.put(boolean.class, Boolean.class);
        primToWrap.put(byte.class, Byte.class);
        primToWrap.put(char.class, Character.class);
        primToWrap.put(short.class, Short.class);
        primToWrap.put(int.class, Integer.class);
        primToWrap.put(long.class, Long.class);
        primToWrap.put(double.class, Double.class);
        primToWrap.put(float.class, Float.class);
        // void maps to itself, so the reverse map below skips it.
        primToWrap.put(void.class, void.class);
        
        PRIMITIVE_TO_WRAPPER = primToWrap;
    }

    /**
     * Map with wrapper Class as key and corresponding primitive type
     * as value, for example: Integer.class -> int.class.
     */
    private static final Map<Class<?>, Class<?>> WRAPPER_TO_PRIMITIVE;
    static {
        final Map<Class<?>, Class<?>> wrapToPrim = new HashMap<Class<?>, Class<?>>();
        for (final Map.Entry<Class<?>, Class<?>> entry : PRIMITIVE_TO_WRAPPER.entrySet()) {
            final Class<?> primitive = entry.getKey();
            final Class<?> wrapper = entry.getValue();
            if (!primitive.equals(wrapper)) {
            	wrapToPrim.put(wrapper, primitive);
            }
        }
        
        WRAPPER_TO_PRIMITIVE = wrapToPrim;
    }


    /**
     * Parameter types are taken from the runtime classes of the arguments. Primitives therefore
     * always arrive boxed and are matched through autoboxing, and a null argument matches any
     * reference parameter.
     */
    public static <T> T newInstance(Class<T> clazz, final Object... args) throws IllegalAccessException, InstantiationException, NoSuchMethodException,  InvocationTargetException {
        Class<?>[] parameterTypes = null;
        final Object[] actualArgs = nullToEmpty(args);
        if (actualArgs != null) {
        	if (actualArgs.length == 0)
        	{
        		parameterTypes = EMPTY_TYPES;
        	}
        	else
        	{
	        	parameterTypes = new Class[actualArgs.length];
	        	for (int i = 0; i < actualArgs.length; i++) {
	        		parameterTypes[i] = (actualArgs[i] == null ? null : actualArgs[i].getClass());
	        	}
        	}
        }

        final Object[] arguments = nullToEmpty(actualArgs);

        // A null or empty type array is normalised so that the direct lookup asks for the
        // no-argument constructor.
        final Constructor<T> ctor = findConstructor(clazz, isEmptyArray(parameterTypes) ? EMPTY_TYPES : parameterTypes);
        if (ctor == null)
        	throw new NoSuchMethodException("No such accessible constructor on object: " + clazz.getName());
		// Lets non-public constructors be used as well.
		ctor.setAccessible(true);

        return ctor.newInstance(arguments);
    }
  

    
	//-------------------------------------------------------------------------------------------
	// Constructors
	//-------------------------------------------------------------------------------------------
    
    
    /**
     * Finds the declared constructor of <code>cls</code> that best matches the
     * given parameter types.
     * 
     * @param <T>
     *            the constructor type
     * @param cls
     *            the {@link Class} object in question, must not be
     *            <code>null</code>
     * @param parameterTypes
     *            are the parameters
     * @return the <code>Constructor</code> object, {@code null} if one
     * 			matching the requirements is not found.
     */
    @SuppressWarnings("unchecked")
	private static <T> Constructor<T> findConstructor(final Class<T> cls, final Class<?>... parameterTypes) {
        Object [] arguments = new Object[] {};
        if (cls == null) {
            throw new NullPointerException(String.format("class cannot be null", arguments));
        }

        // see if we can find the constructor directly
        try {
            // Exact lookup first. For a Context argument this usually fails because the runtime
            // class is a subclass, and the search below is used instead.
            Constructor<?> ctor = cls.getDeclaredConstructor(parameterTypes);
            if (ctor != null)
            	return (Constructor<T>)ctor;
        } catch (final NoSuchMethodException e) {
        	// fall back to searching all declared constructors
        }
        
        
        // search through all constructors, keeping the one with the lowest conversion cost
        Constructor<T> bestMatch = null;
        final Constructor<?>[] methods = cls.getDeclaredConstructors();
        for (final Constructor<?> method : methods) {
            // compare parameters
            final Class<?>[] methodParameters = method.getParameterTypes();
            
            if (ctorParametersMatch(parameterTypes, methodParameters)) {
				// The comparison is strict, so on equal cost the first candidate met is kept.
				// getDeclaredConstructors returns constructors in no particular order.
				if ((bestMatch == null) || (getConversionCost(parameterTypes, methodParameters) < getConversionCost(parameterTypes, bestMatch.getParameterTypes()))) {
					bestMatch = (Constructor<T>) method;
				}
            }
        }

        return bestMatch;
    }

    
	private static boolean ctorParametersMatch(Class<?>[] parameterTypes, Class<?>[] methodParameters) {
		// A length mismatch rules a constructor out; a null array stands for no parameters.
		if (((parameterTypes == null) && (methodParameters != null) && (methodParameters.length > 0)) 
			|| ((methodParameters == null) && (parameterTypes != null) && (parameterTypes.length > 0))
			|| ((parameterTypes != null) && (methodParameters != null) && (parameterTypes.length != methodParameters.length)))
		{	
			return false;
		}
		

		if (parameterTypes == null)
			parameterTypes = EMPTY_TYPES;
		if (methodParameters == null)
			methodParameters = EMPTY_TYPES;
		
		for (int i = 0; i < parameterTypes.length; i++) {
			if (!isAssignable(parameterTypes[i], methodParameters[i], true))
				return false;
		}
		
		return true;
        
	}
	
    /**
     * Sums the cost of converting each actual argument type to the
     * corresponding target parameter type; lower is a closer match.
     * 
     * @param actual
     *            the actual argument types
     * @param target
     *            the parameter types of a candidate constructor
     * @return the total conversion cost
     */
    private static float getConversionCost(final Class<?>[] actual, final Class<?>[] target)
    {
    	float totalCost = 0.0f;
    	for (int i = 0; i < actual.length; i++) {
    		Class<?> actualClazz = actual[i];
    		Class<?> targetClazz = target[i];
    		float cost;
    		
    		// Reference target: one point for each superclass step up from the argument type. An
    		// interface that the argument implements ends the climb at 0.25. For example, Integer
    		// to Number costs 1 and Integer to Object costs 2.
    		if (!targetClazz.isPrimitive()) {
    			cost = 0.0f;
    			while (actualClazz != null && !targetClazz.equals(actualClazz)) {
        			if (targetClazz.isInterface() && isAssignable(actualClazz, targetClazz, SystemUtil.isJavaVersionAtLeast(JavaVersion.JAVA_1_5)))
        			{
        				cost += (1.0f / 4.0f);
        				break;
        			}
        			else
        			{
        				cost += 1.0f;
        				actualClazz = actualClazz.getSuperclass();
        			}
        		}

        		// The superclass chain ran out without reaching the target, so 1.5 is added on top
        		// of the steps already counted.
        		if (actualClazz == null)
        		{
        			// slight penalty for interfaces
        			cost += 1.5f;
        		}
        	}
        	else
        	{
        		// A boxed argument to a primitive target is unboxed first at a cost of 0.1. For
        		// example, Integer to long becomes int for 0.1, then one ladder step from int to
        		// long adds 0.1, for 0.2 in total.
        		if (actualClazz.isPrimitive() == false) {
        			actualClazz = wrapperToPrimitive(actualClazz);
        			cost = 0.1f;
        		} else {
        			cost = 0.0f;
        		}

        		// Climbs the ladder one type at a time until the target is reached or the ladder
        		// ends.
        		for (int i1=0; actualClazz != targetClazz && i1 < PRIMITIVE_TYPES.length; i1++)
        		{
        			 if (actualClazz == PRIMITIVE_TYPES[i1])
        			 {
        				 cost += 0.1f;
        				 if (i1 < PRIMITIVE_TYPES.length - 1)
        				 {
        					 actualClazz = PRIMITIVE_TYPES[i1 + 1];
        				 }
        			 }
        		}
        	}
    		totalCost += cost;
    	}

		return totalCost;
    }
	

	//-------------------------------------------------------------------------------------------
	// Primitive / Wrapper conversion
	//-------------------------------------------------------------------------------------------
    
    /**
     * <p>Converts the specified wrapper Class object to its corresponding
     * primitive Class object.</p>
     * 
     * @param cls the class to convert
     * @return the primitive class for {@code cls}, or {@code null} if
     * {@code cls} is not a wrapper type.
     */
    private static Class<?> wrapperToPrimitive(final Class<?> cls) {
        return WRAPPER_TO_PRIMITIVE.get(cls);
    }
    
    /**
     * <p>Checks if it is possible to assign a source type to a destination type.
     * This check includes widening and is similar to 
     * {@link Class#isAssignableFrom(Class)}, except for primitive/Wrapper conversion. </p>
     * 
     * @param source the source type
     * @param destination the destination type
     * @param autoboxing whether primitive/wrapper conversion is allowed
     * @return true if assignable
     */
    private static boolean isAssignable(Class<?> source, final Class<?> destination, final boolean autoboxing) {
        if (destination == null) {
            return false;
        }
        
        // null is assignable to any reference type
        if (source == null) {
            // A null source stands for a null argument, which fits any reference type but no
            // primitive.
            return !destination.isPrimitive();
        }

        if (autoboxing)
        {
        	// With autoboxing, a primitive source is boxed before it is compared with a reference
        	// destination.
        	if (source.isPrimitive() && !destination.isPrimitive()) {
        		Class<?> clazz = source;
        		if (clazz != null && clazz.isPrimitive()) {
        			clazz = PRIMITIVE_TO_WRAPPER.get(clazz);
        		}
        		if (clazz == null)
        		{
        			return false;
        		}
        		source = clazz;
        	}
        	// A wrapper source is unboxed for a primitive destination. A reference that is not a
        	// wrapper cannot be unboxed and fails.
        	if (destination.isPrimitive() && !source.isPrimitive()) {
        		Class<?> clazz = source;
        		if (clazz != null && !clazz.isPrimitive()) {
        			clazz = wrapperToPrimitive(clazz);
        		}
        		if (clazz == null)
        		{
        			return false;
        		}
        		source = clazz;
        	}
        }

        if (source.equals(destination)) {
            return true;
        }

        if (source.isPrimitive()) {
            if (!destination.isPrimitive()) {
                return false;
            }
            // Primitive widening: byte widens to short, int, long, float and double. short and
            // char widen to int and up. int widens to long, float and double. long widens to float
            // and double. float widens to double. byte never widens to char, and nothing widens to
            // boolean.
            if (int.class.equals(source)) {
                return long.class.equals(destination)
                        || float.class.equals(destination)
                        || double.class.equals(destination);                        
            }
            if (long.class.equals(source)) {
                return float.class.equals(destination)
                        || double.class.equals(destination);
            }
            if (boolean.class.equals(source)) {
                return false;
            }
            if (double.class.equals(source)) {
                return false;
            }
            if (float.class.equals(source)) {
                return double.class.equals(destination);
            }
            if (char.class.equals(source)) {
                return int.class.equals(destination)
                        || long.class.equals(destination)
                        || float.class.equals(destination)
                        || double.class.equals(destination);                        
            }
            if (short.class.equals(source)) {
                return int.class.equals(destination)
                        || long.class.equals(destination)
                        || float.class.equals(destination)
                        || double.class.equals(destination);                        
            }
            if (byte.class.equals(source)) {
                return short.class.equals(destination)
                        || int.class.equals(destination)
                        || long.class.equals(destination)
                        || float.class.equals(destination)
                        || double.class.equals(destination);                        
            }
            return false;
        }
        // Reference types use ordinary subclass and interface assignability.
        return destination.isAssignableFrom(source);
    }
     
    /**
     * Returns the given array, with null or empty replaced by a shared empty array.
     * @param array the array to check
     * @return <code>array</code>, or an empty array if it is <code>null</code> or empty
     */
    private static Object[] nullToEmpty(final Object[] array) {
    	// Null and empty both map to one shared empty array.
    	return isEmptyArray(array) ? EMPTY_ARGS : array;
    }
    
    /**
     * Check if the given array is null, or contains no elements.
     * @param array the array to check.
     * @return <code>true</code> if <code>array</code> is null or empty.
     */
    private static boolean isEmptyArray(final Object[] array) {
    	return array == null || array.length == 0;
    }

}
