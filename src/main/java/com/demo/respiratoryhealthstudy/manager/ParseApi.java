/*
 * Wraps one ParseServer held in a static field behind a singleton. Session, login, logout and
 * listener calls are forwarded to it, so setParseServer must run before any of them.
 */
package com.demo.respiratoryhealthstudy.manager;

import com.misanix.common.parse.ParseLoginListener;
import com.misanix.common.parse.ParseServer;

public class ParseApi {

    private static ParseServer sParseServer;

    private ParseApi(){}

    private static class SingleInstanceHolder {
        private static final ParseApi INSTANCE = new ParseApi();
    }
//单例推荐
    public static ParseApi getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    public void setParseServer(ParseServer parseServer){
        // Only the first non-null server is kept, and later calls are ignored; a null argument
        // leaves the field empty for the next call to fill.
        if(null == sParseServer){
            sParseServer = parseServer;
        }
    }

    public ParseApi refreshSession(){
        sParseServer.refreshSession();

        return this;
    }
    public void login(){
        sParseServer.login();
    }
    public void logOut(){
        sParseServer.logOut();
    }
    public ParseApi registerListener(ParseLoginListener parseLoginListener){
        sParseServer.registerListener(parseLoginListener);
        // Returns the same singleton as this, so calls can be chained.
        return SingleInstanceHolder.INSTANCE;
    }

    public void unregisterListener(ParseLoginListener parseLoginListener){
        sParseServer.unregisterListener(parseLoginListener);
    }

    public void clearListener() {
        sParseServer.clearListener();
    }
}
