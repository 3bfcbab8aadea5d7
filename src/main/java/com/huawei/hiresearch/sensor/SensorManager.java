/*
 * Holds one process-wide entry point that hands out data providers built from a shared Context and
 * the SensorConfig timeout. getInstance returns null until init has run, and the first init fixes
 * the context and config for the life of the instance. Auth requests get a fresh AuthProvider on
 * each call, while the user, health and sport providers are created lazily once and then reused.
 * destrory disposes the sport and health providers but leaves the instance in place.
 */
package com.huawei.hiresearch.sensor;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.huawei.hiresearch.common.model.response.MessageResponse;
import com.huawei.hiresearch.sensor.config.HiResearchDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.SensorConfig;
import com.huawei.hiresearch.sensor.config.base.KitDataPermissionConfig;
import com.huawei.hiresearch.sensor.provider.AuthProvider;
import com.huawei.hiresearch.sensor.provider.HealthProvider;
import com.huawei.hiresearch.sensor.provider.SportProvider;
import com.huawei.hiresearch.sensor.provider.UserProvider;

import io.reactivex.Observable;

/**
 * 类描述: data provide
 */
public class SensorManager {

    private final Context context;

    private final SensorConfig config;

    /**
     * Volatile so that the double-checked locking in init publishes a fully constructed object to
     * threads that read it without taking the lock.
     */
    private static volatile SensorManager instance;

    private static final Object lockObj = new Object();

    private HealthProvider healthProvider;

    private SportProvider sportProvider;

    private UserProvider userProvider;

    /**
     * get instance object
     *
     * @return Object
     */
    public static SensorManager getInstance() {
        // Returns null until init has been called.
        return instance;
    }

    /**
     * init function
     *
     * @param context
     * @param config
     * @return Object
     */
    public static SensorManager init(Context context, SensorConfig config) {
        Preconditions.checkNotNull(context);
        // Only the first call builds the instance; later calls ignore their arguments and return
        // the existing one, even when a different context or config is passed.
        if (instance == null) {
            synchronized (lockObj) {
                if (instance == null) {
                    instance = new SensorManager(context, config);
                }
            }
        }
        return instance;
    }

    private SensorManager(Context context, SensorConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * request authentication
     *
     * @param config
     * @return Object
     */
    public Observable<MessageResponse> requestAuth(HiResearchDataPermissionConfig config) {
        // The parameter shadows the field, so this.config supplies the SensorConfig timeout while
        // the argument is the permission request.
        return new AuthProvider(context, this.config.getTimeout()).requestAuth(config);
    }


    /**
     * request authentication for databean
     *
     * @param config
     * @return Object
     */
    public Observable<MessageResponse> requestAuth(KitDataPermissionConfig config) {
        return new AuthProvider(context, this.config.getTimeout()).requestAuth(config);
    }

    /**
     * get user provider
     *
     * @return Object
     */
    public synchronized UserProvider getUserProvider() {
        // Synchronized on the instance, so concurrent callers share one provider instead of each
        // creating its own.
        if (userProvider == null) {
            userProvider = new UserProvider(context, config.getTimeout());
        }
        return userProvider;
    }

    /**
     * get health provider
     *
     * @return Object
     */
    public synchronized HealthProvider getHealthProvider() {
        if (healthProvider == null) {
            healthProvider = new HealthProvider(context, config.getTimeout());
        }
        return healthProvider;
    }

    /**
     * get sport provider
     *
     * @return Object
     */
    public synchronized SportProvider getSportProvider() {
        if (sportProvider == null) {
            sportProvider = new SportProvider(context, config.getTimeout());
        }
        return sportProvider;
    }

    /**
     * destroy function
     *
     */
    public static void destrory() {
        // getSportProvider and getHealthProvider create their provider if it does not exist yet.
        // The user provider is not disposed, and instance is not cleared, so a later init returns
        // this same manager.
        if (instance != null && instance.getSportProvider() != null) {
            instance.getSportProvider().dispose();
        }

        if (instance != null && instance.getHealthProvider() != null) {
            instance.getHealthProvider().dispose();
        }

    }
}
