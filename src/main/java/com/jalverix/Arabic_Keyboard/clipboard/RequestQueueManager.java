/*
 * getInstance creates the sole manager on its first call; the constructor stores the context
 * statically and builds the Volley queue through getRequestQueue.
 */
package com.jalverix.Arabic_Keyboard.clipboard;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Keeps one RequestQueue for the whole process, built from the application context.
 */
public class RequestQueueManager {
    private static RequestQueueManager instance;
    private RequestQueue requestQueue;
    private static Context appContext;

    private RequestQueueManager(Context context){
        appContext = context;
        requestQueue = getRequestQueue();
    }

    /**
     * Synchronized so concurrent first calls build one instance; contexts passed on later calls
     * are ignored.
     */
    public static synchronized RequestQueueManager getInstance(Context context){
        if(instance==null){
            instance = new RequestQueueManager(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if(requestQueue == null){
            // Built from the application context, so an activity passed first is not the context
            // handed to Volley.
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }

        return requestQueue;
    }
}
