/*
 * Checks that a health code and profile set through UserInfoManager and saved to the database come
 * back after the Application's onCreate runs again. The first save is asynchronous, and the second
 * is synchronous with a changed height. The end asserts that a single row holds the later height.
 */
package com.demo.respiratoryhealthstudy.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBeanDao;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user profile survives a restart of the app. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest {

    @Test
    public void healthCodeAndProfileSurviveRestart() throws Exception {
        UserInfoManager manager = UserInfoManager.getInstance();
        manager.setHealthCode("hc-user");
        UserInfoBean bean = manager.getInitUserInfoBean();
        bean.setUserName("张三");
        bean.setWeight(65.5f);
        bean.setHeight(172);
        bean.setBirthday(19900521);
        manager.setUserInfo(bean);
        UserInfoBeanDB.getInstance().asyncSave(bean, null);
        // a second save of the same user replaces the row
        bean.setHeight(173);
        UserInfoBeanDB.getInstance().save(bean);

        // Running onCreate again acts as a restart. Afterwards the manager must hold a different
        // bean object, loaded from storage.
        RuntimeEnvironment.getApplication().onCreate();
        assertNotSame(bean, manager.getUserInfoBean());
        // The profile loads in the background. The loop polls up to 500 times, 10 ms apart, idling
        // the main looper each time, until the name is there.
        for (int i = 0; i < 500 && manager.getUserInfoBean().getUserName() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("hc-user", manager.getHealthCode());
        UserInfoBean loaded = manager.getUserInfoBean();
        assertEquals("张三", loaded.getUserName());
        assertEquals("hc-user", loaded.getHealthCode());
        assertEquals(65.5f, loaded.getWeight(), 0f);
        assertEquals(173, loaded.getHeight());
        assertEquals(19900521, loaded.getBirthday());
        // A count of exactly one row for the health code shows the second save replaced the first
        // instead of adding another.
        assertEquals(1, UserInfoBeanDB.getInstance().getDao().queryBuilder()
                .where(UserInfoBeanDao.Properties.HealthCode.eq("hc-user"))
                .count());
    }
}
