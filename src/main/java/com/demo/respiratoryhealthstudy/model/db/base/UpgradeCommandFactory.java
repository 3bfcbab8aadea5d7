/*
 * Runs the one database upgrade step registered for a given old schema version. update creates an
 * UpgradeCommandRegistry and scans its nested classes by reflection. It picks one whose directly
 * declared interfaces include IUpgradeCommand and whose DatabaseVersion annotation equals
 * oldVersion. It builds that class through the constructor that takes the enclosing registry, then
 * calls process on it. The factory itself keeps no state between calls and is reached only through
 * the lazily created singleton.
 */
package com.demo.respiratoryhealthstudy.model.db.base;

import com.demo.respiratoryhealthstudy.model.db.helper.UpgradeCommandRegistry;
import com.misanix.common.log.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.greenrobot.greendao.database.Database;

public class UpgradeCommandFactory {
    private static final String TAG = UpgradeCommandFactory.class.getSimpleName();

    /**
     * Initialization-on-demand holder: INSTANCE is built when getInstance first touches Holder,
     * and JVM class initialization ensures it is built once.
     */
    private static class Holder {
        private static final UpgradeCommandFactory INSTANCE = new UpgradeCommandFactory();
    }

    public static UpgradeCommandFactory getInstance() {
        return UpgradeCommandFactory.Holder.INSTANCE;
    }

    /**
     * At most one command runs per call, the one for exactly oldVersion, so stepping over several
     * versions takes one call per version; if nothing matches, the method returns without running
     * anything or raising an error.
     */
    public void update(Database db, int oldVersion) {
        UpgradeCommandRegistry upgradeCommandRegistry = new UpgradeCommandRegistry();
        Class clsOut = upgradeCommandRegistry.getClass();
        // The reflection API does not define the order of getDeclaredClasses, so if two classes
        // carried the same version, which one runs is not determined.
        for(Class cls : clsOut.getDeclaredClasses() ) {
            // getInterfaces lists only interfaces declared on the class itself, so IUpgradeCommand
            // inherited through a superclass would not match here.
            for(Class iface : cls.getInterfaces()) {
                if(iface == IUpgradeCommand.class) {
                    LogUtils.e(TAG, "IUpgradeCommand");
                    // The cast is needed because cls is a raw Class, so the annotation comes back
                    // untyped.
                    DatabaseVersion databaseVersion = (DatabaseVersion) cls.getDeclaredAnnotation(DatabaseVersion.class);
                    if(databaseVersion != null && databaseVersion.version() == oldVersion ) {
                        if(!databaseVersion.ignore()) {
                            try {
                                // inner classes take the enclosing registry as constructor argument
                                Constructor<IUpgradeCommand> constructor = cls.getDeclaredConstructor(clsOut);
                                // Lets the constructor be called even when it is not public.
                                constructor.setAccessible(true);
                                // An exception thrown by process is not caught here and reaches
                                // the caller. Reflection failures reach it as IllegalStateException.
                                IUpgradeCommand upgradeCommand = constructor.newInstance(upgradeCommandRegistry);
                                upgradeCommand.process(db, oldVersion);
                            } catch (NoSuchMethodException e) {
                                throw new IllegalStateException("Upgrade command unavailable for version " + oldVersion, e);
                            } catch (IllegalAccessException e) {
                                throw new IllegalStateException("Upgrade command unavailable for version " + oldVersion, e);
                            } catch (InstantiationException e) {
                                throw new IllegalStateException("Upgrade command unavailable for version " + oldVersion, e);
                            } catch (InvocationTargetException e) {
                                throw new IllegalStateException("Upgrade command unavailable for version " + oldVersion, e);
                            }
                        }
                        // Reached once the version matches, whether the command ran or was skipped
                        // by ignore, so the scan stops at the first match.
                        return;
                    }
                }
            }
        }
    }
}
