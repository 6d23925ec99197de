package com.jalverix.Arabic_Keyboard.e;

import android.content.Context;

import c.a.a.n;
import c.a.a.v.m;

/**
 * Keeps one n for the whole process, built from the application context.
 */
public class RequestQueueManager {
    private static RequestQueueManager instance;
    private n requestQueue;
    private static Context appContext;

    private RequestQueueManager(Context context){
        appContext = context;
        requestQueue = getRequestQueue();
    }

    /**
     * Synchronized so concurrent first calls create one instance. Contexts passed on later calls
     * are ignored.
     */
    public static synchronized RequestQueueManager getInstance(Context context){
        if(instance==null){
            instance = new RequestQueueManager(context);
        }
        return instance;
    }

    public n getRequestQueue() {
        if(requestQueue == null){
            requestQueue = m.a(appContext.getApplicationContext());
        }

        return requestQueue;
    }
}
