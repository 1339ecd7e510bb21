/*
 * Holds at most one object in a process-wide singleton slot. save keeps only a weak reference and
 * replaces the previous one, so retrieve returns null after delete, before any save, or once the
 * object has been garbage-collected.
 */
package com.dordatec.core.util;

import java.lang.ref.WeakReference;

public class DataHolder{

    // 静态的被持有的类
    private static final DataHolder holder = new DataHolder();

    private WeakReference<Object> data = null;

    public static DataHolder getInstance(){
        return holder;
    }

    public void save(Object object){
        data = new WeakReference<>(object);
    }

    public Object retrieve(){
        return data == null ? null : data.get();
    }

    public void delete(){
        if (data != null) {
            data = null;
        }
    }

}
