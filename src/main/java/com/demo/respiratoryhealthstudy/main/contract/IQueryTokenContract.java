/*
 * Pairs a presenter that queries a token and saves it on a Parse object with a view told of an
 * invalid session, of logout, or to keep polling.
 */
package com.demo.respiratoryhealthstudy.main.contract;

import com.demo.respiratoryhealthstudy.base.IView;
import com.parse.ParseObject;

public class IQueryTokenContract {

    public interface View extends IView {
        void onSessionInValid();
        void onLoginOut();
        void onPolling();
    }

    public interface Presenter {
        void queryToken(String confirmFlag, int initTime);
        void saveToken(ParseObject user, String dtoken);
    }

}
