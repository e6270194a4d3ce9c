/*
 * A weak reference whose equality follows its referent, so list contains and remove find a
 * listener by value. Two wrappers whose referents are both collected count as equal, and a wrapper
 * never equals an object of another type.
 */
package com.business.lock.lock;

import java.lang.ref.WeakReference;

public class WeakListenerRef<T> extends WeakReference<T> {

    @SuppressWarnings("unchecked")
    public WeakListenerRef(T referent) {
        super(referent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if(o instanceof WeakListenerRef ){
            T t1 = get(),t2 = ((WeakListenerRef<T>)o).get();
            if(t1!=null){
                result = t1.equals(t2);
            }else if(t2==null){
                result = true;
            }
        }
        return result;
    }
}
